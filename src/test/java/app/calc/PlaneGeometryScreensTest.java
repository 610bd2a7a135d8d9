/*
 * Robolectric tests that drive the plane geometry screens through the Screens helper and check
 * what each screen shows. A test opens a fragment by menu button and shape name, types values into
 * its input fields, presses Calculate, and then checks one of three things: substrings of the page
 * in the web view `wv`, the error on one input field, or the shared `errorText` view. The first
 * group checks one result per shape. The second group covers switching input kinds with spinners,
 * per-field validation, and inputs that pass validation but still form no shape. Several tests
 * reuse one fragment, so a spinner must be selected before the values it governs are entered.
 */
package app.calc;

import static org.junit.Assert.assertEquals;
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
 * The plane geometry screens, opened from the home grid and the Plane Geometry menu as a user does.
 * Values checked by hand; the app takes π = 3.1415926535 and rounds to 5 decimals HALF_UP.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaneGeometryScreensTest {

    /**
     * Every screen here is reached through `planegeometry_btn`. The shape is passed as its display
     * name, spaces included, as in "Cyclic Quadrilateral".
     */
    private static Fragment open(String shape) {
        return Screens.open(R.id.planegeometry_btn, shape);
    }

    /** Types the values into the fields in turn and presses Calculate. */
    /** Screens.enter, then the page shown. */
    private static String calculate(Fragment screen, int[] ids, String... values) {
        // `ids` and `values` pair up by position. The returned page text is matched by substring,
        // not parsed.
        Screens.enter(screen, ids, values);
        return Screens.page(screen, R.id.wv);
    }

    /**
     * These are the field-id sets for screens with one, two or four numbered inputs. Screens with
     * named fields (Triangle, Parallelogram, Trapezoid) pass their own arrays inline.
     */
    private static final int[] ONE = {R.id.inputValue};
    private static final int[] TWO = {R.id.inputValue1, R.id.inputValue2};
    private static final int[] FOUR = {R.id.inputValue1, R.id.inputValue2, R.id.inputValue3, R.id.inputValue4};

    /**
     * Expected parts usually end with the closing brace of their jqMath group. That brace anchors
     * the end of the number, so "{Area = 12}" does not match "{Area = 120}" or "{Area = 12.5}".
     */
    private static void assertHas(String page, String... parts) {
        for (String part : parts) {
            assertTrue("missing " + part + " in " + page, page.contains(part));
        }
    }

    /** Every jqMath block "$$ ... $$" of the page opens as many braces as it closes. */
    private static void assertBalanced(String page) {
        // Splitting on "$$" puts text inside blocks at the odd indexes. For example, "a$$x{y}$$b"
        // gives ["a", "x{y}", "b"], and only "x{y}" is checked.
        String[] blocks = page.split("\\$\\$");
        for (int i = 1; i < blocks.length; i += 2) {
            String b = blocks[i];
            // Removing every "}" shortens the block by its count of closing braces, and removing
            // every "{" shortens it by its count of opening braces. The lengths are equal exactly
            // when the two counts match; nesting order is not checked. The block is the failure
            // message.
            assertEquals(b, b.replace("}", "").length(), b.replace("{", "").length());
        }
    }

    /**
     * This checks whole-screen errors, which appear in `errorText` rather than on an input field.
     * The view must be VISIBLE and its text must match exactly.
     */
    private static void assertShownError(Fragment screen, String message) {
        assertEquals(View.VISIBLE, screen.requireView().findViewById(R.id.errorText).getVisibility());
        assertEquals(message, Screens.text(screen, R.id.errorText));
    }

    // ---------------------------------------------------------------- one test a job

    @Test
    public void circle() {
        // π × 1² = 3.14159, 2π × 1 = 6.28319
        assertHas(calculate(open("Circle"), ONE, "1"), "{Area = 3.14159}", "{Perimeter = 6.28319}");
    }

    @Test
    public void semiCircle() {
        // π × 2² / 2 = 6.28319, π × 2 + 2 × 2 = 10.28319
        assertHas(calculate(open("SemiCircle"), ONE, "2"), "{Area = 6.28319}", "{Perimeter = 10.28319}");
    }

    @Test
    public void sector() {
        // r 2, θ 90°: 360/90 = 4; area 4π/4 = 3.14159; perimeter 4π/4 + 2 × 2 = 7.14159
        assertHas(calculate(open("Sector"), TWO, "2", "90"), "{Area = 3.14159}", "{Perimeter = 7.14159}");
    }

    @Test
    public void segment() {
        // r 2, θ 90°: area 3.14159 - 2² × sin 90° / 2 = 1.14159;
        // perimeter arc 3.14159 + chord 2 × 2 × sin 45° (2.828427) = 5.97002
        assertHas(calculate(open("Segment"), TWO, "2", "90"), "{Area = 1.14159}", "{Perimeter = 5.97002}");
    }

    @Test
    public void square() {
        // A side of 3 gives 3² = 9 and a perimeter of 4 × 3 = 12. The parts start at "=" or at the
        // formula, so they match regardless of the label before them.
        assertHas(calculate(open("Square"), ONE, "3"), "= 3^2 = 9}", "4 × 3 = 12}");
    }

    @Test
    public void rectangle() {
        // 3 × 4 = 12, 2 × (3 + 4) = 14
        assertHas(calculate(open("Rectangle"), TWO, "3", "4"), "{Area = 12}", "{Perimeter = 14}");
    }

    @Test
    public void rhombus() {
        // diagonals 6, 8: area 6 × 8 / 2 = 24; side √(3² + 4²) = 5; perimeter 20
        assertHas(calculate(open("Rhombus"), TWO, "6", "8"), "= 24}", "{side(a) = 5}", "{Perimeter = 20}");
    }

    @Test
    public void pentagon() {
        // apothem 2 / (2 tan 36°) = 1.37638; area 5 × 2 × 1.37638 / 2 = 6.8819; perimeter 10
        assertHas(calculate(open("Pentagon"), ONE, "2"), "{Area = 6.8819}", "5 × 2 = 10}");
    }

    @Test
    public void hexagon() {
        // apothem 2 / (2 tan 30°) = 1.73205; area 6 × 2 × 1.73205 / 2 = 10.3923; perimeter 12
        assertHas(calculate(open("Hexagon"), ONE, "2"), "{Area = 10.3923}", "6 × 2 = 12}");
    }

    @Test
    public void octagonUses22AndAHalfDegreesAndItsOwnTitle() {
        Fragment screen = open("Octagon");
        // apothem 1 / (2 tan 22.5°) = 1 / 0.828427 = 1.20711; area 8 × 1 × 1.20711 / 2 = 4.82844
        // (with 180/8 taken as 22°: 4.95016)
        assertHas(calculate(screen, ONE, "1"), "{Area = 4.82844}", "8 × 1 = 8}");
        // The title is read from the hosting MainActivity, not from the fragment.
        assertEquals("Octagon", Screens.title((MainActivity) screen.requireActivity()));
    }

    @Test
    public void polygon() {
        Fragment screen = open("Polygon");
        // n 4, a 3: apothem 3 / (2 tan 45°) = 1.5; area 4 × 3 × 1.5 / 2 = 9; perimeter 12
        assertHas(calculate(screen, TWO, "4", "3"), "{Area = 9}", "= 12}");
        // Besides the numbers, the Polygon screen must show `polygon_icon`.
        assertEquals(View.VISIBLE, screen.requireView().findViewById(R.id.polygon_icon).getVisibility());
    }

    @Test
    public void ellipse() {
        // area π × 5 × 3 = 47.12389; h = 2²/8² = 0.0625,
        // P = 8π(1 + 0.1875/(10 + √3.8125)) = 8π × 1.01569 = 25.52707
        assertHas(calculate(open("Ellipse"), TWO, "5", "3"), "{Area = 47.12389}", "{Perimeter = 25.52707}");
    }

    @Test
    public void cyclicQuadrilateral() {
        // 3, 4, 3, 4: s = 7, √(4 × 3 × 4 × 3) = 12, perimeter 14
        assertHas(calculate(open("Cyclic Quadrilateral"), FOUR, "3", "4", "3", "4"), "{Area = 12}", "= 14}");
    }

    @Test
    public void quadrilateral() {
        Fragment screen = open("Quadrilateral");
        // The angle goes in the fifth field, which FOUR does not cover, so it is typed before
        // `calculate` presses the button.
        Screens.type(screen, R.id.inputValue5, "180");
        // Bretschneider with θ = 180°: cos² 90° = 0, so √(4 × 3 × 4 × 3) = 12; perimeter 14
        assertHas(calculate(screen, FOUR, "3", "4", "3", "4"), "{Area = 12}", "= 14}");
    }

    @Test
    public void equilateralTriangle() {
        // a 2: area 0.43301 × 4 = 1.73204; perimeter 6; height 0.86603 × 2 = 1.73206
        assertHas(calculate(open("Equilateral Triangle"), ONE, "2"), "= 1.73204}", "= 6}", "= 1.73206}");
    }

    @Test
    public void isoscelesTriangle() {
        // a 5, b 6: h = √(4 × 25 - 36) / 2 = 4; area 6 × 4 / 2 = 12; perimeter 16
        assertHas(calculate(open("Isosceles Triangle"), TWO, "5", "6"), "{Area = 12}", "{Perimeter = 16}", "{Height = 4}");
    }

    @Test
    public void triangleFromThreeSides() {
        Fragment screen = open("Triangle");
        // Heron: s = 6, √(6 × 3 × 2 × 1) = 6; perimeter 12
        String page = calculate(screen, new int[] {R.id.inputSide1, R.id.inputSide2, R.id.inputSide3}, "3", "4", "5");
        // The Triangle screen's labels carry a space after the opening brace, "{ Area = 6}",
        // unlike the other shapes.
        assertHas(page, "{ Area = 6}", "{ Perimeter = 12}");
    }

    @Test
    public void trianglesThatCanNotBeFormed() {
        Fragment triangle = open("Triangle");
        // 1 + 2 is not longer than 3
        Screens.enter(triangle, new int[] {R.id.inputSide1, R.id.inputSide2, R.id.inputSide3}, "1", "2", "3");
        // Sides 1, 2 and 3 pass the per-field checks. The rejection appears in `errorText` instead
        // of on a field.
        assertShownError(triangle, "Triangle can't be formed for provided inputs");

        Fragment isosceles = open("Isosceles Triangle");
        Screens.enter(isosceles, TWO, "1", "3");
        assertShownError(isosceles, "Triangle can't be formed for provided inputs");
    }

    @Test
    public void rightTriangleFromBaseAndHeight() {
        // base 3, height 4: c = 5, area 6, perimeter 12, α = tan⁻¹(4/3) = 53.1301°, β = 36.8699°
        String page = calculate(open("Right Triangle"), TWO, "3", "4");
        // These parts copy the page exactly: no space before "×" in "(4× 3)" and none after "=" in
        // "=36.8699°". Changing the page's spacing breaks the match.
        assertHas(page, "{Hypotenuse(c) = 5}", "(4× 3) = 6}", "= 12}", "= 53.1301°", "=36.8699°");
    }

    @Test
    public void rightTriangleFromHeightThenBase() {
        Fragment screen = open("Right Triangle");
        // The two spinners set what `inputValue1` and `inputValue2` mean. Here the first field
        // becomes the height and the second the base.
        Screens.select(screen, R.id.inputSpinner1, "Height");
        Screens.select(screen, R.id.inputSpinner2, "Base");
        // height 4, base 3: the same triangle, α = tan⁻¹(4/3) = 53.1301° (swapped: 36.8699°)
        assertHas(calculate(screen, TWO, "4", "3"), "tan^{-1}({4}/3) = 53.1301°", "=36.8699°");
    }

    @Test
    public void parallelogramFromSidesAndAngle() {
        Fragment screen = open("Parallelogram");
        // 5 × 4 × sin 30° = 10; 2 × (5 + 4) = 18
        String page = calculate(screen, new int[] {R.id.inputA, R.id.inputB, R.id.inputAngle}, "5", "4", "30");
        assertHas(page, "{Area = 10}", "{Perimeter = 18}");
    }

    @Test
    public void trapezoidFromTopBaseAndHeight() {
        // (2 + 8) / 2 × 4 = 20
        assertHas(calculate(open("Trapezoid"), new int[] {R.id.inputValue1, R.id.inputValue2, R.id.inputValue3},
                "2", "8", "4"), "{Area = 20}");
    }

    @Test
    public void trapezoidStepsWithTheLongerSideOnTop() {
        Fragment screen = open("Trapezoid");
        Screens.select(screen, R.id.inputSpinner, "All Sides");
        // top 6, base 2, legs 2.5: swapped to b 6, t 2; s = 6.5;
        // area (8/4) × √((6.5-2)(6.5-6)(6.5-2-2.5)(6.5-2-2.5)) = 2 × √9 = 6; perimeter 13
        String page = calculate(screen, new int[] {R.id.inputTop, R.id.inputBase, R.id.inputLeft, R.id.inputRight},
                "6", "2", "2.5", "2.5");
        // "({6+2}/{6-2})" shows the base and top after the swap. (6 + 2) / (6 − 2) = 2 is the 8/4
        // factor of the area.
        assertHas(page, "{s = {6+2+2.5+2.5}/2 = 6.5}", "({6+2}/{6-2})", "{Area = 6}", "{Perimeter = 13}");
    }

    @Test
    public void formulasOfTriangleAndParallelogramAreBalanced() {
        Fragment triangle = open("Triangle");
        // "Base Height" switches the screen to the `inputBase` and `inputHeight` fields.
        Screens.select(triangle, R.id.inputSpinner, "Base Height");
        String page = calculate(triangle, new int[] {R.id.inputBase, R.id.inputHeight}, "3", "4");
        // The "$$" directly after the formula asserts that the formula closes its jqMath block.
        assertHas(page, "{Area= {1}/2 × base × height}$$", "{Area= 6}");
        assertBalanced(page);

        Fragment parallelogram = open("Parallelogram");
        // "Base and Height" is the Parallelogram's own label for the same mode.
        Screens.select(parallelogram, R.id.inputSpinner, "Base and Height");
        page = calculate(parallelogram, new int[] {R.id.inputBase, R.id.inputHeight}, "5", "4");
        assertHas(page, "{Area = 5 × 4 }$$", "{Area = 20}");
        assertBalanced(page);
    }

    // ---------------------------------------------------------------- rules the jobs rest on

    @Test
    public void triangleInputCases() {
        Fragment screen = open("Triangle");
        // The two modes use separate field ids: `inputSide_1` carries an underscore, unlike
        // `inputSide1` of the three-sides mode.
        int[] sas = {R.id.inputSide_1, R.id.inputSide_2, R.id.inputAngle};
        int[] asa = {R.id.inputSide, R.id.inputAngle1, R.id.inputAngle2};
        Screens.select(screen, R.id.inputSpinner, "Side Angle Side");
        // 3 × 4 × sin 90° / 2 = 6; third side √(9 + 16 - 0) = 5, perimeter 12
        assertHas(calculate(screen, sas, "3", "4", "90"), "{Area= 6}", "{ Perimeter = 12}");
        // `assertBalanced` rereads the page from the web view after the `calculate` above.
        assertBalanced(Screens.page(screen, R.id.wv));

        Screens.select(screen, R.id.inputSpinner, "Angle Side Angle");
        // a 2, 60°, 60°: 4 × (sin²60° / sin 120° = 0.8660) / 2 = 1.732; P = 2 × (1 + 1 + 1) = 6
        assertHas(calculate(screen, asa, "2", "60", "60"), "{Area= 1.732}", "{ Perimeter = 6}");
        assertBalanced(Screens.page(screen, R.id.wv));
        // 100° + 80° leave nothing for the third angle
        Screens.enter(screen, asa, "2", "100", "80");
        assertShownError(screen, "Triangle can't be formed for provided inputs");
    }

    @Test
    public void rightTriangleInputPairs() {
        // {first kind, value, second kind, value, the area line "(a× b) = ab/2" of the page}
        String[][] cases = {
                // 3-4-5: area 6
                {"Base", "3", "Hypotenuse", "5", "(4× 3) = 6}"},
                {"Hypotenuse", "5", "Base", "3", "(4× 3) = 6}"},
                {"Height", "4", "Hypotenuse", "5", "(4× 3) = 6}"},
                {"Hypotenuse", "5", "Height", "4", "(4× 3) = 6}"},
                // b 3: a = 3 tan 30° = 3 / tan 60° = 1.73205; area 2.59808
                {"Base", "3", "Angle Alpha(α)", "30", "(1.73205× 3) = 2.59808}"},
                {"Angle Alpha(α)", "30", "Base", "3", "(1.73205× 3) = 2.59808}"},
                {"Base", "3", "Angle Beta(β)", "60", "(1.73205× 3) = 2.59808}"},
                {"Angle Beta(β)", "60", "Base", "3", "(1.73205× 3) = 2.59808}"},
                // a 3: b = 3 / tan 30° = 3 tan 60° = 5.19615; area 7.79423
                {"Height", "3", "Angle Alpha(α)", "30", "(3× 5.19615) = 7.79423}"},
                {"Angle Alpha(α)", "30", "Height", "3", "(3× 5.19615) = 7.79423}"},
                {"Height", "3", "Angle Beta(β)", "60", "(3× 5.19615) = 7.79423}"},
                {"Angle Beta(β)", "60", "Height", "3", "(3× 5.19615) = 7.79423}"},
                // c 2: b = 2 cos 30° = 1.73205, a = 2 cos 60° = 1; area 0.86603
                {"Hypotenuse", "2", "Angle Alpha(α)", "30", "(1× 1.73205) = 0.86603}"},
                {"Angle Alpha(α)", "30", "Hypotenuse", "2", "(1× 1.73205) = 0.86603}"},
                {"Hypotenuse", "2", "Angle Beta(β)", "60", "(1× 1.73205) = 0.86603}"},
                {"Angle Beta(β)", "60", "Hypotenuse", "2", "(1× 1.73205) = 0.86603}"},
        };
        // One fragment serves all 16 cases. Each iteration reselects both spinners, so no case
        // depends on the kinds left by the previous one.
        Fragment screen = open("Right Triangle");
        for (String[] c : cases) {
            Screens.select(screen, R.id.inputSpinner1, c[0]);
            Screens.select(screen, R.id.inputSpinner2, c[2]);
            // `c[1]` goes to `inputValue1` and `c[3]` to `inputValue2`, following the order of the
            // two kinds. In every case the area line lists the height (a) before the base (b).
            assertHas(calculate(screen, TWO, c[1], c[3]), c[4]);
        }
    }

    @Test
    public void invalidEntriesAreFlaggedOnTheirField() {
        Fragment circle = open("Circle");
        // An empty field and a zero get different messages, both on the field itself.
        Screens.enter(circle, ONE, "");
        assertEquals("Please enter valid value", String.valueOf(Screens.error(circle, R.id.inputValue)));
        Screens.enter(circle, ONE, "0");
        assertEquals("Enter value greater than Zero", String.valueOf(Screens.error(circle, R.id.inputValue)));

        Fragment polygon = open("Polygon");
        // A polygon with 2 sides is flagged on `inputValue1`, the side-count field.
        Screens.enter(polygon, TWO, "2", "3");
        assertEquals("Please enter value greater than 2", String.valueOf(Screens.error(polygon, R.id.inputValue1)));

        Fragment ellipse = open("Ellipse");
        // The major axis is the first field. A minor of 5 against a major of 3 is flagged on the
        // second field.
        Screens.enter(ellipse, TWO, "3", "5");
        assertEquals("Minor should be less than Major", String.valueOf(Screens.error(ellipse, R.id.inputValue2)));

        for (String shape : new String[] {"Sector", "Segment"}) {
            Fragment screen = open(shape);
            // Sector and Segment share the same angle check, on `inputValue2`.
            Screens.enter(screen, TWO, "2", "361");
            assertEquals("Please enter value less than 360", String.valueOf(Screens.error(screen, R.id.inputValue2)));
        }

        Fragment quad = open("Quadrilateral");
        // An angle of exactly 360 is rejected on the fifth field.
        Screens.type(quad, R.id.inputValue5, "360");
        Screens.enter(quad, FOUR, "3", "4", "3", "4");
        assertEquals("please enter less than 360°", String.valueOf(Screens.error(quad, R.id.inputValue5)));

        Fragment parallelogram = open("Parallelogram");
        // An angle of exactly 180 is rejected, and the error is on `inputAngle`.
        Screens.enter(parallelogram, new int[] {R.id.inputA, R.id.inputB, R.id.inputAngle}, "5", "4", "180");
        assertEquals("please enter less than 180°", String.valueOf(Screens.error(parallelogram, R.id.inputAngle)));

        Fragment trapezoid = open("Trapezoid");
        // Equal top and base (4, 4) are flagged on the first field.
        Screens.enter(trapezoid, new int[] {R.id.inputValue1, R.id.inputValue2, R.id.inputValue3}, "4", "4", "2");
        assertEquals("Top and Base can't be same", String.valueOf(Screens.error(trapezoid, R.id.inputValue1)));

        Fragment right = open("Right Triangle");
        // Only the second kind is set to Hypotenuse. A first value equal to the hypotenuse (5, 5)
        // is flagged on `inputValue1`, so a leg must be strictly shorter.
        Screens.select(right, R.id.inputSpinner2, "Hypotenuse");
        Screens.enter(right, TWO, "5", "5");
        assertEquals("Enter lower value than Hypotenuse", String.valueOf(Screens.error(right, R.id.inputValue1)));
    }

    @Test
    public void shapesThatCanNotBeFormedShowAMessage() {
        // These inputs pass field validation yet describe no shape. Right Triangle and Cyclic
        // Quadrilateral replace the whole page with "something went wrong", while Trapezoid uses
        // `errorText`.
        Fragment right = open("Right Triangle");
        Screens.select(right, R.id.inputSpinner2, "Angle Alpha(α)");
        // no right triangle has a second angle of 90°
        assertEquals("something went wrong", calculate(right, TWO, "3", "90"));

        Fragment trapezoid = open("Trapezoid");
        Screens.select(trapezoid, R.id.inputSpinner, "All Sides");
        // legs 1 and 1 can't span the 6 between top 2 and base 8
        Screens.enter(trapezoid, new int[] {R.id.inputTop, R.id.inputBase, R.id.inputLeft, R.id.inputRight}, "2", "8", "1", "1");
        // With top 2 and base 8, the legs must cover a difference of 6. Legs 1 and 1 can't, so the
        // screen reports that it is unable to compute.
        assertShownError(trapezoid, "Unable to compute with the provided inputs");

        // 1 + 1 + 1 is shorter than 10
        assertEquals("something went wrong", calculate(open("Cyclic Quadrilateral"), FOUR, "1", "1", "1", "10"));
    }
}
