/*
 * Computes profit or loss from a cost price and a selling price and shows the worked steps as HTML
 * with jqmath formulas in a WebView. On the calculate button, both inputs are parsed as
 * BigDecimal; parse failures and zero values set field errors and hide the result. Equal prices
 * give a fixed message. Otherwise the amount and the percentage, taken relative to the cost price,
 * are written out, and the page loads jqmath scripts from the app's assets to typeset the $$
 * blocks. Editing either field or pressing reset blanks and hides the WebView.
 */
package com.app.basicmaths;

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

import app.ui.AppUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ProfitLossFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_profitloss, container, false);

        Button btn = (Button)view.findViewById(R.id.btn);
        Button resetBtn = (Button)view.findViewById(R.id.reset);
        final EditText costPriceET = (EditText)view.findViewById(R.id.inputValue1);
        final EditText sellingPriceET = (EditText)view.findViewById(R.id.inputValue2);
        final WebView webView = (WebView) view.findViewById(R.id.wv);

        webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webView.getSettings();
        // JavaScript is needed for jQuery and jqmath, which turn the $$ ... $$ text into rendered
        // math.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // The screen title and root view go to AppUtils.navigateAndFind, and its result is cast to
        // the banner AdView, which then gets a default ad request.
        AdView adView = (AdView) AppUtils.navigateAndFind((MainActivity) requireActivity(),
                "Profit - Loss Calculator", view, R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        costPriceET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit invalidates the shown answer, so the page is hidden and replaced with
                // an empty document.
                webView.setVisibility(View.INVISIBLE);
                webView.loadDataWithBaseURL("file:///android_asset/", "",
                        "text/html", "utf-8", null);
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        sellingPriceET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                webView.setVisibility(View.INVISIBLE);
                webView.loadDataWithBaseURL("file:///android_asset/", "",
                        "text/html", "utf-8", null);
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Clears the previous page before validating, so a failed calculation leaves no
                // old result behind.
                webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8",
                        null);
                String cpText = costPriceET.getText().toString();
                String spText = sellingPriceET.getText().toString();
                BigDecimal costPrice = null;
                BigDecimal sellingPrice = null;
                boolean error = false;
                try{
                    // new BigDecimal throws NumberFormatException on empty or non-numeric text
                    // such as "" or "12a"; the field gets an error and the price stays null.
                    costPrice = new BigDecimal(cpText);
                }catch (Exception ex)
                {
                    costPriceET.setError("Please enter valid number");
                    error = true;
                }
                try{
                    sellingPrice = new BigDecimal(spText);
                }catch (Exception ex)
                {
                    sellingPriceET.setError("Please enter valid number");
                    error = true;
                }
                // Zero is checked only when parsing succeeded; the cost price becomes the divisor
                // in calculateProfitLossPercent, so zero must not reach it.
                if(costPrice!= null && costPrice.compareTo(BigDecimal.ZERO) == 0)
                {
                    costPriceET.setError("Please number greater than 0");
                    error = true;
                }
                if(sellingPrice!= null && sellingPrice.compareTo(BigDecimal.ZERO) == 0)
                {
                    sellingPriceET.setError("Please number greater than 0");
                    error = true;
                }

                // Every check runs before this return, so each invalid field shows its own error
                // at the same time.
                if(error)
                {
                    webView.setVisibility(View.INVISIBLE);
                    return;
                }

                StringBuffer output = new StringBuffer();
                // compareTo ignores scale, so 5 and 5.00 count as equal and take this
                // no-profit-no-loss path.
                if(sellingPrice.compareTo(costPrice) == 0)
                {
                    output.append("Selling Price is equal to Cost Price<br/>");
                    output.append("So it is no Loss no Profit Case.");

                    webView.loadDataWithBaseURL("file:///android_asset/", output.toString(),
                            "text/html", "utf-8",null);
                    webView.setVisibility(View.VISIBLE);
                    return;
                }
                String type="";
                BigDecimal higher;
                BigDecimal lower;
                String formula;
                // Names used in the formula text; \; is the jqmath spacing command, so they render
                // as Selling Price and Cost Price. The loss branch swaps them so that higher
                // always names the larger price.
                String higherVar = "Selling\\;Price";
                String lowerVar =  "Cost\\;Price";
                if(sellingPrice.compareTo(costPrice) < 0)
                {
                    type = "Loss";
                    output.append("Here Selling Price is less than Cost Price.<br/>");
                    output.append("So, it is a "+type+"<br/>");
                    output.append("Loss Amount = Cost Price - Selling Price <br/>");
                    output.append("Loss Amount = "+costPrice+" - "+sellingPrice+" = "+costPrice.subtract(sellingPrice)+"<br/>");
                    higher = costPrice;
                    lower = sellingPrice;
                    higherVar = "Cost\\;Price";
                    lowerVar = "Selling\\;Price";
                }
                else
                {
                    type = "Profit";
                    output.append("Here Selling Price is more than Cost Price.<br/>");
                    output.append("So, it is a "+type+"<br/>");
                    output.append("Profit Amount = Selling Price - Cost Price <br/>");
                    output.append("Profit Amount = "+sellingPrice+" - "+costPrice+" = "+sellingPrice.subtract(costPrice)+"<br/>");
                    higher = sellingPrice;
                    lower = costPrice;
                }

                // higher and lower are the larger and smaller prices. For example, cost 8 and
                // selling 6 is a loss with higher 8 and lower 6, so the percentage is (8-6)/8 x
                // 100 = 25.
                BigDecimal finalAmount = calculateProfitLossPercent(higher, lower, type.equals("Loss") );

                type+="\\;%";
                // The first formula is symbolic: the placeholder words lower and higher are
                // replaced by the price names, which works because neither name contains the other
                // placeholder.
                formula = new StringBuilder("<br/>$${").append(type).append("}= {{higher - lower}/{Cost\\;price}}  \\;x \\; {100}\\;%$$")
                        .toString().replace("lower", lowerVar).replace("higher", higherVar);
                output.append(formula);
                // The second formula repeats the first with numbers. toPlainString keeps stripped
                // values readable: 100 after stripTrailingZeros is 1E+2 but prints here as 100.
                formula = "$$"+type+"= {{higher - lower}/{"+costPrice.toPlainString()+"}}  \\;x \\; {100}\\;%$$" +
                        "\n$$= total \\;%$$\n";
                formula = formula.replace("higher", higher.toPlainString())
                        .replace("lower", lower.toPlainString())
                        .replace("total", finalAmount.toPlainString());
                output.append(formula);


                String url = "<html>" +"\n"+
                        "<body>\n" +
                        "<style>body {background-color: powderblue;}</style>" +
                        output.toString()+
                        "<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                        "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                        "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>"+"\n" +
                        "</body>"+"\n"+
                        "</html>";
                output = new StringBuffer();
                output.append(url);
                webView.setVisibility(View.VISIBLE);
                webView.loadDataWithBaseURL("file:///android_asset/", output.toString(),
                        "text/html", "utf-8",null);


            }

        });

        resetBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears the text and error marks on both fields; setText also fires the text
                    // watchers, which blank the page as well.
                    webView.setVisibility(View.INVISIBLE);
                    costPriceET.setText("");
                    costPriceET.setError(null);
                    sellingPriceET.setText("");
                    sellingPriceET.setError(null);
                    webView.loadDataWithBaseURL("file:///android_asset/", "",
                            "text/html", "utf-8", null);
                }
            });

        return view;
    }

    /**
     * Returns (higher - lower) divided by the divisor, times 100, with trailing zeros stripped;
     * the divisor is higher for a loss and lower for a profit, the cost price in both cases. Exact
     * division throws ArithmeticException for a non-terminating result, so the catch retries with
     * 5 places rounded half-up. Cost 3 and selling 4 give 0.33333, times 100 is 33.33300, stripped
     * to 33.333. Cost 4 and selling 5 divide exactly: 0.25 gives 25.
     */
    public BigDecimal calculateProfitLossPercent(BigDecimal higher, BigDecimal lower, boolean isLoss)
    {
        BigDecimal finalAmount = null;
        if(isLoss) {
            try {
                finalAmount = (higher.subtract(lower).divide(higher).multiply(new BigDecimal(100))).stripTrailingZeros();
            } catch (Exception ex) {
                finalAmount = (higher.subtract(lower).divide(higher, 5, RoundingMode.HALF_UP)).multiply(new BigDecimal(100)).stripTrailingZeros();
            }
        }
        else
        {
            try
            {
                finalAmount = (higher.subtract(lower).divide(lower).multiply(new BigDecimal(100))).stripTrailingZeros();
            }
            catch(Exception ex)
            {
                finalAmount = (higher.subtract(lower).divide(lower, 5, RoundingMode.HALF_UP)).multiply(new BigDecimal(100)).stripTrailingZeros();
            }
        }
        return finalAmount;
    }
}
