/*
 * Computes a square's area and perimeter from one side length and renders the steps as jqMath
 * markup in a WebView. onCreateView inflates the layout, loads an ad and wires the listeners.
 * Edits hide the current result. The calculate button validates the side, uses squareArea and 4·a,
 * and hands the results to showResult. Reset empties the WebView and the field. The webView field
 * links all of these and is set only in onCreateView, which must therefore run first.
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

public class SquareFragment extends Fragment {

    public EditText inputField;
    /**
     * Set during onCreateView. hideResult and showResult dereference it, so they fail if called
     * before the view exists.
     */
    public WebView webView;
    public AdView adView;

    public SquareFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_square, container, false);


        // The cast assumes the fragment's activity is a MainActivity. Any other host fails here with
        // ClassCastException.
        MainActivity mainActivity = (MainActivity) requireActivity();
        // The cast means R.id.adView must be an AdView in fragment_square, or a ClassCastException
        // is thrown.
        adView = (AdView) AppUtils.navigateAndFind(mainActivity,
                "Square",
                rootView,
                R.id.adView);

        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        // The assignment inside the call stores the WebView in the field the listeners read later.
        AppUtils.setDefaultWebClient(webView = rootView.findViewById(R.id.wv));
        // R.id.btn must be a Button for this cast to succeed.
        Button btn = (Button) AppUtils.configureWebAndFind(webView, true, true, rootView, R.id.btn);

        Button btnReset= rootView.findViewById(R.id.reset);




        inputField=rootView.findViewById(R.id.inputValue);
        // Any change to the side hides the shown working, so it never disagrees with the field.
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
                // The result is hidden before validation, so invalid input leaves an empty
                // WebView.
                hideResult();

                BigDecimal a;

                try {
                    String inputValue= inputField.getText().toString();
                    // "", "." and letters make the constructor throw. The catch marks the field
                    // and ends the click.
                    a= new BigDecimal(inputValue);
                }catch (Exception e){
                    inputField.setError("Please enter valid value");
                    return;
                }

                // Sides at or below zero are rejected. compareTo ignores scale, so 0.000 is caught
                // too.
                if (a.compareTo(BigDecimal.ZERO) <= 0) {
                    inputField.setError("Enter value greater than Zero");
                    return;
                }

                try{
                    BigDecimal area= squareArea(a);
                    // Example: a = 2.5 gives 10.0, stripped to 10. a = 0.1234567 gives 0.4938268,
                    // rounded to 0.49383.
                    BigDecimal perimeter= a.multiply(new BigDecimal(4)).stripTrailingZeros();
                    // limit the perimeter to 5 decimal places
                    perimeter= (perimeter.stripTrailingZeros().scale() > 5) ? perimeter.setScale(5, RoundingMode.HALF_UP) : perimeter;
                    showResult(a.toPlainString(), area,  perimeter.stripTrailingZeros());
                }catch (Exception e){
                    // Exceptions from the maths or the page build become a plain message in the
                    // WebView.
                    webView.setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
                }
            }
        });



        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset blanks the WebView, then clears the field. setText("") fires the watcher,
                // which hides the WebView once more.
                webView.setVisibility(View.GONE);
                webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);

                inputField.setError(null);
                inputField.setText("");

            }
        });


        return rootView;
    }


    /**
     * The side is squared exactly, then only a result with more than 5 decimals is rounded.
     * Example: 1.23456² = 1.5241383936, scale 10, becomes 1.52414. 3² = 9 stays 9.
     */
    public static BigDecimal squareArea(BigDecimal a){
        BigDecimal area= a.multiply(a).stripTrailingZeros();
        area= (area.stripTrailingZeros().scale() > 5) ? area.setScale(5, RoundingMode.HALF_UP) : area;
        // The result is stripped again so a rounded value such as 2.00000 shows as 2.
        return area.stripTrailingZeros();
    }



    public void hideResult(){
        webView.setVisibility(View.GONE);
        webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
    }

    public void showResult(String a, BigDecimal area, BigDecimal perimeter){
        StringBuilder builder= AppUtils.newBuilderWith("<html>\n<body>\n<style>div {background-color: black;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 5;margin: 5;}.myclass *{ color:white ;}.yellowclass *{ color:yellow ;}</style><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>");

        StringBuffer sb= new StringBuffer();
        sb.append("$$ \\cl'yellowclass'{Here,\\;Side(a) = a_}$$".replace("a_", a));
        // The side text is placed into a_ before the helper call. The helper receives the area and
        // the b_ placeholder separately.
        AppUtils.appendDecimalReplacedPlain(area,"$$ \\cl'yellowclass'{Area = a^2 = a_^2 = b_}$$".replace("a_", a),"b_", sb);
        // toPlainString keeps a perimeter such as 1E+2 from appearing in exponent form.
        sb.append("$$ \\cl'yellowclass'{Perimeter = 4a = 4 \u00d7 a_ = c_}$$".replace("a_",a).replace("c_",perimeter.toPlainString()));

        String formattedResult= builder.append(sb.toString()).append("</div></html>").toString();

        webView.setVisibility(View.VISIBLE);
        webView.loadDataWithBaseURL("file:///android_asset/", formattedResult, "text/html", "utf-8", null);
    }
}
