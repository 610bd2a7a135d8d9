/*
 * Computes the area, perimeter and height of an equilateral triangle from one side length and
 * shows the worked formulas as jqMath markup in a WebView. onCreateView binds the views and wires
 * the compute, reset and text-change handlers. The compute handler parses the input as a
 * BigDecimal, rejects values that are not positive, then calls calculateArea and showResult.
 * Results are rounded HALF_UP to at most five decimal places, using decimalPlaces, with trailing
 * zeros stripped. Any edit to the input hides the rendered result.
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

public class EquilateralFragment extends Fragment {

    public AdView adView;
    public EditText inputValue;
    public WebView webView;

    public EquilateralFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_equilateral, container, false);
        MainActivity activity = (MainActivity) requireActivity();
        adView = (AdView) AppUtils.navigateAndFind(activity, "Equilateral Triangle", view, R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);
        webView = (WebView) view.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(webView);

        Button btn = (Button) AppUtils.configureWebAndFind(webView, true, true, view, R.id.btn);
        Button btnReset = (Button) view.findViewById(R.id.reset);

        inputValue = (EditText) view.findViewById(R.id.inputValue);

        inputValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                hideResult(EquilateralFragment.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding first means a failed parse or a rejected value leaves no earlier result
                // on screen.
                hideResult(EquilateralFragment.this);
                BigDecimal sideLength;
                try {
                    String sideLengthStr = inputValue.getText().toString();
                    // The BigDecimal constructor throws NumberFormatException for empty or
                    // malformed text such as "" or "1,5". The catch turns that into a field error.
                    sideLength = new BigDecimal(sideLengthStr);
                } catch (Exception e) {
                    inputValue.setError("Please enter valid value");
                    return;
                }
                // compareTo ignores scale, so "0", "0.00" and any negative value all fall through
                // to the error.
                if (sideLength.compareTo(BigDecimal.ZERO) > 0) {
                    try {
                        // toPlainString shows the side without exponent notation; for example, an
                        // input of "1E+1" is displayed as "10".
                        String side = sideLength.toPlainString();
                        BigDecimal area = calculateArea(sideLength);
                        // For example, side 2.5 gives perimeter 7.5 unchanged. Side 1.234567 gives
                        // 3.703701, which has six places, so it is rounded to 3.70370 and then
                        // stripped to 3.7037.
                        BigDecimal perimeter = sideLength.multiply(new BigDecimal(3)).stripTrailingZeros();
                        showResult(EquilateralFragment.this, side, area,
                                (decimalPlaces(perimeter) > 5 ? perimeter.setScale(5, RoundingMode.HALF_UP) : perimeter)
                                        .stripTrailingZeros());
                    } catch (Exception e) {
                        // When computing or rendering fails, the WebView shows a plain message
                        // instead of the formulas.
                        webView.setVisibility(View.VISIBLE);
                        webView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
                    }

                } else {
                    inputValue.setError("Enter value greater than Zero");
                }
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.setVisibility(View.GONE);
                webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                inputValue.setError(null);
                inputValue.setText("");
            }
        });
        return view;
    }

    public static BigDecimal calculateArea(BigDecimal a) {
        // Converting the double root of 3 to BigDecimal and dividing by 4 to five places HALF_UP
        // gives the coefficient 0.43301, which every area uses.
        BigDecimal root3Value = new BigDecimal(Math.sqrt(3));
        BigDecimal root3By4 = root3Value.divide(new BigDecimal(4), 5, RoundingMode.HALF_UP).stripTrailingZeros();
        // For example, a = 10 gives 100 × 0.43301 = 43.30100, which is stripped to 43.301. A side
        // with many decimals can push the scale past five, which the next line caps.
        BigDecimal area = a.multiply(a).multiply(root3By4);
        return (decimalPlaces(area) > 5 ? area.setScale(5, RoundingMode.HALF_UP) : area).stripTrailingZeros();
    }

    // Number of digits after the decimal point, ignoring trailing zeros.
    public static int decimalPlaces(BigDecimal value) {
        // stripTrailingZeros can yield a negative scale; for example, 100 becomes 1E+2 with scale
        // −2, which is reported as 0. Another example: 1.2300 gives 2.
        int scale = value.stripTrailingZeros().scale();
        return scale <= 0 ? 0 : scale;
    }

    /**
     * Builds one HTML page, with the jqMath stylesheet and scripts, that shows the side, area,
     * perimeter and height lines. It fills the a_, b_, c_ and h_ placeholders, then loads the
     * page. The asset base URL lets the relative mathscribe paths resolve to the app's bundled
     * assets.
     */
    public static void showResult(EquilateralFragment fragment, String a, BigDecimal area, BigDecimal perimeter) {
        StringBuilder sb = AppUtils.newBuilderWith("<html>\n<body>\n<style>div {background-color: black;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 5;margin: 5;}.myclass *{ color:white ;}.yellowclass *{ color:yellow ;}</style><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>");

        StringBuffer sb2 = new StringBuffer();
        String s1 = "$$ \\cl'yellowclass'{Here,\\;Side(a) = a_}$$".replace("a_", a);
        sb2.append(s1);
        // The area formula already has a_ replaced; the helper receives the area value and the
        // placeholder b_ to fill.
        AppUtils.appendDecimalReplacedPlain(area,
                "$$ \\cl'yellowclass'{Area = {{\u221a3}/4}a^2 = {{\u221a3}/4}\u00d7{a_}^2 = b_}$$".replace("a_", a),
                "b_", sb2);
        AppUtils.appendDecimalReplacedPlain(perimeter,
                "$$ \\cl'yellowclass'{Perimeter = 3a = 3 \u00d7 a_ = c_}$$".replace("a_", a), "c_", sb2);

        String rootS1 = "$$ \\cl'yellowclass'{Height = {{\u221a3}/2}a = {{\u221a3}/2} \u00d7 a_ = h_}$$".replace("a_", a);

        // The height uses the root of 3 over 2, rounded to five places (0.86603). For example, a =
        // 2 gives 1.73206, while the area for the same side is 1.73204, because each coefficient
        // is rounded separately.
        BigDecimal h = new BigDecimal(a).multiply(new BigDecimal(Math.sqrt(3)).divide(new BigDecimal(2), 5, RoundingMode.HALF_UP).stripTrailingZeros());

        rootS1 = rootS1.replace("h_", (decimalPlaces(h) > 5 ? h.setScale(5, RoundingMode.HALF_UP) : h)
                .stripTrailingZeros().toPlainString());

        // The height line is appended last, after the side, area and perimeter lines in sb2.
        sb.append(sb2.append(rootS1).toString());
        sb.append("</div></html>");
        String data = sb.toString();
        fragment.webView.setVisibility(View.VISIBLE);
        fragment.webView.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "utf-8", null);
    }

    /**
     * Loading an empty page as well as hiding the view keeps old formulas from flashing when the
     * view is shown again.
     */
    public static void hideResult(EquilateralFragment fragment) {
        fragment.webView.setVisibility(View.GONE);
        fragment.webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
    }

}
