/*
 * Builds a three-set calculator screen. It reads comma-separated values for sets A, B and C, plus
 * a universal set for the two complement options. It runs the operation picked in a spinner and
 * shows the result as HTML in a WebView. onCreateView finds the views, loads the ad and fills the
 * spinner, then attaches listeners. Editing any of the four inputs, or changing the spinner, calls
 * clearResults, which blanks and hides the WebView. The submit handler splits each input into
 * trimmed strings and chooses a branch by comparing the selected label with literal strings. It
 * then combines the static set helpers, which all build LinkedHashSets, so duplicates drop out and
 * first-seen order is kept.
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

import androidx.fragment.app.Fragment;

import app.ui.AppUtils;
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The view fields are public and are read by the static clearResults through a fragment reference,
 * so all of them must be assigned in onCreateView before any listener can fire.
 */
public class ThreeSetFragment extends Fragment {
    public WebView webView;
    public EditText inputA, inputB, inputC, inputUniversal;
    public Spinner operationSpinner;
    public LinearLayout resultLayout;
    public ImageView setIcon;
    public AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_threeset, container, false);
// The returned view is cast to AdView and gets a freshly built request a few lines below.
adView = (AdView) AppUtils.navigateAndFind((MainActivity) requireActivity(),"Triple Set", view, R.id.adView);

        // These resource strings become the spinner labels, and each must equal character for
        // character one of the literals compared in the selection listener, the submit handler and
        // computeComplement; a label with no matching literal silently produces no icon and no
        // result.
        String[] triple_set_options = getResources().getStringArray(R.array.triple_set_options);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);
        // Initialize WebView
        webView = (WebView) view.findViewById(R.id.wv);
        // The WebView is configured before the submit button is looked up through it, and before
        // any listener that calls clearResults is attached.
        AppUtils.setDefaultWebClient(webView);
        Button submitBtn = (Button) AppUtils.configureWebAndFind(webView, true,true,view,R.id.btn);
        Button resetBtn = (Button) view.findViewById(R.id.reset);
        resultLayout = view.findViewById(R.id.r4Layout);

        inputA = (EditText) view.findViewById(R.id.inputValue1);
        inputB = (EditText) view.findViewById(R.id.inputValue2);
        inputC = (EditText) view.findViewById(R.id.inputValue3);
        inputUniversal = (EditText) view.findViewById(R.id.inputValue4);
        operationSpinner = (Spinner) view.findViewById(R.id.inputSpinner);
        setIcon = (ImageView) view.findViewById(R.id.set_icon);

        // The fixed-size list from Arrays.asList is copied into an ArrayList so the adapter is
        // backed by a list that supports add and remove.
        List<String> spinnerArray =  new ArrayList<>(Arrays.asList(triple_set_options));

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(requireContext(), R.layout.spinner_item, spinnerArray);
        // The dropdown rows reuse the same item layout as the closed spinner.
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        operationSpinner.setAdapter(spinnerArrayAdapter);

        // Each of the four watchers does its work only in onTextChanged: any keystroke clears
        // errors and hides old output, so a shown result always matches the current text.
        inputA.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                clearResults(ThreeSetFragment.this);
            }});
        inputB.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                clearResults(ThreeSetFragment.this);
            }});
        inputC.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                clearResults(ThreeSetFragment.this);
            }});
        inputUniversal.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                clearResults(ThreeSetFragment.this);
            }});

        // Android also reports the initial selection once the spinner is laid out, so this runs at
        // least once without user action; that is why every view field is assigned above before
        // the listener is attached.
        operationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                // The icon and resultLayout are hidden first, and each matching branch below turns
                // them back on, so switching options never leaves a stale picture.
                clearResults(ThreeSetFragment.this);
                resultLayout.setVisibility(View.GONE);
                setIcon.setVisibility(View.GONE);
                // Labels without a branch here, such as the Cartesian product options, leave the
                // icon hidden.
                String selectedString = operationSpinner.getItemAtPosition(position).toString();
                if(selectedString.equals("A U B , A U C, B U C , A U B U C")){
                    setIcon.setImageResource(R.drawable.union_jpg);
                    setIcon.setVisibility(View.VISIBLE);
                }
                if(selectedString.equals("A \u2229 B, A \u2229 C, B \u2229 C, A \u2229 B \u2229 C")){
                    setIcon.setImageResource(R.drawable.intersection_jpg);
                    setIcon.setVisibility(View.VISIBLE);
                }
                if(selectedString.equals("A \u2206 B , A \u2206 C, B \u2206 C, A \u2206 B \u2206 C")){
                    setIcon.setImageResource(R.drawable.symmdiff_jpg);
                    setIcon.setVisibility(View.VISIBLE);
                }
                if(selectedString.equals("A \u2229 (B U C) or (A \u2229 B) U (A \u2229 C)")){
                    setIcon.setImageResource(R.drawable.distributive_1);
                    setIcon.setVisibility(View.VISIBLE);
                }
                if(selectedString.equals("A U (B \u2229 C) or (A U B) \u2229 (A U C)")){
                    setIcon.setImageResource(R.drawable.distributive_2);
                    setIcon.setVisibility(View.VISIBLE);
                }
                // Only the two complement options make resultLayout visible, and they are also the
                // only options for which the submit handler reads inputUniversal.
                if(selectedString.equals("A' \u2229 B' \u2229 C' or (A U B U C)'")){
                    setIcon.setImageResource(R.drawable.complement1);
                    setIcon.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.VISIBLE);
                }
                if(selectedString.equals("A' U B' U C' or (A \u2229 B \u2229 C)'")){
                    setIcon.setImageResource(R.drawable.complement2);
                    setIcon.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first removes error marks from an earlier attempt, and the WebView
                // stays hidden if validation below returns early.
                clearResults(ThreeSetFragment.this);

                String a = inputA.getText().toString();
                StringBuffer output = new StringBuffer();

                // A, B and C are checked in that order, and the first blank one gets the error and
                // stops the handler; the universal set is checked later, only for the complement
                // options.
                if(a.trim().isEmpty()) {
                    inputA.setError("Please enter Set A Values");
                    return;
                }
                String b = inputB.getText().toString();
                if(b.trim().isEmpty()) {
                    inputB.setError("Please enter Set B Values");
                    return;
                }
                String c = inputC.getText().toString();
                if(c.trim().isEmpty()) {
                    inputC.setError("Please enter Set C Values");
                    return;
                }
                // String.split drops trailing empty pieces but keeps inner ones, so "1,2," gives
                // [1, 2] while "1, ,2" gives [1, "", 2] once trimmed, and the empty string then
                // counts as an element.
                String[] Aarr = a.split(",");
                String[] Barr = b.split(",");
                String[] Carr = c.split(",");

                List<String> AList = new ArrayList<String>();
                List<String> BList = new ArrayList<String>();
                List<String> CList = new ArrayList<String>();
                for (String s : Aarr)
                {
                    AList.add(s.trim());
                }
                for (String s : Barr)
                {
                    BList.add(s.trim());
                }
                for (String s : Carr)
                {
                    CList.add(s.trim());
                }
                // If no branch below matches this label, output stays empty and a page with only
                // the header is still rendered.
                String selectedOp = operationSpinner.getSelectedItem().toString();
                // Any runtime exception from the set computations or formatting is caught here,
                // and a plain message is shown instead of a result.
                try {

                    if (selectedOp.equals("A U B , A U C, B U C , A U B U C")) {
                        Set<String> un_ab = union(AList, BList);
                        Set<String> un_ac = union(AList, CList);
                        Set<String> un_bc = union(BList, CList);
                        // The triple union is built directly, so elements come in A, then B, then
                        // C order with duplicates removed.
                        Set<String> finalUnion = new LinkedHashSet<>();
                        finalUnion.addAll(AList);
                        finalUnion.addAll(BList);
                        finalUnion.addAll(CList);

                        output.append("<h4>A U B</h4>");
                        output.append("<div style=\"border: thin solid black;\">");
                        output.append("<p style=\"color: blue;\">x_</span></p>".replace("x_", formatSet(un_ab)));
                        output.append("</div>");

                        output.append("<h4>A U C</h4>");
                        output.append("<div style=\"border: thin solid black;\">");
                        output.append("<p style=\"color: blue;\">x_</span></p>".replace("x_", formatSet(un_ac)));
                        output.append("</div>");

                        output.append("<h4>B U C</h4>");
                        output.append("<div style=\"border: thin solid black;\">");
                        output.append("<p style=\"color: blue;\">x_</span></p>".replace("x_", formatSet(un_bc)));
                        output.append("</div>");

                        output.append("<h4>A U B U C</h4>");
                        output.append("<div style=\"border: thin solid black;\">");
                        output.append("<p style=\"color: blue;\">x_</span></p>".replace("x_", formatSet(finalUnion)));
                        output.append("</div>");
                    }
                    if (selectedOp.equals("A \u2229 B, A \u2229 C, B \u2229 C, A \u2229 B \u2229 C")) {
                        Set<String> int_ab = intersection(AList, BList);
                        Set<String> int_ac = intersection(AList, CList);
                        Set<String> int_bc = intersection(BList, CList);
                        // The triple intersection keeps A's order. For A=[1,2,3], B=[3,2],
                        // C=[2,3,4] the result is { 2,3 }.
                        Set<String> finalIntersection = intersectionAll(AList, BList, CList);

                        output.append("<h4>A \u2229 B</h4>");
                        output.append("<div style=\"border: thin solid black;\">");
                        output.append("<p style=\"color: blue;\">x_</span></p>".replace("x_", formatSet(int_ab)));
                        output.append("</div>");

                        output.append("<h4>A \u2229 C</h4>");
                        output.append("<div style=\"border: thin solid black;\">");
                        output.append("<p style=\"color: blue;\">x_</span></p>".replace("x_", formatSet(int_ac)));
                        output.append("</div>");

                        output.append("<h4>B \u2229 C</h4>");
                        output.append("<div style=\"border: thin solid black;\">");
                        output.append("<p style=\"color: blue;\">x_</span></p>".replace("x_", formatSet(int_bc)));
                        output.append("</div>");

                        output.append("<h4>A \u2229 B \u2229 C</h4>");
                        output.append("<div style=\"border: thin solid black;\">");
                        output.append("<p style=\"color: blue;\">x_</span></p>".replace("x_", formatSet(finalIntersection)));
                        output.append("</div>");
                    }

                    if (selectedOp.equals("A \u2206 B , A \u2206 C, B \u2206 C, A \u2206 B \u2206 C")) {
                        Set<String> symm_ab = symmetricDifference(AList, BList);
                        Set<String> symm_ac = symmetricDifference(AList, CList);
                        Set<String> symm_bc = symmetricDifference(BList, CList);
                        // An element ends up in the triple symmetric difference when it lies in
                        // exactly one set or in all three, which matches (A Δ B) Δ C. For A=[1,2],
                        // B=[2,3], C=[2,4], the only-A, only-B and only-C parts give 1, 3 and 4,
                        // and the all-three part adds 2, so the result is { 1,3,4,2 }.
                        Set<String> finalSymm = unionSets(unionSets(differenceAll(AList,BList,CList),differenceAll(BList,CList,AList)),unionSets(differenceAll(CList,AList,BList),intersectionAll(AList, BList, CList)));

                        output.append("<h4>A \u2206 B</h4>");
                        output.append("<div style=\"border: thin solid black;\">");
                        output.append("<p style=\"color: blue;\">x_</span></p>".replace("x_", formatSet(symm_ab)));
                        output.append("</div>");

                        output.append("<h4>A \u2206 C</h4>");
                        output.append("<div style=\"border: thin solid black;\">");
                        output.append("<p style=\"color: blue;\">x_</span></p>".replace("x_", formatSet(symm_ac)));
                        output.append("</div>");

                        output.append("<h4>B \u2206 C</h4>");
                        output.append("<div style=\"border: thin solid black;\">");
                        output.append("<p style=\"color: blue;\">x_</span></p>".replace("x_", formatSet(symm_bc)));
                        output.append("</div>");

                        output.append("<h4>A \u2206 B \u2206 C</h4>");
                        output.append("<div style=\"border: thin solid black;\">");
                        output.append("<p style=\"color: blue;\">x_</span></p>".replace("x_", formatSet(finalSymm)));
                        output.append("</div>");
                    }

                    if (selectedOp.equals("A \u00d7 B \u00d7 C")) {
                        // Each triple is a string, and the set removes repeats caused by duplicate
                        // input values. A=[1,1], B=[x], C=[y] gives a single "(1,x,y)", and any
                        // empty list gives "{  }".
                        Set<String> cp3 = cartesianProduct3(AList,BList,CList);

                        output.append("<h4>A \u00d7 B \u00d7 C</h4>");
                        output.append("<div style=\"border: thin solid black;\">");
                        output.append("<p style=\"color: blue;\">x_</span></p>".replace("x_", formatSet(cp3)));
                        output.append("</div>");
                    }
                    if(selectedOp.equals("A \u00d7 (B \u2229 C) or (A \u00d7 B) \u2229 (A \u00d7 C)")){
                        // Only the left side, A × (B ∩ C), is computed; the label states the equal
                        // form as well. B ∩ C is copied into a list because cartesianProduct takes
                        // lists.
                        Set<String> res = cartesianProduct(AList,new ArrayList<String>(intersection(BList,CList)));

                        output.append("<h4>A \u00d7 (B \u2229 C) or (A \u00d7 B) \u2229 (A \u00d7 C)</h4>");
                        output.append("<div style=\"border: thin solid black;\">");
                        output.append("<p style=\"color: blue;\">x_</span></p>".replace("x_", formatSet(res)));
                        output.append("</div>");
                    }
                    if(selectedOp.equals("A \u00d7 (B U C) or (A \u00d7 B) U (A \u00d7 C)")){
                        // Pairs come with A in the outer loop, so the order is a1 with each
                        // element of B ∪ C, then a2, and so on.
                        Set<String> res = cartesianProduct(AList,new ArrayList<String>(union(BList,CList)));

                        output.append("<h4>A \u00d7 (B U C) or (A \u00d7 B) U (A \u00d7 C)</h4>");
                        output.append("<div style=\"border: thin solid black;\">");
                        output.append("<p style=\"color: blue;\">x_</span></p>".replace("x_", formatSet(res)));
                        output.append("</div>");
                    }

                    if(selectedOp.equals("A \u2229 (B U C) or (A \u2229 B) U (A \u2229 C)")){
                        // The result keeps A's order. A=[1,2,3], B=[2], C=[3,4] gives { 2,3 }.
                        Set<String>  res = intersection(AList,new ArrayList<String>(union(BList,CList)));

                        output.append("<h4>A \u2229 (B U C) or (A \u2229 B) U (A \u2229 C)</h4>");
                        output.append("<div style=\"border: thin solid black;\">");
                        output.append("<p style=\"color: blue;\">x_</span></p>".replace("x_", formatSet(res)));
                        output.append("</div>");
                    }
                    if(selectedOp.equals("A U (B \u2229 C) or (A U B) \u2229 (A U C)")){
                        // A=[1], B=[2,3], C=[3] gives B ∩ C = {3}, and the union gives { 1,3 }.
                        Set<String> res = union(AList,new ArrayList<String>(intersection(BList,CList)));

                        output.append("<h4>A U (B \u2229 C) or (A U B) \u2229 (A U C)</h4>");
                        output.append("<div style=\"border: thin solid black;\">");
                        output.append("<p style=\"color: blue;\">x_</span></p>".replace("x_", formatSet(res)));
                        output.append("</div>");
                    }
                    // The universal set is validated only for these two options, and the return
                    // below leaves onClick with the WebView still hidden by clearResults.
                    if(selectedOp.equals("A' \u2229 B' \u2229 C' or (A U B U C)'") ||
                            selectedOp.equals("A' U B' U C' or (A \u2229 B \u2229 C)'")
                    ) {
                        String u = inputUniversal.getText().toString();
                        if (u.trim().isEmpty()) {
                            inputUniversal.setError("Please enter Universal Set Values");
                            return;
                        }
                        String[] Uarr = u.split(",");
                        List<String> UList = new ArrayList<String>();
                        for (String s : Uarr) {
                            UList.add(s.trim());
                        }
                        // The selected label is passed unchanged, so its text must equal one of
                        // the case labels in computeComplement.
                        Set<String> res = computeComplement(AList, BList, CList, UList, selectedOp);

                        // The heading shows the selected label itself rather than a fixed title.
                        output.append("<h4>ops_</h4>".replace("ops_", selectedOp));
                        output.append("<div style=\"border: thin solid black;\">");
                        output.append("<p style=\"color: blue;\">x_</span></p>".replace("x_", formatSet(res)));
                        output.append("</div>");
                    }
                }
                catch(Exception e){
                    // The error text is loaded with the same asset base URL as a normal result,
                    // and the return skips building the normal page.
                    webView.loadDataWithBaseURL(
                            "file:///android_asset/",
                            ("something went wrong"),
                            "text/html",
                            "utf-8", null);
                    webView.setVisibility(View.VISIBLE);
                    return;
                }
                // The stylesheet and script paths are relative, so they resolve against the asset
                // base URL passed to loadDataWithBaseURL below.
                String header = "<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<style>.blueclass *{ color:blue ;}.redclass *{ color:red ;}fmath.ma-block\t{text-align: left;}.fm-script { font-size: 1em }table { border-collapse: collapse; }table, th, td { border: thin solid black; }div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}</style><script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>";
                // The computed fragments in output, the header builder and the closing markup are
                // handed to joinBuffers to form the page string.
                String finalResult = AppUtils.joinBuffers(output, AppUtils.newBuilderWith(header),
                        "</div></html>");
                webView.loadDataWithBaseURL(
                        "file:///android_asset/",
                        finalResult,
                        "text/html",
                        "utf-8", null);
                // The WebView is shown only here and in the error path; clearResults hides it
                // again on the next edit.
                webView.setVisibility(View.VISIBLE);
            }
        });
        // setText("") fires each watcher, so resetting also clears the WebView; the spinner
        // selection is left as it was.
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputA.setError(null);
                inputA.setText("");
                inputB.setError(null);
                inputB.setText("");
                inputC.setError(null);
                inputC.setText("");
                inputUniversal.setError(null);
                inputUniversal.setText("");
            }
        });
        return view;
    }

    /**
     * Elements of a come first, then new elements of b. [1,2] with [2,3] gives {1,2,3}.
     */
    public static Set<String> union(List<String> a, List<String> b) {
        Set<String> res = new LinkedHashSet<>();
        res.addAll(a);
        res.addAll(b);
        return res;
    }

    /**
     * This is the same as union, but for sets that are already computed; the symmetric-difference
     * code uses it to join intermediate results.
     */
    public static Set<String> unionSets(Set<String> a, Set<String> b) {
        Set<String> res = new LinkedHashSet<>();
        res.addAll(a);
        res.addAll(b);
        return res;
    }

    /**
     * Each pair is rendered as "(x,y)" with no space. An empty list on either side yields an empty
     * set.
     */
    public static Set<String> cartesianProduct(List<String> a, List<String> b) {
        Set<String> res = new LinkedHashSet<>();
        for (String x : a) {
            for (String y : b) {
                res.add("(" + x + "," + y + ")");
            }
        }
        return res;
    }

    /**
     * The loops run a, then b, then c, so the first element of c changes fastest in the result
     * order.
     */
    public static Set<String> cartesianProduct3(List<String> a, List<String> b, List<String> c) {
        Set<String> res = new LinkedHashSet<>();

        for (String x : a) {
            for (String y : b) {
                for (String z : c) {
                    res.add("(" + x + "," + y + "," + z + ")");
                }
            }
        }
        return res;
    }

    /**
     * Keeps a's order and removes every string equal to one in b. [1,2,3] minus [2] gives {1,3}.
     */
    public static Set<String> difference(List<String> a, List<String> b) {
        Set<String> res = new LinkedHashSet<>(a);
        res.removeAll(b);
        return res;
    }


    /**
     * Leaves only the elements of a found in neither b nor c; the triple symmetric difference uses
     * it to get each set's exclusive part.
     */
    public static Set<String> differenceAll(List<String> a, List<String> b,List<String> c) {
        Set<String> res = new LinkedHashSet<>(a);
        res.removeAll(b);
        res.removeAll(c);
        return res;
    }

    /**
     * Keeps a's order, not b's. [3,1,2] with [2,3] gives {3,2}.
     */
    public static Set<String> intersection(List<String> a, List<String> b) {
        Set<String> res = new LinkedHashSet<>(a);
        res.retainAll(b);
        return res;
    }

    /**
     * Each retainAll pass narrows the copy of a, so the result holds only strings present in all
     * three lists.
     */
    public static Set<String> intersectionAll(List<String> a, List<String> b, List<String> c) {
        Set<String> res = new LinkedHashSet<>(a);
        res.retainAll(b);
        res.retainAll(c);
        return res;
    }

    /**
     * The a-only elements come before the b-only ones. [1,2] with [2,3] gives {1,3}.
     */
    public static Set<String> symmetricDifference(List<String> a, List<String> b) {
        return unionSets(difference(a, b), difference(b, a));
    }

    /**
     * Both cases subtract from U, so values in A, B or C that are missing from U never appear. For
     * U=[1,2,3,4], A=[1], B=[1,2] and C=[1,5], the first case gives U minus {1,2,5} = {3,4}, and
     * the second gives U minus {1} = {2,3,4}. Any other op string leaves result null.
     */
    public static Set<String> computeComplement(List<String> A, List<String> B, List<String> C, List<String> U, String op) {
        Set<String> result = null;
        List<String> cplist;
        switch (op) {
            case "A' \u2229 B' \u2229 C' or (A U B U C)'":
                Set<String> ABC = new LinkedHashSet<String>();
                ABC.addAll(A); ABC.addAll(B);ABC.addAll(C);
                cplist = new ArrayList<String>(ABC);
                result = difference(U, cplist);
                break;
            case "A' U B' U C' or (A \u2229 B \u2229 C)'":

                Set<String> intr = intersectionAll(A,B,C);
                cplist = new ArrayList<String>(intr);
                result = difference(U,cplist);
                break;
        }
        return result;
    }

    /**
     * Items are joined with a bare comma inside "{ " and " }", so {1,2} becomes "{ 1,2 }" and an
     * empty set becomes "{  }". The counter only decides whether a separator is needed.
     */
    public String formatSet(Set<String> s) {
        StringBuffer result = AppUtils.newBufferWith("{ ");
        int i = 0;
        for (String k : s) {
            if(i>0){
                result.append(",");
            }
            result.append(k);
            i++;
        }
        return result.append(" }").toString();
    }

    /**
     * It clears the error marks on all four inputs, blanks the WebView and hides it. It reads the
     * fragment's fields, so it must not run before onCreateView has assigned them.
     */
    public static void clearResults(ThreeSetFragment fragment) {
        fragment.inputA.setError(null);
        fragment.inputB.setError(null);
        fragment.inputC.setError(null);
        fragment.inputUniversal.setError(null);
        fragment.webView.loadDataWithBaseURL(
                "file:///android_asset/",
                (""),
                "text/html",
                "utf-8", null);
        fragment.webView.setVisibility(View.GONE);
    }
}
