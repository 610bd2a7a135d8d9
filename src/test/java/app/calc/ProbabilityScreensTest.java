/*
 * Robolectric tests for the probability screens. Each screen is opened through `prob_btn` and a
 * menu name, then filled in with typed values and spinner choices. Results are read in two ways:
 * `page` presses Calculate and returns the web view text, checked by substring; `calc` selects a
 * spinner item and returns `Screens.answer`, compared as an exact string. Most tests keep one
 * fragment and change one input at a time. Each expected value therefore depends on every field
 * and spinner set earlier in the same test.
 */
package app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.app.basicmaths.R;
import com.app.basicmaths.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The screens of the probability menu: events, coins, cards, dice, defective bulbs and balls,
 * with values worked out by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class ProbabilityScreensTest {

    /** Presses Calculate and returns the page shown. */
    private static String page(Fragment screen) {
        // Calculate is pressed before the page is read, so the text reflects the inputs currently
        // set.
        Screens.click(screen, R.id.btn);
        return Screens.page(screen, R.id.wv);
    }

    /**
     * The spinner choice is made last, so a test can set the final option and read the answer in
     * one expression. The answer is compared as text, so rounding shows exactly, as in "0.16667".
     */
    private static String calc(Fragment screen, int spinner, String item) {
        Screens.select(screen, spinner, item);
        return Screens.answer(screen);
    }

    /**
     * The full page goes into the failure message so a formatting change can be seen.
     */
    private static void assertShows(String expected, String page) {
        assertTrue(expected + " in " + page, page.contains(expected));
    }

    @Test
    public void probabilityEvents() {
        Fragment screen = Screens.open(R.id.prob_btn, "Probability Events");
        Screens.type(screen, R.id.favNumber, "3");
        Screens.type(screen, R.id.totalNumber, "8");
        // 3/8, and 1 - 0.375
        String page = page(screen);
        // The "yellowclass'" prefix ties the match to the highlighted result line rather than to
        // any formula that mentions P(A).
        assertShows("yellowclass'{P(A) = 0.375}", page);
        assertShows("yellowclass'{P'(A) = 0.625}", page);
        // 9 favourable outcomes against 8 in total is flagged on `favNumber`. The page is not
        // checked.
        Screens.type(screen, R.id.favNumber, "9");
        Screens.click(screen, R.id.btn);
        assertEquals("Can't be more than total", String.valueOf(Screens.error(screen, R.id.favNumber)));

        // "Two Events" switches to the `paNumber` and `pbNumber` fields.
        Screens.select(screen, R.id.inputSpinner, "Two Events");
        Screens.type(screen, R.id.paNumber, "0.5");
        Screens.type(screen, R.id.pbNumber, "0.4");
        // independent: 0.5 × 0.4, and 0.5 + 0.4 - 0.2
        page = page(screen);
        assertShows("yellowclass'{P(A \\;and \\;B) = 0.2}", page);
        assertShows("yellowclass'{P(A \\;or \\;B) = 0.7}", page);
        // Mutually exclusive events add without overlap: 0.5 + 0.4 = 0.9.
        Screens.select(screen, R.id.eventSpinner, "Mutually Exclusive");
        assertShows("yellowclass'{P(A \\;or \\;B) = 0.9}", page(screen));
        // Under Conditional, the second field is read as P(B|A), so 0.5 × 0.4 again gives 0.2.
        Screens.select(screen, R.id.eventSpinner, "Conditional");
        // P(A) × P(B|A)
        assertShows("yellowclass'{P(A \\;and \\;B) = 0.2}", page(screen));
        // P(A) = 0 is flagged only in this mode, where P(B|A) would need it as a divisor.
        Screens.type(screen, R.id.paNumber, "0");
        Screens.click(screen, R.id.btn);
        assertEquals("Can't be 0 for Conditional", String.valueOf(Screens.error(screen, R.id.paNumber)));
        // 1.5 fails the range check that applies to a probability.
        Screens.type(screen, R.id.paNumber, "1.5");
        Screens.click(screen, R.id.btn);
        assertEquals("Enter value between 0 and 1", String.valueOf(Screens.error(screen, R.id.paNumber)));
    }

    @Test
    public void coins() {
        Fragment screen = Screens.open(R.id.prob_btn, "Coins");
        // One coin: 1 of 2 outcomes.
        Screens.select(screen, R.id.inputSpinner, "1");
        assertShows("yellowclass'{P(A) = 0.5}", page(screen));
        Screens.select(screen, R.id.inputSpinner, "2");
        Screens.select(screen, R.id.inputSpinner1, "At-least 1 Head");
        // HH, HT, TH of 4
        assertShows("yellowclass'{P(A) = 0.75}", page(screen));
        // The coin count changes which items `inputSpinner1` offers, so the count is chosen before
        // the event.
        Screens.select(screen, R.id.inputSpinner, "3");
        Screens.select(screen, R.id.inputSpinner1, "2 Heads, 1 Tail");
        // HHT, HTH, THH of 8
        assertShows("yellowclass'{P(A) = 0.375}", page(screen));
        Screens.select(screen, R.id.inputSpinner1, "At-least 1 Head");
        // 1 - 1/8
        assertShows("yellowclass'{P(A) =0.875}", page(screen));
        Screens.select(screen, R.id.inputSpinner, "4");
        // C(4,2) + C(4,3) + C(4,4) = 11 of 16 outcomes.
        Screens.select(screen, R.id.inputSpinner1, "At-least 2 Heads");
        // (6 + 4 + 1)/16
        assertShows("yellowclass'{P(A) = 0.6875}", page(screen));
    }

    @Test
    public void cards() {
        Fragment screen = Screens.open(R.id.prob_btn, "Cards");
        // With one card, only the first-card spinner matters.
        Screens.select(screen, R.id.inputSpinner, "1");
        Screens.select(screen, R.id.firstCardSpinner1, "Red");
        // 26/52
        assertShows("yellowclass'{P(Red \\;Color \\;Cards) = 0.5}", page(screen));

        // From the values used, the first spinner of each card takes a colour, suit or group, and
        // the second takes a rank.
        Screens.select(screen, R.id.inputSpinner, "2");
        Screens.select(screen, R.id.firstCardSpinner1, "Any");
        Screens.select(screen, R.id.firstCardSpinner2, "King");
        Screens.select(screen, R.id.secondCardSpinner1, "Any");
        Screens.select(screen, R.id.secondCardSpinner2, "King");
        // With replacement the draws are independent: (4/52)² = 0.005917, printed as 0.00592.
        Screens.select(screen, R.id.replaceSpinner, "Yes");
        // 4/52 = 0.07692, squared and rounded
        assertShows("yellowclass'{P(A \\;and \\;B) = 0.00592}", page(screen));
        // Without replacement one King is gone: 12/2652 = 0.004525, printed as 0.00452.
        Screens.select(screen, R.id.replaceSpinner, "No");
        // 0.07692 × 3/51 (0.05882)
        assertShows("yellowclass'{P(A \\;and \\;B) = 0.00452}", page(screen));
        Screens.select(screen, R.id.secondCardSpinner2, "Queen");
        // disjoint: 0.07692 × 4/51 (0.07843)
        assertShows("yellowclass'{P(A \\;and \\;B) = 0.00603}", page(screen));
        Screens.select(screen, R.id.secondCardSpinner1, "Face Card");
        Screens.select(screen, R.id.secondCardSpinner2, "Any");
        // a King then another of the 12 face cards: 0.07692 × 11/51 (0.21569)
        assertShows("yellowclass'{P(A \\;and \\;B) = 0.01659}", page(screen));
        Screens.select(screen, R.id.firstCardSpinner2, "Any");
        Screens.select(screen, R.id.secondCardSpinner1, "Red");
        // any card, then a red one: 26/52 × 26/51 + 26/52 × 25/51 = 1/2
        assertShows("yellowclass'{Probability = 0.2549+0.2451 = 0.5}", page(screen));
        Screens.select(screen, R.id.firstCardSpinner1, "Red");
        Screens.select(screen, R.id.secondCardSpinner1, "Any");
        Screens.select(screen, R.id.secondCardSpinner2, "King");
        // red then a King, 2 red Kings: 24/52 × 4/51 (0.0362) + 2/52 × 3/51 (0.00226)
        assertShows("yellowclass'{Probability = 0.0362+0.00226 = 0.03846}", page(screen));

        // Replacement is still "No" from earlier, and the deck holds one Ace of hearts. The second
        // draw can't repeat it, so the page reports the card as unavailable.
        Screens.select(screen, R.id.firstCardSpinner1, "Heart");
        Screens.select(screen, R.id.firstCardSpinner2, "Ace");
        Screens.select(screen, R.id.secondCardSpinner1, "Heart");
        Screens.select(screen, R.id.secondCardSpinner2, "Ace");
        assertShows("not \\;available \\;for \\;second \\;draw", page(screen));
    }

    @Test
    public void dieRolledOnce() {
        // One die by default. Each face is 1 of 6.
        Fragment screen = Screens.open(R.id.prob_btn, "Dice");
        // 1/6
        assertEquals("0.16667", calc(screen, R.id.faceValSpinner, "3"));
        Screens.select(screen, R.id.faceSpinner, ">");
        // {5,6}
        assertEquals("0.33333", calc(screen, R.id.faceValSpinner, "4"));
        Screens.select(screen, R.id.faceSpinner, "<=");
        // {1,2,3,4,5}
        assertEquals("0.83333", calc(screen, R.id.faceValSpinner, "5"));
        // The prime faces {2, 3, 5} give 3 of 6.
        assertEquals("0.5", calc(screen, R.id.faceSpinner, "Prime"));
        Screens.select(screen, R.id.faceSpinner, "Multiple of");
        // "Multiple of" takes its number from `faceInput`. The checks below reject 0 and 7, so the
        // field accepts 1 to 6.
        Screens.type(screen, R.id.faceInput, "4");
        // {4}
        assertEquals("0.16667", Screens.answer(screen));
        Screens.type(screen, R.id.faceInput, "0");
        Screens.click(screen, R.id.btn);
        assertEquals("Can not be 0", String.valueOf(Screens.error(screen, R.id.faceInput)));
        Screens.type(screen, R.id.faceInput, "7");
        Screens.click(screen, R.id.btn);
        assertEquals("Can not be more than 6", String.valueOf(Screens.error(screen, R.id.faceInput)));
    }

    @Test
    public void twoDiceFaces() {
        Fragment screen = Screens.open(R.id.prob_btn, "Dice");
        // Choosing 2 in `optionSpinner` rolls two dice, giving 36 outcomes.
        Screens.select(screen, R.id.optionSpinner, "2");
        // 3/6 × 3/6
        assertEquals("0.25", calc(screen, R.id.faceSpinner, "All Prime"));
        // 6/36, 30/36
        assertEquals("0.16667", calc(screen, R.id.faceSpinner, "All Same"));
        assertEquals("0.83333", calc(screen, R.id.faceSpinner, "All Different"));
        // 2 × 3 × 3 / 36
        assertEquals("0.5", calc(screen, R.id.faceSpinner, "1 Prime-1 NonPrime"));
        // This is the same count as the prime case: 2 × 3 × 3 = 18 of 36.
        assertEquals("0.5", calc(screen, R.id.faceSpinner, "1 Odd-1 Even"));
        Screens.select(screen, R.id.faceSpinner, "At-least 1");
        // 11 of 36 pairs hold a 6
        assertEquals("0.30556", calc(screen, R.id.faceValSpinner, "6"));
        Screens.select(screen, R.id.faceSpinner, "All Multiple of");
        Screens.type(screen, R.id.faceInput, "3");
        // {3,6} on both: 4/36
        assertEquals("0.11111", Screens.answer(screen));
    }

    @Test
    public void twoDiceSums() {
        Fragment screen = Screens.open(R.id.prob_btn, "Dice");
        Screens.select(screen, R.id.optionSpinner, "2");
        // "Sum" switches the screen to `sumInput` and `sumSpinner`.
        Screens.select(screen, R.id.expectedSpinner, "Sum");
        Screens.type(screen, R.id.sumInput, "10");
        // (5,6), (6,5), (6,6): 3/36
        assertEquals("0.08333", calc(screen, R.id.sumSpinner, ">"));
        Screens.type(screen, R.id.sumInput, "7");
        // 6/36
        assertEquals("0.16667", calc(screen, R.id.sumSpinner, "="));
        Screens.type(screen, R.id.sumInput, "5");
        // sums 5 and 10: 4 + 3 pairs
        assertEquals("0.19444", calc(screen, R.id.sumSpinner, "Divisible by"));
        // sums 2, 3, 5, 7, 11: 1 + 2 + 4 + 6 + 2 = 15 pairs
        assertEquals("0.41667", calc(screen, R.id.sumSpinner, "Prime"));
        // Two dice can't sum above 12, so 13 is rejected even for "<".
        Screens.select(screen, R.id.sumSpinner, "<");
        Screens.type(screen, R.id.sumInput, "13");
        Screens.click(screen, R.id.btn);
        assertEquals("Can not be more than 12", String.valueOf(Screens.error(screen, R.id.sumInput)));
    }

    @Test
    public void defectiveBulbs() {
        Fragment screen = Screens.open(R.id.prob_btn, "Defective Bulbs");
        // 10 bulbs, 3 defective, a sample of 2, expecting 1 defective. This screen prints 10
        // decimals, unlike the 5 used elsewhere.
        Screens.type(screen, R.id.total, "10");
        Screens.type(screen, R.id.defective, "3");
        Screens.type(screen, R.id.sample, "2");
        Screens.type(screen, R.id.expected, "1");
        // C(3,1) × C(7,1) / C(10,2) = 21/45
        assertEquals("0.4666666667", Screens.answer(screen));
        // An expected count of 0 with ">" means at least one defective in the sample.
        Screens.type(screen, R.id.expected, "0");
        // 1 - C(7,2)/45 = 1 - 21/45
        assertEquals("0.5333333333", calc(screen, R.id.inputSpinner, ">"));
        Screens.type(screen, R.id.expected, "1");
        // only none defective: 21/45
        assertEquals("0.4666666667", calc(screen, R.id.inputSpinner, "<"));

        // The expected count stays 1 from above, so ">" now means 2 or 3 defective in a sample of
        // 3.
        Screens.type(screen, R.id.sample, "3");
        // 2 or 3 defective of 3: (C(3,2) × C(7,1) + C(3,3)) / C(10,3) = 21/120 + 1/120, each term shown as 3C2 × 7C1
        assertEquals("0.1833333333", calc(screen, R.id.inputSpinner, ">"));
        // The page writes each combination in jqMath subscript form, nCr as {n}_{C_r}.
        assertShows("{{3}_{C_2}}  × {{7}_{C_1}}", Screens.page(screen, R.id.wv));

        // 2 defective in a sample of 9 from 10: at least 7 good, so at least one is defective
        Screens.type(screen, R.id.defective, "2");
        Screens.type(screen, R.id.sample, "9");
        Screens.type(screen, R.id.expected, "0");
        // With 8 good bulbs, a sample of 9 must include a defective one. P(none) is 0, so the
        // result is exactly 1 and is printed without decimals.
        assertEquals("1", calc(screen, R.id.inputSpinner, ">"));

        Screens.type(screen, R.id.expected, "3");
        // The returned answer is ignored. Only the error on `expected` is checked, since 3 exceeds
        // the 2 defective bulbs.
        calc(screen, R.id.inputSpinner, "=");
        assertEquals("Can't be more than defective bulbs", String.valueOf(Screens.error(screen, R.id.expected)));
    }

    @Test
    public void balls() {
        Fragment screen = Screens.open(R.id.prob_btn, "Balls");
        // 3 red and 4 blue. The starting condition draws one of each colour: 3 × 4 / C(7,2) =
        // 12/21.
        Screens.select(screen, R.id.colors1Spinner, "Red");
        Screens.type(screen, R.id.color1, "3");
        Screens.select(screen, R.id.colors2Spinner, "Blue");
        Screens.type(screen, R.id.color2, "4");
        // 3 × 4 / C(7,2) = 12/21
        assertEquals("0.57143", Screens.answer(screen));
        // Each condition item brings its own X, Y and colour inputs, so the condition is selected
        // before those are filled.
        Screens.select(screen, R.id.conditionsSpinner, "Drawing X balls of same color");
        Screens.type(screen, R.id.xValue, "2");
        // (C(3,2) + C(4,2)) / 21 = 9/21
        assertEquals("0.42857", Screens.answer(screen));
        Screens.select(screen, R.id.conditionsSpinner, "Drawing exactly X balls of Particular Color in Y draws");
        Screens.type(screen, R.id.xColorValue, "2");
        Screens.select(screen, R.id.xColorSpinner, "Red");
        Screens.type(screen, R.id.yValue, "3");
        // C(3,2) × C(4,1) / C(7,3) = 12/35
        assertEquals("0.34286", Screens.answer(screen));
        Screens.select(screen, R.id.conditionsSpinner, "Drawing X and Y balls of Two Colors");
        Screens.type(screen, R.id.xColorValue, "1");
        Screens.select(screen, R.id.xColorSpinner, "Red");
        Screens.type(screen, R.id.yColorValue, "2");
        // C(3,1) × C(4,2) / C(7,3) = 18/35
        assertEquals("0.51429", calc(screen, R.id.yColorSpinner, "Blue"));
        Screens.select(screen, R.id.conditionsSpinner, "Drawing X balls of");
        Screens.type(screen, R.id.xColorValue, "2");
        // C(4,2) / C(7,2) = 6/21
        assertEquals("0.28571", calc(screen, R.id.xColorSpinner, "Blue"));

        // A third colour, 5 green, raises the total to 12 balls.
        Screens.select(screen, R.id.colorsCountSpinner, "3");
        Screens.select(screen, R.id.colors3Spinner, "Green");
        Screens.type(screen, R.id.color3, "5");
        // 3 × 4 × 5 / C(12,3) = 60/220
        assertEquals("0.27273", calc(screen, R.id.conditionsSpinner, "Drawing 3 different colored balls"));
        Screens.select(screen, R.id.conditionsSpinner, "Drawing X, Y, Z balls of different colours");
        Screens.type(screen, R.id.xColorValue, "1");
        Screens.select(screen, R.id.xColorSpinner, "Red");
        Screens.type(screen, R.id.yColorValue, "1");
        Screens.select(screen, R.id.yColorSpinner, "Blue");
        Screens.type(screen, R.id.zColorValue, "2");
        // 3 × 4 × C(5,2) / C(12,4) = 120/495
        assertEquals("0.24242", calc(screen, R.id.zColorSpinner, "Green"));

        // A colour count of 51 is flagged on its field, so the cap is 50 per colour.
        Screens.type(screen, R.id.color3, "51");
        Screens.click(screen, R.id.btn);
        assertEquals("More than 50 not allowed", String.valueOf(Screens.error(screen, R.id.color3)));
    }
}
