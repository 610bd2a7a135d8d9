/*
 * Reads a regular polygon's side count and side length, checks them, and shows the area and
 * perimeter working as jqMath HTML in a WebView, with a shape icon for 3 to 10 sides. The solve
 * handler computes the area with computeArea and the perimeter as n × a, then passes both to
 * showResult. clearResult hides the output whenever either input changes, so a result never stands
 * beside edited inputs. An ad banner is loaded when the view is created.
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
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.ui.AppUtils;
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PolygonFragment extends Fragment {

    public AdView adView;
    /**
     * Shows the rendered formulas, or plain error text when computing fails.
     */
    public WebView resultView;
    public EditText sidesInput, lengthInput;

    /**
     * Stays hidden until a solve with 3 to 10 sides picks a drawable.
     */
    public ImageView polygonIcon;

    /**
     * Empties and hides the WebView and hides the icon; called before every solve and on each edit
     * of either input.
     */
    public static void clearResult(PolygonFragment polygonFragment){
        polygonFragment.resultView.setVisibility(View.GONE);
        polygonFragment.resultView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
        polygonFragment.polygonIcon.setVisibility(View.GONE);
    }

    /**
     * Fills placeholders in the formula templates: a_ with the length text, n_ with the side
     * count, and b_ and c_ with computed values.
     */
    public static void showResult(PolygonFragment polygonFragment,String length,BigDecimal areaValue,BigDecimal perimeterValue,BigDecimal sides){

        StringBuilder style = AppUtils.newBuilderWith("<html>\n<body>\n<style>div {background-color: black;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 5;margin: 5;}.myclass *{ color:white ;}.yellowclass *{ color:yellow ;}</style><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>");

        StringBuffer addText = new StringBuffer();

        AppUtils.appendDecimalReplaceSuffix(sides, ("$$ \\cl'yellowclass'{Here,\\;Side\\;Length(a) = a_,Sides(n)=n_ }$$").replace("a_", length), "n_", addText, "$$ \\cl'myclass'{Area = {na^2}/{4 \u00D7 tan({180}/n)}}$$");

        // The area line takes for b_ the string returned by AppUtils.appendReplaceReturnDecimal.
        // The perimeter line fills a_, c_ and n_ directly, with n_ printed as the entered side
        // count.
        String txt = style.append(addText.append(("$$ \\cl'yellowclass'{Area = b_}$$")
                .replace("b_", AppUtils.appendReplaceReturnDecimal(sides,
                        ("$$ \\cl'yellowclass'{Area = {n_ \u00D7 a_^2}/{4 \u00D7 tan({180}/n_)}}$$").replace("a_", length), "n_",
                        addText, areaValue)))
                .append(("$$ \\cl'yellowclass'{Perimeter = na = n_ \u00D7 a_ = c_}$$").replace("a_", length)
                        .replace("c_", perimeterValue.toPlainString())
                        .replace("n_", sides.toPlainString())).toString())
                .append("</div></html>").toString();

        polygonFragment.resultView.setVisibility(View.VISIBLE);
        // The asset base URL lets the relative mathscribe script and stylesheet paths resolve from
        // the app's assets.
        polygonFragment.resultView.loadDataWithBaseURL("file:///android_asset/", txt, "text/html", "utf-8", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_polygon, container, false);

        adView = (AdView) AppUtils.navigateAndFind((MainActivity) requireActivity(), "Regular Polygon", root,R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        resultView = root.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(resultView);

        Button solveButton = (Button) AppUtils.configureWebAndFind(resultView, true, true, root, R.id.btn);

        Button resetButton = root.findViewById(R.id.reset);

        sidesInput = root.findViewById(R.id.inputValue1);
        lengthInput = root.findViewById(R.id.inputValue2);
        polygonIcon = root.findViewById(R.id.polygon_icon);

        // Any edit clears the shown result, since it no longer matches the fields.
        sidesInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult(PolygonFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        lengthInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult(PolygonFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        solveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearResult(PolygonFragment.this);
                BigDecimal sides, length;
                try {
                    // Empty or non-numeric text throws NumberFormatException, which becomes a
                    // field error and stops the solve.
                    sides = new BigDecimal(sidesInput.getText().toString());
                } catch (Exception e) {
                    sidesInput.setError("Please enter valid value");
                    return;
                }

                try {
                    length = new BigDecimal(lengthInput.getText().toString());
                } catch (Exception e) {
                    lengthInput.setError("Please enter valid value");
                    return;
                }

                // Zero and negative lengths are rejected before any computing.
                if (length.compareTo(BigDecimal.ZERO) <= 0) {
                    lengthInput.setError("Enter value greater than Zero");
                    return;
                }

                // intValue drops any fraction, so 5.7 is checked, given an icon and used for the
                // angle as 5, while the perimeter and the area's n factor use 5.7 itself.
                int sidesValue = sides.intValue();
                if (sidesValue < 3) {
                    sidesInput.setError("Please enter value greater than 2");
                    return;
                }

                try {
                    String lengthText = length.toPlainString();
                    BigDecimal area = computeArea(length, sides);
                    // The perimeter is n × a.
                    BigDecimal perimeter = length.multiply(sides).stripTrailingZeros();
                    int scale = perimeter.stripTrailingZeros().scale();
                    // Negative scales clamp to 0, and more than 5 decimals are rounded HALF_UP;
                    // for example 1.234567 × 3 = 3.703701 becomes 3.7037.
                    perimeter = ((scale <= 0 ? 0 : scale) > 5 ? perimeter.setScale(5, RoundingMode.HALF_UP) : perimeter).stripTrailingZeros();
                    showResult(PolygonFragment.this, lengthText, area, perimeter, sides);
                } catch (Exception e) {
                    // Any failure in computing or rendering replaces the output with a plain
                    // message; the icon step below still runs.
                    resultView.setVisibility(View.VISIBLE);
                    resultView.loadDataWithBaseURL("file:///android_asset/", "Some issue occurred", "text/html", "utf-8", null);
                }

                //show shape icon according to sides
                if (sidesValue <= 10) {
                    // Sides above 10 leave the icon hidden, because clearResult hid it at the
                    // start of the click.
                    switch (sidesValue) {
                        case 3:
                            polygonIcon.setImageResource(R.drawable.equitriangle);
                            break;
                        case 4:
                            polygonIcon.setImageResource(R.drawable.square);
                            break;
                        case 5:
                            polygonIcon.setImageResource(R.drawable.pentagon);
                            break;
                        case 6:
                            polygonIcon.setImageResource(R.drawable.hexagon);
                            break;
                        case 7:
                            polygonIcon.setImageResource(R.drawable.heptagon);
                            break;
                        case 8:
                            polygonIcon.setImageResource(R.drawable.octagon);
                            break;
                        case 9:
                            polygonIcon.setImageResource(R.drawable.nonagon);
                            break;
                        case 10:
                            polygonIcon.setImageResource(R.drawable.decagon);
                            break;
                        default:
                            break;
                    }
                    polygonIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns the screen to its first state. setText also fires the watchers, which
                // clear the result again.
                resultView.setVisibility(View.GONE);
                resultView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                sidesInput.setError(null);
                sidesInput.setText("");
                lengthInput.setError(null);
                lengthInput.setText("");
                polygonIcon.setVisibility(View.GONE);
            }
        });
        return root;
    }

    /**
     * Uses area = n × a × apothem / 2 with apothem = a / (2 tan(180°/n)), each rounded to 5
     * decimals. Example: for n = 4 and a = 2, tan(45°) in double is just under 1, so the apothem
     * rounds to 1 and the area is 4 × 2 × 1 / 2 = 4.
     */
    public static BigDecimal computeArea(BigDecimal length, BigDecimal sides) {

        BigDecimal apothem = length.divide(new BigDecimal(2).multiply(new BigDecimal(Math.tan(Math.toRadians(180.0 / sides.intValue())))), 5, RoundingMode.HALF_UP).stripTrailingZeros();
        //(n*l*a)/2
        return sides.multiply(length).multiply(apothem).divide(new BigDecimal(2), 5, RoundingMode.HALF_UP).stripTrailingZeros();

    }

}
