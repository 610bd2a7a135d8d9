/*
 * Computes a trapezoid's area, and in one mode its perimeter, from one of two input modes picked
 * in a spinner, and renders the worked steps as jqMath markup in a WebView. "Base Top Height"
 * reads top, base and height from the three numbered fields and applies ((top+base)/2) × height.
 * Any other selection reads top, base, left and right and goes through areaFromSides and
 * perimeterFromSides. The click handler checks the fields in a fixed order, stops at the first bad
 * one with a field error, and reports failed arithmetic in errorText. Edits, spinner changes and
 * reset all call clearResult, so a shown result never outlives its inputs.
 */
package app.calc;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.ui.AppUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrapezoidFragment extends Fragment {
    /**
     * These fields are public so the static helpers can reach them through the fragment passed in.
     * All of them are assigned in onCreateView.
     */
    public Spinner inputSpinner;
    public EditText topInput, baseInput, leftInput, rightInput, firstInput, secondInput, thirdInput;
    public TextView errorText;
    public WebView webView;
    public AdView adView;
    public LinearLayout sidesLayout,baseTopLayout;
    public ImageView icon;

    /**
     * Also hides errorText, so a message from a failed computation disappears on the next edit or
     * mode change.
     */
    public static void clearResult(final TrapezoidFragment app) {
        app.webView.setVisibility(View.GONE);
        app.webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
        app.errorText.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
// Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_trapezoid, container, false);
        ((MainActivity)requireActivity()).getSupportActionBar().setTitle("Trapezoid");
        // The listener and the click handler both match the exact strings "All Sides" and "Base
        // Top Height". An item matching neither leaves both layouts as they were, and the click
        // handler treats it as the all-sides mode.
        String[] options=getResources().getStringArray(R.array.trapezoid_input_options);
        inputSpinner=view.findViewById(R.id.inputSpinner);
        icon=view.findViewById(R.id.trapezoid_icon);
        List<String> modes = new ArrayList<>(Arrays.asList(options));
        ArrayAdapter<String> hAdapter = new ArrayAdapter<String>(requireContext(), R.layout.spinner_item, modes);
        hAdapter.setDropDownViewResource(R.layout.spinner_item);
        inputSpinner.setAdapter(hAdapter);
        inputSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // This listener uses sidesLayout, baseTopLayout, webView and errorText, which are
            // assigned further down in onCreateView, so it must not be invoked before those
            // assignments.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = inputSpinner.getItemAtPosition(position).toString();
                if (selectedItem.equals("All Sides")) {
                    icon.setImageResource(R.drawable.trapezoidallsides);
                    sidesLayout.setVisibility(View.VISIBLE);
                    baseTopLayout.setVisibility(View.GONE);
                }
                if (selectedItem.equals("Base Top Height")) {
                    icon.setImageResource(R.drawable.trapezoid);
                    sidesLayout.setVisibility(View.GONE);
                    baseTopLayout.setVisibility(View.VISIBLE);
                }

                // Switching mode discards any result, since that result was computed from the
                // other set of fields.
                clearResult(TrapezoidFragment.this);
            }
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        webView = view.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(webView);
        Button btn = (Button) AppUtils.configureWebAndFind(webView, true, true, view, R.id.btn);
        Button reset = view.findViewById(R.id.reset);
        sidesLayout=view.findViewById(R.id.sidesLayout);
        baseTopLayout=view.findViewById(R.id.bthLayout);
        firstInput = view.findViewById(R.id.inputValue1);
        secondInput = view.findViewById(R.id.inputValue2);
        thirdInput = view.findViewById(R.id.inputValue3);
        topInput = view.findViewById(R.id.inputTop);
        baseInput = view.findViewById(R.id.inputBase);
        leftInput = view.findViewById(R.id.inputLeft);
        rightInput = view.findViewById(R.id.inputRight);
        errorText = view.findViewById(R.id.errorText);


        // Each of the seven inputs gets an identical watcher that clears the result on any change.
        // A new input field needs the same watcher, or a stale result stays on screen after
        // editing it.
        firstInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                clearResult(TrapezoidFragment.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        topInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                clearResult(TrapezoidFragment.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        secondInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                clearResult(TrapezoidFragment.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        baseInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                clearResult(TrapezoidFragment.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        leftInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                clearResult(TrapezoidFragment.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        rightInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                clearResult(TrapezoidFragment.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        thirdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                clearResult(TrapezoidFragment.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearResult(TrapezoidFragment.this);
                // The branch follows the spinner's item at click time. showResult reads the same
                // item, so both take the same mode.
                if(inputSpinner.getSelectedItem().toString().equals("Base Top Height")){
                    firstInput.setError(null);
                    secondInput.setError(null);
                    BigDecimal topSimple;
                    try {
                        // All three fields are parsed before any range check. Each catch returns
                        // at the first field that fails, so only that field shows an error.
                        topSimple= new BigDecimal(firstInput.getText().toString());
                    }catch (Exception e){
                        firstInput.setError("Please enter valid value");
                        return;
                    }
                    BigDecimal baseSimple;
                    try {
                        baseSimple= new BigDecimal(secondInput.getText().toString());
                    }catch (Exception e){
                        secondInput.setError("Please enter valid value");
                        return;
                    }
                    BigDecimal heightSimple;
                    try {
                        heightSimple= new BigDecimal(thirdInput.getText().toString());
                    }catch (Exception e){
                        thirdInput.setError("Please enter valid value");
                        return;
                    }
                    // compareTo ignores scale, so 5 and 5.0 count as the same length here.
                    if((topSimple.compareTo(baseSimple))==0){
                        firstInput.setError("Top and Base can't be same");
                        return;
                    }
                    if (baseSimple.compareTo(BigDecimal.ZERO) <= 0) {
                        secondInput.setError("Enter value greater than Zero");
                        return;
                    }

                    if (topSimple.compareTo(BigDecimal.ZERO) <= 0) {
                        firstInput.setError("Enter value greater than Zero");
                        return;
                    }
                    if (heightSimple.compareTo(BigDecimal.ZERO) <= 0) {
                        thirdInput.setError("Enter value greater than Zero");
                        return;
                    }
                    // area=[(b+t)/2] x h
                    try {
                        // (top+base)/2 is rounded to 5 places before the multiply, so the product
                        // can carry 5 plus the height's decimals, and the check below trims it
                        // back to 5. Example: top 1, base 2, height 0.333333 gives 1.50000 ×
                        // 0.333333 = 0.4999995, which rounds HALF_UP to 0.50000 and strips to 0.5.
                        BigDecimal area = topSimple.add(baseSimple).divide(new BigDecimal(2), 5, RoundingMode.HALF_UP).multiply(heightSimple).stripTrailingZeros();
                        if (countDecimals(area) > 5) {
                            area = area.setScale(5, RoundingMode.HALF_UP);
                        }
                        area = area.stripTrailingZeros();
                        // Perimeter is passed as null because the base-top branch of showResult
                        // never reads it.
                        showResult(TrapezoidFragment.this, area,null);
                    } catch (Exception e) {
                        // The message replaces the WebView, which is hidden and blanked so no
                        // partial page remains.
                        errorText.setText("Unable to compute with the provided inputs");
                        errorText.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                        return;
                    }
                }else {
                    BigDecimal topN;
                    try {
                        topN= new BigDecimal(topInput.getText().toString());
                    }catch (Exception e){
                        topInput.setError("Please enter valid value");
                        return;
                    }
                    BigDecimal baseN;
                    try {
                        baseN= new BigDecimal(baseInput.getText().toString());
                    }catch (Exception e){
                        baseInput.setError("Please enter valid value");
                        return;
                    }
                    BigDecimal leftN;
                    try {
                        leftN= new BigDecimal(leftInput.getText().toString());
                    }catch (Exception e){
                        leftInput.setError("Please enter valid value");
                        return;
                    }
                    BigDecimal rightN;
                    try {
                        rightN= new BigDecimal(rightInput.getText().toString());
                    }catch (Exception e){
                        rightInput.setError("Please enter valid value");
                        return;
                    }

                    // Positivity is checked in the order base, top, left, right, and only the
                    // first failing field gets an error.
                    if (baseN.compareTo(BigDecimal.ZERO) <= 0) {
                        baseInput.setError("Enter value greater than Zero");
                        return;
                    }
                    if (topN.compareTo(BigDecimal.ZERO) <= 0) {
                        topInput.setError("Enter value greater than Zero");
                        return;
                    }
                    if (leftN.compareTo(BigDecimal.ZERO) <= 0) {
                        leftInput.setError("Enter value greater than Zero");
                        return;
                    }
                    if (rightN.compareTo(BigDecimal.ZERO) <= 0) {
                        rightInput.setError("Enter value greater than Zero");
                        return;
                    }

                    // Equal top and base would make base − top zero, and that value is the divisor
                    // in areaFromSides.
                    if((topN.compareTo(baseN))==0){
                        topInput.setError("Top and Base can't be same");
                        return;
                    }
                    // areaFromSides needs the base to be the longer side, so the two are exchanged
                    // when the top is longer. Example: top 8 and base 2 become top 2 and base 8.
                    if (topN.compareTo(baseN) > 0) {
                        BigDecimal temp=baseN;
                        baseN=topN;
                        topN=temp;
                    }
                    try {
                        BigDecimal area = areaFromSides(topN, leftN, baseN, rightN);
                        // A zero area means a zero factor under the root. Example: top 2, base 8,
                        // left 3, right 3 give s = 8 and s − b = 0, so the area is 0 and the
                        // message is shown instead.
                        if(area.compareTo(BigDecimal.ZERO) <= 0){
                            errorText.setText("Unable to compute with the provided inputs");
                            errorText.setVisibility(View.VISIBLE);
                            webView.setVisibility(View.GONE);
                            webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                            return;
                        }
                        // perimeterFromSides is called again here with the same sides, so the
                        // displayed perimeter is the value areaFromSides halved for s.
                        showResult(TrapezoidFragment.this, area,perimeterFromSides(topN, leftN, baseN, rightN));
                    } catch (Exception e) {
                        errorText.setText("Unable to compute with the provided inputs");
                        errorText.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                        return;
                    }
                }
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field's error is cleared and its text emptied. Every setText("") also fires
                // that field's watcher, which runs clearResult.
                webView.setVisibility(View.GONE);
                webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                firstInput.setError(null);
                firstInput.setText("");
                secondInput.setError(null);
                secondInput.setText("");
                thirdInput.setError(null);
                thirdInput.setText("");
                topInput.setError(null);
                topInput.setText("");
                baseInput.setError(null);
                baseInput.setText("");
                leftInput.setError(null);
                leftInput.setText("");
                rightInput.setError(null);
                rightInput.setText("");
                errorText.setVisibility(View.GONE);
            }
        });
        return view;

    }

    /**
     * Builds the steps for whichever mode the spinner shows, and perimeter may be null only in the
     * base-top mode. Height and right are substituted straight from the field text with replace,
     * and the other placeholders go through AppUtils.replaceWithText.
     */
    public static void showResult(TrapezoidFragment app, BigDecimal area,BigDecimal perimeter) {
        String result = "";
        StringBuffer buffer = new StringBuffer();
        if(app.inputSpinner.getSelectedItem().toString().equals("Base Top Height")) {
            // area=[(b+t)/2] x h
            // area=[(150+100)/2] x 188;
            // area = 23500.00000;

            buffer.append("$$ \\cl'myclass'{Area = ({top+base}/2) × height }$$");
            String newbuffer = "$$ \\cl'myclass'{Area = ({top_+base_}/2) × height_ }$$";
            newbuffer = AppUtils.replaceWithText(app.firstInput, newbuffer, "top_");
            newbuffer = AppUtils.replaceWithText(app.secondInput, newbuffer, "base_");
            newbuffer = newbuffer.replace("height_", app.thirdInput.getText().toString());
            buffer.append(newbuffer);
            newbuffer = "$$ \\cl'yellowclass'{Area = a_}$$";
            newbuffer = newbuffer.replace("a_", area.toPlainString());
            buffer.append(newbuffer);
        }else{
            // area = ({b+t}/{b-t}) * √{((s-b)*(s-t)*(s-b-l)*(s-b-r))}
            // where s = (b+t+l+r)/2
            buffer.append("$$ \\cl'myclass'{Area = ({b+t}/{b-t}) × √{(s-b)(s-t)(s-b-l)(s-b-r)}}$$");
            buffer.append("$$ \\cl'myclass'{Where, \\;s = {b+t+l+r}/2}$$");
            // The click handler swaps top and base when the top is longer, so the b and t of
            // these steps are swapped the same way.
            EditText topField = app.topInput, baseField = app.baseInput;
            // These fields were already parsed successfully by the click handler before it calls
            // this method. Equal values were rejected there, so this strict comparison matches
            // that handler's swap.
            if (new BigDecimal(topField.getText().toString()).compareTo(new BigDecimal(baseField.getText().toString())) > 0) {
                topField = app.baseInput;
                baseField = app.topInput;
            }
            String nbuffer="$$ \\cl'yellowclass'{s = {b_+t_+l_+r_}/2 = s_}$$";
            nbuffer=AppUtils.replaceWithText(topField,nbuffer,"t_");
            nbuffer=AppUtils.replaceWithText(baseField,nbuffer,"b_");
            nbuffer=AppUtils.replaceWithText(app.leftInput,nbuffer,"l_");
            // s is the rounded perimeter halved to 5 places, the same halving areaFromSides
            // applies, so the shown s matches the one used in the area.
            nbuffer=nbuffer.replace("s_",AppUtils.divideStripPlain(perimeter, new BigDecimal(2),5, RoundingMode.HALF_UP));
            nbuffer=nbuffer.replace("r_",app.rightInput.getText().toString());
            buffer.append(nbuffer);

            // The shown root (s−b)(s−t)(s−b−l)(s−b−r) equals the computed
            // (s−t)(s−b)(s−t−l)(s−t−r). This holds because s−b−l = −(s−t−r) and s−b−r = −(s−t−l),
            // so the two sign changes cancel. With t 2, b 8, l 5, r 5 both give 144.
            nbuffer="$$ \\cl'myclass'{Area = ({b_+t_}/{b_-t_}) × √{(s_-b_)(s_-t_)(s_-b_-l_)(s_-b_-r_)}}$$";
            nbuffer=AppUtils.replaceWithText(topField,nbuffer,"t_");
            nbuffer=AppUtils.replaceWithText(baseField,nbuffer,"b_");
            nbuffer=AppUtils.replaceWithText(app.leftInput,nbuffer,"l_");
            nbuffer=nbuffer.replace("s_",AppUtils.divideStripPlain(perimeter, new BigDecimal(2),5, RoundingMode.HALF_UP));
            nbuffer=nbuffer.replace("r_",app.rightInput.getText().toString());
            buffer.append(nbuffer);

            nbuffer="$$ \\cl'yellowclass'{Area = a_}$$";
            nbuffer=nbuffer.replace("a_",area.toPlainString());
            buffer.append(nbuffer);
            buffer.append("$$ \\cl'myclass'{Perimeter(P) = top + base + left + right}$$");
            nbuffer="$$ \\cl'myclass'{P = top_ + base_ + left_ + right_}$$";
            // The perimeter line uses the unswapped fields, since the order of the four terms does
            // not change their sum.
            nbuffer=AppUtils.replaceWithText(app.topInput,nbuffer,"top_");
            nbuffer=AppUtils.replaceWithText(app.baseInput,nbuffer,"base_");
            nbuffer=AppUtils.replaceWithText(app.leftInput,nbuffer,"left_");
            nbuffer=nbuffer.replace("right_",app.rightInput.getText().toString());
            buffer.append(nbuffer);

            nbuffer="$$ \\cl'yellowclass'{Perimeter = p_}$$";
            nbuffer=nbuffer.replace("p_",perimeter.toPlainString());
            buffer.append(nbuffer);
        }
        result = result + buffer.toString();
        result="<html>\n" +
                "<body>\n" +
                "<style>div {background-color: black;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 5;margin: 5;}.myclass *{ color:white ;}.yellowclass *{ color:yellow ;}</style>" +
                "<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                "</body>"+
                "<div>"+result+"</div></html>";
        app.webView.setVisibility(View.VISIBLE);
        app.webView.loadDataWithBaseURL("file:///android_asset/", result, "text/html", "utf-8", null);
    }

    /**
     * Area from four sides, with base > top required. s = (t+b+l+r)/2 rounded to 5 places. The
     * root term is √((s−t)(s−b)(s−t−l)(s−t−r)); (b+t) times the root is divided by (b−t) and
     * rounded to 5 places. Example: t 2, b 8, l 5, r 5 gives s = 10, product 8·2·3·3 = 144, root
     * 12, area 10·12/6 = 20.
     */
    public static BigDecimal areaFromSides(BigDecimal topN, BigDecimal leftN,BigDecimal baseN,BigDecimal rightN){
        BigDecimal perimeter=perimeterFromSides(topN,leftN,baseN,rightN);
        // Halving a perimeter that has 5 decimals can need a sixth, which this rounding drops.
        // Example: 10.00001 / 2 = 5.000005 becomes 5.00001.
        BigDecimal s=perimeter.divide(new BigDecimal(2), 5, RoundingMode.HALF_UP).stripTrailingZeros();
        BigDecimal firstP=s.subtract(topN).multiply(s.subtract(baseN)).multiply(s.subtract(topN).subtract(leftN)).multiply(s.subtract(topN).subtract(rightN));
        // Math.sqrt returns NaN for a negative product, and new BigDecimal(double) throws
        // NumberFormatException on NaN. Example: top 2, base 8, left 1, right 1 give s = 6 and
        // factors 4, −2, 3, 3, a product of −72.
        BigDecimal firstS=new BigDecimal(Math.sqrt(firstP.doubleValue())).stripTrailingZeros();
        // The divisor base − top is positive because the click handler rejects equal values and
        // makes base the longer side. The root is the double's exact binary expansion, so this
        // 5-place divide is what bounds the result's scale.
        return baseN.add(topN).multiply(firstS).divide(baseN.subtract(topN), 5, RoundingMode.HALF_UP).stripTrailingZeros();
    }

    /**
     * Returns the digits after the point once trailing zeros are dropped, and never a negative
     * number. Example: 1.2500 gives 2, and 23500 (stored as 235E2, scale −2) gives 0.
     */
    public static int countDecimals(BigDecimal value) {
        int decimal = value.stripTrailingZeros().scale();
        if (decimal <= 0) {
            decimal = 0;
        }
        return decimal;
    }
    /**
     * Sums the four sides and keeps at most 5 decimals with HALF_UP. Example: 1.123456 + 1 + 1 + 1
     * = 4.123456 becomes 4.12346. Both the area's s and the displayed perimeter come from this
     * value.
     */
    public static BigDecimal perimeterFromSides(BigDecimal topN, BigDecimal leftN,BigDecimal baseN,BigDecimal rightN){
        BigDecimal perimeter=topN.add(leftN).add(baseN).add(rightN).stripTrailingZeros();
        if (countDecimals(perimeter) > 5) {
            perimeter = perimeter.setScale(5, RoundingMode.HALF_UP);
        }
        perimeter = perimeter.stripTrailingZeros();
        return perimeter;
    }
}
