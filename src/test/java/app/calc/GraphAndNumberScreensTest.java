/*
 * Tests open each graph and number screen through the Screens helpers, fill its fields, press its
 * button and then read back what it shows. Results come back as drawn GraphView series, page text,
 * error text on a field, or view visibility. Each test reuses one screen object from start to end,
 * so inputs and spinner choices made early in a test stay set for its later steps. The private
 * helpers draw, power and irrational each fix the order of typing, selecting and clicking for one
 * screen.
 */
package app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.app.basicmaths.R;
import com.app.basicmaths.Screens;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.Series;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The graph screens, the line through two points and the number screens (roots, squares, powers,
 * irrational numbers, fraction and decimal), each opened from the home grid as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class GraphAndNumberScreensTest {

    /**
     * X and Y list the row ids in matching order, so index i pairs the x and y field of one point.
     */
    private static final int[] X = {R.id.x1inputValue, R.id.x2inputValue, R.id.x3inputValue};
    private static final int[] Y = {R.id.y1inputValue, R.id.y2inputValue, R.id.y3inputValue};

    /** Types the points into the Data Graph rows, picks the graph type and draws. */
    private static void draw(Fragment screen, String type, String... xy) {
        // Every one of the three rows is written, and rows with no pair get "", so points left
        // from an earlier draw on the same screen are cleared. For example, draw(screen, "Point",
        // "1", "2") puts (1,2) in row 0 and blanks rows 1 and 2.
        for (int i = 0; i < 3; i++) {
            Screens.type(screen, X[i], 2 * i < xy.length ? xy[2 * i] : "");
            Screens.type(screen, Y[i], 2 * i < xy.length ? xy[2 * i + 1] : "");
        }
        // The graph type is chosen before the click, so the draw that the click starts uses it.
        Screens.select(screen, R.id.graphType, type);
        Screens.click(screen, R.id.drawGraph);
    }

    private static GraphView graph(Fragment screen, int id) {
        // requireView throws IllegalStateException when the fragment has no view. findViewById is
        // generic here, so a view of another type would fail with a cast error at the caller.
        return screen.requireView().findViewById(id);
    }

    private static int visibility(Fragment screen, int id) {
        return screen.requireView().findViewById(id).getVisibility();
    }

    /** The points of a series, in their order. */
    private static List<DataPoint> points(Series<?> series) {
        List<DataPoint> points = new ArrayList<>();
        // The window from -1000 to 1000 takes in every x that these tests use, including the
        // equation samples from -10 to 10. The cast holds because every series drawn here holds
        // DataPoint values.
        Iterator<?> values = series.getValues(-1000, 1000);
        while (values.hasNext()) {
            points.add((DataPoint) values.next());
        }
        return points;
    }

    @Test
    public void dataGraphDrawsTheEnteredPointsInOrderOfX() {
        Fragment screen = Screens.open(R.id.graph_btn, "Data Graph");
        // The points go in out of x order, so the test checks that the screen sorts them rather
        // than keeping the typed order.
        draw(screen, "Line", "3", "9", "1", "1", "2", "4");
        GraphView line = graph(screen, R.id.lgraph);
        assertEquals(View.VISIBLE, visibility(screen, R.id.lLayout));
        List<DataPoint> points = points(line.getSeries().get(0));
        assertEquals(3, points.size());
        // sorted by x: (1,1), (2,4), (3,9); the view ends at 1.5 × the largest x and y
        assertEquals(1, points.get(0).getX(), 0);
        assertEquals(9, points.get(2).getY(), 0);
        // Worked: the largest x is 3 and the largest y is 9, so 3 × 1.5 = 4.5 and 9 × 1.5 = 13.5.
        assertEquals(4.5, line.getViewport().getMaxX(false), 1e-9);
        assertEquals(13.5, line.getViewport().getMaxY(false), 1e-9);
    }

    @Test
    public void dataGraphTypesAndErrors() {
        Fragment screen = Screens.open(R.id.graph_btn, "Data Graph");
        // Bar: the bars follow a one-point line at (0,0)
        draw(screen, "Bar", "1", "2", "2", "-3");
        assertEquals(View.VISIBLE, visibility(screen, R.id.bLayout));
        assertEquals(2, graph(screen, R.id.bgraph).getSeries().size());
        // negative data: the view starts 2 below the smallest y
        assertEquals(-5, graph(screen, R.id.bgraph).getViewport().getMinY(false), 1e-9);

        // Only one pair is given, so rows 1 and 2 are blanked and exactly one point stays.
        draw(screen, "Point", "1", "2");
        assertEquals(View.VISIBLE, visibility(screen, R.id.pLayout));
        assertEquals(1, points(graph(screen, R.id.pgraph).getSeries().get(0)).size());

        // a repeated negative x on a line is moved right a little: -2 + 2·0.00085 = -1.9983
        draw(screen, "Line", "-2", "1", "-2", "3", "1", "2");
        assertEquals(View.VISIBLE, visibility(screen, R.id.lLayout));
        // After sorting, the points are (-2,1), (-1.9983,3) and (1,2). Index 1 is the second -2,
        // which was shifted so that two points do not share an x.
        assertEquals(-1.9983, points(graph(screen, R.id.lgraph).getSeries().get(0)).get(1).getX(), 1e-9);

        // With no pairs given, all three rows are blanked.
        draw(screen, "Line");
        assertEquals("Please Enter at least one Data", Screens.text(screen, R.id.message));

        // The "x" in y1 does not parse. The error goes on that field, and the line layout, shown
        // by the draw before, is hidden again with GONE.
        draw(screen, "Line", "1", "x");
        assertEquals("Please enter valid value", String.valueOf(Screens.error(screen, R.id.y1inputValue)));
        assertEquals(View.GONE, visibility(screen, R.id.lLayout));
    }

    @Test
    public void equationGraphOfOneOverXHasAGapAtZero() {
        Fragment screen = Screens.open(R.id.graph_btn, "Equation Graph");
        Screens.type(screen, R.id.inputValue, "1 ÷ X");
        Screens.click(screen, R.id.button_drawGraph);
        assertEquals(View.VISIBLE, visibility(screen, R.id.graph));
        assertEquals(View.GONE, visibility(screen, R.id.inputError));
        // X from -10 to 10 in steps of 0.1: 201 points; 1 ÷ 2 = 0.5, and no value at X = 0
        List<DataPoint> points = points(graph(screen, R.id.graph).getSeries().get(0));
        // Worked: (10 - (-10)) / 0.1 + 1 = 201 samples.
        assertEquals(201, points.size());
        // Index 120 is X = -10 + 120 × 0.1 = 2.
        assertEquals(0.5, points.get(120).getY(), 1e-12);
        assertEquals(0, points.get(100).getX(), 1e-12);
        // The sample at X = 0 holds NaN rather than an infinity, so the drawn line breaks there.
        assertTrue(Double.isNaN(points.get(100).getY()));
    }

    @Test
    public void equationGraphRulesAndErrors() {
        Fragment screen = Screens.open(R.id.graph_btn, "Equation Graph");
        // a minus before X at a negative sample: at X = -10, - X = 10
        Screens.type(screen, R.id.inputValue, " - X");
        Screens.click(screen, R.id.button_drawGraph);
        assertEquals(10, points(graph(screen, R.id.graph).getSeries().get(0)).get(0).getY(), 1e-12);

        // An empty expression is reported in the inputError text view, not as an error on the
        // field.
        Screens.type(screen, R.id.inputValue, "");
        Screens.click(screen, R.id.button_drawGraph);
        assertEquals("Please Enter Expression", Screens.text(screen, R.id.inputError));

        // Two operators in a row make the expression invalid. The graph is then INVISIBLE, while
        // the data graph uses GONE.
        Screens.type(screen, R.id.inputValue, "X × × 2");
        Screens.click(screen, R.id.button_drawGraph);
        assertEquals("Expression is incorrect", String.valueOf(Screens.error(screen, R.id.inputValue)));
        assertEquals(View.INVISIBLE, visibility(screen, R.id.graph));
    }

    @Test
    public void lineThroughTwoPoints() {
        Fragment screen = Screens.open(R.id.planegeometry_btn, "Line");
        Screens.type(screen, R.id.x1inputValue, "1");
        Screens.type(screen, R.id.y1inputValue, "2");
        Screens.type(screen, R.id.x2inputValue, "5");
        Screens.type(screen, R.id.y2inputValue, "5");
        // Worked: the differences are 5 - 1 = 4 in x and 5 - 2 = 3 in y.
        Screens.click(screen, R.id.btn);
        // √(4²+3²) = 5; mid-point ((1+5)/2, (2+5)/2) = (3, 3.5); slope 3/4 = 0.75; tan⁻¹ 0.75 = 36.8699°
        String page = Screens.page(screen, R.id.wv);
        // The closing brace matched right after each value makes sure the value ends there, so
        // "5}" would not match a value such as "5.0".
        assertTrue(page, page.contains("Distance = 5}"));
        assertTrue(page, page.contains("Mid-Point = (3,3.5)}"));
        assertTrue(page, page.contains("= 0.75}"));
        assertTrue(page, page.contains("Inclination(\u03b8) = 36.8699\u00b0}"));

        // the same point twice, written differently
        Screens.type(screen, R.id.x2inputValue, "1.0");
        Screens.type(screen, R.id.y2inputValue, "2.00");
        Screens.click(screen, R.id.btn);
        assertEquals(View.VISIBLE, visibility(screen, R.id.inputError));
        assertEquals("Please Enter Different Points", Screens.text(screen, R.id.inputError));
    }

    @Test
    public void roots() {
        Fragment screen = Screens.open(R.id.powers_btn, "Square Roots and Cube Roots");
        Screens.type(screen, R.id.inputValue, "-8");
        Screens.click(screen, R.id.btn);
        // √8 = 2.8284271247461900976…, so √-8 is that times i; ∛-8 = -2
        String page = Screens.page(screen, R.id.wv);
        // The root is printed with 15 decimals, and its trailing 0 is kept.
        assertTrue(page, page.contains("√{-8} = 2.828427124746190i$$"));
        assertTrue(page, page.contains("√^3{-8} = -2$$"));

        // A word is refused with the same message that a badly formed number gets.
        Screens.type(screen, R.id.inputValue, "four");
        Screens.click(screen, R.id.btn);
        assertEquals("Please enter valid number", String.valueOf(Screens.error(screen, R.id.inputValue)));
        assertEquals(View.INVISIBLE, visibility(screen, R.id.wv));

        // past the range of a double, whose root would be Infinity
        Screens.type(screen, R.id.inputValue, "1e400");
        Screens.click(screen, R.id.btn);
        assertEquals("Please enter valid number", String.valueOf(Screens.error(screen, R.id.inputValue)));
    }

    @Test
    public void squaresAndCubes() {
        Fragment screen = Screens.open(R.id.powers_btn, "Squares and Cubes");
        Screens.type(screen, R.id.inputValue, "-1.5");
        Screens.click(screen, R.id.btn);
        // (-1.5)² = 2.25, (-1.5)³ = -3.375
        String page = Screens.page(screen, R.id.wv);
        assertTrue(page, page.contains("{-1.5} ^ {2} = 2.25$$"));
        assertTrue(page, page.contains("{-1.5} ^ {3} = -3.375$$"));

        // Empty input is refused with the same message as input that does not parse.
        Screens.type(screen, R.id.inputValue, "");
        Screens.click(screen, R.id.btn);
        assertEquals("Please enter valid number", String.valueOf(Screens.error(screen, R.id.inputValue)));
    }

    /**
     * power returns the page text for its checks. Some callers ignore that return and read the
     * field error instead.
     */
    private static String power(Fragment screen, String base, String exponent) {
        Screens.type(screen, R.id.inputValue1, base);
        Screens.type(screen, R.id.inputValue2, exponent);
        Screens.click(screen, R.id.btn);
        return Screens.page(screen, R.id.wv);
    }

    @Test
    public void powers() {
        Fragment screen = Screens.open(R.id.powers_btn, "Base To the Power Of Exponent");
        // 2^10 = 1024; 4^-0.5 = 1/√4 = 0.5
        assertTrue(power(screen, "2", "10").contains("{2} ^ {10} = 1024$$"));
        assertTrue(power(screen, "4", "-0.5").contains("{4} ^ {-0.5} = 0.5$$"));
        // 10^400 is past the range of a double
        assertTrue(power(screen, "10", "400").contains("The computation is very big"));
        // The base is valid, so the error lands on the exponent field, inputValue2, and the page
        // is hidden.
        power(screen, "2", "ten");
        assertEquals("Please enter valid number", String.valueOf(Screens.error(screen, R.id.inputValue2)));
        assertEquals(View.INVISIBLE, visibility(screen, R.id.wv));
    }

    /**
     * The option is chosen before the value is typed and the button pressed, so the calculation
     * uses the chosen option.
     */
    private static String irrational(Fragment screen, String option, String value) {
        Screens.select(screen, R.id.optionsSpinner, option);
        Screens.type(screen, R.id.inputValue, value);
        Screens.click(screen, R.id.btn);
        return Screens.page(screen, R.id.wv);
    }

    @Test
    public void irrationalNumbers() {
        // This screen is opened with only a button id and no title.
        Fragment screen = Screens.open(R.id.irrational_btn);
        // √2 = 1.41421356237309504880168872420969807…, 100 decimals in lines of 35 characters
        String page = irrational(screen, "Square Root", "2");
        // The first line has 35 characters: "1." plus 33 digits, then the line break.
        assertTrue(page, page.contains("√{2} = }$$<p style=\"color: white;text-align:center\">1.414213562373095048801688724209698<br/>"));
    }

    @Test
    public void irrationalNumberRules() {
        Fragment screen = Screens.open(R.id.irrational_btn);
        // ∛0.5 = 0.79370052598409973737585281963615…, and ∛-0.5 keeps its minus sign
        assertTrue(irrational(screen, "Cube Root", "-0.5").contains(">-0.79370052598409973737585281963615<br/>"));
        // a whole root is labelled: ∛8 = 2, √16 = 4
        assertTrue(irrational(screen, "Cube Root", "8").contains("√^3{8} = 2 ⇒\\;It\\;is \\;not \\;Irrational"));
        assertTrue(irrational(screen, "Square Root", "16").contains("√{16} = 4 ⇒\\;It\\;is \\;not \\;Irrational"));

        // Zero is refused even though its square root is defined. Only values above 0 pass.
        irrational(screen, "Square Root", "0");
        assertEquals("Please Enter Greater Than 0", String.valueOf(Screens.error(screen, R.id.inputValue)));

        // π with the first of the choices, 10: the first 10 + 1 characters of its digits, 3.141592653
        Screens.select(screen, R.id.optionsSpinner, "Famous Constants");
        Screens.select(screen, R.id.constantSpinner, "Pi(\u03c0)");
        Screens.click(screen, R.id.btn);
        assertTrue(Screens.page(screen, R.id.wv).contains(">3.141592653<br/>"));
    }

    @Test
    public void fractionToDecimalAndBack() {
        Fragment screen = Screens.open(R.id.converter_btn, "Fraction-Decimal Converter");
        // 0.25 = 25/100 = 1/4
        Screens.type(screen, R.id.inputValue, "0.25");
        Screens.click(screen, R.id.btn);
        assertEquals("Fraction:", Screens.text(screen, R.id.outputValueType));
        // The result is reduced to lowest terms, not left as 25/100.
        assertEquals("1/4", Screens.text(screen, R.id.outputValue));
        // -0.5 = -5/10 = -1/2, the sign on the numerator
        Screens.type(screen, R.id.inputValue, "-0.5");
        Screens.click(screen, R.id.btn);
        assertEquals("-1/2", Screens.text(screen, R.id.outputValue));
        // A second decimal point makes the input invalid.
        Screens.type(screen, R.id.inputValue, "1.2.3");
        Screens.click(screen, R.id.btn);
        assertEquals("Please enter valid decimal number", String.valueOf(Screens.error(screen, R.id.inputValue)));

        // 1/8 = 0.125
        Screens.select(screen, R.id.inputType, "FRACTION");
        Screens.type(screen, R.id.numValue, "1");
        Screens.type(screen, R.id.denoValue, "8");
        Screens.click(screen, R.id.btn);
        assertEquals("Decimal:", Screens.text(screen, R.id.outputValueType));
        assertEquals("0.125", Screens.text(screen, R.id.outputValue));
        // A zero denominator is refused on denoValue. This check is reached only after the valid
        // 1/8 case above has run.
        Screens.type(screen, R.id.denoValue, "0");
        Screens.click(screen, R.id.btn);
        assertEquals("Please enter non zero value", String.valueOf(Screens.error(screen, R.id.denoValue)));
    }
}
