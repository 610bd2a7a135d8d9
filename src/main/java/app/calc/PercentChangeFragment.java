/*
 * Computes the percent increase or decrease from a first value to a second and shows the working
 * with jqMath in a WebView. onCreateView enables JavaScript for the bundled scripts, requests an
 * ad, and attaches calculate and reset handlers. Calculate parses both fields as BigDecimal and
 * picks one of four cases: no change, zero start, decrease, or increase. In both change cases
 * percentChange divides by the first value. The output page shows the labelled formula followed by
 * the bold result.
 */
package app.calc;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.ui.AppUtils;
import com.google.android.gms.ads.AdRequest;

public class PercentChangeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_incdecpercent, container, false);
        Button b = (Button) view.findViewById(R.id.btn);
        Button reset = (Button) view.findViewById(R.id.reset);
        final EditText et1 = (EditText) view.findViewById(R.id.inputValue1);
        final EditText et2 = (EditText) view.findViewById(R.id.inputValue2);
        final WebView wv = (WebView) view.findViewById(R.id.wv);

        wv.setWebViewClient(new WebViewClient());
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);

        MainActivity activity = (MainActivity) requireActivity();
        AdView adView = (AdView) AppUtils.navigateAndFind(activity, "% increase/decrease from x to y", view, R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        b.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                wv.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                boolean error = false;
                String s1 = et1.getText().toString();
                String s2 = et2.getText().toString();
                // Both fields are parsed before the error check so each invalid one gets its own
                // message; an empty field fails with NumberFormatException.
                BigDecimal val1 = null, val2 = null;
                try {
                    val1 = new BigDecimal(s1);
                } catch (Exception e) {
                    et1.setError("Please enter valid number");
                    error = true;
                }
                try {
                    val2 = new BigDecimal(s2);
                } catch (Exception e) {
                    et2.setError("Please enter valid number");
                    error = true;
                }

                if (error) {
                    wv.setVisibility(View.INVISIBLE);
                    return;
                }
                // yValue ends up as the higher value, xValue as the lower one
                BigDecimal xValue = val1, yValue = val2;
                StringBuffer sb = new StringBuffer();
                String label = "Increase\\;%";

                String outputVal = "";
                // Equality uses compareTo, so 5 and 5.0 count as the same value. This case writes
                // plain text with no jqMath scripts and returns early. Because it comes before the
                // zero test, 0 to 0 reports no change.
                if (val1.compareTo(val2) == 0) {
                    sb.append("There is no change");
                    wv.loadDataWithBaseURL("file:///android_asset/", sb.toString(), "text/html", "utf-8", null);
                    wv.setVisibility(View.VISIBLE);
                    return;
                } else if (val1.compareTo(BigDecimal.ZERO) == 0) {
                    outputVal = "Infinity";
                    xValue = val1;
                    yValue = val2;
                } else if (val2.compareTo(val1) < 0) {
                    //large to small so its decrease percent
                    outputVal = percentChange(val1, val2, true).toPlainString();

                    // For 50 to 40 this case gives (50-40)/50 x 100 = 20, shown under the Decrease
                    // label with 50 as higher and 40 as lower.
                    label = "Decrease\\;%";
                    xValue = val2;
                    yValue = val1;
                } else {
                    // Here percentChange divides by its smaller argument, val1, so 40 to 50 gives
                    // 10/40 x 100 = 25.
                    outputVal = percentChange(val2, val1, false).toPlainString();
                    xValue = val1;
                    yValue = val2;
                }

                // The placeholders are filled in the order higher, lower, then xValue. The
                // denominator is always val1, the starting value, the same divisor percentChange
                // used; 50 to 40 reads (50 - 40)/50 x 100 %.
                String eqn = "= {{higher - lower}/{xValue}}  \\;x \\; {100}\\;%$$\n";

                eqn = eqn.replace("higher", yValue.toPlainString());
                eqn = eqn.replace("lower", xValue.toPlainString());
                eqn = eqn.replace("xValue", val1.toPlainString());

                // The label sits right after the opening $$, so jqMath renders it as the left side
                // of the same display equation that eqn closes.
                sb.append("<br/>$$").append(label).append(eqn);
                eqn = "<b>$$= outputVal \\;%$$</b>\n";

                eqn = eqn.replace("outputVal", outputVal);
                sb.append(eqn);

                String fullHtml = "<html>\n" +
                        "<body>\n" +
                        "<style>body {background-color: powderblue;}</style>" +
                        sb.toString() +
                        "<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                        "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                        "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                        "</body>\n" +
                        "</html>";
                wv.setVisibility(View.VISIBLE);
                wv.loadDataWithBaseURL("file:///android_asset/", fullHtml, "text/html", "utf-8", null);

            }
        });

        reset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                wv.setVisibility(View.INVISIBLE);
                et1.setText("");
                et1.setError(null);
                et2.setText("");
                et2.setError(null);
                wv.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
            }
        });


        return view;
    }

    /**
     * Returns the difference as a percent of the starting value: with largeToSmall the divisor is
     * larger, otherwise smaller, and the callers pass the starting value in that slot. An exact
     * divide is tried first. A non-terminating quotient throws ArithmeticException and is retried
     * rounded to five places HALF_UP, so 30 to 40 gives 0.33333 x 100 = 33.333 after
     * stripTrailingZeros. A zero divisor throws in both attempts, so that exception leaves the
     * method.
     */
    public BigDecimal percentChange(
            BigDecimal larger, BigDecimal smaller, boolean largeToSmall) {
        BigDecimal percentValue = null;
        if (largeToSmall) {
            try {
                percentValue
                        = larger.subtract(smaller).divide(larger).multiply(
                        new BigDecimal("100")).stripTrailingZeros();
            } catch (Exception e) {
                percentValue
                        = larger.subtract(smaller).divide(larger, 5, RoundingMode.HALF_UP).multiply(
                        new BigDecimal("100")).stripTrailingZeros();
            }

        } else {
            try {

                percentValue
                        = larger.subtract(smaller).divide(smaller).multiply(
                        new BigDecimal("100")).stripTrailingZeros();
            } catch (Exception e) {
                percentValue
                        = larger.subtract(smaller).divide(smaller, 5, RoundingMode.HALF_UP).multiply(
                        new BigDecimal("100")).stripTrailingZeros();

            }

        }
        return percentValue;
    }

}
