/*
 * Cylinder calculator screen that takes a radius and a height and shows the working and results as
 * typeset math in a WebView. onCreateView wires two inputs, a calculate button and a reset button.
 * The calculate handler checks that both values are positive BigDecimals, computes the surface
 * areas and volume through CircleFragment helpers and MatrixOperations.roundResult, and passes the
 * strings to showResults. showResults builds an HTML page that loads jqMath scripts from the app
 * assets. clearWebView hides and empties the same WebView whenever an input changes or a new
 * calculation starts.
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

import app.math.MatrixOperations;
import app.ui.AppUtils;
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;

public class CylinderFragment extends Fragment {
    /**
     * Used by the listeners and by the static helpers, which reach them through the fragment
     * passed in.
     */
    public EditText firstInput, secondInput;
    public WebView webView;
    public AdView adView;

    /**
     * Static, so the anonymous listeners call it with CylinderFragment.this; loading an empty page
     * as well as hiding the view drops the old result.
     */
    public static void clearWebView(CylinderFragment cylinderFragment) {
        cylinderFragment.webView.setVisibility(View.GONE);
        cylinderFragment.webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", (String) null);
    }

    public static void showResults(CylinderFragment cylinderFragment, String r, String h, String totalSurfaceArea, String lateralSurfaceArea, String volume) {

        StringBuilder htmlBuilder = AppUtils.newBuilderWith("<html>\n" +
                "<body>\n" +
                "<style>" +
                "div {" +
                "background-color: black;" +
                "overflow-x:scroll;" +
                "overflow-y:scroll;" +
                "border: solid red;" +
                "padding: 5;" +
                "margin: 5;" +
                "}" +
                ".myclass *{ color:white ;}" +
                ".yellowclass *{ color:yellow ;}" +
                "</style>" +
                "<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                "</body>" +
                "<div>");

        StringBuffer resultBuffer = new StringBuffer();
        // Each $$...$$ block is one display formula, and \cl'name' applies the yellowclass or
        // myclass colour from the style block. Placeholders are swapped by plain String.replace,
        // so with r = "2" and h = "3" this line reads radius(r) = 2 , height =3.
        resultBuffer.append("$$ \\cl'yellowclass'{Here,\\;radius(r) = r_ , height =h_}$$"
               .replace("r_", r)
               .replace("h_", h)
        );

        resultBuffer.append("$$ \\cl'myclass'{Total\\;Surface \\;Area =  2\u03c0rh+2\u03c0r^2}$$");
        // Substituted lines show the inputs in place of the symbols; with r = 2 and h = 3 this
        // becomes 2π×2×3+2π×2^2.
        resultBuffer.append("$$ \\cl'myclass'{Total\\;Surface \\;Area = 2\u03c0\u00d7r_\u00d7h_+2\u03c0\u00d7r_^2}$$"
                .replace("r_", r)
                .replace("h_", h));
        resultBuffer.append("$$ \\cl'yellowclass'{Total\\;Surface \\;Area =  sa_}$$"
                .replace("sa_", totalSurfaceArea)
        );

        resultBuffer.append("$$ \\cl'myclass'{Lateral \\;Area =  2\u03c0rh = 2\u03c0 \u00d7 r_ \u00d7 h_}$$"
                .replace("r_", r).replace("h_", h));
        resultBuffer.append("$$ \\cl'yellowclass'{Lateral \\;Area =  la_}$$"
                .replace("la_", lateralSurfaceArea));

        resultBuffer.append("$$ \\cl'myclass'{Volume =  \u03c0r^2h = \u03c0 \u00d7 r_^2 \u00d7 h_}$$"
                .replace("r_", r).replace("h_", h));
        resultBuffer.append("$$ \\cl'yellowclass'{Volume =  v_}$$"
                .replace("v_", volume));


        htmlBuilder.append(resultBuffer);
        htmlBuilder.append("</div></html>");
        String html = htmlBuilder.toString();

        cylinderFragment.webView.setVisibility(View.VISIBLE);
        // The base URL is what lets the page load the local jqMath files.
        cylinderFragment.webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", (String) null);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_cylinder, viewGroup, false);

        adView = (AdView) AppUtils.navigateAndFind((MainActivity) requireActivity(), "Cylinder", rootView, R.id.adView);
        AdRequest slideAd = AppUtils.buildAdRequest();
        adView.loadAd(slideAd);

        webView = (WebView) rootView.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(webView);
        // The returned button is the calculate trigger wired below.
        Button webButton = (Button) AppUtils.configureWebAndFind(webView, true, true, rootView, R.id.btn);
        Button reset = (Button) rootView.findViewById(R.id.reset);

        firstInput = rootView.findViewById(R.id.inputValue1);
        secondInput = rootView.findViewById(R.id.inputValue2);

        // An edit to either input removes the previous result, so it never shows for values no
        // longer entered.
        firstInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                clearWebView(CylinderFragment.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        secondInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                clearWebView(CylinderFragment.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        webButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String r;
                String h;
                BigDecimal radius, height;

                // Cleared before validation so an invalid entry leaves no stale result on screen.
                clearWebView(CylinderFragment.this);


                try{
                    r = firstInput.getText().toString();
                    // new BigDecimal rejects empty text, spaces and non-numbers such as "abc" with
                    // NumberFormatException, so the field is marked and the handler stops before
                    // reading the height.
                    radius = new BigDecimal(r);
                } catch (Exception e){
                    firstInput.setError("Please enter valid value");
                    return;
                }

                try{
                    h = secondInput.getText().toString();
                    height = new BigDecimal(h);
                } catch (Exception e){
                    secondInput.setError("Please enter valid value");
                    return;
                }

                // Zero and negatives are refused. Radius is checked first and each check returns,
                // so at most one field is flagged per press.
                if(radius.compareTo(BigDecimal.ZERO) <= 0){
                    firstInput.setError("Enter value greater than Zero");
                    return;
                }

                if(height.compareTo(BigDecimal.ZERO) <= 0){
                    secondInput.setError("Enter value greater than Zero");
                    return;
                }




                // The total is 2 × CircleFragment.circleArea(radius) plus height ×
                // CircleFragment.circumference(radius); the lateral value is that second product,
                // and the volume is height × circleArea(radius). Each value is stripped of
                // trailing zeros, passed to roundResult and printed with toPlainString, which
                // keeps exponent form out of the page, e.g. 1E+2 prints as 100.
                try {
                    showResults(CylinderFragment.this,
                            radius.toPlainString(),
                            height.toPlainString(),
                            MatrixOperations.roundResult(new BigDecimal(2)
                                    .multiply(CircleFragment.circleArea(radius))
                                    .stripTrailingZeros()
                                    .add(height.multiply(
                                            CircleFragment.circumference(radius))
                                            .stripTrailingZeros())
                                    .stripTrailingZeros())
                                    .toPlainString(),
                            MatrixOperations.roundResult(height.multiply(CircleFragment.circumference(radius))
                                    .stripTrailingZeros())
                                    .toPlainString(),
                            MatrixOperations.roundResult(height.multiply(CircleFragment.circleArea(radius)).stripTrailingZeros()).toPlainString()
                    );
                } catch (Exception e) {
                    // Any failure in the arithmetic or page building shows up as a plain text
                    // message inside the WebView itself.
                    webView.setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", (String) null);
                }
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the texts below also fires the watchers, which clear the WebView again;
                // setError(null) removes marks left by the calculate handler.
                webView.setVisibility(View.GONE);
                webView.loadDataWithBaseURL(
                        "file:///android_asset/",
                        "",
                        "text/html",
                        "utf-8",
                        (String) null);

                firstInput.setError(null);
                firstInput.setText("");

                secondInput.setError(null);
                secondInput.setText("");
            }
        });

        return rootView;
    }
}
