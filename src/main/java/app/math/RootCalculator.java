package app.math;

import java.math.BigDecimal;

/**
 * Digits of square and cube roots after the decimal point, one at a time, truncated (never
 * rounded). i counts the digits from 1 up to n.
 */
public class RootCalculator {

    /**
     * Scales the remainder for the square-root step, which brings down two digits, so r grows by
     * 100 per digit.
     */
    private static final BigDecimal HUNDRED = new BigDecimal(100);
    private static final BigDecimal THOUSAND = new BigDecimal(1000);

    /**
     * The caller passes, for the integer part a of √x, q = 20a and r = (x - a²) × 100. Each digit
     * is the largest d with (q + d) × d ≤ r; then r = (r - (q + d) × d) × 100 and q = (q + 2d) × 10.
     * For x = 2: a = 1, q = 20, r = 100 gives "41421".
     */
    public static String squareRootDigits(BigDecimal r, BigDecimal q, int i, int n) {
        StringBuilder digits = new StringBuilder();
        // If i starts above n, no digit is produced and the result is "".
        for (; i <= n; i++) {
            // The digit is searched downward from 9. With r not negative, it stops by d = 0 at the
            // latest, since (q + 0) × 0 = 0.
            int d = 9;
            while (q.add(BigDecimal.valueOf(d)).multiply(BigDecimal.valueOf(d)).compareTo(r) > 0) {
                d--;
            }
            digits.append(d);
            // The remainder is shifted after the digit, so the caller's r is already scaled for
            // the first digit. For x = 2: d = 4, r = (100 - 96) × 100 = 400, q = 280, and the next
            // digit is 1.
            r = r.subtract(q.add(BigDecimal.valueOf(d)).multiply(BigDecimal.valueOf(d))).multiply(HUNDRED);
            q = q.add(BigDecimal.valueOf(2L * d)).multiply(BigDecimal.TEN);
        }
        return digits.toString();
    }

    /**
     * The caller passes the integer part y of ∛x and rem = x - y³. For each digit rem is multiplied
     * by 1000, the digit is the largest d with t = 300y²d + 30yd² + d³ ≤ rem, then rem = rem - t and
     * y = 10y + d. Signs are dropped, so a negative x gives the digits of |∛x|: x = -10, y = -2,
     * rem = -2 gives "15443".
     */
    public static String cubeRootDigits(BigDecimal rem, BigDecimal y, int i, int n) {
        rem = rem.abs();
        y = y.abs();
        StringBuilder digits = new StringBuilder();
        for (; i <= n; i++) {
            // Unlike the square root, the shift comes before the digit. For x = 10: rem = 2000, d
            // = 1 gives t = 1261, so rem = 739 and y = 21.
            rem = rem.multiply(THOUSAND);
            int d = 9;
            BigDecimal t = cubeStep(y, d);
            while (t.compareTo(rem) > 0) {
                d--;
                t = cubeStep(y, d);
            }
            digits.append(d);
            rem = rem.subtract(t);
            y = y.multiply(BigDecimal.TEN).add(BigDecimal.valueOf(d));
        }
        return digits.toString();
    }

    // (10y + d)³ - (10y)³
    private static BigDecimal cubeStep(BigDecimal y, int d) {
        BigDecimal digit = BigDecimal.valueOf(d);
        return new BigDecimal(300).multiply(y).multiply(y).multiply(digit)
                .add(new BigDecimal(30).multiply(y).multiply(digit).multiply(digit))
                .add(digit.pow(3));
    }
}
