/*
 * Computes the area and perimeter of a circular segment from a radius and an angle in degrees, and
 * shows the worked formulas as jqMath in a WebView. onCreateView stores the view fields, and the
 * static hideResult and showResult helpers reach them through the fragment passed in, so those
 * helpers only work after the view exists. Every edit and every calculate click hides the result
 * first. The click then checks the inputs one at a time and stops at the first error. If all pass,
 * it calls sectorArea and sectorPerimeter, which reuse SectorFragment's sector area and arc length
 * and cap their results at five decimals.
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

public class SegmentFragment extends Fragment {

    /**
     * These public fields are what the static helpers use; they are null until onCreateView has
     * run.
     */
    public WebView webView;
    public EditText radiusInputText;
    public EditText angleInputText;
    public AdView adView;

    public SegmentFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_segment, container, false);

        // The ad view is found through AppUtils with the screen title "Segment". The cast requires
        // the fragment's activity to be a MainActivity.
        adView = (AdView) AppUtils.navigateAndFind((MainActivity) requireActivity(),"Segment",view,R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        webView = (WebView) view.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(webView);
        Button calculateBtn = (Button)AppUtils.configureWebAndFind(webView,true,true,view,R.id.btn);
        Button resetBtn = (Button)view.findViewById(R.id.reset);

        radiusInputText=(EditText)view.findViewById(R.id.inputValue1);
        angleInputText=(EditText)view.findViewById(R.id.inputValue2);



        angleInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Any edit to either field hides and blanks the result through hideResult; the
                // radius watcher below does the same.
                hideResult(SegmentFragment.this);

            }


            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        radiusInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                hideResult(SegmentFragment.this);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        calculateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hiding first means every early return below leaves no old result showing.
                hideResult(SegmentFragment.this);

                String radius= null;
                BigDecimal radiusBigDecimal=null;
                // Each field is parsed on its own, and the method returns at the first failure, so
                // at most one field is marked per click.
                try{
                    radius = radiusInputText.getText().toString();
                    radiusBigDecimal = new BigDecimal(radius);
                } catch (Exception e) {
                    radiusInputText.setError("Please enter valid value");
                    return;
                }

                String angle= null;
                BigDecimal angleBigDecimal=null;
                try{
                    angle = angleInputText.getText().toString();
                    angleBigDecimal = new BigDecimal(angle);
                } catch (Exception e) {
                    angleInputText.setError("Please enter valid value");
                    return;
                }


                // Checks run in this order: the 360 rule through AppUtils.compareToInt, then
                // radius > 0, then angle > 0; zero and negative values fail the last two.
                if (AppUtils.compareToInt( 360,angleBigDecimal)>0) {
                    angleInputText.setError("Please enter value less than 360");
                    return;
                }

                if (radiusBigDecimal.compareTo(BigDecimal.ZERO) <= 0) {
                    radiusInputText.setError("Enter value greater than Zero");
                    return;
                }

                if (angleBigDecimal.compareTo(BigDecimal.ZERO) <= 0) {
                    angleInputText.setError("Enter value greater than Zero");
                    return;
                }


                // Errors in the math show a plain message instead of crashing; for example, new
                // BigDecimal(double) throws NumberFormatException on a NaN or infinite value.
                try {
                    final BigDecimal sa = sectorArea(radiusBigDecimal, angleBigDecimal);
                    final BigDecimal perim = sectorPerimeter(radiusBigDecimal, angleBigDecimal);
                    showResult(SegmentFragment.this, radiusBigDecimal.toPlainString(), angleBigDecimal.toPlainString(), sa,perim);
                } catch (Exception e) {
                    webView.setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
                }

            }
        });

        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset hides and blanks the page like hideResult, then clears errors and text;
                // setText also fires the watchers, which hide the result again.
                webView.setVisibility(View.GONE);

                String s = "";
                webView.loadDataWithBaseURL("file:///android_asset/", s, "text/html", "utf-8", null);

                radiusInputText.setError(null);
                radiusInputText.setText("");

                angleInputText.setError(null);
                angleInputText.setText("");
            }
        });

        return view;

    }


    /**
     * Although static, this needs a created view, because webView must already be set.
     */
    public static void hideResult(SegmentFragment segmentFragment) {
        segmentFragment.webView.setVisibility(View.GONE);
        String s = "";
        segmentFragment.webView.loadDataWithBaseURL("file:///android_asset/",s, "text/html", "utf-8", null);
    }

    /**
     * The page is the head with its styles and jqMath scripts, then the formula lines gathered in
     * sb2 inside a div, then the closing tail; myclass lines show white and yellowclass lines
     * yellow on the black div.
     */
    public static void showResult(SegmentFragment segmentFragment, String radius, String angle, BigDecimal sa, BigDecimal perim) {
        String head = "<html>\n" +
                "<body>\n" +
                "<style>div {background-color: black;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 5;margin: 5;}.myclass *{ color:white ;}.yellowclass *{ color:yellow ;}</style>" +
                "<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body>" +
                "<div>";
        StringBuilder sb = AppUtils.newBuilderWith(head);


        StringBuffer sb2 = new StringBuffer();
        // The radius text goes in with String.replace, while the θ_ placeholder is passed to
        // AppUtils.appendReplaceConcat along with the angle and a degree sign.
        String str1 = "$$ \\cl'yellowclass'{Here,\\;Radius(r) = r_, Angle(θ) = θ_}$$".replace("r_", radius);
        AppUtils.appendReplaceConcat(angle, "°", str1, "θ_", sb2);
        sb2.append("$$ \\cl'myclass'{Area = Area\\;of\\;Sector - Area\\;of\\;triangle(ΔABC)}$$");
        sb2.append("$$ \\cl'myclass'{Area = (πr^2 × {θ}/360°) - ({1}/2r^2sinθ)}$$");
        String str2 = "$$ \\cl'myclass'{Area = (πr^2 × {θ_}/360°) - ({1}/2 × r_^2 × sinθ_)}$$".replace("r_", radius);
        AppUtils.appendReplaceConcat(angle, "°", str2, "θ_", sb2);
        AppUtils.appendDecimalReplaceSuffix(sa, "$$ \\cl'yellowclass'{Area = a_}$$", "a_", sb2, "$$ \\cl'myclass'{Perimeter = Arc\\;Perimeter + Chord(BC)}$$");
        AppUtils.appendDecimalReplacedPlain(perim, "$$ \\cl'myclass'{Perimeter = 2πr× {θ}/360° + 2rsin({θ}/2)}$$", "p_", sb2);
        String str3 = "$$ \\cl'myclass'{Perimeter = 2 × π × r_ × {θ_}/360° + 2 × r_ × sin({θ_}/2)}$$";
        str3 = str3.replace("r_", radius);
        AppUtils.appendReplaceConcat(angle, "°", str3, "θ_", sb2);
        sb2.append("$$ \\cl'yellowclass'{Perimeter = p_}$$".replace("p_", perim.toPlainString()));

        String tail = "</div></html>";
        String html = sb.append(sb2.toString()).append(tail).toString();

        segmentFragment.webView.setVisibility(View.VISIBLE);
        // The relative mathscribe paths in the head resolve against the asset base URL.
        segmentFragment.webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
    }

    // Segment area: sector area minus the triangle area r^2 * sin(angle) / 2
    public static BigDecimal sectorArea(BigDecimal radius, BigDecimal angle) {

        // The sector part comes from SectorFragment. Only the triangle term is computed here.
        final BigDecimal sa = SectorFragment.sectorArea(radius, angle);

        // r² feeds the triangle term r²·sin(θ)/2; Math.sin works in radians, so the degrees are
        // converted first, and the sine has only double precision.
        BigDecimal value = radius.multiply(radius);
        double sinAngle = Math.sin(Math.toRadians(angle.doubleValue()));

        // new BigDecimal(double) keeps the full binary expansion of the sine, and the division
        // rounds the triangle area to five places. For example, r = 2 and θ = 90 give 4 × 1 / 2 =
        // 2, which is then taken off the sector area.
        final BigDecimal triangleArea = value.multiply(new BigDecimal(sinAngle)).divide(new BigDecimal(2), 5, RoundingMode.HALF_UP).stripTrailingZeros();

        BigDecimal sub = sa.subtract(triangleArea).stripTrailingZeros();

        // stripTrailingZeros can give a negative scale, such as −2 for 1E+2, so it is clamped to
        // 0; only values with more than five decimals are rounded, e.g. 1.2345678 becomes 1.23457.
        final int scale = sub.stripTrailingZeros().scale();

        // at most 5 decimal places
        return ((scale>0 ? scale:0) >5 ? sub.setScale(5,RoundingMode.HALF_UP):sub).stripTrailingZeros() ;

    }



    // Segment perimeter: arc length plus the chord 2 * r * sin(angle / 2)
    public static BigDecimal sectorPerimeter(BigDecimal radius, BigDecimal angle) {

        // Half the angle is taken at five places before the sine: 90 becomes 45.00000 with sin ≈
        // 0.70711, so r = 2 gives a chord of about 2.82843.
        final BigDecimal ba = angle.divide(new BigDecimal(2), 5, RoundingMode.HALF_UP);
        double sinHalfAngle = Math.sin(Math.toRadians(ba.doubleValue()));
        final BigDecimal sinHalf = new BigDecimal(sinHalfAngle).stripTrailingZeros();

        final BigDecimal chord = new BigDecimal(2).multiply(radius).multiply( sinHalf );
        // The arc length comes from SectorFragment, and the chord is added without rounding;
        // rounding happens only in the return.
        final BigDecimal al = SectorFragment.arcLength(radius, angle);
        final BigDecimal sp = al.add(chord).stripTrailingZeros();

        // The same scale clamp and five-place cap as in sectorArea apply here.
        final int scale = sp.stripTrailingZeros().scale();

        // at most 5 decimal places
        return ((scale>0 ? scale:0) >5 ? sp.setScale(5,RoundingMode.HALF_UP):sp).stripTrailingZeros() ;
    }
}
