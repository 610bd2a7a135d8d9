/*
 * Computes a rhombus's area, side and perimeter from its two diagonals and shows the working as a
 * jqMath page in a WebView. onCreateView attaches text watchers that clear any shown result on
 * each edit. The calculate button parses both diagonals as positive decimals, computes the area
 * directly and the side through sideLength, then passes everything to showResult. showResult
 * builds the HTML with AppUtils helpers and makes the view visible, while hideResult and the reset
 * button hide and empty it again.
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

import app.math.MatrixOperations;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class RhombusFragment extends Fragment {
    public WebView webView;
    public AdView adView;
    public EditText input1;
    public EditText input2;

    /**
     * value1 and value2 are the diagonals as plain strings, pasted into the templates in place of
     * d1_ and d2_; area, side and perimeter arrive already computed and rounded by the caller.
     */
    public static void showResult(RhombusFragment t,String value1,
                                   String value2,BigDecimal area ,BigDecimal side,BigDecimal perimeter ) {
        StringBuilder stb = AppUtils.newBuilderWith("<html>\n" +
                "<body>\n" +
                "<style>div {background-color: black;overflow-x:scroll;overflow-y:scroll;" +
                "border: solid red;padding: 5;margin: 5;}.myclass *{ color:white ;}" +
                ".yellowclass *{ color:yellow ;}" +
                "</style><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                "</body><div>" );
        StringBuffer sbf;
        sbf = new StringBuffer();
        // \cl'yellowclass' and \cl'myclass' give jqMath groups the CSS classes defined in the
        // style block above, so the lines alternate between yellow and white text.
        String template = "$$ \\cl'yellowclass'{Here,\\;d1 = d1_, d2=d2_}$$";
        AppUtils.appendReplaceAndSuffix(template.replace("d1_",value1),"d2_",value2,sbf,
                "$$ \\cl'myclass'{Area = {d1\u00d7d2}/2}$$");
        template = "$$ \\cl'yellowclass'{Area = {d1_\u00d7d2_}/2 = a_}$$";
        AppUtils.appendDecimalReplacedPlain(area,
                template.replace("d1_",value1).replace("d2_",value2),"a_", sbf);
        template = "$$ \\cl'myclass'{side(a) = \u221a{({d1}/2)^2+({d2}/2)^2}}$$";
        sbf.append(template.replace("d1_",value1).replace("d2_",value2));
        template = "$$ \\cl'yellowclass'{Perimeter = p_}$$" ;
         // Java evaluates arguments before the enclosing call, so the innermost
         // appendReplaceReturnPlain runs first with the side formula, then the middle one with the
         // side value, then the outer one with the perimeter formula, and appendReplaceToBuilder
         // runs last with stb.
         AppUtils.appendReplaceToBuilder(template,"p_",
                 AppUtils.appendReplaceReturnPlain("$$ \\cl'myclass'{Perimeter = 4a = 4 \u00d7 s_}$$",
                "s_",
                 AppUtils.appendReplaceReturnPlain("$$ \\cl'yellowclass'{side(a) = s_}$$",
                "s_",
                 AppUtils.appendReplaceReturnPlain("$$ \\cl'myclass'{side(a) = \u221a{({d1_}/2)^2+({d2_}/2)^2}}$$"
                .replace("d1_",value1),
                "d2_",value2,sbf, side), sbf, side), sbf, perimeter), sbf, stb);
         // Closes the div and html elements opened in the header string given to newBuilderWith.
         stb.append("</div></html>");
        String data = stb.toString();
        String mimeType = "text/html";
        String encoding = "utf-8";
        String baseUrl = "file:///android_asset/";
        t.webView.setVisibility(View.VISIBLE);
        t.webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, null);
    }
    /**
     * Emptying the page as well as hiding it stops an old result from reappearing; called on every
     * edit and before each calculation.
     */
    public static void hideResult(RhombusFragment t) {
        t.webView.setVisibility(View.GONE);
        t.webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rhombus, container, false);
        MainActivity frameActivity = (MainActivity) requireActivity();
        adView = (AdView) AppUtils.navigateAndFind(frameActivity, "Rhombus", view,  R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);
        webView = (WebView) view.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(webView);
        Button calculate = (Button) AppUtils.configureWebAndFind(webView, true, true, view, R.id.btn);
        Button reset = (Button) view.findViewById(R.id.reset);
        input1 = (EditText) view.findViewById(R.id.inputValue1);
        input2 = (EditText) view.findViewById(R.id.inputValue2);
		input1.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hideResult(RhombusFragment.this);
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s) {
            }
        });
        input2.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hideResult(RhombusFragment.this);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });


        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideResult(RhombusFragment.this);
                BigDecimal i1, i2;
                try {
                     // BigDecimal parsing accepts decimals and exponent forms such as 1.5 or 2E3
                     // and throws on empty text, which is reported on the field.
                     i1 =  new BigDecimal(input1.getText().toString());
                } catch (Exception e) {
                    input1.setError("Please enter valid value");
                    return;
                }
                // compareTo ignores scale, so 0.000 is rejected just like 0.
                if(i1.compareTo(BigDecimal.ZERO)<=0) {
                    input1.setError("Enter value greater than Zero");
                    return;
                }
                try {
                     i2 = new BigDecimal(input2.getText().toString());
                }catch (Exception e) {
                    input2.setError("Please enter valid value");
                    return;
                }
                if(i2.compareTo(BigDecimal.ZERO)<=0) {
                    input2.setError("Enter value greater than Zero");
                    return;
                }

                try {
                    // area = d1 * d2 / 2, limited to 5 decimal places
                    BigDecimal area = i1.multiply(i2).divide(new BigDecimal(2), 5, RoundingMode.HALF_UP)
                            .stripTrailingZeros();
                    // stripTrailingZeros can leave a negative scale, e.g. 10 × 10 / 2 = 50 becomes
                    // 5E+1 with scale -1, which is treated as 0 here.
                    int scale = area.stripTrailingZeros().scale();
                    if ((scale <= 0 ? 0 : scale) > 5) {
                        area = area.setScale(5, RoundingMode.HALF_UP);
                    }
                    // Strips again so any zeros padded by setScale are not shown; e.g. 3 × 4 / 2 =
                    // 6.00000 ends as 6.
                    area = area.stripTrailingZeros();
                 // The side is computed twice, once for display and once for the perimeter 4a;
                 // with d1 = 6 and d2 = 8 the side is 5 and the perimeter 20.
                 showResult( RhombusFragment.this,i1.toPlainString(),i2.toPlainString(),
                         area, RhombusFragment.sideLength(i1,i2),
                        MatrixOperations.roundResult(RhombusFragment.sideLength(i1,i2).multiply(new BigDecimal(4))));
                }catch(Exception e) {
                    webView.setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL("file:///android_asset/", "something went wrong" , "text/html", "utf-8", null);
                }
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides and empties the page first; the setText calls that follow also fire the
                // text watchers, which hide it again.
                webView.setVisibility(View.GONE);
                webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                input1.setError(null);
                input1.setText("");
                input2.setError(null);
                input2.setText("");
            }
        });
        return view;
    }

    /**
     * Side = √((d1/2)² + (d2/2)²): each half-diagonal is rounded to 5 places and the square root
     * is taken in double precision, so the result carries at most double accuracy before
     * roundResult; e.g. d1 = 6, d2 = 8 gives 3² + 4² = 25 and √25 = 5.0, which is 5 before
     * roundResult.
     */
    public static BigDecimal sideLength(BigDecimal d1,BigDecimal d2) {
        BigDecimal D1=d1.divide(new BigDecimal(2),5,RoundingMode.HALF_UP);
        BigDecimal D2 =d2.divide(new BigDecimal(2),5,RoundingMode.HALF_UP);
        return MatrixOperations.roundResult((new BigDecimal(Math.sqrt(D1.pow(2).add(D2.pow(2)).doubleValue()))).stripTrailingZeros());
    }
}
