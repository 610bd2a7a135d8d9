/*
 * Computes x percent of y from two text fields and shows the working as jqMath formulas in a
 * WebView. onCreateView wires everything once: it inflates the layout, turns on JavaScript and DOM
 * storage so the bundled jQuery and jqMath scripts can run, starts an ad load, and attaches the
 * calculate and reset handlers. Calculate parses both fields as BigDecimal and flags each invalid
 * one. On success it builds an HTML page whose relative script and style paths resolve against the
 * android_asset base URL. Reset clears the fields, their error markers and the WebView.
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.ui.AppUtils;

public class FindPercentFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_whatpercent, container, false);
        Button b = (Button) view.findViewById(R.id.btn);
        Button reset = (Button) view.findViewById(R.id.reset);
        final EditText et1 = (EditText) view.findViewById(R.id.inputValue1);
        final EditText et2 = (EditText) view.findViewById(R.id.inputValue2);
        final WebView wv = (WebView) view.findViewById(R.id.wv);

        // A plain WebViewClient keeps page loads inside this view instead of handing them to
        // another app.
        wv.setWebViewClient(new WebViewClient());
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);

        MainActivity activity = (MainActivity) requireActivity();
        // The result is cast to AdView, so the id passed must belong to an AdView in this layout
        // or the cast throws ClassCastException.
        AdView adView = (AdView) AppUtils.navigateAndFind(activity, "Find x % of y", view, R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Logs ad load, open, close and click events to standard output; the failure and
        // leave-application callbacks do nothing.
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                System.out.println("Ad Loaded");
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {
                System.out.println("Ad Opened");
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                System.out.println("Ad Closed");

            }

            @Override
            public void onAdClicked() {
                System.out.println("Ad Clicked");
            }
        });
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
                // Blanks the WebView first so an earlier result is not left on screen while this
                // click is handled.
                wv.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                boolean error = false;
                String s1 = et1.getText().toString();
                String s2 = et2.getText().toString();
                // Both fields are parsed before the error check, so an invalid entry in each shows
                // its own message in the same click; BigDecimal throws NumberFormatException for
                // an empty string.
                BigDecimal i1 = null, i2 = null;
                try {
                    i1 = new BigDecimal(s1);
                } catch (Exception e) {
                    error = true;
                    et1.setError("Please enter valid number");
                }
                try {
                    i2 = new BigDecimal(s2);
                } catch (Exception e) {
                    error = true;
                    et2.setError("Please enter valid number");
                }

                // On any parse failure the result area is hidden and no formula is built, so past
                // this point i1 and i2 are both non-null.
                if (error) {
                    wv.setVisibility(View.INVISIBLE);
                    return;
                }
                StringBuffer sb = new StringBuffer();
                BigDecimal ans;
                try {
                    // The answer is y times x over 100: x=15, y=200 gives 3000/100 = 30. An exact
                    // divide throws ArithmeticException when the quotient has no terminating
                    // decimal, and the catch then rounds to five places.
                    ans = i2.multiply(i1).divide(new BigDecimal("100"));
                }catch(Exception e){
                    ans = i2.multiply(i1).divide(new BigDecimal("100"),5, RoundingMode.HALF_UP);
                }


                // The placeholders take the typed values in plain notation, so x=15, y=200 reads
                // 15 % of 200 = (200 x 15)/100, with \; adding spaces in jqMath.
                String eqn = "$$ xValue \\;%\\; of \\;yValue = {{yValue \\;x\\; xValue}/{100}} $$\n";
                eqn = eqn.replace("xValue", i1.toPlainString());
                eqn = eqn.replace("yValue", i2.toPlainString());
                sb.append(eqn);
                // The result goes in bold on its own display line. toPlainString keeps very large
                // or small answers out of exponent form.
                String outputVal = "<b>$$= outputVal $$</b>\n";

                outputVal = outputVal.replace("outputVal", ans.toPlainString());
                sb.append(outputVal);

                // The mathscribe paths are relative and load only because the base URL passed
                // below points at the app's assets folder; the scripts then render the $$ blocks
                // as math.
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
                // Returns the screen to its starting state: result hidden, both fields empty with
                // no error marker, and the WebView emptied.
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
}
