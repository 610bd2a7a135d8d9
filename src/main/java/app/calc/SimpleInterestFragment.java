package app.calc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import app.ui.AppUtils;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Declares no fields; every view is looked up once in onCreateView and captured as a final local
 * by the anonymous listeners, so all working state lives in those closures and in the views
 * themselves.
 */
public class SimpleInterestFragment extends Fragment {

    /**
     * Inflates R.layout.fragment_simple without attaching it to container, finds the views, and
     * registers three listeners; no arithmetic happens here, it all runs later on button taps.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_simple, container, false);
        // s fills the target-quantity spinner and t the unit spinner; the listeners compare their
        // entries to the texts "Principal", "Total Amount", "Time", "Annual Rate" and "Months"
        // ignoring case, so a target entry matching none of them leaves visibility unchanged and a
        // calculate tap then shows an empty result page, while any unit other than "Months" counts
        // as years.
        final String[] s = getResources().getStringArray(R.array.simpleArray);
        final String[] t = getResources().getStringArray(R.array.timeType);
        final Spinner typeSpinner = (Spinner) rootView.findViewById(R.id.numberCount);
        final Button rootButton = (Button) rootView.findViewById(R.id.btn);
        final Button resetButton = (Button) rootView.findViewById(R.id.reset);
        // As read by the calculate handler, inputValue1 holds the amount, inputValue2 the annual
        // rate in percent, inputValue3 the time and inputValue4 the principal; each mode reads
        // exactly three of them.
        final EditText inputValue1 = (EditText) rootView.findViewById(R.id.inputValue1);
        final EditText inputValue2 = (EditText) rootView.findViewById(R.id.inputValue2);
        final EditText inputValue3 = (EditText) rootView.findViewById(R.id.inputValue3);
        final EditText inputValue4 = (EditText) rootView.findViewById(R.id.inputValue4);
        final Spinner timeSpinner = (Spinner) rootView.findViewById(R.id.timeType);
        // Containers toggled by the type spinner: pLayout is hidden when solving for principal,
        // aLayout for total amount, rLayout for annual rate and tLayout for time.
        final LinearLayout pLayout = (LinearLayout) rootView.findViewById(R.id.pLayout);
        final LinearLayout aLayout = (LinearLayout) rootView.findViewById(R.id.aLayout);
        final LinearLayout rLayout = (LinearLayout) rootView.findViewById(R.id.rLayout);
        final LinearLayout tLayout = (LinearLayout) rootView.findViewById(R.id.tLayout);

        final WebView simpleInterestWebView = (WebView) rootView.findViewById(R.id.wv);
        // A plain WebViewClient keeps page loads inside this WebView; JavaScript is enabled
        // because the generated page pulls in jQuery and jqmath scripts to typeset the $$
        // formulas, and the view starts invisible until a result exists.
        simpleInterestWebView.setWebViewClient(new WebViewClient());
        WebSettings simpleInterestWebSettings = simpleInterestWebView.getSettings();
        simpleInterestWebSettings.setJavaScriptEnabled(true);
        simpleInterestWebSettings.setDomStorageEnabled(true);
        simpleInterestWebView.setVisibility(View.INVISIBLE);
        // The activity is cast to MainActivity, so this fragment must be hosted by that activity
        // or a ClassCastException is thrown; the view returned by AppUtils.navigateAndFind for
        // R.id.adView is cast to AdView and given an AdRequest built with default settings.
        AdView mAdView = (AdView) AppUtils.navigateAndFind((MainActivity) requireActivity(), "Simple Interest Calculator", rootView, R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Both spinners use the same item layout for the closed view and the drop-down rows; the
        // adapters are raw-typed but hold the String arrays loaded above.
        ArrayAdapter typeAdapter = new ArrayAdapter<>(requireContext(), R.layout.spinner_item, s);
        typeAdapter.setDropDownViewResource(R.layout.spinner_item);
        typeSpinner.setAdapter(typeAdapter);

        ArrayAdapter timeAdapter = new ArrayAdapter<>(requireContext(), R.layout.spinner_item, t);
        timeAdapter.setDropDownViewResource(R.layout.spinner_item);
        timeSpinner.setAdapter(timeAdapter);

        //Routine: When we select which value has to be calculated, show only the needed inputs.
       typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The four ifs are independent rather than else-if, but at most one can match
                // because the compared texts differ; a match makes exactly one layout GONE and the
                // other three VISIBLE, so switching between these modes restores whatever field
                // the previous choice hid.
                String selectedItem = (String) typeSpinner.getItemAtPosition(position);

                if (selectedItem.equalsIgnoreCase("Principal")) {
                    pLayout.setVisibility(View.GONE);
                    aLayout.setVisibility(View.VISIBLE);
                    rLayout.setVisibility(View.VISIBLE);
                    tLayout.setVisibility(View.VISIBLE);
                }

                if (selectedItem.equalsIgnoreCase("Total Amount")) {
                    pLayout.setVisibility(View.VISIBLE);
                    aLayout.setVisibility(View.GONE);
                    rLayout.setVisibility(View.VISIBLE);
                    tLayout.setVisibility(View.VISIBLE);
                }

                if (selectedItem.equalsIgnoreCase("Time")) {
                    pLayout.setVisibility(View.VISIBLE);
                    aLayout.setVisibility(View.VISIBLE);
                    rLayout.setVisibility(View.VISIBLE);
                    tLayout.setVisibility(View.GONE);
                }

                if (selectedItem.equalsIgnoreCase("Annual Rate")) {
                    pLayout.setVisibility(View.VISIBLE);
                    aLayout.setVisibility(View.VISIBLE);
                    rLayout.setVisibility(View.GONE);
                    tLayout.setVisibility(View.VISIBLE);
                }
            }

            // Left empty: the layouts keep whatever visibility the last selection set.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Reset clears the text and any error marker on all four fields, including the one
        // currently hidden, then blanks and hides the WebView; spinner selections stay as they
        // are.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                inputValue4.setText("");
                inputValue4.setError(null);
                inputValue1.setText("");
                inputValue1.setError(null);
                inputValue2.setText("");
                inputValue2.setError(null);
                inputValue3.setText("");
                inputValue3.setError(null);

                // Loading an empty document discards the previous result page before the view is
                // hidden.
                simpleInterestWebView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                simpleInterestWebView.setVisibility(View.INVISIBLE);
            }
        });

        //Routine: when we press calculate
        rootButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selected target text decides which branch below runs; doNotCalculate gathers
                // any input error, and valString first receives the bare numeric answer and is
                // later overwritten with the complete HTML page.
                String selectedText = typeSpinner.getSelectedItem().toString();
                boolean doNotCalculate = false;
                String valString = "";
                // Labels used to echo the user's inputs in the result page; the local t here
                // shadows the outer unit array t inside this handler.
                String a = "Amount(A)";
                String r = "Annual Rate(r)";
                String p = "Principal(P)";
                String t = "Time(t)";

                // The previous result is cleared and hidden before validation, so a failed attempt
                // leaves nothing from the last success on screen.
                simpleInterestWebView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                simpleInterestWebView.setVisibility(View.INVISIBLE);

                //Routine: When we select principal
                if (selectedText.equalsIgnoreCase("Principal")) {

                    // Principal mode: amount comes from inputValue1, rate from inputValue2, time
                    // from inputValue3.
                    String inputValString1 = inputValue1.getText().toString();
                    String inputValString2 = inputValue2.getText().toString();
                    String inputValString3 = inputValue3.getText().toString();

                    BigDecimal inputValTotalAmount = null;
                    BigDecimal inputVal2 = null;
                    BigDecimal inputVal3 = null;

                    // Each field is parsed in its own try so every invalid field gets its own
                    // error marker instead of stopping at the first; new BigDecimal throws
                    // NumberFormatException for an empty or non-numeric string such as "12a",
                    // while "-5" or "1e3" parse successfully.
                    try{
                        inputValTotalAmount = new BigDecimal(inputValString1);
                    }catch(Exception e){
                        inputValue1.setError("Please enter valid value");
                        doNotCalculate = true;
                    }

                    try{
                        inputVal2 = new BigDecimal(inputValString2);
                    }catch(Exception e){
                        inputValue2.setError("Please enter valid value");
                        doNotCalculate = true;
                    }

                    try{
                        inputVal3 = new BigDecimal(inputValString3);
                    }catch(Exception e){
                        inputValue3.setError("Please enter valid value");
                        doNotCalculate = true;
                    }
                    // dint will hold the time in years, either the raw input or the months value
                    // divided by 12, and is used both in the calculation and in the displayed
                    // steps.
                    BigDecimal dint = null;

                    // The empty then-branch falls through with doNotCalculate still true, which
                    // the final check at the end of onClick turns into an early return.
                    if (doNotCalculate){

                    }else{
                        simpleInterestWebView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                        String isInMonth = timeSpinner.getSelectedItem().toString();
                        if (isInMonth.equalsIgnoreCase("Months")){

                            // divide(BigDecimal) without a scale throws ArithmeticException when
                            // the quotient has no finite decimal expansion; 6 months gives exactly
                            // 0.5, while 5 months gives 0.41666... and falls back to 0.41667 at 5
                            // places HALF_UP. The divisor is the constant 12, so only
                            // non-termination can trigger the fallback.
                            try {
                                //Check, if it's not terminating.
                                dint = inputVal3.divide(new BigDecimal("12"));
                            } catch (Exception e) {
                                //Then,go for rounding.
                                dint = inputVal3.divide((new BigDecimal("12")), 5, RoundingMode.HALF_UP);
                            }
                        }else{
                            dint = inputVal3;
                        }
                        // The echo uses the raw field text rather than the parsed values and, in
                        // months mode, also appends the converted year value, e.g. "Time(t) = 6
                        // months = 0.5 years".
                        StringBuffer inputs = new StringBuffer();
                        inputs.append(a + " = " + inputValString1);
                        inputs.append(", " + r + " = " + inputValString2 + " %");
                        if (isInMonth.equalsIgnoreCase("Months")){
                            inputs.append(", " + t + " = " + inputValString3 + " months");
                            inputs.append(" = " + dint);
                            inputs.append(" years");
                        }else{
                            inputs.append(", " + t + " = " + inputValString3);
                            inputs.append(" years");
                        }

                        // calculatePrincipal still throws when 100 + r x t is zero, e.g. r = -50
                        // and t = 2, because both its exact and rounded divisions fail; that
                        // ArithmeticException lands in the generic catch and shows "something went
                        // wrong".
                        try{
                            BigDecimal principal = calculatePrincipal(inputValTotalAmount, inputVal2, dint);
                            valString = principal.toPlainString();
                        }catch (NumberFormatException nf) {

                            // A NumberFormatException whose message contains "Infinity" gets the
                            // too-large text and any other gets a generic failure; either way the
                            // message is shown and the handler returns, skipping the final
                            // doNotCalculate check.
                            if (nf.getMessage().contains("Infinity")){
                                simpleInterestWebView.loadDataWithBaseURL("file:///android_asset/", "The computation is too large. Please change the inputs.", "text/html", "utf-8", null);
                            }else{
                                simpleInterestWebView.loadDataWithBaseURL("file:///android_asset/", "Failed to compute.", "text/html", "utf-8", null);
                            }
                            simpleInterestWebView.setVisibility(View.VISIBLE);
                            return;
                        }  catch (Exception e) {
                            simpleInterestWebView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
                            simpleInterestWebView.setVisibility(View.VISIBLE);
                            return;
                        }

                        StringBuilder fullString = new StringBuilder();
                        fullString.append("<html>\n" +
                                "<body>\n" +
                                "<style>body {background-color: powderblue;}</style>");
                        // String.replace is case-sensitive, so only the lowercase placeholder
                        // "inputs" is substituted and the bold "Inputs =>" label stays as written.
                        String inputString = "<p style='color:blue'><b>Inputs =></b> inputs</p>".replace("inputs",inputs);
                        fullString.append(inputString);
                        String outputLine = "Interest(I) = ";
                        fullString.append(("<p style='color:green'><b>"+"Principal(P) = outputVal"+"</b></p>").replace("outputVal", valString));
                        fullString.append("<u><b>Steps for Solution:</b></u>\n");
                        fullString.append("\n$$"+outputLine + "{Principal(P) \\:x\\: Rate(r) \\:x\\: Time(t)}/{100}$$\n");
                        fullString.append("$$Amount(A) = Principal(P) + Interest(I) $$\n");
                        fullString.append("$$ => A = P + {P \\:x\\: r \\:x\\: t}/{100} = P(1 + {r \\:x\\: t}/{100}) $$\n");
                        fullString.append("$$ => A = P({100 + r \\:x\\: t}/{100}) $$\n");
                        fullString.append("$$ => P = {100 \\:x\\: A}/{100 + r \\:x\\: t} $$\n");
                        // The chained replace calls insert the raw amount and rate text and the
                        // converted time; e.g. A = 1100, r = 5, t = 2 gives {100 x 1100}/{100 + 5
                        // x 2} and a result of 1000.
                        String eqn1 = "$$ => P = {100 \\:x\\: Amount}/{100 + Rate \\:x\\: Time} $$\n".replace("Amount", inputValString1).replace("Rate", inputValString2).replace("Time", dint.toPlainString());
                        fullString.append(eqn1);
                        String eqn5 = "$$ => Principal(P) = outputVal$$\n".replace("outputVal", valString);
                        fullString.append(eqn5);
                        fullString.append("<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                                "</body>\n" +
                                "</html>");
                        // valString now holds the whole page instead of the number; it is loaded
                        // only after the final doNotCalculate check.
                        valString = fullString.toString();
                    }
                }

                //Routine: When we select total amount
                if (selectedText.equalsIgnoreCase("Total Amount")){

                    // Total amount mode: principal comes from inputValue4, rate from inputValue2,
                    // time from inputValue3.
                    String inputValString1 = inputValue4.getText().toString();
                    String inputValString2 = inputValue2.getText().toString();
                    String inputValString3 = inputValue3.getText().toString();

                    BigDecimal inputVal1 = null;
                    BigDecimal inputVal2 = null;
                    BigDecimal inputVal3 = null;

                    try{
                        inputVal1 = new BigDecimal(inputValString1);
                    }catch(Exception e){
                        inputValue4.setError("Please enter valid value");
                        doNotCalculate = true;
                    }

                    try{
                        inputVal2 = new BigDecimal(inputValString2);
                    }catch(Exception e){
                        inputValue2.setError("Please enter valid value");
                        doNotCalculate = true;
                    }

                    try{
                        inputVal3 = new BigDecimal(inputValString3);
                    }catch(Exception e){
                        inputValue3.setError("Please enter valid value");
                        doNotCalculate = true;
                    }
                    BigDecimal dint = null;

                    if (doNotCalculate){

                    }else{
                        // Same months-to-years conversion as principal mode; the resulting dint
                        // feeds both calculateTotalAmount and the interest step below.
                        String isInMonth = timeSpinner.getSelectedItem().toString();
                        if (isInMonth.equalsIgnoreCase("Months")){

                            try {
                                //Check, if it's not terminating.
                                dint = inputVal3.divide(new BigDecimal("12"));
                            } catch (Exception e) {
                                //Then,go for rounding.
                                dint = inputVal3.divide((new BigDecimal("12")), 5, RoundingMode.HALF_UP);
                            }
                        }else{
                            dint = inputVal3;
                        }
                        // Worked case: P = 1000, r = 5, t = 6 months converts t to 0.5, interest
                        // 1000 x 5 x 0.5 / 100 = 25.0, and the result 1025.0, whose trailing zero
                        // comes from the scale of 0.5 and is kept by toPlainString.
                        try{
                            BigDecimal amountTotal = calculateTotalAmount(inputVal1, inputVal2, dint);
                            valString = amountTotal.toPlainString();
                        }catch (NumberFormatException nf) {

                            if (nf.getMessage().contains("Infinity")){
                                simpleInterestWebView.loadDataWithBaseURL("file:///android_asset/", "The computation is too large. Please change the inputs.", "text/html", "utf-8", null);
                            }else{
                                simpleInterestWebView.loadDataWithBaseURL("file:///android_asset/", "Failed to compute.", "text/html", "utf-8", null);
                            }
                            simpleInterestWebView.setVisibility(View.VISIBLE);
                            return;
                        }  catch (Exception e) {
                            simpleInterestWebView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
                            simpleInterestWebView.setVisibility(View.VISIBLE);
                            return;
                        }
                        // Unlike principal mode, the echo is built only after a successful
                        // calculation, so a failed calculation returns without constructing it.
                        StringBuffer inputs = new StringBuffer();
                        inputs.append(p + " = " + inputValString1);
                        inputs.append(", " + r + " = " + inputValString2 + " %");
                        if (isInMonth.equalsIgnoreCase("Months")){
                            inputs.append(", " + t + " = " + inputValString3 + " months");
                            inputs.append(" = " + dint);
                            inputs.append(" years");
                        }else{
                            inputs.append(", " + t + " = " + inputValString3);
                            inputs.append(" years");
                        }

                        StringBuilder fullString = new StringBuilder();
                        fullString.append("<html>\n" +
                                "<body>\n" +
                                "<style>body {background-color: powderblue;}</style>");
                        String inputString = "<p style='color:blue'><b>Inputs =></b> inputs</p>".replace("inputs",inputs);
                        fullString.append(inputString);
                        fullString.append(("<p style='color:green'><b>"+"Total Amount(A) = outputVal"+"</b></p>").replace("outputVal", valString));

                        // Interest(I) = P x r x t / 100
                        BigDecimal i = inputVal1.multiply(inputVal2).multiply(dint).divide(new BigDecimal("100"));
                        // The interest i computed just above repeats calculateTotalAmount's
                        // formula for the steps; its division by 100 cannot fail because a finite
                        // decimal divided by 100 always terminates.
                        fullString.append("<u><b>Steps for Solution:</b></u>\n");
                        fullString.append("\n$$Interest(I) =  { Principal(P) \\:x\\: Rate(r) \\:x\\: Time(t)}/{100}$$\n");
                        // The steps insert the raw principal and rate text and the converted time,
                        // then show i and P + i, so the page reads e.g. {1000 x 5 x 0.5}/{100},
                        // then 25.0, then 1000 + 25.0.
                        String eqn1 = "$$ => Interest(I) = {Principal \\:x\\: Rate \\:x\\: Time}/{100}$$\n".replace("Principal", inputValString1).replace("Rate",inputValString2).replace("Time", dint.toPlainString());
                        fullString.append(eqn1);
                        String eqn2 = "$$ => Interest(I) = InterestAmount$$\n".replace("InterestAmount", i.toPlainString());
                        fullString.append(eqn2);
                        fullString.append("$$Amount(A) = Principal(P) + Interest(I) $$\n");
                        // Replacing "Principal" and then "Interest" works because the inserted
                        // values parsed as BigDecimal and so cannot contain the second placeholder
                        // word.
                        String eqn3 = "$$ => Amount(A) = Principal + Interest $$\n".replace("Principal", inputValString1).replace("Interest", i.toPlainString());
                        fullString.append(eqn3);
                        String eqn4 = "$$ => Amount(A) = outputVal$$\n".replace("outputVal", valString);
                        fullString.append(eqn4);
                        fullString.append("<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                                "</body>\n" +
                                "</html>");
                        valString = fullString.toString();
                    }
                }

                //Routine: When we select Time
                if (selectedText.equalsIgnoreCase("Time")){

                    // Time mode: amount from inputValue1, rate from inputValue2, principal from
                    // inputValue4; the unit spinner is not consulted and the answer is in years.
                    String inputValString1 = inputValue1.getText().toString();
                    String inputValString2 = inputValue2.getText().toString();
                    String inputValString3 = inputValue4.getText().toString();

                    BigDecimal inputVal1 = null;
                    BigDecimal inputVal2 = null;
                    BigDecimal inputVal3 = null;

                    try{
                        inputVal1 = new BigDecimal(inputValString1);
                    }catch(Exception e){
                        inputValue1.setError("Please enter valid value");
                        doNotCalculate = true;
                    }

                    try{
                        inputVal2 = new BigDecimal(inputValString2);
                    }catch(Exception e){
                        inputValue2.setError("Please enter valid value");
                        doNotCalculate = true;
                    }

                    try{
                        inputVal3 = new BigDecimal(inputValString3);
                    }catch(Exception e){
                        inputValue4.setError("Please enter valid value");
                        doNotCalculate = true;
                    }

                    if (doNotCalculate){

                    }else{

                        // An amount below the principal would mean negative interest, so that case
                        // is flagged on the amount field and no result is produced; A equal to P
                        // passes and, with a nonzero rate, gives a time of 0.
                        if (inputVal1.compareTo(inputVal3) < 0){
                            inputValue1.setError("Amount can not be less than Principal");
                            doNotCalculate = true;
                        }else{
                            // The echo lists amount, principal and rate only, since time is the
                            // unknown.
                            StringBuffer inputs = new StringBuffer();
                            inputs.append(a + " = " + inputValString1);
                            inputs.append(", " + p + " = " + inputValString3);
                            inputs.append(", " + r + " = " + inputValString2 + " %");

                            // calculateTime divides by P x r, so a zero rate or zero principal
                            // makes both of its divisions fail with ArithmeticException and the
                            // generic catch shows "something went wrong".
                            try{
                                BigDecimal dint = calculateTime(inputVal1, inputVal2, inputVal3);
                                valString = dint.toPlainString();
                            }catch (NumberFormatException nf) {

                                if (nf.getMessage().contains("Infinity")){
                                    simpleInterestWebView.loadDataWithBaseURL("file:///android_asset/", "The computation is too large. Please change the inputs.", "text/html", "utf-8", null);
                                }else{
                                    simpleInterestWebView.loadDataWithBaseURL("file:///android_asset/", "Failed to compute.", "text/html", "utf-8", null);
                                }
                                simpleInterestWebView.setVisibility(View.VISIBLE);
                                return;
                            }  catch (Exception e) {
                                simpleInterestWebView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
                                simpleInterestWebView.setVisibility(View.VISIBLE);
                                return;
                            }

                            StringBuilder fullString = new StringBuilder();
                            fullString.append("<html>\n" +
                                    "<body>\n" +
                                    "<style>body {background-color: powderblue;}</style>");
                            String inputString = "<p style='color:blue'><b>Inputs =></b> inputs</p>".replace("inputs",inputs);
                            fullString.append(inputString);
                            // Time is reported in years from t = 100 x (A - P) / (P x r); e.g. A =
                            // 1100, P = 1000, r = 5 gives 100 x 100 / 5000 = 2.
                            fullString.append(("<p style='color:green'><b>"+"Time(t) = outputVal years</b></p>").replace("outputVal", valString));

                            fullString.append("<u><b>Steps for Solution:</b></u>\n");
                            fullString.append("\n$$Interest(I) = {Principal(P) \\:x\\: Rate(r) \\:x\\: Time(t)}/{100}$$\n");
                            fullString.append("$$Amount(A) = Principal(P) + Interest(I) $$\n");
                            fullString.append("$$Interest(I) = Amount(A) - Principal(P)$$\n");
                            fullString.append("$$ => {P \\:x\\: r \\:x\\: t}/{100} = A - P $$\n");
                            fullString.append("$$ => t = {100} \\:x\\: {A - P} / {P \\:x\\: r } $$\n");
                            // replace swaps every occurrence, so the principal text fills both the
                            // numerator and the denominator of this step.
                            String eqn1 = "$$ => t = {100} \\:x\\: {Amount - Principal} / {Principal \\:x\\: Rate } $$\n".replace("Amount", inputValString1).replace("Rate",inputValString2).replace("Principal", inputValString3);
                            fullString.append(eqn1);
                            String eqn5 = "$$ => time(t) = outputVal \\: years$$\n".replace("outputVal", valString);
                            fullString.append(eqn5);
                            fullString.append("<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                                    "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                                    "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                                    "</body>\n" +
                                    "</html>");
                            valString = fullString.toString();
                        }
                    }
                }

                //Routine: When we select Annual Rate
                if (selectedText.equalsIgnoreCase("Annual Rate")){

                    // Annual rate mode: amount from inputValue1, time from inputValue3, principal
                    // from inputValue4; the time text lands in inputValString2 and the principal
                    // in inputValString3.
                    String inputValString1 = inputValue1.getText().toString();
                    String inputValString2 = inputValue3.getText().toString();
                    String inputValString3 = inputValue4.getText().toString();

                    BigDecimal inputVal1 = null;
                    BigDecimal inputVal2 = null;
                    BigDecimal inputVal3 = null;

                    try{
                        inputVal1 = new BigDecimal(inputValString1);
                    }catch(Exception e){
                        inputValue1.setError("Please enter valid value");
                        doNotCalculate = true;
                    }

                    try{
                        inputVal2 = new BigDecimal(inputValString2);
                    }catch(Exception e){
                        inputValue3.setError("Please enter valid value");
                        doNotCalculate = true;
                    }

                    try{
                        inputVal3 = new BigDecimal(inputValString3);
                    }catch(Exception e){
                        inputValue4.setError("Please enter valid value");
                        doNotCalculate = true;
                    }

                    if (doNotCalculate){

                    }else{
                        // Same amount-versus-principal check as time mode; it runs before the
                        // months conversion, so a rejected pair never reaches calculateRate.
                        if (inputVal1.compareTo(inputVal3) < 0){
                            inputValue1.setError("Amount can not be less than Principal");
                            doNotCalculate = true;
                        }else{
                            String isTime = timeSpinner.getSelectedItem().toString();
                            BigDecimal dint = null;
                            // The months conversion mirrors the other modes: 18 months becomes
                            // exactly 1.5, while 7 months falls back to 0.58333.
                            if (isTime.equalsIgnoreCase("Months")){
                                try {
                                    //Check, if it's terminating.
                                    dint = inputVal2.divide(new BigDecimal("12"));
                                } catch (Exception e) {
                                    //Then,go for rounding.
                                    dint = inputVal2.divide(new BigDecimal("12"), 5, RoundingMode.HALF_UP);
                                }
                            }else{
                                dint = inputVal2;
                            }
                            simpleInterestWebView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);

                            StringBuffer inputs = new StringBuffer();
                            inputs.append(a + " = " + inputValString1);
                            inputs.append(", " + p + " = " + inputValString3);
                            if (isTime.equalsIgnoreCase("Months")){
                                inputs.append(", " + t + " = " + inputValString2 + " months");
                                inputs.append(" = " + dint);
                                inputs.append(" years");
                            }else{
                                inputs.append(", " + t + " = " + inputValString2);
                                inputs.append(" years");
                            }

                            // calculateRate takes the converted time as its second argument and
                            // the principal last; with A = 1100, P = 1000, t = 2 it returns 100 x
                            // 100 / 2000 = 5, and a zero time or principal ends in the generic
                            // catch.
                            try{
                                BigDecimal dint1 = calculateRate(inputVal1, dint, inputVal3);
                                valString = dint1.toPlainString();
                            }catch (NumberFormatException nf) {

                                if (nf.getMessage().contains("Infinity")){
                                    simpleInterestWebView.loadDataWithBaseURL("file:///android_asset/", "The computation is too large. Please change the inputs.", "text/html", "utf-8", null);
                                }else{
                                    simpleInterestWebView.loadDataWithBaseURL("file:///android_asset/", "Failed to compute.", "text/html", "utf-8", null);
                                }
                                simpleInterestWebView.setVisibility(View.VISIBLE);
                                return;
                            }  catch (Exception e) {
                                simpleInterestWebView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
                                simpleInterestWebView.setVisibility(View.VISIBLE);
                                return;
                            }

                            StringBuilder fullString = new StringBuilder();
                            fullString.append("<html>\n" +
                                    "<body>\n" +
                                    "<style>body {background-color: powderblue;}</style>");
                            String inputString = "<p style='color:blue'><b>Inputs =></b> inputs</p>".replace("inputs",inputs);
                            fullString.append(inputString);
                            // The answer is labelled percent per annum because time was converted
                            // to years above.
                            fullString.append(("<p style='color:green'><b>"+"Rate(r) = outputVal % per annum</b></p>").replace("outputVal", valString));

                            fullString.append("<u><b>Steps for Solution:</b></u>\n");
                            fullString.append("\n$$Interest(I) = {Principal(P) \\:x\\: Rate(r) \\:x\\: Time(t)}/{100}$$\n");
                            fullString.append("$$Amount(A) = Principal(P) + Interest(I) $$\n");
                            fullString.append("$$Interest(I) = Amount(A) - Principal(P)$$\n");
                            fullString.append("$$ => {P \\:x\\: r \\:x\\: t}/{100} = A - P $$\n");
                            fullString.append("$$ => r = {100} \\:x\\: {A - P} / {P \\:x\\: t } $$\n");
                            // The step shows the converted year value rather than the raw months
                            // text, so the arithmetic on the page matches what calculateRate used.
                            String eqn1 = "$$ => r = {100} \\:x\\: {Amount - Principal} / {Principal \\:x\\: Time } $$\n".replace("Amount", inputValString1).replace("Principal", inputValString3).replace("Time", dint.toPlainString());
                            fullString.append(eqn1);
                            String eqn5 = "$$ => Rate(r) = outputVal \\:%\\: per \\:annum $$\n".replace("outputVal", valString);
                            fullString.append(eqn5);
                            fullString.append("<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                                    "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                                    "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                                    "</body>\n" +
                                    "</html>");
                            valString = fullString.toString();
                        }
                    }
                }

                // Invalid input: keep the result view hidden.
                if (doNotCalculate){
                    // Only input errors reach here with the flag set; calculation failures have
                    // already returned after showing their own message.
                    return;
                }
                // On reaching this point valString is either a full page or, when no branch
                // matched the selected text, the empty string, in which case an empty page is
                // shown.
                simpleInterestWebView.setVisibility(View.VISIBLE);
                simpleInterestWebView.loadDataWithBaseURL("file:///android_asset/", valString, "text/html", "utf-8", null);
            }

        });

        return rootView;
    }

    /**
     * Computes A = P + P x r x t / 100 with r in percent and t in years; the division by 100
     * always terminates, so unlike the other three methods it has no rounding fallback and keeps
     * the full scale of the product, e.g. P = 1000, r = 5, t = 2 gives 1100.
     */
    public BigDecimal calculateTotalAmount(BigDecimal P, BigDecimal r, BigDecimal t){
        BigDecimal interest = P.multiply(r).multiply(t).divide(new BigDecimal("100"));
        return P.add(interest);
    }

    /**
     * Solves A = P(100 + r x t)/100 for P as 100 x A / (100 + r x t); when the quotient does not
     * terminate the fallback rounds to 3 places, e.g. A = 100, r = 5, t = 4 gives 10000 / 120 =
     * 83.333. A zero denominator fails in both attempts, and the ArithmeticException from the
     * fallback propagates to the caller.
     */
    public BigDecimal calculatePrincipal(BigDecimal A, BigDecimal r, BigDecimal t){
        // Exact division first; round to 3 places if the result does not terminate.
        try{

            // r x t is added to 100 before dividing, so the denominator can be zero only when r x
            // t equals -100.
            BigDecimal principal = new BigDecimal("100").multiply(A).divide(new BigDecimal("100").add(r.multiply(t)));
            return principal;
        }catch (Exception e){
            BigDecimal principal = new BigDecimal("100").multiply(A).divide(new BigDecimal("100").add(r.multiply(t)), 3, RoundingMode.HALF_UP);
            return principal;
        }
    }

    /**
     * Returns the rate in percent per year, 100 x (A - P) / (P x t); the argument order is amount,
     * time, principal, which differs from calculateTime's amount, rate, principal.
     */
    public BigDecimal calculateRate(BigDecimal A, BigDecimal t, BigDecimal P){
        // Exact division first; round to 3 places if the result does not terminate.
        try{
            // Fallback example: A = 110, P = 100, t = 3 gives 1000 / 300 = 3.333... and returns
            // 3.333; a P or t of zero throws from both attempts.
            BigDecimal rate = new BigDecimal("100").multiply(A.subtract(P)).divide(P.multiply(t));
            return rate;
        }catch (Exception e){
            BigDecimal rate = new BigDecimal("100").multiply(A.subtract(P)).divide(P.multiply(t), 3, RoundingMode.HALF_UP);
            return rate;
        }
    }

    /**
     * Returns the time in years, 100 x (A - P) / (P x r), the same form as calculateRate with the
     * rate in the divisor instead of the time; its caller has already rejected A below P, so the
     * result is non-negative whenever P and r are positive.
     */
    public BigDecimal calculateTime(BigDecimal A, BigDecimal r, BigDecimal P){
        // Exact division first; round to 3 places if the result does not terminate.
        try{
            // E.g. A = 1100, P = 1000, r = 3 gives 10000 / 3000 = 3.333..., which the fallback
            // returns as 3.333, while r = 5 divides exactly to 2.
            BigDecimal time = new BigDecimal("100").multiply(A.subtract(P)).divide(P.multiply(r));
            return time;
        }catch (Exception e){
            BigDecimal time = new BigDecimal("100").multiply(A.subtract(P)).divide(P.multiply(r), 3, RoundingMode.HALF_UP);
            return time;
        }
    }
}
