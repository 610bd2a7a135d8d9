/*
 * Collects an ellipse's two semi-axes from two text fields, checks them, and shows the area and an
 * approximate perimeter as formatted math in a WebView. onCreateView wires the views, and its
 * button listener parses and validates both inputs before it computes the area. The button
 * listener then calls ellipsePerimeter and passes both results to showResult, which writes an HTML
 * page of jqmath steps. The fragment's views are shared with the static helpers through public
 * fields, so onCreateView must run before showResult or hideResult is called. Editing either field
 * or pressing reset hides the result through hideResult.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.AppUtils;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class EllipseFragment extends Fragment{

    /**
     * Shared state for the static helpers, which reach it through the fragment argument; it is
     * assigned only in onCreateView, so the helpers throw a NullPointerException before the view
     * exists.
     */
    public WebView resultView;
    public EditText majorInput;
    public EditText minorInput;

    public AdView adView;


    /**
     * Uses Ramanujan's approximation P ≈ π(r1+r2)(1 + 3h/(10+√(4−3h))). For r1=5 and r2=3, h is
     * 0.0625, the fraction is 0.1875/11.95256, which rounds to 0.01569, and P is π·8·1.01569,
     * about 25.52707. The caller must pass values whose sum is non-zero, or the divide throws
     * ArithmeticException.
     */
    public static BigDecimal ellipsePerimeter(BigDecimal r1,BigDecimal r2){
        // The division keeps five decimals with HALF_UP rounding. When both axes are positive, h
        // lies in [0,1); equal axes, a circle, give h = 0.
        BigDecimal h = (r1.subtract(r2)).pow(2).stripTrailingZeros().divide((r1.add(r2)).pow(2).stripTrailingZeros(),5, RoundingMode.HALF_UP).stripTrailingZeros();
        BigDecimal denominator = ((new BigDecimal("4").subtract(((new BigDecimal("3")).multiply(h)).stripTrailingZeros())).stripTrailingZeros());
        // Because h is below 1, 4−3h stays in (1,4], so q falls in (11,12] and the later divide
        // can never hit zero. The square root goes through double, so q carries the exact binary
        // expansion of that double.
        BigDecimal q = new BigDecimal("10").add(new BigDecimal(Math.sqrt(denominator.doubleValue())));
        BigDecimal apperoximateH = h.multiply(new BigDecimal("3")).stripTrailingZeros();
        // The quotient is again fixed at five decimals before 1 is added, so the perimeter's
        // precision is bounded by this step as well as by the ten-digit π.
        BigDecimal mul1 = apperoximateH.divide(q.stripTrailingZeros(), 5, RoundingMode.HALF_UP);
        BigDecimal mul2 = BigDecimal.ONE.add(mul1);
        BigDecimal pi = new BigDecimal("3.1415926535");
        BigDecimal per = pi.multiply((r1.add(r2)).stripTrailingZeros()).multiply(mul2.stripTrailingZeros()).stripTrailingZeros();
        // The result is rounded to five decimals only when it has more than five after trailing
        // zeros are dropped; shorter values keep their exact digits.
        if (per.stripTrailingZeros().scale() > 5) {
            per = per.setScale(5, RoundingMode.HALF_UP);
        }
        per = per.stripTrailingZeros();
        return per;
    }

    /**
     * Builds one HTML page. It shows the inputs, the area, the perimeter formula, the value of h
     * and the substituted perimeter expression, then loads the page into resultView and makes the
     * view visible. r1 and r2 must be numeric strings, because they are parsed again here.
     */
    public static void showResult(EllipseFragment fragment, String r1, String r2,BigDecimal area,BigDecimal perimeter){
        String html1 = "<html>\n" +
                "<body>\n" +
                "<style>div {background-color: black;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 5;margin: 5;}.myclass *{ color:white ;}.yellowclass *{ color:yellow ;}</style>" +
                "<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                "</body><div>";
        StringBuilder sb = AppUtils.newBuilderWith(html1);
        StringBuffer buffer = new StringBuffer();

        // Recomputes h with the same steps and scale as ellipsePerimeter, so the h shown on the
        // page matches the h behind the perimeter value.
        BigDecimal h = (new BigDecimal(r1).subtract(new BigDecimal(r2))).pow(2).stripTrailingZeros().divide((new BigDecimal(r1).add(new BigDecimal(r2))).pow(2).stripTrailingZeros(),5, RoundingMode.HALF_UP).stripTrailingZeros();

        String data = "$$ \\cl'yellowclass'{Here,\\;Major(r1) = r1_, Minor(r2) = r2_}$$";
        // Only the placeholders ending in an underscore are replaced; the bare r1 and r2 in the
        // templates remain as symbol names.
        data = data.replace("r1_",r1);
        data = data.replace("r2_",r2);
        buffer.append(data);

        data = "$$ \\cl'myclass'{Area = r1 × r2 × π = r1_ × r2_ × π}$$";
        BigDecimal area1 = area;
        data = data.replace("r1_",r1);
        data = data.replace("r2_",r2);
        buffer.append(data);

        data = "$$ \\cl'yellowclass'{Area = a_}$$";
        data = data.replace("a_",area1.toPlainString());
        buffer.append(data);

        data = "$$ \\cl'myclass'{Perimeter(P) = π(r1+r2)(1+{3h}/{10+√{4-3h}})}$$";
        buffer.append(data);


        data = "$$ \\cl'myclass'{" +
                "Where ,\\;h = {(r1-r2)^2}/{(r1+r2)^2} = {(r1_-r2_)^2}/{(r1_+r2_)^2}}$$";
        BigDecimal h1 = h;
        data = data.replace("r1_",r1);
        data = data.replace("r2_",r2);
        buffer.append(data);

        data = "$$ \\cl'yellowclass'{h = h_}$$";
        data = data.replace("h_",h1.toPlainString());
        buffer.append(data);


        data = "$$ \\cl'myclass'{" +
                "P = π(r1_+r2_)(1+{3 × h_}/{10+√{4-3 × h_}})}$$";
        BigDecimal per1 = perimeter;
        data = data.replace("r1_",r1);
        data = data.replace("r2_",r2);
        data = data.replace("h_",h1.toPlainString());
        buffer.append(data);

        data = "$$ \\cl'yellowclass'{Perimeter = p_}$$";
        data = data.replace("p_",per1.toPlainString());
        buffer.append(data);
        sb.append(buffer.toString());
        sb.append("</div></html>");
        String  str = sb.toString();
        fragment.resultView.setVisibility(View.VISIBLE);
        // The asset base URL lets the relative mathscribe/ stylesheet and script paths load from
        // the app's assets folder.
        fragment.resultView.loadDataWithBaseURL("file:///android_asset/",str, "text/html", "utf-8", null);

    }

    /**
     * Loading an empty page as well as hiding the view drops the old result, so a stale page
     * cannot reappear if the view is shown again without new content.
     */
    public static void hideResult(EllipseFragment fragment){
        fragment.resultView.setVisibility(View.GONE);
        fragment.resultView.loadDataWithBaseURL("file:///android_asset/","", "text/html", "utf-8", null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ellipse,container,false);
        MainActivity activity = (MainActivity)requireActivity();
        adView = (AdView) AppUtils.navigateAndFind(activity,"Ellipse",view,R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        resultView = view.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(resultView);

        Button button = (Button) AppUtils.configureWebAndFind(resultView,true,true,view,R.id.btn);
        Button reset = view.findViewById(R.id.reset);
        majorInput = view.findViewById(R.id.inputValue1);
        minorInput = view.findViewById(R.id.inputValue2);
        // Any edit to either field hides the current result, so a result that no longer matches
        // the inputs is cleared as soon as the text changes.
        majorInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                hideResult(EllipseFragment.this);
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        minorInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                hideResult(EllipseFragment.this);
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clears the previous result first, so a failed check below leaves nothing on
                // screen.
                hideResult(EllipseFragment.this);
                BigDecimal major = null;
                try{
                    String majorstr = majorInput.getText().toString();
                    // An empty or non-numeric field makes the BigDecimal constructor throw; the
                    // error goes on that field, and the click ends.
                    major = new BigDecimal(majorstr);
                }catch (Exception e){
                    majorInput.setError("Please enter valid value");
                    return;
                }

                BigDecimal minor = null;
                {
                    try{
                        String minorstr = minorInput.getText().toString();
                        minor = new BigDecimal(minorstr);
                    }catch (Exception e){
                        minorInput.setError("Please enter valid value");
                        return;
                    }
                }
                // Equal values pass this check. The size comparison runs before the sign checks,
                // so major = -5 with minor = 2 reports the ordering error, not the zero error.
                if(minor.compareTo(major) > 0){
                    minorInput.setError("Minor should be less than Major");
                    return;
                }

                if(major.compareTo(BigDecimal.ZERO) <= 0){
                    majorInput.setError("Enter value greater than Zero");
                }else if(minor.compareTo(BigDecimal.ZERO) <= 0){
                    minorInput.setError("Enter value greater than Zero");
                }else{
                    try{
                        String majorstr = major.toPlainString();
                        String minorstr = minor.toPlainString();
                        // Area is π·major·minor with ten-digit π. For example, 2 and 5 give
                        // 31.415926535, which has more than five decimals and is rounded to
                        // 31.41593.
                        BigDecimal area = new BigDecimal("3.1415926535");
                        area = area.multiply(major);
                        area = area.multiply(minor);
                        area = area.stripTrailingZeros();
                        if(area.stripTrailingZeros().scale() > 5){
                            area = area.setScale(5, RoundingMode.HALF_UP);
                        }
                        showResult(EllipseFragment.this,majorstr,minorstr,area,ellipsePerimeter(major,minor));

                    }
                    catch (Exception e){
                        // Any exception from the area or perimeter math shows a plain error
                        // message in the result view in place of the formula page.
                        resultView.setVisibility(View.VISIBLE);
                        resultView.loadDataWithBaseURL("file:///android_asset/","something went wrong", "text/html", "utf-8", null);

                    }


                }
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides and empties the result first, then clears each field's error and text.
                resultView.setVisibility(View.GONE);
                resultView.loadDataWithBaseURL("file:///android_asset/","", "text/html", "utf-8", null);
                majorInput.setError(null);
                majorInput.setText("");
                minorInput.setError(null);
                minorInput.setText("");
            }
        });
        return view;
    }

}
