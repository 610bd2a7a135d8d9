/*
 * Runs a discount calculator screen. It reads a price, a discount percentage and an optional tax
 * percentage as BigDecimal values, then shows the worked steps as jqMath formulas in a WebView.
 * Editing any field blanks the WebView, so a result never sits next to input it no longer matches.
 * The calculate button checks all three fields and marks each bad one; if any failed, it stops and
 * hides the WebView. Otherwise it computes the savings on the price, or on the price plus tax when
 * a nonzero tax is given, subtracts them to get the final price, and loads an HTML page whose
 * scripts come from the app's assets. Reset clears the inputs, their errors and the page.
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

import app.ui.AppUtils;
import app.math.MatrixOperations;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DiscountFragment extends Fragment {

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, for
     * example after a configuration change.
     */
    public DiscountFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view =inflater.inflate(R.layout.fragment_discount, container, false);
        Button calculateBtn = (Button) view.findViewById(R.id.btn);

        Button resetBtn = (Button)view.findViewById(R.id.reset);
        final EditText priceText=(EditText)view.findViewById(R.id.inputValue1);
        final EditText rateText=(EditText)view.findViewById(R.id.inputValue2);
        final EditText tax=(EditText)view.findViewById(R.id.inputValue3);

        final WebView webView = view.findViewById(R.id.wv);

        // A WebViewClient keeps any page navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        WebSettings webSetting = webView.getSettings();
        // JavaScript has to be on for the jQuery and jqMath scripts in the result page to typeset
        // the $$ formulas.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        AdView adView;

        // AppUtils.navigateAndFind gets the screen title and returns the ad view; the cast throws
        // ClassCastException if the host activity is not a MainActivity.
        adView = (AdView) AppUtils.navigateAndFind((MainActivity) requireActivity(),"Discount and Savings",view,R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        priceText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit loads an empty page so an old result is cleared; the rate and tax
                // watchers below do the same.
                webView.loadDataWithBaseURL("file:///android_asset/","", "text/html", "utf-8", null);


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        rateText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                webView.loadDataWithBaseURL("file:///android_asset/","", "text/html", "utf-8", null);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tax.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                webView.loadDataWithBaseURL("file:///android_asset/","", "text/html", "utf-8", null);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        calculateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The old result is blanked before any checks, so a failed click leaves nothing
                // stale on screen.
                webView.loadDataWithBaseURL("file:///android_asset/","", "text/html", "utf-8", null);

                // hasError collects failures instead of returning early, so one click marks every
                // bad field at once.
                boolean hasError=false;

                String pricestr = priceText.getText().toString();
                String dstr = rateText.getText().toString();
                String taxstr = tax.getText().toString();

                // taxp starts at zero, so a blank tax field selects the no-tax formulas; op and d
                // stay null only when parsing fails, and then hasError is set.
                BigDecimal op=null,d=null,taxp=BigDecimal.ZERO;

                try {
                    op = new BigDecimal(pricestr);
                }catch(Exception e){
                    priceText.setError("Please enter valid number");
                    hasError = true;
                }


                try {
                     d = new BigDecimal(dstr);
                }catch(Exception e){
                    rateText.setError("Please enter valid number"); hasError = true;
                }

                try {
                    // Blank or whitespace-only tax is allowed, but new BigDecimal rejects
                    // surrounding spaces, so " 5" is marked invalid rather than trimmed.
                    if (!taxstr.trim().isEmpty()) {
                        taxp = new BigDecimal(taxstr);
                    }
                }catch(Exception e){
                    tax.setError("Please enter valid number"); hasError = true;
                }


                // The d != null guard skips this check when the rate did not parse; the rate is
                // rejected when AppUtils.compareToInt(100, d) is positive.
                if (d!=null && AppUtils.compareToInt(100,d) > 0)
                {
                    rateText.setError("Discount % can't be more than 100"); hasError = true;
                }




                if (hasError) {
                    // INVISIBLE hides the WebView but keeps its layout space.
                    webView.setVisibility(View.INVISIBLE);
                    return;
                }

                // With a tax rate, the savings are taken from the price after tax
                final BigDecimal s;
                // Example with no tax: price 1.234 and rate 1.11 give 1.36974 / 100 = 0.0136974,
                // which rounds to 0.01370 at five places and strips to 0.0137.
                if(taxp.compareTo(BigDecimal.ZERO)==0) {
                    s = op.multiply(d).divide(new BigDecimal(100), 5, RoundingMode.HALF_UP).stripTrailingZeros();
                }else {

                    // A tax of 5 becomes 0.05000 and the factor 1.05000, so a price of 200 gives
                    // ob = 210.00000; with a rate of 10 the savings are 210.00000 × 10 / 100,
                    // stripped to 21.
                    final BigDecimal ob = op.multiply(BigDecimal.ONE.add(taxp.divide(new BigDecimal(100), 5, RoundingMode.HALF_UP)));
                    s=ob.multiply(d).divide(new BigDecimal(100), 5, RoundingMode.HALF_UP).stripTrailingZeros();
                }

                // s1 is the savings figure that is both shown and subtracted, so the displayed
                // savings and the final price come from the same number.
                final BigDecimal s1=MatrixOperations.roundResult(s).stripTrailingZeros();
                final BigDecimal priceAfterTax;

                // With a positive tax, the price after tax repeats the factor used for ob and does
                // not pass through roundResult; otherwise the bare price goes through roundResult.
                if(taxp.compareTo(BigDecimal.ZERO) >0) {
                    priceAfterTax = op.multiply(BigDecimal.ONE.add(taxp.divide(new BigDecimal(100), 5, RoundingMode.HALF_UP))).stripTrailingZeros();
                }
                else{
                    priceAfterTax=MatrixOperations.roundResult(op).stripTrailingZeros();
                }


                // With a tax of 5 on 200 this is 210 − 200 = 10; only the tax page shows it.
                final BigDecimal ta = priceAfterTax.subtract(op).stripTrailingZeros();

                String showString = s1.toPlainString();
                // The final price is priceAfterTax − s1 and, unlike the other figures, keeps its
                // trailing zeros.
                BigDecimal discounted = priceAfterTax.subtract(s1);
                final String discountedPriceString = discounted.toPlainString();
                String html;
                if(taxp.compareTo(BigDecimal.ZERO) >0) {

                    // Each step pairs a symbolic formula with the same formula filled in, then a
                    // red bold result. String.replace swaps every occurrence, so a placeholder
                    // such as op must not appear anywhere else in its template.
                    StringBuilder inputData = AppUtils.newBuilderWith("<html>\n" +
                            "<body>\n" +
                            "<style>body {background-color: powderblue;}</style>" +
                            "$$ Tax \\;Amount= {{Original\\;price}/{100}}  \\;x \\; {Tax \\;% }\\;$$" 
                    		);

                    inputData.append( "$$ Tax \\;Amount= {{op}/{100}}  \\;x \\; {TaxAmt \\;% }\\;$$"
                            .replace("op", op.toPlainString())
                            .replace("TaxAmt", taxp.toPlainString()));

                    inputData.append("<p style=\"color:red;\"><b>$$ Tax \\;Amount = taxAmountStr $$</b></p>\n"
                            .replace("taxAmountStr", ta.toPlainString())
                    );


                    inputData.append("$$ Price\\;After\\;Tax= {Original\\;price}  \\;+ \\; {Tax \\;Amount \\; }\\;$$"
                    );

                    inputData.append("$$ Price\\;After\\;Tax= {op}  \\;+ \\; {taxAmountStr}\\;$$"
                            .replace("taxAmountStr", ta.toPlainString())
                            .replace("op", op.toPlainString())
                    );

                    inputData.append("<p style=\"color:red;\"><b>$$ Price\\;After\\;Tax = tpStr $$</b></p>\n"
                            .replace("tpStr", priceAfterTax.toPlainString())
                    );






                    inputData.append("$$ Savings= {{Price\\;After\\;Tax}/{100}}  \\;x \\; {Discount \\;% }\\;$$"
                    );


                    // tp is replaced before d, and after that the only d left is the rate
                    // placeholder.
                    inputData.append("$$ Savings= {{tp}/100}  \\;x \\; {d}$$"
                            .replace("tp", priceAfterTax.toPlainString())
                            .replace("d", d.toPlainString())
                    );

                    inputData.append("<p style=\"color:red;\"><b>$$ Savings = savingsStr $$</b></p>\n"
                            .replace("savingsStr", showString));



                    inputData.append("$$ Final\\; price= {{Price\\;After\\;Tax} - {Savings}}$$");
                    // AppUtils.replaceDecimalPlain gets priceAfterTax, this template, its
                    // placeholders tp and savingsStr, and the savings text.
                    inputData.append(AppUtils.replaceDecimalPlain(priceAfterTax,"$$ Final\\; price= {{tp} - {savingsStr}}$$", "tp", "savingsStr", showString));

                    inputData.append("<p style=\"color:red;\"><b>$$ Final\\; price= {finalPrice}$$</b></p>".replace("finalPrice",discountedPriceString));


                    inputData.append("<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                            "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                            "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                            "</body>\n" +
                            "</html>");
                    html=inputData.toString();
                }
                else{

                    // Without tax, the savings come straight from the original price, and the page
                    // has no tax or price-after-tax lines.
                    StringBuilder inputData = AppUtils.newBuilderWith("<html>\n" +
                            "<body>\n" +
                            "<style>body {background-color: powderblue;}</style>" +
                            "$$ Savings= {{Original\\;price}/{100}}  \\;x \\; {Discount \\;% }\\;$$"
                    );

                    inputData.append("$$ Savings= {{op}/100}  \\;x \\; {d}$$"
                            .replace("op", op.toPlainString())
                            .replace("d", d.toPlainString())
                    );

                    inputData.append("<p style=\"color:red;\"><b>$$ Savings = savingsStr $$</b></p>\n".replace("savingsStr", showString));

                    inputData.append("$$ Final\\; price= {{Original\\;price} - {Savings}}$$");
                    inputData.append(AppUtils.replaceDecimalPlain(op,"$$ Final\\; price= {{op} - {savingsStr}}$$", "op", "savingsStr", showString));

                    inputData.append("<p style=\"color:red;\"><b>$$ Final\\; price= {finalPrice}$$</b></p>".replace("finalPrice",discountedPriceString));


                    inputData.append("<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                            "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                            "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                            "</body>\n" +
                            "</html>");
                    html=inputData.toString();

                }

                // Visibility is restored here because an earlier failed click may have left the
                // WebView invisible.
                webView.setVisibility(View.VISIBLE);
                webView.loadDataWithBaseURL("file:///android_asset/",html, "text/html", "utf-8", null);

            }
        });

        // Setting each field to empty also fires its TextWatcher, which loads an empty page again.
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.setVisibility(View.INVISIBLE);
                priceText.setText("");
                priceText.setError(null);
                rateText.setText("");
                rateText.setError(null);
                tax.setText("");
                tax.setError(null);
                webView.loadDataWithBaseURL("file:///android_asset/","", "text/html", "utf-8", null);
            }
        });



        return view;

    }
}
