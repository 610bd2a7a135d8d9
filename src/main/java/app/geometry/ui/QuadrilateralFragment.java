/*
 * Computes a quadrilateral's area with Bretschneider's formula and its perimeter from four side
 * lengths and the sum of two opposite angles, then shows a worked solution in a WebView.
 * onCreateView binds the inputs, the WebView and an ad banner, and wires the listeners. A
 * calculate click validates each field in order, calls quadrilateralArea and
 * quadrilateralPerimeter, and passes the results to showResult, which writes jqmath markup into
 * HTML. Any edit to an input calls clearResult, so the solution on screen never disagrees with the
 * inputs. The static helpers use the fragment's webView field, so they work only after
 * onCreateView has assigned it.
 */
package app.geometry.ui;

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

import static java.math.RoundingMode.HALF_UP;

/**
 * The public view fields stay null until onCreateView runs, and the click handlers and static
 * helpers read them afterwards.
 */
public class QuadrilateralFragment extends Fragment {

    public EditText sideOneInput;
    public EditText sideTwoInput;
    public EditText sideThreeInput;
    public EditText sideFourInput;
    public EditText angleInput;
    /**
     * Shared by clearResult, showResult and both button handlers, each of which sets its
     * visibility before loading content.
     */
    public WebView webView;
    public AdView adView;

    /**
     * Clears result.
     */
    public static void clearResult(QuadrilateralFragment quadrilateralFragment) {
        // Loading an empty page, as well as hiding the view, discards the old solution instead of
        // only hiding it, and uses the same asset base URL as showResult.
        quadrilateralFragment.webView.setVisibility(View.GONE);
        quadrilateralFragment.webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
    }

    /**
     * Determines Area of the Quadrilateral using Bretschneider's formula
     * Area = √({s-a}{s-b}{s-c}{s-d} - abcdcos²(θ/2))
     * Where s is semi perimeter
     * θ is the sum of opposite angles
     *
     * @param a - Length of side a
     * @param b - Length of side b
     * @param c - Length of side c
     * @param d - Length of side d
     * @param t - Sum of two opposite angles
     * @return Area of the Quadrilateral
     */
    public static BigDecimal quadrilateralArea(BigDecimal a, BigDecimal b,
                                               BigDecimal c, BigDecimal d, BigDecimal t) {
        // Product of the four sides, passed through MatrixOperations.roundResult; for sides 3, 4,
        // 5 and 6 it is 360.
        BigDecimal abcd = MatrixOperations.roundResult(a.multiply(b).multiply(c).multiply(d).stripTrailingZeros());
        // Semi-perimeter at five decimal places, rounded half-up: sides 3, 4, 5 and 6 give 18 / 2
        // = 9.
        BigDecimal s = quadrilateralPerimeter(a, b, c, d).divide(new BigDecimal(2), 5, HALF_UP).stripTrailingZeros();
        // For s = 9 this is (9-3)(9-4)(9-5)(9-6) = 6 × 5 × 4 × 3 = 360.
        BigDecimal sami = s.subtract(a).multiply(s.subtract(b)).multiply(s.subtract(c)).multiply(s.subtract(d));
        // Computed in double: the half angle in degrees is converted to radians before cos. For t
        // = 180 the half angle is 90°, whose cosine is about 6e-17, so its square is practically
        // zero, which is the cyclic case.
        Double value = Math.pow(
                Math.cos(Math.toRadians(t.divide(new BigDecimal(2), 5, HALF_UP).stripTrailingZeros().doubleValue()))
                , 2);
        // new BigDecimal(double) keeps the exact binary expansion of the double, so this term
        // carries many digits.
        BigDecimal cosAngle = abcd.multiply(new BigDecimal(value)).stripTrailingZeros();
        sami = sami.subtract(cosAngle);
        // If the subtracted term is larger than the product of the (s - side) terms, the square
        // root is NaN. new BigDecimal(NaN) then throws NumberFormatException, which the click
        // handler's catch turns into its error page.
        value = Math.sqrt(sami.doubleValue());
        BigDecimal result = new BigDecimal(value);
        // Only results with more than five fractional digits are rounded to five half-up. With the
        // inputs above, sqrt(360 - ~0) ≈ 18.97366596 becomes 18.97367.
        int n = result.stripTrailingZeros().scale();
        if (n <= 0) {
            n = 0;
        }
        if (n > 5) {
            result = result.setScale(5, HALF_UP);
        }
        return result;
    }

    /**
     * Determines Perimeter of the Quadrilateral.
     *
     * @param a - Length of side a
     * @param b - Length of side b
     * @param c - Length of side c
     * @param d - Length of side d
     * @return Perimeter of Quadrilateral.
     */
    public static BigDecimal quadrilateralPerimeter(BigDecimal a, BigDecimal b,
                                                    BigDecimal c, BigDecimal d) {
        // Exact BigDecimal sum with trailing zeros removed: 3 + 4 + 5 + 6 = 18, and 1.50 + 2.50 +
        // 1 + 1 gives 6.
        BigDecimal perimeter = a.add(b).add(c).add(d).stripTrailingZeros();
        int n = perimeter.stripTrailingZeros().scale();
        if (n <= 0) {
            n = 0;
        }
        // Rounding happens only when the inputs themselves bring more than five fractional digits,
        // for example 1.123456 + 1 + 1 + 1.
        if (n > 5) {
            perimeter = perimeter.setScale(5, HALF_UP);
        }
        // Stripped again so that a value rounded by setScale, such as 4.10000, is returned as 4.1.
        return perimeter.stripTrailingZeros();
    }

    /**
     * Renders the worked solution as HTML in the web view.
     */
    public static void showResult(QuadrilateralFragment quadrilateralFragment,
                                  String a, String b, String c, String d, String t,
                                  BigDecimal area, BigDecimal perimeter) {

        StringBuilder htmlBuilder = AppUtils.newBuilderWith("<html>\n<body>\n<style>div {")
                .append("background-color: black;")
                .append("overflow-x:scroll;")
                .append("overflow-y:scroll;")
                .append("border: solid red;")
                .append("padding: 5;")
                .append("margin: 5;")
                .append("}")
                .append(".myclass *{ color:white ;}")
                .append(".yellowclass *{ color:yellow ;}")
                .append("</style><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                        "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                        "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                        "</body><div>");
        // Gathers the $$ formula blocks in display order; at the end they go, together with
        // htmlBuilder, to appendReplaceToBuilder.
        StringBuffer stringBuffer = new StringBuffer();
        // Placeholders are replaced by plain-number strings, which contain no letters or
        // underscores, so a value inserted earlier can never match a later placeholder. The angle
        // placeholder a1_ also survives the a_ replacement because it does not contain "a_".
        final String givenTemplate = "$$ \\cl'yellowclass'{Given \\;sides: a_,b_,c_,d_\\; and \\; Angle\\; Sum - a1_}$$";
        String given = givenTemplate;
        given = given.replace("a_", a).replace("b_", b).replace("c_", c).replace("d_", d);
        // The angle sum goes in with a degree sign, for example 180°.
        AppUtils.appendReplaceConcat(t, "\u00B0", given, "a1_", stringBuffer);
        AppUtils.appendFourToBuffer(stringBuffer,
                "$${}$$",
                "$$ \\cl'yellowclass'{According \\;to \\;Bretschneider's\\; formula} $$",
                "$${}$$",
                "$$ \\cl'myclass'{Area = }$$"
        );
        stringBuffer.append("$$ \\cl'myclass'{√{(s-a)(s-b)(s-c)(s-d) -abcd × cos^2{θ/2}}}$$");
        stringBuffer.append("$$ \\cl'myclass'{Where, \\;s = {a+b+c+d}/2 \\;and \\;θ = θ_1+θ_2}$$");
        // Recomputed exactly as in quadrilateralArea, with the same scale and rounding, so the
        // displayed s matches the s that was used.
        BigDecimal semiPerimeter = perimeter.divide(new BigDecimal(2), 5, HALF_UP).stripTrailingZeros();
        String semiPerimeterTemplate = "$$ \\cl'myclass'{s = {a_+b_+c_+d_}/2 = s_}$$";
        String spDecimal = semiPerimeterTemplate.replace("a_", a).replace("b_", b);
        spDecimal = AppUtils.replaceDecimalPlain(semiPerimeter, spDecimal, "s_", "c_", c);
        AppUtils.appendReplaceAndSuffix(spDecimal, "d_", d, stringBuffer, "$$ \\cl'myclass'{So, Area}$$");
        // Every occurrence of each placeholder is replaced, so s_ appears four times and the sides
        // twice each in the substituted formula.
        String areaTemplate = "$$ \\cl'myclass'{ = √{(s_-a_)(s_-b_)(s_-c_)(s_-d_) - a_×b_×c_× d_ × cos^2{a1_/2}}}$$";
        areaTemplate = areaTemplate.replace("a_", a).replace("b_", b);
        areaTemplate = AppUtils.replaceDecimalPlain(semiPerimeter, areaTemplate, "s_", "c_", c);
        areaTemplate = areaTemplate.replace("d_", d);
        AppUtils.appendReplaceConcat(t, "\u00B0", areaTemplate, "a1_", stringBuffer);
        // The area is displayed in yellow, followed by an empty block that acts as a spacer.
        AppUtils.appendDecimalReplaceSuffix(area, "$$ \\cl'yellowclass'{Area = a_}$$", "a_", stringBuffer, "$${}$$");
        stringBuffer.append("$$ \\cl'myclass'{Perimeter = a + b + c + d}$$");
        String perimeterTemplate = "$$ \\cl'myclass'{Perimeter = a_ + b_ + c_ + d_}$$";
        perimeterTemplate = perimeterTemplate.replace("a_", a).replace("b_", b).replace("c_", c);
        // The returned string is needed below: appendReplaceToBuilder receives it together with
        // the p_ template.
        perimeterTemplate = AppUtils.appendReplaceReturnPlain(perimeterTemplate, "d_", d, stringBuffer, perimeter);

        String perimeterDecimal = "$$ \\cl'yellowclass'{Perimeter = p_}$$";
        AppUtils.appendReplaceToBuilder(perimeterDecimal, "p_", perimeterTemplate, stringBuffer, htmlBuilder);
        // Closes the div and html opened in the head string above.
        htmlBuilder.append("</div></html>");
        String finalHtml = htmlBuilder.toString();
        quadrilateralFragment.webView.setVisibility(View.VISIBLE);
        quadrilateralFragment.webView.loadDataWithBaseURL("file:///android_asset/", finalHtml, "text/html", "utf-8", null);

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_quad, container, false);
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        MainActivity mainActivity = (MainActivity) requireActivity();
        adView = (AdView) AppUtils.navigateAndFind(mainActivity, "Quadrilateral", view, R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);
        webView = view.findViewById(R.id.wv);
        // The web client is set up before any content is loaded into the view.
        AppUtils.setDefaultWebClient(webView);
        Button button = (Button) AppUtils.configureWebAndFind(webView, true, true, view, R.id.btn);
        Button reset = view.findViewById(R.id.reset);

        sideOneInput = view.findViewById(R.id.inputValue1);
        sideTwoInput = view.findViewById(R.id.inputValue2);
        sideThreeInput = view.findViewById(R.id.inputValue3);
        sideFourInput = view.findViewById(R.id.inputValue4);
        angleInput = view.findViewById(R.id.inputValue5);
        // The five watchers behave the same: every text change calls clearResult. The reset
        // button's setText("") calls also fire them, which hides an already hidden result again.
        sideOneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                clearResult(QuadrilateralFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sideTwoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                clearResult(QuadrilateralFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sideThreeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                clearResult(QuadrilateralFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sideFourInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                clearResult(QuadrilateralFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        angleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                clearResult(QuadrilateralFragment.this);

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Clears first, then checks the fields top to bottom and stops at the first bad one, so
        // only one field shows an error at a time.
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BigDecimal sideOne, sideTwo, sideThree, sideFour, equalsAngle;
                clearResult(QuadrilateralFragment.this);

                try {
                    // The BigDecimal constructor rejects an empty field or text such as "abc" with
                    // NumberFormatException, which becomes a field error here.
                    sideOne = new BigDecimal(sideOneInput.getText().toString());
                } catch (Exception e) {
                    sideOneInput.setError("Please enter valid value");
                    return;
                }
                // Zero and negative lengths are rejected, e.g. "0" or "-2".
                if (sideOne.compareTo(BigDecimal.ZERO) <= 0) {
                    sideOneInput.setError("Enter value greater than Zero");
                    return;
                }
                try {
                    sideTwo = new BigDecimal(sideTwoInput.getText().toString());
                } catch (Exception e) {
                    sideTwoInput.setError("Please enter valid value");
                    return;
                }
                if (sideTwo.compareTo(BigDecimal.ZERO) <= 0) {
                    sideTwoInput.setError("Enter value greater than Zero");
                    return;
                }
                try {
                    sideThree = new BigDecimal(sideThreeInput.getText().toString());
                } catch (Exception e) {
                    sideThreeInput.setError("Please enter valid value");
                    return;
                }
                if (sideThree.compareTo(BigDecimal.ZERO) <= 0) {
                    sideThreeInput.setError("Enter value greater than Zero");
                    return;
                }
                try {
                    sideFour = new BigDecimal(sideFourInput.getText().toString());
                } catch (Exception e) {
                    sideFourInput.setError("Please enter valid value");
                    return;
                }
                if (sideFour.compareTo(BigDecimal.ZERO) <= 0) {
                    sideFourInput.setError("Enter value greater than Zero");
                    return;
                }
                try {
                    equalsAngle = new BigDecimal(angleInput.getText().toString());
                } catch (Exception e) {
                    angleInput.setError("Please enter valid value");
                    return;
                }
                // The angle sum must be positive and must also pass the compareToInt check against
                // 360, whose error message asks for a value under 360°.
                if (equalsAngle.compareTo(BigDecimal.ZERO) <= 0) {
                    angleInput.setError("Enter value greater than Zero");
                    return;
                } else if (AppUtils.compareToInt(360, equalsAngle) >= 0) {
                    angleInput.setError("please enter less than 360\u00B0");
                    return;
                }
                // Any exception during computation or rendering, such as the NaN case in
                // quadrilateralArea, replaces the solution with a plain message.
                try {
                    BigDecimal area = quadrilateralArea(sideOne, sideTwo, sideThree, sideFour, equalsAngle);
                    BigDecimal perimeter = quadrilateralPerimeter(sideOne, sideTwo, sideThree, sideFour);
                    // toPlainString shows an input such as 1E+2 as 100 instead of in exponent
                    // form.
                    showResult(QuadrilateralFragment.this, sideOne.toPlainString(), sideTwo.toPlainString(),
                            sideThree.toPlainString(), sideFour.toPlainString(), equalsAngle.toPlainString(), area, perimeter);
                } catch (Exception e) {
                    webView.setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);

                }
            }
        });

        // Reset clears the result page, every field and its error marker.
        reset.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                webView.setVisibility(View.GONE);
                webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                sideOneInput.setError(null);
                sideOneInput.setText("");
                sideTwoInput.setError(null);
                sideTwoInput.setText("");
                sideThreeInput.setError(null);
                sideThreeInput.setText("");
                sideFourInput.setError(null);
                sideFourInput.setText("");
                angleInput.setError(null);
                angleInput.setText("");
            }
        });

        return view;
    }
}
