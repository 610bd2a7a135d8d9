/*
 * Drives the set, Venn, series, interest, EMI, discount, percentage and prime screens under
 * Robolectric, with each test working on one screen from Screens.open. A test picks a spinner
 * entry, types into fields and clicks the button, then reads the output text, a field error or the
 * HTML page. Later steps in a test reuse the same screen and keep earlier field values, so each
 * step retypes only what changes. The series and prime screens are read through awaitPage or
 * awaitTask, which poll until output appears; the others are read right after the click.
 */
package app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.app.basicmaths.R;
import com.app.basicmaths.Screens;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The set, Venn, series, interest, EMI, discount, percentage and prime screens, opened from the
 * home grid and their menus as a user does, with values worked out by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class SetsAndFinanceScreensTest {

    /** Waits, bounded, for a screen's background thread to post its result to the UI thread. */
    private static void awaitTask(BooleanSupplier shown) throws InterruptedException {
        // Checks the condition before each round and stops as soon as it holds, so at most 200
        // rounds of 50 ms, about 10 s of sleep, are spent. If it never holds the loop just ends
        // and the caller's assertion reports the failure.
        for (int i = 0; i < 200 && !shown.getAsBoolean(); i++) {
            // Sleeps first so the background thread can finish, then calls Screens.idle so its
            // posted result can reach the view before the next check.
            Thread.sleep(50);
            Screens.idle();
        }
    }

    /**
     * Treats a non-empty page as the sign that the task has finished, then reads the page again
     * for the caller. On timeout it returns the empty string and the caller's contains or equals
     * check fails.
     */
    private static String awaitPage(Fragment screen) throws InterruptedException {
        awaitTask(() -> !Screens.page(screen, R.id.wv).isEmpty());
        return Screens.page(screen, R.id.wv);
    }

    /**
     * Only View.VISIBLE counts, so a page left INVISIBLE or GONE by a failed validation reads as
     * not shown.
     */
    private static boolean shown(Fragment screen, int id) {
        return screen.requireView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    // ---- sets ----

    @Test
    public void singleSetPowerSet() {
        Fragment screen = Screens.open(R.id.set_btn, "Single Set");
        Screens.select(screen, R.id.inputSpinner, "Power Set");
        // The input has a space after the comma, yet the expected subsets hold plain a and b, so
        // surrounding spaces are dropped.
        Screens.type(screen, R.id.inputValue1, "a, b");
        Screens.click(screen, R.id.btn);
        // bit masks 00, 01, 10, 11
        assertEquals("{ {}, {a}, {b}, {a,b} }", Screens.text(screen, R.id.outputValue));
        // The label names the chosen operation and is checked apart from the value.
        assertEquals("Power Set: P(A)", Screens.text(screen, R.id.outputLabel));
    }

    /**
     * Single-set checks on one screen: proper subsets, the 10-value cap, and Complement's need for
     * a universal set.
     */
    @Test
    public void singleSetRules() {
        Fragment screen = Screens.open(R.id.set_btn, "Single Set");
        // {a,b} has 2² = 4 subsets; the proper ones drop {a,b} itself, leaving 3.
        Screens.select(screen, R.id.inputSpinner, "All Proper Subsets");
        Screens.type(screen, R.id.inputValue1, "a,b");
        Screens.click(screen, R.id.btn);
        assertEquals("{}, {a}, {b}", Screens.text(screen, R.id.outputValue));

        // Eleven values are one over the cap, so the error lands on the first field instead of an
        // output.
        Screens.type(screen, R.id.inputValue1, "1,2,3,4,5,6,7,8,9,10,11");
        Screens.click(screen, R.id.btn);
        assertEquals("Maximum 10 values allowed for the operation All Proper Subsets",
                String.valueOf(Screens.error(screen, R.id.inputValue1)));

        // With the second field still empty, Complement reports the missing universal set on
        // inputValue2. Only after the universal set is typed does it compute U minus A.
        Screens.select(screen, R.id.inputSpinner, "Complement");
        Screens.type(screen, R.id.inputValue1, "2,4");
        Screens.click(screen, R.id.btn);
        assertEquals("Please enter Universal Set Values", String.valueOf(Screens.error(screen, R.id.inputValue2)));
        Screens.type(screen, R.id.inputValue2, "1,2,3,4,5");
        Screens.click(screen, R.id.btn);
        // U - A = {1,3,5}
        assertEquals("{ 1,3,5 }", Screens.text(screen, R.id.outputValue));
    }

    @Test
    public void doubleSetUnion() {
        Fragment screen = Screens.open(R.id.set_btn, "Double Set");
        Screens.select(screen, R.id.inputSpinner, "A U B");
        // typeAll pairs ids with values by position, here A = {1,2,3} and B = {3,4}.
        Screens.typeAll(screen, new int[] {R.id.inputValue1, R.id.inputValue2}, "1,2,3", "3,4");
        Screens.click(screen, R.id.btn);
        assertEquals("{ 1,2,3,4 }", Screens.text(screen, R.id.outputValue));
        // No spaces around the colon in the expected label.
        assertEquals("Union:A U B", Screens.text(screen, R.id.outputLabel));
    }

    @Test
    public void doubleSetRules() {
        Fragment screen = Screens.open(R.id.set_btn, "Double Set");
        // Both sets are typed once and kept through the later steps unless a step retypes one.
        Screens.typeAll(screen, new int[] {R.id.inputValue1, R.id.inputValue2}, "1,2,3", "3,4");
        // (A - B) U (B - A) = {1,2} U {4}
        Screens.select(screen, R.id.inputSpinner, "A \u0394 B");
        Screens.click(screen, R.id.btn);
        assertEquals("{ 1,2,4 }", Screens.text(screen, R.id.outputValue));

        // Only A is retyped, so A = {1,2} and B stays {3,4}. The product lists 2 × 2 = 4 pairs,
        // ordered by A first, then B.
        Screens.select(screen, R.id.inputSpinner, "A \u00d7 B");
        Screens.type(screen, R.id.inputValue1, "1,2");
        Screens.click(screen, R.id.btn);
        assertEquals("{ (1,3),(1,4),(2,3),(2,4) }", Screens.text(screen, R.id.outputValue));

        // A U B is now {1,2,3,4}, and on this screen the universal set goes in the third field.
        // With that field empty, the error appears there.
        Screens.select(screen, R.id.inputSpinner, "(A U B)'");
        Screens.click(screen, R.id.btn);
        assertEquals("Please enter Universal Set Values", String.valueOf(Screens.error(screen, R.id.inputValue3)));
        // U - {1,2,3,4}
        Screens.type(screen, R.id.inputValue3, "1,2,3,4,5,6");
        Screens.click(screen, R.id.btn);
        assertEquals("{ 5,6 }", Screens.text(screen, R.id.outputValue));

        // B is retyped to {1,2,3}, which holds all of A = {1,2} plus 3, so A is a proper subset.
        Screens.select(screen, R.id.inputSpinner, "Is A \u2286 B ?");
        Screens.type(screen, R.id.inputValue2, "1,2,3");
        Screens.click(screen, R.id.btn);
        assertTrue(Screens.text(screen, R.id.outputValue).contains("'A' is a proper Subset of 'B'"));
        // {2,1} equals A as a set despite the order, so the result is an improper subset.
        Screens.type(screen, R.id.inputValue2, "2,1");
        Screens.click(screen, R.id.btn);
        assertTrue(Screens.text(screen, R.id.outputValue).contains("Improper Subset"));
    }

    /**
     * The triple-set screen writes each expression under its own h4 heading in the page, not in
     * the output text.
     */
    @Test
    public void tripleSetUnions() {
        Fragment screen = Screens.open(R.id.set_btn, "Triple Set");
        Screens.select(screen, R.id.inputSpinner, "A U B , A U C, B U C , A U B U C");
        // A = {1,2}, B = {2,3}, C = {3,4}; the union of all three is {1,2,3,4}, and A U C happens
        // to give the same set.
        Screens.typeAll(screen, new int[] {R.id.inputValue1, R.id.inputValue2, R.id.inputValue3}, "1,2", "2,3", "3,4");
        Screens.click(screen, R.id.btn);
        // Read right after the click, with no wait: this screen builds its page without a
        // background task.
        String page = Screens.page(screen, R.id.wv);
        assertTrue(page.contains("<h4>A U B U C</h4><div style=\"border: thin solid black;\"><p style=\"color: blue;\">{ 1,2,3,4 }"));
        assertTrue(page.contains("<h4>A U C</h4><div style=\"border: thin solid black;\"><p style=\"color: blue;\">{ 1,2,3,4 }"));
    }

    @Test
    public void tripleSetRules() {
        Fragment screen = Screens.open(R.id.set_btn, "Triple Set");
        Screens.typeAll(screen, new int[] {R.id.inputValue1, R.id.inputValue2, R.id.inputValue3}, "1,2", "2,3", "3,4");
        // 1 and 4 lie in one set each, 2 and 3 in two, none in all three
        Screens.select(screen, R.id.inputSpinner, "A \u2206 B , A \u2206 C, B \u2206 C, A \u2206 B \u2206 C");
        Screens.click(screen, R.id.btn);
        // The three-way symmetric difference keeps elements in an odd number of sets, so 2 and 3,
        // each in two sets, drop out.
        assertTrue(Screens.page(screen, R.id.wv).contains("A \u2206 B \u2206 C</h4><div style=\"border: thin solid black;\"><p style=\"color: blue;\">{ 1,4 }"));

        // A × (B ∩ C) = {1,2} × {3}
        Screens.select(screen, R.id.inputSpinner, "A \u00d7 (B \u2229 C) or (A \u00d7 B) \u2229 (A \u00d7 C)");
        Screens.click(screen, R.id.btn);
        // B ∩ C = {3}, so the product pairs 1 and 2 with 3.
        assertTrue(Screens.page(screen, R.id.wv).contains("{ (1,3),(2,3) }"));

        // For three sets the universal set goes in the fourth field, which is checked empty first.
        Screens.select(screen, R.id.inputSpinner, "A' \u2229 B' \u2229 C' or (A U B U C)'");
        Screens.click(screen, R.id.btn);
        assertEquals("Please enter Universal Set Values", String.valueOf(Screens.error(screen, R.id.inputValue4)));
        Screens.type(screen, R.id.inputValue4, "1,2,3,4,5,6");
        Screens.click(screen, R.id.btn);
        // U minus {1,2,3,4} leaves {5,6}.
        assertTrue(Screens.page(screen, R.id.wv).contains("{ 5,6 }"));
    }

    @Test
    public void vennTwoSetsIntersectionFromUnion() {
        Fragment screen = Screens.open(R.id.set_btn, "Venn Diagram Problems");
        // This option takes n(A), n(B) and n(A U B) in the first three fields, in that order.
        Screens.select(screen, R.id.inputSpinner, "A, B and A U B");
        Screens.typeAll(screen, new int[] {R.id.inputValue1, R.id.inputValue2, R.id.inputValue3}, "10", "8", "15");
        Screens.click(screen, R.id.btn);
        String page = Screens.page(screen, R.id.wv);
        // 10 + 8 - 15 = 3; only A 10 - 3 = 7; only B 8 - 3 = 5
        assertTrue(page.contains("n(A \u2229 B) = 10 + 8 - 15 = 3"));
        // The expected text has no space before the second '=', matching the page as built.
        assertTrue(page.contains("= 10 - 3= 7"));
        assertTrue(page.contains("= 8 - 3= 5"));
    }

    /**
     * Two-set Venn checks: a union too large, solving for B, and a universal set that is too
     * small.
     */
    @Test
    public void vennTwoSetsRules() {
        Fragment screen = Screens.open(R.id.set_btn, "Venn Diagram Problems");
        Screens.select(screen, R.id.inputSpinner, "A, B and A U B");
        // A union of 20 is more than 10 + 8 = 18, which no overlap can give, so the third field
        // gets an error.
        Screens.typeAll(screen, new int[] {R.id.inputValue1, R.id.inputValue2, R.id.inputValue3}, "10", "8", "20");
        Screens.click(screen, R.id.btn);
        assertEquals("Can't be greater than (A + B) ie., 18", String.valueOf(Screens.error(screen, R.id.inputValue3)));

        // n(B) = 15 + 3 - 10 = 8
        Screens.select(screen, R.id.inputSpinner, "A, A U B and A \u2229 B");
        // Field order for this option is A, A U B, A ∩ B, so B is solved from the other three.
        Screens.typeAll(screen, new int[] {R.id.inputValue1, R.id.inputValue2, R.id.inputValue3}, "10", "15", "3");
        Screens.click(screen, R.id.btn);
        assertTrue(Screens.page(screen, R.id.wv).contains("n(B) = 15 + 3 - 10 = 8"));

        // consistent data: union 6 + 7 - 4 = 9 fits in U = 10, neither = 10 - 9 = 1
        Screens.select(screen, R.id.inputSpinner, "Universal(U), A, B and A \u2229 B");
        // The fourth field holds U, which must be at least the computed union of 9.
        Screens.typeAll(screen, new int[] {R.id.inputValue1, R.id.inputValue2, R.id.inputValue3, R.id.inputValue4},
                "6", "7", "4", "10");
        Screens.click(screen, R.id.btn);
        // The page must be visible, not only filled, since a rejected input hides it.
        assertTrue(shown(screen, R.id.wv));
        assertTrue(Screens.page(screen, R.id.wv).contains("n(A U B) = 6 + 7 - 4 = 9"));
        assertTrue(Screens.page(screen, R.id.wv).contains("= 10 - 9= 1"));
        // a union of 9 does not fit in U = 8
        Screens.type(screen, R.id.inputValue4, "8");
        Screens.click(screen, R.id.btn);
        assertEquals("Can't be less than (A + B - A \u2229 B) ie.,9", String.valueOf(Screens.error(screen, R.id.inputValue4)));
    }

    /**
     * Field order for the three-set screen: n(A), n(B), n(C), then A∩B, B∩C, A∩C and A∩B∩C.
     * typeAll fills them in this order.
     */
    private static final int[] VENN3 = {R.id.inputValueA, R.id.inputValueB, R.id.inputValueC,
            R.id.inputValueAB, R.id.inputValueBC, R.id.inputValueAC, R.id.inputValueABC};

    @Test
    public void vennThreeSetsOnlyA() {
        Fragment screen = Screens.open(R.id.set_btn, "Venn Diagram Problems(3 Sets)");
        Screens.select(screen, R.id.inputSpinner, "Only A (a)");
        // A∩B = 8, B∩C = 5, A∩C = 6, A∩B∩C = 3 with these values.
        Screens.typeAll(screen, VENN3, "20", "15", "12", "8", "5", "6", "3");
        Screens.click(screen, R.id.btn);
        // a = 20 - 8 - 6 + 3 = 9
        assertTrue(Screens.page(screen, R.id.wv).contains("Only A (a) = 9</h4>"));
    }

    @Test
    public void vennThreeSetsRules() {
        Fragment screen = Screens.open(R.id.set_btn, "Venn Diagram Problems(3 Sets)");
        // 20 + 15 + 12 - 8 - 5 - 6 + 3 = 31; outside the sets 40 - 31 = 9
        Screens.select(screen, R.id.inputSpinner, "(A U B U C)' or A' \u2229 B' \u2229 C'");
        Screens.typeAll(screen, VENN3, "20", "15", "12", "8", "5", "6", "3");
        // U has its own field, inputValueU, outside VENN3.
        Screens.type(screen, R.id.inputValueU, "40");
        Screens.click(screen, R.id.btn);
        assertTrue(Screens.page(screen, R.id.wv).contains("A' \u2229 B' \u2229 C' = 9</h4>"));

        // g = 31 + 8 + 5 + 6 - 20 - 15 - 12 = 3
        Screens.select(screen, R.id.inputSpinner, "A \u2229 B \u2229 C (g)");
        // The 31 typed into inputValueABC_ is the union size found in the previous step. Solving
        // for g with the other fields unchanged gives back the 3 already typed for A ∩ B ∩ C.
        Screens.type(screen, R.id.inputValueABC_, "31");
        Screens.click(screen, R.id.btn);
        assertTrue(Screens.page(screen, R.id.wv).contains("A \u2229 B \u2229 C (g) = 3</h4>"));

        // d + e + f = (20 + 15 + 12 + 3 - 31) - 3 × 3 = 10
        Screens.select(screen, R.id.inputSpinner, "Exactly Two of the Three(d + e + f)");
        // Clicks again with all fields kept from the previous step.
        Screens.click(screen, R.id.btn);
        assertTrue(Screens.page(screen, R.id.wv).contains("Exactly Two of the Three(d + e + f) = 10</h4>"));

        Screens.select(screen, R.id.inputSpinner, "Only A and B (d)");
        // 16 for A∩B is more than n(B) = 15, so that field is rejected.
        Screens.type(screen, R.id.inputValueAB, "16");
        Screens.click(screen, R.id.btn);
        assertEquals("Can't be greater than A or B", String.valueOf(Screens.error(screen, R.id.inputValueAB)));
    }

    // ---- series ----

    @Test
    public void arithmeticSeries() throws InterruptedException {
        // The series screen opens with no menu label and runs its work off the UI thread, so
        // results are read through awaitPage.
        Fragment screen = Screens.open(R.id.series_btn);
        Screens.select(screen, R.id.inputSpinner, "Arithmetic Progression(AP)");
        // Fields are first term 2, number of terms 4 and common difference 3, as the hand sums use
        // them.
        Screens.typeAll(screen, new int[] {R.id.inputValue1, R.id.inputValue2, R.id.inputValue3}, "2", "4", "3");
        Screens.click(screen, R.id.btn);
        String page = awaitPage(screen);
        // a_4 = 2 + 3 × 3 = 11; s_4 = 4 × (2 + 11) / 2 = 26
        assertTrue(page.contains("a_n = 11}"));
        // The page lists every term joined by plus signs before the sum.
        assertTrue(page.contains("s_n = 2+5+8+11}"));
        assertTrue(page.contains("s_n = 26}"));
    }

    /**
     * One series screen switched through GP, HP and Power Series, then its limits on the term
     * count.
     */
    @Test
    public void seriesRules() throws InterruptedException {
        Fragment screen = Screens.open(R.id.series_btn);
        // 1 + 2 + 4 + 8 + 16 = 31
        Screens.select(screen, R.id.inputSpinner, "Geometric Progression(GP)");
        // First term 1, five terms, ratio 2: the fifth term is 2⁴ = 16.
        Screens.typeAll(screen, new int[] {R.id.inputValue1, R.id.inputValue2, R.id.inputValue3}, "1", "5", "2");
        Screens.click(screen, R.id.btn);
        String page = awaitPage(screen);
        assertTrue(page.contains("a_n = 16}"));
        assertTrue(page.contains("s_n = 31}"));

        // 1 + 0.5 + 0.33333
        Screens.select(screen, R.id.inputSpinner, "Harmonic Progression(HP)");
        // Only the term count changes, to 3. The sum is shown to five decimal places.
        Screens.type(screen, R.id.inputValue2, "3");
        Screens.click(screen, R.id.btn);
        assertTrue(awaitPage(screen).contains("s_n = 1.83333}"));

        // 1 + 4 + 9 = 14
        Screens.select(screen, R.id.inputSpinner, "Power Series");
        // Three terms with power 2: 1² + 2² + 3² = 14.
        Screens.typeAll(screen, new int[] {R.id.inputValue2, R.id.inputValue3}, "3", "2");
        Screens.click(screen, R.id.btn);
        assertTrue(awaitPage(screen).contains("s_n = 14}"));

        // 5001 is one over the Power Series cap, so the second field gets an error.
        Screens.type(screen, R.id.inputValue2, "5001");
        Screens.click(screen, R.id.btn);
        assertEquals("Max 5000 terms allowed for Power Series", String.valueOf(Screens.error(screen, R.id.inputValue2)));
        // Zero terms is rejected by a separate rule from the cap.
        Screens.type(screen, R.id.inputValue2, "0");
        Screens.click(screen, R.id.btn);
        assertEquals("Should be greater than 0", String.valueOf(Screens.error(screen, R.id.inputValue2)));
    }

    // ---- interest, EMI, discount ----

    @Test
    public void simpleInterestTotalAmount() {
        Fragment screen = Screens.open(R.id.interest_btn, "Simple Interest Calculator");
        // The numberCount spinner chooses the unknown to solve for. Principal goes in inputValue4,
        // rate in inputValue2 and time in inputValue3, with inputValue1 holding the total amount.
        Screens.select(screen, R.id.numberCount, "Total Amount");
        Screens.typeAll(screen, new int[] {R.id.inputValue4, R.id.inputValue2, R.id.inputValue3}, "1000", "5", "2");
        Screens.click(screen, R.id.btn);
        // I = 1000 × 5 × 2 / 100 = 100
        assertTrue(Screens.page(screen, R.id.wv).contains("Total Amount(A) = 1100</b>"));
    }

    /**
     * Solves for each unknown in turn on one simple-interest screen, keeping earlier inputs, then
     * rejects an amount below the principal.
     */
    @Test
    public void simpleInterestRules() {
        Fragment screen = Screens.open(R.id.interest_btn, "Simple Interest Calculator");
        // P = 100 × 1100 / (100 + 5 × 2)
        Screens.select(screen, R.id.numberCount, "Principal");
        // Amount 1100, rate 5, time 2: 110000 / 110 = 1000.
        Screens.typeAll(screen, new int[] {R.id.inputValue1, R.id.inputValue2, R.id.inputValue3}, "1100", "5", "2");
        Screens.click(screen, R.id.btn);
        assertTrue(Screens.page(screen, R.id.wv).contains("Principal(P) = 1000</b>"));

        // t = 100 × (1100 - 1000) / (1000 × 5)
        Screens.select(screen, R.id.numberCount, "Time");
        // Adds the principal 1000 to the kept amount and rate: interest 100 over 1000 × 5 / 100 =
        // 50 a year is 2 years.
        Screens.type(screen, R.id.inputValue4, "1000");
        Screens.click(screen, R.id.btn);
        assertTrue(Screens.page(screen, R.id.wv).contains("Time(t) = 2 years</b>"));

        // 24 months = 2 years; r = 100 × 100 / (1000 × 2)
        Screens.select(screen, R.id.numberCount, "Annual Rate");
        // timeType switches the time unit, and 24 months is read as 2 years before the rate
        // formula.
        Screens.select(screen, R.id.timeType, "Months");
        Screens.type(screen, R.id.inputValue3, "24");
        Screens.click(screen, R.id.btn);
        assertTrue(Screens.page(screen, R.id.wv).contains("Rate(r) = 5 % per annum</b>"));

        // An amount of 900 with principal 1000 would mean negative interest, so the amount field
        // is rejected.
        Screens.type(screen, R.id.inputValue1, "900");
        Screens.click(screen, R.id.btn);
        assertEquals("Amount can not be less than Principal", String.valueOf(Screens.error(screen, R.id.inputValue1)));
    }

    @Test
    public void compoundInterestTotalAmount() {
        Fragment screen = Screens.open(R.id.interest_btn, "Compound Interest Calculator");
        Screens.select(screen, R.id.numberCount, "Total Amount");
        // Principal 1000, rate 10 %, 2 years, compounded yearly by default.
        Screens.typeAll(screen, new int[] {R.id.inputValue4, R.id.inputValue2, R.id.inputValue3}, "1000", "10", "2");
        Screens.click(screen, R.id.btn);
        // 1000 × 1.1² = 1210
        assertTrue(Screens.page(screen, R.id.wv).contains("Total Amount(A) = 1210</b>"));
        // 500000 × 1.07¹⁰ = 983575.6786…, not 500000 × 1.96715 = 983575 from six digits
        Screens.typeAll(screen, new int[] {R.id.inputValue4, R.id.inputValue2, R.id.inputValue3}, "500000", "7", "10");
        // Checks the first four decimals, so a growth factor rounded to six digits would fail
        // here.
        Screens.click(screen, R.id.btn);
        assertTrue(Screens.page(screen, R.id.wv).contains("Total Amount(A) = 983575.6786"));
    }

    /**
     * Compounding frequency and each unknown on one compound-interest screen, reusing fields
     * between steps.
     */
    @Test
    public void compoundInterestRules() {
        Fragment screen = Screens.open(R.id.interest_btn, "Compound Interest Calculator");
        // twice a year for 1 year: 1000 × 1.05² = 1102.5
        Screens.select(screen, R.id.numberCount, "Total Amount");
        // Twice a year means 10 / 2 = 5 % per period over 2 × 1 = 2 periods.
        Screens.select(screen, R.id.compoundType, "Semi-Annual(2 per year)");
        Screens.typeAll(screen, new int[] {R.id.inputValue4, R.id.inputValue2, R.id.inputValue3}, "1000", "10", "1");
        Screens.click(screen, R.id.btn);
        assertTrue(Screens.page(screen, R.id.wv).contains("Total Amount(A) = 1102.5</b>"));

        // 1210 / 1.1² = 1000, yearly
        Screens.select(screen, R.id.compoundType, "Annually(1 per year)");
        // Frequency is set back to yearly first; kept at twice a year the answer would be 1210 /
        // 1.05⁴. Rate stays 10 from the earlier step.
        Screens.select(screen, R.id.numberCount, "Principal");
        Screens.typeAll(screen, new int[] {R.id.inputValue1, R.id.inputValue3}, "1210", "2");
        Screens.click(screen, R.id.btn);
        assertTrue(Screens.page(screen, R.id.wv).contains("Principal(P) = 1000</b>"));

        // log(1.21) / log(1.1) = 2
        Screens.select(screen, R.id.numberCount, "Time");
        // Uses the kept amount 1210, principal 1000 from inputValue4 and rate 10.
        Screens.click(screen, R.id.btn);
        assertTrue(Screens.page(screen, R.id.wv).contains("Time(t) = 2 years</b>"));

        // 100 × (√1.21 - 1) = 10, shown to 3 places
        Screens.select(screen, R.id.numberCount, "Annual Rate");
        // The rate is shown with three decimals even when it comes out whole.
        Screens.click(screen, R.id.btn);
        assertTrue(Screens.page(screen, R.id.wv).contains("Rate(r) = 10.000 % per annum</b>"));
    }

    @Test
    public void emi() {
        Fragment screen = Screens.open(R.id.emi_btn);
        Screens.select(screen, R.id.inputSpinner, "Months");
        // Loan 100000 at 12 % a year over 12 months, so the monthly rate is 12 / 12 / 100 = 0.01.
        Screens.typeAll(screen, new int[] {R.id.loanAmount, R.id.rate, R.id.duration}, "100000", "12", "12");
        Screens.click(screen, R.id.btn);
        // i = 0.01, 1.01^12 = 1.126825; EMI = 100000 × 0.01 × 1.126825 / 0.126825 = 8884.88;
        // total 8884.8788 × 12 = 106618.55
        String page = Screens.page(screen, R.id.wv);
        // The page rounds to whole units: 8884.88 shows as 8885, interest 6618.55 as 6619 and the
        // total 106618.55 as 106619.
        assertTrue(page.contains("EMI: <span style=\"color: blue;\">8885</span>"));
        assertTrue(page.contains("Interest: <span style=\"color: blue;\">6619</span>"));
        assertTrue(page.contains("Total Amount Payable: <span style=\"color: blue;\">106619</span>"));
    }

    @Test
    public void emiRules() {
        Fragment screen = Screens.open(R.id.emi_btn);
        // 1 year is 12 months
        Screens.select(screen, R.id.inputSpinner, "Years");
        Screens.typeAll(screen, new int[] {R.id.loanAmount, R.id.rate, R.id.duration}, "100000", "12", "1");
        Screens.click(screen, R.id.btn);
        assertTrue(Screens.page(screen, R.id.wv).contains("EMI: <span style=\"color: blue;\">8885</span>"));

        // A zero loan is rejected on the loan field.
        Screens.type(screen, R.id.loanAmount, "0");
        Screens.click(screen, R.id.btn);
        assertEquals("Please enter valid loan amount", String.valueOf(Screens.error(screen, R.id.loanAmount)));
        Screens.type(screen, R.id.loanAmount, "100");
        // With the unit still Years, a duration of 1.5 is rejected on the duration field.
        Screens.type(screen, R.id.duration, "1.5");
        Screens.click(screen, R.id.btn);
        assertEquals("Please enter valid duration", String.valueOf(Screens.error(screen, R.id.duration)));
    }

    @Test
    public void discountWithTax() {
        Fragment screen = Screens.open(R.id.discounts_btn);
        // Fields are price, discount % and tax %. Tax is added first and the discount is taken
        // from the taxed price.
        Screens.typeAll(screen, new int[] {R.id.inputValue1, R.id.inputValue2, R.id.inputValue3}, "200", "10", "5");
        Screens.click(screen, R.id.btn);
        String page = Screens.page(screen, R.id.wv);
        // 200 × 1.05 = 210; 210 × 10 / 100 = 21; 210 - 21 = 189
        assertTrue(page.contains("Price\\;After\\;Tax = 210 $$"));
        assertTrue(page.contains("Savings = 21 $$"));
        assertTrue(page.contains("Final\\; price= {189}"));
    }

    @Test
    public void discountRules() {
        Fragment screen = Screens.open(R.id.discounts_btn);
        // no tax: 200 × 10 / 100 = 20, 200 - 20 = 180
        Screens.typeAll(screen, new int[] {R.id.inputValue1, R.id.inputValue2}, "200", "10");
        Screens.click(screen, R.id.btn);
        assertTrue(Screens.page(screen, R.id.wv).contains("Savings = 20 $$"));
        assertTrue(Screens.page(screen, R.id.wv).contains("Final\\; price= {180}"));

        // A 150 % discount is rejected, and the page is left INVISIBLE, not GONE.
        Screens.type(screen, R.id.inputValue2, "150");
        Screens.click(screen, R.id.btn);
        assertEquals("Discount % can't be more than 100", String.valueOf(Screens.error(screen, R.id.inputValue2)));
        assertEquals(View.INVISIBLE, screen.requireView().findViewById(R.id.wv).getVisibility());
    }

    // ---- percentages ----

    @Test
    public void percentOf() {
        Fragment screen = Screens.open(R.id.percent_btn, "Find x % of y");
        // x = 20 and y = 50, giving 20 % of 50.
        Screens.typeAll(screen, new int[] {R.id.inputValue1, R.id.inputValue2}, "20", "50");
        Screens.click(screen, R.id.btn);
        // 50 × 20 / 100 = 10
        assertTrue(Screens.page(screen, R.id.wv).contains("$$= 10 $$"));
    }

    @Test
    public void whatPercent() {
        Fragment screen = Screens.open(R.id.percent_btn, "x is what % of y");
        // The ratio is cut to five places before being scaled, so 1 / 3 shows as 33.333, not more
        // digits.
        Screens.typeAll(screen, new int[] {R.id.inputValue1, R.id.inputValue2}, "1", "3");
        Screens.click(screen, R.id.btn);
        // 1 / 3 = 0.33333 at 5 places, × 100
        assertTrue(Screens.page(screen, R.id.wv).contains("$$= 33.333 \\;%$$"));

        // Dividing by y = 0 shows Infinity in the page, not a field error.
        Screens.type(screen, R.id.inputValue2, "0");
        Screens.click(screen, R.id.btn);
        assertTrue(Screens.page(screen, R.id.wv).contains("$$= Infinity \\;%$$"));
    }

    @Test
    public void percentChange() {
        Fragment screen = Screens.open(R.id.percent_btn, "% increase/decrease from x to y");
        Screens.typeAll(screen, new int[] {R.id.inputValue1, R.id.inputValue2}, "50", "75");
        // Since y is above x, the page labels an increase and shows the fraction with the start
        // value 50 as divisor.
        Screens.click(screen, R.id.btn);
        // (75 - 50) / 50 × 100 = 50
        assertTrue(Screens.page(screen, R.id.wv).contains("Increase\\;%= {{75 - 50}/{50}}"));
        assertTrue(Screens.page(screen, R.id.wv).contains("$$= 50 \\;%$$"));
    }

    /**
     * A decrease, no change, and a start of zero on the increase/decrease screen.
     */
    @Test
    public void percentChangeRules() {
        Fragment screen = Screens.open(R.id.percent_btn, "% increase/decrease from x to y");
        // (75 - 50) / 75 = 0.33333 at 5 places, × 100
        Screens.typeAll(screen, new int[] {R.id.inputValue1, R.id.inputValue2}, "75", "50");
        // Since y is below x, the page is labelled a decrease.
        Screens.click(screen, R.id.btn);
        assertTrue(Screens.page(screen, R.id.wv).contains("Decrease\\;%"));
        assertTrue(Screens.page(screen, R.id.wv).contains("$$= 33.333 \\;%$$"));

        // Equal values give a plain message as the whole page, with no math markup.
        Screens.type(screen, R.id.inputValue1, "50");
        Screens.click(screen, R.id.btn);
        assertEquals("There is no change", Screens.page(screen, R.id.wv));

        // A start of 0 divides by zero and shows Infinity.
        Screens.type(screen, R.id.inputValue1, "0");
        Screens.click(screen, R.id.btn);
        assertTrue(Screens.page(screen, R.id.wv).contains("$$= Infinity \\;%$$"));
    }

    // ---- primes ----

    @Test
    public void isPrimeNumber() throws InterruptedException {
        // Prime checks run off the UI thread, so the first result is read through awaitPage.
        Fragment screen = Screens.open(R.id.prime_btn, "Is Prime Number?");
        Screens.type(screen, R.id.inputValue, "97");
        Screens.click(screen, R.id.btn);
        // 97 = 6 × 16 + 1, and none of 2..9 divides it
        assertEquals("<b>97 is a Prime Number", awaitPage(screen));
    }

    @Test
    public void isPrimeNumberRules() throws InterruptedException {
        Fragment screen = Screens.open(R.id.prime_btn, "Is Prime Number?");
        // 12 = 2 × 2 × 3
        Screens.type(screen, R.id.inputValue, "12");
        Screens.click(screen, R.id.btn);
        String page = awaitPage(screen);
        assertTrue(page.contains("12 is not a Prime Number"));
        // Prime factors are written as $p^k$ terms joined by " x ", with the power left off when
        // it is 1.
        assertTrue(page.contains("$2^2$ x $3$"));

        // Zero is answered at once, without the background task, so the page is read right after
        // the click.
        Screens.type(screen, R.id.inputValue, "0");
        Screens.click(screen, R.id.btn);
        assertEquals("<b>0 is not a Prime Number", Screens.page(screen, R.id.wv));
        // The page must also be visible, not just filled in.
        assertTrue(shown(screen, R.id.wv));

        // One gets its own message rather than prime or not prime.
        Screens.type(screen, R.id.inputValue, "1");
        Screens.click(screen, R.id.btn);
        assertEquals("<b>1 is neither Prime nor Composite", Screens.page(screen, R.id.wv));
        assertTrue(shown(screen, R.id.wv));

        // A negative number and text that is not a number both get the same field error.
        Screens.type(screen, R.id.inputValue, "-12");
        Screens.click(screen, R.id.btn);
        assertEquals("Please enter valid positive number", String.valueOf(Screens.error(screen, R.id.inputValue)));

        Screens.type(screen, R.id.inputValue, "abc");
        Screens.click(screen, R.id.btn);
        assertEquals("Please enter valid positive number", String.valueOf(Screens.error(screen, R.id.inputValue)));
    }

    @Test
    public void primeFactors() throws InterruptedException {
        // The factor screen also computes off the UI thread.
        Fragment screen = Screens.open(R.id.prime_btn, "Find Prime Factors");
        Screens.type(screen, R.id.inputValue, "360");
        Screens.click(screen, R.id.btn);
        // 360 = 2 × 2 × 2 × 3 × 3 × 5
        String page = awaitPage(screen);
        assertTrue(page.contains("Factors of 360"));
        // 360 = 2³ × 3² × 5 in the same $p^k$ form.
        assertTrue(page.contains("$2^3$ x $3^2$ x $5$"));
    }

    /**
     * Factor screen rules: a prime input, zero, negatives, and 1 after a reset.
     */
    @Test
    public void primeFactorsRules() throws InterruptedException {
        Fragment screen = Screens.open(R.id.prime_btn, "Find Prime Factors");
        Screens.type(screen, R.id.inputValue, "13");
        Screens.click(screen, R.id.btn);
        // A prime input gets the same page as the Is Prime screen instead of a factor list.
        assertEquals("<b>13 is a Prime Number", awaitPage(screen));

        // Unlike the Is Prime screen, zero is a field error here, not a page message.
        Screens.type(screen, R.id.inputValue, "0");
        Screens.click(screen, R.id.btn);
        assertEquals("Please enter non zero value", String.valueOf(Screens.error(screen, R.id.inputValue)));

        Screens.type(screen, R.id.inputValue, "-12");
        Screens.click(screen, R.id.btn);
        assertEquals("Please enter valid positive number", String.valueOf(Screens.error(screen, R.id.inputValue)));

        // after a reset hides the page, the message for 1 is shown again
        Screens.click(screen, R.id.reset);
        Screens.type(screen, R.id.inputValue, "1");
        Screens.click(screen, R.id.btn);
        assertEquals("<b>1 is neither Prime nor Composite", Screens.page(screen, R.id.wv));
        assertTrue(shown(screen, R.id.wv));
    }

    @Test
    public void primesBetweenNumbers() throws InterruptedException {
        // This option writes its result to the text view R.id.output, not the page, so the wait
        // polls that text.
        Fragment screen = Screens.open(R.id.prime_btn, "Find Primes Between Numbers");
        Screens.typeAll(screen, new int[] {R.id.inputValue1, R.id.inputValue2}, "10", "30");
        Screens.click(screen, R.id.btn);
        awaitTask(() -> !Screens.text(screen, R.id.output).isEmpty());
        // Output gives the count first, then the primes in ascending order as a bracketed list.
        assertEquals("Total number of Prime Numbers Found:6\nPrime Numbers: [11, 13, 17, 19, 23, 29]",
                Screens.text(screen, R.id.output));

        // A second number below the first is rejected on the second field.
        Screens.typeAll(screen, new int[] {R.id.inputValue1, R.id.inputValue2}, "30", "10");
        Screens.click(screen, R.id.btn);
        assertEquals("Please enter value greater than first Number", String.valueOf(Screens.error(screen, R.id.inputValue2)));
    }
}
