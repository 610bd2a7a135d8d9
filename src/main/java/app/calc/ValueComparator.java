/*
 * Orders graph DataPoints by y value alone, ignoring x. Both arguments must be DataPoint objects,
 * or the casts throw.
 */
package app.calc;

import java.util.Comparator;

import com.jjoe64.graphview.series.DataPoint;

public class ValueComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        final DataPoint p1 = (DataPoint) o1;
        final DataPoint p2 = (DataPoint) o2;
        final Double x1, x2;
        x1 = new Double(p1.getY());
        x2 = new Double(p2.getY());
        // Double.compareTo gives a total order, treating NaN as larger than any other value.
        return x1.compareTo(x2);
    }
}
