/*
 * Works out dice-probability questions and shows each answer with worked steps. The spinners set
 * the number of dice, whether the question is about faces or sums, and which event is asked about.
 * Text fields take a typed number where an option needs one. Each spinner listener changes which
 * inputs are visible and hides any earlier answer. The button runs showSolution, which checks the
 * inputs and counts favourable outcomes with MatrixOperations helpers. It fills two HTML buffers,
 * one for the answer and one for the steps, and renders them with jqMath in a WebView. Reset
 * blanks the WebView and empties the text fields.
 */
package app.calc.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.AppUtils;
import app.calc.Outcomes;
import app.math.MatrixOperations;
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Views found in onCreateView are kept in public fields so the anonymous listeners and the three
 * helper methods below can reach them. Every field is null until onCreateView has run, so
 * updateInputVisibility, clearSolution and showSolution rely on that call having happened first.
 */
public class DiceFragment extends Fragment {
    public AdView adView;
    /**
     * faceInput holds a typed number for the face "Multiple of" options. sumInput holds the number
     * a two-dice sum is compared with or divided by. showSolution parses both as BigDecimal and
     * puts its validation errors on them.
     */
    public EditText faceInput,sumInput;
    /**
     * faceLayout and sumLayout are switched against each other by the expected-option choice.
     * expectedLayout is hidden for a single die, where only face questions exist.
     */
    public LinearLayout faceLayout,sumLayout,expectedLayout;
    public TextView faceLabel;
    /**
     * optionSpinner holds the dice count as text, which showSolution parses with Integer.parseInt.
     * faceValSpinner supplies the face number for comparison options in place of the typed input.
     */
    public Spinner optionSpinner, faceSpinner, sumSpinner, expectedSpinner, faceValSpinner ;
    /**
     * webView is the single output surface: clearSolution blanks and hides it, showSolution fills
     * and shows it, and the button's catch block writes an error message into it.
     */
    public WebView webView;
    /**
     * Inflates the layout, looks up every view, fills each spinner from a string-array resource
     * and attaches the listeners. The listeners only change visibility and clear the output; the
     * actual calculation waits for the button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false stops the inflater from attaching the view to the container, since the
        // fragment returns it and the framework attaches it.
        View view = inflater.inflate(R.layout.fragment_dice, container, false);
        // The host activity is cast to MainActivity, so hosting this fragment in any other
        // activity throws ClassCastException here. The ad view is obtained through the helper with
        // the screen name "Dice" rather than by a plain findViewById.
        adView = (AdView) AppUtils.navigateAndFind((MainActivity) getActivity(),"Dice", view, R.id.adView);

        faceLayout = view.findViewById(R.id.faceLayout);
        sumLayout = view.findViewById(R.id.sumLayout);
        expectedLayout = view.findViewById(R.id.expectedLayout);
        optionSpinner = view.findViewById(R.id.optionSpinner);
        faceSpinner = view.findViewById(R.id.faceSpinner);
        sumSpinner = view.findViewById(R.id.sumSpinner);
        expectedSpinner = view.findViewById(R.id.expectedSpinner);
        faceValSpinner = view.findViewById(R.id.faceValSpinner);
        faceInput = view.findViewById(R.id.faceInput);
        sumInput = view.findViewById(R.id.sumInput);
        faceLabel = view.findViewById(R.id.faceLabel);

        // Seven string arrays feed the spinners. faceOptionsArray2 and faceOptionsArray3 are never
        // handed to an adapter directly; they are copied into faceList when two or three dice are
        // chosen.
        final String optionsArray[] = this.getResources().getStringArray(R.array.dice_options);
        final String faceOptionsArray[] = this.getResources().getStringArray(R.array.face_options);
        final String faceOptionsArray2[] = this.getResources().getStringArray(R.array.face_options2);
        final String faceOptionsArray3[] = this.getResources().getStringArray(R.array.face_options3);
        final String sumOptionsArray[] = this.getResources().getStringArray(R.array.sum_options);
        final String expectedOptionsArray[] = this.getResources().getStringArray(R.array.expected_options);
        final String faceValArray[] = this.getResources().getStringArray(R.array.faceVal_options);
        // The ad request is built and loaded once each time the view is created.
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        Button btn = view.findViewById(R.id.btn);
        Button reset = view.findViewById(R.id.reset);
        webView = view.findViewById(R.id.wv);
        // JavaScript is enabled because the page that showSolution builds loads jQuery and jqMath
        // scripts to typeset the formulas between dollar signs. DOM storage is switched on
        // alongside it.
        AppUtils.setDefaultWebClient(webView);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);


        // Arrays.asList returns a fixed-size list, so its contents are copied into an ArrayList.
        // The option listener later calls clear and addAll on faceList, which a fixed-size list
        // would reject with UnsupportedOperationException.
        final List<String> optionList = new ArrayList<String>(Arrays.asList(optionsArray));
        // The closed spinner draws its row with spinner_item2 and the open drop-down uses
        // spinner_item; the same pairing is repeated for all five adapters.
        final ArrayAdapter<String> optionAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item2, optionList);
        optionAdapter.setDropDownViewResource(R.layout.spinner_item);
        optionSpinner.setAdapter(optionAdapter);

        // faceAdapter wraps faceList itself, so refilling that list in the option listener changes
        // what the face spinner offers without creating a new adapter.
        final List<String> faceList = new ArrayList<String>(Arrays.asList(faceOptionsArray));
        final ArrayAdapter<String> faceAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item2, faceList);
        faceAdapter.setDropDownViewResource(R.layout.spinner_item);
        faceSpinner.setAdapter(faceAdapter);

        final List<String> sumList = new ArrayList<String>(Arrays.asList(sumOptionsArray));
        final ArrayAdapter<String> sumAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item2, sumList);
        sumAdapter.setDropDownViewResource(R.layout.spinner_item);
        sumSpinner.setAdapter(sumAdapter);

        final List<String> expectedList = new ArrayList<String>(Arrays.asList(expectedOptionsArray));
        final ArrayAdapter<String> expectedAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item2, expectedList);
        expectedAdapter.setDropDownViewResource(R.layout.spinner_item);
        expectedSpinner.setAdapter(expectedAdapter);

        // The entries of faceValSpinner are later parsed with Integer.parseInt, so the comparison
        // branches need this resource to hold plain integers.
        final List<String> faceValList = new ArrayList<String>(Arrays.asList(faceValArray));
        final ArrayAdapter<String> faceValAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item2, faceValList);
        faceValAdapter.setDropDownViewResource(R.layout.spinner_item);
        faceValSpinner.setAdapter(faceValAdapter);

        // Android also calls onItemSelected for the initial selection after layout. This listener
        // therefore runs once at start-up and sets the first layout state, not only when the user
        // changes the dice count.
        optionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
                // Entries are compared as the strings "1", "2" and "3", the same text that
                // showSolution parses as the dice count.
                String item = (String) optionSpinner.getItemAtPosition(pos);

                // Emptying the list first means the entries added below replace the old ones
                // instead of being appended after them.
                faceList.clear();
                // One die has no sum and no face-or-sum choice, so both of those layouts are
                // hidden. The face layout is forced visible and its label is reworded for a single
                // value.
                if(item.equals("1"))
                {
                    sumLayout.setVisibility(View.GONE);
                    expectedLayout.setVisibility(View.GONE);
                    faceList.addAll(Arrays.asList(faceOptionsArray));
                    faceLabel.setText("Face Value is");
                    faceLayout.setVisibility(View.VISIBLE);
                }
                else{
                    // For two or three dice the label changes to "Faces" and both layouts are
                    // shown. The check on the expected choice a few lines down then decides which
                    // of the face and sum layouts stays visible.
                    faceLabel.setText("Faces");
                    sumLayout.setVisibility(View.VISIBLE);
                    expectedLayout.setVisibility(View.VISIBLE);
                    // "2" and "3" load different face-option arrays into the same spinner.
                    if(item.equals("2"))
                        faceList.addAll(Arrays.asList(faceOptionsArray2));
                    if(item.equals("3"))
                        faceList.addAll(Arrays.asList(faceOptionsArray3));
                    // Changing the dice count does not fire the expected spinner's listener, so
                    // its current choice is read here. This is what settles sumLayout, overriding
                    // the VISIBLE set just above when "Face" is chosen.
                    String expected = expectedSpinner.getSelectedItem().toString();
                    if(expected.equals("Face"))
                    {
                        faceLayout.setVisibility(View.VISIBLE);
                        sumLayout.setVisibility(View.GONE);
                    }
                    else{
                        faceLayout.setVisibility(View.GONE);
                        sumLayout.setVisibility(View.VISIBLE);
                    }
                }
                // After the list is replaced, the old position may no longer exist or may mean
                // something else, so the selection returns to the first entry. getSelectedItem
                // already reads the refilled list because the adapter's items come from that same
                // list object, even before notifyDataSetChanged runs.
                faceSpinner.setSelection(0);
                // Called directly because setSelection(0) raises no selection event when position
                // 0 was already selected. Without this call the inputs would stay matched to the
                // previous entry.
                updateInputVisibility(faceSpinner.getSelectedItem().toString());
                // Tells the spinner to redraw its rows from the refilled list.
                faceAdapter.notifyDataSetChanged();
                // A new dice count makes any shown answer stale, so the output is hidden.
                clearSolution();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        faceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
                // Each face option decides which input is needed, so visibility is recomputed
                // before the old answer is cleared.
                String item = (String) faceSpinner.getItemAtPosition(pos);
                updateInputVisibility(item);
                clearSolution();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        sumSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
                String item = (String) sumSpinner.getItemAtPosition(pos);
                // Prime, Non Prime, Even and Odd sums are fixed sets that need no typed number, so
                // sumInput is hidden for them. Every other sum option reads sumInput in
                // showSolution.
                if(item.equals("Prime") || item.equals("Non Prime") || item.equals("Even") || item.equals("Odd"))
                    sumInput.setVisibility(View.GONE);
                else
                    sumInput.setVisibility(View.VISIBLE);
                clearSolution();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        expectedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
                String item = (String) expectedSpinner.getItemAtPosition(pos);
                // Face questions show the face layout and hide the sum layout. Sum questions do
                // the opposite and also reset the sum choice.
                if(item.equals("Face"))
                {
                    faceLayout.setVisibility(View.VISIBLE);
                    sumLayout.setVisibility(View.GONE);
                }
                else{
                    faceLayout.setVisibility(View.GONE);
                    sumLayout.setVisibility(View.VISIBLE);
                    // Switching to sum questions starts again at the first sum option. Because
                    // setSelection(0) fires no event when 0 is already chosen, sumInput visibility
                    // is recomputed here with the same four-name check the sum listener uses.
                    sumSpinner.setSelection(0);
                    String sum = sumSpinner.getSelectedItem().toString();
                    if(sum.equals("Prime") || sum.equals("Non Prime") || sum.equals("Even") || sum.equals("Odd"))
                        sumInput.setVisibility(View.GONE);
                    else
                        sumInput.setVisibility(View.VISIBLE);
                }
                clearSolution();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        faceValSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
                // The face value only changes the number being compared with, so nothing but the
                // old output needs hiding.
                clearSolution();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clearSolution runs first, so when showSolution returns early on a validation
                // error the previous answer is not left showing beside the error mark on the
                // input.
                try {
                    clearSolution();
                    showSolution();
                }
                catch(Exception e)
                {
                    // Any exception thrown while building the answer ends here, for example from
                    // Integer.parseInt or from a spinner with no selected item. A short plain
                    // message is then shown in place of the solution.
                    webView.setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8",null);
                }
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading null data with the assets base URL blanks the page, the same step
                // clearSolution takes.
                webView.setVisibility(View.GONE);
                webView.loadDataWithBaseURL("file:///android_asset/", null, "text/html", "utf-8",null);
                // Errors are cleared along with the text, so the marks set by showSolution's
                // validation disappear with the bad values. Spinner selections are left as they
                // are.
                faceInput.setError(null);
                faceInput.setText("");
                sumInput.setError(null);
                sumInput.setText("");
            }
        });

        return view;
    }

    // Shows the number input or the face value spinner depending on the chosen face option
    public void updateInputVisibility(String item)
    {
        // Two checks run in order. The first hides the typed face input for options that name a
        // fixed set or take their number from faceValSpinner, and shows it for everything else.
        // Example: "Multiple of" matches neither check, so faceInput ends up visible and
        // faceValSpinner gone.
        if(item.equals("Prime") || item.equals("Non Prime") || item.equals("Even") || item.equals("Odd")
                ||
                item.equals("All Different") || item.equals("All Same") || item.equals("Are") || item.equals("All Odd") ||
                item.equals("All Even") || item.equals("1 Odd-1 Even") || item.equals("All Prime") || item.equals("All Non Prime") ||
                item.equals("1 Prime-1 NonPrime") || item.equals("All Same") || item.equals("Exact 2 Same Face")
                || item.equals("Exact 2") || item.equals("At-least 1")
                || item.equals("At-least 2"))
            faceInput.setVisibility(View.GONE);
        else
            faceInput.setVisibility(View.VISIBLE);

        // This check must come after the first. For comparison options and the At-least and Exact
        // counts it shows faceValSpinner and hides faceInput again. So for ">", the input shown by
        // the first check's else branch ends up hidden.
        if(item.equals("<=") || item.equals("<")||item.equals(">")||item.equals(">=")||item.equals("=") || item.equals("At-least 1")
                || item.equals("At-least 2") || item.equals("Exact 2"))
        {
            faceValSpinner.setVisibility(View.VISIBLE);
            faceInput.setVisibility(View.GONE);
        }
        else
        {
            faceValSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by each spinner listener and by the button. It hides the web view and loads null data
     * into it, so no earlier answer remains underneath.
     */
    public void clearSolution()
    {
        webView.setVisibility(View.GONE);
        webView.loadDataWithBaseURL("file:///android_asset/", null, "text/html", "utf-8",null);
    }

    // Builds the answer and the solution steps as HTML and shows them in the web view
    public void showSolution()
    {
        // title collects the solution steps and solution collects the answer heading. At the end
        // the answer comes first, then a "Solution Steps" heading, then the steps.
        StringBuffer title = new StringBuffer();
        StringBuffer solution = new StringBuffer();


        // The dice count is read from the spinner text, so optionSpinner entries must be integers.
        // Any other text throws NumberFormatException, which the button's catch turns into the
        // error message.
        int numOfDices = Integer.parseInt(optionSpinner.getSelectedItem().toString());
        // For two dice, option is read again from either the face or the sum spinner, depending on
        // the expected choice.
        String option = faceSpinner.getSelectedItem().toString();
        // name is the sample-space text used in the one-die heading; the two-dice branch builds
        // its own as name2.
        String name = MatrixOperations.sampleSpace(numOfDices);
        BigDecimal divisor = new BigDecimal(6);
        // 1/6 is computed to five places with half-up rounding and trailing zeros stripped: 1 ÷ 6
        // = 0.166666… becomes 0.16667. It serves as the answer for "=" on one die and for "All
        // Same" on two dice.
        BigDecimal probability = new BigDecimal(1).divide(divisor, 5, RoundingMode.HALF_UP).stripTrailingZeros();
        // The complement is 1 − 0.16667 = 0.83333 at five places. It is the "All Different" answer
        // for two dice and comes from the rounded value, not an exact 5/6.
        BigDecimal probability2 = new BigDecimal(1).subtract(probability).setScale(5, RoundingMode.HALF_UP).stripTrailingZeros();
        // count is the number of faces on one die, n(S) for a single roll. It is also the value
        // the Multiple of checks compare against, as in the message "Can not be more than 6".
        int count = 6;

        // For one die the option comes from faceSpinner. Each option has its own if, and at most
        // one can match because option equals a single string.
        if(numOfDices==1) {
            // The sample-space text is put into the template before the helper call, and the
            // helper is given numOfDices and the "n_" placeholder along with title.
            AppUtils.appendReplaceIntString(numOfDices, "", "<p style=\"color: red;\">Sample Space(S) for n_ roll of Dice: <span style=\"color: blue;\">sp_</span></p>".replace("sp_", name), "n_", title);
            // faceVal is read before any branch, although only "=" and the comparison branches use
            // it.
            String faceVal = faceValSpinner.getSelectedItem().toString();

            // Every face is equally likely, so "=" reuses the precomputed 1/6 instead of counting
            // outcomes. The string returned for x_ becomes the figure in the answer heading.
            if (option.equals("=")) {
                AppUtils.appendReplaceFromBuffer(title, "<p style=\"color: red;\">Let 'E' be the Event of getting a 'fv_'</p>".replace("fv_", faceVal), "<p style=\"color: blue;\">E = {fv_}</p>", "fv_", faceVal);
                String solution2 = "<p style=\"color: blue;\"> $\\cl'blueclass'{P(E) = {n(E)}/{n(S)} = 1/6 = x_}$</p>".replace("fv_", faceVal);
                String solution3 = "<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_}$</h4>".replace("x_", AppUtils.appendReplacePlainReturn(probability, solution2, "x_", title));
                solution.append(solution3);
            }
            // Prime, Non Prime, Even and Odd on one die each cover three of the six faces. Their
            // sets and the 3/6 = 0.5 answer are written out as constants with no calculation.
            if (option.equals("Prime")) {
                AppUtils.appendToTwoBuffers(solution, "<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{0.5}$</h4>",title,"<p style=\"color: red;\">Let 'E' be the Event of getting a Prime</p>" ,"<p style=\"color: blue;\">E = {2,3,5}</p>");
                title.append("<p style=\"color: blue;\"> $\\cl'blueclass'{P(E) = {n(E)}/{n(S)} = 3/6 = 0.5}$</p>");
            }
            if (option.equals("Non Prime")) {
                AppUtils.appendToTwoBuffers(solution, "<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{0.5}$</h4>",title,"<p style=\"color: red;\">Let 'E' be the Event of getting a Non Prime</p>" ,"<p style=\"color: blue;\">E = {1,4,6}</p>");
                title.append("<p style=\"color: blue;\"> $\\cl'blueclass'{P(E) = {n(E)}/{n(S)} = 3/6 = 0.5}$</p>");
            }
            if (option.equals("Even")) {
                AppUtils.appendToTwoBuffers(solution, "<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{0.5}$</h4>",title,"<p style=\"color: red;\">Let 'E' be the Event of getting an Even</p>" ,"<p style=\"color: blue;\">E = {2,4,6}</p>");
                title.append("<p style=\"color: blue;\"> $\\cl'blueclass'{P(E) = {n(E)}/{n(S)} = 3/6 = 0.5}$</p>");
            }
            if (option.equals("Odd")) {
                AppUtils.appendToTwoBuffers(solution, "<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{0.5}$</h4>",title,"<p style=\"color: red;\">Let 'E' be the Event of getting an Odd</p>" ,"<p style=\"color: blue;\">E = {1,3,5}</p>");
                title.append("<p style=\"color: blue;\"> $\\cl'blueclass'{P(E) = {n(E)}/{n(S)} = 3/6 = 0.5}$</p>");
            }
            // The typed value goes through three checks in turn: parsing, where empty or
            // non-numeric text fails; the helper comparison against count; and a zero check. Each
            // failure puts an error on the input and returns, leaving the web view hidden by
            // clearSolution.
            if (option.equals("Multiple of")) {

                String multipleofStr;
                BigDecimal multipleof;
                try {
                    multipleofStr = faceInput.getText().toString();
                    multipleof = new BigDecimal(multipleofStr);
                }
                catch(Exception e) {
                    faceInput.setError("Please Enter Valid value");
                    return;
                }
                if (AppUtils.compareToInt(count,multipleof)>0) {
                    faceInput.setError("Can not be more than "+count);
                    return;
                }
                if (multipleof.compareTo(BigDecimal.ZERO)==0) {
                    faceInput.setError("Can not be 0");
                    return;
                }
                // multipleof.intValue() drops any fractional part, so an entry such as 2.5 passes
                // the checks above and is counted as multiples of 2.
                Outcomes outcomes = MatrixOperations.multiplesOf(1, multipleof.intValue());
                int count2 = outcomes.count();
                String outcomesStr = outcomes.describe();
                // The probability is count2 over 6, to five places. If the helper lists two faces,
                // 2 ÷ 6 gives 0.33333.
                BigDecimal multipleofProbability = new BigDecimal(count2).divide(new BigDecimal(count), 5, RoundingMode.HALF_UP).stripTrailingZeros();
                title.append(AppUtils.appendIntReplace(multipleof,new StringBuilder(),"","<p style=\"color: red;\">Let 'E' be the Event of getting a multiple of 'fv_'</p>","fv_"));
                title.append("<p style=\"color: blue;\">E = fv_</p>".replace("fv_", outcomesStr));
                // The step template keeps two placeholders. y_ stands for n(E) before "/6" and is
                // handed to appendAndReplace with the outcomes; x_ is filled later with the
                // probability.
                String solution2 = "<p style=\"color: blue;\"> $\\cl'blueclass'{P(E) = {n(E)}/{n(S)} = y_/"+count+" = x_}$</p>";
                String solution5 = AppUtils.appendAndReplace(outcomes,new StringBuilder(),"",solution2,"y_");
                String solution3 = "<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_}$</h4>";
                // The string returned here replaces x_ in the answer heading; title is passed in
                // as well.
                String solution4 = AppUtils.appendReplacePlainReturn(multipleofProbability, solution5, "x_",title);
                solution.append(solution3.replace("x_",solution4));
            }
            // Comparison options on one die take their bound from faceValSpinner rather than
            // faceInput, so only Integer.parseInt stands between the entry and the count. With a
            // bound of 4 and a helper returning faces 5 and 6, the answer is 2/6 = 0.33333.
            if (option.equals(">")) {

                Outcomes outcomes = MatrixOperations.greaterThan(1, Integer.parseInt(faceVal));
                int count2 = outcomes.count();
                String outcomesStr = outcomes.describe();
                BigDecimal moreThanProbability = new BigDecimal(count2).divide(new BigDecimal(count), 5, RoundingMode.HALF_UP).stripTrailingZeros();
                title.append("<p style=\"color: red;\">Let 'E' be the Event of getting a value greater than 'fv_'</p>".replace("fv_", faceVal));
                String solution2 = "<p style=\"color: blue;\"> $\\cl'blueclass'{P(E) = {n(E)}/{n(S)} = y_/" + count + " = x_}$</p>";
                String solution5 = AppUtils.appendAndReplace(outcomes, AppUtils.appendReplacedWithBuilder("<p style=\"color: blue;\">E = fv_</p>", "fv_", outcomesStr, title), "", solution2, "y_");
                String solution3 = "<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_}$</h4>";
                String solution4 = AppUtils.appendReplacePlainReturn(moreThanProbability, solution5, "x_", title);
                solution.append(solution3.replace("x_", solution4));
            }
            // Same steps as ">" but with greaterThanOrEqual. With a bound of 5 and faces 5 and 6
            // returned, the answer is again 2/6 = 0.33333.
            if (option.equals(">=")) {

                Outcomes outcomes = MatrixOperations.greaterThanOrEqual(1, Integer.parseInt(faceVal));
                int count2 = outcomes.count();
                String outcomesStr = outcomes.describe();
                BigDecimal moreThanOrEqualTProbability = new BigDecimal(count2).divide(new BigDecimal(count), 5, RoundingMode.HALF_UP).stripTrailingZeros();
                title.append("<p style=\"color: red;\">Let 'E' be the Event of getting a value greater than or equal to 'fv_'</p>".replace("fv_", faceVal));
                String solution2 = "<p style=\"color: blue;\"> $\\cl'blueclass'{P(E) = {n(E)}/{n(S)} = y_/" + count + " = x_}$</p>";
                String solution5 = AppUtils.appendAndReplace(outcomes, AppUtils.appendReplacedWithBuilder("<p style=\"color: blue;\">E = fv_</p>", "fv_", outcomesStr, title), "", solution2, "y_");
                String solution3 = "<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_}$</h4>";
                String solution4 = AppUtils.appendReplacePlainReturn(moreThanOrEqualTProbability, solution5, "x_", title);
                solution.append(solution3.replace("x_", solution4));
            }
            // Same steps with lessThanOrEqual. If a bound of 3 yields faces 1, 2 and 3, the answer
            // is 3/6 = 0.5.
            if (option.equals("<=")) {
                Outcomes outcomes = MatrixOperations.lessThanOrEqual(1, Integer.parseInt(faceVal));
                int count2 = outcomes.count();
                String outcomesStr = outcomes.describe();
                BigDecimal lessThanOrEqualTProbability = new BigDecimal(count2).divide(new BigDecimal(count), 5, RoundingMode.HALF_UP).stripTrailingZeros();
                title.append("<p style=\"color: red;\">Let 'E' be the Event of getting a value less than or equal to 'fv_'</p>".replace("fv_", faceVal));
                String solution2 = "<p style=\"color: blue;\"> $\\cl'blueclass'{P(E) = {n(E)}/{n(S)} = y_/" + count + " = x_}$</p>";
                String solution5 = AppUtils.appendAndReplace(outcomes, AppUtils.appendReplacedWithBuilder("<p style=\"color: blue;\">E = fv_</p>", "fv_", outcomesStr, title), "", solution2, "y_");
                String solution3 = "<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_}$</h4>";
                String solution4 = AppUtils.appendReplacePlainReturn(lessThanOrEqualTProbability, solution5, "x_", title);
                solution.append(solution3.replace("x_", solution4));
            }
            // Same steps with lessThan. If a bound of 3 yields faces 1 and 2, the answer is 2/6 =
            // 0.33333.
            if (option.equals("<")) {

                Outcomes outcomes = MatrixOperations.lessThan(1, Integer.parseInt(faceVal));
                int count2 = outcomes.count();
                String outcomesStr = outcomes.describe();
                BigDecimal lessThanProbability = new BigDecimal(count2).divide(new BigDecimal(count), 5, RoundingMode.HALF_UP).stripTrailingZeros();
                title.append("<p style=\"color: red;\">Let 'E' be the Event of getting a value less than 'fv_'</p>".replace("fv_", faceVal));
                String solution2 = "<p style=\"color: blue;\"> $\\cl'blueclass'{P(E) = {n(E)}/{n(S)} = y_/" + count + " = x_}$</p>";
                String solution5 = AppUtils.appendAndReplace(outcomes, AppUtils.appendReplacedWithBuilder("<p style=\"color: blue;\">E = fv_</p>", "fv_", outcomesStr, title), "", solution2, "y_");
                String solution3 = "<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_}$</h4>";
                String solution4 = AppUtils.appendReplacePlainReturn(lessThanProbability, solution5, "x_", title);
                solution.append(solution3.replace("x_", solution4));
            }

        }
        // Two dice: expectedSpinner chooses between questions about the faces and questions about
        // the sum. Every probability in this branch is taken over 36 = 6 × 6 ordered pairs.
        if (numOfDices==2) {
            String name2 = MatrixOperations.sampleSpace(2);
            String expectedOption = expectedSpinner.getSelectedItem().toString();
            if (expectedOption.equals("Face")) {
                option = faceSpinner.getSelectedItem().toString();
                // All Prime is worked two ways. The first multiplies the per-die probabilities:
                // 3/6 × 3/6 = 1/4. The second lists the pairs from combine on {2,3,5} with itself,
                // 3 × 3 = 9 of 36. The answer 0.25 is a fixed string in the heading.
                if (option.equals("All Prime")) {
                    solution.append("<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_}$</h4>".replace("x_","0.25"));
                    String sn = MatrixOperations.sampleSpace(1);
                    AppUtils.appendReplaceFromBuffer(title, "<h3 style=\"color: black;\"> First Method</h3>", "<p style=\"color: red;\">Sample Space(${S_1}$) for first roll of Dice: <span style=\"color: blue;\">sp_</span></p>", "sp_", sn);
                    AppUtils.appendThreeToBuffer(title, "<p style=\"color: red;\">Let ${'E_1'}$ be the Event of getting a prime in First Roll</p>", "<p style=\"color: blue;\">${'E_1'}$ = {2,3,5}</p>", "<p style=\"color: blue;\"> $\\cl'blueclass'{P(E_1) = {n(E_1)}/{n(S_1)} = 3/6 = 1/2}$</p>");
                    AppUtils.appendReplaceAndSuffix("<p style=\"color: red;\">Sample Space(${S_2}$) for second roll of Dice: <span style=\"color: blue;\">sp_</span></p>","sp_" , sn, title, "<p style=\"color: red;\">Let ${'E_2'}$ be the Event of getting a prime in Second Roll</p>");
                    AppUtils.appendFourToBuffer(title,"<p style=\"color: blue;\">${'E_2'}$ = {2,3,5}</p>","<p style=\"color: blue;\"> $\\cl'blueclass'{P(E_2) = {n(E_2)}/{n(S_2)} = 3/6 = 1/2}$</p>","<p style=\"color: blue;\"> $\\cl'blueclass'{P(E_1 \\And \\E_2) = P(E_1) × P(E_2)}$</p>","<p style=\"color: blue;\"> $\\cl'blueclass'{= 1/2 × 1/2 = 1/4 = 0.25}$</p>");
                    AppUtils.appendReplaceFromBuffer(title, "<h3 style=\"color: black;\"> Second Method</h3>", "<p style=\"color: red;\">Combined Sample Space(S) for 2 rolls of Dice: <span style=\"color: blue;\">sp_</span></p>", "sp_", name2);
                    title.append("<p style=\"color: red;\">Let 'E' be the Event of getting prime numbers in both the dice rolls</p>");
                    Integer[] arr = new Integer[]{2, 3, 5};
                    Outcomes outcomes = MatrixOperations.combine(arr, arr);
                    String solution2 = "<p style=\"color: blue;\"> $\\cl'blueclass'{P(E) = {n(E)}/{n(S)} = y_/36 = x_}$</p>";
                    String solution3 = AppUtils.appendAndReplace(outcomes, AppUtils.appendOutcomesWithBuilder(outcomes, "<p style=\"color: blue;\">E = fv_</p>", "fv_", title), "", solution2, "y_");
                    // The x_ in the final step of the second method is replaced with the literal
                    // 0.25, not computed from the outcome count.
                    title.append(solution3.replace("x_","0.25"));

                }
                // Same two-method layout as All Prime, using the non-prime faces {1,4,6}; again 3
                // × 3 = 9 pairs of 36 gives the fixed 0.25.
                if (option.equals("All Non Prime")) {
                    solution.append("<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_}$</h4>".replace("x_","0.25"));
                    String sn = MatrixOperations.sampleSpace(1);
                    AppUtils.appendReplaceFromBuffer(title, "<h3 style=\"color: black;\"> First Method</h3>", "<p style=\"color: red;\">Sample Space(${S_1}$) for first roll of Dice: <span style=\"color: blue;\">sp_</span></p>", "sp_", sn);
                    AppUtils.appendThreeToBuffer(title, "<p style=\"color: red;\">Let ${'E_1'}$ be the Event of getting a non prime in First Roll</p>", "<p style=\"color: blue;\">${'E_1'}$ = {1,4,6}</p>", "<p style=\"color: blue;\"> $\\cl'blueclass'{P(E_1) = {n(E_1)}/{n(S_1)} = 3/6 = 1/2}$</p>");
                    AppUtils.appendReplaceAndSuffix("<p style=\"color: red;\">Sample Space(${S_2}$) for second roll of Dice: <span style=\"color: blue;\">sp_</span></p>","sp_" , sn, title, "<p style=\"color: red;\">Let ${'E_2'}$ be the Event of getting a non prime in Second Roll</p>");
                    AppUtils.appendFourToBuffer(title,"<p style=\"color: blue;\">${'E_2'}$ = {1,4,6}</p>","<p style=\"color: blue;\"> $\\cl'blueclass'{P(E_2) = {n(E_2)}/{n(S_2)} = 3/6 = 1/2}$</p>","<p style=\"color: blue;\"> $\\cl'blueclass'{P(E_1 \\And \\E_2) = P(E_1) × P(E_2)}$</p>","<p style=\"color: blue;\"> $\\cl'blueclass'{= 1/2 × 1/2 = 1/4 = 0.25}$</p>");
                    AppUtils.appendReplaceFromBuffer(title, "<h3 style=\"color: black;\"> Second Method</h3>", "<p style=\"color: red;\">Combined Sample Space(S) for 2 rolls of Dice: <span style=\"color: blue;\">sp_</span></p>", "sp_", name2);
                    title.append("<p style=\"color: red;\">Let 'E' be the Event of getting non prime numbers in both the dice rolls</p>");
                    Integer[] arr = new Integer[]{1, 4, 6};
                    Outcomes outcomes = MatrixOperations.combine(arr, arr);

                    String solution2 = "<p style=\"color: blue;\"> $\\cl'blueclass'{P(E) = {n(E)}/{n(S)} = y_/36 = x_}$</p>";
                    String solution3 = AppUtils.appendAndReplace(outcomes, AppUtils.appendOutcomesWithBuilder(outcomes, "<p style=\"color: blue;\">E = fv_</p>", "fv_", title), "", solution2, "y_");
                    title.append(solution3.replace("x_","0.25"));

                }
                // Same two-method layout with the odd faces {1,3,5}: 9 of 36 pairs, fixed answer
                // 0.25.
                if (option.equals("All Odd")) {
                    solution.append("<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_}$</h4>".replace("x_","0.25"));
                    String sn = MatrixOperations.sampleSpace(1);
                    AppUtils.appendReplaceFromBuffer(title, "<h3 style=\"color: black;\"> First Method</h3>", "<p style=\"color: red;\">Sample Space(${S_1}$) for first roll of Dice: <span style=\"color: blue;\">sp_</span></p>", "sp_", sn);
                    AppUtils.appendThreeToBuffer(title,"<p style=\"color: red;\">Let ${'E_1'}$ be the Event of getting an odd in First Roll</p>" ,"<p style=\"color: blue;\">${'E_1'}$ = {1,3,5}</p>", "<p style=\"color: blue;\"> $\\cl'blueclass'{P(E_1) = {n(E_1)}/{n(S_1)} = 3/6 = 1/2}$</p>");
                    AppUtils.appendReplaceAndSuffix("<p style=\"color: red;\">Sample Space(${S_2}$) for second roll of Dice: <span style=\"color: blue;\">sp_</span></p>","sp_" , sn, title, "<p style=\"color: red;\">Let ${'E_2'}$ be the Event of getting an odd in Second Roll</p>");
                    AppUtils.appendFourToBuffer(title,"<p style=\"color: blue;\">${'E_2'}$ = {1,3,5}</p>","<p style=\"color: blue;\"> $\\cl'blueclass'{P(E_2) = {n(E_2)}/{n(S_2)} = 3/6 = 1/2}$</p>","<p style=\"color: blue;\"> $\\cl'blueclass'{P(E_1 \\And \\E_2) = P(E_1) × P(E_2)}$</p>","<p style=\"color: blue;\"> $\\cl'blueclass'{= 1/2 × 1/2 = 1/4 = 0.25}$</p>");
                    AppUtils.appendReplaceFromBuffer(title, "<h3 style=\"color: black;\"> Second Method</h3>", "<p style=\"color: red;\">Combined Sample Space(S) for 2 rolls of Dice: <span style=\"color: blue;\">sp_</span></p>", "sp_", name2);
                    title.append("<p style=\"color: red;\">Let 'E' be the Event of getting odd numbers in both the dice rolls</p>");
                    Integer[] arr = new Integer[]{1, 3, 5};
                    Outcomes outcomes = MatrixOperations.combine(arr, arr);

                    String solution2 = "<p style=\"color: blue;\"> $\\cl'blueclass'{P(E) = {n(E)}/{n(S)} = y_/36 = x_}$</p>";
                    String solution3 = AppUtils.appendAndReplace(outcomes, AppUtils.appendOutcomesWithBuilder(outcomes, "<p style=\"color: blue;\">E = fv_</p>", "fv_", title), "", solution2, "y_");
                    title.append(solution3.replace("x_","0.25"));

                }
                // Same two-method layout with the even faces {2,4,6}: 9 of 36 pairs, fixed answer
                // 0.25.
                if (option.equals("All Even")) {
                    solution.append("<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_}$</h4>".replace("x_","0.25"));
                    String sn = MatrixOperations.sampleSpace(1);
                    AppUtils.appendReplaceFromBuffer(title, "<h3 style=\"color: black;\"> First Method</h3>", "<p style=\"color: red;\">Sample Space(${S_1}$) for first roll of Dice: <span style=\"color: blue;\">sp_</span></p>", "sp_", sn);
                    AppUtils.appendThreeToBuffer(title, "<p style=\"color: red;\">Let ${'E_1'}$ be the Event of getting an even in First Roll</p>", "<p style=\"color: blue;\">${'E_1'}$ = {2,4,6}</p>", "<p style=\"color: blue;\"> $\\cl'blueclass'{P(E_1) = {n(E_1)}/{n(S_1)} = 3/6 = 1/2}$</p>");
                    AppUtils.appendReplaceAndSuffix("<p style=\"color: red;\">Sample Space(${S_2}$) for second roll of Dice: <span style=\"color: blue;\">sp_</span></p>","sp_" , sn, title, "<p style=\"color: red;\">Let ${'E_2'}$ be the Event of getting an even in Second Roll</p>");
                    AppUtils.appendFourToBuffer(title,"<p style=\"color: blue;\">${'E_2'}$ = {2,4,6}</p>","<p style=\"color: blue;\"> $\\cl'blueclass'{P(E_2) = {n(E_2)}/{n(S_2)} = 3/6 = 1/2}$</p>","<p style=\"color: blue;\"> $\\cl'blueclass'{P(E_1 \\And \\E_2) = P(E_1) × P(E_2)}$</p>","<p style=\"color: blue;\"> $\\cl'blueclass'{= 1/2 × 1/2 = 1/4 = 0.25}$</p>");
                    AppUtils.appendReplaceFromBuffer(title, "<h3 style=\"color: black;\"> Second Method</h3>", "<p style=\"color: red;\">Combined Sample Space(S) for 2 rolls of Dice: <span style=\"color: blue;\">sp_</span></p>", "sp_", name2);
                    title.append("<p style=\"color: red;\">Let 'E' be the Event of getting even numbers in both the dice rolls</p>");
                    Integer[] arr = new Integer[]{2, 4, 6};
                    Outcomes outcomes = MatrixOperations.combine(arr, arr);

                    String solution2 = "<p style=\"color: blue;\"> $\\cl'blueclass'{P(E) = {n(E)}/{n(S)} = y_/36 = x_}$</p>";
                    String solution3 = AppUtils.appendAndReplace(outcomes, AppUtils.appendOutcomesWithBuilder(outcomes, "<p style=\"color: blue;\">E = fv_</p>", "fv_", title), "", solution2, "y_");
                    title.append(solution3.replace("x_","0.25"));

                }
                // Six of the 36 pairs show the same face, 6/36 = 1/6, so the precomputed 0.16667
                // is reused for both the answer and the final step.
                if (option.equals("All Same")) {
                    AppUtils.appendDecimalReplacedPlain(probability, "<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_}$</h4>", "x_", solution);
                    AppUtils.appendReplaceAndSuffix("<p style=\"color: red;\">Sample Space(S) for 2 rolls of Dice: <span style=\"color: blue;\">sp_</span></p>","sp_" , name2, title, "<p style=\"color: red;\">Let 'E' be the Event of getting same number in both the dice rolls</p>");
                    title.append("<p style=\"color: blue;\">E = fv_</p>".replace("fv_", MatrixOperations.sameFaces(2).describe()));
                    title.append("<p style=\"color: blue;\"> $\\cl'blueclass'{P(E) = {n(E)}/{n(S)} = 6/36 = 1/6 = x_}$</p>".replace("x_", probability.toPlainString()));
                }
                // The pair count from primeNonPrimePairs is divided by 36 to five places. If it
                // returns 18 pairs, the answer is 0.5.
                if (option.equals("1 Prime-1 NonPrime")) {
                    AppUtils.appendReplaceAndSuffix("<p style=\"color: red;\">Sample Space(S) for 2 rolls of Dice: <span style=\"color: blue;\">sp_</span></p>","sp_" , name2, title, "<p style=\"color: red;\">Let 'E' be the Event of getting 1 prime and 1 non prime</p>");
                    Outcomes outcomesObj = MatrixOperations.primeNonPrimePairs(2);
                    int count2 = outcomesObj.count();
                    BigDecimal dProbability = new BigDecimal(count2).divide(new BigDecimal(36), 5, RoundingMode.HALF_UP).stripTrailingZeros();
                    String dSolution2 = "<p style=\"color: blue;\"> $\\cl'blueclass'{P(E) = {n(E)}/{n(S)} = y_/36 = x_}$</p>";
                    String dSolution3 = AppUtils.appendAndReplace(outcomesObj, AppUtils.appendOutcomesWithBuilder(outcomesObj, "<p style=\"color: blue;\">E = fv_</p>", "fv_", title), "", dSolution2, "y_");
                    String solution3 = "<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_}$</h4>";
                    String solution4 = AppUtils.appendReplacePlainReturn(dProbability, dSolution3, "x_", title);
                    solution.append(solution3.replace("x_", solution4));
                }
                // At-least 1 reads faceVal here because the earlier read sits inside the one-die
                // branch. If atLeastOnce returns 11 pairs, 11 ÷ 36 = 0.305555… rounds to 0.30556.
                if (option.equals("At-least 1")) {
                    String faceVal = faceValSpinner.getSelectedItem().toString();
                    AppUtils.appendReplaceFromBuffer(title, "<p style=\"color: red;\">Sample Space(S) for 2 rolls of Dice: <span style=\"color: blue;\">sp_</span></p>".replace("sp_", name2), "<p style=\"color: red;\">Let 'E' be the Event of getting fv_ at-least once in 2 rolls</p>", "fv_", faceVal);
                    Outcomes outcomesObj = MatrixOperations.atLeastOnce(2, Integer.parseInt(faceVal));
                    int count2 = outcomesObj.count();
                    BigDecimal dProbability = new BigDecimal(count2).divide(new BigDecimal(36), 5, RoundingMode.HALF_UP).stripTrailingZeros();
                    String dSolution2 = "<p style=\"color: blue;\"> $\\cl'blueclass'{P(E) = {n(E)}/{n(S)} = y_/36 = x_}$</p>";
                    String dSolution3 = AppUtils.appendAndReplace(outcomesObj, AppUtils.appendOutcomesWithBuilder(outcomesObj, "<p style=\"color: blue;\">E = fv_</p>", "fv_", title), "", dSolution2, "y_");
                    String solution3 = "<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_}$</h4>";
                    String solution4 = AppUtils.appendReplacePlainReturn(dProbability, dSolution3, "x_", title);
                    solution.append(solution3.replace("x_", solution4));
                }
                // Follows the 1 Prime-1 NonPrime pattern with the pairs from oddEvenPairs. If 18
                // pairs come back, 18/36 = 0.5.
                if (option.equals("1 Odd-1 Even")) {
                    AppUtils.appendReplaceAndSuffix("<p style=\"color: red;\">Sample Space(S) for 2 rolls of Dice: <span style=\"color: blue;\">sp_</span></p>","sp_" , name2, title, "<p style=\"color: red;\">Let 'E' be the Event of getting 1 odd and 1 even</p>");
                    Outcomes outcomesObj = MatrixOperations.oddEvenPairs(2);
                    int count2 = outcomesObj.count();
                    BigDecimal dProbability = new BigDecimal(count2).divide(new BigDecimal(36), 5, RoundingMode.HALF_UP).stripTrailingZeros();
                    String dSolution2 = "<p style=\"color: blue;\"> $\\cl'blueclass'{P(E) = {n(E)}/{n(S)} = y_/36 = x_}$</p>";
                    String dSolution3 = AppUtils.appendAndReplace(outcomesObj, AppUtils.appendOutcomesWithBuilder(outcomesObj, "<p style=\"color: blue;\">E = fv_</p>", "fv_", title), "", dSolution2, "y_");
                    String solution3 = "<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_}$</h4>";
                    String solution4 = AppUtils.appendReplacePlainReturn(dProbability, dSolution3, "x_", title);
                    solution.append(solution3.replace("x_", solution4));
                }

                // Worked through the complement: same-face pairs give P(E') = 6/36 = 1/6. The P(E)
                // shown is the rounded 0.83333 computed at the start of the method.
                if (option.equals("All Different")) {
                    AppUtils.appendDecimalReplacedPlain(probability2, "<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_}$</h4>", "x_", solution);
                    AppUtils.appendReplaceAndSuffix("<p style=\"color: red;\">Sample Space(S) for 2 rolls of Dice: <span style=\"color: blue;\">sp_</span></p>","sp_" , name2, title, "<p style=\"color: red;\">Let 'E' be the Event of getting different numbers in both the dice rolls</p>");
                    title.append("<p style=\"color: red;\">Complement of E is E', which is getting same numbers in both the dice rolls</p>");
                    title.append("<p style=\"color: red;\">P(E) = 1- P(E')</p>");
                    title.append("<p style=\"color: blue;\">E' = fv_</p>".replace("fv_", MatrixOperations.sameFaces(2).describe()));
                    title.append("<p style=\"color: blue;\"> $\\cl'blueclass'{P(E') = {n(E')}/{n(S)} = 6/36 = 1/6}$</p>");
                    title.append("<p style=\"color: blue;\"> $\\cl'blueclass'{P(E) = 1 - P(E') = 1 - 1/6 = 5/6}$</p>");
                    title.append("<p style=\"color: blue;\"> $\\cl'blueclass'{P(E) = x_}$</p>".replace("x_", probability2.toPlainString()));
                }
                // Validates faceInput exactly as the one-die Multiple of branch does, then works
                // the problem twice: by the product of per-roll probabilities and by listing the
                // qualifying pairs.
                if (option.equals("All Multiple of")) {

                    String multipleofStr;
                    BigDecimal multipleof;
                    try {
                        multipleofStr = faceInput.getText().toString();
                        multipleof = new BigDecimal(multipleofStr);
                    }
                    catch(Exception e) {
                        faceInput.setError("Please Enter Valid value");
                        return;
                    }
                    if (AppUtils.compareToInt(count,multipleof)>0) {
                        faceInput.setError("Can not be more than "+count);
                        return;
                    }
                    if (multipleof.compareTo(BigDecimal.ZERO)==0) {
                        faceInput.setError("Can not be 0");
                        return;
                    }
                    String sn = MatrixOperations.sampleSpace(1);
                    Outcomes outcomes = MatrixOperations.multiplesOf(1, multipleof.intValue());
                    int count2 = outcomes.count();
                    String outcomesStr = outcomes.describe();
                    BigDecimal multipleofProbability = new BigDecimal(count2).divide(new BigDecimal(count), 5, RoundingMode.HALF_UP).stripTrailingZeros();
                    title.append("<h3 style=\"color: black;\"> First Method</h3>");
                    title.append(("<p style=\"color: red;\">Sample Space(${S_1}$) for first roll of Dice: <span style=\"color: blue;\">sp_</span></p>").replace("sp_", sn));
                    title.append(AppUtils.appendIntReplace(multipleof,new StringBuilder(),"","<p style=\"color: red;\">Let ${'E_1'}$ be the Event of getting a multiple of 'fv_' in first roll</p>","fv_"));
                    title.append("<p style=\"color: blue;\">${'E_1'}$ = fv_</p>".replace("fv_",outcomesStr));
                    // The per-roll step shows only the fraction y_/6; the decimal appears once, in
                    // the product step further down.
                    String solution2 = "<p style=\"color: blue;\"> $\\cl'blueclass'{P(E_1) = {n(E_1)}/{n(S_1)} = y_/"+count+"}$</p>";
                    title.append(AppUtils.appendAndReplace(outcomes,new StringBuilder(),"",solution2,"y_"));
                    title.append( "<p style=\"color: red;\">Sample Space(${S_2}$) for second roll of Dice: <span style=\"color: blue;\">sp_</span></p>".replace("sp_",sn) );
                    title.append(AppUtils.appendIntReplace(multipleof,new StringBuilder(),"","<p style=\"color: red;\">Let ${'E_2'}$ be the Event of getting a multiple of 'fv_' in second roll</p>","fv_"));
                    title.append("<p style=\"color: blue;\">${'E_2'}$ = fv_</p>".replace("fv_",outcomesStr));
                    String solution3 = "<p style=\"color: blue;\"> $\\cl'blueclass'{P(E_2) = {n(E_2)}/{n(S_2)} = y_/6}$</p>";
                    title.append(AppUtils.appendAndReplace(outcomes,new StringBuilder(),"",solution3,"y_"));
                    // The answer is the product of the one-die counts over 36. With two qualifying
                    // faces per die, 2 × 2 / 36 = 4/36 = 0.11111.
                    BigDecimal dProbability = new BigDecimal(outcomes.count()).multiply(new BigDecimal(outcomes.count())).divide(new BigDecimal(36), 5, RoundingMode.HALF_UP).stripTrailingZeros();
                    String solution4 = "<p style=\"color: blue;\"> $\\cl'blueclass'{P(E_1 \\And \\E_2) = P(E_1) × P(E_2)}$</p>";
                    // The product template uses y_ in both factors; the helper on the next line
                    // fills them from the same outcomes, and x_ carries dProbability.
                    String solution5 = AppUtils.appendReplacePlain(title,solution4,dProbability,"<p style=\"color: blue;\"> $\\cl'blueclass'{= y_/"+count+" × y_/"+count+" = x_}$</p>","x_");
                    title.append(AppUtils.appendAndReplace(outcomes,new StringBuilder(),"",solution5,"y_"));
                    // The second method lists pairs from multiplesOf with 2 dice. The final answer
                    // still uses dProbability from the product, not a count of those pairs.
                    title.append("<h3 style=\"color: black;\"> Second Method</h3>");
                    title.append("<p style=\"color: red;\">Combined Sample Space(S) for 2 rolls of Dice: <span style=\"color: blue;\">sp_</span></p>".replace("sp_",name2));
                    title.append(AppUtils.appendIntReplace(multipleof,new StringBuilder(),"","<p style=\"color: red;\">Let 'E' be the Event of getting a multiple of 'fv_' in both the dice rolls</p>","fv_"));
                    Outcomes outcomesObj = MatrixOperations.multiplesOf(2, multipleof.intValue());
                    String solution6 = "<p style=\"color: blue;\"> $\\cl'blueclass'{P(E) = {n(E)}/{n(S)} = y_/36 = x_}$</p>";
                    String solution7 = AppUtils.appendAndReplace(outcomesObj, AppUtils.appendOutcomesWithBuilder(outcomesObj, "<p style=\"color: blue;\">E = fv_</p>", "fv_", title), "", solution6, "y_");
                    String solution8 = "<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_}$</h4>";
                    String solution9 = AppUtils.appendReplacePlainReturn(dProbability, solution7, "x_", title);
                    solution.append(solution8.replace("x_", solution9));
                }
            }
            if (expectedOption.equals("Sum")) {
                option = sumSpinner.getSelectedItem().toString();
                BigDecimal sumStatBD = null;
                String sumStatStr = null;
                // Only the numeric comparisons and "Divisible by" read sumInput. For Prime, Non
                // Prime, Even and Odd, sumStatBD and sumStatStr stay null, and those branches
                // never use them.
                if (option.equals("<=")||option.equals("<")||option.equals(">")||option.equals(">=")||option.equals("=")||option.equals("Divisible by"))
                {

                    try {
                        sumStatStr = sumInput.getText().toString();
                        sumStatBD = new BigDecimal(sumStatStr);
                    }
                    catch(Exception e) {
                        sumInput.setError("Please Enter Valid value");
                        return;
                    }
                    // 12 is the largest sum two dice can show, so it plays the part for sums that
                    // count plays for a single face.
                    if (AppUtils.compareToInt(12,sumStatBD)>0) {
                        sumInput.setError("Can not be more than 12");
                        return;
                    }
                    if (sumStatBD.compareTo(BigDecimal.ZERO)==0) {
                        sumInput.setError("Can not be 0");
                        return;
                    }
                }

                if (option.equals(">")) {


                    // For a sum greater than 9, the sums 10, 11 and 12 come from 3 + 2 + 1 = 6
                    // pairs, giving 6/36 = 0.16667 when the helper counts ordered pairs.
                    Outcomes outcomes = MatrixOperations.greaterThan(2, sumStatBD.intValue());
                    int count2 = outcomes.count();
                    String outcomesStr = outcomes.describe();
                    BigDecimal MoreThanProbability = new BigDecimal(count2).divide(new BigDecimal(36), 5, RoundingMode.HALF_UP).stripTrailingZeros();

                    // The inner call gets the sample-space template with sp_, name2 and title. Its
                    // result goes to the outer call together with sumStatBD and the event template
                    // holding fv_, and the returned text is appended to title.
                    title.append(AppUtils.appendIntReplace(sumStatBD,AppUtils.appendReplacedWithBuilder("<p style=\"color: red;\">Sample Space(S) for 2 rolls of Dice: <span style=\"color: blue;\">sp_</span></p>","sp_",name2,title),"","<p style=\"color: red;\">Let 'E' be the Event of getting a sum greater than 'fv_'</p>","fv_"));
                    title.append("<p style=\"color: blue;\">E = fv_</p>".replace("fv_", outcomesStr));
                    String solution2 = "<p style=\"color: blue;\"> $\\cl'blueclass'{P(E) = {n(E)}/{n(S)} = y_/36 = x_}$</p>";
                    // Unlike the face branches, the sum comparisons list E with a plain replace on
                    // the line above and give appendAndReplace a fresh StringBuilder.
                    String solution3 = AppUtils.appendAndReplace(outcomes, new StringBuilder(), "", solution2, "y_");
                    String solution4 = "<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_}$</h4>";
                    String solution5 = AppUtils.appendReplacePlainReturn(MoreThanProbability, solution3, "x_", title);
                    solution.append(solution4.replace("x_", solution5));
                }
                if (option.equals(">=")) {


                    // Greater-than-or-equal keeps the same layout. A bound of 10 covers sums 10,
                    // 11 and 12: 6 pairs, 6/36 = 0.16667.
                    Outcomes outcomes = MatrixOperations.greaterThanOrEqual(2, sumStatBD.intValue());
                    int count2 = outcomes.count();
                    String outcomesStr = outcomes.describe();
                    BigDecimal MoreThanOrEqualTProbability = new BigDecimal(count2).divide(new BigDecimal(36), 5, RoundingMode.HALF_UP).stripTrailingZeros();

                    title.append(AppUtils.appendIntReplace(sumStatBD,AppUtils.appendReplacedWithBuilder("<p style=\"color: red;\">Sample Space(S) for 2 rolls of Dice: <span style=\"color: blue;\">sp_</span></p>","sp_",name2,title),"","<p style=\"color: red;\">Let 'E' be the Event of getting a sum greater than or equal to 'fv_'</p>","fv_"));
                    title.append("<p style=\"color: blue;\">E = fv_</p>".replace("fv_", outcomesStr));
                    String solution2 = "<p style=\"color: blue;\"> $\\cl'blueclass'{P(E) = {n(E)}/{n(S)} = y_/36 = x_}$</p>";
                    String solution3 = AppUtils.appendAndReplace(outcomes, new StringBuilder(), "", solution2, "y_");
                    String solution4 = "<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_}$</h4>";
                    String solution5 = AppUtils.appendReplacePlainReturn(MoreThanOrEqualTProbability, solution3, "x_", title);
                    solution.append(solution4.replace("x_", solution5));
                }
                if (option.equals("<")) {


                    // For a sum less than 4, sums 2 and 3 come from 1 + 2 = 3 pairs, 3/36 =
                    // 0.08333.
                    Outcomes outcomes = MatrixOperations.lessThan(2, sumStatBD.intValue());
                    int count2 = outcomes.count();
                    String outcomesStr = outcomes.describe();
                    BigDecimal lessThanProbability = new BigDecimal(count2).divide(new BigDecimal(36), 5, RoundingMode.HALF_UP).stripTrailingZeros();

                    title.append(AppUtils.appendIntReplace(sumStatBD,AppUtils.appendReplacedWithBuilder("<p style=\"color: red;\">Sample Space(S) for 2 rolls of Dice: <span style=\"color: blue;\">sp_</span></p>","sp_",name2,title),"","<p style=\"color: red;\">Let 'E' be the Event of getting a sum less than 'fv_'</p>","fv_"));
                    title.append("<p style=\"color: blue;\">E = fv_</p>".replace("fv_", outcomesStr));
                    String solution2 = "<p style=\"color: blue;\"> $\\cl'blueclass'{P(E) = {n(E)}/{n(S)} = y_/36 = x_}$</p>";
                    String solution3 = AppUtils.appendAndReplace(outcomes, new StringBuilder(), "", solution2, "y_");
                    String solution4 = "<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_}$</h4>";
                    String solution5 = AppUtils.appendReplacePlainReturn(lessThanProbability, solution3, "x_", title);
                    solution.append(solution4.replace("x_", solution5));
                }
                if (option.equals("<=")) {


                    // For a sum of at most 4, sums 2, 3 and 4 come from 1 + 2 + 3 = 6 pairs, 6/36
                    // = 0.16667.
                    Outcomes outcomes = MatrixOperations.lessThanOrEqual(2, sumStatBD.intValue());
                    int count2 = outcomes.count();
                    String outcomesStr = outcomes.describe();
                    BigDecimal lessThanOrEqualTProbability = new BigDecimal(count2).divide(new BigDecimal(36), 5, RoundingMode.HALF_UP).stripTrailingZeros();

                    title.append(AppUtils.appendIntReplace(sumStatBD,AppUtils.appendReplacedWithBuilder("<p style=\"color: red;\">Sample Space(S) for 2 rolls of Dice: <span style=\"color: blue;\">sp_</span></p>","sp_",name2,title),"","<p style=\"color: red;\">Let 'E' be the Event of getting a sum less than or equal to 'fv_'</p>","fv_"));
                    title.append("<p style=\"color: blue;\">E = fv_</p>".replace("fv_", outcomesStr));
                    String solution2 = "<p style=\"color: blue;\"> $\\cl'blueclass'{P(E) = {n(E)}/{n(S)} = y_/36 = x_}$</p>";
                    String solution3 = AppUtils.appendAndReplace(outcomes, new StringBuilder(), "", solution2, "y_");
                    String solution4 = "<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_}$</h4>";
                    String solution5 = AppUtils.appendReplacePlainReturn(lessThanOrEqualTProbability, solution3, "x_", title);
                    solution.append(solution4.replace("x_", solution5));
                }
                if (option.equals("=")) {


                    // For a sum equal to 7, six pairs qualify, from (1,6) to (6,1), giving 6/36 =
                    // 0.16667.
                    Outcomes outcomes = MatrixOperations.equalTo(2, sumStatBD.intValue());
                    int count2 = outcomes.count();
                    String outcomesStr = outcomes.describe();
                    BigDecimal probability3 = new BigDecimal(count2).divide(new BigDecimal(36), 5, RoundingMode.HALF_UP).stripTrailingZeros();

                    title.append(AppUtils.appendIntReplace(sumStatBD,AppUtils.appendReplacedWithBuilder("<p style=\"color: red;\">Sample Space(S) for 2 rolls of Dice: <span style=\"color: blue;\">sp_</span></p>","sp_",name2,title),"","<p style=\"color: red;\">Let 'E' be the Event of getting a sum equal to 'fv_'</p>","fv_"));
                    title.append("<p style=\"color: blue;\">E = fv_</p>".replace("fv_", outcomesStr));
                    String solution2 = "<p style=\"color: blue;\"> $\\cl'blueclass'{P(E) = {n(E)}/{n(S)} = y_/36 = x_}$</p>";
                    String solution3 = AppUtils.appendAndReplace(outcomes, new StringBuilder(), "", solution2, "y_");
                    String solution4 = "<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_}$</h4>";
                    String solution5 = AppUtils.appendReplacePlainReturn(probability3, solution3, "x_", title);
                    solution.append(solution4.replace("x_", solution5));
                }
                if (option.equals("Prime")) {


                    // The prime sums 2, 3, 5, 7 and 11 arise from 1, 2, 4, 6 and 2 pairs, 15 in
                    // all, so 15 ÷ 36 = 0.41667 if primeSums counts ordered pairs.
                    Outcomes outcomes = MatrixOperations.primeSums(2);
                    int count2 = outcomes.count();
                    BigDecimal dProbability = new BigDecimal(count2).divide(new BigDecimal(36), 5, RoundingMode.HALF_UP).stripTrailingZeros();
                    AppUtils.appendReplaceAndSuffix("<p style=\"color: red;\">Sample Space(S) for 2 rolls of Dice: <span style=\"color: blue;\">sp_</span></p>","sp_" , name2, title, "<p style=\"color: red;\">Let 'E' be the Event of getting a sum which is a prime number</p>");
                    String dSolution2 = "<p style=\"color: blue;\"> $\\cl'blueclass'{P(E) = {n(E)}/{n(S)} = y_/36 = x_}$</p>";

                    String dSolution3 = AppUtils.appendAndReplace(outcomes, AppUtils.appendOutcomesWithBuilder(outcomes, "<p style=\"color: blue;\">E = fv_</p>", "fv_", title), "", dSolution2, "y_");
                    String dSolution4 = "<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_}$</h4>";
                    String dSolution5 = AppUtils.appendReplacePlainReturn(dProbability, dSolution3, "x_", title);
                    solution.append(dSolution4.replace("x_", dSolution5));
                }
                if (option.equals("Non Prime")) {


                    // The non-prime sums take the remaining 36 − 15 = 21 pairs, so 21/36 =
                    // 0.58333.
                    Outcomes outcomes = MatrixOperations.nonPrimeSums(2);
                    int count2 = outcomes.count();
                    BigDecimal dProbability = new BigDecimal(count2).divide(new BigDecimal(36), 5, RoundingMode.HALF_UP).stripTrailingZeros();
                    AppUtils.appendReplaceAndSuffix("<p style=\"color: red;\">Sample Space(S) for 2 rolls of Dice: <span style=\"color: blue;\">sp_</span></p>","sp_" , name2, title, "<p style=\"color: red;\">Let 'E' be the Event of getting a sum which is not a prime number</p>");

                    String dSolution2 = "<p style=\"color: blue;\"> $\\cl'blueclass'{P(E) = {n(E)}/{n(S)} = y_/36 = x_}$</p>";

                    String dSolution3 = AppUtils.appendAndReplace(outcomes, AppUtils.appendOutcomesWithBuilder(outcomes, "<p style=\"color: blue;\">E = fv_</p>", "fv_", title), "", dSolution2, "y_");
                    String dSolution4 = "<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_}$</h4>";
                    String dSolution5 = AppUtils.appendReplacePlainReturn(dProbability, dSolution3, "x_", title);
                    solution.append(dSolution4.replace("x_", dSolution5));
                }
                if (option.equals("Even")) {


                    // Exactly half of the 36 pairs have an even sum, so 18/36 gives 0.5.
                    Outcomes outcomes = MatrixOperations.evenSums(2);
                    int count2 = outcomes.count();
                    BigDecimal dProbability = new BigDecimal(count2).divide(new BigDecimal(36), 5, RoundingMode.HALF_UP).stripTrailingZeros();
                    AppUtils.appendReplaceAndSuffix("<p style=\"color: red;\">Sample Space(S) for 2 rolls of Dice: <span style=\"color: blue;\">sp_</span></p>","sp_" , name2, title, "<p style=\"color: red;\">Let 'E' be the Event of getting a sum which is an even number</p>");

                    String dSolution2 = "<p style=\"color: blue;\"> $\\cl'blueclass'{P(E) = {n(E)}/{n(S)} = y_/36 = x_}$</p>";

                    String dSolution3 = AppUtils.appendAndReplace(outcomes, AppUtils.appendOutcomesWithBuilder(outcomes, "<p style=\"color: blue;\">E = fv_</p>", "fv_", title), "", dSolution2, "y_");
                    String dSolution4 = "<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_}$</h4>";
                    String dSolution5 = AppUtils.appendReplacePlainReturn(dProbability, dSolution3, "x_", title);
                    solution.append(dSolution4.replace("x_", dSolution5));
                }
                if (option.equals("Odd")) {


                    // The odd sums take the other 18 pairs, again 0.5.
                    Outcomes outcomes = MatrixOperations.oddSums(2);
                    int count2 = outcomes.count();
                    BigDecimal dProbability = new BigDecimal(count2).divide(new BigDecimal(36), 5, RoundingMode.HALF_UP).stripTrailingZeros();
                    AppUtils.appendReplaceAndSuffix("<p style=\"color: red;\">Sample Space(S) for 2 rolls of Dice: <span style=\"color: blue;\">sp_</span></p>","sp_" , name2, title, "<p style=\"color: red;\">Let 'E' be the Event of getting a sum which is an odd number</p>");
                    String dSolution2 = "<p style=\"color: blue;\"> $\\cl'blueclass'{P(E) = {n(E)}/{n(S)} = y_/36 = x_}$</p>";

                    String dSolution3 = AppUtils.appendAndReplace(outcomes, AppUtils.appendOutcomesWithBuilder(outcomes, "<p style=\"color: blue;\">E = fv_</p>", "fv_", title), "", dSolution2, "y_");
                    String dSolution4 = "<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_}$</h4>";
                    String dSolution5 = AppUtils.appendReplacePlainReturn(dProbability, dSolution3, "x_", title);
                    solution.append(dSolution4.replace("x_", dSolution5));
                }
                if (option.equals("Divisible by")) {


                    // For a divisor of 4, sums 4, 8 and 12 come from 3 + 5 + 1 = 9 pairs, 9/36 =
                    // 0.25.
                    Outcomes outcomes = MatrixOperations.divisibleBy(2, sumStatBD.intValue());
                    int count2 = outcomes.count();
                    String outcomesStr = outcomes.describe();
                    BigDecimal dProbability = new BigDecimal(count2).divide(new BigDecimal(36), 5, RoundingMode.HALF_UP).stripTrailingZeros();

                    title.append(AppUtils.appendIntReplace(sumStatBD,AppUtils.appendReplacedWithBuilder("<p style=\"color: red;\">Sample Space(S) for 2 rolls of Dice: <span style=\"color: blue;\">sp_</span></p>","sp_",name2,title),"","<p style=\"color: red;\">Let 'E' be the Event of getting a sum divisible by 'fv_'</p>","fv_"));
                    title.append("<p style=\"color: blue;\">E = fv_</p>".replace("fv_", outcomesStr));
                    String dSolution2 = "<p style=\"color: blue;\"> $\\cl'blueclass'{P(E) = {n(E)}/{n(S)} = y_/36 = x_}$</p>";

                    String dSolution3 = AppUtils.appendAndReplace(outcomes, new StringBuilder(), "", dSolution2, "y_");
                    String dSolution4 = "<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_}$</h4>";
                    String dSolution5 = AppUtils.appendReplacePlainReturn(dProbability, dSolution3, "x_", title);
                    solution.append(dSolution4.replace("x_", dSolution5));
                }
            }
        }
        // The answer heading stays on top, followed by a heading and the collected steps.
        solution.append("<h4 style=\"color: blue;\"> <u>Solution Steps</u></h4>").append(title.toString());
        // The page links the jqMath stylesheet and loads jQuery and jqMath from the mathscribe
        // folder. The blueclass and redclass rules colour the formulas marked with \cl'blueclass',
        // and the div rule adds scrolling and a red border around the output.
        String data = AppUtils.joinBuffers(solution,new StringBuilder().append("<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                "<style>.blueclass *{ color:blue ;}.redclass *{ color:red ;}fmath.ma-block\t{text-align: left;}div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}</style><script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                "</body><div>"),"</div></html>");
        // The assets base URL lets the relative mathscribe/ paths resolve to files under the app's
        // assets. The view is made visible only after the page is loaded.
        webView.loadDataWithBaseURL("file:///android_asset/",data, "text/html", "utf-8",null);
        webView.setVisibility(View.VISIBLE);
    }

}
