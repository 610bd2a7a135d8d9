/*
 * Computes a hemisphere's total surface area, lateral area and volume from a radius typed by the
 * user and shows the formulas and results as jqMath markup in a WebView. onCreateView loads an ad
 * banner and wires a calculate button, a reset button and a text watcher that hides any earlier
 * result on each edit. The calculate handler parses the radius as a BigDecimal and rejects bad or
 * non-positive input with a field error. It derives each value from CircleFragment.circleArea,
 * trims it to at most five decimal places and passes the strings to showResult. The webView and
 * inputValue fields are shared by the listeners and the static helpers, so they hold views only
 * after onCreateView has run.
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

public class HemisphereFragment extends Fragment {

    public AdView adView;
    public WebView webView;
    public EditText inputValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_hemisphere, container, false);

        adView = (AdView) AppUtils.navigateAndFind((MainActivity) requireActivity(), "Hemisphere", root, R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);
        webView = root.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(webView);

        Button button = (Button) AppUtils.configureWebAndFind(webView, true, true, root, R.id.btn);
        Button resetButton = root.findViewById(R.id.reset);

        inputValue = root.findViewById(R.id.inputValue);
        inputValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing on every keystroke keeps a stale result from staying on screen next to
                // a changed radius.
                hideResult(HemisphereFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideResult(HemisphereFragment.this);

                // The null start only satisfies definite assignment; the catch returns, so
                // radiusBD is never null past this block.
                BigDecimal radiusBD = null;
                try {
                    String numberAsString  = inputValue.getText().toString();
                    // The BigDecimal string constructor throws for empty text or text such as
                    // "1,5", and the catch turns that into a field error. Exponent forms such as
                    // "1E2" are accepted.
                    radiusBD = new BigDecimal(numberAsString);
                }catch (Exception e){
                    inputValue.setError("Please enter valid value");
                    return;
                }

                // Zero and negative radii fall through to the else branch and produce no result.
                if(radiusBD.compareTo(BigDecimal.ZERO)>0){
                    try{
                        String r = radiusBD.toPlainString();

                        // The total is 3 × circleArea(r). If more than five decimals remain, it is
                        // rounded HALF_UP to five, so 12.3456789 becomes 12.34568.
                        BigDecimal total_area_BD = new BigDecimal(3).multiply(CircleFragment.circleArea(radiusBD)).stripTrailingZeros();
                        int postDP_total = getScale(total_area_BD);
                        if(postDP_total>5){
                            total_area_BD = total_area_BD.setScale(5, RoundingMode.HALF_UP);
                        }

                        // Rounding can leave trailing zeros, for example 2.500001 → 2.50000, and
                        // stripping again prints 2.5.
                        total_area_BD = total_area_BD.stripTrailingZeros();

                        String total_Area = total_area_BD.toPlainString();

                        // The lateral area is 2 × circleArea(r), trimmed by the same five-decimal
                        // rule as the total.
                        BigDecimal lateralArea_BD = new BigDecimal(2).multiply(CircleFragment.circleArea(radiusBD)).stripTrailingZeros();
                        int postDP_lat = getScale(lateralArea_BD);
                        if(postDP_lat>5){
                            lateralArea_BD = lateralArea_BD.setScale(5, RoundingMode.HALF_UP);
                        }

                        lateralArea_BD = lateralArea_BD.stripTrailingZeros();

                        String lateral_Area = lateralArea_BD.toPlainString();


                        // The volume is r × 2 × circleArea(r) / 3. Division by 3 needs an explicit
                        // scale, here 5 with HALF_UP, because a plain divide throws
                        // ArithmeticException on a non-terminating quotient such as 2/3.
                        BigDecimal volume_BD = radiusBD.multiply(new BigDecimal(2)).multiply(CircleFragment.circleArea(radiusBD)).divide(new BigDecimal(3),5, RoundingMode.HALF_UP).stripTrailingZeros();
                        int postDP_volume = getScale(volume_BD);
                        if(postDP_volume>5){
                            volume_BD = volume_BD.setScale(5, RoundingMode.HALF_UP);
                        }
                        volume_BD = volume_BD.stripTrailingZeros();


                        String volume = volume_BD.toPlainString();

                        showResult(HemisphereFragment.this, r, total_Area, lateral_Area, volume);
                    }catch (Exception exception){
                        webView.setVisibility(View.VISIBLE);
                        webView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
                    }
                }else {
                    inputValue.setError("Enter value greater than Zero");
                }
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.setVisibility(View.GONE);
                webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                inputValue.setError(null);
                // setText("") also fires the text watcher, which hides the WebView again. That is
                // harmless because the reset has already cleared it.
                inputValue.setText("");
            }
        });

        return root;
    }

    public static void hideResult(HemisphereFragment fragment) {
        fragment.webView.setVisibility(View.GONE);
        // Loading an empty page, not just hiding the view, means no earlier result markup remains
        // in the WebView.
        fragment.webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
    }

    public static void showResult(HemisphereFragment fragment, String radius, String total_area, String lateral_area, String volume) {
        StringBuilder stringBuilder = AppUtils.newBuilderWith("<html>\n" +
                "<body>\n" +
                "<style>div {background-color: black;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 5;margin: 5;}.myclass *{ color:white ;}.yellowclass *{ color:yellow ;}</style><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                "</body><div>");

        StringBuffer stringBuffer = new StringBuffer();

        // r_, sa_, la_ and v_ are placeholders replaced by the formatted strings. The pieces go to
        // the helpers in order: radius, total formula, total value, lateral formula, lateral
        // value, volume formula, volume value.
        String displayInfo = "$$ \\cl'yellowclass'{Here,\\;radius(r) = r_}$$";
        displayInfo = displayInfo.replace("r_", radius);

        String formula = "$$ \\cl'myclass'{Total\\;Surface \\;Area =  3πr^2 = 3π × r_^2}$$";
        AppUtils.appendReplaceFromBuffer(stringBuffer,displayInfo, formula, "r_", radius);

        displayInfo = "$$ \\cl'yellowclass'{Total\\;Surface \\;Area =  sa_}$$";
        displayInfo = displayInfo.replace("sa_", total_area);

        formula = "$$ \\cl'myclass'{Lateral \\;Area =  2πr^2 = 2π × r_^2}$$";
        AppUtils.appendReplaceFromBuffer(stringBuffer,displayInfo, formula, "r_", radius);

        displayInfo = "$$ \\cl'yellowclass'{Lateral \\;Area =  la_}$$";
        displayInfo = displayInfo.replace("la_", lateral_area);

        formula = "$$ \\cl'myclass'{Volume =  {2}/3πr^3 = {2}/3π × r_^3}$$";
        AppUtils.appendReplaceFromBuffer(stringBuffer,displayInfo, formula, "r_", radius);

        displayInfo = "$$ \\cl'yellowclass'{Volume =  v_}$$";
        AppUtils.appendReplaceToBuilder(displayInfo, "v_", volume, stringBuffer, stringBuilder);

        stringBuilder.append("</div></html>");

        fragment.webView.setVisibility(View.VISIBLE);
        fragment.webView.loadDataWithBaseURL("file:///android_asset/", stringBuilder.toString(), "text/html", "utf-8", null);
    }

    /**
     * Returns the number of digits after the decimal point once trailing zeros are removed, for
     * example 3.1400 → 3.14 → 2. A negative scale, as in 1200 stripped to 1.2E+3 with scale −2, is
     * clamped to 0.
     */
    public static int getScale(BigDecimal num) {
        int postDP = num.stripTrailingZeros().scale();
        if(postDP<=0) postDP = 0;
        return postDP;
    }
}
