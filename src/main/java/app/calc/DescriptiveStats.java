/*
 * Holds the summary results of a data set in public mutable fields: exact BigDecimal values for
 * the mean, median, modes and extremes, and Double for variance and standard deviation.
 */
package app.calc;

import java.math.BigDecimal;
import java.util.List;

public class DescriptiveStats {
    public BigDecimal mean;
    public BigDecimal median;
    public List<BigDecimal> modes;
    public Double variance;
    public Double standardDeviation;
    public BigDecimal lowest;
    public BigDecimal highest;
    public List<String> labels;

    @Override
    public String toString() {
        // The text is prefixed "Data" and leaves labels out, and any unset field prints as null.
        final StringBuilder sb = new StringBuilder("Data{");
        sb.append("mean=").append(mean);
        sb.append(", median=").append(median);
        sb.append(", modes=").append(modes);
        sb.append(", variance=").append(variance);
        sb.append(", sd=").append(standardDeviation);
        sb.append(", lowest=").append(lowest);
        sb.append(", highest=").append(highest);
        sb.append('}');
        return sb.toString();
    }
}
