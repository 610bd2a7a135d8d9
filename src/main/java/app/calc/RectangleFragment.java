/*
 * Computes a rectangle's area and perimeter from a length and a width and shows the working as
 * jqMath markup in a WebView. onCreateView wires two input fields, each of whose edits hides the
 * current result. The calculate button parses both fields, checks they are positive, computes l ×
 * w and 2(l + w) with each result capped at 5 decimal places, then calls showResult. showResult
 * passes the text from each AppUtils helper into the next template, so its steps depend on their
 * order. Reset clears the WebView and both fields. The webView field, set in onCreateView, is
 * shared by every listener and by both result methods.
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

public class RectangleFragment extends Fragment {

    public EditText firstInputField;
    public EditText secondInputField;
    /**
     * Assigned in onCreateView. hideResult and showResult need it set, or they throw
     * NullPointerException.
     */
    public WebView webView;
    public AdView adView;

    public RectangleFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_rectangle, container, false);

        // The cast assumes the fragment's activity is a MainActivity. Any other host fails here with
        // ClassCastException.
        MainActivity mainActivity = (MainActivity) requireActivity();
        // The returned view is cast, so R.id.adView must be an AdView in fragment_rectangle.
        adView = (AdView) AppUtils.navigateAndFind(mainActivity,
                "Rectangle",
                rootView,
                R.id.adView);

        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);


        // Assigning inside the call sets the shared webView field before it is configured.
        AppUtils.setDefaultWebClient(webView = rootView.findViewById(R.id.wv));
        // Casting to Button requires R.id.btn to be a Button.
        Button btn = (Button) AppUtils.configureWebAndFind(webView, true, true, rootView, R.id.btn);

        Button btnReset= rootView.findViewById(R.id.reset);


        firstInputField =rootView.findViewById(R.id.inputValue1);
        secondInputField= rootView.findViewById(R.id.inputValue2);

        // Both fields get the same watcher behaviour. A change to either field hides the result,
        // since the shown working names both values.
        firstInputField.addTextChangedListener(new TextWatcher() {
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

        secondInputField.addTextChangedListener(new TextWatcher() {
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
                // Hiding first means a failed check leaves the WebView empty instead of showing
                // the last result.
                hideResult();

                BigDecimal fv;

                try {
                    String inputValue1= firstInputField.getText().toString();
                    // Empty or non-numeric text makes the BigDecimal constructor throw. The error
                    // goes on the first field and the click ends.
                    fv= new BigDecimal(inputValue1);
                }catch (Exception e){
                    firstInputField.setError("Please enter valid value");
                    return;
                }


                BigDecimal sv;

                try {
                    String inputValue2= secondInputField.getText().toString();
                    // Both fields are parsed before either sign is checked. So length "-1" with
                    // width "x" reports "Please enter valid value" on the width, not a sign error
                    // on the length.
                    sv= new BigDecimal(inputValue2);
                }catch (Exception e){
                    secondInputField.setError("Please enter valid value");
                    return;
                }

                // Zero or negative values are rejected, length first. compareTo treats 0.00 as
                // zero regardless of scale.
                if (fv.compareTo(BigDecimal.ZERO) <= 0) {
                    firstInputField.setError("Enter value greater than Zero");
                    return;
                }
                if (sv.compareTo(BigDecimal.ZERO) <= 0) {
                    secondInputField.setError("Enter value greater than Zero");
                    return;
                }

                try{
                    // area and perimeter are limited to 5 decimal places
                    BigDecimal area= fv.multiply(sv).stripTrailingZeros();
                    // Example: 1.234 × 2.5678 = 3.1686652, scale 7 > 5, so it rounds HALF_UP to
                    // 3.16867. 2 × 3 = 6 has scale 0 and is left as is.
                    area= (area.stripTrailingZeros().scale() > 5) ? area.setScale(5, RoundingMode.HALF_UP) : area;
                    // Example: 2 × (1.234 + 2.5678) = 7.6036, scale 4, so no rounding is needed.
                    BigDecimal perimeter= fv.add(sv).multiply(new BigDecimal(2)).stripTrailingZeros();
                    perimeter= (perimeter.stripTrailingZeros().scale() > 5) ? perimeter.setScale(5, RoundingMode.HALF_UP) : perimeter;
                    // A stripped value like 100 is held as 1E+2, so the display code has to print
                    // it in plain form rather than with toString.
                    showResult(fv,sv, area.stripTrailingZeros(), perimeter.stripTrailingZeros());
                }catch (Exception e){
                    // Any exception from the arithmetic or from building the page shows a plain
                    // message in the WebView instead of leaving the handler.
                    webView.setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
                }
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset blanks the WebView, then clears both fields' errors and text. Each setText
                // fires its watcher, which hides the WebView again.
                webView.setVisibility(View.GONE);
                webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);

                firstInputField.setError(null);
                firstInputField.setText("");
                secondInputField.setError(null);
                secondInputField.setText("");

            }
        });


        return rootView;
    }

    public void hideResult(){
        webView.setVisibility(View.GONE);
        webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
    }

    public void showResult(BigDecimal l, BigDecimal w, BigDecimal area, BigDecimal perimeter){
        StringBuilder builder= AppUtils.newBuilderWith("<html>\n<body>\n<style>div {background-color: black;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 5;margin: 5;}.myclass *{ color:white ;}.yellowclass *{ color:yellow ;}</style><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>");

        StringBuffer sb= new StringBuffer();



        // l is put into the template with toPlainString before the helper call. The helpers
        // receive the w_ placeholder and w separately.
        String lengthText= AppUtils.appendReplaceReturnDecimal(w, "$$ \\cl'yellowclass'{Here,\\;Length(l) = l_, Width(w) = w_}$$".replace("l_", l.toPlainString()), "w_", sb, l);
        // The text returned by the previous call fills l_ in this template. Each later step
        // likewise uses the string returned just before, so the calls must keep this order.
        String areaText= AppUtils.appendReplaceReturnDecimal(w, "$$ \\cl'myclass'{Area = l \u00d7 w  = l_ \u00d7 w_} $$".replace("l_", lengthText), "w_", sb, area);
        lengthText= AppUtils.appendReplaceReturnPlain("$$ \\cl'yellowclass'{Area = a_}$$", "a_", areaText, sb, l);
        String perimeterText= AppUtils.appendReplaceReturnDecimal(w, "$$ \\cl'myclass'{Perimeter = 2(l+w) = 2 \u00d7 (l_ + w_)}$$".replace("l_", lengthText), "w_", sb, perimeter);
        // Unlike the other steps, this call is given both sb and builder. builder is never given
        // sb directly in this method.
        AppUtils.appendReplaceToBuilder("$$ \\cl'yellowclass'{Perimeter = p_}$$", "p_", perimeterText, sb, builder);
        // Only the closing div and html tags are added here, after the formula steps.
        String resultToshow= builder.append("</div></html>").toString();

        webView.setVisibility(View.VISIBLE);

        // The asset base URL is what lets the page's relative mathscribe paths load.
        webView.loadDataWithBaseURL("file:///android_asset/", resultToshow, "text/html", "utf-8", null);


    }
}
