/*
 * Lets the user describe a triangle in one of four ways (three sides, two sides with the included
 * angle, one side with two angles, or base and height) and shows its area and, except for base and
 * height, its perimeter as a worked solution. onCreateView wires the views. The spinner chooses
 * which input panel is visible. Any edit or new selection hides the previous result. The calculate
 * button parses and checks the active fields as BigDecimal, calls TriangleCalculator, and passes
 * the results to showSolution, which writes jqMath HTML into the WebView. The static helpers read
 * the fragment's public view fields, so they only work after onCreateView has assigned resultView,
 * errorText and inputSpinner.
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

import app.maths.calc.InvalidTriangleException;
import app.maths.calc.TriangleCalculator;
import app.ui.AppUtils;
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Views are kept in public fields so the static helpers can reach them through the instance passed
 * in. Every field is null until onCreateView assigns it.
 */
public class TriangleFragment extends Fragment {
    // Builds the step-by-step solution as jqMath HTML and shows it in the result web view.
    public static void showSolution(TriangleFragment triangleFragment, String area, String perimeter,
                                     BigDecimal in1, BigDecimal in2, BigDecimal in3) {
        // Page header: inline styles plus jqMath and jQuery loaded through relative mathscribe/
        // paths, which resolve against the asset base URL given at the end of this method. The
        // myclass rule renders formula lines white and yellowclass renders result lines yellow.
        StringBuilder sb = AppUtils.newBuilderWith("<html>\n<body>\n<style>div {background-color: black;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 5;margin: 5;}.myclass *{ color:white ;}.yellowclass *{ color:yellow ;}</style><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>");
        // Collects only the $$ … $$ display equations. They are merged after the header in sb once
        // every branch has run.
        StringBuffer sb1 = new StringBuffer();
        // Reads the spinner's text again at render time and compares it with the four literals
        // below. If the text matches none of them, sb1 stays empty and only the empty styled frame
        // is shown.
        String option=triangleFragment.inputSpinner.getSelectedItem().toString();
        if (option.equals("Three Sides")) {


            // s is the semi-perimeter, taken from the perimeter string rather than recomputed from
            // the sides: perimeter / 2 to five decimals with HALF_UP, then trailing zeros
            // stripped. For sides 3, 4, 5 the perimeter is "12", giving 6.00000 and then 6. A
            // perimeter of 13 gives 6.5.
            BigDecimal s=new BigDecimal(perimeter).divide(new BigDecimal(2),5, RoundingMode.HALF_UP).stripTrailingZeros();

            String Heros="$$ \\cl'myclass'{Heron's\\;Formula,\\;Area= \u221a{s(s-a)(s-b)(s-c)}}$$";

            String eqS="$$ \\cl'myclass'{Here,\\;s = {a+b+c}/2 }$$";
            sb1.append(Heros);
            sb1.append(eqS);
            // Fills the side placeholders with the plain-string inputs. The s_ placeholder is left
            // for the AppUtils call below, which receives s together with the "s_" token to
            // substitute.
            String eqS1="$$ \\cl'yellowclass'{s = {a_+b_+c_}/2 = s_}  $$";
            eqS1=eqS1.replace("a_",in1.toPlainString());
            eqS1=eqS1.replace("b_",in2.toPlainString());
            eqS1=eqS1.replace("c_",in3.toPlainString());
            AppUtils.appendDecimalReplaceSuffix(s,eqS1,"s_", sb1, "$$ \\cl'myclass'{Area= \u221a{s(s-a)(s-b)(s-c)}}$$");

            // Same three-side substitution on the numeric form of Heron's formula. Its s_ slots
            // are again filled by AppUtils with s.
            String area1="$$ \\cl'myclass'{Area= \u221a{s_(s_-a_)(s_-b_)(s_-c_)}}$$";
            area1=area1.replace("a_",in1.toPlainString());
            area1=area1.replace("b_",in2.toPlainString());
            area1=area1.replace("c_",in3.toPlainString());
            AppUtils.appendDecimalReplacedPlain(s,area1,"s_",sb1);


            String pe="$$ \\cl'myclass'{ Perimeter = a+b+c = a_+b_+c_}$$";
            // The result line for area uses the calculator's area string through placeholder d_.
            // The helper's return value is then spliced into pe in place of a_.
            String area2="$$ \\cl'yellowclass'{ Area = d_}$$";
            area2=AppUtils.appendReplaceReturnPlain(area2,"d_",area, sb1,in1);
            pe=pe.replace("a_",area2);
            pe=pe.replace("b_",in2.toPlainString());
            AppUtils.appendDecimalReplacedPlain(in3, pe, "c_", sb1);

            // The final perimeter line shows the exact string returned by sumOfAllSides, not a
            // value rebuilt from the inputs.
            String peFin="$$ \\cl'yellowclass'{ Perimeter = d_}$$";
            peFin=peFin.replace("d_",perimeter);
            sb1.append(peFin);

        }

        if (option.equals("Side Angle Side")) {

            String areaEq = "$$ \\cl'myclass'{Area= {1}/2ab\\sin\u03b8}$$";
            String areaEq1 = "$$ \\cl'myclass'{Area= {1}/2 × a_ × b_ ×\\sin\u03b8_}$$";
            // Each formula uses a pair of templates: the symbolic line, then a numeric copy whose
            // a_, b_ and θ_ tokens are replaced one at a time. The returned string carries the
            // substitutions so far.
            areaEq = AppUtils.appendReplacePlain(sb1, areaEq, in1,
                    areaEq1,"a_");
            areaEq = areaEq.replace("b_", in2.toPlainString());
            // The fresh StringBuilder here is not kept by this method. Only the returned string,
            // with the angle and degree sign in place of θ_, continues into the next step.
            areaEq = AppUtils.appendPlainReplace(in3,new StringBuilder(),"\u00b0",areaEq,"\u03b8_");


            String areaEq2 = "$$ \\cl'yellowclass'{Area= " +
                    "d_}$$";
            // The substituted line goes into sb1, followed by the yellow result line with the
            // calculator's area string in d_.
            AppUtils.appendReplaceFromBuffer(sb1, areaEq, areaEq2,"d_",area);


            String perEq = "$$ \\cl'myclass'{ Perimeter(P) = a+b+\u221a{a^2+b^2-2ab\\cos\u03b8}}$$";
            // The numeric template repeats a_ and b_ inside the root. String.replace swaps every
            // occurrence, so one pass per token fills all of them.
            String perEq1 = "$$ \\cl'myclass'{ P = a_+b_+\u221a{a_^2+b_^2-2 × a_ × b_ ×\\cos\u03b8_}}$$";
            perEq = AppUtils.appendReplacePlain(sb1, perEq, in1,
                    perEq1,"a_");
            perEq = perEq.replace("b_", in2.toPlainString());
            perEq = AppUtils.appendPlainReplace(in3,new StringBuilder(),"\u00b0",perEq,"\u03b8_");


            String perEq2 = "$$ \\cl'yellowclass'{ Perimeter = " +
                    "d_}$$";
            AppUtils.appendReplaceFromBuffer(sb1, perEq, perEq2,"d_",perimeter);




        }


        // Here in1 is the side a and in2 and in3 are the two angles in degrees. The symbolic
        // template writes θ_1 (a jqMath subscript) while the numeric template uses the bare tokens
        // θ1 and θ2, so the angle replacements only touch the numeric line. By these formulas, a =
        // 10 with both angles at 60 gives area 50·(0.75/0.866) ≈ 43.30 and perimeter 10·(1 + 1 +
        // 1) = 30.
        if (option.equals("Angle Side Angle")) {

            String areaEq = "$$ \\cl'myclass'{Area= {a^2}/2({\\sin\u03b8_1\\sin\u03b8_2}/{\\sin(\u03b8_1+\u03b8_2)})}" +
                    "$$";
            String areaEq1 = "$$ \\cl'myclass'{Area= {a_^2}/2({\\sin\u03b81\\sin\u03b82}/{\\sin(\u03b81+\u03b82)})}" +
                    "$$";
            areaEq = AppUtils.appendReplacePlain(sb1, areaEq, in1,
                    areaEq1,"a_");
            areaEq=  AppUtils.appendPlainReplace(in2,new StringBuilder(),"\u00b0",areaEq,"\u03b81");
            areaEq=  AppUtils.appendPlainReplace(in3,new StringBuilder(),"\u00b0",areaEq,"\u03b82");


            String areaEq2 = "$$ \\cl'yellowclass'{Area= " +
                    "d_}$$";
            AppUtils.appendReplaceFromBuffer(sb1, areaEq, areaEq2,"d_",area);


            String perEq = "$$ \\cl'myclass'{ Perimeter(P) = a(1+{\\sin\u03b8_1}/{\\sin(\u03b8_1+\u03b8_2)}+{\\sin\u03b8_2}/{\\sin(\u03b8_1+\u03b8_2)})}" +
                    "$$";
            String perEq1 = "$$ \\cl'myclass'{ P = a_(1+{\\sin\u03b81}/{\\sin(\u03b81+\u03b82)}+{\\sin\u03b82}/{\\sin(\u03b81+\u03b82)})" +
                    "}$$";
            perEq = AppUtils.appendReplacePlain(sb1, perEq, in1,
                    perEq1,"a_");
            // Every θ1 is replaced before any θ2. The two tokens differ in their last character,
            // so neither replacement disturbs the other.
            perEq= AppUtils.appendPlainReplace(in2,new StringBuilder(),"\u00b0",perEq,"\u03b81");
            perEq= AppUtils.appendPlainReplace(in3,new StringBuilder(),"\u00b0",perEq,"\u03b82");

            String perEq2 = "$$ \\cl'yellowclass'{ Perimeter = " +
                    "d_}$$";
            AppUtils.appendReplaceFromBuffer(sb1, perEq, perEq2,"d_",perimeter);

        }

        // Only area is shown for this mode; the perimeter argument is the empty string the caller
        // left unset. For example, base 6 and height 4 give ½·6·4 = 12 by the displayed formula.
        if (option.equals("Base Height")) {

            String areaEq="$$ \\cl'myclass'{Area= {1}/2 × base × height}$$";
            areaEq=AppUtils.appendReplacePlain(sb1, areaEq, in1, "$$ \\cl'myclass'{Area= {1}/2 × a_ × b_}$$",
                    "a_");
            // Fills the b_ token with the height, in2, after in1 has replaced a_ through the call
            // above.
            AppUtils.appendDecimalReplacedPlain(in2, areaEq, "b_", sb1);


            String areaEq2="$$ \\cl'yellowclass'{Area= " +
                    "d_}$$";
            areaEq2=areaEq2.replace("d_",area);
            sb1.append(areaEq2);
        }


        // The equations in sb1 are joined with the header in sb and closed with the trailing tags
        // by AppUtils.
        String htmlString = AppUtils.joinBuffers(sb1, sb, "</div></html>");
        triangleFragment.resultView.setVisibility(View.VISIBLE);
        triangleFragment.resultView.loadDataWithBaseURL("file:///android_asset/", htmlString, "text/html", "utf-8", null);
    }

    /**
     * Assigned in onCreateView during the default web client setup. showSolution and clearResult
     * need it non-null.
     */
    public WebView resultView;
    /**
     * Hides both output views but leaves field text and per-field setError messages alone. It runs
     * on every edit, every spinner selection and at the start of each calculation, so a result is
     * never left next to inputs it was not computed from.
     */
    public static void clearResult(TriangleFragment triangleFragment) {
        triangleFragment.resultView.setVisibility(View.GONE);
        triangleFragment.errorText.setVisibility(View.GONE);
    }

    public Spinner inputSpinner;
    /**
     * Four input panels; the spinner listener keeps exactly one visible for each recognised
     * selection.
     */
    public LinearLayout sidesLayout,sasLayout,asaLayout,bhLayout;
    /**
     * Eleven inputs: three for three sides, three for two sides and an angle, two for base and
     * height, and three for one side and two angles.
     */
    public EditText side1Input,side2Input,side3Input,sasSide1Input,sasSide2Input,sasAngleInput,baseInput,heightInput
            ,asaSideInput,asaAngle1Input,asaAngle2Input;
    /**
     * Shows calculator failures for the whole form, separate from the per-field errors set during
     * parsing.
     */
    public TextView errorText;
    public ImageView triangleIcon;
    public AdView adView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_triangle, container, false);
        ((MainActivity) requireActivity()).getSupportActionBar().setTitle("Triangle");
        // These resource strings are the spinner labels. The branches in this class compare
        // against the literals "Three Sides", "Side Angle Side", "Angle Side Angle" and "Base
        // Height", so any label change must keep those in step.
        String[] options= getResources().getStringArray(R.array.triangle_input_options);
        inputSpinner=v.findViewById(R.id.inputSpinner);
        triangleIcon=v.findViewById(R.id.triangle_icon);


        ArrayList options1 = new ArrayList<>(Arrays.asList(options));

        // The same spinner_item layout serves both the closed spinner and its drop-down rows.
        ArrayAdapter adapter = new ArrayAdapter<String>(requireContext(),R.layout.spinner_item,options1);

        adapter.setDropDownViewResource(R.layout.spinner_item);

        inputSpinner.setAdapter(adapter);

        // The four ifs are independent rather than else-if, but at most one label can match. The
        // layouts used here are assigned further down this method, so this relies on the callback
        // not running before those assignments.
        inputSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = (String) inputSpinner.getItemAtPosition(position);
                if (selectedItem.equals("Three Sides")){
                    triangleIcon.setImageResource(R.drawable.trianglesides);
                    sidesLayout.setVisibility(View.VISIBLE);
                    sasLayout.setVisibility(View.GONE);
                    bhLayout.setVisibility(View.GONE);
                    asaLayout.setVisibility(View.GONE);
                }if (selectedItem.equals("Side Angle Side")){
                    triangleIcon.setImageResource(R.drawable.triangleangle);
                    sidesLayout.setVisibility(View.GONE);
                    sasLayout.setVisibility(View.VISIBLE);
                    bhLayout.setVisibility(View.GONE);
                    asaLayout.setVisibility(View.GONE);
                }if (selectedItem.equals("Base Height")){
                    triangleIcon.setImageResource(R.drawable.trianglebh);
                    sidesLayout.setVisibility(View.GONE);
                    sasLayout.setVisibility(View.GONE);
                    bhLayout.setVisibility(View.VISIBLE);
                    asaLayout.setVisibility(View.GONE);
                }if (selectedItem.equals("Angle Side Angle")){
                    triangleIcon.setImageResource(R.drawable.triangleasa);
                    sidesLayout.setVisibility(View.GONE);
                    sasLayout.setVisibility(View.GONE);
                    bhLayout.setVisibility(View.GONE);
                    asaLayout.setVisibility(View.VISIBLE);
                }
                // Clearing after a mode change stops the previous mode's result from staying on
                // screen under the new panel.
                clearResult(TriangleFragment.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        adView = v.findViewById(R.id.adView);
        // The ad request comes from AppUtils and is loaded straight into the banner.
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        // resultView is assigned inside this argument, so it is set before configureWebAndFind
        // uses it on the next line.
        AppUtils.setDefaultWebClient(resultView = v.findViewById(R.id.wv));
        // Configures the result WebView with both flags true and returns the view with id btn,
        // cast to Button.
        Button calculate = (Button) AppUtils.configureWebAndFind(resultView,true,true,v,R.id.btn);
        Button reset = v.findViewById(R.id.reset);
        sidesLayout = v.findViewById(R.id.sidesLayout);
        sasLayout = v.findViewById(R.id.sasLayout);
        asaLayout = v.findViewById(R.id.asaLayout);
        bhLayout = v.findViewById(R.id.bhLayout);
        errorText = v.findViewById(R.id.errorText);
        side1Input = v.findViewById(R.id.inputSide1);
        side2Input = v.findViewById(R.id.inputSide2);
        side3Input = v.findViewById(R.id.inputSide3);
        sasSide1Input = v.findViewById(R.id.inputSide_1);
        sasSide2Input = v.findViewById(R.id.inputSide_2);
        sasAngleInput = v.findViewById(R.id.inputAngle);
        baseInput = v.findViewById(R.id.inputBase);
        heightInput = v.findViewById(R.id.inputHeight);
        asaSideInput = v.findViewById(R.id.inputSide);
        asaAngle1Input = v.findViewById(R.id.inputAngle1);
        asaAngle2Input = v.findViewById(R.id.inputAngle2);


        // Each of the eleven inputs gets a watcher that only acts in onTextChanged, clearing the
        // result on every keystroke, paste or programmatic setText.
        asaSideInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult(TriangleFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        side1Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult(TriangleFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        side2Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult(TriangleFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Only onTextChanged does any work here, so the unusual parameter name in
        // beforeTextChanged has no effect.
        side3Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int before) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult(TriangleFragment.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        sasSide1Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult(TriangleFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sasAngleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int before) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult(TriangleFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        asaAngle1Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult(TriangleFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        asaAngle2Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult(TriangleFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sasSide2Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult(TriangleFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        baseInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult(TriangleFragment.this);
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
                clearResult(TriangleFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides any old result before validating, so every early return below leaves the
                // output hidden.
                clearResult(TriangleFragment.this);
                // Unused slots stay null, for example in3 for Base Height, and are passed to
                // showSolution as null.
                BigDecimal in1=null,in2=null,in3=null;
                String selectedItem = inputSpinner.getSelectedItem().toString();


                if (selectedItem.equals("Three Sides")){

                    try{
                        // new BigDecimal(String) throws NumberFormatException for empty or
                        // non-numeric text such as "" or "abc". The first field that fails gets
                        // the error and the click stops.
                        in1=new BigDecimal( side1Input.getText().toString());
                    } catch (Exception e){
                        side1Input.setError("Please enter valid value");
                        return;
                    }
                    try{
                        in2=new BigDecimal( side2Input.getText().toString());
                    } catch (Exception e){
                        side2Input.setError("Please enter valid value");
                        return;
                    }
                    try{
                        in3=new BigDecimal( side3Input.getText().toString());
                    } catch (Exception e){
                        side3Input.setError("Please enter valid value");
                        return;
                    }
                    // The positivity checks run only after all three fields parse, in field order.
                    // "0" or "-3" parse fine but are rejected here, and only the first offending
                    // field is flagged.
                    if (in1.compareTo(BigDecimal.ZERO)<=0){
                        side1Input.setError("Enter value greater than Zero");
                        return;
                    }if (in2.compareTo(BigDecimal.ZERO)<=0){
                        side2Input.setError("Enter value greater than Zero");
                        return;
                    }if (in3.compareTo(BigDecimal.ZERO)<=0){
                        side3Input.setError("Enter value greater than Zero");
                        return;
                    }
                }

                if (selectedItem.equals("Side Angle Side")){

                    try{
                        in1=new BigDecimal( sasSide1Input.getText().toString());
                    } catch (Exception e){
                        sasSide1Input.setError("Please enter valid value");
                        return;
                    }
                    try{
                        in2=new BigDecimal( sasSide2Input.getText().toString());
                    } catch (Exception e){
                        sasSide2Input.setError("Please enter valid value");
                        return;
                    }
                    try{
                        in3=new BigDecimal( sasAngleInput.getText().toString());
                    } catch (Exception e){
                        sasAngleInput.setError("Please enter valid value");
                        return;
                    }
                    if (in1.compareTo(BigDecimal.ZERO)<=0){
                        sasSide1Input.setError("Enter value greater than Zero");
                        return;
                    }if (in2.compareTo(BigDecimal.ZERO)<=0){
                        sasSide2Input.setError("Enter value greater than Zero");
                        return;
                    }if (in3.compareTo(BigDecimal.ZERO)<=0){
                        // The angle is only required to be positive here. No upper bound is
                        // checked in this method.
                        sasAngleInput.setError("Enter value greater than Zero");
                        return;
                    }
                }
                if (selectedItem.equals("Angle Side Angle")){

                    try{
                        in1=new BigDecimal( asaSideInput.getText().toString());
                    } catch (Exception e){
                        asaSideInput.setError("Please enter valid value");
                        return;
                    }
                    try{
                        in2=new BigDecimal( asaAngle1Input.getText().toString());
                    } catch (Exception e){
                        asaAngle1Input.setError("Please enter valid value");
                        return;
                    }
                    try{
                        in3=new BigDecimal( asaAngle2Input.getText().toString());
                    } catch (Exception e){
                        asaAngle2Input.setError("Please enter valid value");
                        return;
                    }
                    if (in1.compareTo(BigDecimal.ZERO)<=0){
                        asaSideInput.setError("Enter value greater than Zero");
                        return;
                    }if (in2.compareTo(BigDecimal.ZERO)<=0){
                        asaAngle1Input.setError("Enter value greater than Zero");
                        return;
                    }if (in3.compareTo(BigDecimal.ZERO)<=0){
                        asaAngle2Input.setError("Enter value greater than Zero");
                        return;
                    }
                }

                // This mode reads only two inputs, base into in1 and height into in2.
                if (selectedItem.equals("Base Height")){

                    try{
                        in1=new BigDecimal( baseInput.getText().toString());
                    } catch (Exception e){
                        baseInput.setError("Please enter valid value");
                        return;
                    }
                    try{
                        in2=new BigDecimal( heightInput.getText().toString());
                    } catch (Exception e){
                        heightInput.setError("Please enter valid value");
                        return;
                    }
                    if (in1.compareTo(BigDecimal.ZERO)<=0){
                        baseInput.setError("Enter value greater than Zero");
                        return;
                    }if (in2.compareTo(BigDecimal.ZERO)<=0){
                        heightInput.setError("Enter value greater than Zero");
                        return;
                    }
                }
                // Both results default to the empty string. Base Height never sets perimeter, so
                // showSolution receives "" for it.
                String area = "";
                String perimeter = "";

                try {
                    if (selectedItem.equals("Three Sides")){
                        // toPlainString keeps plain digits, so a result of 1E+2 appears as "100",
                        // matching how the inputs are shown in the formulas.
                        area = TriangleCalculator.heronArea(in1, in2, in3).toPlainString();
                        perimeter= TriangleCalculator.sumOfAllSides(in1, in2, in3).toPlainString();
                    }
                    if (selectedItem.equals("Side Angle Side")){
                        area = TriangleCalculator.areaTwoSidesAngle(in1, in2, in3).toPlainString();
                        perimeter= TriangleCalculator.perimeterTwoSidesAngle(in1, in2, in3).toPlainString();
                    }
                    if (selectedItem.equals("Angle Side Angle")){
                        area = TriangleCalculator.areaSideTwoAngles(in1, in2, in3).toPlainString();
                        perimeter= TriangleCalculator.perimeterSideTwoAngles(in1, in2, in3).toPlainString();
                    }
                    if (selectedItem.equals("Base Height")){
                        area=TriangleCalculator.rightTriangleArea(in1,in2).toPlainString();
                    }

                } catch (InvalidTriangleException e) {
                    errorText.setText("Triangle can't be formed for provided inputs");
                    errorText.setVisibility(View.VISIBLE);
                    return;
                } catch (Exception e) {
                    errorText.setText("Something went wrong");
                    errorText.setVisibility(View.VISIBLE);
                    return;
                }

                // A failure while building the HTML replaces the page with a plain message instead
                // of leaving the WebView hidden.
                try {
                    showSolution(TriangleFragment.this, area, perimeter,in1,in2,in3);
                } catch (Exception e) {
                    resultView.setVisibility(View.VISIBLE);
                    resultView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
                }
            }
        });

        // Hides both outputs, then clears every field's error and text. Each setText("") fires
        // that field's watcher, which calls clearResult again. The spinner selection and visible
        // panel are left unchanged.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultView.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
                asaSideInput.setError(null);
                asaSideInput.setText("");
                side1Input.setError(null);
                side1Input.setText("");
                side2Input.setError(null);
                side2Input.setText("");
                side3Input.setError(null);
                side3Input.setText("");
                sasSide1Input.setError(null);
                sasSide1Input.setText("");
                sasSide2Input.setError(null);
                sasSide2Input.setText("");
                sasAngleInput.setError(null);
                sasAngleInput.setText("");
                asaAngle1Input.setError(null);
                asaAngle1Input.setText("");
                asaAngle2Input.setError(null);
                asaAngle2Input.setText("");
                baseInput.setError(null);
                baseInput.setText("");
                heightInput.setError(null);
                heightInput.setText("");

            }
        });


        // The fully wired view is returned to the fragment manager. Every public field has been
        // assigned by this point.
        return v;
    }

}
