/*
 * Computes probabilities for one event (favourable over total outcomes) or for two independent,
 * mutually exclusive or conditional events. It renders the general formulas and the worked steps
 * as jqMath markup in two WebViews that load scripts from the app's assets. onCreateView fills the
 * public view fields, and the three static helpers read them through the fragment passed in, so
 * the helpers work only after onCreateView. Spinner changes call clearWebView and then
 * updateExplanation, which switches the input layouts and shows the formulas. The calculate button
 * clears the result and calls calculateProbability, which validates the inputs, sets an error on
 * the first bad field and returns, or else appends the steps and shows the result view.
 */
package app.calc;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.ui.AppUtils;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdView;

import app.math.MatrixOperations;

import com.google.android.gms.ads.AdRequest;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProbabilityFragment extends androidx.fragment.app.Fragment {

    /**
     * These fields stay null until onCreateView assigns them; they are public so the static
     * helpers can reach them through a fragment reference.
     */
    public EditText paInput;
    public EditText pbInput;
    public EditText favInput;
    public EditText totalInput;
    /**
     * resultWebView holds the computed steps and stays hidden until a calculation.
     * explanationWebView always shows the formulas for the current spinner choices.
     */
    public WebView resultWebView;
    public WebView explanationWebView;
    /**
     * Both spinners are read by comparing their displayed text with fixed labels such as "Single
     * Event", "Two Events" or "Conditional". The entries in the string-array resources must
     * therefore match these labels exactly.
     */
    public Spinner outcomeSpinner;
    public Spinner eventSpinner;
    public LinearLayout singleLayout;
    public LinearLayout doubleLayout;
    public TextView pbLabel;
    public AdView adView;



    /**
     * The view is hidden and an empty page is loaded, so a later show cannot briefly display an
     * old result.
     */
    public static void clearWebView(ProbabilityFragment fragment) {
        fragment.resultWebView.setVisibility(View.GONE);
        fragment.resultWebView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
    }

    /**
     * Any outcome label other than "Single Event" is treated here as the two-event case, which
     * also shows the layout with the P(A) and P(B) fields.
     */
    public static  void updateExplanation(ProbabilityFragment fragment){
        String outcomeSpinnerOption = fragment.outcomeSpinner.getSelectedItem().toString();
        StringBuffer fullExpl = new StringBuffer();
        if (outcomeSpinnerOption.equals("Single Event")){
            fragment.singleLayout.setVisibility(View.VISIBLE);
            fragment.doubleLayout.setVisibility(View.GONE);
            // Each formula sits inside $$...$$ so jqMath draws it as display math. \cl'myclass'
            // tags it with the class that the page style colours white on the black box.
            fullExpl.append("$$ \\cl'myclass'{P(A) = {Total \\;Number \\;of\\; Favourable\\; Outcomes}/" +
                    "{Total\\; Number\\; of \\;Outcomes}}$$");
            fullExpl.append("$$ \\cl'myclass'{Complement, P'(A) = 1 - P(A)}$$");
        }
        else{
            String eventSpinnerOption = fragment.eventSpinner.getSelectedItem().toString();

            fragment.doubleLayout.setVisibility(View.VISIBLE);
            fragment.singleLayout.setVisibility(View.GONE);
            // The label goes back to P(B) before the branches, so leaving Conditional undoes the
            // P(B|A) label set below.
            fragment.pbLabel.setText("P(B)");
            // The three checks are independent; an event label that matches none of them leaves
            // only the two-event layout with no formulas.
            if (eventSpinnerOption.equals("Independent")) {
                fullExpl.append("$$ \\cl'myclass'{For\\; Independent \\;Events,}$$");
                fullExpl.append("$$ \\cl'myclass'{P(A \\;and \\;B) = P (A \\;\u2229 \\;B) = P(A) \u00d7 P(B)}$$");
                fullExpl.append("$$ \\cl'myclass'{P(A \\;or \\;B) = P (A \\;U \\;B)" +
                        " = P(A)+P(B)- P (A \\;\u2229 \\;B)}$$");
                fullExpl.append("$$ \\cl'myclass'{P(A \\;or \\;B) = " +
                        "P (A \\;U \\;B) = P(A)+P(B)- P(A) \u00d7 P(B)}$$");
            }
            if (eventSpinnerOption.equals("Mutually Exclusive")) {
                fullExpl.append("$$ \\cl'myclass'{For\\; Mutually \\;Exclusive \\;Events,}$$");
                fullExpl.append("$$ \\cl'myclass'{P(A \\;and \\;B) = P (A \\;\u2229 \\;B) = 0}$$");
                fullExpl.append("$$ \\cl'myclass'{P(A \\;or \\;B) =" +
                        " P (A \\;U \\;B) = P(A)+P(B)}$$");
            }
            if (eventSpinnerOption.equals("Conditional")) {
                fragment.pbLabel.setText("P(B|A)");
                fullExpl.append("$$ \\cl'myclass'{For\\; Conditional \\;Events,}$$");
                fullExpl.append("$$ \\cl'myclass'{P(A \\;and \\;B) =" +
                        " P (A \\;\u2229 \\;B) = P(A) \u00d7 P(B|A)}$$");
                fullExpl.append("$$ \\cl'myclass'{Here,\\; P(A) \u2260 0}$$");
                fullExpl.append("$$ \\cl'myclass'{P(A \\;or \\;B) = " +
                        "P (A \\;U \\;B) = P(A)+P(B)- P(A) \u00d7 P(B|A)}$$");
            }
        }
        // The header links the jqMath stylesheet and scripts by relative paths, which resolve only
        // because the page is loaded with the android_asset base URL below.
        String completeData = AppUtils.joinBuffers(fullExpl, new StringBuilder("<html>\n" +
                "<body>\n" +
                "<style>div {background-color: black;overflow-x:scroll;" +
                "overflow-y:scroll;border: solid red;padding: 2;margin: 2;}" +
                ".myclass *{ color:white ;}</style>" +
                "<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                "</body><div>"), "</div></html>");
        fragment.explanationWebView.loadDataWithBaseURL("file:///android_asset/", completeData, "text/html", "utf-8", null);
    }

    /**
     * Each input is checked in order and the method returns at the first failure after setting
     * that field's error, so at most one field is flagged per press. fullExpl collects the steps
     * and is wrapped into a page only at the end.
     */
    public static  void calculateProbability(ProbabilityFragment fragment){
        String outcomeSpinnerOption = fragment.outcomeSpinner.getSelectedItem().toString();
        StringBuffer fullExpl = new StringBuffer();
        if (outcomeSpinnerOption.equals("Two Events")) {
            String eventSpinnerOption = fragment.eventSpinner.getSelectedItem().toString();
            BigDecimal pa,pb,pAandB,pAorB;
            try {
                // Any parse failure, including an empty field, is caught and flagged.
                // stripTrailingZeros makes an entry such as 0.50 print as 0.5 in the steps.
                pa = new BigDecimal(fragment.paInput.getText().toString()).stripTrailingZeros();
            }catch (Exception e){
                fragment.paInput.setError("Enter value between 0 and 1");
                return;
            }
            try {
                pb = new BigDecimal(fragment.pbInput.getText().toString()).stripTrailingZeros();
            }catch (Exception e){
                fragment.pbInput.setError("Enter value between 0 and 1");
                return;
            }
            // The range is inclusive: 0 and 1 pass, while 1.2 or -0.1 are rejected.
            if (pa.compareTo(BigDecimal.ONE) > 0 || pa.compareTo(BigDecimal.ZERO) < 0){
                fragment.paInput.setError("Enter value between 0 and 1");
                return;
            }
            if (pb.compareTo(BigDecimal.ONE) > 0 || pb.compareTo(BigDecimal.ZERO) < 0){
                fragment.pbInput.setError("Enter value between 0 and 1");
                return;
            }

            // Conditional needs P(A) to be nonzero, as the explanation states next to its formula.
            if (eventSpinnerOption.equals("Conditional") && pa.compareTo(BigDecimal.ZERO) == 0){
                fragment.paInput.setError("Can't be 0 for Conditional");
                return;
            }

            if (eventSpinnerOption.equals("Independent")){
                // For pa=0.5 and pb=0.4, the intersection is 0.2 and the union is 0.5+0.4-0.2=0.7,
                // and both pass through MatrixOperations.roundResult.
                pAandB = MatrixOperations.roundResult(pa.multiply(pb));
                pAorB = MatrixOperations.roundResult(pa.add(pb).subtract(pa.multiply(pb)));
                fullExpl.append("$$ \\cl'myclass'{P(A \\;and \\;B) = " +
                        "P (A \\;\u2229 \\;B) = P(A) \u00d7 P(B)}$$");
                // Java evaluates arguments first, so anything the inner appendReplaceReturnDecimal
                // call writes into fullExpl goes in before appendReplaceAndSuffix runs. That keeps
                // the substituted line ahead of the yellow result line and the union formula.
                AppUtils.appendReplaceAndSuffix("$$ \\cl'yellowclass'{P(A \\;and \\;B) = r_}$$", "r_",
                        AppUtils.appendReplaceReturnDecimal(pb, "$$ \\cl'myclass'{P(A \\;and \\;B) = a_ \u00d7 b_}$$" .replace("a_", pa.toPlainString()),"b_", fullExpl,pAandB), fullExpl, "$$ \\cl'myclass'{P(A \\;or \\;B) =" +
                        " P (A \\;U \\;B) = P(A)+P(B)- P(A) \u00d7 P(B)}$$");
                // The replace argument, including its write into fullExpl, is evaluated before the
                // outer append, so the line with the numbers substituted lands above the yellow
                // union result.
                fullExpl.append("$$ \\cl'yellowclass'{P(A \\;or \\;B) = " +
                        "r_}$$" .replace("r_", AppUtils.appendReplaceReturnDecimal(pAandB, "$$ \\cl'myclass'{P(A \\;or \\;B) = a_+b_- c_}$$"
                         .replace("a_", pa.toPlainString())  .replace("b_", pb.toPlainString()),"c_", fullExpl,pAorB)));
            }
            if (eventSpinnerOption.equals("Mutually Exclusive")){
                // Mutually exclusive events need P(A) + P(B) <= 1, so a larger sum such as
                // P(A)=0.7 and P(B)=0.6 is rejected.
                if (pa.add(pb).compareTo(BigDecimal.ONE) > 0){
                    fragment.pbInput.setError("Sum can't be more than 1 for Mutually Exclusive");
                    return;
                }
                // The union is the plain sum, for example 0.3+0.4=0.7. The intersection is shown
                // as a literal 0 and is not computed.
                pAorB = MatrixOperations.roundResult(pa.add(pb));
                fullExpl.append("$$ \\cl'myclass'{P(A \\;and \\;B) = P (A \\;\u2229 \\;B) = 0}$$");
                fullExpl.append("$$ \\cl'myclass'{P(A \\;or \\;B) =" +
                        " P (A \\;U \\;B) = P(A)+P(B)}$$");

                fullExpl.append("$$ \\cl'yellowclass'{P(A \\;or \\;B) = r_}$$"
                        .replace("r_", AppUtils.appendReplaceReturnDecimal(pb, "$$ \\cl'myclass'{P(A \\;or \\;B) = a_+b_}$$"
                        .replace("a_", pa.toPlainString()),
                        "b_", fullExpl,pAorB)));

            }
            if (eventSpinnerOption.equals("Conditional")){
                // Here pb stands for P(B|A), so the intersection is P(A)×P(B|A); for example
                // 0.5×0.4=0.2.
                pAandB = MatrixOperations.roundResult(pa.multiply(pb));

                fullExpl.append("$$ \\cl'myclass'{P(A \\;and \\;B) = " +
                        "P (A \\;\u2229 \\;B) = P(A) \u00d7 P(B|A)}$$");
                fullExpl.append("$$ \\cl'yellowclass'{P(A \\;and \\;B) = " +
                        "r_}$$" .replace("r_", AppUtils.appendReplaceReturnDecimal(pb, "$$ \\cl'myclass'{P(A \\;and \\;B) = a_ \u00d7 b_}$$"
                        .replace("a_", pa.toPlainString()),"b_", fullExpl,pAandB)));
            }
        }
        else {
            // Counts are parsed as BigDecimal, so decimal counts are accepted. The checks below
            // require a nonzero total and a favourable count no larger than the total.
            BigDecimal pAtotal,pAfav,p;
            try {
                pAfav = new BigDecimal(fragment.favInput.getText().toString()).stripTrailingZeros();
            }catch (Exception e){
                fragment.favInput.setError("Enter valid value");
                return;
            }
            try {
                pAtotal = new BigDecimal(fragment.totalInput.getText().toString()).stripTrailingZeros();
            }catch (Exception e){
                fragment.totalInput.setError("Enter valid value");
                return;
            }

            if (pAtotal.compareTo(BigDecimal.ZERO) == 0){
                fragment.totalInput.setError("Can't be 0");
                return;
            }
            if (pAtotal.compareTo(pAfav) < 0){
                fragment.favInput.setError("Can't be more than total");
                return;
            }
            // The division is passed 5 and HALF_UP, and p feeds both the displayed P(A) and the
            // complement.
            p = AppUtils.divideStripToDecimal(pAfav, pAtotal, 5,RoundingMode.HALF_UP);

            // Arguments run innermost first: appendReplacePlain, then appendReplaceReturnDecimal,
            // then appendReplaceAndSuffix. This order sets the sequence of the lines written to
            // fullExpl.
            AppUtils.appendReplaceAndSuffix("$$ \\cl'yellowclass'{P(A) = r_}$$"
                   , "r_", AppUtils.appendReplaceReturnDecimal(pAtotal, AppUtils.appendReplacePlain(fullExpl, "$$ \\cl'myclass'{P(A) = " +
                            "{Total \\;Number \\;of\\; Favourable\\; Outcomes}/" +
                            "{Total\\; Number\\; of \\;Outcomes}}$$",pAfav,"$$ \\cl'myclass'{P(A) = f_/t_}$$", "f_"),
                   "t_", fullExpl,p), fullExpl, "$$ \\cl'myclass'{Complement, P'(A) = 1 - P(A)}$$");

            AppUtils.appendDecimalReplacedPlain(p, "$$ \\cl'myclass'{P'(A) = 1 - r_}$$", "r_", fullExpl);

            // The complement is 1 minus the rounded p; for example, p=0.25 gives 0.75.
            fullExpl.append("$$ \\cl'yellowclass'{P'(A) = r_}$$"
                    .replace("r_", BigDecimal.ONE.subtract(p).toPlainString()));
        }

        // This header also defines yellowclass, so the result lines stand out from the white
        // formula lines.
        String completeData = AppUtils.joinBuffers(fullExpl, new StringBuilder("<html>\n" +
                "<body>\n" +
                "<style>div {background-color: black;overflow-x:scroll;" +
                "overflow-y:scroll;border: solid red;padding: 2;margin: 2;}" +
                ".myclass *{ color:white ;}.yellowclass *{ color:yellow ;}</style>" +
                "<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                "</body><div>"), "</div></html>");
        // The view is made visible before loading because clearWebView hid it.
        fragment.resultWebView.setVisibility(View.VISIBLE);
        fragment.resultWebView.loadDataWithBaseURL("file:///android_asset/", completeData, "text/html", "utf-8", null);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The field assignments below must finish before any spinner callback runs, because
        // updateExplanation reads eventSpinner, the layouts and pbLabel.
        View myActivityView = inflater.inflate(R.layout.fragment_probability, container, false);
        adView = (AdView) AppUtils.navigateAndFind((MainActivity) requireActivity(), "Probability Events", myActivityView, R.id.adView);
        String[] outcomeOptions = getResources().getStringArray(R.array.prob_options);
        String[] eventlOptions = getResources().getStringArray(R.array.event_options);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        Button calculateButton = myActivityView.findViewById(R.id.btn);
        Button resetButton = myActivityView.findViewById(R.id.reset);
        totalInput = myActivityView.findViewById(R.id.totalNumber);
        favInput = myActivityView.findViewById(R.id.favNumber);
        paInput = myActivityView.findViewById(R.id.paNumber);
        pbInput = myActivityView.findViewById(R.id.pbNumber);
        singleLayout = myActivityView.findViewById(R.id.singleLayout);
        doubleLayout = myActivityView.findViewById(R.id.doubleLayout);
        pbLabel = myActivityView.findViewById(R.id.pbLabel);
        resultWebView = myActivityView.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(resultWebView);
        explanationWebView = (WebView) AppUtils.configureWebAndFind(resultWebView, true, true, myActivityView, R.id.wv1);
        AppUtils.setDefaultWebClient(explanationWebView);


        outcomeSpinner = (Spinner) AppUtils.configureWebAndFind(explanationWebView, true, true, myActivityView, R.id.inputSpinner);
        List<String> outcomeList = new ArrayList<String>(Arrays.asList(outcomeOptions));
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>
                (requireContext(), R.layout.spinner_item, outcomeList);
        dataAdapter1.setDropDownViewResource(R.layout.spinner_item);
        outcomeSpinner.setAdapter(dataAdapter1);
        outcomeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Clearing first keeps a result from the old mode from staying visible under the
                // new formulas.
                clearWebView(ProbabilityFragment.this);
                updateExplanation(ProbabilityFragment.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        eventSpinner = myActivityView.findViewById(R.id.eventSpinner);
        List<String> eventList = new ArrayList<String>(Arrays.asList(eventlOptions));
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>
                (requireContext(), R.layout.spinner_item, eventList);
        dataAdapter2.setDropDownViewResource(R.layout.spinner_item);
        eventSpinner.setAdapter(dataAdapter2);
        eventSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                clearWebView(ProbabilityFragment.this);
                updateExplanation(ProbabilityFragment.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        // Only the total and favourable fields are watched. Typing in either one hides the result
        // and leaves the explanation as it is.
        totalInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence mystring, int start,
                                      int before, int count) {
                clearWebView(ProbabilityFragment.this);
            }
        });

        favInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence mystring, int start,
                                      int before, int count) {
                clearWebView(ProbabilityFragment.this);
            }
        });

        calculateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Clearing before the calculation means that when validation returns early,
                    // the result view stays hidden and the field error alone shows the problem.
                    clearWebView(ProbabilityFragment.this);
                    calculateProbability(ProbabilityFragment.this);
                }catch (Exception e){
                    // Any unexpected exception shows a plain message in the result view instead of
                    // the steps.
                    resultWebView.setVisibility(View.VISIBLE);
                    resultWebView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);

                }
            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reset hides the result and empties all four inputs and their errors. The spinner
                // choices and the explanation stay as they are.
                resultWebView.setVisibility(View.GONE);
                totalInput.setError(null);
                totalInput.setText("");
                favInput.setError(null);
                favInput.setText("");
                pbInput.setError(null);
                pbInput.setText("");
                paInput.setError(null);
                paInput.setText("");
                resultWebView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
            }
        });

        return myActivityView;
    }
}
