/*
 * Drives the com.app.basicmaths screens under Robolectric. Each screen is opened from the home
 * grid, filled in through its fields, clicked, and checked through the result WebView page, a
 * TextView or a field's error. The calculator test presses the screen's own keyboard and the
 * function dialog it opens. The report-issue tests open the form from the navigation drawer and
 * read the events list of the FirebaseAnalytics instance to see what was logged and what was not.
 */
package com.app.basicmaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The shell's report-issue form and the com.app.basicmaths calculator screens. */
@RunWith(RobolectricTestRunner.class)
public class BasicMathsScreensTest {

    /** Presses keys of the screen's CalculatorKeyboard (or of the function dialog it opened). */
    private static void press(View keys, int... ids) {
        // Screens.idle after every click lets each key take effect, such as the function dialog
        // appearing, before the next key is pressed or the dialog is looked up.
        for (int id : ids) {
            keys.findViewById(id).performClick();
            Screens.idle();
        }
    }

    @Test
    public void factorialShowsItsSteps() {
        Fragment screen = Screens.openFromGrid(R.id.factorial_btn);
        Screens.type(screen, R.id.inputValue1, "5");
        Screens.click(screen, R.id.btn);
        // 5 × 4 = 20, × 3 = 60, × 2 = 120
        assertTrue(Screens.page(screen, R.id.wv).contains("$$5! = 5 × 4 × 3 × 2 × 1 = 120$$"));
    }

    @Test
    public void factorialRejectsInvalidEntriesAndHasNoStepsBelowTwo() {
        Fragment screen = Screens.openFromGrid(R.id.factorial_btn);
        // A negative number is refused as invalid, 101 is over the cap of 100, and 0 is accepted
        // and shows just 0! = 1 with no product.
        Screens.type(screen, R.id.inputValue1, "-3");
        Screens.click(screen, R.id.btn);
        assertEquals("Please enter valid number", String.valueOf(Screens.error(screen, R.id.inputValue1)));
        Screens.type(screen, R.id.inputValue1, "101");
        Screens.click(screen, R.id.btn);
        assertEquals("Please enter number less than or equal to 100",
                String.valueOf(Screens.error(screen, R.id.inputValue1)));
        Screens.type(screen, R.id.inputValue1, "0");
        Screens.click(screen, R.id.btn);
        assertTrue(Screens.page(screen, R.id.wv).contains("$$0! = 1$$"));
    }

    @Test
    public void calculatorEvaluatesAnExpressionWithAFunction() {
        Fragment screen = Screens.openFromGrid(R.id.cal_btn);
        View keyboard = screen.requireView().findViewById(R.id.keyboard);
        // The function key opens a dialog. ShadowDialog.getLatestDialog returns it, so its sin and
        // cancel buttons can be found in the dialog window's own view tree.
        press(keyboard, R.id.button_2, R.id.button_add, R.id.button_function);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // sin is pressed before cancel. After that, keys go to the screen's keyboard again.
        press(dialog.getWindow().getDecorView(), R.id.dialog_button_sin,
                R.id.dialog_button_cancel);
        press(keyboard, R.id.button_3, R.id.button_0, R.id.button_close_bracket, R.id.button_equal);
        // in degrees: 2 + sin(30) = 2 + 0.5 = 2.5; "=" puts the result into the field
        assertEquals("2.5", Screens.text(screen, R.id.inputValue));
        assertEquals("2.5", Screens.text(screen, R.id.outputValue));
        // a decimal percentage: 12.5 ÷ 100
        Screens.type(screen, R.id.inputValue, "12.5%");
        assertEquals("0.125", Screens.text(screen, R.id.outputValue));
    }

    @Test
    public void calculatorReportsDivisionByZeroAndIncompleteExpressions() {
        Fragment screen = Screens.openFromGrid(R.id.cal_btn);
        // a literal zero divisor, caught before evaluation
        Screens.type(screen, R.id.inputValue, "7 \u00f7 0");
        assertEquals("Can not divide by Zero", Screens.text(screen, R.id.outputValue));
        // a divisor that evaluates to zero: 2 - 2 = 0; "=" keeps the expression in the field
        Screens.type(screen, R.id.inputValue, "1 \u00f7  ( 2 - 2 ) =");
        assertEquals("Can not divide by Zero", Screens.text(screen, R.id.outputValue));
        // After "=" the field keeps the expression without the "=", including the space before it.
        assertEquals("1 \u00f7  ( 2 - 2 ) ", Screens.text(screen, R.id.inputValue));
        // "=" on an expression that cannot be evaluated
        Screens.type(screen, R.id.inputValue, "3 \u00d7 .=");
        assertEquals("Expression is incomplete or wrong.", Screens.text(screen, R.id.outputValue));
    }

    @Test
    public void hcfAndLcmOfTwoNumbers() {
        Fragment screen = Screens.openFromGrid(R.id.gcf_btn);
        Screens.type(screen, R.id.inputValue1, "12");
        Screens.type(screen, R.id.inputValue2, "18");
        Screens.click(screen, R.id.btn);
        // 12 = 2²×3, 18 = 2×3²: HCF 2×3 = 6, LCM 2²×3² = 36
        assertEquals("GCF/HCF: 6\nLCM: 36\n", Screens.text(screen, R.id.output));
    }

    @Test
    public void hcfAndLcmFoldThreeAndFourNumbersAndRejectZeroOrEmpty() {
        Fragment screen = Screens.openFromGrid(R.id.gcf_btn);
        // The numberCount spinner decides how many fields are read. Three adds inputValue3.
        // Switching to Four keeps the earlier three values and adds inputValue4.
        Screens.select(screen, R.id.numberCount, "Three");
        Screens.type(screen, R.id.inputValue1, "4");
        Screens.type(screen, R.id.inputValue2, "6");
        Screens.type(screen, R.id.inputValue3, "10");
        Screens.click(screen, R.id.btn);
        // lcm(4,6) = 12, lcm(12,10) = 60; gcf(4,6) = 2, gcf(2,10) = 2
        assertEquals("GCF/HCF: 2\nLCM: 60\n", Screens.text(screen, R.id.output));

        Screens.select(screen, R.id.numberCount, "Four");
        Screens.type(screen, R.id.inputValue4, "9");
        Screens.click(screen, R.id.btn);
        // lcm(60,9) = 180; gcf(2,9) = 1
        assertEquals("GCF/HCF: 1\nLCM: 180\n", Screens.text(screen, R.id.output));

        // Back on Two, only the first two fields count. Both numbers are above Integer.MAX_VALUE,
        // so they cannot be held as int.
        Screens.select(screen, R.id.numberCount, "Two");
        Screens.type(screen, R.id.inputValue1, "6000000000");
        Screens.type(screen, R.id.inputValue2, "4000000000");
        Screens.click(screen, R.id.btn);
        // gcf 2000000000; lcm 6000000000 / 2000000000 × 4000000000 = 12000000000 (the product overflows a long)
        assertEquals("GCF/HCF: 2000000000\nLCM: 12000000000\n", Screens.text(screen, R.id.output));

        // Zero and empty get different errors, and the output is emptied rather than keeping the
        // earlier result.
        Screens.type(screen, R.id.inputValue1, "0");
        Screens.type(screen, R.id.inputValue2, "");
        Screens.click(screen, R.id.btn);
        assertEquals("Please enter greater than 0", String.valueOf(Screens.error(screen, R.id.inputValue1)));
        assertEquals("Please enter valid positive number", String.valueOf(Screens.error(screen, R.id.inputValue2)));
        assertEquals("", Screens.text(screen, R.id.output));
    }

    @Test
    public void logarithmOfANumberToABase() {
        Fragment screen = Screens.openFromGrid(R.id.log_btn);
        Screens.type(screen, R.id.inputValue1, "8");
        Screens.type(screen, R.id.inputValue2, "2");
        Screens.click(screen, R.id.btn);
        // 2³ = 8
        assertTrue(Screens.page(screen, R.id.wv).contains("$$log_2{8} = 3$$"));
    }

    @Test
    public void logarithmNamesNonFiniteResultsAndRejectsText() {
        Fragment screen = Screens.openFromGrid(R.id.log_btn);
        Screens.type(screen, R.id.inputValue1, "-4");
        Screens.type(screen, R.id.inputValue2, "2");
        Screens.click(screen, R.id.btn);
        // The logarithm of a negative number is NaN.
        assertTrue(Screens.page(screen, R.id.wv).contains("$$log_2{-4} = NaN$$"));
        // log10(5) / log10(1) = x / 0
        Screens.type(screen, R.id.inputValue1, "5");
        Screens.type(screen, R.id.inputValue2, "1");
        Screens.click(screen, R.id.btn);
        assertTrue(Screens.page(screen, R.id.wv).contains("$$log_1{5} = Infinity$$"));
        // log10(0) = -Infinity
        Screens.type(screen, R.id.inputValue1, "0");
        Screens.type(screen, R.id.inputValue2, "10");
        Screens.click(screen, R.id.btn);
        assertTrue(Screens.page(screen, R.id.wv).contains("$$log_10{0} = -Infinity$$"));

        // Only the base is changed to "ten". The error goes to that field, and the page becomes
        // INVISIBLE, not GONE as on the solid screens.
        Screens.type(screen, R.id.inputValue2, "ten");
        Screens.click(screen, R.id.btn);
        assertEquals("Please enter valid number", String.valueOf(Screens.error(screen, R.id.inputValue2)));
        assertEquals(View.INVISIBLE, screen.requireView().findViewById(R.id.wv).getVisibility());
    }

    @Test
    public void profitPercentOnCostPrice() {
        Fragment screen = Screens.openFromGrid(R.id.profit_btn);
        // The cost price is 80 and the selling price is 100.
        Screens.type(screen, R.id.inputValue1, "80");
        Screens.type(screen, R.id.inputValue2, "100");
        Screens.click(screen, R.id.btn);
        // profit 100 - 80 = 20; 20 / 80 × 100 = 25 %
        String page = Screens.page(screen, R.id.wv);
        assertTrue(page.contains("Profit Amount = 100 - 80 = 20"));
        assertTrue(page.contains("$$= 25 \\;%$$"));
    }

    @Test
    public void lossNoProfitNoLossAndInvalidPrices() {
        Fragment screen = Screens.openFromGrid(R.id.profit_btn);
        Screens.type(screen, R.id.inputValue1, "3");
        Screens.type(screen, R.id.inputValue2, "2");
        Screens.click(screen, R.id.btn);
        // loss 3 - 2 = 1; 1 / 3 = 0.33333 (5 decimals) × 100 = 33.333 %
        String page = Screens.page(screen, R.id.wv);
        assertTrue(page.contains("Loss Amount = 3 - 2 = 1"));
        assertTrue(page.contains("$$= 33.333 \\;%$$"));

        // 3.00 equals the cost price 3 by value, even though the two differ in scale, so this is
        // the no loss no profit case.
        Screens.type(screen, R.id.inputValue2, "3.00");
        Screens.click(screen, R.id.btn);
        assertTrue(Screens.page(screen, R.id.wv).contains("So it is no Loss no Profit Case."));

        // The zero cost price and the text selling price are reported on separate fields in the
        // same click.
        Screens.type(screen, R.id.inputValue1, "0");
        Screens.type(screen, R.id.inputValue2, "abc");
        Screens.click(screen, R.id.btn);
        assertEquals("Please number greater than 0", String.valueOf(Screens.error(screen, R.id.inputValue1)));
        assertEquals("Please enter valid number", String.valueOf(Screens.error(screen, R.id.inputValue2)));
        assertEquals(View.INVISIBLE, screen.requireView().findViewById(R.id.wv).getVisibility());
    }

    @Test
    public void statisticsOfAPopulation() {
        Fragment screen = Screens.openFromGrid(R.id.statistics_btn);
        Screens.select(screen, R.id.dataType, "Population");
        // Population divides the squared deviations by n = 8.
        Screens.type(screen, R.id.inputValue1, "2,4,4,4,5,5,7,9");
        Screens.click(screen, R.id.btn);
        // sum 40 / 8 = 5; median (4 + 5) / 2 = 4.5; squared deviations 9+1+1+1+0+0+4+16 = 32, / 8 = 4, √4 = 2
        String page = Screens.page(screen, R.id.wv);
        assertTrue(page.contains("<b>Mean: </b>5<br/>"));
        // 4 appears three times, so there is one mode and the singular label is used.
        assertTrue(page.contains("<b>Mode: </b>4<br/>"));
        assertTrue(page.contains("<b>Median: </b>4.5<br/>"));
        // Variance and standard deviation print with ".0", while mean and median carry no trailing
        // zero.
        assertTrue(page.contains("<b>Variance: </b>4.0<br/>"));
        assertTrue(page.contains("<b>Standard Deviation: </b>2.0<br/>"));
        // (2 - 5) / 2 = -1.5 first, (9 - 5) / 2 = 2 last
        assertTrue(page.contains("<b>z-scores: </b>[-1.5, -0.5, -0.5, -0.5, 0, 0, 1, 2]<br/>"));
    }

    @Test
    public void statisticsOfASampleInPlainNotationAndInvalidData() {
        Fragment screen = Screens.openFromGrid(R.id.statistics_btn);
        Screens.select(screen, R.id.dataType, "Sample");
        Screens.type(screen, R.id.inputValue1, "5,15");
        Screens.click(screen, R.id.btn);
        // mean and median (5 + 15) / 2 = 10, not 1E+1; sample variance (25 + 25) / (2 - 1) = 50
        String page = Screens.page(screen, R.id.wv);
        assertTrue(page.contains("<b>Mean: </b>10<br/>"));
        assertTrue(page.contains("<b>Median: </b>10<br/>"));
        // 5 and 15 each appear once, and the label is the plural Modes.
        assertTrue(page.contains("<b>Modes: </b>"));
        assertTrue(page.contains("<b>Variance: </b>50.0<br/>"));

        // equal values are valid data: variance 0
        Screens.type(screen, R.id.inputValue1, "5,5,5");
        Screens.click(screen, R.id.btn);
        assertNull(Screens.error(screen, R.id.inputValue1));
        assertTrue(Screens.page(screen, R.id.wv).contains("<b>Variance: </b>0.0<br/>"));

        // A single value is refused, and "1,,2" is refused because it has an empty item between
        // the commas.
        Screens.type(screen, R.id.inputValue1, "3");
        Screens.click(screen, R.id.btn);
        assertEquals("Please enter more than one data", String.valueOf(Screens.error(screen, R.id.inputValue1)));
        Screens.type(screen, R.id.inputValue1, "1,,2");
        Screens.click(screen, R.id.btn);
        assertEquals("Please enter valid data", String.valueOf(Screens.error(screen, R.id.inputValue1)));
    }

    /**
     * Starts the activity, fires the drawer's report-issue menu action, waits for the navigation
     * to finish, and then takes the fragment now shown.
     */
    private static ReportIssueFragment openReportIssue() {
        MainActivity activity = Screens.start();
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        navigationView.getMenu().performIdentifierAction(R.id.nav_reportIssues, 0);
        Screens.idle();
        return (ReportIssueFragment) Screens.current(activity);
    }

    @Test
    public void reportIssueLogsTheReport() {
        ReportIssueFragment screen = openReportIssue();
        Screens.select(screen, R.id.issueSpinner, "Wrong result");
        // The detail is padded with spaces, and the logged detail must have them trimmed.
        Screens.type(screen, R.id.issueText, "  Log of 0 shows Infinity  ");
        Screens.click(screen, R.id.btn);

        assertTrue(Screens.text(screen, R.id.outputText).startsWith("App issue reported successfully."));
        // The last event in the list is the one this click logged.
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(screen.requireContext()).events;
        FirebaseAnalytics.Event event = events.get(events.size() - 1);
        assertEquals("app_issue_reported", event.name);
        assertEquals("Wrong result", event.params.getString("app_issue_type"));
        assertEquals("Log of 0 shows Infinity", event.params.getString("app_issue_detail"));
    }

    @Test
    public void reportIssueRejectsEmptyOrLongDetailsWithoutLogging() {
        ReportIssueFragment screen = openReportIssue();
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(screen.requireContext()).events;
        // The count is taken before any attempt, so the final check proves that neither rejected
        // submit added an event.
        int logged = events.size();

        // Text of only spaces counts as empty. The message goes to outputText, not to a field
        // error.
        Screens.type(screen, R.id.issueText, "   ");
        Screens.click(screen, R.id.btn);
        assertEquals("Please enter Issue Details", Screens.text(screen, R.id.outputText));

        // A new char[101] starts with every char '\0', and replacing them gives 101 'x'
        // characters, one over the limit of 100.
        Screens.type(screen, R.id.issueText, new String(new char[101]).replace('\0', 'x'));
        Screens.click(screen, R.id.btn);
        assertEquals("Maximum 100 characters allowed in Issue Details", Screens.text(screen, R.id.outputText));
        assertEquals(logged, events.size());
    }
}
