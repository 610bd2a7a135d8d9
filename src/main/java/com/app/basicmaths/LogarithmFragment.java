/*
 * Computes the logarithm of one entered number to an entered base and shows the equation as
 * typeset math in a WebView. onCreateView wires the two inputs and the calculate and reset
 * buttons. Editing either input calls hideResult, so an old answer does not stay beside changed
 * values. The calculate handler parses both inputs, calls logBase, rounds the answer through
 * MatrixOperations.roundResult and builds an HTML page that loads jqMath scripts from the app's
 * assets. NaN and infinite answers take the exception path but end in the same page layout.
 */
package com.app.basicmaths;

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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.math.MatrixOperations;
import app.ui.AppUtils;

import java.math.BigDecimal;

public class LogarithmFragment extends Fragment {

    public WebView webView;

    // Clear webView and make it invisible
    public static void hideResult(LogarithmFragment logarithmFragment) {
        // Loading an empty page as well as hiding the view means an old formula does not reappear
        // if the view is made visible before new content loads.
        logarithmFragment.webView.setVisibility(View.INVISIBLE);
        logarithmFragment.webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_logarithm, container, false);

        final Button calcButton = view.findViewById(R.id.btn);
        final Button resetButton = view.findViewById(R.id.reset);
        final EditText val1 = view.findViewById(R.id.inputValue1);
        final EditText val2 = view.findViewById(R.id.inputValue2);

        webView = view.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(webView);
        AppUtils.configureWebView(webView, true, true);

        MainActivity activity = (MainActivity) requireActivity();

        // Sets the title and gets the banner ad view
        AdView adView = (AdView) AppUtils.navigateAndFind(activity, "Logarithms", view, R.id.adView);

        // Request for banner ad
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loads banner ad
        adView.loadAd(adRequest);

        val1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Hide result
                hideResult(LogarithmFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        val2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                hideResult(LogarithmFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        calcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either failed parse sets this; both inputs are checked before it is tested, so
                // each bad field gets its own error at once.
                boolean flag = false;
                // Clear Last Webview Result
                webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);

                String number = val1.getText().toString();
                String base = val2.getText().toString();
                Double n = null;
                Double b = null;

                // Checking for valid number input
                try {
                    // An empty or non-numeric field, such as an empty string or 12a, makes the
                    // Double constructor throw, which marks that field with an error.
                    n = new Double(number);
                } catch (Exception e) {
                    flag = true;
                    val1.setError("Please enter valid number");
                }

                try {
                    b = new Double(base);
                } catch (Exception e) {
                    flag = true;
                    val2.setError("Please enter valid number");
                }

                if (flag) {
                    webView.setVisibility(View.INVISIBLE);
                } else {
                    try {
                        Double res = logBase(n, b);
                        String result = res.toString();
                        // A non-finite result cannot become a BigDecimal, so NaN and infinities go
                        // to the catch block with their own text as the message, which names them.
                        if (res.isNaN() || res.isInfinite()) {
                            throw new NumberFormatException(result);
                        }
                        // Building from the double's string keeps its printed digits; for example,
                        // number 100 and base 10 give "2.0", which stripTrailingZeros turns into
                        // 2.
                        BigDecimal bigResult = new BigDecimal(result).stripTrailingZeros();
                        bigResult = MatrixOperations.roundResult(bigResult);
                        result = bigResult.toPlainString();

                        // compareTo ignores scale, so any zero left by rounding, such as 0.0000,
                        // is shown as plain 0.
                        if (bigResult.compareTo(BigDecimal.ZERO) == 0) {
                            result = BigDecimal.ZERO.toPlainString();
                        }
                        String html = "<html>\n" +
                                "<body>\n" +
                                "<style>body {background-color: powderblue;}</style>" +
                                "<h3>Answer</h3>\n";

                        // replace base,number and outputVal for updating required value
                        String mathscribe = "$$log_base{number} = outputVal$$\n";

                        // The placeholder words are replaced in this order with the raw input text
                        // and the result, so number 100 and base 10 give $$log_10{100} = 2$$ for
                        // jqMath to render.
                        mathscribe = mathscribe.replace("base", base).replace("number", number).replace("outputVal", result);

                        html += mathscribe;

                        // These relative paths resolve against the android_asset base URL passed
                        // to loadDataWithBaseURL, so the stylesheet and scripts load from the
                        // app's bundled assets.
                        html +=
                                "<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                                "</body>\n" +
                                "</html>";

                        webView.setVisibility(View.VISIBLE);
                        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
                    } catch (Exception e) {
                        String result = e.getMessage();
                        // Messages thrown by the guard above are the double's own text. Log of 0
                        // to base 10 gives -Infinity, and log of 10 to base 1 divides 1 by 0 and
                        // gives Infinity. The ternary checks the longer text first, because it
                        // contains the shorter one.
                        if (result.contains("Infinity")) {
                            result = result.contains("-Infinity") ? "-Infinity" : "Infinity";
                        } else if (!result.contains("NaN")) {
                            // Any other failure, such as one thrown while rounding, shows a plain
                            // red error instead of the equation.
                            webView.setVisibility(View.VISIBLE);
                            webView.loadDataWithBaseURL("file:///android_asset/", "<p style=\"color: red;\">Something Went Wrong.</p>", "text/html", "utf-8", null);
                            return;
                        } else {
                            // NaN arises, for example, from a negative number, or from number and
                            // base both 1, where 0 is divided by 0.
                            result = "NaN";
                        }

                        String html = "<html>\n" +
                                "<body>\n" +
                                "<style>body {background-color: powderblue;}</style>" +
                                "<h3>Answer</h3>\n";

                        // replace base,number and outputVal for updating required value
                        String mathscribe = "$$log_base{number} = outputVal$$\n";

                        mathscribe = mathscribe.replace("base", base).replace("number", number).replace("outputVal", result);

                        html += mathscribe;

                        html +=
                                "<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                                "</body>\n" +
                                "</html>";

                        webView.setVisibility(View.VISIBLE);
                        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
                    }
                }
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.setVisibility(View.INVISIBLE);
                // setText also fires the text watchers added above, which call hideResult again.
                val1.setText("");
                val1.setError(null);
                val2.setText("");
                val2.setError(null);
                webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
            }
        });
        return view;
    }

    public Double logBase(Double num, Double base) {
        // A zero logarithm divided by a negative one gives -0.0, as with number 1 and base 0.5.
        // Double.equals tells -0.0 apart from 0.0, so this returns positive 0.0 and the answer is
        // not shown as -0.0.
        if (new Double(Math.log10(num) / Math.log10(base)).equals(new Double(-0.0))) {
            return 0.0;
        }
        // Change of base: the ratio of base-10 logarithms is the logarithm to the given base, so
        // number 100 and base 10 give 2.0 / 1.0 = 2.
        return Math.log10(num) / Math.log10(base);
    }
}
