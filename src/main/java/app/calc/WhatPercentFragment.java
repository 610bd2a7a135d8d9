/*
 * Works out what percentage x is of y and shows the working as jqMath markup in a WebView. The
 * submit listener parses both inputs and gives fixed NaN or Infinity labels when y is zero;
 * otherwise it divides and multiplies by 100, puts the numbers into HTML templates and loads them.
 * The reset listener hides the view and empties both fields. The inputs and the webview are final
 * locals captured by both listeners, so no state is kept in fields.
 */
package app.calc;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.ui.AppUtils;

/**
 * A simple {@link Fragment} subclass.
 */
public class WhatPercentFragment extends Fragment {


    public WhatPercentFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_whatpercentof, container, false);
        Button submitbtn = view.findViewById(R.id.btn);
        Button resetbtn = view.findViewById(R.id.reset);

        final EditText xValue = view.findViewById(R.id.inputValue1);
        final EditText yValue = view.findViewById(R.id.inputValue2);

        final WebView webview = view.findViewById(R.id.wv);
        webview.setWebViewClient(new WebViewClient());
        WebSettings webSettings =  webview.getSettings();
        // JavaScript must be on for the jqMath scripts to typeset the $$...$$ expressions; DOM
        // storage is enabled as well.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        MainActivity ac = (MainActivity) requireActivity();
        AdView adView =  (AdView) AppUtils.navigateAndFind(ac,"x is what % of y",view,R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        xValue.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {}
        });

        yValue.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {}
        });

        submitbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Blanks the previous output before checking input, so a rejected submit leaves no
                // old result behind.
                webview.loadDataWithBaseURL("file:///android_asset/","", "text/html", "utf-8",null);

                String valX= xValue.getText().toString();
                String valY= yValue.getText().toString();

                BigDecimal bigXVal = null, bigYval = null, bigXInPercentVal = null;

                boolean hasError = false;

                // Both fields are parsed before the return below, so x and y can show errors
                // together; empty or non-numeric text makes the BigDecimal constructor throw.
                try {
                    bigXVal = new BigDecimal(valX);
                }
                catch (Exception e)
                {
                    xValue.setError("Please enter valid number");
                    hasError = true;
                }

                try {
                    bigYval = new BigDecimal(valY);
                }
                catch(Exception e)
                {
                    yValue.setError("Please enter valid number");
                    hasError = true;
                }

                if(hasError)
                {
                    webview.setVisibility(View.INVISIBLE);
                    return;
                }

                String result = "";
                // A zero y is handled before any division, since BigDecimal.divide throws on a
                // zero divisor. The sign of x picks the label: x=5, y=0 gives "Infinity", x=0, y=0
                // gives "NaN". compareTo also treats 0.00 as zero.
                if(bigYval.compareTo(BigDecimal.ZERO) == 0)
                {
                    if(bigXVal.compareTo(BigDecimal.ZERO) == 0)
                        result = "NaN";
                    if(bigXVal.compareTo(BigDecimal.ZERO) > 0)
                        result = "Infinity";
                    if(bigXVal.compareTo(BigDecimal.ZERO) < 0)
                        result = "-Infinity";
                }
                else
                {
                    try {
                        // Exact division throws ArithmeticException when the quotient does not
                        // terminate; x=1, y=4 works as 0.25×100 = 25 after stripping zeros, while
                        // x=1, y=3 falls to the catch.
                        bigXInPercentVal = bigXVal.divide(bigYval).multiply(
                                new BigDecimal("100")).stripTrailingZeros();
                    }
                    catch(Exception e)
                    {
                        // The fallback rounds the quotient to 5 decimal places before scaling, so
                        // 1/3 becomes 0.33333 and the shown percentage is 33.333.
                        bigXInPercentVal = bigXVal.divide(bigYval, 5, RoundingMode.HALF_UP).multiply(
                                new BigDecimal("100")).stripTrailingZeros();
                    }

                    result = bigXInPercentVal.toPlainString();
                }

                // The page holds the question line, the formula with x and y filled in, and the
                // bold result line, with the jqMath stylesheet and scripts appended after the
                // markup.
                StringBuilder strBuilder = AppUtils.newBuilderWith("<html>\n" +
                        "<body>\n" +
                        "<style>body {background-color: powderblue;}</style>");

                strBuilder.append("$$ xValue  \\;is\\; what  \\;%\\; of \\;yValue $$\n".replace("xValue", bigXVal.toPlainString())
                        .replace("yValue", bigYval.toPlainString()));

                strBuilder.append("$$ =  \\;{{xValue}/{yValue}} \\;x\\; 100 \\;%$$\n".replace("xValue", bigXVal.toPlainString())
                        .replace("yValue", bigYval.toPlainString()));

                strBuilder.append("<b>$$= outputVal \\;%$$</b>\n".replace("outputVal",result));


                strBuilder.append("<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                        "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                        "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                        "</body>\n" +
                        "</html>");

                webview.setVisibility(View.VISIBLE);
                // The asset base URL lets the relative mathscribe/ paths resolve to the bundled
                // jqMath files.
                webview.loadDataWithBaseURL("file:///android_asset/", strBuilder.toString(), "text/html", "utf-8", null);
            }
        });

        resetbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Hides the output and empties both inputs along with their error messages, then
                // loads a blank page so the old result is gone.
                webview.setVisibility(View.INVISIBLE);
                xValue.setText("");
                xValue.setError(null);
                yValue.setText("");
                yValue.setError(null);
                webview.loadDataWithBaseURL("file:///android_asset/","", "text/html", "utf-8",null);
            }
        });

        return view;
    }


}
