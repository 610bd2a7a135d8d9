/*
 * Android fragment that reads a cube's side length s and computes, with BigDecimal, the total
 * surface area 6s², the lateral area 4s², the volume s³ and the diagonal √3·s. It shows the worked
 * formulas as jqMath HTML in a WebView. onCreateView wires the views: the calculate button
 * validates the input and calls showResult, while editing the field or pressing reset clears the
 * output. Any result with more than five decimals is rounded half up to five, and getScale decides
 * when.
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

public class CubeFragment extends Fragment {
    /**
     * These views are public fields set in onCreateView, because the static showResult and
     * hideResult reach them through the fragment passed in. Calling those methods before
     * onCreateView finds webView null.
     */
    public WebView webView;
    public EditText inputValue;
    public AdView adView;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // Inflate the layout for this fragment
        View toolView = inflater.inflate(R.layout.fragment_cube, container, false);
        // The ad view is looked up through the fragment's activity. This assumes that
        // activity is a MainActivity, otherwise the cast fails.
        adView = (AdView) AppUtils.navigateAndFind((MainActivity) requireActivity(),"Cube",toolView, R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        webView = toolView.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(webView);

        Button calcBtn = (Button) AppUtils.configureWebAndFind(webView,true,true,toolView,R.id.btn);
        Button resetBtn = toolView.findViewById(R.id.reset);
        inputValue = toolView.findViewById(R.id.inputValue);

        // Any edit hides the previous result so that an old answer does not stay on screen next to
        // changed input. This includes the setText("") done by reset.
        inputValue.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start,int before, int count)
            {
                hideResult(CubeFragment.this);
            }
        });

        calcBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The output is cleared first, so a failed parse or a rejected value leaves no old
                // result visible.
                hideResult(CubeFragment.this);
                String input; BigDecimal inputDecimal;
                try {
                    input = inputValue.getText().toString();
                    // An empty field or malformed text makes the BigDecimal constructor throw
                    // NumberFormatException. That is shown as a field error and nothing is
                    // computed.
                    inputDecimal = new BigDecimal(input);
                } catch(Exception e) {
                    inputValue.setError("Please enter valid value");
                    return;
                }
                // Zero and negative sides are rejected, so only strictly positive values reach the
                // formulas.
                if(inputDecimal.compareTo(BigDecimal.ZERO) > 0) {
                    try {
                        // toPlainString keeps the side free of exponent notation; for example, an
                        // input of 1E+3 is shown as 1000.
                        String side = inputDecimal.toPlainString();

                        BigDecimal ta = new BigDecimal(6).multiply(inputDecimal.pow(2)).stripTrailingZeros();
                        // If more than five decimals remain after stripping zeros, the value is
                        // rounded half up to five decimals and stripped again. For s = 0.1234: 6 ×
                        // 0.01522756 = 0.09136536, which has scale 8 and is shown as 0.09137.
                        String totalArea = "" + (getScale(ta) > 5 ? ta.setScale(5, RoundingMode.HALF_UP) : ta)
                                .stripTrailingZeros().toPlainString();

                        BigDecimal la = new BigDecimal(4).multiply(inputDecimal.pow(2)).stripTrailingZeros();
                        String lateralArea = "" + (getScale(la) > 5 ? la.setScale(5, RoundingMode.HALF_UP) : la)
                                .stripTrailingZeros().toPlainString();

                        // Same rounding rule as the areas. For s = 2 the volume is 8 with scale 0,
                        // so it is shown unchanged.
                        BigDecimal v = inputDecimal.pow(3).stripTrailingZeros();
                        String volume = "" + (getScale(v) > 5 ? v.setScale(5, RoundingMode.HALF_UP) : v)
                                .stripTrailingZeros().toPlainString();

                        showResult(CubeFragment.this,side,totalArea,lateralArea,volume);
                    } catch (Exception e) {
                        // Any failure while computing or rendering replaces the output with a
                        // plain message.
                        webView.setVisibility(View.VISIBLE);
                        webView.loadDataWithBaseURL("file:///android_asset/",
                                "something went wrong",
                                "text/html", "utf-8",
                                null);
                    }
                }
                else {
                    inputValue.setError("Enter value greater than Zero");
                }

            }
        });

        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset clears the output, the field's error and its text. The setText also fires
                // the watcher, which hides the WebView again.
                webView.setVisibility(View.GONE);
                webView.loadDataWithBaseURL("file:///android_asset/",
                        "",
                        "text/html", "utf-8",
                        null);
                inputValue.setError(null);
                inputValue.setText("");
            }
        });

        return toolView;
    }

    // Renders the worked formulas for the cube as a jqMath page
    public static void showResult(CubeFragment cf, String side, String totalArea, String lateralArea, String volume) {
        String mathscribeHtml = "<html>\n<body>\n<style>div {background-color: black;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 5;margin: 5;}.myclass *{ color:white ;}.yellowclass *{ color:yellow ;}</style><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>";
        StringBuilder mathCode = AppUtils.newBuilderWith(mathscribeHtml);

        StringBuffer latexBuff = new StringBuffer();
        AppUtils.appendReplaceFromBuffer(latexBuff,
                "$$ \\cl'myclass'{Here,\\;side(s) = s_}$$".replace("s_", side),
                "$$ \\cl'myclass'{Total\\;Surface \\;Area =  6s^2 = 6 \u00d7 s_^2}$$", "s_", side
        );
        AppUtils.appendReplaceFromBuffer(latexBuff,
                "$$ \\cl'yellowclass'{Total\\;Surface \\;Area =  sa_}$$".replace("sa_", totalArea),
                "$$ \\cl'myclass'{Lateral \\;Area =  4s^2 = 4 \u00d7 s_^2}$$", "s_", side
        );
        AppUtils.appendReplaceFromBuffer(latexBuff,
                "$$ \\cl'yellowclass'{Lateral \\;Area =  la_}$$".replace("la_", lateralArea),
                "$$ \\cl'myclass'{Volume =  s^3 = s_^3}$$", "s_", side
        );
        AppUtils.appendReplaceAndSuffix("$$ \\cl'yellowclass'{Volume =  v_}$$", "v_", volume, latexBuff,
                "$$ \\cl'myclass'{Diagonal\\; Length =  \u221a3 \u00d7 side(s) }$$"
        );
        String diagonalLatex = "$$ \\cl'yellowclass'{Diagonal \\;Length =  \u221a3 \u00d7 s_ = r_ }$$"
                .replace("s_", side);

        String side1 = side;
        // side is the plain string built in onClick, so parsing it back gives the same value.
        BigDecimal side2 = new BigDecimal(side1);
        // new BigDecimal(double) keeps the full binary expansion of √3, so itm2 carries many
        // decimals and is rounded. For example, side 2 gives 3.4641016151377544…, which is shown
        // as 3.4641.
        Double itm1 = Math.sqrt(3);
        BigDecimal itm2 = new BigDecimal(itm1).multiply(side2)
                .stripTrailingZeros();
        String resultVal = "" + (getScale(itm2) > 5 ? itm2.setScale(5, RoundingMode.HALF_UP) : itm2)
                .stripTrailingZeros().toPlainString();
        latexBuff.append(diagonalLatex.replace("r_", resultVal));
        mathCode.append(latexBuff.toString());

        mathCode.append("</div></html>");
        String html = mathCode.toString();

        cf.webView.setVisibility(View.VISIBLE);
        cf.webView.loadDataWithBaseURL("file:///android_asset/",
                html,
                "text/html", "utf-8",
                null);
    }

    public static void hideResult(CubeFragment cf) {
        cf.webView.setVisibility(View.GONE);
        // Loading an empty page as well as hiding the view removes the old formulas from the
        // WebView's content.
        cf.webView.loadDataWithBaseURL("file:///android_asset/",
                "",
                "text/html", "utf-8",
                null);
    }

    public static int getScale(BigDecimal value) {
        // Counts decimals after trailing zeros are removed and treats whole numbers as 0. For
        // example, 13.500 gives 1, while 1200 becomes 1.2E+3 with scale -2 and is returned as 0.
        int val = value.stripTrailingZeros().scale();
        return val <= 0 ? 0 : val;
    }
}
