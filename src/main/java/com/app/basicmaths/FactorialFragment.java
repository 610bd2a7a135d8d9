/*
 * Shows n! for a whole number from 0 to MAX_NUMBER with its multiplication steps, drawn as a
 * jqMath formula in a WebView. onCreateView inflates the layout, stores the WebView in the webView
 * field and sets up three listeners. Typing hides the old answer, the calculate button checks the
 * input and then builds and loads an HTML page, and reset clears the field, its error and the
 * page. hideResult reads the webView field, so it can only run after onCreateView has set it.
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

import com.google.android.gms.ads.AdView;

import app.ui.AppUtils;

import java.math.BigInteger;

/**
 * Factorial of a whole number n, shown with its steps n! = n × (n-1) × … × 1 as a jqMath formula.
 */
public class FactorialFragment extends Fragment {

    // 100! already has 158 digits; larger n would only give longer lines.
    public static final int MAX_NUMBER = 100;

    /**
     * Set in onCreateView and null until then; hideResult and the click listeners all read it.
     */
    public WebView webView;

    // Clear webView and make it invisible
    public static void hideResult(FactorialFragment factorialFragment) {
        factorialFragment.webView.setVisibility(View.INVISIBLE);
        // An empty page replaces the old formula, so it does not flash back the next time the view
        // is made visible.
        factorialFragment.webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_factorial, container, false);

        final Button calcButton = view.findViewById(R.id.btn);
        final Button resetButton = view.findViewById(R.id.reset);
        final EditText val1 = view.findViewById(R.id.inputValue1);

        webView = view.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(webView);
        AppUtils.configureWebView(webView, true, true);

        // Sets the title and gets the banner ad view
        AdView adView = (AdView) AppUtils.navigateAndFind((MainActivity) requireActivity(), "Factorial", view, R.id.adView);
        adView.loadAd(AppUtils.buildAdRequest());

        // An edit hides the previous answer, so a shown answer always matches the input.
        val1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires for every change, including the empty text that the reset button sets.
                hideResult(FactorialFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        calcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden before the input is checked, so a rejected input leaves no earlier answer
                // on screen.
                hideResult(FactorialFragment.this);
                int n;
                try {
                    // Empty text, non-digits or a number beyond int range throw here.
                    n = Integer.parseInt(val1.getText().toString().trim());
                } catch (NumberFormatException e) {
                    val1.setError("Please enter valid number");
                    return;
                }
                // parseInt accepts a leading minus sign, so "-5" gets past the try block and has
                // to be caught here.
                if (n < 0) {
                    val1.setError("Please enter valid number");
                    return;
                }
                if (n > MAX_NUMBER) {
                    val1.setError("Please enter number less than or equal to " + MAX_NUMBER);
                    return;
                }

                // n × (n-1) × … × 1, multiplied and written down in the same loop; 0! and 1! are 1
                // and have no steps.
                BigInteger result = BigInteger.ONE;
                StringBuilder steps = new StringBuilder();
                for (int i = n; i >= 1; i--) {
                    result = result.multiply(BigInteger.valueOf(i));
                    // The first factor gets no separator: for n = 4 the loop ends with result 24
                    // and steps "4 × 3 × 2 × 1". For n = 0 the loop does not run at all.
                    steps.append(i == n ? "" : " × ").append(i);
                }
                // For n = 1 the steps would read "1! = 1 = 1", so 0 and 1 get the short form; $$
                // marks a displayed jqMath formula.
                String mathscribe = n < 2 ? "$$" + n + "! = 1$$\n"
                        : "$$" + n + "! = " + steps + " = " + result + "$$\n";

                // The formula text comes before the jqMath stylesheet and scripts, which are named
                // by paths relative to the base URL given below.
                String html = "<html>\n" +
                        "<body>\n" +
                        "<style>body {background-color: powderblue;}</style>" +
                        "<h3>Answer</h3>\n" +
                        mathscribe +
                        "<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                        "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                        "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                        "</body>\n" +
                        "</html>";

                webView.setVisibility(View.VISIBLE);
                webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also triggers the text watcher; the error is cleared
                // separately so no old message stays on the empty field.
                val1.setText("");
                val1.setError(null);
                hideResult(FactorialFragment.this);
            }
        });
        return view;
    }
}
