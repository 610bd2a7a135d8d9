/*
 * Drives the solid geometry screens and the formula pages under Robolectric, tapping through the
 * app the way a user does. Each solid test calls solid to open a screen from the Solid Geometry
 * menu with hand-worked inputs, then uses assertShows to check the numbers on the result WebView
 * page. On the same screen it then enters one bad value and uses assertRejected to check the
 * field's error text and that the result view is hidden. The formula test walks one table of
 * pages. After each row it presses back to the formula menu, so every row starts from the menu.
 */
package app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.app.basicmaths.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The solid geometry screens (values worked out by hand, one invalid entry each) and the formula
 * pages, each opened from the home grid as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class SolidAndFormulaScreensTest {

    /**
     * These are the error texts set on a field. VALID is for text that does not parse as a number
     * ("x", "", "two", "."), and POSITIVE is for zero or negative values (0, -4, -1), as the
     * invalid entries below pair them.
     */
    private static final String VALID = "Please enter valid value";
    private static final String POSITIVE = "Enter value greater than Zero";

    /**
     * Field ids are paired position by position with the typed values. The rejected-field checks
     * show this: the third value of "2", "3", "-4" is reported on inputValue3.
     */
    private static final int[] ONE = {R.id.inputValue};
    private static final int[] TWO = {R.id.inputValue1, R.id.inputValue2};
    private static final int[] THREE = {R.id.inputValue1, R.id.inputValue2, R.id.inputValue3};

    /** Opens a solid from the Solid Geometry menu, types the values and presses the button. */
    private static Fragment solid(String item, int[] ids, String... values) {
        Fragment screen = Screens.open(R.id.solidgeometry_btn, item);
        Screens.enter(screen, ids, values);
        return screen;
    }

    /**
     * Each expected fragment only has to be a substring of the page. The failure message carries
     * the whole page, so a difference in rounding or spacing can be seen.
     */
    private static void assertShows(Fragment screen, String... values) {
        String page = Screens.page(screen, R.id.wv);
        for (String value : values) {
            assertTrue(value + " in " + page, page.contains(value));
        }
    }

    /**
     * String.valueOf turns a missing error into the text "null" instead of a NullPointerException.
     * The WebView must be GONE, so a rejected entry hides the result that the earlier valid entry
     * showed.
     */
    private static void assertRejected(Fragment screen, int id, String error) {
        assertEquals(error, String.valueOf(Screens.error(screen, id)));
        assertEquals(View.GONE, screen.requireView().findViewById(R.id.wv).getVisibility());
    }

    @Test
    public void cone() {
        // slant √(3²+4²) = 5; lateral π·3·5 = 47.12389; TSA 28.27433 + 47.12389 = 75.39822;
        // V = 4·28.27433/3 = 37.69911
        Fragment screen = solid("Cone", TWO, "3", "4");
        // A radius of 3 and a height of 4 make the slant the 3-4-5 triangle, so every value traces
        // back to simple multiples of π.
        assertShows(screen, "Area =  75.39822", "Area =  47.12389", "Volume =  37.69911");
        // The second field is valid, but a first field of zero is still refused with POSITIVE.
        Screens.enter(screen, TWO, "0", "4");
        assertRejected(screen, R.id.inputValue1, POSITIVE);
    }

    @Test
    public void conicalFrustum() {
        // slant √((3−6)²+4²) = 5; lateral π(3+6)·5 = 45π = 141.37167; SA 9π+36π+45π = 90π = 282.74334;
        // V = 4/3·(9π+36π+18π) = 84π = 263.89378
        Fragment screen = solid("Conical Frustum", THREE, "3", "6", "4");
        assertShows(screen, "Area =  282.74334", "Area =  141.37167", "Volume =  263.89378");
        // Only the middle field is bad, and the error lands on inputValue2 rather than on the
        // first field.
        Screens.enter(screen, THREE, "3", "x", "4");
        assertRejected(screen, R.id.inputValue2, VALID);
    }

    @Test
    public void cube() {
        // 6·2² = 24, 4·2² = 16, 2³ = 8, √3·2 = 3.4641016 → 3.4641
        Fragment screen = solid("Cube", ONE, "2");
        // The trailing "}" ends each expected value, so "Area =  24}" would not match a page
        // showing 240. Whole results print without decimals, while the diagonal is cut to 4
        // places.
        assertShows(screen, "Area =  24}", "Area =  16}", "Volume =  8}", "= 3.4641 }");
        // An empty entry counts as not a valid value, not as zero.
        Screens.enter(screen, ONE, "");
        assertRejected(screen, R.id.inputValue, VALID);
    }

    @Test
    public void cuboid() {
        // 2(6+8+12) = 52, 2(2+3)·4 = 40, 2·3·4 = 24, √29 = 5.385165 → 5.38516
        Fragment screen = solid("Cuboid", THREE, "2", "3", "4");
        assertShows(screen, "Area =  52}", "Area =  40}", "Volume =  24}", "= 5.38516 }");
        // Only the third value is negative, and the error goes to inputValue3.
        Screens.enter(screen, THREE, "2", "3", "-4");
        assertRejected(screen, R.id.inputValue3, POSITIVE);
    }

    @Test
    public void cylinder() {
        // r=1, h=1: lateral 2π = 6.28319; TSA 2·3.14159 + 6.28319 = 12.56637; V = π = 3.14159
        Fragment screen = solid("Cylinder", TWO, "1", "1");
        assertShows(screen, "Area =  12.56637}", "Area =  6.28319}", "Volume =  3.14159}");
        Screens.enter(screen, TWO, "1", "0");
        // The radius is valid and the height is zero, so the rejection is on the second field.
        assertRejected(screen, R.id.inputValue2, POSITIVE);
    }

    @Test
    public void sphere() {
        // 4π·2² = 16π = 50.26548; 4/3·π·2³ = 32π/3 = 33.51032
        Fragment screen = solid("Sphere", ONE, "2");
        assertShows(screen, "Area =  50.26548}", "Volume =  33.51032}");
        // A negative radius gets POSITIVE, the same as zero, while a word such as "two" gets
        // VALID.
        Screens.enter(screen, ONE, "-1");
        assertRejected(screen, R.id.inputValue, POSITIVE);
    }

    @Test
    public void hemisphere() {
        // 3π·2² = 12π = 37.69911; 2π·2² = 8π = 25.13274; 2/3·π·2³ = 16π/3 = 16.75516
        Fragment screen = solid("Hemisphere", ONE, "2");
        assertShows(screen, "Area =  37.69911}", "Area =  25.13274}", "Volume =  16.75516}");
        Screens.enter(screen, ONE, "two");
        assertRejected(screen, R.id.inputValue, VALID);
    }

    @Test
    public void ellipsoid() {
        // ab=2, bc=6, ca=3: mean (2^1.6+6^1.6+3^1.6)/3 = 8.8039718…, 4π·8.8039718…^(1/1.6) = 48.93663;
        // V = 4/3·π·1·2·3 = 8π = 25.13274
        Fragment screen = solid("Ellipsoid", THREE, "1", "2", "3");
        assertShows(screen, "Area =  48.93663}", "Volume =  25.13274}");
        // small axes: each term 0.0001^1.6 ≈ 3.98E-7, a mean that 5 places would round to 0;
        // 4π·(0.0001^1.6)^(1/1.6) = 4π·0.0001 = 0.00126
        Screens.enter(screen, THREE, "0.01", "0.01", "0.01");
        assertShows(screen, "Area =  0.00126}");
        // The other two axes are valid, but a first axis of zero is refused.
        Screens.enter(screen, THREE, "0", "2", "3");
        assertRejected(screen, R.id.inputValue1, POSITIVE);
    }

    @Test
    public void pyramid() {
        // slant √(3²+4²) = 5; lateral 2·6·5 = 60; SA 60 + 6² = 96; V = 6²·4/3 = 48
        Fragment screen = solid("Pyramid", TWO, "6", "4");
        assertShows(screen, "Area =  96}", "Area =  60}", "Volume =  48}");
        // A lone "." does not parse as a number, so it gets VALID rather than POSITIVE.
        Screens.enter(screen, TWO, "6", ".");
        assertRejected(screen, R.id.inputValue2, VALID);
    }

    @Test
    public void pyramidalFrustum() {
        // slant √(((4−2)/2)²+3²) = √10; lateral 2(4+2)√10 = 37.94733; SA 16+4+37.94733 = 57.94733;
        // V = 3/3·(16+4+√64) = 28
        Fragment screen = solid("Pyramidal Frustum", THREE, "4", "2", "3");
        // Besides the three results, the page must show the volume formula text "3h(a^2+ab+b^2)".
        assertShows(screen, "Area =  57.94733}", "Area =  37.94733}", "Volume =  28}", "3h(a^2+ab+b^2)");
        // The page text must not contain "ab_" anywhere.
        assertFalse(Screens.page(screen, R.id.wv).contains("ab_"));
        Screens.enter(screen, THREE, "4", "2", "0");
        assertRejected(screen, R.id.inputValue3, POSITIVE);
    }

    /** {menu button, panel button or null, WebView id, a formula the page shows}. */
    private static final Object[][] FORMULA_PAGES = {
            {"Polynomial Formulas", null, R.id.wv, "(a+b) ^ 2 = a^2 + 2ab + b^2"},
            {"Equation Formulas", null, R.id.wv, "x={-b±√{b^2-4ac}}/{2a}"},
            {"Profit-Loss Formulas", null, R.id.wv, "\\text'Profit %'= (SP-CP)/{CP} × 100"},
            {"Interest Formulas", null, R.id.wv, "Interest(I) = {P \\:×\\: r \\:×\\: t}/{100}"},
            {"Logarithm Formulas", null, R.id.wv, "log_a1 = 0"},
            {"Power Formulas", null, R.id.wv, "x^a x^b = x^(a+b)"},
            {"Series Formulas", null, R.id.wv, "Term(a_n)=a+(n-1)d"},
            {"Permutations-Combinations Formulas", null, R.id.wv, "{n!}/{r!(n-r)!}"},
            {"Probability Formulas", null, R.id.wv, "P'(A) = 1 - P(A)"},
            {"Statistics Formulas", "Sample", R.id.wv2, "(x_i-x\u2196{-})^2}/{n-1}"},
            {"Trigonometry Formulas", "Inverse of -x", R.id.wv8, "cos^{-1}(-x)= π-cos^{-1}x", "sec^{-1}(-x)= π-sec^{-1}x"},
            {"Trigonometry Formulas", "Quadrants", R.id.wv10, "cosec(π - θ) = cosecθ", "cosec(π + θ) = - cosecθ",
                    "cosec(2π - θ) = - cosecθ"},
            {"Plane Geometry Formulas", "Right Triangle", R.id.wv7, "tan\\;β = {Base}/{Height} = b/a"},
            {"Solid Geometry Formulas", "Pyramidal Frustum", R.id.wv10, "Volume = {1}/3h(a^2+ab+b^2)"},
    };

    @Test
    public void eachFormulaPageOpensWithItsPage() {
        // The formula menu is opened from the home grid only once. Each later row reaches it again
        // through the back stack.
        Fragment menu = Screens.openFromGrid(R.id.formula_btn);
        // The activity is kept because menu is reassigned after each back press and has to be
        // fetched from the activity again.
        MainActivity activity = (MainActivity) menu.requireActivity();
        for (Object[] row : FORMULA_PAGES) {
            // row[0] names the menu item. openItem on the menu returns the page fragment that the
            // rest of the row is checked on.
            Fragment screen = Screens.openItem(menu, (String) row[0]);
            // The table is Object[][], so the WebView id comes back boxed and is unboxed here.
            int id = (Integer) row[2];
            // A row with a panel name first opens that panel inside the page, and the panel's
            // WebView must then be VISIBLE before it is read. A row with null reads the main wv
            // directly.
            if (row[1] != null) {
                Screens.openItem(screen, (String) row[1]);
                assertEquals(row[1] + " shows its panel", View.VISIBLE, screen.requireView().findViewById(id).getVisibility());
            }
            String page = Screens.page(screen, id);
            // Every element from index 3 on is an expected formula, so a row can list several, as
            // the Trigonometry rows do.
            for (int i = 3; i < row.length; i++) {
                assertTrue(row[0] + ": " + row[i], page.contains((String) row[i]));
            }
            // Pressing back and then waiting with Screens.idle lets the navigation finish.
            // Screens.current can then return the fragment now shown, and the next row opens its
            // item from it. The two Trigonometry rows rely on this because they open the same menu
            // item twice.
            activity.onBackPressed();
            Screens.idle();
            menu = Screens.current(activity);
        }
    }
}
