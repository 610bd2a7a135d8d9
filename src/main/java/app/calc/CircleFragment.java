/*
 * Computes a circle's area and circumference from a typed radius and shows the worked steps as
 * jqMath markup in a WebView. The calculate button parses the radius as a BigDecimal and rejects
 * non-numeric or non-positive input with a field error. A valid radius goes through circleArea and
 * circumference, and showResult turns the results into an HTML page. Any edit to the radius and
 * the reset button hide and blank the WebView, so a shown result always matches the current input.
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

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.ui.AppUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CircleFragment extends Fragment {
    /**
     * These fields are public so the static clearResult and showResult helpers can reach them
     * through the fragment passed in. All three are assigned in onCreateView.
     */
    public EditText inputValue;
    public WebView webView;
    public AdView adView;

    /**
     * Reads webView, so it must not run before onCreateView has assigned that field.
     */
    public static void clearResult(final CircleFragment app) {
        app.webView.setVisibility(View.GONE);
        app.webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
// Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_circle, container, false);
        adView = (AdView) AppUtils.navigateAndFind((MainActivity)requireActivity(),"Circle",view,R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        webView = view.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(webView);
        Button btn = (Button) AppUtils.configureWebAndFind(webView, true, true, view, R.id.btn);

        Button reset = view.findViewById(R.id.reset);
        inputValue = view.findViewById(R.id.inputValue);
        inputValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires on every keystroke, including the setText("") done by the reset button.
                clearResult(CircleFragment.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearResult(CircleFragment.this);
                BigDecimal radius;
                try {
                    // new BigDecimal throws NumberFormatException on empty or non-numeric text
                    // such as "" or "2 cm", and the catch turns that into a field error. Exponent
                    // forms like "1E3" are accepted.
                    radius = new BigDecimal(inputValue.getText().toString());
                }catch (Exception e){
                    inputValue.setError("Please enter valid value");
                    return;
                }
                // compareTo ignores scale, so "0.00" is rejected just like "0".
                if (radius.compareTo(BigDecimal.ZERO) > 0) {
                    try {
                        BigDecimal a = circleArea(radius);
                        BigDecimal p = circumference(radius);
                        String r = radius.toPlainString();
                        showResult(CircleFragment.this, r,a, p);

                    } catch (Exception e) {
                        webView.setVisibility(View.VISIBLE);
                        webView.loadDataWithBaseURL("file:///android_asset/", "Something Went Wrong", "text/html", "utf-8", null);
                    }
                } else {
                    inputValue.setError("Enter value greater than Zero");
                }
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.setVisibility(View.GONE);
                webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                inputValue.setError(null);
                inputValue.setText("");
            }
        });
        return view;

    }

    /**
     * Each step is a $$...$$ block whose \cl class picks a colour from the page style: yellowclass
     * for the radius and results, myclass for the formulas. The r_, a_ and p_ placeholders are
     * filled with String.replace, which replaces every occurrence.
     */
    public static void showResult(CircleFragment app, String r,BigDecimal area, BigDecimal circumference) {
        String html = "";
        StringBuffer buffer = new StringBuffer();
        String nbuffer="$$ \\cl'yellowclass'{Here,\\;Radius(r) = r_}$$";
        nbuffer=nbuffer.replace("r_",r);
        buffer.append(nbuffer);
        nbuffer="$$ \\cl'myclass'{Area = \u03c0r^2 = \u03c0 × r_^2}$$";
        nbuffer=nbuffer.replace("r_",r);
        buffer.append(nbuffer);
        nbuffer="$$ \\cl'yellowclass'{Area = a_}$$";
        nbuffer=nbuffer.replace("a_",area.toPlainString());
        buffer.append(nbuffer);
        nbuffer="$$ \\cl'myclass'{Perimeter = 2\u03c0r = 2 × \u03c0 × r_}$$";
        nbuffer=nbuffer.replace("r_",r);
        buffer.append(nbuffer);
        nbuffer="$$ \\cl'yellowclass'{Perimeter = p_}$$";
        nbuffer=nbuffer.replace("p_",circumference.toPlainString());
        buffer.append(nbuffer);

        html = html + buffer.toString();
        html="<html>\n" +
                "<body>\n" +
                "<style>div {background-color: black;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 5;margin: 5;}.myclass *{ color:white ;}.yellowclass *{ color:yellow ;}</style>" +
                "<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                "</body>"+
                "<div>"+html+"</div></html>";
        app.webView.setVisibility(View.VISIBLE);
        app.webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
    }

    /**
     * Multiplies the squared radius by pi to ten places, then keeps at most 5 decimals with
     * HALF_UP and drops trailing zeros. Example: radius 2 gives 12.566370614, which has 9 decimals
     * and becomes 12.56637.
     */
    public static BigDecimal circleArea(BigDecimal d) {
        BigDecimal a = new BigDecimal("3.1415926535").multiply(d.pow(2)).stripTrailingZeros();
        int decimal = a.stripTrailingZeros().scale();
        if (decimal <= 0) {
            decimal = 0;
        }
        if (decimal > 5) {
            a = a.setScale(5, RoundingMode.HALF_UP);
        }
        a = a.stripTrailingZeros();
        return a;
    }

    /**
     * Same rounding as circleArea, applied to 2 × pi × radius. Example: radius 1 gives
     * 6.283185307, which rounds HALF_UP to 6.28319, and radius 0.5 gives 3.1415926535, which
     * rounds to 3.14159.
     */
    public static BigDecimal circumference(BigDecimal d) {
        BigDecimal c = new BigDecimal(2).multiply(new BigDecimal("3.1415926535")).multiply(d).stripTrailingZeros();
        int decimal = c.stripTrailingZeros().scale();
        if (decimal <= 0) {
            decimal = 0;
        }
        if (decimal > 5) {
            c = c.setScale(5, RoundingMode.HALF_UP);
        }
        c = c.stripTrailingZeros();
        return c;
    }
}
