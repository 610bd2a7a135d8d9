/*
 * Computes the area and perimeter of a regular octagon from one side length and renders the
 * working as jqMath markup in a WebView. onCreateView inflates the layout, loads the ad and wires
 * three listeners. A text watcher hides stale output. The calculate button validates the side,
 * calls octagonArea and multiplies by 8 for the perimeter, then passes the results to showResult.
 * Reset empties the WebView and the field. All of them go through the webView field set during
 * onCreateView, so that method must run before hideResult or showResult.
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
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class OctagonFragment extends Fragment {

    public EditText inputField;
    /**
     * Assigned inside onCreateView. Both hideResult and showResult use it, so neither may run
     * before the view is created.
     */
    public WebView webView;
    public AdView adView;

    public OctagonFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_octagon, container, false);


        // The cast assumes the fragment's activity is a MainActivity. Any other host fails here with
        // ClassCastException.
        MainActivity mainActivity = (MainActivity) requireActivity();
        // The result is cast to AdView, so the view with id R.id.adView must be an AdView or a
        // ClassCastException is thrown.
        adView = (AdView) AppUtils.navigateAndFind(mainActivity,
                "Octagon",
                rootView,
                R.id.adView);

        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);


        // The webView field is assigned inside the argument, so it is already set when the
        // listeners later read it.
        AppUtils.setDefaultWebClient(webView = rootView.findViewById(R.id.wv));
        // The cast requires R.id.btn to be a Button in fragment_octagon.
        Button btn = (Button) AppUtils.configureWebAndFind(webView, true, true, rootView, R.id.btn);

        Button btnReset= rootView.findViewById(R.id.reset);




        inputField=rootView.findViewById(R.id.inputValue);
        // Every keystroke hides the result, so the WebView only shows working that matches the
        // current input.
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hideResult();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding first means a rejected input leaves nothing on screen rather than the
                // previous answer.
                hideResult();

                BigDecimal a;

                try {
                    String inputValue= inputField.getText().toString();
                    // Empty text, a lone "-" or letters make the BigDecimal constructor throw. The
                    // catch reports "Please enter valid value" on the field and ends the click.
                    a= new BigDecimal(inputValue);
                }catch (Exception e){
                    inputField.setError("Please enter valid value");
                    return;
                }

                // A side of 0, 0.0 or below is rejected. compareTo ignores scale, so every written
                // form of zero is caught.
                if (a.compareTo(BigDecimal.ZERO) <= 0) {
                    inputField.setError("Enter value greater than Zero");
                    return;
                }

                // This value is both the perimeter multiplier and the side count from which
                // octagonArea derives its 22.5° angle.
                BigDecimal sides= new BigDecimal(8);

                try{
                    BigDecimal area= octagonArea(a, sides);
                    // Example: a = 1.5 gives 12.0, stripped to 12. a = 0.1234567 gives 0.9876536,
                    // scale 7, rounded HALF_UP to 0.98765.
                    BigDecimal perimeter= a.multiply(sides).stripTrailingZeros();
                    // limit the perimeter to 5 decimal places
                    perimeter= (perimeter.stripTrailingZeros().scale() > 5) ? perimeter.setScale(5, RoundingMode.HALF_UP) : perimeter;
                    showResult(a.toPlainString(), area,  perimeter.stripTrailingZeros());
                }catch (Exception e){
                    // Any exception during the calculation or page build is shown as a plain
                    // message in the WebView instead of leaving the click handler.
                    webView.setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
                }
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset blanks the WebView before clearing the field. setText("") then triggers
                // the watcher, which hides the WebView again.
                webView.setVisibility(View.GONE);
                webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);

                inputField.setError(null);
                inputField.setText("");

            }
        });


        return rootView;
    }






    public void hideResult(){
        webView.setVisibility(View.GONE);
        webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
    }

    public void showResult(String a, BigDecimal area, BigDecimal perimeter){
        StringBuilder builder= AppUtils.newBuilderWith("<html>\n<body>\n<style>div {background-color: black;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 5;margin: 5;}.myclass *{ color:white ;}.yellowclass *{ color:yellow ;}</style><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>");

        StringBuffer sb= new StringBuffer();
        AppUtils.appendReplaceAndSuffix("$$ \\cl'yellowclass'{Here,\\;Side(a) = a_}$$", "a_", a, sb,  "$$ \\cl'myclass'{Area = {8a^2}/{4 \u00d7 tan({180}/8)}}$$");
        // The returned area text fills b_ in the next line, so these two calls must keep their
        // order.
        String areaText= AppUtils.appendReplaceReturnPlain("$$ \\cl'myclass'{Area = {8 \u00d7 a_^2}/{4 \u00d7 tan({180}/8)}}$$", "a_", a, sb, area);
        sb.append("$$ \\cl'yellowclass'{Area = b_}$$".replace("b_", areaText));
        // The perimeter goes through toPlainString, so a stripped value like 1E+2 shows as 100.
        sb.append("$$ \\cl'yellowclass'{Perimeter = 8a = 8 \u00d7 a_ = c_}$$".replace("a_",a).replace("c_",perimeter.toPlainString()));

        String formattedResult= builder.append(sb.toString()).append("</div></html>").toString();

        webView.setVisibility(View.VISIBLE);
        webView.loadDataWithBaseURL("file:///android_asset/", formattedResult, "text/html", "utf-8", null);
    }


    /**
     * Area = sides × a × apothem / 2, where apothem = a / (2·tan(angle)) and angle = 180°/sides
     * (22.5° for 8 sides).
     */
    public static BigDecimal octagonArea(BigDecimal a, BigDecimal sides){
        // The 180.0 literal makes this double division, giving 22.5 for 8 sides. 22.5 is an exact
        // binary fraction, so the BigDecimal holds it without error.
        BigDecimal angle=  new BigDecimal(180.0/sides.intValue());
        // tan 22.5° ≈ 0.41421356. new BigDecimal(double) keeps every binary digit, and the scale
        // is cut only in the divisions below.
        BigDecimal tanValue=  new BigDecimal(Math.tan(Math.toRadians(angle.doubleValue())));

        // For a = 1 this is 1 / 0.82842712 ≈ 1.2071068, rounded HALF_UP to 1.20711 and stripped.
        BigDecimal aPothem = a.divide(new BigDecimal(2).multiply(tanValue), 5, RoundingMode.HALF_UP).stripTrailingZeros();

        // For a = 1: 8 × 1 × 1.20711 / 2 = 4.82844. The apothem was rounded first, so the last
        // place can differ from the exact area of about 4.828427.
        return sides.multiply(a).multiply(aPothem).divide(new BigDecimal(2), 5, RoundingMode.HALF_UP).stripTrailingZeros();

    }

}
