/*
 * Computes a sphere's surface area and volume from a radius typed by the user and shows the
 * working as jqMath formulas in a WebView. The button handler parses the radius and accepts only
 * values above zero. It then builds the surface area as 4 times CircleFragment.circleArea of the
 * radius and the volume through sphereVolume, and passes all three to showResult as plain strings.
 * clearResult hides and blanks the WebView on every edit of the input and at the start of each
 * button press, so no result is left beside a changed radius. Reset does the same and also empties
 * the input.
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

public class SphereFragment extends Fragment {



    public WebView webView;
    public EditText inputValue;
    public AdView adView;



    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_sphere, viewGroup, false);
        MainActivity mainActivity = (MainActivity) requireActivity();
        adView = (AdView) AppUtils.navigateAndFind(mainActivity, "Sphere", rootView, R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        webView = (WebView) rootView.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(webView);
        final Button button = (Button) AppUtils.configureWebAndFind(webView, true, true, rootView, R.id.btn);

        Button reset = (Button) rootView.findViewById(R.id.reset);
        inputValue = (EditText) rootView.findViewById(R.id.inputValue);

        inputValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult(SphereFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clearResult(SphereFragment.this);
                BigDecimal radiusValue;
                try {
                    // Empty or non-numeric text such as "" or "abc" makes the BigDecimal
                    // constructor throw, which marks the field and stops here.
                    radiusValue = new BigDecimal(inputValue.getText().toString());
                } catch (Exception e) {
                    inputValue.setError("Please enter valid value");
                    return;
                }

                // A zero or negative radius, such as "0" or "-1", gets an error instead of a
                // result.
                if ( radiusValue.compareTo(BigDecimal.ZERO) > 0) {
                        try {
                            // toPlainString writes the radius without an exponent, so an input of
                            // "1e3" is shown as 1000.
                            String radius = radiusValue.toPlainString();
                            BigDecimal surfaceArea = new BigDecimal(4).multiply(CircleFragment.circleArea(radiusValue)).stripTrailingZeros();
                            // stripTrailingZeros can give a negative scale, such as -2 for 1200;
                            // that counts as 0, the value is not rounded, and toPlainString prints
                            // it as 1200 again. A scale of 7, as in 12.3456789, is rounded to
                            // 12.34568.
                            int scale = surfaceArea.stripTrailingZeros().scale();
                            // limit the surface area to at most 5 decimal places
                            showResult(SphereFragment.this,
                                    radius, ((scale <= 0 ? 0 : scale) > 5 ? surfaceArea.setScale(5, RoundingMode.HALF_UP) : surfaceArea).stripTrailingZeros().toPlainString(),
                                    sphereVolume(radiusValue).toPlainString());
                        } catch (Exception e) {
                            // The fallback text is shown in place of the result.
                            webView.setVisibility(View.VISIBLE);
                            // Any exception from the area, the volume or the page building reaches
                            // this path; the input field gets no error mark.
                            webView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
                        }
                } else {
                    inputValue.setError("Enter value greater than Zero");
                }
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // View.GONE also frees the space the result took.
                webView.setVisibility(View.GONE);
                // Loading an empty page also drops the old formulas, not only hides them.
                webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                // Clearing the text fires the input's watcher, which calls clearResult once more.
                inputValue.setError(null);
                inputValue.setText("");
            }
        });
        return rootView;
    }
    /**
     * Needs the webView set in onCreateView; the watcher and the button both call it before a new
     * value is shown.
     */
    public static void clearResult(SphereFragment fragment) {
        fragment.webView.setVisibility(View.GONE);
        fragment.webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
    }
    public static void showResult(SphereFragment fragment, String radius, String surfaceArea, String volume) {
        StringBuilder page = AppUtils.newBuilderWith("<html>\n<body>\n<style>div {background-color: black;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 5;margin: 5;}.myclass *{ color:white ;}.yellowclass *{ color:yellow ;}</style><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>");
        StringBuffer stringBuffer = new StringBuffer();
        // The placeholders r_, sa_ and v_ in the formula strings stand for the radius, surface
        // area and volume passed in as text.
        AppUtils.appendReplaceFromBuffer(stringBuffer, "$$ \\cl'yellowclass'{Here,\\;radius(r) = r_}$$".replace("r_", radius),
                "$$ \\cl'myclass'{Total\\;Surface \\;Area =  4πr^2 = 4π × r_^2}$$", "r_", radius);
        AppUtils.appendReplaceFromBuffer(stringBuffer, "$$ \\cl'yellowclass'{Total\\;Surface \\;Area =  sa_}$$".replace("sa_", surfaceArea),
                "$$ \\cl'myclass'{Volume =  {4}/3πr^3 = {4}/3π × r_^3}$$", "r_", radius);
        AppUtils.appendReplaceToBuilder("$$ \\cl'yellowclass'{Volume =  v_}$$", "v_", volume, stringBuffer, page);
        fragment.webView.setVisibility(View.VISIBLE);
        // The closing div and html tags are added only here, after every formula has been
        // appended.
        fragment.webView.loadDataWithBaseURL("file:///android_asset/",page.append("</div></html>").toString(), "text/html", "utf-8", null);
    }

    /**
     * Computes r · 4 · circleArea(r) / 3. The division gets 5 decimal places with HALF_UP because
     * dividing by 3 often has no finite decimal result, and BigDecimal.divide without a scale
     * throws ArithmeticException in that case. Example: a product of 10 gives 3.33333.
     */
    public static BigDecimal sphereVolume(BigDecimal radius) {
        BigDecimal volume = radius.multiply(new BigDecimal(4)).multiply(CircleFragment.circleArea(radius)).divide(new BigDecimal(3), 5, RoundingMode.HALF_UP).stripTrailingZeros();
        // Applies the same rule as for the surface area: a negative scale counts as 0, and a value
        // with more than 5 places is rounded to 5.
        int scale = volume.stripTrailingZeros().scale();
        return ((scale <= 0 ? 0 : scale) > 5 ? volume.setScale(5, RoundingMode.HALF_UP) : volume).stripTrailingZeros();
    }
}
