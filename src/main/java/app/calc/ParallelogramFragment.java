/*
 * Computes a parallelogram's area, and also its perimeter in the sides mode, from values typed
 * into one of two input layouts that a spinner chooses between. onCreateView inflates the layout
 * and wires up the spinner, the ad, the result WebView, the text watchers and the calculate and
 * reset buttons. The calculate handler parses and validates the fields of the chosen mode, rounds
 * the results to at most five decimal places, and passes them to showResult, which renders the
 * working as jqmath markup in the WebView. closeResultView is the shared step that hides a stale
 * result and error; it runs on every mode change, every edit and every new calculation.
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

public class ParallelogramFragment extends Fragment {

    /**
     * Every view field is assigned in onCreateView and read later by the listeners,
     * closeResultView and showResult, so none of those may run before the view has been created.
     */
    public AdView adView;
    public EditText baseInput;
    public EditText heightInput;
    public EditText sideAInput;
    public EditText sideBInput;
    public EditText angleInput;
    public WebView resultView;
    public TextView errorText;
    public Spinner inputSpinner;
    public LinearLayout sidesLayout;
    public LinearLayout baseHeightLayout;
    public ImageView iconImage;

    public ParallelogramFragment() {
        // Required empty public constructor
    }
    /**
     * Counts the digits after the decimal point once trailing zeros are removed, with a floor of
     * zero. For example, 2.50000 strips to 2.5 and gives 1, while 1200 strips to 1.2E+3, whose
     * scale is -2, and so gives 0.
     */
    public static int decimalPlaces(BigDecimal decimal) {
        int decPlaces = decimal.stripTrailingZeros().scale();
        return Math.max(decPlaces, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parallelogram, container, false);
        // The cast assumes the fragment's activity is always a MainActivity; any other host throws
        // ClassCastException here.
        MainActivity ctx = (MainActivity) requireActivity();
        ctx.getSupportActionBar().setTitle("Parallelogram");
        String[] optionPara = getResources().getStringArray(R.array.para_input_options);
        //Sides, Base and Hight
        inputSpinner = (Spinner) view.findViewById(R.id.inputSpinner);
        iconImage = (ImageView) view.findViewById(R.id.image_icon);
        // The string-array resource is copied into a list for the adapter, and the same item
        // layout serves both the closed spinner and its dropdown rows.
        final List<String> optnpList = new ArrayList<String>(Arrays.asList(optionPara));
        final ArrayAdapter optnpAdapt = new ArrayAdapter<String>(requireContext(), R.layout.spinner_item, optnpList);
        optnpAdapt.setDropDownViewResource(R.layout.spinner_item);
        inputSpinner.setAdapter(optnpAdapt);
        inputSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String choosenOption = (String)inputSpinner.getItemAtPosition(i);
                // The mode is chosen by comparing the displayed text with the literal "Base and
                // Height", so that entry in para_input_options must match it exactly; any other
                // entry selects the sides layout.
                if(choosenOption.equals("Base and Height")){
                    iconImage.setImageResource(R.drawable.parallelo2);
                    // Exactly one of the two input layouts is visible at a time, and the icon is
                    // swapped to match it.
                    sidesLayout.setVisibility(View.GONE);
                    baseHeightLayout.setVisibility(View.VISIBLE);
                }else{
                    iconImage.setImageResource(R.drawable.parallelo1);
                    sidesLayout.setVisibility(View.VISIBLE);
                    baseHeightLayout.setVisibility(View.GONE);
                }
                // This handler uses sidesLayout, baseHeightLayout and resultView, which are
                // assigned further down in this method, so it relies on the selection arriving
                // after onCreateView has set them.
                closeResultView();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        //Admobs
        adView = (AdView)view.findViewById(R.id.adView);
        // The ad request is built by AppUtils and loaded as soon as the view is created.
        AdRequest adReq = AppUtils.buildAdRequest();
        adView.loadAd(adReq);
        //Web view result
        resultView = view.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(resultView);
        // The calculate button is looked up through AppUtils.configureWebAndFind, which also
        // receives the result WebView and two true flags; its return value is cast to Button.
        Button btn = (Button) AppUtils.configureWebAndFind(resultView,true,true,view,R.id.btn);
        //Button(Reset)
        Button resetBtn = view.findViewById(R.id.reset);
        //Sides of Parallelogram
        sidesLayout = (LinearLayout)view.findViewById(R.id.sidesLayout);
        //Base and Height of Parallelogram
        baseHeightLayout = (LinearLayout)view.findViewById(R.id.bhLayout);
        //Base
        baseInput = (EditText) view.findViewById(R.id.inputBase);
        // Height
        heightInput = (EditText) view.findViewById(R.id.inputHeight);
        //Side A
        sideAInput = (EditText) view.findViewById(R.id.inputA);
        //Side B
        sideBInput = (EditText) view.findViewById(R.id.inputB);
        //Angle
        angleInput = (EditText) view.findViewById(R.id.inputAngle);
        //Error Message
        errorText = (TextView) view.findViewById(R.id.errorText);
        //Text Watchers to know change in text (clears result if input value changes)
        baseInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides the result, so it never shows values that no longer match the
                // inputs. This includes the setText("") calls made by reset. The other four
                // watchers do the same for their fields.
                closeResultView();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        heightInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                closeResultView();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sideAInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                closeResultView();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sideBInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                closeResultView();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        angleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                closeResultView();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ///click listener for button calculate
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing first means that a failed validation below leaves neither the previous
                // result nor an old error message on screen.
                closeResultView();
                // Each value starts as null, and only the fields of the selected mode are parsed.
                // perimeter stays null in base-and-height mode, and showResult never reads it in
                // that mode.
                BigDecimal bigBase = null;
                BigDecimal bigHeight = null;
                BigDecimal bigSideA = null;
                BigDecimal bigSideB = null;
                BigDecimal bigAngle = null;
                BigDecimal area = null;
                BigDecimal perimeter = null;
                // The mode is read from the spinner text using the same literal as the selection
                // listener, so both agree on which layout's fields are parsed.
                if(inputSpinner.getSelectedItem().toString().equals("Base and Height")){
                    try {
                        // The BigDecimal constructor throws NumberFormatException for an empty
                        // field or for text such as "1.2.3". The catch marks that field and
                        // returns, so each click reports only the first invalid field, checked in
                        // the order base, then height.
                        bigBase = new BigDecimal(baseInput.getText().toString());
                    } catch (Exception e) {
                        baseInput.setError("Please enter valid value");
                        return;
                    }
                    // compareTo ignores scale, so 0, 0.00 and -3 are all rejected here.
                    if(bigBase.compareTo(BigDecimal.ZERO) <= 0){
                        baseInput.setError("Enter value greater than Zero");
                        return;
                    }
                    try {
                        bigHeight = new BigDecimal(heightInput.getText().toString());
                    } catch (Exception e) {
                        heightInput.setError("Please enter valid value");
                        return;
                    }
                    if(bigHeight.compareTo(BigDecimal.ZERO) <= 0){
                        heightInput.setError("Enter value greater than Zero");
                        return;
                    }
                    try {
                        // The product is exact and is rounded half-up to five places only when it
                        // has more than five. For example, 1.234 × 1.111 = 1.370974 becomes
                        // 1.37097, while 2.5 × 4 = 10.0 strips to 1E+1 and is printed as 10 by
                        // showResult's toPlainString.
                        area = bigBase.multiply(bigHeight);
                        if( ParallelogramFragment.decimalPlaces(area) > 5) {
                            area = area.setScale(5, RoundingMode.HALF_UP);
                        }
                        area = area.stripTrailingZeros();
                        showResult(area, null);
                    } catch (Exception ex){
                        errorText.setText("Unable to compute with the provided inputs");
                        errorText.setVisibility(View.VISIBLE);
                        resultView.setVisibility(View.GONE);
                        resultView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                        return;
                    }
                }else {
                    try {
                        // Sides are validated in the order a, b, angle, and the same parse and
                        // greater-than-zero rules apply to each.
                        bigSideA = new BigDecimal(sideAInput.getText().toString());
                    } catch (Exception e) {
                        sideAInput.setError("Please enter valid value");
                        return;
                    }
                    if(bigSideA.compareTo(BigDecimal.ZERO) <= 0){
                        sideAInput.setError("Enter value greater than Zero");
                        return;
                    }
                    try {
                        bigSideB = new BigDecimal(sideBInput.getText().toString());
                    } catch (Exception e) {
                        sideBInput.setError("Please enter valid value");
                        return;
                    }
                    if(bigSideB.compareTo(BigDecimal.ZERO) <= 0){
                        sideBInput.setError("Enter value greater than Zero");
                        return;
                    }
                    try {
                        bigAngle = new BigDecimal(angleInput.getText().toString());
                    } catch (Exception e) {
                        angleInput.setError("Please enter valid value");
                        return;
                    }
                    if(bigAngle.compareTo(BigDecimal.ZERO) <= 0){
                        angleInput.setError("Enter value greater than Zero");
                        return;
                    }
                    // The angle is rejected with the under-180° message whenever
                    // AppUtils.compareToInt(180, angle) returns a non-negative result; this check
                    // runs before any area is computed.
                    if(AppUtils.compareToInt(180,bigAngle)>=0){
                        angleInput.setError("please enter less than 180°");
                        return;
                    }
                    try {
                        area = bigSideA.multiply(bigSideB);
                        // The angle is taken in degrees and converted to radians. new
                        // BigDecimal(double) keeps the sine's full binary expansion, so the
                        // product carries many digits. For a = 3, b = 4 and 30°, Math.sin gives
                        // 0.49999999999999994, so the product lies just below 6; rounding to five
                        // places and then stripTrailingZeros yields 6.
                        area = area.multiply(new BigDecimal(Math.sin(Math.toRadians(bigAngle.doubleValue()))));
                        area = area.stripTrailingZeros();
                        if( ParallelogramFragment.decimalPlaces(area) > 5) {
                            area = area.setScale(5, RoundingMode.HALF_UP);
                        }
                        area = area.stripTrailingZeros();
                        // The perimeter 2(a + b) is exact, so 3 and 4 give 14. It is rounded to
                        // five places only when the sides themselves carry more than five
                        // decimals.
                        perimeter = bigSideA.add(bigSideB).multiply(new BigDecimal(2));
                        perimeter = perimeter.stripTrailingZeros();
                        if( ParallelogramFragment.decimalPlaces(perimeter) > 5) {
                            perimeter = perimeter.setScale(5, RoundingMode.HALF_UP);
                        }
                        perimeter = perimeter.stripTrailingZeros();
                        showResult(area, perimeter);
                    } catch (Exception ex){
                        errorText.setText("Unable to compute with the provided inputs");
                        errorText.setVisibility(View.VISIBLE);
                        resultView.setVisibility(View.GONE);
                        resultView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                        return;
                    }
                }
            }
        });
        //Resets Input fields and clears result views
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultView.setVisibility(View.GONE);
                resultView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                // Each field's error is cleared before its text. setText("") also fires the text
                // watchers, which call closeResultView again.
                sideAInput.setError(null);
                sideAInput.setText("");
                baseInput.setError(null);
                baseInput.setText("");
                heightInput.setError(null);
                heightInput.setText("");
                sideBInput.setError(null);
                sideBInput.setText("");
                angleInput.setError(null);
                angleInput.setText("");
                errorText.setVisibility(View.GONE);


            }
        });
        return view;
    }

    /**
     * Hides the result, loads an empty page so the formulas already rendered are discarded, and
     * hides the error text. The watchers, the spinner and the calculate button all share it.
     */
    public void closeResultView(){
        resultView.setVisibility(View.GONE);
        resultView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
        errorText.setVisibility(View.GONE);
    }

    //Displays result
    public void showResult(BigDecimal area, BigDecimal perimeter) {
        StringBuilder sb1 = AppUtils.newBuilderWith("<html>\n" +
                "<body>\n" +
                "<style>" +
                "div {" +
                "background-color: black;" +
                "overflow-x:scroll;" +
                "overflow-y:scroll;" +
                "border: solid red;" +
                "padding: 5;" +
                "margin: 5;" +
                "}" +
                ".myclass *{ color:white ;}" +
                ".yellowclass *{ color:yellow ;}" +
                "</style>" +
                "<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                "</body>" +
                "<div>");

        StringBuffer onSuccess = new StringBuffer();
        // showResult is called directly from the calculate handler, so the spinner still shows the
        // mode whose values were passed in.
        if(inputSpinner.getSelectedItem().toString().equals("Base and Height")) {
            onSuccess.append("$$ \\cl'myclass'{Area = Base × Height }$$");
            // The formula line shows the raw field text as typed, not the parsed value.
            // AppUtils.replaceWithText is given baseInput and the base_ placeholder, and height_
            // is replaced here with the height text.
            onSuccess.append(AppUtils.replaceWithText(baseInput,"$$ \\cl'myclass'{Area = base_ × height_ }$$", "base_").replace("height_", heightInput.getText().toString()));
            // toPlainString makes a stripped value such as 1E+1 appear as 10.
            onSuccess.append("$$ \\cl'yellowclass'{Area = a_}$$".replace("a_", area.toPlainString()));
        } else {
            onSuccess.append("$$ \\cl'myclass'{Area = absinθ}$$");
            // Builds the substituted a×b×sinθ line by nesting replaceWithText for a_ and b_ and
            // adding a degree sign to the angle text. AppUtils.appendDecimalReplaced then receives
            // that line, the area, and the yellow answer template with its area_ placeholder.
            AppUtils.appendDecimalReplaced(onSuccess, AppUtils.replaceWithText(sideBInput,AppUtils.replaceWithText(sideAInput,"$$ \\cl'myclass'{Area = a_×b_×sinθ_}$$", "a_"), "b_").replace("θ_", angleInput.getText().toString() + "°"), area, "$$ \\cl'yellowclass'{Area = area_}$$", "area_");
            onSuccess.append("$$ \\cl'myclass'{Perimeter = 2(a+b)}$$");
            onSuccess.append(AppUtils.replaceWithText(sideAInput,"$$ \\cl'myclass'{Perimeter = 2(a_+b_)}$$", "a_").replace("b_", sideBInput.getText().toString()));
            onSuccess.append("$$ \\cl'yellowclass'{Perimeter = p_}$$".replace("p_", perimeter.toPlainString()));
        }
        // The working is collected in its own buffer and appended after the header, and then the
        // div and html tags are closed.
        String pushMessage = sb1.append(onSuccess.toString()).append("</div></html>").toString();
        resultView.setVisibility(View.VISIBLE);
        resultView.loadDataWithBaseURL("file:///android_asset/", pushMessage, "text/html", "utf-8", null);
    }
}
