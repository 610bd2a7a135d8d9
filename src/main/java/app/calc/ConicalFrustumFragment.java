/*
 * Computes the total surface area, lateral area and volume of a conical frustum from two radii and
 * a height, and shows the working as jqMath markup in a WebView. The submit listener parses and
 * checks the three inputs, then calls lateralArea, volume and CircleFragment.circleArea and passes
 * the plain-string results to showResult, which builds the HTML. The webview field is shared:
 * clearResult, the reset listener, the error path and showResult all write to it. Each input edit
 * hides it, so a stale result is not left on screen.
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

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.ui.AppUtils;
import app.math.MatrixOperations;

public class ConicalFrustumFragment extends Fragment {

    public EditText radiusInput;
    public EditText radiusInput2;
    public EditText heightInput;
    public AdView complexadview;
    /**
     * Set to GONE with a blank page while there is no result; made visible only by showResult or
     * by the error path in the submit listener.
     */
    public WebView webview;

    public ConicalFrustumFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,
                              Bundle savedInstanceState) {

        View view =  inflater.inflate(R.layout.fragment_tcone, container, false);
        MainActivity activity = (MainActivity) requireActivity();

        // navigateAndFind receives the activity, the title text, the inflated view and the ad
        // view's id; its return value is cast to AdView and given the request built below.
        complexadview = (AdView) AppUtils.navigateAndFind(activity,"Conical Frustum", view,R.id.adView);

        AdRequest adRequestl = AppUtils.buildAdRequest();
        complexadview.loadAd(adRequestl);
        webview = view.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(webview);

        // The submit button is obtained through configureWebAndFind, which also receives the
        // webview and two true flags.
        Button submitbtn = (Button) AppUtils.configureWebAndFind(webview, true, true,view,R.id.btn);
        Button resetbtn =  view.findViewById(R.id.reset);

        radiusInput =  view.findViewById(R.id.inputValue1);
        radiusInput2 =  view.findViewById(R.id.inputValue2);
        heightInput =  view.findViewById(R.id.inputValue3);

        radiusInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {clearResult();}
            public void afterTextChanged(Editable s) {}
        });

        radiusInput2.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {clearResult();}
            public void afterTextChanged(Editable s) {}
        });

        heightInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {clearResult();}
            public void afterTextChanged(Editable s) {}
        });

        submitbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clearResult();

                BigDecimal radius;
                BigDecimal radius2;
                BigDecimal height;

                // Each field is parsed in turn and the handler returns at the first failure, so at
                // most one field shows an error per press; empty or non-numeric text makes the
                // BigDecimal constructor throw.
                try {
                     radius = new BigDecimal(radiusInput.getText().toString());
                }
                catch(Exception e) {
                    radiusInput.setError("Please enter valid value");return;
                }

                try {
                     radius2 = new BigDecimal(radiusInput2.getText().toString());
                }
                catch(Exception e) {
                    radiusInput2.setError("Please enter valid value");return;
                }

                try {
                     height = new BigDecimal(heightInput.getText().toString());
                }
                catch(Exception e) {
                    heightInput.setError("Please enter valid value");return;
                }

                // Sign checks run only after all three values parse, again stopping at the first
                // bad field; zero counts as invalid, so a radius of 0 is rejected.
                if(radius.compareTo( BigDecimal.ZERO) <= 0)
                {
                    radiusInput.setError("Enter value greater than Zero");
                    return;
                }
                if(radius2.compareTo( BigDecimal.ZERO) <= 0)
                {
                    radiusInput2.setError("Enter value greater than Zero");
                    return;
                }
                if(height.compareTo( BigDecimal.ZERO) <= 0)
                {
                    heightInput.setError("Enter value greater than Zero");
                    return;
                }

                // Total surface area is the two face areas plus the lateral area, passed through
                // roundResult; for r1=4, r2=1, h=4 the lateral part is π·5·5. lateralArea is
                // evaluated twice, once inside this sum and once for its own displayed line.
                try {
                    ConicalFrustumFragment.showResult(ConicalFrustumFragment.this,
                            radius.toPlainString(),
                            radius2.toPlainString(), height.toPlainString(),
                            MatrixOperations.roundResult(CircleFragment.circleArea(radius).add(CircleFragment.circleArea(radius2))
                                    .add( lateralArea(radius,radius2,height)).stripTrailingZeros()).toPlainString(),
                            lateralArea(radius,radius2,height).toPlainString(),
                            volume(radius,radius2,height).toPlainString());
                }
                catch (Exception e)
                {
                    // Any exception from the arithmetic or the HTML building replaces the output
                    // with a plain message instead of escaping the click handler.
                    webview.setVisibility(View.VISIBLE);
                    webview.loadDataWithBaseURL("file:///android_asset/","something went wrong","text/html", "utf-8",null);
                }


            }
        });

        // Hides and blanks the webview, then clears each field's error and text.
        resetbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                webview.setVisibility(View.GONE);
                webview.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                radiusInput.setError(null);
                radiusInput.setText("");
                radiusInput2.setError(null);
                radiusInput2.setText("");
                heightInput.setError(null);
                heightInput.setText("");

            }
        });

        return view;
    }

    /**
     * Both hides the webview and loads an empty page into it, so a result disappears as soon as
     * any input changes.
     */
    private void clearResult() {
        webview.setVisibility(View.GONE);
        webview.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
    }

    /**
     * Static, so it reaches the webview through the fragment passed as obj. Builds one page: a
     * header with styles and the jqMath scripts, then blocks for surface area, lateral area and
     * volume, each giving the symbolic formula, the formula with the numbers put in, and the
     * result line.
     */
    public static void showResult(ConicalFrustumFragment obj, String radius1, String radius2, String height, String surfacearea, String lateralarea, String volume) {

        StringBuilder strBuilder = AppUtils.newBuilderWith("<html>\n" +
                "<body>\n" +
                "<style>div {background-color: black;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 5;margin: 5;}.myclass *{ color:white ;}.yellowclass *{ color:yellow ;}</style>" +
                "<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                "</body><div>");

        StringBuffer strPartBuffer  = new StringBuffer();
        // Placeholders end in an underscore so the plain symbol names survive: in "r1 = r1_" only
        // r1_ is replaced, giving "r1 = 4" for radius1 "4". The \cl'yellowclass' and \cl'myclass'
        // wrappers select the yellow and white colours from the style block.
        strPartBuffer
                .append("$$ \\cl'yellowclass'{Here,\\;r1 = r1_ , r2=r2_,h =h_}$$"
                        .replace("r1_", radius1)
                        .replace("r2_", radius2)
                        .replace("h_", height))
                    .append("$$ \\cl'myclass'{Surface \\;Area = π(r1^2+r2^2)+ π(r1+r2)√{(r1-r2)^2+h^2}}$$")
                    .append("$$ \\cl'myclass'{= π(r1_^2+r2_^2)+ π(r1_+r2_)√{(r1_-r2_)^2+h_^2}}$$"
                        .replace("r1_", radius1).replace("r2_", radius2).replace("h_", height))
                    .append("$$ \\cl'yellowclass'{Surface \\;Area =  sa_}$$".replace("sa_",surfacearea));

        strPartBuffer.
                append("$$ \\cl'myclass'{Lateral \\;Area = π(r1+r2)√{(r1-r2)^2+h^2}}$$"
                        .replace("r1_", radius1)
                        .replace("r2_", radius2)
                        .replace("h_", height))
                    .append("$$ \\cl'myclass'{= π(r1_+r2_)√{(r1_-r2_)^2+h_^2}}$$"
                            .replace("r1_", radius1).replace("r2_", radius2).replace("h_", height))
                .append("$$ \\cl'yellowclass'{Lateral \\;Area =  la_}$$".replace("la_",lateralarea));



        strPartBuffer.append("$$ \\cl'myclass'{Volume =  {1}/3πh(r1^2+r1r2+r2^2)}$$")
                .append("$$ \\cl'myclass'{ = {1}/3π×h_(r1_^2+r1_×r2_+r2_^2)}$$"
                        .replace("r1_", radius1).replace("r2_", radius2).replace("h_", height))
                .append("$$ \\cl'yellowclass'{Volume =  v_}$$".replace("v_",volume));

        strBuilder.append(strPartBuffer).append("</div></html>");
        obj.webview.setVisibility(View.VISIBLE);

        // The asset base URL lets the relative mathscribe/ stylesheet and script paths load from
        // files bundled in the app's assets.
        obj.webview.loadDataWithBaseURL("file:///android_asset/", strBuilder.toString(), "text/html", "utf-8", null);

    }

    // h/3 × (A1 + A2 + √(A1·A2)), where A1 and A2 are the areas of the two circular faces
    public static BigDecimal volume(BigDecimal r1, BigDecimal r2, BigDecimal h) {
        // r1r2 here is the product of the two face areas, not of the radii. For face areas 4 and 9
        // its root is √36 = 6, and with h=3 the result is 3·(4+9+6)/3 = 19.
        BigDecimal r1sqib =  CircleFragment.circleArea(r1);
        BigDecimal r2sqib =  CircleFragment.circleArea(r2);
        BigDecimal r1r2 = r1sqib.multiply(r2sqib).stripTrailingZeros();
        // The square root is taken in double, so only double precision survives; new
        // BigDecimal(double) keeps the exact binary value, and stripTrailingZeros removes only
        // trailing zeros.
        BigDecimal r1r2sqrt =  new BigDecimal(
                Math.sqrt(r1r2.doubleValue())
        ).stripTrailingZeros();
        // The sum times h is handed to AppUtils.divideStripToDecimal with divisor 3, the value 5
        // and HALF_UP rounding.
        return AppUtils.divideStripToDecimal(h.multiply(
               ( r1sqib.add(r2sqib).add(r1r2sqrt))), new BigDecimal(3), 5, RoundingMode.HALF_UP);
    }
    // π(r1 + r2)√((r1 - r2)² + h²)
    public static BigDecimal lateralArea(BigDecimal r1, BigDecimal r2, BigDecimal h) {

        // Worked trace for r1=4, r2=1, h=4: r1+r2 = 5, (r1-r2)² = 9, 9+16 = 25, √25 = 5.
        BigDecimal r1r2 = r1.add(r2);
        BigDecimal r1_2_sq = r1.subtract(r2).pow(2);

        BigDecimal r1_2_h= r1_2_sq.add(h.pow(2));
        // As in volume, the root goes through double, so very large or very precise inputs keep
        // only double precision here.
        BigDecimal r1_r2sqrt =  new BigDecimal(
                Math.sqrt(r1_2_h.doubleValue())
        ).stripTrailingZeros();
        // 3.1415926535 serves as π; for the trace above the product before roundResult is
        // 3.1415926535·5·5 = 78.5398163375.
        return MatrixOperations.roundResult(new BigDecimal("3.1415926535").multiply(r1r2).multiply(r1_r2sqrt).stripTrailingZeros());
    }

}
