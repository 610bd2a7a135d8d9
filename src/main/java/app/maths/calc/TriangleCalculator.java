package app.maths.calc;

import app.ui.AppUtils;

import java.math.BigDecimal;

import static java.math.RoundingMode.HALF_UP;

/**
 * Encapsulates logic to find area and perimeter for triangle.
 */
public class TriangleCalculator {

    // Right triangle (RightTriangleFragment): a = height, b = base, c = hypotenuse.
    public BigDecimal a;
    public BigDecimal b;
    public BigDecimal c;
    public BigDecimal alpha;
    public BigDecimal beta;
    public BigDecimal perimeter;
    public BigDecimal area;

    /**
     * Determines area of triangle when side and corresponding height is know. It assumes they are at right angle.
     *
     * @param side           - Known side.
     * @param correspondingH - Height corresponding to side. They are at right angle.
     * @return The area of the triangle.
     */
    public static BigDecimal rightTriangleArea(BigDecimal side, BigDecimal correspondingH) {
        // Example: side 3 and height 4 give 12 / 2 = 6. The result is rounded to at most 4 decimal
        // places.
        return side.multiply(correspondingH).divide(new BigDecimal(2), 4, HALF_UP).stripTrailingZeros();
    }

    /**
     * Determines area of the triangle using all three sides of the triangle.
     *
     * @param la - Length of side a.
     * @param lb - Length of side b.
     * @param lc - Length of side c.
     * @return The area of the triangle.
     */
    public static BigDecimal heronArea(BigDecimal la, BigDecimal lb, BigDecimal lc) {

        // The triangle-inequality check runs on doubles. Each side must be strictly shorter than
        // the sum of the other two, so degenerate (flat) triangles are rejected too.
        double a = la.doubleValue(), b = lb.doubleValue(), c = lc.doubleValue();
        // This rejection keeps s-a, s-b and s-c positive, so the square root below gets a
        // non-negative argument.
        if ((a + b) <= c || (b + c) <= a || (c + a) <= b) {
            throw new InvalidTriangleException("A triangle can not be formed for the provided sides");
        }
        // Get semi-perimeter value (s) and round decimal places
        BigDecimal areaUsingSides = la.add(lb).add(lc)
                .divide(new BigDecimal(2), 4, HALF_UP).stripTrailingZeros();

        // Multiply (s,s-a,s-b,s-c) and zero trailing values.
        BigDecimal lmb = areaUsingSides
                .multiply(areaUsingSides.subtract(la))
                .multiply(areaUsingSides.subtract(lb))
                .multiply(areaUsingSides.subtract(lc)).
                        stripTrailingZeros();
        // Carry out square root
        BigDecimal lma = new BigDecimal(Math.sqrt(lmb.doubleValue())).stripTrailingZeros();

        // Reduce decimals
        if (decimalPlaces(lma) > 5) {
            lma = lma.setScale(5, HALF_UP).stripTrailingZeros();
        }
        return lma;
    }

    /**
     * Determines area of triangle using an angle and two sides.
     *
     * @param sideA       - Length of Side One
     * @param sideB       - Length of Side Two
     * @param equalsAngle - Equals to value of angle.
     * @return The Area of the Triangle.
     */
    public static BigDecimal areaTwoSidesAngle(BigDecimal sideA, BigDecimal sideB, BigDecimal equalsAngle) {
        // The angle is in degrees and lies between the two given sides. Example: 3, 4 and 30° give
        // 12 × 0.5 / 2 = 3, up to floating-point noise in the sine.
        return sideA.multiply(sideB)
                .multiply(new BigDecimal(Math.sin(Math.toRadians(equalsAngle.doubleValue()))))
                .divide(new BigDecimal(2), 4, HALF_UP).stripTrailingZeros();
    }

    /**
     * Determines area of triangle using a side and its two adjacent angles.
     *
     * @return The Area of the Triangle.
     */
    public static BigDecimal areaSideTwoAngles(BigDecimal sideA, BigDecimal equalsAngleB, BigDecimal equalsAngleC) {

        if (AppUtils.compareToInt(180, equalsAngleB.add(equalsAngleC)) >= 0)
            throw new InvalidTriangleException("A triangle can not be formed for the provided inputs");

        // A is set to B + C rather than 180 - B - C. This works because sin(180° - x) = sin(x), so
        // sinAngleA below equals sin A of the triangle.
        BigDecimal angleA = equalsAngleB.add(equalsAngleC).stripTrailingZeros();
        BigDecimal sinAngleB = new BigDecimal(Math.sin(Math.toRadians(equalsAngleB.doubleValue()))).stripTrailingZeros();
        BigDecimal sinAngleC = new BigDecimal(Math.sin(Math.toRadians(equalsAngleC.doubleValue()))).stripTrailingZeros();
        BigDecimal sinAngleA = new BigDecimal(Math.sin(Math.toRadians(angleA.doubleValue()))).stripTrailingZeros();

        // The sine ratio is rounded to 4 places before it is multiplied by a², so error grows with
        // the side length.
        BigDecimal result = sinAngleB.multiply(sinAngleC).stripTrailingZeros().divide(sinAngleA, 4, HALF_UP).stripTrailingZeros();
        // Area = a² × sinB × sinC / (2 × sin(B + C))
        return sideA.pow(2).multiply(result).divide(new BigDecimal(2), 4, HALF_UP).stripTrailingZeros();
    }

    /**
     * Determines decimal places in the provided decimal.
     *
     * @param decimal - The number to inspect.
     * @return Decimal places in number.
     */
    public static int decimalPlaces(BigDecimal decimal) {
        // The scale is taken after stripping zeros, so 1.2300 counts as 2 places. Whole numbers
        // such as 1E+3 have a negative scale, which is reported as 0.
        int n = decimal.stripTrailingZeros().scale();
        if (n > 0) {
            return n;
        }
        return 0;
    }

    /**
     * Finds sum of all three sides.
     *
     * @param lma - Length of side a.
     * @param lmb - Length of side b.
     * @param lmc - Length of side c.
     * @return Perimeter of the Triangle.
     */
    public static BigDecimal sumOfAllSides(BigDecimal lma, BigDecimal lmb, BigDecimal lmc) {
        // The same strict triangle-inequality check as in heronArea, so invalid sides cannot
        // produce a perimeter.
        double a = lma.doubleValue(), b = lmb.doubleValue(), c = lmc.doubleValue();
        if ((a + b) <= c || (b + c) <= a || (c + a) <= b) {
            throw new InvalidTriangleException("A triangle can not be formed for the provided sides");
        }
        BigDecimal perimeter = lma.add(lmb).add(lmc).stripTrailingZeros();
        if (decimalPlaces(perimeter) > 5) {
            perimeter = perimeter.setScale(5, HALF_UP).stripTrailingZeros();
        }
        return perimeter;
    }

    /**
     * Determines Perimeter of triangle using a side and its two adjacent angles.
     *
     * @return The Perimeter of the Triangle.
     */
    public static BigDecimal perimeterSideTwoAngles(BigDecimal equalsSide, BigDecimal angleB, BigDecimal angleC) {

        if (AppUtils.compareToInt(180, angleB.add(angleC)) >= 0)
            throw new InvalidTriangleException("A triangle can not be formed for the provided inputs");

        // B + C stands in for A for the same reason as in areaSideTwoAngles: sin(180° - x) =
        // sin(x).
        BigDecimal angleA = angleB.add(angleC).stripTrailingZeros();
        BigDecimal sinAngleB = new BigDecimal(Math.sin(Math.toRadians(angleB.doubleValue()))).stripTrailingZeros();
        BigDecimal sinAngleC = new BigDecimal(Math.sin(Math.toRadians(angleC.doubleValue()))).stripTrailingZeros();
        BigDecimal sinAngleA = new BigDecimal(Math.sin(Math.toRadians(angleA.doubleValue()))).stripTrailingZeros();

        // Law of sines: b = a·sinB/sinA and c = a·sinC/sinA, so the perimeter is a(1 + sinB/sinA +
        // sinC/sinA). Each ratio is rounded to 4 places first.
        BigDecimal result1 = sinAngleB.divide(sinAngleA, 4, HALF_UP).stripTrailingZeros();
        BigDecimal result2 = sinAngleC.divide(sinAngleA, 4, HALF_UP).stripTrailingZeros();

        BigDecimal finalResult = equalsSide.multiply(BigDecimal.ONE.add(result1).add(result2).stripTrailingZeros())
                .stripTrailingZeros();
        if (decimalPlaces(finalResult) > 5) {
            finalResult = finalResult.setScale(5, HALF_UP);

        }
        return finalResult.stripTrailingZeros();
    }

    /**
     * Determines Perimeter of triangle using an angle and two sides.
     *
     * @param sideA       - Length of Side One
     * @param sideB       - Length of Side Two
     * @param equalsAngle - Equals to value of angle.
     * @return The Perimeter of the Triangle.
     */
    public static BigDecimal perimeterTwoSidesAngle(BigDecimal sideA, BigDecimal sideB, BigDecimal equalsAngle) {

        // Law of cosines: c² = a² + b² - 2ab·cos(angle), with the angle in degrees between sides A
        // and B.
        BigDecimal aa = sideA.pow(2).add(sideB.pow(2)).stripTrailingZeros();
        BigDecimal up = new BigDecimal(2).multiply(sideA).multiply(sideB)
                .multiply(new BigDecimal(Math.cos(Math.toRadians(equalsAngle.doubleValue()))))
                .stripTrailingZeros();
        BigDecimal equalsSide = aa.subtract(up).stripTrailingZeros();
        // Example: 3, 4 and 90° give c ≈ 5, so the perimeter is about 12. Because cos 90° is not
        // exactly 0 in double precision, c is approximate.
        equalsSide = new BigDecimal(Math.sqrt(equalsSide.doubleValue())).stripTrailingZeros();
        // Passing the computed third side through sumOfAllSides applies the triangle-inequality
        // check and the 5-place rounding.
        return sumOfAllSides(sideA, sideB, equalsSide);
    }

    public BigDecimal getArea() {
        // area and perimeter are public fields with no default, so these getters need them set
        // beforehand.
        return area.stripTrailingZeros();
    }

    public BigDecimal getPerimeter() {
        return perimeter.stripTrailingZeros();
    }

    @Override
    public String toString() {
        return AppUtils.newBuilderWith("Result{a=").append(a).
                append(", b=").append(b).
                append(", h=").append(c).
                append(", alpha=").append(alpha).
                append(", beta=").append(beta).
                append(", perimeter=").append(perimeter).
                append(", area=").append(area).
                append('}').toString();
    }
}
