package app.math;

import app.calc.BinaryResult;
import app.calc.DataException;
import app.calc.InvalidNumberException;
import app.calc.Matrix;
import app.calc.NumberSystem;
import app.calc.Outcomes;
import app.maths.calc.TriangleCalculator;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's shared helpers: rounding and scaling of numbers, base and Roman conversion, binary
 * arithmetic and bit operations, matrix operations with their step texts, dice outcomes and
 * right triangles.
 */
public class MatrixOperations {

    // ---------------------------------------------------------------- numbers

    /**
     * The app's rounding rule: at most 5 decimals, HALF_UP, trailing zeros stripped.
     * 47.123889803 gives 47.12389, 3.000 gives 3.
     */
    public static BigDecimal roundResult(BigDecimal value) {
        return round(value, 5);
    }

    /**
     * divide ? value ÷ factor (5 decimals, HALF_UP) : value × factor (exact, so 9 × 0.111111 gives
     * 0.999999). Both stripped.
     */
    public static BigDecimal scaleBy(BigDecimal value, BigDecimal factor, boolean divide) {
        // Only division is rounded; a product keeps every digit of both operands.
        return divide ? quotient(value, factor) : strip(value.multiply(factor));
    }

    /** num ÷ den as plain text, 5 decimals HALF_UP, stripped: 1/8 gives "0.125", 1/3 "0.33333". */
    public static String fractionToDecimal(BigDecimal num, BigDecimal den) {
        return quotient(num, den).toPlainString();
    }

    /**
     * num/den in lowest terms, for jqMath: the whole number where den divides num ("-3"), else
     * "{p}/{q}" with the sign on p ({-1}/{2} for 2/-4). The inputs are whole numbers.
     */
    public static String fractionString(BigDecimal num, BigDecimal den) {
        // A zero den makes remainder throw ArithmeticException.
        if (num.remainder(den).signum() == 0) {
            // The unscaled divide is exact here because den divides num, so it cannot fail on a
            // non-terminating result.
            return strip(num.divide(den)).toPlainString();
        }
        // Inputs that are not whole make toBigIntegerExact throw ArithmeticException.
        BigInteger p = num.toBigIntegerExact();
        BigInteger q = den.toBigIntegerExact();
        // Multiplying the gcd by the sign of q keeps the denominator positive: for 2/-4, g = 2 ×
        // -1 = -2, giving {-1}/{2}.
        BigInteger g = p.gcd(q).multiply(BigInteger.valueOf(q.signum()));
        return "{" + p.divide(g) + "}/{" + q.divide(g) + "}";
    }

    /** Whether the value has no fractional part: 4.00 yes, 4.5 no. */
    public static boolean isWhole(BigDecimal value) {
        // A stripped whole number can have a negative scale, such as 1.2E+3 for 1200, hence <=
        // rather than ==.
        return strip(value).scale() <= 0;
    }

    /** Decimal places without trailing zeros, at least 0: 1.500 gives 1, 1200 gives 0. */
    public static int decimalPlacesOf(BigDecimal value) {
        // The max turns a negative scale, such as that of 1200 (1.2E+3), into 0.
        return Math.max(0, strip(value).scale());
    }

    /** Greatest common divisor by Euclid, never negative: gcd(-6, 4) = 2, gcd(x, 0) = |x|. */
    public static Long gcd(long a, long b) {
        while (b != 0) {
            // Java's % keeps the sign of a, so a can end negative: gcd(-6, 4) runs -6 % 4 = -2,
            // then 4 % -2 = 0, leaving -2, and abs gives 2.
            long r = a % b;
            a = b;
            b = r;
        }
        return Math.abs(a);
    }

    /** Members of one set only, in a three-set Venn diagram: n - n(AB) - n(AC) + n(ABC); 20, 8, 6, 3 give 9. */
    public static long onlyCount(long n, long nAB, long nAC, long nABC) {
        // A member of all three sets is in both AB and AC, so it is subtracted twice; adding nABC
        // once puts it back: 20 - 8 - 6 + 3 = 9.
        return n - nAB - nAC + nABC;
    }

    // ------------------------------------------------- trigonometry in degrees

    /** sin of an angle in degrees, 15 decimals HALF_UP, stripped: sin 30 = 0.5, sin 180 = 0 exactly. */
    public static BigDecimal sinDegrees(BigDecimal degrees) {
        // Rounding to 15 places removes double noise: Math.sin gives about 1.2E-16 for 180 degrees
        // and 0.49999999999999994 for 30.
        return round(new BigDecimal(Math.sin(Math.toRadians(degrees.doubleValue()))), 15);
    }

    /** cos in degrees, as sinDegrees: cos 60 = 0.5, cos 90 = 0 exactly. */
    public static BigDecimal cosDegrees(BigDecimal degrees) {
        return round(new BigDecimal(Math.cos(Math.toRadians(degrees.doubleValue()))), 15);
    }

    /**
     * tan in degrees, as sinDegrees: tan 45 = 1, tan 180 = 0. Where cos is 0 (90, 270, ...) tan is
     * undefined and this throws ArithmeticException.
     */
    public static BigDecimal tanDegrees(BigDecimal degrees) {
        // The rounded cos is tested because Math.tan at 90 degrees returns a huge finite number,
        // not infinity.
        if (cosDegrees(degrees).signum() == 0) {
            throw new ArithmeticException("tan " + degrees.toPlainString() + "° is undefined");
        }
        return round(new BigDecimal(Math.tan(Math.toRadians(degrees.doubleValue()))), 15);
    }

    // ------------------------------------------------------------ conversions

    /**
     * text, a whole number in base from (BINARY, OCTAL, DECIMAL or HEX), written in base to, hex
     * in capitals: ("BINARY", "HEX", "11111111") gives "FF". Text that is not a number in from
     * throws DataException.
     */
    public static String convertNumber(NumberSystem from, NumberSystem to, String text) {
        try {
            // BigInteger writes letters in lower case, hence toUpperCase. Empty text throws
            // NumberFormatException, so it also becomes DataException.
            return new BigInteger(text, radix(from)).toString(radix(to)).toUpperCase();
        } catch (NumberFormatException e) {
            throw new DataException();
        }
    }

    /**
     * ROMAN text to its decimal value, or DECIMAL text to a Roman numeral (thousands as repeated M):
     * "MCMXCIV" and "1994" convert into each other. Empty text, other letters, a numeral not in
     * its usual form ("IIII", "IC") and decimals below 1 throw InvalidNumberException.
     */
    public static String convert(NumberSystem from, String text) {
        if (from == NumberSystem.ROMAN) {
            long value = 0;
            for (int i = 0; i < text.length(); i++) {
                int current = romanValue(text.charAt(i));
                // The last letter has no successor, so it compares against 0 and is always added.
                int next = i + 1 < text.length() ? romanValue(text.charAt(i + 1)) : 0;
                // A letter smaller than the one after it is subtracted: MCMXCIV is 1000 - 100 +
                // 1000 - 10 + 100 - 1 + 5 = 1994.
                value += current < next ? -current : current;
            }
            // The sum alone accepts letters in any order, so it is written back and must match:
            // IIII sums to 4, but 4 is written IV. Empty text sums to 0.
            if (value < 1 || !toRoman(value).equals(text)) {
                throw new InvalidNumberException();
            }
            return String.valueOf(value);
        }
        long value;
        try {
            // parseLong rejects fractions such as "1.5" and text with spaces.
            value = Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw new InvalidNumberException();
        }
        if (value < 1) {
            throw new InvalidNumberException();
        }
        return toRoman(value);
    }

    private static final int[] ROMAN_VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    private static final String[] ROMAN_SYMBOLS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

    private static String toRoman(long value) {
        StringBuilder roman = new StringBuilder();
        for (int i = 0; i < ROMAN_VALUES.length; i++) {
            // Greedy: each value is taken as often as it fits, largest first; the two-letter
            // entries in the tables give the subtractive forms.
            for (; value >= ROMAN_VALUES[i]; value -= ROMAN_VALUES[i]) {
                roman.append(ROMAN_SYMBOLS[i]);
            }
        }
        return roman.toString();
    }

    private static int romanValue(char letter) {
        // Lower-case letters are not in this string, so they throw too.
        int i = "IVXLCDM".indexOf(letter);
        if (i < 0) {
            throw new InvalidNumberException();
        }
        // The values line up with the letters of "IVXLCDM".
        return new int[]{1, 5, 10, 50, 100, 500, 1000}[i];
    }

    private static int radix(NumberSystem system) {
        switch (system) {
            case BINARY: return 2;
            case OCTAL: return 8;
            case HEX: return 16;
            // Every other system, ROMAN included, falls back to base 10.
            default: return 10;
        }
    }

    // ------------------------------------------------- binary numbers and bits
    // The operands are texts of 0s and 1s (at most 63 digits); each result is given in four bases.

    public static BinaryResult addBinary(String first, String second) {
        return inBases(bits(first) + bits(second));
    }

    /** A negative difference reads "-101" in binary, octal and hex too. */
    public static BinaryResult subtractBinary(String first, String second) {
        return inBases(bits(first) - bits(second));
    }

    public static BinaryResult multiplyBinary(String first, String second) {
        return inBases(bits(first) * bits(second));
    }

    /** Whole-number division: 111 ÷ 10 gives 11. The caller rejects a zero divisor. */
    public static BinaryResult divideBinary(String first, String second) {
        return inBases(bits(first) / bits(second));
    }

    public static BinaryResult and(String first, String second) {
        return inBases(bits(first) & bits(second));
    }

    public static BinaryResult or(String first, String second) {
        return inBases(bits(first) | bits(second));
    }

    public static BinaryResult xor(String first, String second) {
        return inBases(bits(first) ^ bits(second));
    }

    /** Flips the bits within the width of the text: 1010 gives 101 (5). */
    public static BinaryResult not(String number) {
        // Leading zeros count toward the width, so "0010" gives 1101. The mask is length ones: for
        // 1010 it is 1111, and ~1010 & 1111 = 0101.
        return inBases(~bits(number) & ((1L << number.length()) - 1));
    }

    /**
     * The texts are read as non-negative numbers, so >> (rightShift) and >>> (logicalRightShift)
     * give the same result: 1100 by 2 gives 11.
     */
    public static BinaryResult rightShift(String number, int places) {
        return inBases(bits(number) >> places);
    }

    public static BinaryResult logicalRightShift(String number, int places) {
        return inBases(bits(number) >>> places);
    }

    public static BinaryResult leftShift(String number, int places) {
        // Java takes the shift count modulo 64, and bits pushed past bit 63 are lost.
        return inBases(bits(number) << places);
    }

    private static long bits(String binary) {
        // A text with more than 63 significant digits, or with other characters, throws
        // NumberFormatException to the caller. A leading '-' is read as a sign.
        return Long.parseLong(binary, 2);
    }

    private static BinaryResult inBases(long value) {
        BinaryResult result = new BinaryResult();
        // Long.toString writes a negative value as '-' followed by its magnitude in that base, and
        // writes hex in lower case.
        result.binaryValue = Long.toString(value, 2);
        result.decimalValue = Long.toString(value);
        result.octalValue = Long.toString(value, 8);
        result.hexValue = Long.toString(value, 16);
        return result;
    }

    // --------------------------------------------------------------- matrices
    // Rows and columns count from 1. Results are new matrices with every cell set; a wrong shape
    // throws IllegalArgumentException with the message the matrix screens show.

    public static Matrix transpose(Matrix a) {
        Matrix t = new Matrix(a.cols, a.rows);
        for (int i = 1; i <= a.rows; i++) {
            for (int j = 1; j <= a.cols; j++) {
                // set takes the value first, then the row and column; swapping i and j here is
                // what makes the transpose.
                t.set(a.get(i, j), j, i);
            }
        }
        return t;
    }

    /** M(i,j): the determinant left when row i and column j are removed; [1] for a 1x1 matrix. */
    public static Matrix minors(Matrix a) {
        requireSquare(a);
        Matrix m = new Matrix(a.rows, a.cols);
        for (int i = 1; i <= a.rows; i++) {
            for (int j = 1; j <= a.cols; j++) {
                m.set(minor(a, i, j), i, j);
            }
        }
        return m;
    }

    /** C(i,j) = (-1)^(i+j) × M(i,j). */
    public static Matrix cofactors(Matrix a) {
        Matrix c = minors(a);
        for (int i = 1; i <= c.rows; i++) {
            for (int j = 1; j <= c.cols; j++) {
                // Where i + j is odd, (-1)^(i+j) is -1.
                if ((i + j) % 2 == 1) {
                    c.set(strip(c.get(i, j).negate()), i, j);
                }
            }
        }
        return c;
    }

    /** The transposed matrix of cofactors: [1,2;3,4] gives [4,-2;-3,1]. */
    public static Matrix adjugate(Matrix a) {
        return transpose(cofactors(a));
    }

    /**
     * Adj(A) ÷ |A|, each entry to 5 decimals HALF_UP, stripped: [1,2;3,4] gives [-2,1;1.5,-0.5].
     * |A| = 0 throws.
     */
    public static Matrix inverse(Matrix a) {
        // determinant runs first, so a non-square input fails with its own message before the zero
        // check.
        BigDecimal det = determinant(a);
        if (det.signum() == 0) {
            throw new IllegalArgumentException("Inverse does not exist as the determinant is 0");
        }
        Matrix inv = adjugate(a);
        for (int i = 1; i <= inv.rows; i++) {
            for (int j = 1; j <= inv.cols; j++) {
                // Each entry is divided and rounded on its own.
                inv.set(quotient(inv.get(i, j), det), i, j);
            }
        }
        return inv;
    }

    /** Exact, by expansion along the first row. */
    public static BigDecimal determinant(Matrix a) {
        requireSquare(a);
        BigDecimal det = BigDecimal.ZERO;
        for (int j = 1; j <= a.cols; j++) {
            BigDecimal term = a.get(1, j).multiply(minor(a, 1, j));
            // Signs alternate along the row: + for odd j, - for even j. The recursion makes the
            // cost grow factorially with the size.
            det = j % 2 == 1 ? det.add(term) : det.subtract(term);
        }
        return strip(det);
    }

    public static Matrix multiplyByScalar(Matrix a, BigDecimal k) {
        Matrix r = new Matrix(a.rows, a.cols);
        for (int i = 1; i <= a.rows; i++) {
            for (int j = 1; j <= a.cols; j++) {
                r.set(strip(a.get(i, j).multiply(k)), i, j);
            }
        }
        return r;
    }

    public static Matrix add(Matrix a, Matrix b) {
        requireSameOrder(a, b);
        Matrix r = new Matrix(a.rows, a.cols);
        for (int i = 1; i <= a.rows; i++) {
            for (int j = 1; j <= a.cols; j++) {
                r.set(strip(a.get(i, j).add(b.get(i, j))), i, j);
            }
        }
        return r;
    }

    public static Matrix subtract(Matrix a, Matrix b) {
        // A - B is computed as A + (-1)B, so the shape check and its message are those of add.
        return add(a, multiplyByScalar(b, BigDecimal.ONE.negate()));
    }

    public static Matrix multiply(Matrix a, Matrix b) {
        requireProduct(a, b);
        Matrix r = new Matrix(a.rows, b.cols);
        for (int i = 1; i <= a.rows; i++) {
            for (int j = 1; j <= b.cols; j++) {
                BigDecimal sum = BigDecimal.ZERO;
                for (int k = 1; k <= a.cols; k++) {
                    sum = sum.add(a.get(i, k).multiply(b.get(k, j)));
                }
                r.set(strip(sum), i, j);
            }
        }
        return r;
    }

    // Step texts. The first four are jqMath \table bodies ("," between cells, ";" between rows)
    // that the screens place in "[\table step_]"; negative values are put in brackets.

    /** "a11+b11,a12+b12;..." */
    public static String addSteps(final Matrix a, final Matrix b) {
        return table(a.rows, a.cols, (i, j) -> term(a.get(i, j)) + "+" + term(b.get(i, j)));
    }

    /** "a11-b11,a12-b12;..." */
    public static String subtractSteps(final Matrix a, final Matrix b) {
        return table(a.rows, a.cols, (i, j) -> term(a.get(i, j)) + "-" + term(b.get(i, j)));
    }

    /** "a11×b11+a12×b21,...": [1,2;3,4] times itself gives "1×1+2×3,1×2+2×4;3×1+4×3,3×2+4×4". */
    public static String multiplySteps(final Matrix a, final Matrix b) {
        return table(a.rows, b.cols, (i, j) -> {
            StringBuilder cell = new StringBuilder();
            for (int k = 1; k <= a.cols; k++) {
                cell.append(k > 1 ? "+" : "").append(term(a.get(i, k))).append("×").append(term(b.get(k, j)));
            }
            return cell.toString();
        });
    }

    /** "k × a11,k × a12;...": -1 and [1,2] give "(-1) × 1,(-1) × 2". */
    public static String scalarSteps(final Matrix a, final BigDecimal k) {
        return table(a.rows, a.cols, (i, j) -> term(k) + " × " + term(a.get(i, j)));
    }

    /**
     * |A| written out, for a 2x2 or 3x3 matrix, in $$ blocks; the screen follows it with " = |A|".
     * 2x2: |A| = (a11 × a22) - (a12 × a21). 3x3: expansion along the first row.
     */
    public static String determinantSteps(Matrix m) {
        if (m.rows == 2) {
            return blue("|A| = " + det2Text(m));
        }
        StringBuilder expansion = new StringBuilder("|A| = ");
        StringBuilder values = new StringBuilder("= ");
        for (int j = 1; j <= 3; j++) {
            String sign = j == 1 ? "" : j == 2 ? " - " : " + ";
            expansion.append(sign).append(term(m.get(1, j))).append(" × (").append(det2Text(without(m, 1, j))).append(")");
            values.append(sign).append(term(m.get(1, j))).append(" × ").append(term(minor(m, 1, j)));
        }
        return blue(expansion.toString()) + blue(values.toString());
    }

    /**
     * The worked steps for a 3x3 matrix, key "minor", "cofactor", "adjoint" or "inverse": the nine
     * minors, then the matrix of minors, then the cofactors, the adjugate, and 1/|A| × Adj(A),
     * stopping at the one asked for. "inverse" starts with |A|. The screen adds the result.
     */
    public static String solutionSteps(Matrix m, String key) {
        StringBuilder s = new StringBuilder();
        if (key.equals("inverse")) {
            s.append(red("For a 3x3 matrix, the inverse is $A^{-1} = 1/{|A|} Adj(A)$, where"));
            s.append(determinantSteps(m)).append(blue("= " + determinant(m).toPlainString()));
        }
        s.append(red("For a 3x3 matrix, the minor $M_{ij}$ is the determinant left when row i and column j are removed:"));
        for (int i = 1; i <= 3; i++) {
            for (int j = 1; j <= 3; j++) {
                Matrix rest = without(m, i, j);
                s.append(blue("M_{" + i + j + "} = |[\\table " + body(rest) + "]| = " + det2Text(rest)
                        + " = " + minor(m, i, j).toPlainString()));
            }
        }
        s.append(blue("Minor\\; of\\; A = [\\table " + body(minors(m)) + "]"));
        if (key.equals("minor")) {
            return s.toString();
        }
        s.append(red("The cofactor is $C_{ij} = (-1)^{i+j} M_{ij}$:"));
        s.append(blue("Cof(A) = [\\table M_{11},-M_{12},M_{13};-M_{21},M_{22},-M_{23};M_{31},-M_{32},M_{33}] = [\\table "
                + body(cofactors(m)) + "]"));
        if (key.equals("cofactor")) {
            return s.toString();
        }
        s.append(blue("Adj(A) = Cof(A)^T = [\\table " + body(adjugate(m)) + "]"));
        if (key.equals("adjoint")) {
            return s.toString();
        }
        s.append(blue("A^{-1} = 1/{|A|} Adj(A) = 1/{" + determinant(m).toPlainString() + "} [\\table " + body(adjugate(m)) + "]"));
        return s.toString();
    }

    private static String blue(String formula) {
        return "$$\\cl'blueclass'{" + formula + "}$$";
    }

    private static String red(String text) {
        return "<p style=\"color: red;\">" + text + "</p>";
    }

    // (p × s) - (q × r) for the 2x2 matrix [p,q;r,s]
    private static String det2Text(Matrix m) {
        return "(" + term(m.get(1, 1)) + " × " + term(m.get(2, 2)) + ") - (" + term(m.get(1, 2)) + " × " + term(m.get(2, 1)) + ")";
    }

    private static String body(final Matrix m) {
        return table(m.rows, m.cols, (i, j) -> m.get(i, j).toPlainString());
    }

    private interface CellText {
        String at(int row, int col);
    }

    private static String table(int rows, int cols, CellText cell) {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= rows; i++) {
            for (int j = 1; j <= cols; j++) {
                // The first cell has no separator, a new row starts with ';', and later cells in a
                // row start with ','.
                sb.append(j > 1 ? "," : i > 1 ? ";" : "").append(cell.at(i, j));
            }
        }
        return sb.toString();
    }

    private static String term(BigDecimal value) {
        // Brackets keep a negative operand readable after an operator: 2 - (-3), not 2 - -3.
        return value.signum() < 0 ? "(" + value.toPlainString() + ")" : value.toPlainString();
    }

    // The matrix without row i and column j.
    private static Matrix without(Matrix a, int row, int col) {
        Matrix r = new Matrix(a.rows - 1, a.cols - 1);
        for (int i = 1; i <= a.rows; i++) {
            for (int j = 1; j <= a.cols; j++) {
                if (i != row && j != col) {
                    // Cells after the removed row or column move up or left by one, so the smaller
                    // matrix stays 1-based with no gaps.
                    r.set(a.get(i, j), i < row ? i : i - 1, j < col ? j : j - 1);
                }
            }
        }
        return r;
    }

    private static BigDecimal minor(Matrix a, int row, int col) {
        // A 1x1 matrix has no smaller matrix to take, so its minor is 1, which makes the
        // determinant of [a] equal to a.
        return a.rows == 1 ? BigDecimal.ONE : determinant(without(a, row, col));
    }

    private static void requireSquare(Matrix a) {
        // rows and cols are compared as ints, because != on the boxed values would compare
        // references.
        if (a.rows.intValue() != a.cols.intValue()) {
            throw new IllegalArgumentException("The input is not a square matrix");
        }
    }

    private static void requireSameOrder(Matrix a, Matrix b) {
        if (a.rows.intValue() != b.rows.intValue() || a.cols.intValue() != b.cols.intValue()) {
            throw new IllegalArgumentException("Both matrices must be of the same order");
        }
    }

    private static void requireProduct(Matrix a, Matrix b) {
        if (a.cols.intValue() != b.rows.intValue()) {
            throw new IllegalArgumentException("Number of columns of A must be equal to number of rows of B");
        }
    }

    // -------------------------------------------------------------------- dice
    // Rolls of 1 or 2 dice. One die lists faces ({5,6}), two dice ordered pairs ({(1,1),(1,2),...})
    // in the order (1,1), (1,2), ..., (6,6). For one die the "sum" is the face.

    /** All outcomes: {1,2,3,4,5,6} for one die, the 36 pairs for two. */
    public static String sampleSpace(int dice) {
        return outcomes(dice, roll -> true).text;
    }

    /** Every face a multiple of k: one die and 3 give {3,6}; two dice and 2 give 9 pairs. */
    public static Outcomes multiplesOf(int dice, final int k) {
        // k = 0 makes % throw ArithmeticException.
        return outcomes(dice, roll -> roll[0] % k == 0 && (roll.length == 1 || roll[1] % k == 0));
    }

    /** Sum greater than v: one die and 4 give {5,6}; two dice and 10 give 3 pairs. */
    public static Outcomes greaterThan(int dice, final int v) {
        return outcomes(dice, roll -> sum(roll) > v);
    }

    public static Outcomes greaterThanOrEqual(int dice, final int v) {
        return outcomes(dice, roll -> sum(roll) >= v);
    }

    public static Outcomes lessThan(int dice, final int v) {
        return outcomes(dice, roll -> sum(roll) < v);
    }

    public static Outcomes lessThanOrEqual(int dice, final int v) {
        return outcomes(dice, roll -> sum(roll) <= v);
    }

    /** Sum equal to v: two dice and 7 give 6 pairs. */
    public static Outcomes equalTo(int dice, final int v) {
        return outcomes(dice, roll -> sum(roll) == v);
    }

    /** Sum divisible by k: two dice and 5 give 7 pairs. */
    public static Outcomes divisibleBy(int dice, final int k) {
        return outcomes(dice, roll -> sum(roll) % k == 0);
    }

    /** Pairs showing the face at least once: 11. */
    public static Outcomes atLeastOnce(int dice, final int face) {
        return outcomes(dice, roll -> roll[0] == face || roll[1] == face);
    }

    /** Pairs (x,y) with x from first and y from second: {2,3,5} with itself gives 9. */
    public static Outcomes combine(final Integer[] first, final Integer[] second) {
        return outcomes(2, roll -> contains(first, roll[0]) && contains(second, roll[1]));
    }

    /** Doubles (1,1) to (6,6): 6. */
    public static Outcomes sameFaces(int dice) {
        return outcomes(dice, roll -> roll[0] == roll[1]);
    }

    /** One prime face (2, 3, 5) and one other (1, 4, 6), either way round: 18. */
    public static Outcomes primeNonPrimePairs(int dice) {
        return outcomes(dice, roll -> isPrime(roll[0]) != isPrime(roll[1]));
    }

    /** One odd face and one even: 18. */
    public static Outcomes oddEvenPairs(int dice) {
        return outcomes(dice, roll -> roll[0] % 2 != roll[1] % 2);
    }

    /** Sum 2, 3, 5, 7 or 11: 15. */
    public static Outcomes primeSums(int dice) {
        return outcomes(dice, roll -> isPrime(sum(roll)));
    }

    /** 36 - 15 = 21. */
    public static Outcomes nonPrimeSums(int dice) {
        return outcomes(dice, roll -> !isPrime(sum(roll)));
    }

    /** 18. */
    public static Outcomes evenSums(int dice) {
        return outcomes(dice, roll -> sum(roll) % 2 == 0);
    }

    /** 18. */
    public static Outcomes oddSums(int dice) {
        return outcomes(dice, roll -> sum(roll) % 2 == 1);
    }

    private interface Event {
        boolean test(int[] roll);
    }

    /**
     * Any dice value other than 1 gives pairs. Events that read roll[1] need two dice; with one
     * die they throw ArrayIndexOutOfBoundsException.
     */
    private static Outcomes outcomes(int dice, Event event) {
        List<String> items = new ArrayList<>();
        for (int first = 1; first <= 6; first++) {
            if (dice == 1) {
                if (event.test(new int[]{first})) {
                    items.add(String.valueOf(first));
                }
                continue;
            }
            for (int second = 1; second <= 6; second++) {
                if (event.test(new int[]{first, second})) {
                    items.add("(" + first + "," + second + ")");
                }
            }
        }
        return new Outcomes(items);
    }

    private static int sum(int[] roll) {
        int total = 0;
        for (int face : roll) {
            total += face;
        }
        return total;
    }

    private static boolean isPrime(int n) {
        // Trial division up to √n; 0 and 1 skip the loop and are rejected by n > 1.
        for (int d = 2; d * d <= n; d++) {
            if (n % d == 0) {
                return false;
            }
        }
        return n > 1;
    }

    private static boolean contains(Integer[] values, int face) {
        for (Integer value : values) {
            if (value == face) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- rounding

    // Trailing zeros stripped; a zero is always plain 0 (Android's stripTrailingZeros keeps the
    // scale of a zero).
    private static BigDecimal strip(BigDecimal value) {
        return value.signum() == 0 ? BigDecimal.ZERO : value.stripTrailingZeros();
    }

    private static BigDecimal round(BigDecimal value, int places) {
        BigDecimal stripped = strip(value);
        // Only values with more places than allowed are rounded, so 2.5 stays 2.5 at 5 places.
        return stripped.scale() > places ? strip(stripped.setScale(places, RoundingMode.HALF_UP)) : stripped;
    }

    private static BigDecimal quotient(BigDecimal num, BigDecimal den) {
        // A zero den throws ArithmeticException.
        return strip(num.divide(den, 5, RoundingMode.HALF_UP));
    }

    // ---------------------------------------------------------- right triangles

    /** Base b and height a: c = √(a² + b²). */
    public static TriangleCalculator fromBaseHeight(BigDecimal base, BigDecimal height) {
        // The height is the a side, so the arguments swap order when they are passed on.
        return rightTriangle(height.doubleValue(), base.doubleValue());
    }

    /** Base b and hypotenuse c: a = √(c² - b²). */
    public static TriangleCalculator fromBaseHypotenuse(BigDecimal base, BigDecimal hypotenuse) {
        return rightTriangle(leg(hypotenuse, base.doubleValue()), base.doubleValue());
    }

    /** Height a and hypotenuse c: b = √(c² - a²). */
    public static TriangleCalculator fromHeightHypotenuse(BigDecimal height, BigDecimal hypotenuse) {
        return rightTriangle(height.doubleValue(), leg(hypotenuse, height.doubleValue()));
    }

    /** Base b and alpha: a = b × tan α. */
    public static TriangleCalculator fromBaseAlpha(BigDecimal base, BigDecimal alpha) {
        // An angle of 0 or less, or of 90 or more, gives no right triangle, so null is returned.
        return isAcute(alpha) ? rightTriangle(base.doubleValue() * tan(alpha), base.doubleValue()) : null;
    }

    /** Base b and beta: a = b ÷ tan β. */
    public static TriangleCalculator fromBaseBeta(BigDecimal base, BigDecimal beta) {
        return isAcute(beta) ? rightTriangle(base.doubleValue() / tan(beta), base.doubleValue()) : null;
    }

    /** Height a and alpha: b = a ÷ tan α. */
    public static TriangleCalculator fromHeightAlpha(BigDecimal height, BigDecimal alpha) {
        return isAcute(alpha) ? rightTriangle(height.doubleValue(), height.doubleValue() / tan(alpha)) : null;
    }

    /** Height a and beta: b = a × tan β. */
    public static TriangleCalculator fromHeightBeta(BigDecimal height, BigDecimal beta) {
        return isAcute(beta) ? rightTriangle(height.doubleValue(), height.doubleValue() * tan(beta)) : null;
    }

    /** Hypotenuse c and alpha: b = c × cos α, a = √(c² - b²). */
    public static TriangleCalculator fromHypotenuseAlpha(BigDecimal hypotenuse, BigDecimal alpha) {
        if (!isAcute(alpha)) {
            return null;
        }
        // b is adjacent to alpha: for c = 5 and alpha 60, b rounds to 2.5.
        double b = hypotenuse.doubleValue() * Math.cos(Math.toRadians(alpha.doubleValue()));
        return rightTriangle(leg(hypotenuse, b), b);
    }

    /** Hypotenuse c and beta: a = c × cos β, b = √(c² - a²). */
    public static TriangleCalculator fromHypotenuseBeta(BigDecimal hypotenuse, BigDecimal beta) {
        if (!isAcute(beta)) {
            return null;
        }
        double a = hypotenuse.doubleValue() * Math.cos(Math.toRadians(beta.doubleValue()));
        return rightTriangle(a, leg(hypotenuse, a));
    }

    // The triangle with legs a (height) and b (base), or null where there is none.
    private static TriangleCalculator rightTriangle(double a, double b) {
        // Written as !(a > 0 && b > 0) so that NaN, for which every comparison is false, is
        // rejected too.
        if (!(a > 0 && b > 0) || Double.isInfinite(a) || Double.isInfinite(b)) {
            return null;
        }
        TriangleCalculator t = new TriangleCalculator();
        t.a = sideValue(a);
        t.b = sideValue(b);
        t.c = sideValue(Math.hypot(a, b));
        // alpha is opposite a, since tan α = a / b: a = 3 and b = 4 give alpha 36.8699, c 5, area
        // 6 and perimeter 12.
        t.alpha = sideValue(Math.toDegrees(Math.atan(a / b)));
        // beta is taken from the rounded alpha, so the two always add up to exactly 90.
        t.beta = new BigDecimal(90).subtract(t.alpha);
        t.area = sideValue(a * b / 2);
        t.perimeter = sideValue(a + b + Math.hypot(a, b));
        return t;
    }

    // √(c² - x²): NaN where x is not below c, which rightTriangle turns into null.
    private static double leg(BigDecimal hypotenuse, double other) {
        double c = hypotenuse.doubleValue();
        return Math.sqrt(c * c - other * other);
    }

    private static boolean isAcute(BigDecimal degrees) {
        return degrees.signum() > 0 && degrees.compareTo(new BigDecimal(90)) < 0;
    }

    private static double tan(BigDecimal degrees) {
        return Math.tan(Math.toRadians(degrees.doubleValue()));
    }

    // roundResult, but never with a negative scale: 10 stays "10" in toString.
    private static BigDecimal sideValue(double value) {
        BigDecimal rounded = roundResult(new BigDecimal(value));
        return rounded.scale() < 0 ? rounded.setScale(0) : rounded;
    }
}
