/*
 * Checks the static helpers of MatrixOperations against hand-worked values, one area per test:
 * decimal rounding and scaling, number bases and Roman numerals, binary results reported in four
 * bases, bit operations, matrix algebra with its step text, dice counts and degree trigonometry.
 * Matrices are built with the matrix helper and compared through serialize. serialize writes the
 * entries of a row separated by commas and ends each row with ";".
 */
package app.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.calc.BinaryResult;
import app.calc.DataException;
import app.calc.InvalidNumberException;
import app.calc.Matrix;
import app.calc.NumberSystem;

import java.math.BigDecimal;

import org.junit.Test;

public class MatrixOperationsTest {

    /**
     * Building from a String keeps each input an exact decimal.
     */
    private static BigDecimal d(String value) {
        return new BigDecimal(value);
    }

    /**
     * Values are given row by row. Index i goes to row i / cols + 1 and column i % cols + 1,
     * because set takes 1-based positions. For example, with cols 3, values[4] lands in row 2,
     * column 2.
     */
    private static Matrix matrix(int rows, int cols, int... values) {
        Matrix m = new Matrix(rows, cols);
        for (int i = 0; i < values.length; i++) {
            m.set(new BigDecimal(values[i]), i / cols + 1, i % cols + 1);
        }
        return m;
    }

    @Test
    public void roundsToFiveDecimalsHalfUpAndStrips() {
        // 47.123889803 rounds at the fifth decimal to 47.12389.
        assertEquals("47.12389", MatrixOperations.roundResult(d("47.123889803")).toPlainString());
        // 0.000005 is exactly half a unit in the fifth place and becomes 0.00001, so ties round
        // up. Half-even rounding would give zero here.
        assertEquals("0.00001", MatrixOperations.roundResult(d("0.000005")).toPlainString());
        // Trailing zeros are stripped, so 3.000 comes back as "3".
        assertEquals("3", MatrixOperations.roundResult(d("3.000")).toPlainString());
        // BigDecimal.equals also compares scale, so a value that rounds to zero must come back as
        // ZERO with scale 0, not as 0.00000.
        assertEquals(BigDecimal.ZERO, MatrixOperations.roundResult(d("0.000001")));
    }

    @Test
    public void scalesByMultiplyingExactlyOrDividingToFiveDecimals() {
        // 9 square feet × 0.111111 (AreaConverter's comment) and 100 km/h ÷ 1.609 in mph.
        assertEquals("0.999999", MatrixOperations.scaleBy(d("9"), d("0.111111"), false).toPlainString());
        // With true the value is divided: 100 ÷ 1.609 = 62.150404… rounds to 62.15040 and ends as
        // 62.1504 without the trailing zero. With false, as in the line before, the factor is
        // multiplied exactly, with nothing rounded.
        assertEquals("62.1504", MatrixOperations.scaleBy(d("100"), d("1.609"), true).toPlainString());
    }

    @Test
    public void convertsBetweenBasesAndRejectsInvalidDigits() {
        // 11111111 in binary is 255, which is FF in upper-case hex.
        assertEquals("FF", MatrixOperations.convertNumber(NumberSystem.BINARY, NumberSystem.HEX, "11111111"));
        // 8 is not an octal digit, so "18" is refused with DataException.
        assertThrows(DataException.class,
                () -> MatrixOperations.convertNumber(NumberSystem.OCTAL, NumberSystem.DECIMAL, "18"));
    }

    @Test
    public void convertsRomanNumeralsBothWaysAndRejectsInvalidOnes() {
        // 1994 = M + CM + XC + IV.
        assertEquals("MCMXCIV", MatrixOperations.convert(NumberSystem.DECIMAL, "1994"));
        // Above 3999 the M is repeated, so 5040 = MMMMM + XL.
        assertEquals("MMMMMXL", MatrixOperations.convert(NumberSystem.DECIMAL, "5040"));
        assertEquals("1994", MatrixOperations.convert(NumberSystem.ROMAN, "MCMXCIV"));
        // "IIII" is refused in favour of the subtractive IV. "XA" contains a letter that is not a
        // numeral, and decimal 0 has no numeral.
        assertThrows(InvalidNumberException.class, () -> MatrixOperations.convert(NumberSystem.ROMAN, "IIII"));
        assertThrows(InvalidNumberException.class, () -> MatrixOperations.convert(NumberSystem.ROMAN, "XA"));
        assertThrows(InvalidNumberException.class, () -> MatrixOperations.convert(NumberSystem.DECIMAL, "0"));
    }

    /**
     * hexValue is upper-cased before the comparison, so the letter case the helpers return is not
     * fixed by these tests.
     */
    private static void assertBases(String binary, String decimal, String octal, String hex, BinaryResult r) {
        assertEquals(binary, r.binaryValue);
        assertEquals(decimal, r.decimalValue);
        assertEquals(octal, r.octalValue);
        assertEquals(hex, r.hexValue.toUpperCase());
    }

    @Test
    public void doesBinaryArithmeticInFourBases() {
        // 1011 + 111 is 11 + 7 = 18, which is 10010 in binary, 22 in octal and 12 in hex.
        assertBases("10010", "18", "22", "12", MatrixOperations.addBinary("1011", "111"));
        // 2 − 7 = −5. Every base shows a minus sign in front of the magnitude rather than a two's
        // complement pattern.
        assertBases("-101", "-5", "-5", "-5", MatrixOperations.subtractBinary("10", "111"));
        // 11 × 7 = 77, which is 1001101 in binary, 115 in octal and 4D in hex.
        assertBases("1001101", "77", "115", "4D", MatrixOperations.multiplyBinary("1011", "111"));
        // 11 ÷ 7 gives the integer quotient 1 in every base.
        assertBases("1", "1", "1", "1", MatrixOperations.divideBinary("1011", "111"));
    }

    @Test
    public void doesBitOperationsAndShifts() {
        // The AND of 1100 and 1010 is 1000, the OR is 1110, and the XOR is 0110, shown without the
        // leading zero as 110.
        assertEquals("1000", MatrixOperations.and("1100", "1010").binaryValue);
        assertEquals("1110", MatrixOperations.or("1100", "1010").binaryValue);
        assertEquals("110", MatrixOperations.xor("1100", "1010").binaryValue);
        // The NOT of 1010 gives decimal 5 (0101), so the complement covers only the input's four
        // bits.
        assertEquals("5", MatrixOperations.not("1010").decimalValue);
        // 1101 is 13, and 13 shifted right by 2 is 3 (11). Arithmetic and logical shifts agree for
        // a positive value. 13 shifted left by 2 is 52 (110100).
        assertEquals("11", MatrixOperations.rightShift("1101", 2).binaryValue);
        assertEquals("11", MatrixOperations.logicalRightShift("1101", 2).binaryValue);
        assertEquals("110100", MatrixOperations.leftShift("1101", 2).binaryValue);
    }

    @Test
    public void findsDeterminantAndInverseOfA3x3Matrix() {
        // |A| = 2(0·5 + 4) + 3(10 + 1) + 1(8 - 0) = 49; adj(A) = [4,19,3;-11,9,4;8,-11,6].
        Matrix a = matrix(3, 3, 2, -3, 1, 2, 0, -1, 1, 4, 5);
        assertEquals("49", MatrixOperations.determinant(a).toPlainString());
        assertEquals("4,19,3;-11,9,4;8,-11,6;", MatrixOperations.adjugate(a).serialize());
        // Each inverse entry is the adjugate entry divided by 49 and rounded to 5 places: 4/49 =
        // 0.0816326… becomes 0.08163, and 19/49 = 0.3877551… becomes 0.38776.
        assertEquals("0.08163,0.38776,0.06122;-0.22449,0.18367,0.08163;0.16327,-0.22449,0.12245;",
                MatrixOperations.inverse(a).serialize());
    }

    @Test
    public void refusesASingularInverseAndANonSquareMatrix() {
        // [1,2;2,4] has determinant 1·4 − 2·2 = 0, so no inverse exists.
        IllegalArgumentException singular = assertThrows(IllegalArgumentException.class,
                () -> MatrixOperations.inverse(matrix(2, 2, 1, 2, 2, 4)));
        assertEquals("Inverse does not exist as the determinant is 0", singular.getMessage());
        Matrix wide = matrix(2, 3, 1, 2, 3, 4, 5, 6);
        // A 2×3 matrix has no determinant. Transpose still accepts it and gives three rows: 1,4 /
        // 2,5 / 3,6.
        IllegalArgumentException notSquare = assertThrows(IllegalArgumentException.class,
                () -> MatrixOperations.determinant(wide));
        assertEquals("The input is not a square matrix", notSquare.getMessage());
        assertEquals("1,4;2,5;3,6;", MatrixOperations.transpose(wide).serialize());
    }

    @Test
    public void multipliesAndWritesTheStepsAsTableBodies() {
        Matrix a = matrix(2, 2, 1, 2, 3, 4);
        Matrix b = matrix(2, 2, 5, 6, 7, -8);
        // 1·5 + 2·7 = 19, 1·6 + 2·(−8) = −10, 3·5 + 4·7 = 43 and 3·6 + 4·(−8) = −14.
        assertEquals("19,-10;43,-14;", MatrixOperations.multiply(a, b).serialize());
        // The step strings wrap a negative second operand in parentheses. Rows are separated by
        // ";" with no trailing ";", unlike serialize.
        assertEquals("1×5+2×7,1×6+2×(-8);3×5+4×7,3×6+4×(-8)", MatrixOperations.multiplySteps(a, b));
        assertEquals("1-5,2-6;3-7,4-(-8)", MatrixOperations.subtractSteps(a, b));
        // A 2×3 matrix times a 2×2 matrix has inner sizes 3 and 2 that do not match.
        assertThrows(IllegalArgumentException.class,
                () -> MatrixOperations.multiply(matrix(2, 3, 1, 2, 3, 4, 5, 6), a));
    }

    @Test
    public void countsDiceOutcomes() {
        // The prime sums of two dice are 2, 3, 5, 7 and 11, reached in 1 + 2 + 4 + 6 + 2 = 15 of
        // the 36 outcomes.
        assertEquals("15", MatrixOperations.primeSums(2).label);
        // Of 36 outcomes, 25 show no 4 on either die, which leaves 11.
        assertEquals("11", MatrixOperations.atLeastOnce(2, 4).label);
        // The faces of one die above 4 are {5,6}.
        assertEquals("{5,6}", MatrixOperations.greaterThan(1, 4).text);
        // Two dice sum to 10 in three ordered ways.
        assertEquals("{(4,6),(5,5),(6,4)}", MatrixOperations.equalTo(2, 10).text);
        assertEquals("9", MatrixOperations.combine(new Integer[]{2, 3, 5}, new Integer[]{2, 3, 5}).label);
    }

    @Test
    public void givesExactTrigValuesInDegrees() {
        assertEquals("0.5", MatrixOperations.sinDegrees(d("30")).toPlainString());
        // sin 180° must be exactly ZERO with scale 0, not a tiny residue such as Math.sin(Math.PI)
        // ≈ 1.2E-16.
        assertEquals(BigDecimal.ZERO, MatrixOperations.sinDegrees(d("180")));
        assertEquals(BigDecimal.ZERO, MatrixOperations.cosDegrees(d("90")));
        assertEquals("1", MatrixOperations.tanDegrees(d("45")).toPlainString());
        // tan 90° is undefined and has to throw rather than return a huge number.
        assertThrows(ArithmeticException.class, () -> MatrixOperations.tanDegrees(d("90")));
    }
}
