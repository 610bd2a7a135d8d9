/*
 * Computes the surface area and volume of an ellipsoid from three axis lengths a, b and c, and
 * shows the working as typeset formulas in a WebView. The click handler parses the three fields
 * and checks that each is positive. It then passes their plain strings and the two computed values
 * to showResult, which builds an HTML page that uses jqmath scripts from the app's assets and
 * loads it into the WebView. The views are kept in public fields so that the static helpers
 * clearResult and showResult can reach them through the fragment they are given. Editing any field
 * or pressing reset hides the page.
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
import app.math.MatrixOperations;
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class EllipsoidFragment extends Fragment {
    public EditText axisAInput;
    public EditText axisBInput;
    public EditText axisCInput;

    public WebView resultView;

    public AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ellipsoid, container, false);

        // The helper receives the activity, the page label "Ellipsoid", the inflated view and the
        // ad id, and it returns the ad view that the request is then loaded into.
        adView = (AdView) AppUtils.navigateAndFind((MainActivity)requireActivity(), "Ellipsoid", v, R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        resultView = v.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(resultView);
        // The WebView is set up and the calculate button is found in one helper call; clearResult
        // and showResult both rely on resultView being assigned before any click can arrive.
        final Button btn = (Button)AppUtils.configureWebAndFind(resultView, true, true, v, R.id.btn);
        final Button reset = v.findViewById(R.id.reset);

        axisAInput = v.findViewById(R.id.inputValue1);
        axisBInput = v.findViewById(R.id.inputValue2);
        axisCInput = v.findViewById(R.id.inputValue3);

        // Each of the three watchers hides the result on any edit, so a page built from old values
        // is not left on screen.
        axisAInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                clearResult(EllipsoidFragment.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        axisBInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                clearResult(EllipsoidFragment.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        axisCInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                clearResult(EllipsoidFragment.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });



        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old page is hidden first, so if validation stops early, no result from an
                // earlier click stays visible.
                clearResult(EllipsoidFragment.this);
                BigDecimal axisA;
                try {
                    String inputA = axisAInput.getText().toString();
                    // Empty or non-numeric text makes the BigDecimal constructor throw. Fields are
                    // checked in the order A, B, C, and only the first bad one gets an error mark.
                    axisA = new BigDecimal(inputA);

                }catch (Exception e){
                    axisAInput.setError("Please enter valid value");
                    return;
                }

                BigDecimal axisB;
                try {
                    String inputB = axisBInput.getText().toString();
                    axisB = new BigDecimal(inputB);

                }catch (Exception e){
                    axisBInput.setError("Please enter valid value");
                    return;
                }

                BigDecimal axisC;
                try {
                    String inputC = axisCInput.getText().toString();
                    axisC = new BigDecimal(inputC);

                }catch (Exception e){
                    axisCInput.setError("Please enter valid value");
                    return;
                }


                // Zero and negative lengths are rejected only after all three fields have parsed,
                // so a parse error on a later field takes priority over a sign error on an earlier
                // one.
                if(axisA.compareTo(BigDecimal.ZERO) <= 0){
                    axisAInput.setError("Enter value greater than Zero");
                    return;
                }

                if(axisB.compareTo(BigDecimal.ZERO) <= 0){
                    axisBInput.setError("Enter value greater than Zero");
                    return;
                }

                if(axisC.compareTo(BigDecimal.ZERO) <= 0){
                    axisCInput.setError("Enter value greater than Zero");
                    return;
                }

                // Both results are computed inside this try. An overflow in surfaceArea, where
                // Math.pow returns infinity and new BigDecimal(double) throws, shows the fallback
                // text instead.
                try {
                    showResult(EllipsoidFragment.this, axisA.toPlainString(), axisB.toPlainString(), axisC.toPlainString(),
                            surfaceArea(axisA,axisB,axisC).toPlainString(), volume(axisA,axisB,axisC).toPlainString());
                }catch (Exception e){
                    resultView.setVisibility(View.VISIBLE);
                    resultView.loadDataWithBaseURL("file:///android_asset/","something went wrong",
                            "text/html", "utf-8",null);

                }

            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultView.setVisibility(View.GONE);
                resultView.loadDataWithBaseURL("file:///android_asset/", "",
                        "text/html", "utf-8", null);
                axisAInput.setError(null);
                axisAInput.setText("");
                axisBInput.setError(null);
                axisBInput.setText("");
                axisCInput.setError(null);
                axisCInput.setText("");
            }
        });

        return v;
    }

    /**
     * Hides the WebView and loads an empty page, so an old result stays neither visible nor in the
     * view's content.
     */
    public static void clearResult(EllipsoidFragment fragment){
        fragment.resultView.setVisibility(View.GONE);
        fragment.resultView.loadDataWithBaseURL("file:///android_asset/", "",
                "text/html", "utf-8", null);
    }

    /**
     * Uses the approximation 4π(((ab)^p + (bc)^p + (ca)^p)/3)^(1/p) with p = 1.6. For a = b = c =
     * 1, each term is 1, the mean is 1, 1^0.625 = 1, and the result is 4 × 3.1415926535 =
     * 12.566370614 before roundResult.
     */
    public static BigDecimal surfaceArea(BigDecimal aReal, BigDecimal b, BigDecimal c) {
        final double p = 1.6;

        // The products are exact in BigDecimal, but each is converted to double here because
        // Math.pow only works on doubles, so very large or very precise inputs lose digits.
        Double aDouble = aReal.multiply(b).doubleValue();

        Double b2 = b.multiply(c).doubleValue();

        Double c2 = c.multiply(aReal).doubleValue();


        // new BigDecimal(double) keeps the double's full binary expansion, which is why each power
        // is stripped of trailing zeros.
        BigDecimal a2Bd = new BigDecimal(Math.pow(aDouble, p)).stripTrailingZeros();


        BigDecimal b2Bd = new BigDecimal(Math.pow(b2, p)).stripTrailingZeros();


        BigDecimal c2Bd = new BigDecimal(Math.pow(c2, p)).stripTrailingZeros();

        BigDecimal abc = a2Bd.add(b2Bd);
        abc = abc.add(c2Bd);
        // The sum is divided with MathContext.DECIMAL64, which gives 16 significant digits and
        // avoids the ArithmeticException that an exact division by 3 could throw.
        abc = abc.divide(new BigDecimal(3), MathContext.DECIMAL64);
        abc = abc.stripTrailingZeros();

        // 1 / 1.6 at scale 5 is 0.62500, which is stripped to 0.625 and used as the outer
        // exponent.
        BigDecimal p2 = BigDecimal.ONE.divide(new BigDecimal(p), 5, RoundingMode.HALF_UP);
        p2 = p2.stripTrailingZeros();

        abc = new BigDecimal(Math.pow(abc.doubleValue(), p2.doubleValue()));
        abc = abc.stripTrailingZeros();


        abc = new BigDecimal("3.1415926535").multiply(new BigDecimal(4)).multiply(abc);
        abc = abc.stripTrailingZeros();

        abc = MatrixOperations.roundResult(abc);

        return abc;
    }

    /**
     * The page is assembled from two buffers: sb holds the header with styles and scripts, and sb2
     * collects one $$-delimited jqmath line per step of the working.
     */
    public static void showResult(EllipsoidFragment fragment, String axisA, String axisB, String axisC, String surfaceArea, String volume){
        StringBuilder sb = AppUtils.newBuilderWith("<html>\n" +
                "<body>\n" +
                "<style>div {background-color: black;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 5;margin: 5;}.myclass *{ color:white ;}.yellowclass *{ color:yellow ;}</style>" +
                "<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                "</body><div>");

        StringBuffer sb2 = new StringBuffer();

        String s1 = "$$ \\cl'yellowclass'{Here,\\;a = a_ , b=b_,c =c_}$$";

        // Placeholders are swapped with String.replace. The axis values are plain decimal strings,
        // so they cannot contain a placeholder themselves.
        s1 = s1.replace("a_", axisA).replace("b_",axisB);

        AppUtils.appendReplaceAndSuffix(s1,"c_",axisC,sb2,"$$ \\cl'myclass'{Surface \\;Area =}$$");

        s1 = "$$ \\cl'myclass'{4π({(ab)^(1.6) + (bc)^(1.6) + (ca)^(1.6)}/3) ^ ({1/{1.6}})}$$";

        sb2.append(s1);

        s1 = "$$ \\cl'myclass'{ = 4π({(a_×b_)^(1.6) + (b_×c_)^(1.6) + (c_×a_)^(1.6)}/3) ^ ({1/{1.6}})}$$";

        s1 = s1.replace("a_", axisA).replace("b_",axisB).replace("c_",axisC);

        // The result templates are kept apart from the a_ replacements because "sa_" contains
        // "a_", which those replacements would otherwise change.
        AppUtils.appendThenReplace(sb2,s1,"$$ \\cl'yellowclass'{Surface \\;Area =  sa_}$$","sa_",surfaceArea);

        s1 = "$$ \\cl'myclass'{Volume =  {4}/3πabc = {4}/3π ×a_ × b_ × c_}$$";

        s1 = s1.replace("a_", axisA).replace("b_",axisB).replace("c_",axisC);

        // Appends the volume lines, then the closing tags, and yields the whole page
        String html = AppUtils.appendTwoToBuilder(sb,
                AppUtils.appendThenReplace(sb2,s1,"$$ \\cl'yellowclass'{Volume =  v_}$$","v_",volume),
                "</div></html>");


        fragment.resultView.setVisibility(View.VISIBLE);
        fragment.resultView.loadDataWithBaseURL("file:///android_asset/",html,"text/html", "utf-8",null);
    }

    /**
     * Computes 4/3·π·abc with π cut to ten decimals. For a = b = c = 1, the product is
     * 12.566370614, and this is divided by 3 with scale 5 and HALF_UP passed to the helper.
     */
    public static BigDecimal volume(BigDecimal a, BigDecimal b, BigDecimal c) {

        // Multiplying BigDecimals is exact, so no precision is lost before the single rounding
        // step in the division.
        BigDecimal abc = a.multiply(b).multiply(c);

        abc = new BigDecimal("3.1415926535").multiply(new BigDecimal(4)).multiply(abc);

        BigDecimal three = new BigDecimal(3);

        return AppUtils.divideStripToDecimal(abc,three,5, RoundingMode.HALF_UP);

    }
}
