package app.calc;

import java.math.BigDecimal;

/**
 * A point of the plane with exact coordinates, as LineFragment reads them. Two points are equal
 * when their coordinates are equal in value, so (1, 2) equals (1.0, 2.00).
 */
public class Point {
    public BigDecimal x;
    public BigDecimal y;

    public Point(BigDecimal x, BigDecimal y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Point)) {
            return false;
        }
        Point p = (Point) o;
        // A null coordinate on either side throws NullPointerException here.
        return x.compareTo(p.x) == 0 && y.compareTo(p.y) == 0;
    }

    @Override
    public int hashCode() {
        // Trailing zeros are stripped first, so values equal by compareTo hash alike: 1.0 and 1.00
        // both hash as 1.
        return 31 * x.stripTrailingZeros().hashCode() + y.stripTrailingZeros().hashCode();
    }
}
