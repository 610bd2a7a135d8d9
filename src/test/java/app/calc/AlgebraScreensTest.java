/*
 * Drives the single-matrix, double-matrix, equation and complex-number screens through the Screens
 * helpers and compares what they show with values worked out by hand in each test's comments.
 * Helpers such as single, twoMatrices, simultaneous, linear, quadratic and complex type the inputs
 * and click. result, answer and Screens.text then read back the cells, the solution text or the
 * WebView page. Several tests keep one screen and call a helper on it again, so each call retypes
 * or reselects every input it depends on. Refusals are checked either as a message shown on the
 * screen or as the error set on a field.
 */
package app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.app.basicmaths.R;
import com.app.basicmaths.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The matrix, equation and complex-number screens, opened from the home grid as a user does,
 * with results checked by hand. MatrixOperationsTest covers the matrix rules themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class AlgebraScreensTest {

    /**
     * The three result rows of the single-matrix screen, read top to bottom by result(Fragment).
     */
    private static final int[] RESULT_ROWS = {R.id.oneLayout_, R.id.twoLayout_, R.id.threeLayout_};

    // ---- Single matrix: the grid cells are made in code with ids row*10+col (11..33)

    private static Fragment single(String operation, int rows, int cols, String... cells) {
        Fragment screen = Screens.open(R.id.matrix_btn, "Single Matrix");
        Screens.select(screen, R.id.inputSpinner3, operation);
        fill(screen, rows, cols, cells);
        return screen;
    }

    private static void fill(Fragment screen, int rows, int cols, String... cells) {
        // Sizes are selected before any cell is typed, since the cells are addressed by ids tied
        // to their row and column.
        Screens.select(screen, R.id.inputSpinner1, "" + rows);
        Screens.select(screen, R.id.inputSpinner2, "" + cols);
        for (int i = 0; i < cells.length; i++) {
            // Cells are given row by row. With cols = 3, i = 4 gives row 4/3 + 1 = 2 and column
            // 4%3 + 1 = 2, so id 22; i = 0 gives 11.
            Screens.type(screen, (i / cols + 1) * 10 + i % cols + 1, cells[i]);
        }
    }

    /** Picks the operation, clicks and returns the result cells (rows joined by ";", cells by ","), or the error. */
    private static String result(Fragment screen, String operation) {
        Screens.select(screen, R.id.inputSpinner3, operation);
        return result(screen);
    }

    private static String result(Fragment screen) {
        Screens.click(screen, R.id.btn);
        // When the error layout shows, its text is returned in place of cells, so one helper
        // serves both results and refusals.
        if (screen.requireView().findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE) {
            return Screens.text(screen, R.id.errorText);
        }
        StringBuilder text = new StringBuilder();
        for (int id : RESULT_ROWS) {
            LinearLayout row = screen.requireView().findViewById(id);
            // Hidden rows are skipped. A 2×2 result is expected as "a,b;c,d", which relies on the
            // third row being hidden and on each row holding only the result's columns.
            if (row.getVisibility() != View.VISIBLE) {
                continue;
            }
            // Semicolons go only between rows, never before the first.
            if (text.length() > 0) {
                text.append(';');
            }
            for (int i = 0; i < row.getChildCount(); i++) {
                text.append(i > 0 ? "," : "").append(((EditText) row.getChildAt(i)).getText().toString().trim());
            }
        }
        return text.toString();
    }

    @Test
    public void transposesANonSquareMatrix() {
        Fragment screen = single("Transpose", 2, 3, "1", "2", "3", "4", "5", "6");
        // Each row of the result is a column of the input: 2×3 in, 3×2 out.
        assertEquals("1,4;2,5;3,6", result(screen));
        assertTrue(Screens.text(screen, R.id.outputLabel).startsWith("Transpose"));
    }

    @Test
    public void findsTheDeterminant() {
        // 1×4 − 2×3 = −2
        Fragment screen = single("Determinant", 2, 2, "1", "2", "3", "4");
        assertEquals("-2", result(screen));
        // The WebView page shows the working, ending in the same value.
        assertTrue(Screens.page(screen, R.id.wv).contains("= -2"));
        // 2(3×2 − 2×1) − 0 + 1(1×1 − 3×1) = 8 − 2 = 6
        fill(screen, 3, 3, "2", "0", "1", "1", "3", "2", "1", "1", "2");
        // The screen was reused: the new 3×3 size was selected first, then all nine cells 11..33
        // were retyped.
        assertEquals("6", result(screen));
    }

    @Test
    public void findsMinorsCofactorsAndAdjointOfA2x2() {
        // [a,b;c,d] = [1,2;3,4]: minors [d,c;b,a], cofactors [d,-c;-b,a], adjoint [d,-b;-c,a]
        Fragment screen = single("Matrix of Minors", 2, 2, "1", "2", "3", "4");
        assertEquals("4,3;2,1", result(screen));
        assertEquals("4,-3;-2,1", result(screen, "Matrix of Cofactors"));
        assertEquals("4,-2;-3,1", result(screen, "Adjugate/Adjoint"));
    }

    @Test
    public void findsTheCofactorsOfA3x3WithSteps() {
        // [2,0,1;1,3,2;1,1,2]: C11 = 6−2 = 4, C12 = −(2−2) = 0, C13 = 1−3 = −2,
        // C21 = −(0−1) = 1, C22 = 4−1 = 3, C23 = −(2−0) = −2,
        // C31 = 0−3 = −3, C32 = −(4−1) = −3, C33 = 6−0 = 6
        Fragment screen = single("Matrix of Cofactors", 3, 3, "2", "0", "1", "1", "3", "2", "1", "1", "2");
        assertEquals("4,0,-2;1,3,-2;-3,-3,6", result(screen));
        // The steps heading is written as math text with a backslash-semicolon space, so the page
        // is searched with that markup.
        assertTrue(Screens.page(screen, R.id.wv).contains("Solution\\; Steps"));
    }

    @Test
    public void invertsA2x2AndRefusesASingularOne() {
        // 1/(1×4 − 2×3) [4,−2;−3,1] = [−2,1;1.5,−0.5]
        Fragment screen = single("Inverse", 2, 2, "1", "2", "3", "4");
        assertEquals("-2,1;1.5,-0.5", result(screen));
        // The page writes the scale factor as the jqMath fraction 1 over the determinant.
        assertTrue(Screens.page(screen, R.id.wv).contains("1/{-2}"));
        // 1×4 − 2×2 = 0
        Screens.type(screen, 21, "2");
        // Cell 21 (row 2, column 1) was changed from 3 to 2, which makes the two rows
        // proportional.
        assertEquals("Inverse does not exist as the determinant is 0", result(screen));
    }

    @Test
    public void multipliesByAConstantNegatesAndSquares() {
        Fragment screen = single("Multiply", 2, 2, "1", "2", "3", "4");
        // Multiply scales by the value in the separate constant field.
        Screens.type(screen, R.id.inputConstant, "3");
        assertEquals("3,6;9,12", result(screen));
        assertEquals("A × 3", Screens.text(screen, R.id.outputLabel));
        // result(screen, operation) reselects the operation and clicks again on the same cells.
        assertEquals("-1,-2;-3,-4", result(screen, "Negative"));
        // [1×1+2×3, 1×2+2×4; 3×1+4×3, 3×2+4×4]
        assertEquals("7,10;15,22", result(screen, "Square(A²)"));
    }

    @Test
    public void refusesNonSquareMatricesAndBadEntries() {
        Fragment screen = single("Determinant", 2, 3, "1", "2", "3", "4", "5", "6");
        // The first argument of assertEquals names the operation that failed.
        for (String operation : new String[] {"Determinant", "Inverse", "Square(A²)", "Matrix of Minors"}) {
            assertEquals(operation, "The input is not a square matrix", result(screen, operation));
        }
        // the constant of Multiply is empty
        assertEquals("", result(screen, "Multiply"));
        // The empty result means neither the error layout nor any result row showed; the refusal
        // is set on the field instead.
        assertEquals("Please enter valid value", String.valueOf(Screens.error(screen, R.id.inputConstant)));
        // A non-number in cell 12 (row 1, column 2) stops even Transpose, which needs no square
        // matrix.
        Screens.type(screen, 12, "x");
        assertEquals("", result(screen, "Transpose"));
        assertEquals("Please enter valid value", String.valueOf(Screens.error(screen, 12)));
        // After a refusal the whole output section is gone.
        assertEquals(View.GONE, screen.requireView().findViewById(R.id.outputLayout).getVisibility());
    }

    // ---- Double matrix: A's cells are in oneLayout..threeLayout, B's in oneLayout1..threeLayout1

    private static final int[] A_ROWS = {R.id.oneLayout, R.id.twoLayout, R.id.threeLayout};
    private static final int[] B_ROWS = {R.id.oneLayout1, R.id.twoLayout1, R.id.threeLayout1};

    /**
     * Fills A and then B on the given screen, each with its own pair of size spinners, and returns
     * the result for the operation.
     */
    private static String twoMatrices(Fragment screen, String operation, String a, String b) {
        fill(screen, R.id.inputSpinner1, R.id.inputSpinner2, A_ROWS, a);
        fill(screen, R.id.inputSpinner11, R.id.inputSpinner21, B_ROWS, b);
        return result(screen, operation);
    }

    private static String twoMatrices(String operation, String a, String b) {
        // Opens a fresh Double Matrix screen for each call.
        return twoMatrices(Screens.open(R.id.matrix_btn, "Double Matrix"), operation, a, b);
    }

    /** Sets the size spinners from a matrix written "1,2;3,4" and types its cells. */
    private static void fill(Fragment screen, int rowSpinner, int colSpinner, int[] rows, String matrix) {
        // "1,2;3,4" splits into the lines "1,2" and "3,4": 2 rows, and 2 columns counted from the
        // first line.
        String[] lines = matrix.split(";");
        Screens.select(screen, rowSpinner, "" + lines.length);
        Screens.select(screen, colSpinner, "" + lines[0].split(",").length);
        for (int r = 0; r < lines.length; r++) {
            // Unlike the single-matrix grid, cells here are reached as the c-th child of the r-th
            // row layout, not by id.
            LinearLayout row = screen.requireView().findViewById(rows[r]);
            String[] cells = lines[r].split(",");
            for (int c = 0; c < cells.length; c++) {
                ((EditText) row.getChildAt(c)).setText(cells[c]);
            }
        }
        // The cells are set directly on the views rather than through Screens.type, and
        // Screens.idle is called once after all of them.
        Screens.idle();
    }

    @Test
    public void addsTwoMatrices() {
        // 1+5, 2+6, 3+7, 4+8.
        assertEquals("6,8;10,12", twoMatrices("Add(A + B)", "1,2;3,4", "5,6;7,8"));
    }

    @Test
    public void subtractsTwoMatrices() {
        // Each cell is n − (n + 4) = −4.
        assertEquals("-4,-4;-4,-4", twoMatrices("Subtract(A - B)", "1,2;3,4", "5,6;7,8"));
    }

    @Test
    public void multipliesA2x3ByA3x2() {
        // [1×7+2×9+3×11, 1×8+2×10+3×12; 4×7+5×9+6×11, 4×8+5×10+6×12]
        assertEquals("58,64;139,154", twoMatrices("Multiply(A × B)", "1,2,3;4,5,6", "7,8;9,10;11,12"));
    }

    @Test
    public void refusesMatricesOfMismatchedSizes() {
        Fragment screen = Screens.open(R.id.matrix_btn, "Double Matrix");
        // The screen is shared across these calls, so each twoMatrices call reselects both sizes;
        // here a 2×2 meets a 3×3.
        assertEquals("Both matrices must be of the same order", twoMatrices(screen, "Add(A + B)", "1,2;3,4", "1,2,3;4,5,6;7,8,9"));
        // A 1×2 and a 2×1 have the same cell count but not the same order.
        assertEquals("Both matrices must be of the same order", twoMatrices(screen, "Subtract(A - B)", "1,2", "1;2"));
        // A has 2 columns and B has 3 rows.
        assertEquals("Number of columns of A must be equal to number of rows of B",
                twoMatrices(screen, "Multiply(A × B)", "1,2;3,4", "1,2;3,4;5,6"));
    }

    // ---- Simultaneous equations a1x + b1y = c1, a2x + b2y = c2

    private static String simultaneous(Fragment screen, String... values) {
        // The values are given in the order a1, b1, c1, a2, b2, c2.
        int[] ids = {R.id.xValue, R.id.yValue, R.id.conValue, R.id.xValue1, R.id.yValue1, R.id.cValue1};
        Screens.typeAll(screen, ids, values);
        Screens.click(screen, R.id.solve1);
        return Screens.text(screen, R.id.solution);
    }

    @Test
    public void solvesSimultaneousEquations() {
        // 2x+3y=8, x+2y=5: (2·2−3·1)x = 2·8−3·5 → x = 1, then 3y = 8−2 → y = 2
        Fragment screen = Screens.open(R.id.equation_btn, "Simultaneous Equations");
        assertEquals("Answer:\nx = 1\ny = 2", simultaneous(screen, "2", "3", "8", "1", "2", "5"));
        // With no zero coefficient, the page here shows both methods.
        String page = Screens.page(screen, R.id.wv);
        assertTrue(page.contains("Substitution Method"));
        assertTrue(page.contains("Elimination Method"));
    }

    @Test
    public void simultaneousEquationsRules() {
        Fragment screen = Screens.open(R.id.equation_btn, "Simultaneous Equations");
        // a zero coefficient goes by substitution alone: 2x = 4 → x = 2, 2 + y = 5 → y = 3
        assertEquals("Answer:\nx = 2\ny = 3", simultaneous(screen, "2", "0", "4", "1", "1", "5"));
        assertFalse(Screens.page(screen, R.id.wv).contains("Elimination"));
        // x+y=1, x−2y=0: 3y = 1 → y = 0.333 (3 places), x = 1 − 0.333
        assertEquals("Answer:\nx = 0.667\ny = 0.333", simultaneous(screen, "1", "1", "1", "1", "-2", "0"));
        // Identical equations are refused outright.
        assertEquals("Both the equations are same. Please enter different equations.",
                simultaneous(screen, "1", "1", "2", "1", "1", "2"));
        // The left sides are the same but the constants 2 and 5 differ: parallel lines.
        assertEquals("No solution exists. The equations seems to be not proper.",
                simultaneous(screen, "1", "1", "2", "1", "1", "5"));
        // x+y=2 and 2x+2y=4 are the same line
        assertTrue(simultaneous(screen, "1", "1", "2", "2", "2", "4")
                .endsWith("Both the equations are same. Please enter different equations."));
        // Both b coefficients are zero, so there is no y term anywhere.
        assertEquals("Please enter atleast one Y value", simultaneous(screen, "1", "0", "2", "2", "0", "5"));
        // a1 = b1 = 0 leaves equation 1 with no unknown.
        assertEquals("Equation 1 is not proper", simultaneous(screen, "0", "0", "2", "2", "1", "5"));
        // One click flags both the non-number b1 and the empty c2, and no solution text is shown.
        assertEquals("", simultaneous(screen, "1", "a", "2", "2", "1", ""));
        assertEquals("Please enter valid value", String.valueOf(Screens.error(screen, R.id.yValue)));
        assertEquals("Please enter valid value", String.valueOf(Screens.error(screen, R.id.cValue1)));
    }

    // ---- Linear equation ax + b = 0

    private static String linear(Fragment screen, String a, String b) {
        // b is typed into the conValue field.
        Screens.type(screen, R.id.xValue, a);
        Screens.type(screen, R.id.conValue, b);
        Screens.click(screen, R.id.solve);
        return Screens.text(screen, R.id.solution);
    }

    @Test
    public void solvesALinearEquation() {
        // 2x + 4 = 0 → x = −4/2 = −2
        String text = linear(Screens.open(R.id.equation_btn, "Linear Equations"), "2", "4");
        assertTrue(text.startsWith("Answer:\nx = -2\n"));
        // The steps subtract b from both sides; the double space after 2x is part of the expected
        // text.
        assertTrue(text.contains("2x  + 4 - 4 = 0 - 4"));
    }

    @Test
    public void linearEquationRules() {
        Fragment screen = Screens.open(R.id.equation_btn, "Linear Equations");
        // a constant of 100 is written plainly, not 1E+2
        assertTrue(linear(screen, "2", "100").contains("= 0 - 100\n"));
        // 3x − 1 = 0 → x = 1/3, rounded to 3 places
        String text = linear(screen, "3", "-1");
        assertTrue(text.startsWith("Answer:\nx = 0.333\n"));
        // With a negative b the step adds its magnitude back instead.
        assertTrue(text.contains("3x -1+1 = 0 + 1"));
        // x + 0 = 0 shows the answer alone
        assertEquals("Answer:\nx = 0\n\n", linear(screen, "1", "0"));
        // "0.0" counts as a zero a, and the empty b is checked in the same click.
        assertEquals("", linear(screen, "0.0", ""));
        assertEquals("Please enter non zero value", String.valueOf(Screens.error(screen, R.id.xValue)));
        assertEquals("Please Enter valid value", String.valueOf(Screens.error(screen, R.id.conValue)));
    }

    // ---- Quadratic equation ax² + bx + c = 0

    private static String quadratic(Fragment screen, String a, String b, String c) {
        Screens.type(screen, R.id.aValue, a);
        Screens.type(screen, R.id.bValue, b);
        Screens.type(screen, R.id.cValue, c);
        Screens.click(screen, R.id.solve);
        return Screens.text(screen, R.id.solution);
    }

    private static Fragment quadraticScreen() {
        return Screens.open(R.id.equation_btn, "Quadratic Equations");
    }

    @Test
    public void solvesAQuadraticWithRealRoots() {
        // x² − 5x + 6 = (x − 3)(x − 2): D = 25 − 24 = 1, x = (5 ± 1)/2
        Fragment screen = quadraticScreen();
        // Distinct rational roots print as doubles such as 3.0, with the larger root first.
        assertEquals("Roots:\n3.0\n2.0", quadratic(screen, "1", "-5", "6"));
        String page = Screens.page(screen, R.id.wv);
        assertTrue(page.contains("Solving using factorisation"));
        // The factorised roots appear in the page with separate $ delimiters.
        assertTrue(page.contains("$x = 3$  or  $ x = 2$"));
    }

    /**
     * A double root prints with six decimals, unlike the distinct roots printed as 3.0 and 2.0.
     */
    @Test
    public void solvesAQuadraticWithADoubleRoot() {
        // 0.5x² + x + 0.5: D = 1 − 4·0.5·0.5 = 0.00, x = −1/(2·0.5) = −1
        assertEquals("Roots:\n-1.000000\n-1.000000", quadratic(quadraticScreen(), "0.5", "1.0", "0.5"));
    }

    @Test
    public void solvesAQuadraticWithComplexRoots() {
        // x² + 4 = 0: D = −16, √D = 4i, x = ±4i/2
        Fragment screen = quadraticScreen();
        assertEquals("Roots:\n2.000000i\n-2.000000i", quadratic(screen, "1", "0", "4"));
        assertTrue(Screens.page(screen, R.id.wv).contains("{0\u00b14i}/{2}"));
        // x² + 2x + 5: D = 4 − 20 = −16, x = (−2 ± 4i)/2
        assertEquals("Roots:\n-1.000000+2.000000i\n-1.000000-2.000000i", quadratic(screen, "1", "2", "5"));
    }

    @Test
    public void quadraticRules() {
        Fragment screen = quadraticScreen();
        // 2x² + 4x − 6 = 2(x² + 2x − 3): D = 4 + 12 = 16, x = (−2 ± 4)/2
        assertEquals("Roots:\n1.0\n-3.0", quadratic(screen, "2", "4", "-6"));
        // The common factor 2 is taken out before factorising.
        assertTrue(Screens.page(screen, R.id.wv).contains("2(x^2+2x-3)=0"));
        // x² + x − 1: x = (−1 ± √5)/2 = 0.61803, −1.61803
        assertEquals("Roots:\n0.61803\n-1.61803", quadratic(screen, "1", "1", "-1"));
        // a whole ac with a fractional a is not factorised: 0.5x² + 3x + 4, D = 1, x = −3 ± 1
        assertEquals("Roots:\n-2.0\n-4.0", quadratic(screen, "0.5", "3", "4"));
        // Factorisation is skipped for this input, so the page has no such heading.
        assertFalse(Screens.page(screen, R.id.wv).contains("factorisation"));
        // A zero a and a non-number b are both flagged by one click.
        assertEquals("", quadratic(screen, "0", "x", "1"));
        assertEquals("Please enter non zero value", String.valueOf(Screens.error(screen, R.id.aValue)));
        assertEquals("Please enter valid value", String.valueOf(Screens.error(screen, R.id.bValue)));
    }

    // ---- Complex numbers (a ± bi) op (c ± di); the b and d fields hold magnitudes, signs come from spinners

    private static Fragment complex(String operation, String a, String sign1, String b, String c, String sign2, String d) {
        // Opened with the home button alone, without a second menu argument.
        Fragment screen = Screens.open(R.id.complex_btn);
        Screens.select(screen, R.id.inputSpinner, operation);
        Screens.type(screen, R.id.firstA, a);
        Screens.select(screen, R.id.inputSpinner1, sign1);
        Screens.type(screen, R.id.firstB, b);
        // A null c marks a one-number operation such as Inverse; the second number's fields are
        // left untouched.
        if (c != null) {
            Screens.type(screen, R.id.secondA, c);
            Screens.select(screen, R.id.inputSpinner2, sign2);
            Screens.type(screen, R.id.secondB, d);
        }
        Screens.click(screen, R.id.btn);
        return screen;
    }

    private static String answer(Fragment screen) {
        String page = Screens.page(screen, R.id.wv);
        // The answer is the text after "Answer = " (9 characters) up to the next </h4>, with tags,
        // $ signs, the blueclass markup and braces removed. For example "$\cl'blueclass'{15}$"
        // reduces to "15".
        int start = page.indexOf("Answer = ");
        return page.substring(start + 9, page.indexOf("</h4>", start)).replaceAll("<[^>]*>|\\$|\\\\cl'blueclass'", "")
                .replace("{", "").replace("}", "").trim();
    }

    @Test
    public void addsComplexNumbers() {
        // (1 + 2i) + (3 − 4i) = 4 − 2i
        assertEquals("4-2i", answer(complex("Add( + )", "1", "+", "2", "3", "-", "4")));
    }

    @Test
    public void subtractsComplexNumbers() {
        // (1 + 2i) − (3 + 4i) = −2 − 2i
        assertEquals("-2-2i", answer(complex("Subtract( - )", "1", "+", "2", "3", "+", "4")));
    }

    @Test
    public void multipliesComplexNumbers() {
        // (1 + 2i)(3 + 4i) = 3 + 4i + 6i + 8i² = −5 + 10i
        assertEquals("-5 + 10i", answer(complex("Multiply( \u00d7 )", "1", "+", "2", "3", "+", "4")));
    }

    @Test
    public void dividesComplexNumbers() {
        // (1 + 2i)/(3 + 4i) = (1 + 2i)(3 − 4i)/25 = (11 + 2i)/25
        assertEquals("0.44 + 0.08i", answer(complex("Divide( \u00f7 )", "1", "+", "2", "3", "+", "4")));
    }

    /**
     * 3/25 = 0.12 and 4/25 = 0.16.
     */
    @Test
    public void invertsAComplexNumber() {
        // 1/(3 + 4i) = (3 − 4i)/25
        assertEquals("0.12 - 0.16i", answer(complex("Inverse", "3", "+", "4", null, null, null)));
    }

    @Test
    public void raisesIToAPower() {
        Fragment screen = Screens.open(R.id.complex_btn);
        Screens.select(screen, R.id.inputSpinner, "Power of i");
        // 10 = 4·2 + 2 → i² = −1; −7 = 4·(−2) + 1 → i; 8 = 4·2 → 1; 3 → −i
        String[][] cases = {{"10", "-1"}, {"-7", "i"}, {"8", "1"}, {"3", "-i"}};
        // The same screen is reused and the power retyped each round; the answer reads like "i^10
        // = -1".
        for (String[] power : cases) {
            Screens.type(screen, R.id.powerVal, power[0]);
            Screens.click(screen, R.id.btn);
            assertEquals("i^" + power[0] + " = " + power[1], answer(screen));
        }
    }

    @Test
    public void complexNumberRules() {
        // 1/(−2 + 4i) = (−2 − 4i)/20, each part reduced by a positive gcd: −1/10 − 1/5 i
        Fragment screen = complex("Inverse", "-2", "+", "4", null, null, null);
        assertEquals("-0.1 - 0.2i", answer(screen));
        // The page keeps the reduced fractions, and the decimal answer is their value.
        assertTrue(Screens.page(screen, R.id.wv).contains("{-1}/{10} - {1}/{5}i"));
        screen = complex("Add( + )", "1", "+", "0", "3", "+", "4");
        // A zero imaginary part is refused and the page stays hidden.
        assertEquals("Please enter non zero value", String.valueOf(Screens.error(screen, R.id.firstB)));
        assertEquals(View.GONE, screen.requireView().findViewById(R.id.wv).getVisibility());
        // An empty real part of the second number is refused.
        screen = complex("Multiply( \u00d7 )", "1", "+", "2", "", "+", "4");
        assertEquals("Please enter valid value", String.valueOf(Screens.error(screen, R.id.secondA)));
    }
}
