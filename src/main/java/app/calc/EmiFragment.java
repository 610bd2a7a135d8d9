/*
 * Computes a loan's monthly instalment (EMI) from three text inputs and a time-unit spinner, then
 * shows the EMI, interest, principal and total as HTML in a WebView. onCreateView wires the views.
 * Every edit to an input, and every spinner change, calls clearResult to hide the stale result.
 * The submit button validates the inputs and hands them to showEmiResult, and reset empties the
 * fields. The shared fields months and monthlyROI carry state from the click handler into
 * showEmiResult, so months must be set before that call.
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
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.ui.AppUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmiFragment extends Fragment {
    public WebView resultView;
    public EditText amountView;
    public EditText rateView;
    public EditText durationView;
    /**
     * Time-unit selector; its selected text decides in showEmiResult whether the duration is read
     * as years or months.
     */
    public Spinner inpumunit;

    /**
     * Loan length in months. The click handler first stores the raw duration here, and
     * showEmiResult multiplies it by 12 when Years is chosen.
     */
    public long months = 0;
    /**
     * Monthly interest as a fraction: a yearly rate of 12 percent becomes 0.01. Written by
     * showEmiResult.
     */
    public BigDecimal monthlyROI = BigDecimal.ZERO;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_emi, container, false);
        Button submit = view.findViewById(R.id.btn);
        Button reset = (Button) view.findViewById(R.id.reset);
        amountView = (EditText) view.findViewById(R.id.loanAmount);
        rateView = (EditText) view.findViewById(R.id.rate);
        durationView = (EditText) view.findViewById(R.id.duration);
        resultView = (WebView) view.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(resultView);
        AppUtils.configureWebView(resultView, true,true);
        // The cast requires the hosting activity to be MainActivity; the returned view is cast to
        // AdView before an ad request is loaded into it.
        MainActivity a = (MainActivity) requireActivity();
        ((AdView) AppUtils.navigateAndFind(a,"Loan EMI Calculator",view, R.id.adView))
                .loadAd(new AdRequest.Builder().build());

        // The spinner entries come from the timeType array. Only an entry reading exactly Years
        // triggers the conversion to months; any other entry treats the duration as months.
        String[] items = getResources().getStringArray(R.array.timeType);
        inpumunit = view.findViewById(R.id.inputSpinner);
        List<String> list = new ArrayList<String>(
                Arrays.asList(items));
        ArrayAdapter<String> unitAdapter = new ArrayAdapter<String>(requireContext(),R.layout.spinner_item,
                list);
        unitAdapter.setDropDownViewResource(R.layout.spinner_item);
        inpumunit.setAdapter(unitAdapter);
        // Changing the unit makes a shown result invalid, so it is cleared rather than recomputed.
        inpumunit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                clearResult(EmiFragment.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Each input watcher clears the result on every change, so a displayed result always
        // matches the current inputs.
        amountView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult(EmiFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rateView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult(EmiFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        durationView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult(EmiFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearResult(EmiFragment.this);
                // Resetting shared state first keeps values from an earlier click from carrying
                // into this one if validation fails.
                months = 0;
                monthlyROI = BigDecimal.ZERO;
                BigDecimal amount;
                BigDecimal rate;
                long duration;

                // Fields are checked in the order amount, rate, duration. The first bad one gets
                // an error mark and the handler returns, so later fields are not checked. Parse
                // failures and values of zero or below are treated alike.
                try{
                    amount = new BigDecimal(amountView.getText().toString().trim());
                    if(!(amount.compareTo(BigDecimal.ZERO)>0)){
                        amountView.setError("Please enter valid loan amount");
                        return;
                    }
                }catch (Exception e){
                    amountView.setError("Please enter valid loan amount");
                    return;
                }
                try{
                    rate = new BigDecimal(rateView.getText().toString().trim());
                    if(!(rate.compareTo(BigDecimal.ZERO)>0)){
                        rateView.setError("Please enter valid interest rate");
                        return;
                    }
                }catch (Exception e){
                    rateView.setError("Please enter valid interest rate");
                    return;
                }
                try{
                    // Duration must be a whole number: Long.parseLong rejects text like 1.5, which
                    // lands in the catch.
                    duration = Long.parseLong(durationView.getText().toString().trim());
                    if(!(duration>0)){
                        durationView.setError("Please enter valid duration");
                        return;
                    }
                }catch (Exception e){
                    durationView.setError("Please enter valid duration");
                    return;
                }
                // showEmiResult reads months from the field rather than from its duration
                // argument, so the field must be set here first.
                months = duration;
                try{
                    showEmiResult(EmiFragment.this,amount,rate,duration);
                }catch (NumberFormatException e){
                    if(e.getMessage().contains("Infinity")){
                        resultView.loadDataWithBaseURL("file:///android_asset/", "The computation is too large. Please change the inputs.", "text/html", "utf-8", null);
                    }else{
                        resultView.loadDataWithBaseURL("file:///android_asset/", "Failed to compute.", "text/html", "utf-8", null);
                    }
                }catch (Exception e){
                    resultView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
                }
                // Reached after every computation outcome, so an error message loaded in a catch
                // above is made visible too.
                resultView.setVisibility(View.VISIBLE);
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset makes the result INVISIBLE, which keeps its space in the layout, whereas
                // clearResult uses GONE.
                resultView.setVisibility(View.INVISIBLE);
                amountView.setText("");
                amountView.setError(null);
                rateView.setText("");
                rateView.setError(null);
                durationView.setText("");
                durationView.setError(null);
                resultView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
            }
        });
        return view;
    }

    /**
     * Hides the result view and blanks its content; called by every input listener and before each
     * computation.
     */
    public static void clearResult(EmiFragment caller) {
        caller.resultView.setVisibility(View.GONE);
        caller.resultView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
    }

    /**
     * Applies EMI = P·r·(1+r)^n / ((1+r)^n − 1). Example: amount 100000, rate 12 and 12 months
     * give r = 0.01 and 1.01^12 ≈ 1.126825. That makes the EMI ≈ 8884.88, shown as 8885. The total
     * is 8884.88 × 12 = 106618.55, which rounds to 106619, so interest is 6619.
     */
    public static void showEmiResult(EmiFragment caller, BigDecimal amount, BigDecimal rate, long duration) {
        if(caller.inpumunit.getSelectedItem().toString().equals("Years")) {
            caller.months = duration*12;
        }
        // Divides the annual percent by 12 to 10 decimals and strips trailing zeros. The next line
        // divides by 100 with no scale, which always works because division by 100 always
        // terminates.
        caller.monthlyROI = rate.divide(new BigDecimal("12"), 10, RoundingMode.HALF_UP).stripTrailingZeros();
        caller.monthlyROI = caller.monthlyROI.divide(new BigDecimal(100));
        BigDecimal monthlyFactor = caller.monthlyROI.add(BigDecimal.ONE);
        // The power is taken in double precision. A result too large for a double becomes
        // infinite, and new BigDecimal then throws NumberFormatException to the caller.
        BigDecimal ss = new BigDecimal(Math.pow(monthlyFactor.doubleValue(), caller.months));
        // Kept at 10 decimals for the total below. If 1 + r rounds to exactly 1.0 as a double, ss
        // is 1 and the divisor is zero, which throws ArithmeticException.
        BigDecimal a1 = amount.multiply(caller.monthlyROI).multiply(ss).divide(ss.subtract(BigDecimal.ONE), 10, RoundingMode.HALF_UP).stripTrailingZeros();
        // Same quotient rounded to whole units for display. The total uses the unrounded a1, so it
        // can differ from ds1 times months: 8885 × 12 = 106620 versus 106619 in the example above.
        BigDecimal ds1 = amount.multiply(caller.monthlyROI).multiply(ss).divide(ss.subtract(BigDecimal.ONE), 0, RoundingMode.HALF_UP).stripTrailingZeros();
        BigDecimal gg = a1.multiply(new BigDecimal(caller.months)).setScale(0, RoundingMode.HALF_UP);
        // Interest is the rounded total minus the principal.
        BigDecimal i1 = gg.subtract(amount);
        StringBuffer ser = new StringBuffer();
        // Each template holds a placeholder token (t_, emi_, int_, p_), which is passed to the
        // AppUtils helpers together with the value meant for it.
        String maa1 = "<p style=\"color: red;\">Total Amount Payable: <span style=\"color: blue;\">t_</span></p>";
        String maa = "<p style=\"color: red;\">EMI: <span style=\"color: blue;\">emi_</span></p>";
        String maa2 = "<p style=\"color: red;\">Interest: <span style=\"color: blue;\">int_</span></p>";
        String maa3 = "<p style=\"color: red;\">Principal: <span style=\"color: blue;\">p_</span></p>";

        // result rows in order: EMI, interest, principal, total; then wrapped into the page
        String page = AppUtils.joinBuffers(ser,
                AppUtils.appendReplaceWithSuffix(maa1, "t_",
                        AppUtils.appendReplaceReturnPlain(maa3, "p_",
                                AppUtils.appendReplaceReturnPlain(maa2, "int_",
                                        AppUtils.appendReplaceReturnDecimal(ds1, maa, "emi_", ser, i1),
                                        ser, amount),
                                ser, gg),
                        ser,
                        "<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                        "<style>.blueclass *{ color:blue ;}.redclass *{ color:red ;}fmath.ma-block\t{text-align: left;}.fm-script { font-size: 1em }table { border-collapse: collapse; }table, th, td { border: thin solid black; }div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}</style><script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                        "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                        "</body><div>"),
                "</div></html>");
        // The asset base URL lets the page's relative mathscribe stylesheet and script paths
        // resolve against the app's assets.
        caller.resultView.loadDataWithBaseURL("file:///android_asset/", page, "text/html", "utf-8", null);
        caller.resultView.setVisibility(View.VISIBLE);
    }

}
