/*
 * Raises a base to an exponent taken from two text fields and renders the equation as jqMath
 * markup in a WebView, with an ad banner loaded on the page. The calculate button parses both
 * fields as BigDecimal and flags each unparsable field with its own error. Otherwise it passes
 * both values to computePower, which works through double Math.pow and caps the fraction at 15
 * digits. Editing either field, or pressing reset, blanks and hides the WebView, so an old result
 * is not left showing after the inputs change. The webView field is the state shared by every
 * listener and by clearResult.
 */
package app.calc;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.ui.AppUtils;
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * To The Power fragment class
 */

public class PowerFragment extends Fragment {


    /**
     * Assigned only in onCreateView; clearResult and every listener read it, so none of them may
     * run before the view is created.
     */
    public WebView webView;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        final View fragmentView = inflater.inflate(R.layout.fragment_tothepower, container, false);

        final Button button = fragmentView.findViewById(R.id.btn);
        final Button resetButton = fragmentView.findViewById(R.id.reset);

        final EditText input1 = fragmentView.findViewById(R.id.inputValue1);
        final EditText input2 = fragmentView.findViewById(R.id.inputValue2);


        // initialise jqmath
        webView = fragmentView.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(webView);
        AppUtils.configureWebView(webView, true, true);

        final MainActivity mainActivity = (MainActivity)requireActivity();

        AdView adView = (AdView) AppUtils.navigateAndFind(mainActivity,
                "Base To the Power Of Exponent", fragmentView, R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        // Clear the result whenever the input changes.
        input1.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Empty.
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, including the setText("") calls made by reset.
                clearResult(PowerFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty.
            }
        });

        input2.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Empty.
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult(PowerFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty.
            }
        });

        // Link the button.
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // clear the previous result
                webView.loadDataWithBaseURL("file:///android_asset/", "",
                        "text/html", "utf-8", null);

                // The raw strings are kept as typed because they, not the parsed values, appear in
                // the rendered equation.
                String base_string = input1.getText().toString();
                String exponent_string = input2.getText().toString();

                boolean invalidInput = false;

                // base
                BigDecimal base = null;

                // BigDecimal(String) throws on empty or non-numeric text such as "" or "2x". Both
                // fields are parsed before returning, so each can show its own error at the same
                // time.
                try {
                    base = new BigDecimal(base_string);
                } catch (Exception e) {
                    input1.setError("Please enter valid number");

                    invalidInput = true;
                }

                // exponent
                BigDecimal exponent = null;
                try {
                    exponent = new BigDecimal(exponent_string);
                } catch (Exception e) {
                    input2.setError("Please enter valid number");
                    invalidInput = true;
                }


                if (invalidInput) {

                    // For parse errors the WebView is only hidden; the messages appear on the
                    // fields themselves.
                    webView.setVisibility(View.INVISIBLE);

                    return;

                } else {
                    final StringBuffer html
                            = new StringBuffer();

                    String plainStringResult;
                    // new BigDecimal(double) throws NumberFormatException for Infinity or NaN.
                    // Base 10 with exponent 400 gives Infinity and takes the first branch; base -8
                    // with exponent 0.5 gives NaN and takes the same branch.
                    try {
                        // computation of power
                        BigDecimal result = computePower(base, exponent);
                        // toPlainString avoids exponent notation, so 10 to the power 20 prints as
                        // 100000000000000000000 rather than 1E+20.
                        plainStringResult = result.toPlainString();

                    } catch (NumberFormatException ex) {
                        webView.setVisibility(View.VISIBLE);
                        webView.loadDataWithBaseURL("file:///android_asset/",
                                "<p style=\"color: red;\">The computation is very big, please enter smaller values.</p>",
                                "text/html", "utf-8", null);
                        return;
                    } catch (Exception ex) {
                        webView.setVisibility(View.VISIBLE);
                        webView.loadDataWithBaseURL("file:///android_asset/",
                                "<p style=\"color: red;\">Something Went Wrong.</p>", "text/html", "utf-8", null);
                        return;

                    }



                    // The placeholder words are replaced in turn with the result, the base text
                    // and the exponent text. For example, base "2" and exponent "10" render $$ {2}
                    // ^ {10} = 1024$$.
                    html.append("<html>\n" + "<body>\n"

                            + "<style>body {background-color: powderblue;}</style>" +

                            "$$ {base} ^ {exponent} = outputVal$$\n".replace("outputVal", plainStringResult)
                                    .replace("base", base_string).replace("exponent", exponent_string));

                    html.append("<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n"
                            + "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n"
                            + "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n"
                            + "</body>\n" + "</html>");


                    webView.setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL("file:///android_asset/",
                            html.toString(), "text/html", "utf-8", null);
                }
            }
        });


        // Link the button.
        resetButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Update the screen.
                webView.setVisibility(View.INVISIBLE);

                // Clearing the text also fires the watchers, which call clearResult as well.
                input1.setText("");
                input1.setError(null);

                input2.setText("");
                input2.setError(null);

                webView.loadDataWithBaseURL("file:///android_asset/", "",
                        "text/html", "utf-8", null);
            }

        });


        return fragmentView;
    }

    // a function which clears the current result
    public static void clearResult(PowerFragment powerFragment) {
        // Hides the view and also loads an empty page, so the old equation is gone rather than
        // just invisible.
        powerFragment.webView.setVisibility(View.INVISIBLE);
        powerFragment.webView.loadDataWithBaseURL("file:///android_asset/", "",
                "text/html", "utf-8", null);
    }

    /**
     * Precision is limited to a double's, since both operands go through doubleValue. A BigDecimal
     * too large for a double becomes Infinity there and surfaces as NumberFormatException from the
     * constructor below.
     */
    public BigDecimal computePower(BigDecimal a, BigDecimal b) {
        double result_double = Math.pow(a.doubleValue(), b.doubleValue());

        // This constructor keeps the exact binary expansion of the double, which can run to dozens
        // of fraction digits.
        BigDecimal resultVal = new BigDecimal(result_double);

        // maximum fractional part 15 digits
        int maxScale = 15;

        // stripTrailingZeros makes whole numbers report zero or negative scale; 10 to the power 3
        // becomes 1E+3 with scale -3. A value like 0.5 from 2 to the power -1 has scale 1.
        int scaleOfResult = resultVal.stripTrailingZeros().scale();

        if (scaleOfResult <= 0) {
            scaleOfResult = 0;
        }

        if (scaleOfResult > maxScale) {
            // Rounding applies to the unstripped value, so the result carries exactly 15 fraction
            // digits, possibly ending in zeros. Values of scale 15 or less, like 0.5, are returned
            // unchanged.
            resultVal = resultVal.setScale(maxScale, RoundingMode.HALF_UP);
        }

        
        return resultVal;
    }
}
