/*
 * Shows a calculator screen for arithmetic, geometric, harmonic and power series, driven by a
 * spinner and up to three numeric inputs. The spinner listener shows or hides input rows, relabels
 * the third input and renders a formula legend in wv1. The Compute button checks the inputs, sets
 * showProgress and starts a SeriesComputeTask, which runs computeSeries off the UI thread.
 * computeSeries builds jqMath `$$...$$` lines for the nth term, the written-out series and the
 * sum, wraps them in an HTML page and posts it to the UI thread through HtmlUpdater. The view
 * fields assigned in onCreateView are shared by every listener and static helper, so onCreateView
 * must run before any of them.
 */
package app.calc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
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

import androidx.fragment.app.Fragment;

import app.ui.AppUtils;
import app.math.MatrixOperations;
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;

public class SeriesFragment extends Fragment {

    public AdView adView;
    public MainActivity mainActivity;

    /**
     * Created only when showProgress is true; onPostExecute dismisses it under the same condition.
     */
    public ProgressDialog progressDialog;
    /**
     * Written by the Compute click handler just before each task starts, and read by that task's
     * onPreExecute and onPostExecute.
     */
    public boolean showProgress = false;



    /**
     * The third input, position, holds the common difference, the common ratio or the power,
     * depending on the spinner; escLabel is its label.
     */
    public EditText firstTerm, n, position;
    public LinearLayout r1Layout, r2Layout, r3Layout;
    public Spinner inputSpinner;
    public TextView escLabel;



    /**
     * wv shows computed results and error messages; wv1 shows the static formula legend for the
     * selected series type.
     */
    public WebView wv, wv1;

    /**
     * Compares the selected spinner text with fixed labels. The spinner entries come from
     * R.array.series_options, so these literals must match those entries exactly for a branch to
     * be taken.
     */
    public static boolean isPowerSeries(SeriesFragment fragment) {
        Spinner inputSpinner = fragment.inputSpinner;
        String mySpinnerItem = inputSpinner.getSelectedItem().toString();
        return (mySpinnerItem.equals("Power Series"));
    }
    /**
     * Used by the click handler to apply the term cap and the progress-dialog threshold to HP and
     * GP.
     */
    public static boolean is_HP_or_GP(SeriesFragment fragment) {
        Spinner inputSpinner = fragment.inputSpinner;
        String mySpinnerItem = inputSpinner.getSelectedItem().toString();
        return ((mySpinnerItem.equals("Harmonic Progression(HP)")) || (mySpinnerItem.equals("Geometric Progression(GP)")));
    }


    /**
     * Hides wv and loads an empty page so a stale result disappears; runs on each spinner change,
     * on each edit of any input and before each Compute.
     */
    public static void clearResult(SeriesFragment fragment) {
        WebView wv = fragment.wv;
        wv.setVisibility(View.GONE);
        String mathText = "";
        wv.loadDataWithBaseURL("file:///android_asset/", mathText, "text/html", "utf-8", null);
    }

    /**
     * Returns the number of significant decimals, clamped at 0: 2.500 strips to 2.5 and gives 1,
     * while 1.2E+3 has scale -2 and gives 0.
     */
    public static int decimalPlaces(BigDecimal big) {
        big = big.stripTrailingZeros();
        int scale = big.scale();
        return scale<= 0? 0 : scale;
    }




    /**
     * Runs on the task's worker thread. It reads the inputs again from the fields, and any parse
     * or arithmetic exception propagates to doInBackground, which shows an error page instead.
     */
    public static void computeSeries(SeriesFragment fragment) {
        StringBuffer s = new StringBuffer();
        Spinner inputSpinner = fragment.inputSpinner;
        String mySpinnerItem = inputSpinner.getSelectedItem().toString();
        String seriesType = mySpinnerItem;
        String firstTermS = fragment.firstTerm.getText().toString();
        String nS = fragment.n.getText().toString();
        String commonS = fragment.position.getText().toString();
        BigDecimal first=null, common=null, powValue = null;

        // first and common are parsed only for AP and GP; for HP and power series they stay null,
        // and only powValue or n is used.
        if (fragment.is_AP_or_GP()) {
            first = new BigDecimal(firstTermS);
            common = (new BigDecimal(commonS));
        }

        // Stripping trailing zeros makes an input like 2.0 print as 2 in the displayed formulas.
        if(mySpinnerItem.equals("Power Series"))
            powValue = new BigDecimal(commonS).stripTrailingZeros();

        // The click handler has already checked that n is a positive integer before starting the
        // task.
        BigInteger n = new BigInteger(nS);

        if(seriesType.equals("Arithmetic Progression(AP)")){

            //a+(n-1)d
            BigDecimal nthTerm = arithmeticTerm(first,n,common);


            //n * ((2a+(n-1)d)/2)
            BigDecimal sum = first.multiply(new BigDecimal(2));
            // Sum is n(2a+(n-1)d)/2. For a=2, d=3, n=4: 2a=4, (n-1)d=9, 4+9=13, 13×4=52, 52/2=26,
            // which matches 2+5+8+11.
            BigDecimal nMinus1 = new BigDecimal(n.subtract(BigInteger.ONE));
            nMinus1 = nMinus1.multiply(common);
            sum = sum.add(nMinus1);
            sum = sum.multiply(new BigDecimal(n));
            // Exact division by 2 always terminates for a finite decimal, so no scale or rounding
            // mode is needed here.
            sum = sum.divide(new BigDecimal(2));

            sum = sum.stripTrailingZeros();
            // Rounds only when more than five decimals remain: 0.1234567 becomes 0.12346, while
            // 2.5 is left as is.
            if(decimalPlaces(sum) > 5)
                sum = sum.setScale(5, BigDecimal.ROUND_HALF_UP);

            //series string prepare
            StringBuffer seriesString = new StringBuffer();
            seriesString.append(first.toPlainString());

            // For n up to 5 every term is written out; otherwise terms 1 to 3, then "+.....", then
            // terms n-1 and n. For a=1, d=2, n=7 this gives 1+3+5+.....+11+13.
            if(n.compareTo(new BigInteger("5")) <= 0){

                // Starts at 2 because the first term is already appended; n.intValue() is exact
                // here because n is at most 5.
                for (int i = 2; i <= n.intValue(); i++) {
                    seriesString.append("+");
                    seriesString.append(arithmeticTerm(first, new BigInteger(AppUtils.concatIntString(i, "")), common).toPlainString());
                }
            }
            else{
                //2,3 elements
                for (int i = 2; i <= 3; i++) {
                    seriesString.append("+");
                    seriesString.append(arithmeticTerm(first, new BigInteger(AppUtils.concatIntString(i, "")), common).toPlainString());
                }


                seriesString.append("+.....");
                //last two element in series
                for (BigInteger i = n.subtract(BigInteger.ONE); i.compareTo(n) <= 0; i = i.add(BigInteger.ONE)) {
                    seriesString.append("+");
                    seriesString.append(arithmeticTerm(first, i, common).toPlainString());
                }
            }

            //replace +- with -
            String sString_inFormula = seriesString.toString().replace("+-","-");
            //series string prepare

            AppUtils.appendReplaceAndSuffix("$$ \\cl'yellowclass'{a_n = nthValue}$$","nthValue",AppUtils.appendReplaceReturnDecimal(common,"$$ \\cl'myclass'{ Nth\\;Term(a_n)=a+(n-1)d = ft + (terms - 1) \u00d7 common}$$".replace("ft",first.toPlainString()).replace("terms",n.toString()),"common",s,nthTerm),s,"$$ \\cl'myclass'{Sum(s_n) = \u2211\u2199{i=1}\u2196n a_i = a_1+a_2+...+a_n}$$");
            s.append("$$ \\cl'yellowclass'{s_n = sumValue}$$".replace("sumValue",AppUtils.appendReplaceReturnDecimal(nthTerm,"$$ \\cl'myclass'{s_n=n{({a_1+a_n}/2)} = terms{({ft+last}/2)} }$$".replace("ft",AppUtils.appendReplaceReturnPlain("$$ \\cl'myclass'{s_n = sumTerm}$$","sumTerm",sString_inFormula,s,first)).replace("terms",n.toString()),"last",s, sum)));

        }
        if(seriesType.equals("Geometric Progression(GP)")){

            //a*(r^(n-1))
            BigDecimal nthTerm = geometricTerm(first,n,common);


            //sum values
            BigDecimal sum;
            // compareTo ignores scale, so an input of 1 or 1.0 both take this branch, which avoids
            // dividing by 1-r = 0. For a=3, r=1, n=4 the sum is 3×4 = 12.
            if(common.compareTo(BigDecimal.ONE)==0){
                sum = first.multiply(new BigDecimal(n));
            }
            else {
                int numOfterDecimalDivision = 5;
                //sum = a*((1-r^n)/(1-r))
                BigDecimal nomitor = common.pow(n.intValue());
                nomitor = BigDecimal.ONE.subtract(nomitor);
                BigDecimal denomitor= BigDecimal.ONE.subtract(common);
                // The quotient may not terminate, so it is rounded HALF_UP to five places. For
                // a=1, r=2, n=3: r^3=8, 1-8=-7, 1-2=-1, and -7/-1 = 7.00000, which strips to 7 and
                // matches 1+2+4.
                sum = first.multiply(nomitor).divide(denomitor, numOfterDecimalDivision, BigDecimal.ROUND_HALF_UP);
            }

            sum = sum.stripTrailingZeros();
            if(decimalPlaces(sum) > 5)
                sum = sum.setScale(5, BigDecimal.ROUND_HALF_UP);


            //series string prepare
            StringBuffer seriesString = new StringBuffer();
            seriesString.append(first.toPlainString());


            // Same layout as the AP series: all terms for n up to 5, otherwise the first three,
            // "+....." and the last two.
            if(n.compareTo(new BigInteger("5")) <= 0){

                for (int i = 2; i <= n.intValue(); i++) {
                    seriesString.append("+");
                    seriesString.append(geometricTerm(first, new BigInteger(AppUtils.concatIntString(i, "")), common).toPlainString());
                }
            }
            else{
                //2,3 elements
                for (int i = 2; i <= 3; i++) {
                    seriesString.append("+");
                    seriesString.append(geometricTerm(first, new BigInteger(AppUtils.concatIntString(i, "")), common).toPlainString());
                }


                seriesString.append("+.....");
                //last two element in series
                for (int i = n.intValue()-1; i <= n.intValue(); i++) {
                    seriesString.append("+");
                    seriesString.append(geometricTerm(first, new BigInteger(AppUtils.concatIntString(i, "")), common).toPlainString());
                }
            }

            String sString_inFormula = seriesString.toString();
            //series string prepare


            AppUtils.appendReplaceAndSuffix("$$ \\cl'yellowclass'{a_n = nthValue}$$","nthValue",AppUtils.appendReplaceReturnDecimal(common,"$$ \\cl'myclass'{ Nth\\;Term(a_n)=ar^{(n-1)} = ft \u00d7 common^{(terms-1)}}$$".replace("ft",first.toPlainString()).replace("terms",n.toString()),"common",s,nthTerm),s,"$$ \\cl'myclass'{Sum(s_n) = \u2211\u2199{i=1}\u2196n a_i = a_1+a_2+...+a_n}$$");
            s.append("$$ \\cl'myclass'{s_n = sumTerm}$$".replace("sumTerm",sString_inFormula));
            // Picks the general a(1-r^n)/(1-r) working line, or the a×n line when r equals 1,
            // using the same scale-insensitive test as the sum above.
            s.append("$$ \\cl'yellowclass'{s_n = sumValue}$$".replace("sumValue",AppUtils.appendReplaceReturnDecimal(common,!((common.compareTo(BigDecimal.ONE)==0))?"$$ \\cl'myclass'{s_n=a{(1-r^n)/(1-r)} = ft \u00d7 {(1-common^terms)/(1-common)} }$$".replace("ft",first.toPlainString()).replace("terms",n.toString()):"$$ \\cl'myclass'{s_n(for\\;r=1)\\;= \\;a \u00d7 n = ft \u00d7 terms }$$".replace("ft",first.toPlainString()).replace("terms",n.toString()),"common",s, sum)));


        }
        // HP terms are 1/i for i from 1 to n. The first-term and third inputs are hidden for this
        // type and are not read.
        if(seriesType.equals("Harmonic Progression(HP)")){

            //sum values
            BigDecimal sum = harmonicSum(n);

            // Only n_ is a placeholder here; the leading n in the template is left as the symbol.
            s.append("$$ \\cl'yellowclass'{ Nth\\;Term(a_n)={1}/n = {1}/n_}$$".replace("n_",n.toString()));
            s.append("$$ \\cl'myclass'{Sum(s_n) = \u2211\u2199{i=1}\u2196n a_i = a_1+a_2+...+a_n}$$");
            s.append("$$ \\cl'myclass'{s_n =");

            //series string prepare
            if(n.compareTo(new BigInteger("5")) <= 0) {
                String term;
                String pattern;
                // term and pattern are assigned in the body because the update clause, which runs
                // after the body, takes them and yields the next value of i.
                for (int i = 1; i <= n.intValue(); i = AppUtils.appendAndAdvance(pattern, "n_", term, s, i, 1)) {
                    term = "" + i;
                    pattern = i == 1 ? "{1}/n_" : "+ {1}/n_";
                }
            }
            else {
                // Each of the first three terms carries its own trailing " + ", so the "....."
                // follows directly.
                for (int i = 1; i <= 3; i++) {
                    s.append("{1}/n_ + ".replace("n_", "" + i));

                }

                s.append(".....");

                // The body's "+" is appended before the update clause handles term i, so each tail
                // term is preceded by a plus.
                for (int i = n.intValue()-1; i <= n.intValue(); i = AppUtils.appendAndAdvance("{1}/n_", "n_", "" + i, s, i, 1)) {
                    s.append("+");
                }
            }
            //series string prepare

            AppUtils.appendDecimalReplaced(s,"}$$",sum,"$$ \\cl'yellowclass'{s_n = sumValue}$$","sumValue");


        }
        // Terms are i^p for i from 1 to n, with p taken from the third input; the first-term input
        // is not read.
        if(seriesType.equals("Power Series")){
            //sum values
            BigDecimal sum = powerSum(n,powValue);


            //series string prepare
            StringBuffer seriesString = new StringBuffer();



            // Same truncation rule as the other series: all terms for n up to 5, otherwise the
            // first three, "....." and the last two.
            if(n.compareTo(new BigInteger("5")) <= 0) {
                int i = 1;
                while (i <= n.intValue()) {
                    seriesString.append(i == 1 ? "{n_} ^ {p_}".replace("n_",AppUtils.concatIntString(i,"")).replace("p_",powValue.toPlainString()) : "+ {n_} ^ {p_}".replace("n_",AppUtils.concatIntString(i,"")).replace("p_",powValue.toPlainString()));
                    i++;
                }
            }
            else {
                for (int i = 1; i <= 3; i++) {
                    seriesString.append(AppUtils.replaceWithIntPrefix(i, "", "{n_} ^ {p_} + ", "n_").replace("p_", powValue.toPlainString()));

                }

                seriesString.append(".....");

                for (int i = n.intValue()-1; i <= n.intValue(); i++) {
                    seriesString.append("+");
                    seriesString.append("{n_} ^ {p_}".replace("n_",""+i).replace("p_",powValue.toPlainString()));
                }
            }
            String sString_inFormula = seriesString.toString();
            //series string prepare


            BigDecimal nthValue= new BigDecimal(Math.pow(n.doubleValue(),powValue.doubleValue()));

            AppUtils.appendDecimalReplaceSuffix(MatrixOperations.roundResult(nthValue.stripTrailingZeros()),"$$ \\cl'yellowclass'{ Nth\\;Term(a_n)=n ^ p  = {n_} ^ {p_} = v_}$$".replace("n_",n.toString()).replace("p_",powValue.toPlainString()),"v_",s,"$$ \\cl'myclass'{Sum(s_n) = \u2211\u2199{i=1}\u2196n a_i = a_1+a_2+...+a_n}$$");
            s.append("$$ \\cl'myclass'{s_n =");

            s.append(sString_inFormula);
            s.append("}$$");
            // For p equal to 1, 2 or 3 the closed form is shown as extra working; the final value
            // still comes from powerSum. For p=2, n=3: 1/6 × 3 × 4 × 7 = 14 = 1+4+9.
            if(powValue.compareTo(BigDecimal.ONE)==0){
                s.append("$$ \\cl'yellowclass'{s_n = {n(n + 1)}/2}$$");
                s.append("$$ \\cl'myclass'{s_n = {n_(n_ + 1)}/2 = = {n_ \u00d7 n1_}/2}$$".replace("n_",n.toString()).replace("n1_",n.add(BigInteger.ONE).toString()));

            }
            if(AppUtils.compareToInt(2,powValue)==0){
                s.append("$$ \\cl'yellowclass'{s_n = {1}/6n(n + 1)(2n+1)}$$");
                s.append("$$ \\cl'myclass'{s_n = {1}/6 \u00d7 n_(n_ + 1)(2 \u00d7 n_+1)}$$".replace("n_",n.toString()));
                s.append("$$ \\cl'myclass'{s_n = {1}/6 \u00d7 n_ \u00d7 n1_ \u00d7 n2_}$$".replace("n_",n.toString()).replace("n1_",n.add(BigInteger.ONE).toString()).replace("n2_",new BigInteger("2").multiply(n).add(BigInteger.ONE).toString()));
            }
            if(AppUtils.compareToInt(3,powValue)==0){
                s.append("$$ \\cl'yellowclass'{s_n = {1}/4(n ^2){(n + 1)}^2}$$");
                s.append("$$ \\cl'myclass'{s_n = {1}/4(n_ ^2){(n_ + 1)}^2}$$".replace("n_",n.toString()));
                s.append("$$ \\cl'myclass'{s_n = {1}/4 \u00d7 n_ ^2 \u00d7 n1_^2}$$".replace("n_",n.toString()).replace("n1_",n.add(BigInteger.ONE).toString()));
            }
            AppUtils.appendDecimalReplacedPlain(sum,"$$ \\cl'yellowclass'{s_n = sumValue}$$","sumValue",s);
        }

        // Result page styling: a black scrollable box, myclass content in white and yellowclass
        // content in yellow. The stylesheet and scripts are loaded by relative mathscribe paths.
        String mathJaxOpenWithStyle = "<html>\n" +
                "<body>\n" +
                "<style>div {background-color: black;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 2;margin: 2;}" +
                ".myclass *{ color:white ;}" +
                ".yellowclass *{ color:yellow ;}" +
                "</style>" +
                "<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                "</body>" +
                "<div>";



        String result = AppUtils.joinBuffers(s, AppUtils.newBuilderWith(mathJaxOpenWithStyle), "</div></html>");

        final String mathText = result;
        final Activity a1 = fragment.mainActivity;


            // actual method to update views.
            Runnable myRunnable = new HtmlUpdater(fragment, mathText);
            // computeSeries runs on the AsyncTask worker thread, and WebView must be updated on
            // the UI thread, so the page is handed over through runOnUiThread.
            a1.runOnUiThread(myRunnable);


    }

    /**
     * Instance counterpart of the static checks; it selects the two series types that need a first
     * term and a third value.
     */
    public final boolean is_AP_or_GP() {
        String mySpinnerItem = inputSpinner.getSelectedItem().toString();
        return ((mySpinnerItem.equals("Arithmetic Progression(AP)")) || (mySpinnerItem.equals("Geometric Progression(GP)")));
    }
    /**
     * Raw AsyncTask: onPreExecute runs on the UI thread before work starts, doInBackground on a
     * worker thread, and onPostExecute back on the UI thread.
     */
    public class SeriesComputeTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            if (showProgress) {
                progressDialog = new ProgressDialog(requireContext());
                progressDialog.setMessage("Processing...");
                progressDialog.setIndeterminate(false);
                // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }

        @Override
        public Object doInBackground(Object[] objects) {
            try {
                // computeSeries posts its own HTML to the UI thread, so doInBackground has nothing
                // to return and returns null.
                computeSeries(SeriesFragment.this);
            }catch (NumberFormatException e){
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        wv.setVisibility(View.VISIBLE);
                        wv.loadDataWithBaseURL("file:///android_asset/", "<p style=\"color: red;\">The computation is very big, please enter smaller values.</p>", "text/html", "utf-8", null);
                    }
                });
            }
            catch (Exception e){
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String mathText = "Some issue occurred";
                        wv.loadDataWithBaseURL("file:///android_asset/", mathText, "text/html", "utf-8", null);
                        wv.setVisibility(View.VISIBLE);
                    }
                });
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            // Mirrors the condition in onPreExecute, because the dialog exists only when
            // showProgress was true.
            if (showProgress) {
                if (progressDialog != null) {
                    progressDialog.hide();
                    progressDialog.dismiss();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the layout, binds every view field used by the listeners and static helpers,
        // then wires the spinner, text watchers and buttons.
        View v = inflater.inflate(R.layout.fragment_series, container, false);
        String activityTitle = "Maths Series";
        mainActivity = ((MainActivity) requireActivity());
        adView = (AdView) AppUtils.navigateAndFind(mainActivity, activityTitle, v, R.id.adView);
        String[] input_fields = getResources().getStringArray(R.array.series_options);


        //start admob banner ad
        AdRequest adRequest = AppUtils.buildAdRequest();
        // Starts loading the banner ad into the adView found above.
        adView.loadAd(adRequest);
        //end admob banner ad


        //views inflation start.
        Button btn = (Button)  v.findViewById(R.id.btn);
        Button btnClear = (Button) v.findViewById(R.id.reset);
        //EditTtext for user inputs
        firstTerm = (EditText) v.findViewById(R.id.inputValue1);
        n = (EditText) v.findViewById(R.id.inputValue2);
        position = (EditText) v.findViewById(R.id.inputValue3);
        escLabel = v.findViewById(R.id.commonLabel);
        //layouts for each row of EditText inputs.
        r1Layout = (LinearLayout) v.findViewById(R.id.r1Layout);
        r2Layout = (LinearLayout) v.findViewById(R.id.r2Layout);
        r3Layout = (LinearLayout) v.findViewById(R.id.r3Layout);
        wv = v.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(wv);
        wv1 = (WebView) AppUtils.configureWebAndFind(wv, true, true, v, R.id.wv1);
        AppUtils.setDefaultWebClient(wv1);
        //spinner to give choice between different sequences
        inputSpinner = (Spinner) AppUtils.configureWebAndFind(wv1, true, true, v, R.id.inputSpinner);
        // The spinner labels come from this resource array; every series-type string comparison in
        // this class depends on them.
        ArrayList<String> oplist = new ArrayList<>(Arrays.asList(input_fields));
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(requireContext(), R.layout.spinner_item, oplist);
        spinnerArrayAdapter.setDropDownViewResource(
                R.layout.spinner_item);
        inputSpinner.setAdapter(spinnerArrayAdapter);

        //views inflation end.


        inputSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent,final View view, int pos, long id) {
                String selected_input=(String) inputSpinner.getItemAtPosition(pos);

                // Clears the old result whenever the series type changes, because it no longer
                // matches the selection.
                clearResult(SeriesFragment.this);



                // Removes validation errors left from an earlier Compute attempt.
                firstTerm.setError(null);
                n.setError(null);
                position.setError(null);

                String mySpinnerItem = inputSpinner.getSelectedItem().toString();
                String seriesType = mySpinnerItem;

                StringBuffer s = new StringBuffer();



                // Rows 1 and 3 are visible only for AP and GP. The power-series branch below turns
                // row 3 back on after the else branch hides it, so the order of these blocks
                // matters.
                if(is_AP_or_GP()){
                    r1Layout.setVisibility(View.VISIBLE);
                    r3Layout.setVisibility(View.VISIBLE);
                }
                else{
                    r1Layout.setVisibility(View.GONE);
                    r3Layout.setVisibility(View.GONE);
                }


                if(seriesType.equals("Arithmetic Progression(AP)")){
                    escLabel.setText("Common Difference(d):");
                    // The third input means something different for each series type, so its old
                    // value is cleared along with the label change.
                    position.setText("");
                    s.append("$$ \\cl'myclass'{a_n=a+(n-1)d}$$");
                    s.append("$$ \\cl'myclass'{Here, \\;First\\;term:a , Number\\;of\\;terms:n}$$");
                    s.append("$$ \\cl'myclass'{Nth\\;term:a_n, Common\\;Difference:d}$$");
                }

                if(seriesType.equals("Geometric Progression(GP)")){
                    escLabel.setText("Common Ratio(r):");
                    position.setText("");
                    s.append("$$ \\cl'myclass'{a_n=ar^{(n-1)}}$$");
                    s.append("$$ \\cl'myclass'{Here, \\;First\\;term:a , Number\\;of\\;terms:n}$$");
                    s.append("$$ \\cl'myclass'{Nth\\;term:a_n, Common\\;Ratio:r}$$");
                }
                // HP leaves both extra rows hidden and keeps the previous label text, because only
                // n is used.
                if(seriesType.equals("Harmonic Progression(HP)")){

                    String second_formula =  "$$ \\cl'myclass'{a_n={1}/n}$$";
                    String third_formula =  "$$ \\cl'myclass'{Number\\;of\\;terms:n}$$";
                    String fourth_formula = "$$ \\cl'myclass'{Nth\\;term:a_n}$$";
                    AppUtils.appendThreeToBuffer(s, second_formula, third_formula, fourth_formula);
                }
                if(seriesType.equals("Power Series")){
                    escLabel.setText("Power(p):");
                    position.setText("");
                    r3Layout.setVisibility(View.VISIBLE);
                    s.append("$$ \\cl'myclass'{a_n=n ^ p}$$");
                    s.append("$$ \\cl'myclass'{Number\\;of\\;terms:n, Power:p}$$");
                    s.append("$$ \\cl'myclass'{Nth\\;term:a_n}$$");
                }

                String mathJaxOpenWithStyle = "<html>\n" +
                        "<body>\n" +
                        "<style>div {background-color: black;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 2;margin: 2;}" +
                        ".myclass *{ color:white ;}" +
                        "</style>" +
                        "<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                        "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                        "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                        "</body>" +
                        "<div>";


                String mathJaxClose = "</div></html>";

                String result = AppUtils.joinBuffers(s, AppUtils.newBuilderWith(mathJaxOpenWithStyle), mathJaxClose);



                wv1.loadDataWithBaseURL("file:///android_asset/", result, "text/html", "utf-8", null);

            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });


        //Text change listeners for first text box.
        firstTerm.addTextChangedListener(new TextWatcher() {
            // Each input watcher clears the result on every change, so a result computed from
            // earlier inputs is not left on screen.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult(SeriesFragment.this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //Text change listeners for second text box.
        n.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult(SeriesFragment.this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //Text change listeners for third text box.
        position.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult(SeriesFragment.this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //Click listener for Compute button.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each validation failure sets an error on the offending field and returns before
                // any task is started.
                clearResult(SeriesFragment.this);

                String mySpinnerItem = inputSpinner.getSelectedItem().toString();
                String seriesType = mySpinnerItem;


                // The values are parsed here only to validate them and are then discarded;
                // computeSeries parses the same text again.
                if(is_AP_or_GP()) {
                    String firstTermS = firstTerm.getText().toString();
                    try {
                        BigDecimal re = new BigDecimal(firstTermS);
                    } catch (Exception e) {
                        firstTerm.setError("Enter valid value");
                        return;
                    }
                    String commonS = position.getText().toString();
                    try {
                        BigDecimal first = new BigDecimal(commonS);
                    } catch (Exception e) {
                        position.setError("Enter valid value");
                        return;
                    }
                }

                //extra validation for power series
                if(isPowerSeries(SeriesFragment.this)){
                    String commonS = position.getText().toString();
                    try {
                        BigDecimal first = new BigDecimal(commonS);
                    } catch (Exception e) {
                        position.setError("Enter valid value");
                        return;
                    }

                }
                //extra validation for power series

                String nS = n.getText().toString();
                BigInteger nBig;
                try {
                    nBig = new BigInteger(nS);
                } catch (Exception e) {
                    n.setError("Enter valid value");
                    return;
                }
                // The full value of n is compared here, for the term limits as well, so a large
                // n is not cut down to its low 32 bits.
                if(nBig.signum() <= 0) {
                    n.setError("Should be greater than 0");
                    return;
                }
                // The HP and power sums recurse once per term, and GP raises r to the nth power,
                // so these types are capped at 5000 terms. AP uses its closed form and has no cap
                // here.
                if(nBig.compareTo(BigInteger.valueOf(5000)) > 0 && (is_HP_or_GP(SeriesFragment.this) || isPowerSeries(SeriesFragment.this))) {
                    n.setError("Max 5000 terms allowed for " + seriesType);
                    return;
                }
                try {
                    // The progress dialog is shown only for the capped types above 1000 terms. The
                    // flag is set before execute() so onPreExecute sees the current value.
                    if(nBig.compareTo(BigInteger.valueOf(1000)) > 0 && (is_HP_or_GP(SeriesFragment.this) || isPowerSeries(SeriesFragment.this)))
                        showProgress = true;
                    else
                        showProgress = false;
                    // A new task object is needed for each click because an AsyncTask instance can
                    // be executed only once.
                    new SeriesComputeTask().execute();
                } catch (Exception e) {
                    String mathText = "Some issue occurred";
                    wv.loadDataWithBaseURL("file:///android_asset/", mathText, "text/html", "utf-8", null);
                    wv.setVisibility(View.VISIBLE);
                }

            }
        });
        //Click listener for Reset button.
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides and empties the result. Each setText("") below also fires that field's
                // watcher, which calls clearResult again.
                wv.setVisibility(View.GONE);

                firstTerm.setError(null);
                firstTerm.setText("");

                n.setError(null);
                n.setText("");

                position.setError(null);
                position.setText("");

                String mathText = "";
                wv.loadDataWithBaseURL("file:///android_asset/", mathText, "text/html", "utf-8", null);
            }
        });


        return v;
    }


    //Methods for tasks related to sequence given below

    public static BigDecimal arithmeticTerm(BigDecimal firstTerm,BigInteger n,BigDecimal common){
        //nth term value
        BigInteger nminusO = n.subtract(BigInteger.ONE);
        BigDecimal commonFactor = new BigDecimal(nminusO);
        commonFactor = commonFactor.multiply(common);
        BigDecimal nthTerm = firstTerm.add(commonFactor);
        //end
        nthTerm = nthTerm.stripTrailingZeros();
        if(decimalPlaces(nthTerm) > 5)
            nthTerm = nthTerm.setScale(5, BigDecimal.ROUND_HALF_UP);
        return nthTerm;
    }
    //methods for Arithmetic Progression(AP) Sequence

    public static BigDecimal geometricTerm(BigDecimal firstTerm,BigInteger n,BigDecimal common){
        //nth term value
        BigDecimal nthTermFactor = (common.pow(n.intValue()-1));// r^(n-1)
        BigDecimal nthTerm = nthTermFactor.multiply(firstTerm);
        nthTerm = nthTerm.stripTrailingZeros();
        if(decimalPlaces(nthTerm) > 5)
            nthTerm = nthTerm.setScale(5, BigDecimal.ROUND_HALF_UP);
        return nthTerm;
    }
    //methods for Geometric Progression(GP) Sequence




    public static BigDecimal harmonicSum(BigInteger n){
        if(n.compareTo(BigInteger.ONE)==0)
            return BigDecimal.ONE;
        BigDecimal sum = BigDecimal.ONE.divide(new BigDecimal(n), 5, BigDecimal.ROUND_HALF_UP);
        sum = sum.stripTrailingZeros();
        return sum.add(harmonicSum(n.subtract(BigInteger.ONE)));
    }

    /**
     * Recurses from n down to 1, adding n^p computed in double and passed through
     * MatrixOperations.roundResult. For n=3, p=2 the raw terms are 9, 4 and 1. The base case
     * returns 1 because 1^p is 1 for any p.
     */
    public static BigDecimal powerSum(BigInteger n,BigDecimal power){
        if(n.compareTo(BigInteger.ONE)==0)
            return BigDecimal.ONE;
        BigDecimal nthValue= new BigDecimal(Math.pow(n.doubleValue(),power.doubleValue()));
        nthValue = nthValue.stripTrailingZeros();
        return (MatrixOperations.roundResult(nthValue)).add(powerSum(n.subtract(BigInteger.ONE),power));
    }

}
