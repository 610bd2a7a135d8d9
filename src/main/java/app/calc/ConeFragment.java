/*
 * Cone calculator screen. It reads radius and height as decimals, rejects values that are not
 * positive, and computes total surface area, lateral area and volume. The working steps are shown
 * as jqMath formulas in a WebView. The view fields are assigned in onCreateView and then shared by
 * the listeners, clearResult and showResult. Any edit to either input calls clearResult, so a
 * shown result always matches the current inputs. lateralArea and totalSurfaceArea are static and
 * use no view state.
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
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ConeFragment extends Fragment {

    /**
     * These fields are only set in onCreateView. clearResult and showResult use webView, so they
     * only work after the view has been created.
     */
    public AdView adView;
    public EditText inputValue1;
    public EditText inputValue2;
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v= inflater.inflate(R.layout.fragment_cone, container, false);
        MainActivity mainActivity = (MainActivity) requireActivity();
        adView = (AdView) AppUtils.navigateAndFind(mainActivity, "Cone", v, R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        webView = (WebView) v.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(webView);
        final Button button = (Button) AppUtils.configureWebAndFind(webView, true, true, v, R.id.btn);
        Button resetBtn = (Button) v.findViewById(R.id.reset);

        inputValue1 = (EditText) v.findViewById(R.id.inputValue1);
        inputValue2 = (EditText) v.findViewById(R.id.inputValue2);

        inputValue1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        inputValue2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The old result is hidden first, so a validation failure below leaves nothing on
                // screen.
                clearResult();
                BigDecimal r ;
                // Each field is parsed on its own so the error marks the field that failed. Empty
                // text makes the BigDecimal constructor throw.
                try{
                    String v1 = inputValue1.getText().toString();
                    r = new BigDecimal(v1);
                }
                catch(Exception e){
                    inputValue1.setError("Please enter valid value");
                    return;
                }

                BigDecimal h ;
                try{
                    String v2 =  inputValue2.getText().toString();
                    h = new BigDecimal(v2);
                }
                catch(Exception e){
                    inputValue2.setError("Please enter valid value");
                    return;
                }

                // Sign checks run only after both fields parse. With r = "-1" and h = "x", the
                // height parse error is shown, not the radius sign error.
                if(r.compareTo(BigDecimal.ZERO) <= 0){
                    inputValue1.setError("Enter value greater than Zero");
                    return;
                }
                if(h.compareTo(BigDecimal.ZERO) <= 0){
                    inputValue2.setError("Enter value greater than Zero");
                    return;
                }

                try{
                    String radius = r.toPlainString();
                    String height = h.toPlainString();
                    String totalSurfaceArea = totalSurfaceArea(r, h).toPlainString();
                    String lateralArea = lateralArea(r , h).toPlainString();

                    // Volume is circleArea(r) × h, divided by 3 at scale 5 with HALF_UP rounding,
                    // then trailing zeros are stripped. An exact 12.00000 therefore prints as 12.
                    BigDecimal volume = h.multiply(CircleFragment.circleArea(r)).divide(new BigDecimal(3), 5, RoundingMode.HALF_UP)
                            .stripTrailingZeros();
                    String volumeStr = volume.toPlainString();

                    showResult(radius, height, totalSurfaceArea, lateralArea, volumeStr);
                }
                catch(Exception e){
                    // Any exception while computing or building the HTML replaces the formulas
                    // with a plain message.
                    webView.setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
                }
            }
        });

        resetBtn.setOnClickListener(new View.OnClickListener() { //clear the input edit texts and show nothing in output
            @Override
            public void onClick(View view) {

                webView.setVisibility(View.GONE);
                // Clearing both fields also triggers clearResult through the text watchers. The
                // WebView is emptied here as well.
                webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                inputValue1.setError(null);
                inputValue1.setText("");
                inputValue2.setError(null);
                inputValue2.setText("");
            }
        });

         return v;
    }




    /**
     * Hides the WebView and loads an empty page, so old formulas cannot reappear when it is shown
     * again.
     */
    private void clearResult() //on changing input value clear the webView
    {
        webView.setVisibility(View.GONE);
        webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
    }


    /**
     * Computes π·r·√(r²+h²) with π fixed at ten decimals. For r = 3 and h = 4: r²+h² = 25, the
     * square root is exactly 5, and π·3·5 = 47.1238898025 before roundResult.
     */
    public static BigDecimal lateralArea(BigDecimal r, BigDecimal h) {
        BigDecimal radiusSquared = r.pow(2);
        BigDecimal heightSquared = h.pow(2);
        BigDecimal v = radiusSquared.add(heightSquared);
        // The square root is taken in double precision. new BigDecimal(double) keeps the double's
        // exact binary value, so an irrational root such as √2 becomes a long finite expansion.
        BigDecimal squareRoot = new BigDecimal(Math.sqrt(v.doubleValue())).stripTrailingZeros();
        return MatrixOperations.roundResult(new BigDecimal("3.1415926535").multiply(r).multiply(squareRoot).stripTrailingZeros());
    }



    /**
     * Total area is circleArea(r) plus the same π·r·slant term as lateralArea. Only the sum is
     * passed to roundResult, so total minus lateral can differ from the base area in the last
     * digits.
     */
    public static BigDecimal totalSurfaceArea(BigDecimal r, BigDecimal h) {
        BigDecimal piErSquared = CircleFragment.circleArea(r);
        BigDecimal radiusSquared = r.pow(2);
        BigDecimal heightSquared = h.pow(2);
        BigDecimal v = radiusSquared.add(heightSquared);
        BigDecimal squareRoot = new BigDecimal(Math.sqrt(v.doubleValue())).stripTrailingZeros();
        BigDecimal s2 = piErSquared.add(new BigDecimal("3.1415926535").multiply(r).multiply(squareRoot).stripTrailingZeros());
        return MatrixOperations.roundResult(s2.stripTrailingZeros());
    }




    private void showResult(String r, String height, String totalSurfaceArea, String la, String v){
        StringBuilder html = AppUtils.newBuilderWith("<html>\n" +
                "<body>\n" +
                "<style>div {background-color: black;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 5;margin: 5;}.myclass *{ color:white ;}.yellowclass *{ color:yellow ;}</style><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                "</body>" +
                "<div>");

        StringBuffer line1 = new StringBuffer();
        // String.replace substitutes every occurrence, so each "r_" in the template becomes the
        // radius text, including inside h_^2+r_^2 further on.
        AppUtils.appendReplaceAndSuffix("$$ \\cl'yellowclass'{Here,\\;radius(r) = r_ , height =h_}$$"
                .replace("r_",r), "h_", height, line1,
                "$$ \\cl'myclass'{Total\\;Surface \\;Area =  \u03c0r(r+\u221a{h^2+r^2})}$$");
        AppUtils.appendReplaceFromBuffer(line1, "$$ \\cl'myclass'{Total\\;Surface \\;Area = \u03c0 \u00d7 r_(r_+\u221a{h_^2+r_^2})}$$"
                .replace("r_",r)
                .replace("h_",height), "$$ \\cl'yellowclass'{Total\\;Surface \\;Area =  sa_}$$", "sa_", totalSurfaceArea);

        AppUtils.appendReplaceFromBuffer(line1,
                ("$$ \\cl'myclass'{Lateral \\;Area =  \u03c0r(\u221a{h^2+r^2}) = " +
                        "\u03c0 \u00d7 r_(\u221a{h_^2+r_^2})}$$")
                        .replace("r_",r).replace("h_",height),
                "$$ \\cl'yellowclass'{Lateral \\;Area =  la_}$$",
                "la_",la); // la - lateral area
        // The volume lines and the closing tags are appended last, and the finished string is what
        // gets loaded into the WebView.
        String result = AppUtils.appendTwoToBuilder(html,
                AppUtils.appendThenReplace(line1,
                ("$$ \\cl'myclass'{Volume =  {1}/3\u03c0r^2h = {1}/3 \u03c0 \u00d7 r_^2 \u00d7 h_}$$")
                        .replace("r_",r)
                        .replace("h_",height),
                "$$ \\cl'yellowclass'{Volume =  v_}$$",
                "v_", v),
                "</div></html>");
        webView.setVisibility(View.VISIBLE);
        webView.loadDataWithBaseURL("file:///android_asset/", result, "text/html", "utf-8", null);
    }
}
