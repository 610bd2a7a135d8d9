/*
 * Computes the area and perimeter of a circular sector from a radius and an angle in degrees, and
 * shows the worked formulas as jqMath HTML in a WebView. The calculate handler parses and
 * validates both inputs, calls sectorArea and sectorPerimeter, then passes the values to
 * showResult. Any edit to either input, and the reset button, hide the page, so a shown result
 * matches the current inputs. The math helpers are static, use pi to ten decimals and round
 * intermediate results to five places.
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

public class SectorFragment extends Fragment {

    public AdView adView;
    public WebView webView;
    public EditText radiusInput, angleInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sector, container, false);

        MainActivity activity = (MainActivity) requireActivity();
        adView = (AdView) AppUtils.navigateAndFind(activity, "Sector", view, R.id.adView);

        final AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        webView = view.findViewById(R.id.wv);

        AppUtils.setDefaultWebClient(webView);

        final Button calculate = (Button) AppUtils.configureWebAndFind(webView, true, true, view, R.id.btn);
        final Button reset = view.findViewById(R.id.reset);
        radiusInput = view.findViewById(R.id.inputValue1);
        angleInput = view.findViewById(R.id.inputValue2);

        // Both inputs use the same watcher behaviour: any keystroke hides the shown result.
        angleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    clearResult(SectorFragment.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        radiusInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                clearResult(SectorFragment.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //clear previous result
                clearResult(SectorFragment.this);

                BigDecimal radius, angle;

                // Unparseable or empty text throws NumberFormatException, which is reported on the
                // field itself. The angle is not parsed until the radius is valid.
                try {
                    radius = new BigDecimal(radiusInput.getText().toString());
                } catch (Exception e) {
                    radiusInput.setError("Please enter valid value");

                    return;
                }

                try {
                    angle = new BigDecimal(angleInput.getText().toString());
                } catch (Exception e) {
                    angleInput.setError("Please enter valid value");

                    return;
                }

                if(AppUtils.compareToInt(360, angle) > 0) {
                    angleInput.setError("Please enter value less than 360");
                    return;
                }

                // Zero and negative values are rejected; a zero angle would also make the
                // 360/angle division in the helpers fail.
                if(radius.compareTo(BigDecimal.ZERO) <= 0) {
                    radiusInput.setError("Enter value greater than Zero");
                    return;
                }
                if(angle.compareTo(BigDecimal.ZERO) <= 0) {
                    angleInput.setError("Enter value greater than Zero");
                    return;
                }

                // Arithmetic failures from the helpers are caught here and shown as a plain
                // message instead of formulas.
                try {
                    BigDecimal area = sectorArea(radius, angle);
                    BigDecimal perimeter = sectorPerimeter(radius, angle);

                    showResult(SectorFragment.this, radius.toPlainString(), angle.toPlainString(), area, perimeter);
                } catch (Exception e) {
                    webView.setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
                }

            }

        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.setVisibility(View.GONE);
                webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);

                radiusInput.setError(null);
                radiusInput.setText("");
                angleInput.setError(null);
                angleInput.setText("");
            }
        });

        return view;
    }


    public static void showResult(SectorFragment sectorFragment, String radius, String angle, BigDecimal area, BigDecimal perimeter) {

        // The fixed header styles the result box with white (myclass) and yellow (yellowclass)
        // text, and loads jqMath from the asset folder so the $$ blocks render as formulas.
        StringBuilder mathTex = AppUtils.newBuilderWith("<html>\n<body>\n" +
                "<style>div {background-color: black;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 5;margin: 5;}.myclass *{ color:white ;}.yellowclass *{ color:yellow ;}</style>" +
                "<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                "</body><div>");

        StringBuffer mathTex1 = new StringBuffer();
        // The radius is inserted with String.replace before the template reaches the AppUtils
        // helper, which is given the angle, the degree sign and the θ_ placeholder.
        AppUtils.appendReplaceConcat(angle, "°", "$$ \\cl'yellowclass'{Here,\\;Radius(r) = r_, Angle(θ) = θ_}$$".replace("r_", radius), "θ_", mathTex1);


        // The general formula goes first, then the same formula with the input values.
        mathTex1.append("$$ \\cl'myclass'{Area = (πr^2 × {θ}/360°)}$$");
        AppUtils.appendReplaceConcat(angle, "°", "$$ \\cl'myclass'{Area = (πr^2 × {θ_}/360°)}$$".replace("r_", radius), "θ_", mathTex1);


        // This template contains no p_, so replace leaves it unchanged. Java still evaluates the
        // appendReplaceReturnDecimal call first, so whatever it writes to mathTex1 lands before
        // the general perimeter formula.
        mathTex1.append("$$ \\cl'myclass'{Perimeter = 2πr× {θ}/360° + 2r}$$".replace("p_", AppUtils.appendReplaceReturnDecimal(area, "$$ \\cl'yellowclass'{Area = a_}$$", "a_", mathTex1, perimeter)));

        AppUtils.appendReplaceConcat(angle, "°", "$$ \\cl'myclass'{Perimeter = 2 × π × r_ × {θ_}/360° + 2 × r_}$$".replace("r_", radius), "θ_", mathTex1);
        mathTex1.append("$$ \\cl'yellowclass'{Perimeter = p_}$$".replace("p_", perimeter.toPlainString()));
        mathTex = mathTex.append(mathTex1.toString()).append("</div></html>");

        //display result
        sectorFragment.webView.setVisibility(View.VISIBLE);
        sectorFragment.webView.loadDataWithBaseURL("file:///android_asset/", mathTex.toString(), "text/html", "utf-8", null);
    }

    /**
     * Hides and blanks the WebView, the same as reset does to the page. It is called from both
     * input watchers and before each calculation.
     */
    public static void clearResult(SectorFragment sectorFragment) {
        sectorFragment.webView.setVisibility(View.GONE);
        sectorFragment.webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
    }

    /**
     * Area = pi·r² / (360/angle). For r=2, angle=90: 360/90=4, pi×4=12.566370614, and dividing by
     * 4 at scale 5 gives 3.14159. Because 360/angle is rounded to five places first, an angle such
     * as 7 (51.42857) carries a small error.
     */
    public static BigDecimal sectorArea(BigDecimal radius, BigDecimal angle) {
        BigDecimal invertedAngle = new BigDecimal(360).divide(angle, 5, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        BigDecimal answer = new BigDecimal("3.1415926535").multiply(radius.pow(2)).divide(invertedAngle, 5, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return  answer;
    }

    /**
     * Applies the same scaling as sectorArea to the circumference; r=1, angle=180 gives
     * 6.283185307/2 = 3.14159.
     */
    public static BigDecimal arcLength(BigDecimal radius, BigDecimal angle) {

        // arc length = 2 * pi * radius / (360 / angle)
        BigDecimal angleInverted = new BigDecimal(360).divide(angle, 5, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        BigDecimal answer = new BigDecimal("2").multiply(new BigDecimal("3.1415926535")).multiply(radius).divide(angleInverted ,
                5,BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return  answer;
    }

    /**
     * Arc length plus the two radii. For r=2, angle=90: 12.566370614/4 rounds to 3.14159, and
     * adding 4 gives 7.14159.
     */
    public static BigDecimal sectorPerimeter(BigDecimal radius, BigDecimal angle) {

        BigDecimal angleInverted = new BigDecimal(360).divide(angle, 5, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        BigDecimal answer = new BigDecimal("2").multiply(new BigDecimal("3.1415926535")).multiply(radius).divide(angleInverted ,
                5,BigDecimal.ROUND_HALF_UP).add(radius.multiply(new BigDecimal("2"))).stripTrailingZeros();

        // The added radius×2 keeps the radius's own scale, so the sum can exceed five places. For
        // example, r=1.234567 adds 2.469134; such sums are rounded back to five places with
        // HALF_UP.
        int scale = answer.stripTrailingZeros().scale();

		if(scale <=0) {
			scale = 0;
        }

        if(scale > 5) {
            answer = answer.setScale( 5, RoundingMode.HALF_UP);
        }

        // remove trailing zeros. Important step
        answer = answer.stripTrailingZeros();

        return  answer;
    }

}
