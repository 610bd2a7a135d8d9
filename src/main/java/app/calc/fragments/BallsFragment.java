/*
 * Computes the probability of drawing balls of chosen colours from a bag that holds two or three
 * colours, each with 1 to 50 balls, and shows the worked solution as an HTML page in a WebView.
 * onCreateView binds the spinners and inputs, swaps the condition list when the colour count
 * changes, and shows only the inputs that the chosen condition reads. Every edit or selection
 * clears field errors and hides the last result. A click on the calculate button runs calculate,
 * which validates the counts, gets the total from totalOutcomes and the favourable count from the
 * branch for the chosen condition, then divides them. Both counts are binomial coefficients from
 * combinations and factorial, and all explanation text collects in the shared steps buffer before
 * it is wrapped into one page.
 */
package app.calc.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import app.ui.AppUtils;
import app.math.MatrixOperations;
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A Fragment whose public fields hold the bound views and the working state of the last
 * calculation. The static calculate and clearErrors take the fragment as a parameter, while
 * totalOutcomes and threeDifferentColorsOutcomes write into its steps buffer and lastResult field
 * directly.
 */
public class BallsFragment extends Fragment {

    /**
     * Scratch value shared by calculate and the helpers. totalOutcomes overwrites it with the
     * total count, and then each condition branch overwrites it with the favourable count, so the
     * total must be taken from the return value of totalOutcomes. It is reset to zero at the start
     * of every calculation.
     */
    public BigInteger lastResult=BigInteger.ZERO;
    /**
     * Result of the last calculation: favourable count divided by total count, kept to 5 decimal
     * places with HALF_UP rounding and then passed through MatrixOperations.roundResult.
     */
    public BigDecimal probability=BigDecimal.ZERO;
    /**
     * HTML fragments of the worked solution. calculate, totalOutcomes and
     * threeDifferentColorsOutcomes append to it in calculation order. It is replaced by a fresh
     * buffer on each run, so steps from an earlier answer never reach a new one.
     */
    public StringBuffer steps=new StringBuffer();
    /**
     * Final page body: the answer heading, a Solution Steps heading and then the whole of steps,
     * in that order.
     */
    public StringBuffer htmlSolution=new StringBuffer();
    /**
     * Shows either the rendered solution or a short plain message, such as a colour-selection
     * error; clearErrors empties and hides it.
     */
    public WebView wv;
    /**
     * Its selected text decides which inputs are visible and which branch of calculate runs, by
     * exact comparison with English literals.
     */
    public Spinner conditionsSpinner;
    /**
     * calculate reads this spinner again and compares its text with "3" to decide whether a third
     * colour is in play.
     */
    public Spinner colorsCountSpinner;
    public Spinner colors1Spinner;
    public Spinner colors2Spinner;
    public Spinner colors3Spinner;
    public Spinner xColorSpinner;
    public Spinner yColorSpinner;
    public Spinner zColorSpinner;
    public EditText t1_ColorInput;
    public EditText t2_ColorInput;
    public EditText t3_ColorInput;
    public EditText xInput;
    public EditText yInput;
    public EditText xColorInput;
    public EditText yColorInput;
    public EditText zColorInput;
    /**
     * Rows shown or hidden by the spinners: the third-colour row follows the colour count, and the
     * X, Y, Z and plain X/Y rows follow the chosen condition.
     */
    public LinearLayout color3Layout;
    public LinearLayout xColorLayout;
    public LinearLayout yColorLayout;
    public LinearLayout zColorLayout;
    public LinearLayout  xLayout;
    public LinearLayout  yLayout;
    /**
     * Condition lists for two and three colours, loaded from resources. The colour-count listener
     * copies one or the other into the list behind comAdapter.
     */
    public String[] conditions2;
    public String[] conditions3;
    /**
     * Adapter of conditionsSpinner, backed by the mutable list created in onCreateView. That list
     * is cleared and refilled in place, so the adapter must be notified after each swap.
     */
    public ArrayAdapter<String> comAdapter;

    /**
     * Removes the error markers from seven inputs, loads an empty page into the WebView and hides
     * it. It runs from every text and selection listener and before each calculation, so any edit
     * hides a result that no longer matches the inputs.
     */
    public static void clearErrors(BallsFragment fragment) {
        fragment.t1_ColorInput.setError(null);
        fragment.t2_ColorInput.setError(null);
        fragment.t3_ColorInput.setError(null);
        fragment.xColorInput.setError(null);
        fragment.yColorInput.setError(null);
        fragment.zColorInput.setError(null);
        fragment.xInput.setError(null);
        fragment.wv.loadDataWithBaseURL("file:///android_asset/","", "text/html", "utf-8", null);
        fragment.wv.setVisibility(View.GONE);
    }

    /**
     * Banner view found through AppUtils.navigateAndFind; an ad request built by AppUtils is
     * loaded into it each time the view is created.
     */
    public AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment framework adds the returned root to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_balls, container, false);
        // The cast and the ad call assume that the fragment's activity is a MainActivity and
        // that navigateAndFind returns the AdView.
        adView = (AdView) AppUtils.navigateAndFind((MainActivity) requireActivity(), "Balls Probability", root, R.id.adView);
        // Both condition lists are read up front, so the colour-count listener can switch between
        // them without going back to resources.
        conditions2 = getResources().getStringArray(R.array.ballprob2);
        conditions3 = getResources().getStringArray(R.array.ballprob3);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);
        Button btn=root.findViewById(R.id.btn);
        Button btnReset=root.findViewById(R.id.reset);
        conditionsSpinner=root.findViewById(R.id.conditionsSpinner);
        colorsCountSpinner=root.findViewById(R.id.colorsCountSpinner);
        colors1Spinner =root.findViewById(R.id.colors1Spinner);
        colors2Spinner =root.findViewById(R.id.colors2Spinner);
        colors3Spinner =root.findViewById(R.id.colors3Spinner);
        xColorSpinner =root.findViewById(R.id.xColorSpinner);
        yColorSpinner =root.findViewById(R.id.yColorSpinner);
        zColorSpinner =root.findViewById(R.id.zColorSpinner);

        t1_ColorInput =root.findViewById(R.id.color1);
        t2_ColorInput =root.findViewById(R.id.color2);
        t3_ColorInput =root.findViewById(R.id.color3);
        xInput =root.findViewById(R.id.xValue);
        yInput =root.findViewById(R.id.yValue);
        xColorInput =root.findViewById(R.id.xColorValue);
        yColorInput =root.findViewById(R.id.yColorValue);
        zColorInput =root.findViewById(R.id.zColorValue);
        color3Layout =root.findViewById(R.id.color3Layout);
        xColorLayout =root.findViewById(R.id.xColorLayout);
        yColorLayout =root.findViewById(R.id.yColorLayout);
        zColorLayout =root.findViewById(R.id.zColorLayout);
        xLayout =root.findViewById(R.id.xLayout);
        yLayout =root.findViewById(R.id.yLayout);

        // A mutable copy is required here. Arrays.asList returns a fixed-size list, and the
        // colour-count listener calls clear and addAll on this list, which would throw
        // UnsupportedOperationException on a fixed-size list.
        List<String> list = new ArrayList<>(Arrays.asList(conditions2));
        comAdapter = new ArrayAdapter<>(requireContext(), R.layout.spinner_item2, list);
        // Specify the layout to use when the list of choices appears
        comAdapter.setDropDownViewResource(R.layout.spinner_item);
        // Apply the adapter to the spinner
        conditionsSpinner.setAdapter(comAdapter);

        // One adapter instance serves all six colour spinners. Each spinner still keeps its own
        // selection, and calculate reads each one through getSelectedItem.
        List<String> colors = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.colors)));
        ArrayAdapter<String> colorsAdapter = new ArrayAdapter<>(requireContext(), R.layout.spinner_item2, colors);
        colorsAdapter.setDropDownViewResource(R.layout.spinner_item);
        colors1Spinner.setAdapter(colorsAdapter);
        colors2Spinner.setAdapter(colorsAdapter);
        colors3Spinner.setAdapter(colorsAdapter);
        xColorSpinner.setAdapter(colorsAdapter);
        yColorSpinner.setAdapter(colorsAdapter);
        zColorSpinner.setAdapter(colorsAdapter);

        List<String> colorsCount = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.colorsCountOptions)));
        ArrayAdapter<String> colorsCountAdapter = new ArrayAdapter<>(requireContext(), R.layout.spinner_item2, colorsCount);
        colorsCountAdapter.setDropDownViewResource(R.layout.spinner_item);
        colorsCountSpinner.setAdapter(colorsCountAdapter);
        // When the number of colours changes, the third-colour row is shown or hidden and the
        // condition list is swapped in place. The selection then returns to the first condition,
        // so it never points at an entry from the other list.
        colorsCountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String colCount = (String) colorsCountSpinner.getItemAtPosition(i);
                clearErrors(BallsFragment.this);
                list.clear();
                // Only the exact text "2" selects the two-colour layout and condition list; every
                // other option shows the third row and loads the three-colour conditions.
                if(colCount.equals("2")) {
                    color3Layout.setVisibility(View.GONE);
                    list.addAll(Arrays.asList(conditions2));
                }else{
                    color3Layout.setVisibility(View.VISIBLE);
                    list.addAll(Arrays.asList(conditions3));
                }
                // notifyDataSetChanged makes the spinner redraw from the list that was just
                // cleared and refilled; without it the dropdown would keep showing the old
                // conditions.
                comAdapter.notifyDataSetChanged();
                // Going back to the first entry keeps the selection inside the refilled list,
                // whose length can differ from the old one.
                conditionsSpinner.setSelection(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Hides all five optional rows, then shows the ones that calculate reads for the chosen
        // condition. The X colour row is for a single-colour draw, the X and Y colour rows are for
        // two colours, and all three colour rows are for three. The plain X row is for same-colour
        // draws, and the Y row plus the X colour row are for exactly X in Y draws. The two
        // different-colour conditions need no extra input.
        conditionsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String cond = (String) conditionsSpinner.getItemAtPosition(i);
                yColorLayout.setVisibility(View.GONE);
                xColorLayout.setVisibility(View.GONE);
                zColorLayout.setVisibility(View.GONE);
                xLayout.setVisibility(View.GONE);
                yLayout.setVisibility(View.GONE);
                if("Drawing X balls of".equals(cond)){
                    xColorLayout.setVisibility(View.VISIBLE);

                }else if("Drawing X and Y balls of Two Colors".equals(cond)){
                    xColorLayout.setVisibility(View.VISIBLE);
                    yColorLayout.setVisibility(View.VISIBLE);
                }else if("Drawing X, Y, Z balls of different colours".equals(cond)){
                    xColorLayout.setVisibility(View.VISIBLE);
                    yColorLayout.setVisibility(View.VISIBLE);
                    zColorLayout.setVisibility(View.VISIBLE);
                }else if("Drawing X balls of same color".equals(cond)){
                    xLayout.setVisibility(View.VISIBLE);
                }else if("Drawing exactly X balls of Particular Color in Y draws".equals(cond)){
                    yLayout.setVisibility(View.VISIBLE);
                    xColorLayout.setVisibility(View.VISIBLE);
                }

                clearErrors(BallsFragment.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // A change to any colour selection or typed count clears errors and hides the last answer
        // through clearErrors.
        watchSpinner(colors1Spinner);
        watchSpinner(colors2Spinner);
        watchSpinner(colors3Spinner);
        watchSpinner(xColorSpinner);
        watchSpinner(yColorSpinner);
        watchSpinner(zColorSpinner);


        watchInput(xColorInput);
        watchInput(yColorInput);
        watchInput(zColorInput);
        watchInput(t1_ColorInput);
        watchInput(t2_ColorInput);
        watchInput(t3_ColorInput);
        watchInput(xInput);
        watchInput(yInput);


        // The default web client comes from AppUtils. JavaScript is enabled because the generated
        // page loads jQuery and jqMath scripts to render its dollar-delimited formulas.
        wv=(WebView)root.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(wv);
        WebSettings webSettings = wv.getSettings(); webSettings.setJavaScriptEnabled(true);webSettings.setDomStorageEnabled(true);
        // Runs one calculation on the UI thread. Any exception that escapes calculate is caught
        // here and replaced by a short message in the WebView. An example is the
        // IllegalArgumentException that factorial throws when a draw size exceeds the balls
        // available.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                clearErrors(BallsFragment.this);
                calculate(BallsFragment.this);
                }catch(Exception e){
                    e.printStackTrace();
                    wv.setVisibility(View.VISIBLE);
                    wv.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
                }
            }
        });

        // Clears the text and error markers of seven inputs and hides the WebView; spinner
        // selections are left unchanged. Each setText also fires the text watcher, which runs
        // clearErrors again.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                t1_ColorInput.setError(null);
                t1_ColorInput.setText("");
                t2_ColorInput.setError(null);
                t2_ColorInput.setText("");
                t3_ColorInput.setError(null);
                t3_ColorInput.setText("");
                xColorInput.setError(null);
                xColorInput.setText("");
                yColorInput.setError(null);
                yColorInput.setText("");
                zColorInput.setError(null);
                zColorInput.setText("");
                xInput.setError(null);
                xInput.setText("");
                wv.loadDataWithBaseURL("file:///android_asset/","", "text/html", "utf-8", null);
                wv.setVisibility(View.GONE);
            }
        });


        return root;
    }

    /**
     * Validates the ball counts in a fixed order, then works out one condition. The checks go in
     * this order: first colour count, second colour count, the two colours being different, then
     * the third colour when three are chosen. Each count must be a whole number from 1 to 50. A
     * failed check sets an error on its field or shows a message in the WebView, then returns.
     * Only when every check passes are the steps built, the probability divided out and the page
     * loaded.
     */
    public static void calculate(BallsFragment fragment) {
        // Fresh buffers and a zero lastResult mean nothing from a previous run reaches this page,
        // including a run that stopped halfway on a validation error.
        fragment.steps=new StringBuffer();
        fragment.htmlSolution=new StringBuffer();
        fragment.lastResult=BigInteger.ZERO;
        // The condition is identified by the spinner's text; each branch below runs only when that
        // text equals its literal exactly.
        String conditionsStr = fragment.conditionsSpinner.getSelectedItem().toString();
        // colors lists the colours in play, and ballsCount maps each of them to its count. The X,
        // Y and Z branches test colors.contains before calling ballsCount.get, so unboxing only
        // happens for keys that were put.
        List<String> colors=new ArrayList<>();
        Map<String,Integer> ballsCount=new HashMap<>();
        String color1=fragment.colors1Spinner.getSelectedItem().toString();
        String color2=fragment.colors2Spinner.getSelectedItem().toString();
        String color3Str="";
        // Stays 0 with two colours, so sums such as valColor1 + valColor2 + valColor3 still give
        // the right total.
        int valColor3=0;
        colors.add(color1);colors.add(color2);
        String colCount = fragment.colorsCountSpinner.getSelectedItem().toString();
        // Empty text asks for a count, and text that Integer.parseInt rejects gets Enter valid
        // value. Values outside 1 to 50 get their own messages in the else branches further down.
        String tS=AppUtils.getTrimmedText(fragment.t1_ColorInput);
        if (!tS.isEmpty()){
            int valColor1;
            try{
                valColor1 = Integer.parseInt(tS);
            }catch (Exception e){
                fragment.t1_ColorInput.setError("Enter valid value");
                return;
            }
            if(valColor1>0) {
                // The cap of 50 per colour keeps every total at or below 150, so the recursive
                // factorial never goes deeper than 150 calls.
                if(valColor1<=50) {
                    ballsCount.put(color1,valColor1);
                    tS=AppUtils.getTrimmedText(fragment.t2_ColorInput);
                    if(!tS.isEmpty()){
                        int valColor2;
                        try{
                            valColor2=Integer.parseInt(tS);
                        }catch (Exception e){
                            fragment.t2_ColorInput.setError("Enter valid value");
                            return;
                        }
                        if(valColor2>0){
                            if(valColor2<=50){
                                // Equal first and second colours would share one key in
                                // ballsCount. In that case the run stops with a message in the
                                // WebView instead of a field error.
                                if(!color1.equals(color2)) {
                                    ballsCount.put(color2, valColor2);
                                    // The third colour is read and added to colors only in
                                    // three-colour mode; otherwise color3Str stays empty and
                                    // valColor3 stays 0.
                                    if(colCount.equals("3")){
                                        color3Str=fragment.colors3Spinner.getSelectedItem().toString();
                                        colors.add(color3Str);
                                        tS=AppUtils.getTrimmedText(fragment.t3_ColorInput);
                                        if(!tS.isEmpty()){
                                            try{
                                                valColor3=Integer.parseInt(tS);
                                            }catch(Exception e){
                                                fragment.t3_ColorInput.setError("Enter valid value");
                                                return;
                                            }
                                            if(valColor3>0){
                                               if(valColor3<=50){
                                                   // The third colour must differ from both of the
                                                   // others, for the same reason as the first pair.
                                                   if(color2.equals(color3Str) || color1.equals(color3Str)){
                                                       fragment.wv.setVisibility(View.VISIBLE);
                                                       fragment.wv.loadDataWithBaseURL("file:///android_asset/","select different colours", "text/html", "utf-8", null);
                                                       return;
                                                   }else{
                                                       ballsCount.put(color3Str, valColor3);
                                                   }
                                               }else{
                                                   fragment.t3_ColorInput.setError("More than 50 not allowed");
                                                   return;
                                               }
                                            }else{
                                                fragment.t3_ColorInput.setError("Enter value greater than zero");
                                                return;
                                            }
                                        }else{
                                            fragment.t3_ColorInput.setError("Enter number of balls");
                                            return;
                                        }

                                    }
                                }else{
                                    fragment.wv.setVisibility(View.VISIBLE);
                                    fragment.wv.loadDataWithBaseURL("file:///android_asset/","select different colours", "text/html", "utf-8", null);
                                    return;
                                }

                                // The general formula heads every worked solution, before any
                                // branch adds its own steps.
                                fragment.steps.append("<p style=\"color: blue;border: thin solid black;\">$ \\cl'blueclass'{Probability = {Number \\;of\\; Favourable\\; Outcomes}/{Number\\; of \\;Outcomes}}$</p>");
                                // Both stay zero if the condition text matches no branch; the
                                // later division then throws, and the click handler turns that
                                // into its generic message.
                                BigInteger totalOutcomes = BigInteger.ZERO;
                                BigInteger favourableOutcomes = BigInteger.ZERO;

                                // Two balls drawn, of different colours. The total is C(all balls,
                                // 2) from totalOutcomes. The favourable count multiplies the ways
                                // to pick one ball of each colour in a pair.
                                if("Drawing 2 different colored balls".equals(conditionsStr)){
                                    fragment.steps.append("<p style=\"color: red;\"><b><u>Total Number of Outcomes</u></b></p>");
                                    totalOutcomes=fragment.totalOutcomes(valColor1, valColor2, valColor3,  colCount, color1, color2, color3Str, 2);
                                    fragment.steps.append("<p style=\"color: red;\"><b><u>Total Number of Favourable Outcomes</u></b></p>");
                                     // With two colours the favourable count is v1 × v2. For 3 red
                                     // and 4 blue that is C(3,1) × C(4,1) = 12 favourable pairs
                                     // out of C(7,2) = 21, a probability of 12/21 ≈ 0.57143.
                                     if(colCount.equals("2")){
                                         BigInteger o1 = combinations(new BigInteger(AppUtils.concatIntString(valColor1, "")), new BigInteger("1"));
                                         BigInteger o2 = combinations(new BigInteger(AppUtils.concatIntString(valColor2, "")), new BigInteger("1"));
                                         fragment.lastResult=o1.multiply(o2);

                                         AppUtils.appendBigIntegerReplaced(o1,
                                         AppUtils.replaceWithPrefix(color1, "",
                                         AppUtils.replaceWithIntPrefix(valColor1, "",
                                         "<p style=\"color: red;\">We can select 1 t1_ colored ball out of c1_ t1_ colored balls in = <span style=\"color: blue;\"><sup>c1_</sup>C<sub>1</sub> = z_ ways</span></p>","c1_")
                                         ,"t1_"), "z_", fragment.steps
                                         );
                                         AppUtils.appendBigIntegerReplaced(o2,
                                         AppUtils.replaceWithPrefix(color2, "",
                                         AppUtils.replaceWithIntPrefix(valColor2, "",
                                         "<p style=\"color: red;\">We can select 1 t2_ colored ball out of c2_ t2_ colored balls in = <span style=\"color: blue;\"><sup>c2_</sup>C<sub>1</sub> = z_ ways</span></p>",
                                                         "c2_"), "t2_"), "z_", fragment.steps
                                         );

                                         fragment.steps.append(
                                                 "<p style=\"color: blue;border: thin solid black;\">So,total number of ways to select 2 different colored balls = s1_ × s2_ = z_</p>".
                                                 replace("z_", fragment.lastResult.toString()).
                                                 replace("s1_", o1.toString()).
                                                 replace("s2_", o2.toString())
                                         );

                                    }else{
                                         // With three colours the pairs are colour 1 with 2, 2
                                         // with 3, and 3 with 1. Their products are added because
                                         // the pairs do not overlap: counts 2, 3 and 4 give 6 + 12
                                         // + 8 = 26 out of C(9,2) = 36.
                                         BigInteger o1= combinations(new BigInteger(AppUtils.concatIntString(valColor1, "")), new BigInteger("1"));
                                         BigInteger o2=combinations(new BigInteger(AppUtils.concatIntString(valColor2, "")), new BigInteger("1"));
                                         BigInteger o3=combinations(new BigInteger(AppUtils.concatIntString(valColor3, "")), new BigInteger("1"));
                                         BigInteger  o4=o1.multiply(o2)  ;
                                         BigInteger  o5=o2.multiply(o3);
                                         BigInteger  o6=o3.multiply(o1) ;
                                         fragment.lastResult=o4.add(o5).add(o6);

                                         // The three possible pairings are written out in words
                                         // with colour names before the separate product lines.
                                         fragment.steps.append(
                                        "<p style=\"color: red;\">We can select <span style=\"color: blue;\">(1 t1_ ball and 1 t2_ ball) or (1 t2_ ball and 1 t3_ ball) or (1 t3_ ball and 1 t1_ ball)</span></p>".
                                                    replace("t2_", color2).
                                                    replace("t1_", color1).
                                                    replace("t3_", color3Str)
                                         );
                                         // Each product line nests two AppUtils calls, one per
                                         // count and its placeholder, and fills the colour names
                                         // with plain replace. appendBigIntegerReplaced then
                                         // receives the product, the z_ placeholder and steps as
                                         // its target.
                                         AppUtils.appendBigIntegerReplaced(o4,
                                         AppUtils.replaceWithIntPrefix(valColor2, "",
                                         AppUtils.replaceWithIntPrefix(valColor1, "",
                                         "<p style=\"color: red;\">We can select 1 t1_ ball and 1 t2_ ball in = <span style=\"color: blue;\"><sup>c1_</sup>C<sub>1</sub> × <sup>c2_</sup>C<sub>1</sub>= z_ ways</span></p>","c1_")
                                                 ,"c2_").replace("t2_", color2).replace("t1_", color1), "z_", fragment.steps
                                         );

                                         AppUtils.appendBigIntegerReplaced(o5,
                                         AppUtils.replaceWithIntPrefix(valColor3, "",
                                         AppUtils.replaceWithIntPrefix(valColor2, "",
                                         "<p style=\"color: red;\">We can select 1 t2_ ball and 1 t3_ ball in = <span style=\"color: blue;\"><sup>c2_</sup>C<sub>1</sub> × <sup>c3_</sup>C<sub>1</sub>= z_ ways</span></p>","c2_")
                                                 ,"c3_").replace("t2_", color2).replace("t3_", color3Str), "z_", fragment.steps
                                         );

                                         AppUtils.appendBigIntegerReplaced(o6,
                                         AppUtils.replaceWithIntPrefix(valColor3, "",
                                         AppUtils.replaceWithIntPrefix(valColor1, "",
                                         "<p style=\"color: red;\">We can select 1 t3_ ball and 1 t1_ ball in = <span style=\"color: blue;\"><sup>c3_</sup>C<sub>1</sub> × <sup>c1_</sup>C<sub>1</sub>= z_ ways</span></p>",
                                                 "c1_"), "c3_").replace("t3_", color3Str).replace("t1_", color1), "z_", fragment.steps
                                         );

                                         // The summary line shows the three products and their
                                         // sum, which is the value stored in lastResult.
                                         fragment.steps.append(
                                                 "<p style=\"color: blue;border: thin solid black;\">So,total number of ways to select 2 different colored balls = s12_ + s23_ + s31_ = z_</p>"
                                                         .replace("z_", fragment.lastResult.toString())
                                                         .replace("s12_", o4.toString())
                                                         .replace("s23_", o5.toString())
                                                         .replace("s31_", o6.toString())
                                         );
                                    }
                                    // Read after the branch sets lastResult, so it holds the
                                    // favourable count and not the total that totalOutcomes left
                                    // there.
                                    favourableOutcomes=fragment.lastResult;
                                }else if("Drawing 3 different colored balls".equals(conditionsStr)){
                                    fragment.steps.append("<p style=\"color: red;\"><b><u>Total Number of Outcomes</u></b></p>");
                                    totalOutcomes=fragment.totalOutcomes(valColor1, valColor2, valColor3, colCount, color1, color2, color3Str, 3);
                                    fragment.steps.append("<p style=\"color: red;\"><b><u>Total Number of Favourable Outcomes</u></b></p>");
                                    favourableOutcomes=fragment.threeDifferentColorsOutcomes(valColor1, valColor2, valColor3, color1, color2, color3Str);

                                }else if("Drawing X balls of same color".equals(conditionsStr)){
                                    // Same-colour draw of x balls, with x taken from the plain X
                                    // field. Empty text here gets Enter valid value, not a request
                                    // for a number.
                                    tS=AppUtils.getTrimmedText(fragment.xInput);
                                    if(!tS.isEmpty()) {
                                        int x;
                                        try {
                                            x = Integer.parseInt(tS);
                                        }catch(Exception e){
                                            fragment.xInput.setError("Enter valid value");
                                            return;
                                        }
                                        if(x>0){
                                            fragment.steps.append("<p style=\"color: red;\"><b><u>Total Number of Outcomes</u></b></p>");
                                            // totalOutcomes computes C(total, x). An x larger than
                                            // all balls together makes factorial receive a
                                            // negative number and throw.
                                            totalOutcomes=fragment.totalOutcomes(valColor1, valColor2, valColor3, colCount, color1, color2, color3Str, x);
                                            fragment.steps.append("<p style=\"color: red;\"><b><u>Total Number of Favourable Outcomes</u></b></p>");
                                            // favp2 collects the per-colour counts as text such as
                                            // 3 + 6. f counts the terms written so far, so a plus
                                            // sign only goes between terms.
                                            StringBuffer favp2=new StringBuffer("");
                                            int f=0;
                                            BigInteger f1=BigInteger.ZERO;
                                            BigInteger f2=BigInteger.ZERO;
                                            BigInteger f3=BigInteger.ZERO;
                                            // A colour with fewer than x balls cannot supply x
                                            // balls of one colour and is skipped. This also keeps
                                            // combinations from being called with n larger than m.
                                            if(valColor1>=x) {
                                                f1 = combinations(new BigInteger(AppUtils.concatIntString(valColor1, "")), new BigInteger(AppUtils.concatIntString(x, "")));
                                               AppUtils.appendReplaceIntString(x, "",
                                               AppUtils.replaceWithIntPrefix(valColor1, "",
                                               "<p style=\"color: red;\">We can select x_ t1_ balls in = <span style=\"color: blue;\"><sup>c1_</sup>C<sub>x_</sub>= z_ ways</span></p>" ,"c1_")
                                               .replace("t1_", color1).replace("z_", f1.toString()), "x_", fragment.steps
                                               );
                                               favp2.append(f1.toString());
                                               f++;
                                            }
                                            if(valColor2>=x){
                                                if(f>0){favp2.append(" + ");}
                                                f2 = combinations(new BigInteger(AppUtils.concatIntString(valColor2, "")), new BigInteger(AppUtils.concatIntString(x, "")));
                                                AppUtils.appendReplaceIntString(x, "",
                                                AppUtils.replaceWithIntPrefix(valColor2, "",
                                                "<p style=\"color: red;\">We can select x_ t2_ balls in = <span style=\"color: blue;\"><sup>c2_</sup>C<sub>x_</sub>= z_ ways</span></p>" ,"c2_")
                                                .replace("t2_", color2).replace("z_", f2.toString()), "x_", fragment.steps
                                                );

                                                favp2.append(f2.toString());
                                                f++;
                                            }
                                            // The third colour is tried only in three-colour mode;
                                            // otherwise f3 stays zero.
                                            if("3".equals(colCount)){
                                                if(valColor3>=x){
                                                    if(f>0){favp2.append(" + ");}
                                                    f3 = combinations(new BigInteger(AppUtils.concatIntString(valColor3, "")), new BigInteger(AppUtils.concatIntString(x, "")));
                                                    AppUtils.appendReplaceIntString(x, "",
                                                    AppUtils.replaceWithIntPrefix(valColor3, "",
                                                    "<p style=\"color: red;\">We can select x_ t3_ balls in = <span style=\"color: blue;\"><sup>c3_</sup>C<sub>x_</sub>= z_ ways</span></p>" ,"c3_")
                                                    .replace("t3_", color3Str).replace("z_", f3.toString()), "x_", fragment.steps
                                                    );
                                                    favp2.append(f3);
                                                }
                                            }
                                            // The per-colour counts are added because the colours
                                            // exclude each other. For 3 red and 4 blue with x = 2
                                            // that gives C(3,2) + C(4,2) = 3 + 6 = 9 out of C(7,2)
                                            // = 21.
                                            fragment.lastResult=f1.add(f2).add(f3);
                                            // When no colour has x balls the sum is 0. A sentence
                                            // saying there are no combinations then replaces the
                                            // summary, and the probability comes out 0.
                                            if(fragment.lastResult.compareTo(BigInteger.ZERO)>0) {
                                                fragment.steps.append(AppUtils.replaceWithIntPrefix(x, "",
                                                "<p style=\"color: blue;border: thin solid black;\">So,total number of ways to select x_ same colored balls = s_ = z_</p>".
                                                replace("z_", fragment.lastResult.toString())
                                                .replace("s_", favp2.toString()), "x_")
                                                  );
                                            }else{
                                                fragment.steps.append(AppUtils.replaceWithIntPrefix(x, "",
                                                "<p style=\"color: red;\">We do not have any combinations for selecting x_ same colored balls</p>", "x_")
                                                );
                                            }
                                            favourableOutcomes=fragment.lastResult;


                                        }else{
                                            fragment.xInput.setError("Enter value greater than zero");
                                            return;
                                        }
                                    }else{
                                        fragment.xInput.setError("Enter valid value");
                                        return;
                                    }
                                }else if("Drawing exactly X balls of Particular Color in Y draws".equals(conditionsStr)){

                                    // Exactly valX balls of the X colour among y drawn. The
                                    // favourable count chooses valX from that colour and fills the
                                    // other y − valX draws from all remaining balls. allBallsCount
                                    // covers every colour in play, since valColor3 is 0 with two
                                    // colours.
                                    int allBallsCount=valColor1+valColor2+valColor3;
                                    if(allBallsCount>=0){
                                        String y_ValStr=AppUtils.getTrimmedText(fragment.yInput);
                                        if(!y_ValStr.isEmpty()){
                                            int y;
                                            try{
                                                y=Integer.parseInt(y_ValStr);
                                            }catch(Exception e){
                                                fragment.yInput.setError("Enter valid value");
                                                return;
                                            }
                                            if(y>0){
                                                // y may not exceed the number of balls, so
                                                // C(allBallsCount, y) in totalOutcomes is defined.
                                                if(y<=allBallsCount){
                                                    String x_ValStr=AppUtils.getTrimmedText(fragment.xColorInput);
                                                    String colorX=fragment.xColorSpinner.getSelectedItem().toString();
                                                    if(!x_ValStr.isEmpty()){
                                                        int valX;
                                                        try{
                                                            valX=Integer.parseInt(x_ValStr);
                                                        }catch(Exception e){
                                                            fragment.xColorInput.setError("Enter valid value");
                                                            return;
                                                        }
                                                        // The X colour must be one of the colours in play.
                                                        // This also ensures that ballsCount.get finds its
                                                        // key before the result is unboxed to int.
                                                        if(colors.contains(colorX)) {
                                                            int valueColorX=ballsCount.get(colorX);
                                                            // valX is bounded by the number of balls of that
                                                            // colour, so C(valueColorX, valX) is defined.
                                                            if(valX<=valueColorX) {
                                                                fragment.steps.append("<p style=\"color: red;\"><b><u>Total Number of Outcomes</u></b></p>");
                                                                totalOutcomes = fragment.totalOutcomes(valColor1, valColor2, valColor3, colCount, color1, color2, color3Str, y);
                                                                fragment.steps.append("<p style=\"color: red;\"><b><u>Total Number of Favourable Outcomes</u></b></p>");
                                                                // Worked case: 3 red and 4 blue, y = 2, exactly 1
                                                                // red gives remainingYDraws = 1 and remainingBalls =
                                                                // 4, so C(3,1) × C(4,1) = 12 favourable out of
                                                                // C(7,2) = 21. When y − valX exceeds remainingBalls,
                                                                // as with valX = 0 and y = 5 here, the second
                                                                // combinations call throws and the click handler's
                                                                // message appears.
                                                                int remainingYDraws=y-valX;
                                                                int remainingBalls=allBallsCount-valueColorX;
                                                                BigInteger f1=combinations(new BigInteger(AppUtils.concatIntString(valueColorX, "")), new BigInteger(AppUtils.concatIntString(valX, "")));
                                                                BigInteger f2=combinations(new BigInteger(AppUtils.concatIntString(remainingBalls, "")), new BigInteger(AppUtils.concatIntString(remainingYDraws, "")));
                                                                // These two explanatory lines give only the
                                                                // formulas; the numeric product appears in the
                                                                // summary appended after lastResult is set.
                                                                AppUtils.appendReplaceIntString(valX, "",
                                                                AppUtils.replaceWithIntPrefix(valueColorX, "",
                                                                "<p style=\"color: red;\">We can select x_ t_ balls from c_ t_ balls in = <span style=\"color: blue;\"><sup>c_</sup>C<sub>x_</sub></span></p>"
                                                                ,"c_").replace("t_", colorX).replace("z_", f1.toString())
                                                                ,"x_", fragment.steps);
                                                                AppUtils.appendReplaceIntString(remainingBalls, "",
                                                                AppUtils.replaceWithIntPrefix(remainingYDraws, "",
                                                                "<p style=\"color: red;\">We can then select the rest r_ balls from the remaining r1_ balls in = <span style=\"color: blue;\"><sup>r1_</sup>C<sub>r_</sub></span></p>"
                                                                ,"r_").replace("z_", f2.toString())
                                                                ,"r1_", fragment.steps);
                                                                // Multiplied because each choice of X-coloured balls
                                                                // can pair with each choice of the other draws.
                                                                fragment.lastResult=f1.multiply(f2);
                                                                AppUtils.appendReplaceIntString(remainingBalls, "",
                                                                AppUtils.replaceWithIntPrefix(remainingYDraws, "",
                                                                AppUtils.replaceWithIntPrefix(valX, "",
                                                                AppUtils.replaceWithIntPrefix(valueColorX, "",
                                                                "<p style=\"color: blue;border: thin solid black;\">Total number of favourable selections = <span style=\"color: blue;\"><sup>c_</sup>C<sub>x_</sub> × <sup>r1_</sup>C<sub>r_</sub>= z_ ways</span></p>"
                                                                ,"c_"), "x_"), "r_").replace("z_", fragment.lastResult.toString())
                                                                ,"r1_", fragment.steps);
                                                                favourableOutcomes=fragment.lastResult;
                                                            }else{
                                                                fragment.xColorInput.setError("Can't be greater than "+valueColorX);
                                                                return;
                                                            }
                                                        }else{
                                                            fragment.wv.setVisibility(View.VISIBLE);
                                                            fragment.wv.loadDataWithBaseURL("file:///android_asset/","select valid color for X", "text/html", "utf-8", null);
                                                            return;
                                                        }
                                                    }else{
                                                        fragment.xColorInput.setError("Enter valid value");
                                                        return;
                                                    }
                                                }else{
                                                    fragment.yInput.setError("Can't be greater than "+allBallsCount);
                                                    return;
                                                }

                                             }else{
                                                fragment.yInput.setError("Enter value greater than zero");
                                                return;
                                            }
                                        }else{
                                            fragment.yInput.setError("Enter valid value");
                                            return;
                                        }
                                    }else{
                                        fragment.xInput.setError("Can't be greater than "+(allBallsCount));
                                        return;
                                    }

                                }else if("Drawing X, Y, Z balls of different colours".equals(conditionsStr)){

                                    // X, Y and Z balls of three different colours in one draw. All
                                    // three selected colours must be in play and different from
                                    // each other; otherwise a message asks for valid colours.
                                    String x_ValStr=AppUtils.getTrimmedText(fragment.xColorInput);
                                    String colorX=fragment.xColorSpinner.getSelectedItem().toString();
                                    String y_ValStr=AppUtils.getTrimmedText(fragment.yColorInput);
                                    String colorY=fragment.yColorSpinner.getSelectedItem().toString();
                                    String z_ValStr=AppUtils.getTrimmedText(fragment.zColorInput);
                                    String colorZ=fragment.zColorSpinner.getSelectedItem().toString();
                                     if(colors.contains(colorX) && colors.contains(colorY) && colors.contains(colorZ) && !(colorX.equals(colorY)||colorX.equals(colorZ)||colorZ.equals(colorY))){
                                         if(!x_ValStr.isEmpty()){
                                             int valX;
                                             try{
                                                 valX=Integer.parseInt(x_ValStr);
                                             }catch(Exception e){
                                                 fragment.xColorInput.setError("Enter valid value");
                                                 return;
                                             }
                                             if(valX>0){
                                                 if(!y_ValStr.isEmpty()) {
                                                     int valY ;
                                                     try {
                                                          valY = Integer.parseInt(y_ValStr);
                                                     }catch(Exception e){
                                                         fragment.yColorInput.setError("Enter valid value");
                                                         return;
                                                     }
                                                     // Each of valX, valY and valZ must be a positive
                                                     // whole number; the Y check returns early instead of
                                                     // nesting.
                                                     if (valY <= 0) {
                                                         fragment.yColorInput.setError("Enter value greater than zero");
                                                         return;
                                                     }

                                                         if (!z_ValStr.isEmpty()) {
                                                             int valZ;
                                                             try {
                                                                 valZ = Integer.parseInt(z_ValStr);
                                                             } catch (Exception e) {
                                                                 fragment.zColorInput.setError("Enter valid value");
                                                                 return;
                                                             }
                                                                 if (valZ > 0) {

                                                                     // The contains checks above ensure that all three
                                                                     // lookups hit existing keys before unboxing.
                                                                     int valueColorX=ballsCount.get(colorX);
                                                                     int valueColorY=ballsCount.get(colorY);
                                                                     int valueColorZ=ballsCount.get(colorZ);
                                                                         // Each requested count must fit within its colour,
                                                                         // so every combinations call below is defined.
                                                                         if(valX<=valueColorX) {
                                                                             if(valY<=valueColorY) {
                                                                                 if(valZ<=valueColorZ) {
                                                                                     fragment.steps.append("<p style=\"color: red;\"><b><u>Total Number of Outcomes</u></b></p>");
                                                                                     // The draw size is valX + valY + valZ, the same
                                                                                     // number of balls that the favourable selections
                                                                                     // use.
                                                                                     totalOutcomes = fragment.totalOutcomes(valColor1, valColor2, valColor3, colCount, color1, color2, color3Str, valX + valY + valZ);
                                                                                     fragment.steps.append("<p style=\"color: red;\"><b><u>Total Number of Favourable Outcomes</u></b></p>");
                                                                                     // Product of independent choices per colour. 3 red,
                                                                                     // 4 blue and 5 green with 1 red, 2 blue and 1 green
                                                                                     // give C(3,1) × C(4,2) × C(5,1) = 3 × 6 × 5 = 90 out
                                                                                     // of C(12,4) = 495.
                                                                                     BigInteger f1=combinations(new BigInteger(AppUtils.concatIntString(valueColorX, "")), new BigInteger(AppUtils.concatIntString(valX, "")));
                                                                                     BigInteger f2=combinations(new BigInteger(AppUtils.concatIntString(valueColorY, "")), new BigInteger(AppUtils.concatIntString(valY, "")));
                                                                                     BigInteger f3=combinations(new BigInteger(AppUtils.concatIntString(valueColorZ, "")), new BigInteger(AppUtils.concatIntString(valZ, "")));
                                                                                     fragment.lastResult=f1.multiply(f2).multiply(f3);

                                                                                     // One summary line carries all six counts, the three
                                                                                     // colour names and the product. Here z_ stands for
                                                                                     // the Z count, so the product goes into the separate
                                                                                     // z1_ placeholder.
                                                                                     AppUtils.appendReplaceIntString(valZ, "",
                                                                                     AppUtils.replaceWithIntPrefix(valY, "",
                                                                                     AppUtils.replaceWithIntPrefix(valX, "",
                                                                                     AppUtils.replaceWithIntPrefix(valueColorZ, "",
                                                                                     AppUtils.replaceWithIntPrefix(valueColorY, "",
                                                                                     AppUtils.replaceWithIntPrefix(valueColorX, "",
                                                                                     "<p style=\"color: blue;border: thin solid black;\">We can select x_ t1_ balls,y_ t2_ balls and z_ t3_ balls from c1_ t1_ balls, c2_ t2_ balls and c3_ t3_ balls in = <span style=\"color: blue;\"><sup>c1_</sup>C<sub>x_</sub> × <sup>c2_</sup>C<sub>y_</sub> × <sup>c3_</sup>C<sub>z_</sub>= z1_ ways</span></p>","c1_")
                                                                                     .replace("t1_", colorX)
                                                                                     ,"c2_")
                                                                                     ,"c3_").replace("t2_", colorY).replace("t3_", colorZ).replace("z1_", fragment.lastResult.toString())
                                                                                     ,"x_")
                                                                                     ,"y_")
                                                                                     ,"z_", fragment.steps
                                                                                     );
                                                                                     favourableOutcomes=fragment.lastResult;

                                                                                 }else{
                                                                                     fragment.zColorInput.setError("Can't be greater than "+valueColorZ);
                                                                                     return;
                                                                                 }
                                                                             }else{
                                                                                 fragment.yColorInput.setError("Can't be greater than "+valueColorY);
                                                                                 return;
                                                                             }
                                                                         }else{
                                                                             fragment.xColorInput.setError("Can't be greater than "+valueColorX);
                                                                             return;
                                                                         }

                                                                 } else {
                                                                     fragment.zColorInput.setError("Enter value greater than zero");
                                                                     return;
                                                                 }

                                                     } else {
                                                         fragment.zColorInput.setError("Enter valid value");
                                                         return;
                                                     }
                                               } else {
                                                     fragment.yColorInput.setError("Enter valid value");
                                                     return;
                                                 }
                                              } else {
                                                 fragment.xColorInput.setError("Enter value greater than zero");
                                                 return;
                                               }
                                       } else {
                                         fragment.xColorInput.setError("Enter valid value");
                                         return;
                                     }
                                    }else{
                                         fragment.wv.setVisibility(View.VISIBLE);
                                         fragment.wv.loadDataWithBaseURL("file:///android_asset/","select valid colors for X and Y", "text/html", "utf-8", null);
                                         return;
                                    }

                                }else if("Drawing X and Y balls of Two Colors".equals(conditionsStr)){

                                    // X balls of one colour and Y balls of another in one draw.
                                    // Both colours must be in play and different from each other.
                                    String x_ValStr=AppUtils.getTrimmedText(fragment.xColorInput);
                                    String colorX=fragment.xColorSpinner.getSelectedItem().toString();
                                    String y_ValStr=AppUtils.getTrimmedText(fragment.yColorInput);
                                    String colorY=fragment.yColorSpinner.getSelectedItem().toString();

                                    if(colors.contains(colorX) && colors.contains(colorY) && !(colorX.equals(colorY))){
                                        if(!x_ValStr.isEmpty()){
                                            int valX;
                                            try{
                                                valX=Integer.parseInt(x_ValStr);
                                            }catch(Exception e){
                                                fragment.xColorInput.setError("Enter valid value");
                                                return;
                                            }
                                            if(valX>0){
                                                if(!y_ValStr.isEmpty()) {
                                                    int valY ;
                                                    try {
                                                        valY = Integer.parseInt(y_ValStr);
                                                    } catch (Exception e) {
                                                        fragment.yColorInput.setError("Enter valid value");
                                                        return;
                                                    }
                                                        if (valY > 0) {
                                                            // The contains checks above ensure that both keys
                                                            // exist before unboxing.
                                                            int valueColorX=ballsCount.get(colorX);
                                                            int valueColorY=ballsCount.get(colorY);
                                                            if(valX<=valueColorX) {
                                                                if(valY<=valueColorY) {
                                                                    fragment.steps.append("<p style=\"color: red;\"><b><u>Total Number of Outcomes</u></b></p>");
                                                                    // The total is C(all balls, valX + valY).
                                                                    totalOutcomes = fragment.totalOutcomes(valColor1, valColor2, valColor3, colCount, color1, color2, color3Str, valX + valY);
                                                                    fragment.steps.append("<p style=\"color: red;\"><b><u>Total Number of Favourable Outcomes</u></b></p>");
                                                                    // 3 red and 4 blue with 2 red and 1 blue give C(3,2)
                                                                    // × C(4,1) = 3 × 4 = 12 out of C(7,3) = 35.
                                                                    BigInteger f11=combinations(new BigInteger(AppUtils.concatIntString(valueColorX, "")), new BigInteger(AppUtils.concatIntString(valX, "")));
                                                                    BigInteger f12=combinations(new BigInteger(AppUtils.concatIntString(valueColorY, "")), new BigInteger(AppUtils.concatIntString(valY, "")));
                                                                    fragment.lastResult=f11.multiply(f12);
                                                                    AppUtils.appendReplaceIntString(valY, "",
                                                                    AppUtils.replaceWithIntPrefix(valX, "",
                                                                    AppUtils.replaceWithIntPrefix(valueColorY, "",AppUtils.replaceWithIntPrefix(valueColorX, "",
                                                                     "<p style=\"color: blue;border: thin solid black;\">We can select x_ t1_ balls and y_ t2_ balls from c1_ t1_ balls and c2_ t2_ balls in = <span style=\"color: blue;\"><sup>c1_</sup>C<sub>x_</sub> × <sup>c2_</sup>C<sub>y_</sub>= z_ ways</span></p>"
                                                                     ,"c1_").replace("t1_", colorX), "c2_")
                                                                     .replace("t2_", colorY).replace("z_", fragment.lastResult.toString())
                                                                     ,"x_"), "y_", fragment.steps
                                                                    );
                                                                    favourableOutcomes=fragment.lastResult;

                                                                }else{
                                                                    fragment.yColorInput.setError("Can't be greater than "+valueColorY);
                                                                    return;
                                                                }
                                                            }else{
                                                                fragment.xColorInput.setError("Can't be greater than "+valueColorX);
                                                                return;
                                                            }

                                                        } else {
                                                            fragment.yColorInput.setError("Enter value greater than zero");
                                                            return;
                                                        }
                                                } else {
                                                    fragment.yColorInput.setError("Enter valid value");
                                                    return;
                                                }
                                            } else {
                                                fragment.xColorInput.setError("Enter value greater than zero");
                                                return;
                                            }
                                        } else {
                                            fragment.xColorInput.setError("Enter valid value");
                                            return;
                                        }
                                    }else{
                                        fragment.wv.setVisibility(View.VISIBLE);
                                        fragment.wv.loadDataWithBaseURL("file:///android_asset/","select valid colors for X and Y", "text/html", "utf-8", null);
                                        return;
                                    }


                                }else if("Drawing X balls of".equals(conditionsStr)){
                                    // Drawing valX1 balls, all of the colour chosen in the X
                                    // colour spinner, from every ball in play.
                                    String x1_ValStr=AppUtils.getTrimmedText(fragment.xColorInput);
                                    String colorX1=fragment.xColorSpinner.getSelectedItem().toString();
                                    if(!x1_ValStr.isEmpty()){
                                        int valX1;
                                        try{
                                            valX1=Integer.parseInt(x1_ValStr);
                                        }catch(Exception e){
                                            fragment.xColorInput.setError("Enter valid value");
                                            return;
                                        }
                                        if(valX1>0){
                                            int ballsSelectCount=0;
                                            // The chosen colour is matched against each colour in
                                            // play to find its count. Counts are at least 1 after
                                            // validation, so a 0 here means no colour matched.
                                            if(colorX1.equals(color1)) {
                                                ballsSelectCount = valColor1;
                                            }else if(colorX1.equals(color2))  {
                                                ballsSelectCount = valColor2;
                                            }
                                            if(colCount.equals("3")) {
                                                // Checked only when the earlier matches failed, and
                                                // only in three-colour mode, since color3Str is
                                                // empty otherwise.
                                                if(ballsSelectCount == 0 && colorX1.equals(color3Str)){
                                                    ballsSelectCount = valColor3;
                                                }
                                            }
                                            if(ballsSelectCount!=0) {
                                                        if (valX1 <= ballsSelectCount) {
                                                            fragment.steps.append("<p style=\"color: red;\"><b><u>Total Number of Outcomes</u></b></p>");
                                                            totalOutcomes = fragment.totalOutcomes(valColor1, valColor2, valColor3, colCount, color1, color2, color3Str, valX1);
                                                            fragment.steps.append("<p style=\"color: red;\"><b><u>Total Number of Favourable Outcomes</u></b></p>");
                                                            // 4 blue among 3 red and 4 blue with valX1 = 2 gives
                                                            // C(4,2) = 6 favourable out of C(7,2) = 21.
                                                            fragment.lastResult = combinations(new BigInteger(AppUtils.concatIntString(ballsSelectCount,"")), new BigInteger(AppUtils.concatIntString(valX1,"")));
                                                            AppUtils.appendReplaceIntString(valX1, "",
                                                            AppUtils.replaceWithIntPrefix(ballsSelectCount, "",
                                                            "<p style=\"color: blue;border: thin solid black;\">We can select x_ t_ balls from c_ t_ balls in= <span style=\"color: blue;\"><sup>c_</sup>C<sub>x_</sub>= z_ ways</span></p>"
                                                             ,"c_").replace("t_", colorX1).replace("z_", fragment.lastResult.toString())
                                                             ,"x_", fragment.steps
                                                            );
                                                            favourableOutcomes = fragment.lastResult;
                                                        } else {
                                                            fragment.xColorInput.setError("Can't be greater than " + (ballsSelectCount));
                                                            return;
                                                        }
                                            }else {
                                                fragment.wv.setVisibility(View.VISIBLE);
                                                fragment.wv.loadDataWithBaseURL("file:///android_asset/","select valid color of X", "text/html", "utf-8", null);
                                                return;
                                            }
                                        } else {
                                            fragment.xColorInput.setError("Enter value greater than zero");
                                            return;
                                        }
                                    } else {
                                        fragment.xColorInput.setError("Enter valid value");
                                        return;
                                    }

                                }
                                // The division keeps 5 decimal places with HALF_UP rounding, so
                                // 12/21 = 0.571428… becomes 0.57143.
                                BigDecimal totalO=new BigDecimal(totalOutcomes);
                                 fragment.probability = (new BigDecimal(favourableOutcomes)).divide(totalO, 5, RoundingMode.HALF_UP);
                                // The rounded value is passed through MatrixOperations.roundResult
                                // before it is shown.
                                fragment.probability= MatrixOperations.roundResult(fragment.probability);
                                // Display formula in double-dollar delimiters showing
                                // favourable/total = probability; fo_ and to_ take the exact
                                // integer counts.
                                AppUtils.appendDecimalReplacedPlain(fragment.probability,
                                "$$ \\cl'blueclass'{Probability = {fo_}/{to_} = z_}$$"
                                 .replace("fo_", favourableOutcomes.toString())
                                 .replace("to_", totalOutcomes.toString())
                                 ,"z_", fragment.steps);


                                // The answer heading goes into htmlSolution before the steps, so
                                // it appears at the top of the page.
                                AppUtils.appendDecimalReplacedPlain(fragment.probability,
                                        "<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_}$</h4>","x_", fragment.htmlSolution
                                        );


                                fragment.htmlSolution.append("<h4 style=\"color: blue;\"> <u>Solution Steps</u></h4>");
                                fragment.htmlSolution.append(fragment.steps.toString());

                                StringBuilder header=new StringBuilder();
                                header.append("<html><body>");
                                header.append("<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                                        "<style>.blueclass *{ color:blue ;}.redclass *{ color:red ;}fmath.ma-block\t{text-align: left;}.fm-script { font-size: 1em }" +
                                        "table { border-collapse: collapse; }table, th, td { border: thin solid black; }" +
                                        "div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}</style>" +
                                        "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                                        "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n");


                                header.append("</body>");
                                header.append("<div>");
                                header.append(fragment.htmlSolution);

                                String html="</div></html>";

                                CharSequence cs1 = header;
                                CharSequence cs2 = html;
                                // The buffer is sized to both parts up front, so the final
                                // concatenation needs no regrowth.
                                StringBuffer sb = new StringBuffer(cs1.length() + cs2.length());
                                sb.append(cs1).append(cs2);
                                String finalHtml = sb.toString();
                                // The page is loaded before the WebView is made visible; every
                                // error path loads a short plain message instead.
                                fragment.wv.loadDataWithBaseURL("file:///android_asset/",finalHtml, "text/html", "utf-8", null);
                                fragment.wv.setVisibility(View.VISIBLE);

                            }else{
                                // The error branches from here down undo the nesting above in
                                // reverse: the bound on the second colour, its sign, its missing
                                // count, then the same three for the first colour.
                                fragment.t2_ColorInput.setError("More than 50 not allowed");
                                return;
                            }
                        }else{
                            fragment.t2_ColorInput.setError("Enter value greater than zero");
                            return;
                        }
                    }else {
                        fragment.t2_ColorInput.setError("Enter number of balls");
                        return;
                    }
                }else{
                    fragment.t1_ColorInput.setError("More than 50 not allowed");
                    return;
                }
            }else{
                fragment.t1_ColorInput.setError("Enter value greater than zero");
                return;
            }
        }else{
            fragment.t1_ColorInput.setError("Enter number of balls");
            return;
        }
    }

    /**
     * Recursive n! on BigInteger, so it cannot overflow. Negative input throws
     * IllegalArgumentException, and both 0 and 1 return 1. The recursion depth equals n, which the
     * 50-per-colour cap keeps at 150 or less.
     */
    public static BigInteger factorial(BigInteger n){
        if(n.compareTo(BigInteger.ZERO)<0){
            throw new IllegalArgumentException(new StringBuilder("Invalid Number for Factorial:").append(n.toString()).toString());
        }
        if(BigInteger.ONE.equals(n)){
            return BigInteger.ONE;
        }
        if(BigInteger.ZERO.equals(n)){
            return BigInteger.ONE;
        }
        return n.multiply(factorial(n.subtract(BigInteger.ONE)));
    }

    // number of ways to choose n items out of m
    public static BigInteger combinations(BigInteger m,BigInteger n){
        // Exact binomial coefficient m!/(n!(m−n)!); the division leaves no remainder when 0 ≤ n ≤
        // m. For example, C(7,2) = 5040/(2 × 120) = 21. When n exceeds m the subtraction is
        // negative and factorial throws.
        return factorial(m).divide((factorial(n).multiply(factorial(m.subtract(n)))));
    }

    /**
     * Attaches a watcher whose onTextChanged runs clearErrors, so any keystroke removes errors and
     * hides the result, and so does a setText from the reset button.
     */
    public final void watchInput(EditText txt){
        txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearErrors(BallsFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * setOnItemSelectedListener keeps a single listener, so this replaces any earlier one with a
     * listener that only runs clearErrors. It is applied to the six colour spinners; the count and
     * condition spinners keep their own listeners, which also call clearErrors.
     */
    public final void watchSpinner(Spinner spinner){
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                clearErrors(BallsFragment.this);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
    }

    /**
     * Counts the ways to pick one ball from each of three colours. C(v,1) = v for each colour, and
     * the three are multiplied, so 2 × 3 × 4 = 24. It stores the product in lastResult, appends
     * one line per colour and a summary to steps, and returns the product, which calculate uses as
     * the favourable count.
     */
    public final BigInteger threeDifferentColorsOutcomes(int valColor1, int valColor2, int valColor3,  String color1, String color2, String color3) {
        BigInteger o1= combinations(new BigInteger(AppUtils.concatIntString(valColor1, "")), new BigInteger("1"));
        BigInteger o2=combinations(new BigInteger(AppUtils.concatIntString(valColor2, "")), new BigInteger("1"));
        BigInteger o3=combinations(new BigInteger(AppUtils.concatIntString(valColor3, "")), new BigInteger("1"));
        lastResult=o1.multiply(o2).multiply(o3);
        AppUtils.appendBigIntegerReplaced(o1,
        AppUtils.replaceWithIntPrefix(valColor1, "",
        "<p style=\"color: red;\">We can select 1 t1_ ball in = <span style=\"color: blue;\"><sup>c1_</sup>C<sub>1</sub>= z_ ways</span></p>"
        ,"c1_").replace("t1_", color1), "z_", steps
        );
        AppUtils.appendBigIntegerReplaced(o2,
                AppUtils.replaceWithIntPrefix(valColor2, "",
                "<p style=\"color: red;\">We can select 1 t2_ ball in = <span style=\"color: blue;\"><sup>c2_</sup>C<sub>1</sub>= z_ ways</span></p>"
                ,"c2_").replace("t2_", color2), "z_", steps
                );

        AppUtils.appendBigIntegerReplaced(o3,
                AppUtils.replaceWithIntPrefix(valColor3, "",
                "<p style=\"color: red;\">We can select 1 t3_ ball in = <span style=\"color: blue;\"><sup>c3_</sup>C<sub>1</sub>= z_ ways</span></p>"
                ,"c3_").replace("t3_", color3), "z_", steps
        );

        steps.append("<p style=\"color: blue;border: thin solid black;\">So,total number of ways to select 3 different colored balls = s1_ × s2_ × s3_ = z_</p>".
        replace("z_", lastResult.toString())
        .replace("s1_", o1.toString())
        .replace("s2_", o2.toString())
        .replace("s3_", o3.toString())
        );
        return lastResult;
    }

    /**
     * Counts every way to draw x balls from all balls in play as C(total, x), where total sums two
     * or three counts depending on colCount. It appends three lines to steps: the task in words,
     * the total number of balls, and the boxed count. It then stores that count in lastResult and
     * returns it. An x above total makes combinations throw.
     */
    public final BigInteger totalOutcomes(int valColor1, int valColor2, int valColor3, String colCount, String color1, String color2, String color3, int x) {
        if(colCount.equals("3")) {
                    steps.append(
                             AppUtils.replaceWithPrefix(color2, "",
                             AppUtils.replaceWithIntPrefix(valColor2, "",
                             AppUtils.replaceWithPrefix(color3, "",
                             AppUtils.replaceWithIntPrefix(valColor3, "",
                             AppUtils.replaceWithPrefix(color1, "",
                             AppUtils.replaceWithIntPrefix(valColor1, "",
                             "<p style=\"color: red;\"> <span style=\"color: blue;\">First, We need to find the number of ways to select x_ balls of any color from c1_ t1_ colored balls, c2_ t2_ colored balls and c3_ t3_ colored balls.</span></p>"
                                     ,"c1_"), "t1_")
                                     ,"c3_"), "t3_")
                                     ,"c2_"), "t2_")
                                     .replace("x_", x+"")
                     );
                    // Three colours with 2, 3 and 4 balls give a total of 9, and x = 3 gives
                    // C(9,3) = 84.
                    int total=valColor1+valColor2+valColor3;
                    steps.append(
                     AppUtils.replaceWithIntPrefix(valColor3, "",
                     AppUtils.replaceWithIntPrefix(valColor2, "",
                     AppUtils.replaceWithIntPrefix(valColor1, "",
                     "<p style=\"color: red;\">Total number of balls = c1_+c2_+c3_=t_</p>","c1_")
                     ,"c2_")
                     ,"c3_").replace("t_", ""+total)
                    );

                    // Computed before the summary line because that line shows the count as z_.
                    lastResult = combinations(new BigInteger(AppUtils.concatIntString(total,"")), new BigInteger(AppUtils.concatIntString(x,"")));


                    AppUtils.appendReplaceIntString(x, "",
                              AppUtils.replaceWithIntPrefix(total, "",
                                    "<p style=\"color: blue;border: thin solid black;\">So,We can select x_ balls from t_ balls in = <span style=\"color: blue;\"><sup>t_</sup>C<sub>x_</sub>= z_ ways</span></p>"
                                            ,"t_")
                                    .replace("z_", lastResult.toString())
                            ,"x_", steps
                    );


        }else{
            steps.append(
                        AppUtils.replaceWithPrefix(color2, "",
                        AppUtils.replaceWithIntPrefix(valColor2, "",
                        AppUtils.replaceWithPrefix(color1, "",
                        AppUtils.replaceWithIntPrefix(valColor1, "",
                        "<p style=\"color: red;\"><span style=\"color: blue;\">First, We need to find the number of ways to select x_ balls of any color from c1_ t1_ colored balls and c2_ t2_ colored balls.</span></p>"
                            ,"c1_"), "t1_")
                            ,"c2_"), "t2_")
                                    .replace("x_", x+"")
                      );
                        // Two colours, so valColor3 is not added: 3 and 4 balls give a total of 7,
                        // and x = 2 gives C(7,2) = 21.
                        int total=valColor1+valColor2;
                         steps.append(
                         AppUtils.replaceWithIntPrefix(valColor2, "",
                         AppUtils.replaceWithIntPrefix(valColor1, "",
                         "<p style=\"color: red;\">Total number of balls = c1_+c2_=t_</p>","c1_")
                         ,"c2_").replace("t_", ""+total)
                         );
                         lastResult = combinations(new BigInteger(AppUtils.concatIntString(total,"")), new BigInteger(AppUtils.concatIntString(x,"")));

                        AppUtils.appendReplaceIntString(x, "",
                                 AppUtils.replaceWithIntPrefix(total, "",
                                 "<p style=\"color: blue;border: thin solid black;\">So,We can select x_ balls from t_ balls in = <span style=\"color: blue;\"><sup>t_</sup>C<sub>x_</sub>= z_ ways</span></p>"
                                         ,"t_")
                                 .replace("z_", lastResult.toString())
                                 ,"x_", steps
                         );
        }
        // Returned so that calculate keeps the total after later steps overwrite lastResult with
        // the favourable count.
        return  lastResult;
    }

}
