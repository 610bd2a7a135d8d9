/*
 * Computes height, area and perimeter of an isosceles triangle from equal side a and base b and
 * shows a worked solution. The button handler parses both fields as BigDecimal, requires each
 * above zero, asks TriangleCalculator.sumOfAllSides(a, a, b) whether the sides form a triangle,
 * derives the results capped at five decimal places and passes them to showSolution, which renders
 * jqMath markup into the WebView. resetResults hides that WebView and the error text on every edit
 * and before each calculation. The static helpers read the fragment's public view fields, so
 * onCreateView must run first.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.maths.calc.TriangleCalculator;
import app.ui.AppUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class IsoscelesFragment extends Fragment {
    /**
     * These fields are assigned in onCreateView; the static helpers reach webView and errorText
     * through a fragment reference and would throw NullPointerException if called earlier.
     */
    public AdView adView;
    public EditText firstInput,secondInput;
    public TextView errorText;
    public WebView webView;
     @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_iso, container, false);
         final MainActivity mainActivity=(MainActivity) requireActivity();
         mainActivity.getSupportActionBar().setTitle("Isosceles Triangle");

        adView=view.findViewById(R.id.adView);
        AdRequest adRequest= AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        webView= view.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(webView);

        errorText=(TextView)AppUtils.configureWebAndFind(webView,true,true,view,R.id.errorText);

        Button btn=(Button)view.findViewById(R.id.btn);
        Button reset=(Button)view.findViewById(R.id.reset);
         firstInput=(EditText)view.findViewById(R.id.inputValue1);
         firstInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke in either field clears the last solution or error, since it no
                // longer matches the inputs.
                resetResults(IsoscelesFragment.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
         secondInput=(EditText)view.findViewById(R.id.inputValue2);
         secondInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                resetResults(IsoscelesFragment.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears old output before validating, so an early return on bad input leaves
                // nothing stale on screen.
                resetResults(IsoscelesFragment.this);
                BigDecimal side1 = null;
                BigDecimal side2 = null;
                try {
                    // Any parse failure, such as empty or non-numeric text, marks this field and
                    // stops; the base is not read until the side passes.
                    side1= new BigDecimal(firstInput.getText().toString());

                } catch (Exception e) {
                    firstInput.setError("Please enter valid value");
                    return;
                }
                // compareTo is used instead of equals because equals also compares scale, so 0.00
                // would not equal ZERO; zero and negative lengths are rejected here.
                if (side1.compareTo(BigDecimal.ZERO)<=0) {
                    firstInput.setError("Enter value greater than Zero");
                    return;
                }
                try {
                    side2 = new BigDecimal(secondInput.getText().toString());
                } catch (Exception e) {
                    secondInput.setError("Please enter valid value");
                    return;
                }
                if (side2.compareTo(BigDecimal.ZERO)<=0) {
                    secondInput.setError("Enter value greater than Zero");
                    return;
                }
                boolean b=false;
                // sumOfAllSides is called only for its exception, with the equal side passed
                // twice; its return value is discarded, and b becomes true only when no
                // CalculationException is thrown, which is reported as the lengths not forming a
                // triangle.
                try
                {TriangleCalculator.sumOfAllSides(side1,side1,side2);
                b=true;
                }catch (CalculationException exp){
                    errorText.setText("Triangle can't be formed for provided inputs");
                    errorText.setVisibility(View.VISIBLE);
                }
                if(b) {
                    try {
                        // Area is b × h / 2: for a = 5 and b = 6, computeHeight gives sqrt(100 −
                        // 36) / 2 = 4, so area = 6 × 4 / 2 = 12. The division already rounds
                        // HALF_UP to five places, and stripTrailingZeros turns 12.00000 into 12.
                        BigDecimal side3=computeHeight(side1,side2);
                        side3=side2.multiply(side3).divide(new BigDecimal(2),5,
                                RoundingMode.HALF_UP).stripTrailingZeros();
                        side3=decimalPlaces(side3)>5?side3.setScale(5,RoundingMode.HALF_UP):side3;
                        side3=side3.stripTrailingZeros();
                        // Perimeter is 2a + b, e.g. 5 + 5 + 6 = 16; it is rounded only when
                        // decimalPlaces finds more than five digits after the point.
                        BigDecimal ans3=side1.add(side1).add(side2);
                        ans3=decimalPlaces(ans3)>5?ans3.setScale(5,RoundingMode.HALF_UP):ans3;
                        ans3=ans3.stripTrailingZeros();
                        // Height is computed again from the same inputs, so it matches the value
                        // used for the area.
                        BigDecimal t1 = computeHeight(side1,side2);
                       showSolution(IsoscelesFragment.this,side1.toPlainString(), side2.toPlainString(), side3,ans3,t1);
                    } catch (Exception e) {
                        webView.setVisibility(View.VISIBLE);
                        webView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
                    }

                }

            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the fields with setText also fires their TextWatchers, which call
                // resetResults; the explicit calls here additionally drop the input errors.
                webView.setVisibility(View.GONE);
                webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                firstInput.setError(null);
                firstInput.setText("");
                secondInput.setError(null);
                secondInput.setText("");
                errorText.setText("");
                errorText.setError(null);
                errorText.setVisibility(View.GONE);
            }
        });
        return view;
    }

     /**
      * Besides hiding the WebView it loads an empty page, so the old solution is discarded rather
      * than merely hidden.
      */
     public static void resetResults(IsoscelesFragment fragment) {
        fragment.webView.setVisibility(View.GONE);
        fragment.webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
        fragment.errorText.setText("");
        fragment.errorText.setError(null);
        fragment.errorText.setVisibility(View.GONE);

    }
    // height of the triangle: sqrt(4a^2 - b^2) / 2
    public static BigDecimal computeHeight(BigDecimal a,BigDecimal b){
        // Works from 4a² − b²: a = 5 and b = 6 give 100 − 36 = 64.
        BigDecimal temp = new BigDecimal(4).multiply(a).multiply(a);
        // The square root is taken in double, so precision is limited to a double's; a negative
        // radicand yields NaN, and new BigDecimal(NaN) below throws NumberFormatException.
        Double d1 = Math.sqrt(temp.subtract(b.multiply(b)).doubleValue());
        // new BigDecimal(double) takes the exact binary value of the root, so the HALF_UP division
        // to five places is what trims it: sqrt(64) = 8 gives 8 / 2 = 4.
        BigDecimal t1 = new BigDecimal(d1).divide(
                new BigDecimal(2), 5, RoundingMode.HALF_UP).stripTrailingZeros();
        t1=decimalPlaces(t1)>5?t1.setScale(5,RoundingMode.HALF_UP):t1;
        t1=t1.stripTrailingZeros();
        return t1;
    }
    /**
     * Counts digits after the point once trailing zeros are gone: 1.2500 gives 2. Whole numbers
     * can strip to a negative scale, e.g. 100 becomes 1E+2 with scale −2, so negatives are clamped
     * to 0.
     */
    public static int decimalPlaces(BigDecimal number) {
        int decimalPlaces = number.stripTrailingZeros().scale();
        if (decimalPlaces <= 0) {
            decimalPlaces = 0;
        }
        return decimalPlaces;
    }

    /**
     * Builds the solution page: htmlStarter holds the style block and jqMath scripts, sb holds the
     * page and sb1 gathers the formula lines in display order. Each $$...$$ block is display math,
     * and \cl'myclass' or \cl'yellowclass' picks the white or yellow rule from the style block. a_
     * is substituted with String.replace before each helper call while b_ and the result
     * placeholders go to the AppUtils helpers; only the last call receives sb.
     */
    public static void showSolution(IsoscelesFragment fragment, String a, String b, BigDecimal area, BigDecimal perimeter, BigDecimal height){
        String htmlStarter = "<html>\n" +
                "<body>\n" +
                "<style>div {" +
                "background-color: black;" +
                "overflow-x:scroll;" +
                "overflow-y:scroll;" +
                "border: solid red;" +
                "padding: 5;" +
                "margin: 5;" +
                "}" +
                ".myclass *{ color:white ;}" +
                ".yellowclass *{ color:yellow ;}" +
                "</style><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                "</body><div>";
        StringBuilder sb = AppUtils.newBuilderWith(htmlStarter);
        StringBuffer sb1=new StringBuffer();
        // values
        AppUtils.appendReplaceAndSuffix(
                "$$ \\cl'yellowclass'{Here,\\;Side(a) = a_ \\;and\\; Side(b) = b_ }$$".replace("a_", a),
                "b_",b,sb1,"$${}$$");
        // The formula b/4·√(4a² − b²) equals b × h / 2 with h = √(4a² − b²) / 2, the same value
        // computed for area.
        sb1.append("$$ \\cl'myclass'{Area = b/4{\u221A{4a^2 - b^2}}}$$");
        AppUtils.appendReplaceAndSuffix(
                "$$ \\cl'yellowclass'{Area = area_}$$",
                "area_",
                AppUtils.appendReplaceReturnPlain(
                        "$$ \\cl'myclass'{Area = b_/4{\u221A{4 \u00D7 a_^2 - b_^2}}}$$".replace("a_", a),
                        "b_",
                        b,
                        sb1,
                        area),
                sb1,
                "$${}$$");
        AppUtils.appendReplaceAndSuffix(
                "$$ \\cl'yellowclass'{Perimeter = p_}$$",
                "p_",
                AppUtils.appendReplaceReturnPlain(
                        "$$ \\cl'myclass'{Perimeter = 2a + b = 2 \u00D7 a_ + b_}$$".replace("a_", a),
                        "b_",
                        b,
                        sb1,
                        perimeter),
                sb1,
                "$${}$$");
        sb1.append("$$ \\cl'yellowclass'{Height = 1/2{\u221A{4a^2 - b^2}}}$$");
        AppUtils.appendReplaceToBuilder("$$ \\cl'yellowclass'{Height = h_}$$",
                "h_",
                AppUtils.appendReplaceReturnPlain(
                        "$$ \\cl'myclass'{Height = 1/2{\u221A{4 \u00D7 a_^2 - b_^2}}}$$".replace("a_", a),
                        "b_",
                        b,
                        sb1,
                        height),
                sb1,
                sb);
        // Closes the div opened at the end of htmlStarter.
        sb.append("</div></html>");
        fragment.webView.setVisibility(View.VISIBLE);
        // The asset base URL lets the relative mathscribe/ paths to the jqMath stylesheet and
        // scripts resolve from the app's assets.
        fragment.webView.loadDataWithBaseURL("file:///android_asset/",sb.toString(),"text/html","utf-8",null);
    }

}
