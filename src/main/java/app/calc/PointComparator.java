/*
 * Orders graph DataPoints by x, and breaks ties on equal x by y. Both arguments must be DataPoint
 * objects, or the casts throw ClassCastException.
 */
package app.calc;

import java.util.Comparator;

import com.jjoe64.graphview.series.DataPoint;

public class PointComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        final DataPoint p1 = (DataPoint) o1;
        final DataPoint p2 = (DataPoint) o2;
        Double x1, x2;
        // Equal x falls back to y, so (1,5) sorts after (1,3), while (0,9) sorts before (1,0).
        if(p1.getX() == p2.getX()) {
            x1 = new Double(p1.getY());
            x2 = new Double(p2.getY());
        } else {
            x1 = new Double(p1.getX());
            x2 = new Double(p2.getX());
        }
        return x1.compareTo(x2);
    }
}
