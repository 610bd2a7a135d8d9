/*
 * Computes and displays the measures of a cuboid from three typed dimensions. The calculate button
 * parses length, width and height, stops at the first field that fails to parse or is not above
 * zero, and otherwise passes the dimensions with the computed total surface area, lateral area and
 * volume to showResult, which renders them as formatted math in a WebView. The views are held in
 * public fields so the static helpers clearResult and showResult can reach them through the
 * fragment passed in; both work only after onCreateView has set those fields. Editing any field or
 * tapping reset hides the result.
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
import app.math.MatrixOperations;
import app.ui.AppUtils;

import java.math.BigDecimal;

/**
 * A simple {@link Fragment} subclass.
 */
public class CuboidFragment extends Fragment {
    /**
     * Shows the rendered results; it is hidden and emptied whenever there is no current result.
     */
    public WebView webView;
    public AdView adView;
    public EditText heightInput;
    public EditText lengthInput;
    public EditText widthInput;

    public CuboidFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = layoutInflater.inflate(R.layout.fragment_cuboid, container, false);
        adView = (AdView) AppUtils.navigateAndFind(((MainActivity) requireActivity()), "Cuboid", v, R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);
        webView = v.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(webView);

        Button calcButton = (Button) AppUtils.configureWebAndFind(
                webView, true, true, v, R.id.btn);
        Button resetButton = v.findViewById(R.id.reset);
        lengthInput = v.findViewById(R.id.inputValue1);
        widthInput = v.findViewById(R.id.inputValue2);
        heightInput = v.findViewById(R.id.inputValue3);
        lengthInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // All three fields clear the result on any edit, so figures for older dimensions
                // are never left showing.
                clearResult(CuboidFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        widthInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult(CuboidFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        heightInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult(CuboidFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        calcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so a failed validation leaves no earlier result visible.
                clearResult(CuboidFragment.this);

                final BigDecimal l, w, h;
                try {
                    String lengthInputText = lengthInput.getText().toString();
                    // BigDecimal rejects empty, blank or non-numeric text with an exception; the
                    // fields are parsed in turn and only the first bad one gets an error mark.
                    l = new BigDecimal(lengthInputText);
                } catch (Exception e) {
                    lengthInput.setError("Please enter valid value");
                    return;
                }
                try {
                    String widthInputText = widthInput.getText().toString();
                    w = new BigDecimal(widthInputText);
                } catch (Exception e) {
                    widthInput.setError("Please enter valid value");
                    return;
                }
                try {
                    String heightInputText = heightInput.getText().toString();
                    h = new BigDecimal(heightInputText);
                } catch (Exception e) {
                    heightInput.setError("Please enter valid value");
                    return;
                }
                // All three parses run before any sign check, so with length -1 and width "abc"
                // the width parse error is shown. compareTo treats 0 and 0.00 as equal, which
                // equals would not, and zero or negative values are refused field by field.
                if (l.compareTo(BigDecimal.ZERO) <= 0) {
                    lengthInput.setError("Enter value greater than Zero");
                    return;
                }
                if (w.compareTo(BigDecimal.ZERO) <= 0) {
                    widthInput.setError("Enter value greater than Zero");
                    return;
                }
                if (h.compareTo(BigDecimal.ZERO) <= 0) {
                    heightInput.setError("Enter value greater than Zero");
                    return;
                }
                try {
                    // Total surface area is 2(lw+lh+wh), lateral area 2(l+w)h and volume lwh, each
                    // computed exactly with BigDecimal, stripped of trailing zeros and passed
                    // through MatrixOperations.roundResult. For l=2, w=3, h=4 these are
                    // 2(6+8+12)=52, 2(5)(4)=40 and 24 before rounding.
                    showResult(CuboidFragment.this, l.toPlainString(), w.toPlainString(), h.toPlainString(),
                            MatrixOperations.roundResult(new BigDecimal(2).multiply(l.multiply(w).add(l.multiply(h)).add(w.multiply(h))).stripTrailingZeros()).toPlainString(),
                            MatrixOperations.roundResult(new BigDecimal(2).multiply(l.add(w)).multiply(h).stripTrailingZeros()).toPlainString(),
                            MatrixOperations.roundResult(l.multiply(w).multiply(h).stripTrailingZeros()).toPlainString());
                } catch (Exception e) {
                    // Any failure while computing or rendering replaces the result with a short
                    // plain message.
                    webView.setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
                }
            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides and empties the result, then clears errors and text; the setText calls
                // also fire the watchers, which clear the result again.
                webView.setVisibility(View.GONE);
                webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                lengthInput.setError(null);
                lengthInput.setText("");
                widthInput.setError(null);
                widthInput.setText("");
                heightInput.setError(null);
                heightInput.setText("");
            }
        });
        return v;
    }

    /**
     * Hides the result view and loads an empty page into it so its old content is gone; webView
     * must already be set by onCreateView.
     */
    public static void clearResult(CuboidFragment cuboidFragment) {
        cuboidFragment.webView.setVisibility(View.GONE);
        cuboidFragment.webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
    }

    /**
     * Dimensions arrive as plain strings and replace the l_, w_ and h_ placeholders; the areas and
     * volume arrive already formatted and fill sa_, la_ and v_.
     */
    public static void showResult(CuboidFragment cuboidFragment, String l, String w, String h, String totalSurfaceArea, String lateralSurfaceArea, String volume) {
        // The header loads the jqMath stylesheet and scripts by relative paths under mathscribe/,
        // which resolve against the android_asset base URL given at load time; the yellow and
        // white classes color the data and formula lines.
        StringBuilder appendable = AppUtils.newBuilderWith("<html>\n<body>\n<style>div {background-color: black;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 5;margin: 5;}.myclass *{ color:white ;}.yellowclass *{ color:yellow ;}</style><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>");
        StringBuffer builder = new StringBuffer();
        String dimensionsData = "$$ \\cl'yellowclass'{Here,\\;length(l) = l_ , width(w)=w_,height(h) =h_}$$".replace("l_", l).replace("w_", w);
        // The h_ placeholder in dimensionsData is left for this AppUtils call, which receives it
        // along with h and the formula line that follows.
        AppUtils.appendReplaceAndSuffix(dimensionsData, "h_", h, builder, "$$ \\cl'myclass'{Total\\;Surface \\;Area =  2(lh+lw+wh)}$$");
        String formula = "$$ \\cl'myclass'{Total\\;Surface \\;Area = 2(l_ \u00d7 h_ + l_ \u00d7 w_ + w_ \u00d7 h_)}$$".replace("l_", l).replace("w_", w).replace("h_", h);
        AppUtils.appendReplaceFromBuffer(builder, formula, "$$ \\cl'yellowclass'{Total\\;Surface \\;Area =  sa_}$$", "sa_", totalSurfaceArea);
        String lateralData = "$$ \\cl'myclass'{Lateral \\;Area =  2h(l+w) = 2\u00d7 h_(l_+w_)}$$".replace("l_", l).replace("w_", w).replace("h_", h);
        AppUtils.appendReplaceFromBuffer(builder, lateralData, "$$ \\cl'yellowclass'{Lateral \\;Area =  la_}$$", "la_", lateralSurfaceArea);
        String volumeWithData = "$$ \\cl'myclass'{Volume =  l\u00d7w\u00d7h = l_\u00d7w_\u00d7h_}$$".replace("l_", l).replace("w_", w).replace("h_", h);
        AppUtils.appendReplaceFromBuffer(builder, volumeWithData, "$$ \\cl'yellowclass'{Volume =  v_}$$", "v_", volume);
        builder.append("$$ \\cl'myclass'{Diagonal\\; Length =  \u221a{l^2+w^2+h^2} }$$");
        String diagonalData = "$$ \\cl'yellowclass'{Diagonal \\;Length =  \u221a{l_^2+w_^2+h_^2} = r_ }$$".replace("l_", l).replace("w_", w).replace("h_", h);
        // The diagonal is the only value computed here: the squares are summed exactly from the
        // dimension strings, then converted to double for Math.sqrt, so it has only double
        // precision before rounding; for 2, 3 and 4 the sum is 29 and the root about 5.385.
        builder.append(diagonalData.replace("r_", MatrixOperations.roundResult(new BigDecimal(Math.sqrt(new BigDecimal(l).multiply(new BigDecimal(l)).add(new BigDecimal(w).multiply(new BigDecimal(w))).add(new BigDecimal(h).multiply(new BigDecimal(h))).doubleValue()))).toPlainString()));
        appendable.append(builder.toString());
        appendable.append("</div></html>");
        String output = appendable.toString();
        // Made visible before loading, with the same asset base URL so the relative script paths
        // resolve.
        cuboidFragment.webView.setVisibility(View.VISIBLE);
        cuboidFragment.webView.loadDataWithBaseURL("file:///android_asset/", output, "text/html", "utf-8", null);
    }
}
