/*
 * Lets the user enter element counts for three sets A, B and C, then works out one Venn diagram
 * region or group of regions picked from a spinner, and shows the formula and its worked
 * substitution as HTML. onCreateView binds the fields and loads a fixed legend naming regions a to
 * g into solutionWebView. It also wires the spinner, reset and OK handlers; the spinner listener
 * shows only the inputs the chosen option needs. OK runs clearErrors and then calculate, which
 * reads and bounds-checks the fields in a fixed order, stops at the first bad field with an error
 * on it, and otherwise renders a result page into webView. Every text watcher calls clearErrors,
 * so editing any field hides the previous result.
 */
package app.calc;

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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.AppUtils;
import app.math.MatrixOperations;

/**
 * The fields are filled in onCreateView and read by the static clearErrors and calculate through
 * the fragment passed to them, so those methods can run only after the view has been created.
 */
public class VennThreeSetFragment extends Fragment {
    public EditText inputValueA;
    public EditText inputValueB;
    public EditText inputValueC;
    public EditText inputValueAB;
    public EditText inputValueBC;
    public EditText inputValueAC;
    /**
     * Read by calculate as n(A ∩ B ∩ C). It may not exceed n(A), n(B) or n(C), nor, when they were
     * read, any pairwise intersection.
     */
    public EditText inputValueABC;
    /**
     * Read by calculate as n(A U B U C), the union count, only for the g option and the plain
     * Exactly Two option. It may not be smaller than any set or any other count that was read.
     */
    public EditText inputValueABCExact;
    /**
     * Universe size n(U), read only for the complement option.
     */
    public EditText inputValueU;
    /**
     * Result pane: shows the solution page, the invalid-input note or the generic failure text.
     * clearErrors empties and hides it.
     */
    public WebView webView;
    /**
     * Shows the fixed legend of region letters, loaded once in onCreateView and never changed by
     * calculate.
     */
    public WebView solutionWebView;
    public AdView adView;
    /**
     * Containers that the spinner listener shows or hides together with the fields.
     */
    public LinearLayout intLayout;
    public LinearLayout intLayoutExact;
    public Spinner inputSpinner;
    public TextView labelAB;
    public TextView labelABC;
    public TextView labelU;
    public TextView labelBC;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_3set_problems, container, false);

        adView = (AdView) AppUtils.navigateAndFind((MainActivity) requireActivity(), "Venn Diagram Problems(3 Sets)",
                view, R.id.adView);

        // Spinner option texts. The listener and calculate pick branches by comparing the selected
        // text with string literals, so each entry must match those literals exactly. An entry
        // that matches none of them still passes the A, B and C checks and is shown with a result
        // of 0, because wx keeps its initial value.
        String[] inEx = getResources().getStringArray(R.array.three_set_options);

        AdRequest adRequest = AppUtils.buildAdRequest();
        // The ad request is built by AppUtils and loaded straight away, independent of the
        // calculator inputs.
        adView.loadAd(adRequest);

        Button okButton = view.findViewById(R.id.btn);
        Button reset = view.findViewById(R.id.reset);

        inputValueA = view.findViewById(R.id.inputValueA);
        inputValueAC = view.findViewById(R.id.inputValueAC);
        inputValueAB = view.findViewById(R.id.inputValueAB);
        inputValueBC = view.findViewById(R.id.inputValueBC);
        inputValueABC = view.findViewById(R.id.inputValueABC);
        inputValueABCExact = view.findViewById(R.id.inputValueABC_);

        inputValueB = view.findViewById(R.id.inputValueB);
        inputValueC = view.findViewById(R.id.inputValueC);
        inputValueU = view.findViewById(R.id.inputValueU);

        inputSpinner = view.findViewById(R.id.inputSpinner);

        labelU = view.findViewById(R.id.inputLabelU);
        labelBC = view.findViewById(R.id.inputLabelBC);
        labelAB = view.findViewById(R.id.inputLabelABC);
        labelABC = view.findViewById(R.id.inputLabelABC_);
        intLayout = view.findViewById(R.id.IntLayout);
        intLayoutExact = view.findViewById(R.id.IntLayout_);

        webView = view.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(webView);
        // configureWebAndFind receives the result WebView and returns the view with id wv1, which
        // becomes the legend pane.
        solutionWebView = (WebView) AppUtils.configureWebAndFind(webView, true,
                true, view, R.id.wv1);
        AppUtils.setDefaultWebClient(solutionWebView);

        WebSettings settings = solutionWebView.getSettings();
        // JavaScript and DOM storage are enabled because the page loads the jQuery and jqMath
        // scripts from the asset folder.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Legend: a, b and c are the single-set regions, d, e and f the regions shared by exactly
        // two sets, and g the triple overlap. The pairwise intersections are therefore d+g, e+g
        // and f+g, and calculate's step text uses these same letters.
        String s = "<p style=\"color: red;\">Only A: <span style=\"color: blue;\">a</span>, Only B: <span " +
                "style=\"color: blue;\">b</span>, Only C: <span style=\"color: blue;\">c</span>" +
                ", Only (A and B): <span style=\"color: blue;\">d</span>, Only (A and C): <span style=\"color:" +
                " blue;\">e</span>, Only (B and C): <span style=\"color: blue;\">f</span>, " +
                "A \u2229 B \u2229 C : <span style=\"color: blue;\">g</span> ," +
                " A \u2229 B : <span style=\"color: blue;\"> (d + g)</span>, " +
                "A \u2229 C : <span style=\"color: blue;\"> (e + g)</span>, " +
                "B \u2229 C : <span style=\"color: blue;\"> (f + g)</span>, " +
                "A U B U C : <span style=\"color: blue;\"> (a + b + c + d + e + f + g)</span></p>";
        // joinBuffers combines the legend with the page head, which links the jqMath stylesheet
        // and scripts by relative path, and with the closing div and html tags. calculate builds
        // its result page with the same shell.
        String fin = AppUtils.joinBuffers(new StringBuffer().append(s), AppUtils.newBuilderWith(
                "<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                        "<style>.blueclass *{ color:blue ;}.redclass *{ color:red ;}fmath.ma-block\t{text-align: left;}" +
                        ".fm-script { font-size: 1em }table { border-collapse: collapse; }table, th, td { border: thin solid black; }" +
                        "div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}</style>" +
                        "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                        "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>"),
                "</div></html>");
        // The asset base URL makes the relative mathscribe/ paths in the page resolve to files in
        // the app's assets.
        solutionWebView.loadDataWithBaseURL("file:///android_asset/", fin, "text/html", "utf-8", null);
        solutionWebView.setVisibility(View.VISIBLE);

        // Creating adapter for spinner
        List<String> list = new ArrayList<>(Arrays.asList(inEx));
        // The adapter is backed by a mutable list copied from the resource array.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(requireContext(), R.layout.spinner_item, list);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);

        // attaching data adapter to spinner
        inputSpinner.setAdapter(dataAdapter);

        // All nine fields get the same watcher. Any text change clears every error marker and
        // hides the result pane, so a result never stays beside inputs that have been edited.
        addInputWatcher(inputValueA);
        addInputWatcher(inputValueB);
        addInputWatcher(inputValueC);
        addInputWatcher(inputValueAB);
        addInputWatcher(inputValueAC);
        addInputWatcher(inputValueBC);
        addInputWatcher(inputValueABC);
        addInputWatcher(inputValueABCExact);
        addInputWatcher(inputValueU);

        inputSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Starts from a clean state. Errors and the result are removed, then every
                // optional field and layout is hidden, and the branches below show again only what
                // the chosen option needs. The A, B, C, A ∩ B and A ∩ C fields are never toggled
                // here.
                clearErrors(VennThreeSetFragment.this);
                labelAB.setVisibility(View.GONE);
                labelABC.setVisibility(View.GONE);
                inputValueABC.setVisibility(View.GONE);
                inputValueABCExact.setVisibility(View.GONE);
                labelU.setVisibility(View.GONE);
                inputValueU.setVisibility(View.GONE);
                labelBC.setVisibility(View.GONE);
                inputValueBC.setVisibility(View.GONE);
                intLayout.setVisibility(View.GONE);
                intLayoutExact.setVisibility(View.GONE);
                // Options are told apart by exact text, matching the literals that calculate
                // compares against.
                String selectedItem = (String) inputSpinner.getItemAtPosition(position);
                // These options need the three pairwise intersections and n(A ∩ B ∩ C). The triple
                // field, both layouts and the B ∩ C field are shown.
                if (selectedItem.equals("Only A (a)") || selectedItem.equals("Only B (b)")
                        || selectedItem.equals("Only C (c)") || selectedItem.equals("Only A and B (d)") ||
                        selectedItem.equals("Only A and C (e)") || selectedItem.equals("Only B and C (f)")
                        || selectedItem.equals("A U B U C") ||
                        selectedItem.equals("Exactly Two of the Three(d + e + f) - with different inputs") ||
                        selectedItem.equals("Exactly One of the Three(a + b + c)")) {
                    labelAB.setVisibility(View.VISIBLE);
                    inputValueABC.setVisibility(View.VISIBLE);
                    intLayout.setVisibility(View.VISIBLE);
                    intLayoutExact.setVisibility(View.VISIBLE);
                    labelBC.setVisibility(View.VISIBLE);
                    inputValueBC.setVisibility(View.VISIBLE);
                }
                // The g option takes the union through inputValueABCExact instead of the triple
                // count, because calculate solves for g from the union.
                if (selectedItem.equals("A \u2229 B \u2229 C (g)")) {
                    labelABC.setVisibility(View.VISIBLE);
                    inputValueABCExact.setVisibility(View.VISIBLE);
                    intLayout.setVisibility(View.VISIBLE);
                    intLayoutExact.setVisibility(View.VISIBLE);
                    labelBC.setVisibility(View.VISIBLE);
                    inputValueBC.setVisibility(View.VISIBLE);
                }
                // Plain Exactly Two needs n(A ∩ B ∩ C) and the union but no pairwise values. For
                // that reason intLayout and the B ∩ C field stay hidden, consistent with
                // calculate, which reads no pairwise fields for this option.
                if (selectedItem.equals("Exactly Two of the Three(d + e + f)")) {
                    labelAB.setVisibility(View.VISIBLE);
                    inputValueABC.setVisibility(View.VISIBLE);
                    labelABC.setVisibility(View.VISIBLE);
                    inputValueABCExact.setVisibility(View.VISIBLE);
                    intLayoutExact.setVisibility(View.VISIBLE);
                }
                // Complement option: the same inputs as the first group plus n(U).
                if (selectedItem.equals("(A U B U C)' or A' \u2229 B' \u2229 C'")) {
                    labelAB.setVisibility(View.VISIBLE);
                    inputValueABC.setVisibility(View.VISIBLE);
                    intLayout.setVisibility(View.VISIBLE);
                    intLayoutExact.setVisibility(View.VISIBLE);
                    labelBC.setVisibility(View.VISIBLE);
                    inputValueBC.setVisibility(View.VISIBLE);
                    labelU.setVisibility(View.VISIBLE);
                    inputValueU.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Reset empties the text and error of all nine fields. Each setText also fires that
        // field's watcher, which runs clearErrors and hides any shown result.
        reset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                inputValueA.setError(null);
                inputValueA.setText("");
                inputValueB.setError(null);
                inputValueB.setText("");
                inputValueC.setError(null);
                inputValueC.setText("");
                inputValueU.setError(null);
                inputValueU.setText("");
                inputValueAB.setError(null);
                inputValueAB.setText("");
                inputValueBC.setError(null);
                inputValueBC.setText("");
                inputValueAC.setError(null);
                inputValueAC.setText("");
                inputValueABC.setError(null);
                inputValueABC.setText("");
                inputValueABCExact.setError(null);
                inputValueABCExact.setText("");
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Exceptions thrown inside calculate, including those from the helper methods, are
                // caught here. The result pane then shows a generic message instead of the
                // exception propagating out of the click handler.
                try {
                    // Clearing first removes the previous result and error markers before the new
                    // validation pass sets any new ones.
                    clearErrors(VennThreeSetFragment.this);
                    calculate(VennThreeSetFragment.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    webView.setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL("file:///android_asset/", "something went wrong",
                            "text/html", "utf-8", null);
                }
            }
        });
        return view;
    }

    /**
     * Removes the error marker from every input and blanks and hides the result WebView. It is
     * called from the spinner listener, the OK button and every text watcher, and it does not
     * touch the legend pane.
     */
    public static void clearErrors(VennThreeSetFragment vennThreeSetFragment) {
        vennThreeSetFragment.inputValueA.setError(null);
        vennThreeSetFragment.inputValueB.setError(null);
        vennThreeSetFragment.inputValueC.setError(null);
        vennThreeSetFragment.inputValueU.setError(null);
        vennThreeSetFragment.inputValueAB.setError(null);
        vennThreeSetFragment.inputValueBC.setError(null);
        vennThreeSetFragment.inputValueAC.setError(null);
        vennThreeSetFragment.inputValueABC.setError(null);
        vennThreeSetFragment.inputValueABCExact.setError(null);
        // Empty content is loaded so the old result page is discarded, not only hidden.
        vennThreeSetFragment.webView.loadDataWithBaseURL("file:///android_asset/", "",
                "text/html", "utf-8", null);
        vennThreeSetFragment.webView.setVisibility(View.GONE);
    }

    /**
     * Validates the inputs and builds the solution for the selected option. Values are read as a
     * nested chain A, B, C, then, depending on the option, the pairwise intersections, the triple
     * count, the union and n(U). A failed check sets an error on one field and returns without
     * changing the result pane. On success, one formula branch sets wx and appends its steps to
     * messages, and the page is rendered; a negative wx is reported as invalid input instead.
     */
    public static void calculate(VennThreeSetFragment vennThreeSetFragment) {
        // The selected option text drives every branch below by exact string comparison.
        String selectedItem = vennThreeSetFragment.inputSpinner.getSelectedItem().toString();
        // w1 to w3 hold a, b and c, and w4 to w6 hold d, e and f, for the two Exactly options. wx
        // is the single final result that is displayed and checked for sign.
        long w1 = 0L;
        long w2 = 0L;
        long w3 = 0L;
        long w4 = 0L;
        long w5 = 0L;
        long w6 = 0L;
        long aInter_b_inter_c = 0L;
        long wx = 0;
        // whether the pairwise intersections and the triple intersection were read from the inputs
        boolean intersectionsGiven = false;
        boolean tripleGiven = false;

        // Collects the HTML step lines in display order. The branches below append to it, some of
        // them through helper calls nested inside the arguments.
        StringBuffer messages = new StringBuffer();

        String setA = AppUtils.getTrimmedText(vennThreeSetFragment.inputValueA);
        String setB = AppUtils.getTrimmedText(vennThreeSetFragment.inputValueB);
        String setC = AppUtils.getTrimmedText(vennThreeSetFragment.inputValueC);

        // nC has no initializer. It is assigned only after C parses, and every use comes later on
        // that path, which satisfies definite assignment.
        long nA = 0L, nB = 0L, nC, na_inter_b = 0L, nb_inter_c = 0L, na_inter_c = 0L, n_a_u_b_u_c = 0L, nU = 0L;

        // An empty A falls through to the final else with "Enter number of elements". Text that
        // Long.parseLong rejects, including a value beyond the long range, gets "Enter valid
        // value" and returns. B and C follow the same pattern one level deeper each.
        if (!setA.isEmpty()) {
            try {
                nA = Long.parseLong(setA);
            } catch (Exception e) {
                vennThreeSetFragment.inputValueA.setError("Enter valid value");
                return;
            }
            if (!setB.isEmpty()) {
                try {
                    nB = Long.parseLong(setB);
                } catch (Exception e) {
                    vennThreeSetFragment.inputValueB.setError("Enter valid value");
                    return;
                }
                if (!setC.isEmpty()) {
                    try {
                        nC = Long.parseLong(setC);
                    } catch (Exception e) {
                        vennThreeSetFragment.inputValueC.setError("Enter valid value");
                        return;
                    }
                    // The first step line lists the given set sizes. The nested calls pair the
                    // placeholders a_, b_ and c_ with nA, nB and nC.
                    messages.append(AppUtils.replaceWithLongPrefix(nC, "",
                            AppUtils.replaceWithLongPrefix(nB, "",
                                    AppUtils.replaceWithLongPrefix(nA, "",
                                            "<p style=\"color: red;\">Given: <span style=\"color: blue;\">n(A)= a_, n(B)= b_ , n(C)=c_</span></p>", "a_"), "b_"), "c_"));
                    // Every option except plain Exactly Two needs the three pairwise
                    // intersections, read in the order A ∩ B, B ∩ C, A ∩ C. Each may not exceed
                    // either of its two sets: with n(A)=10 and n(B)=12, n(A ∩ B) may be at most
                    // 10.
                    if (selectedItem.equals("Only A (a)") || selectedItem.equals("Only B (b)") || selectedItem.equals("Only C (c)") ||
                            selectedItem.equals("Only A and B (d)") ||
                            selectedItem.equals("Only A and C (e)") ||
                            selectedItem.equals("Only B and C (f)") ||
                            selectedItem.equals("A U B U C") ||
                            selectedItem.equals("Exactly Two of the Three(d + e + f) - with different inputs") ||
                            selectedItem.equals("Exactly One of the Three(a + b + c)") ||
                            selectedItem.equals("A \u2229 B \u2229 C (g)")
                            || selectedItem.equals("(A U B U C)' or A' \u2229 B' \u2229 C'")) {
                        String temp = AppUtils.getTrimmedText(vennThreeSetFragment.inputValueAB);
                        // setB and setC are reused for the B ∩ C and A ∩ C texts, since nB and nC
                        // already hold the parsed set sizes.
                        setB = AppUtils.getTrimmedText(vennThreeSetFragment.inputValueBC);
                        setC = AppUtils.getTrimmedText(vennThreeSetFragment.inputValueAC);

                        if (!temp.isEmpty()) {
                            try {
                                na_inter_b = Long.parseLong(temp);
                            } catch (Exception e) {
                                vennThreeSetFragment.inputValueAB.setError("Enter valid value");
                                return;
                            }
                            if (na_inter_b > nA || na_inter_b > nB) {
                                vennThreeSetFragment.inputValueAB.setError("Can't be greater than A or B");
                                return;
                            }
                            if (!setB.isEmpty()) {
                                try {
                                    nb_inter_c = Long.parseLong(setB);
                                } catch (Exception e) {
                                    vennThreeSetFragment.inputValueBC.setError("Enter valid value");
                                    return;
                                }
                                if (nb_inter_c > nB || nb_inter_c > nC) {
                                    vennThreeSetFragment.inputValueBC.setError("Can't be greater than B or C");
                                    return;
                                }
                                if (!setC.isEmpty()) {
                                    try {
                                        na_inter_c = Long.parseLong(setC);
                                    } catch (Exception e) {
                                        vennThreeSetFragment.inputValueAC.setError("Enter valid value");
                                        return;
                                    }
                                    if (na_inter_c > nA || na_inter_c > nC) {
                                        vennThreeSetFragment.inputValueAC.setError("Can't be greater than A or C");
                                        return;
                                    }
                                    messages.append(AppUtils.replaceWithLongPrefix(na_inter_c, "",
                                            AppUtils.replaceWithLongPrefix(nb_inter_c, "",
                                                    AppUtils.replaceWithLongPrefix(na_inter_b, "",
                                                            "<p style=\"color: red;\"><span style=\"color: blue;\">, n(A \u2229 B)= ab_, n(B n C)= bc_ , n(A \u2229 C)=ac_</span></p>", "ab_"), "bc_"), "ac_"));
                                    // Set only after all three pairwise values pass their checks.
                                    // Later comparisons against them therefore run only when they
                                    // hold real inputs, not the zero defaults.
                                    intersectionsGiven = true;

                                } else {
                                    vennThreeSetFragment.inputValueAC.setError("Enter number of elements");
                                    return;
                                }
                            } else {
                                vennThreeSetFragment.inputValueBC.setError("Enter number of elements");
                                return;
                            }
                        } else {
                            vennThreeSetFragment.inputValueAB.setError("Enter number of elements");
                            return;
                        }
                    }
                    // Every option except g needs n(A ∩ B ∩ C); the g option derives it from the
                    // union instead.
                    if (selectedItem.equals("Only A (a)") || selectedItem.equals("Only B (b)") || selectedItem.equals("Only C (c)") ||
                            selectedItem.equals("Only A and B (d)") ||
                            selectedItem.equals("Only A and C (e)") ||
                            selectedItem.equals("Only B and C (f)") ||
                            selectedItem.equals("A U B U C") ||
                            selectedItem.equals("Exactly Two of the Three(d + e + f) - with different inputs") ||
                            selectedItem.equals("Exactly One of the Three(a + b + c)") ||
                            selectedItem.equals("Exactly Two of the Three(d + e + f)")
                            || selectedItem.equals("(A U B U C)' or A' \u2229 B' \u2229 C'")) {
                        String temp = AppUtils.getTrimmedText(vennThreeSetFragment.inputValueABC);
                        if (!temp.isEmpty()) {
                            try {
                                aInter_b_inter_c = Long.parseLong(temp);
                            } catch (Exception e) {
                                vennThreeSetFragment.inputValueABC.setError("Enter valid value");
                                return;
                            }
                            // The triple overlap lies inside every set. With n(A)=10, n(B)=12 and
                            // n(C)=8, any value above 8 is rejected here.
                            if (aInter_b_inter_c > nA || aInter_b_inter_c > nB || aInter_b_inter_c > nC) {
                                vennThreeSetFragment.inputValueABC.setError("Can't be greater than A or B or C");
                                return;
                            }
                            // It must also fit inside each pairwise intersection that was read:
                            // with n(A ∩ B)=4, a triple count of 5 fails. For plain Exactly Two,
                            // intersectionsGiven is false, so this check is skipped.
                            if (intersectionsGiven && (aInter_b_inter_c > na_inter_b || aInter_b_inter_c > nb_inter_c
                                    || aInter_b_inter_c > na_inter_c)) {
                                vennThreeSetFragment.inputValueABC.setError("Can't be greater than A \u2229 B or A \u2229 C or B \u2229 C");
                                return;
                            }
                            messages.append(AppUtils.replaceWithLongPrefix(aInter_b_inter_c, "",
                                    "<p style=\"color: red;\"><span style=\"color: blue;\">, n(A \u2229 B \u2229 C)= abc_</span></p>", "abc_"));
                            tripleGiven = true;
                        } else {
                            vennThreeSetFragment.inputValueABC.setError("Enter number of elements");
                            return;
                        }
                    }
                    // Only the g option and plain Exactly Two read the union, from
                    // inputValueABCExact.
                    if (selectedItem.equals("A \u2229 B \u2229 C (g)") || selectedItem.equals("Exactly Two of the Three(d + e + f)")) {
                        String set = AppUtils.getTrimmedText(vennThreeSetFragment.inputValueABCExact);
                        if (!set.isEmpty()) {
                            try {
                                n_a_u_b_u_c = Long.parseLong(set);
                            } catch (Exception e) {
                                vennThreeSetFragment.inputValueABCExact.setError("Enter valid value");
                                return;
                            }
                            // The union contains each set, so it cannot be smaller than any of
                            // them. The pairwise and triple comparisons that follow run only when
                            // those values were read.
                            if (n_a_u_b_u_c < nA || n_a_u_b_u_c < nB || n_a_u_b_u_c < nC) {
                                vennThreeSetFragment.inputValueABCExact.setError("Can't be less than A or B or C");
                                return;
                            }
                            if (intersectionsGiven && (n_a_u_b_u_c < na_inter_b || n_a_u_b_u_c < nb_inter_c
                                    || n_a_u_b_u_c < na_inter_c)) {
                                vennThreeSetFragment.inputValueABCExact.setError("Can't be less than A \u2229 B or A \u2229 C or B \u2229 C");
                                return;
                            }
                            if (tripleGiven && n_a_u_b_u_c < aInter_b_inter_c) {
                                vennThreeSetFragment.inputValueABCExact.setError("Can't be less than A \u2229 B \u2229 C");
                                return;
                            }
                            messages.append(AppUtils.replaceWithLongPrefix(n_a_u_b_u_c, "",
                                    "<p style=\"color: red;\"><span style=\"color: blue;\">, n(A U B U C)= abc_</span></p>", "abc_"));
                        } else {
                            vennThreeSetFragment.inputValueABCExact.setError("Enter number of elements");
                            return;
                        }
                    }
                    // n(U) must be at least every set, every pairwise intersection and the triple
                    // count. No flags guard these checks, because this option always reads both
                    // the pairwise values and the triple count before it gets here.
                    if (selectedItem.equals("(A U B U C)' or A' \u2229 B' \u2229 C'")) {
                        String uStr = AppUtils.getTrimmedText(vennThreeSetFragment.inputValueU);
                        if (!uStr.isEmpty()) {
                            try {
                                nU = Long.parseLong(uStr);
                            } catch (Exception e) {
                                vennThreeSetFragment.inputValueU.setError("Enter valid value");
                                return;
                            }
                            if (nU < nA || nU < nB || nU < nC) {
                                vennThreeSetFragment.inputValueU.setError("Can't be less than A or B or C");
                                return;
                            }
                            if (nU < na_inter_b || nU < nb_inter_c || nU < na_inter_c) {
                                vennThreeSetFragment.inputValueU.setError("Can't be less than A \u2229 B or A \u2229 C or B \u2229 C");
                                return;
                            }
                            if (nU < aInter_b_inter_c) {
                                vennThreeSetFragment.inputValueU.setError("Can't be less than A \u2229 B \u2229 C");
                                return;
                            }
                            messages.append(AppUtils.replaceWithLongPrefix(nU, "", "<p style=\"color: red;\"><span style=\"color: blue;\">, n(U)= u_</span></p>", "u_"));
                        } else {
                            vennThreeSetFragment.inputValueU.setError("Enter number of elements");
                            return;
                        }
                    }

                    // Only A: wx comes from MatrixOperations.onlyCount with n(A), the two
                    // intersections that touch A, and the triple count. The steps show it as n(A)
                    // − n(A ∩ B) − n(A ∩ C) + n(A ∩ B ∩ C). Java evaluates the appendLongSuffix
                    // argument, which receives messages and the general formula line, before the
                    // outer messages.append adds the substituted line.
                    if (selectedItem.equals("Only A (a)")) {
                        wx = MatrixOperations.onlyCount(nA, na_inter_b, na_inter_c, aInter_b_inter_c);
                        messages.append(AppUtils.replaceWithLongPrefix(wx, "",
                                        AppUtils.replaceWithLongPrefix(aInter_b_inter_c, "",
                                                AppUtils.replaceWithLongPrefix(na_inter_c, "",
                                                        AppUtils.replaceWithLongPrefix(na_inter_b, "",
                                                                "<p style=\"color: blue;border: thin solid black;\"> => Only A (a) = a_ - ab_ - ac_ + abc_ = x_</p>".replace("a_",
                                                                        AppUtils.appendLongSuffix(messages,
                                                                                "<p style=\"color: blue;\"> Only A (a)= n(A) - n(A \u2229 B) - n(A \u2229 C) + n(A \u2229 B \u2229 C)</p>",
                                                                                nA, "")

                                                                ), "ab_"), "ac_"), "abc_"), "x_"
                                )
                        );
                    }
                    // Only B: the literal .replace of b_ runs first and replaces every occurrence.
                    // The other tokens are therefore written ab1_ and abc1_, which contain no b_
                    // and stay intact for the later calls.
                    if (selectedItem.equals("Only B (b)")) {
                        wx = MatrixOperations.onlyCount(nB, na_inter_b, nb_inter_c, aInter_b_inter_c);
                        messages.append(AppUtils.replaceWithLongPrefix(wx, "",
                                        AppUtils.replaceWithLongPrefix(aInter_b_inter_c, "",
                                                AppUtils.replaceWithLongPrefix(nb_inter_c, "",
                                                        AppUtils.replaceWithLongPrefix(na_inter_b, "",
                                                                "<p style=\"color: blue;border: thin solid black;\"> => Only B (b) = b_ - ab1_ - bc_ + abc1_ = x_</p>".replace("b_",
                                                                        AppUtils.appendLongSuffix(messages,
                                                                                "<p style=\"color: blue;\"> Only B (b)= n(B) - n(A \u2229 B) - n(B \u2229 C) + n(A \u2229 B \u2229 C)</p>",
                                                                                nB, "")

                                                                ), "ab1_"), "bc_"), "abc1_"), "x_"
                                )
                        );
                    }
                    // Only C: c_ is replaced first, so the tokens ac1_, bc1_ and abc2_ are
                    // numbered to keep c_ from matching inside them.
                    if (selectedItem.equals("Only C (c)")) {
                        wx = MatrixOperations.onlyCount(nC, na_inter_c, nb_inter_c, aInter_b_inter_c);
                        messages.append(AppUtils.replaceWithLongPrefix(wx, "",
                                        AppUtils.replaceWithLongPrefix(aInter_b_inter_c, "",
                                                AppUtils.replaceWithLongPrefix(nb_inter_c, "",
                                                        AppUtils.replaceWithLongPrefix(na_inter_c, "",
                                                                "<p style=\"color: blue;border: thin solid black;\"> => Only C (c) = c_ - ac1_ - bc1_ + abc2_ = x_</p>".replace("c_",
                                                                        AppUtils.appendLongSuffix(messages,
                                                                                "<p style=\"color: blue;\"> Only C (c)= n(C) - n(A \u2229 C) - n(B \u2229 C) + n(A \u2229 B \u2229 C)</p>",
                                                                                nC, "")

                                                                ), "ac1_"), "bc1_"), "abc2_"), "x_"
                                )
                        );
                    }
                    // d = n(A ∩ B) − n(A ∩ B ∩ C), for example 4 − 2 = 2. It cannot be negative
                    // because the triple count was already checked against n(A ∩ B).
                    if (selectedItem.equals("Only A and B (d)")) {
                        wx = na_inter_b - aInter_b_inter_c;
                        messages.append(AppUtils.replaceWithLongPrefix(wx, "",
                                        AppUtils.replaceWithLongPrefix(aInter_b_inter_c, "",
                                                "<p style=\"color: blue;border: thin solid black;\"> => Only A and B (d) = ab_ - abc_ = x_</p>".replace("ab_",
                                                        AppUtils.appendLongSuffix(messages,
                                                                "<p style=\"color: blue;\"> Only A and B (d)= n(A \u2229 B) - n(A \u2229 B \u2229 C)</p>",
                                                                na_inter_b, "")

                                                ), "abc_"), "x_"
                                )
                        );
                    }
                    // e = n(A ∩ C) − n(A ∩ B ∩ C), for example 5 − 2 = 3, bounded below by the
                    // same earlier check.
                    if (selectedItem.equals("Only A and C (e)")) {
                        wx = na_inter_c - aInter_b_inter_c;
                        messages.append(AppUtils.replaceWithLongPrefix(wx, "",
                                        AppUtils.replaceWithLongPrefix(aInter_b_inter_c, "",
                                                "<p style=\"color: blue;border: thin solid black;\"> => Only A and C (e) = ac_ - abc_ = x_</p>".replace("ac_",
                                                        AppUtils.appendLongSuffix(messages,
                                                                "<p style=\"color: blue;\"> Only A and C (e)= n(A \u2229 C) - n(A \u2229 B \u2229 C)</p>",
                                                                na_inter_c, "")

                                                ), "abc_"), "x_"
                                )
                        );
                    }
                    // f = n(B ∩ C) − n(A ∩ B ∩ C), for example 3 − 2 = 1. bc_ is replaced first,
                    // so the triple token is abc1_ rather than abc_, which would contain bc_.
                    if (selectedItem.equals("Only B and C (f)")) {
                        wx = nb_inter_c - aInter_b_inter_c;
                        messages.append(AppUtils.replaceWithLongPrefix(wx, "",
                                        AppUtils.replaceWithLongPrefix(aInter_b_inter_c, "",
                                                "<p style=\"color: blue;border: thin solid black;\"> => Only B and C (f) = bc_ - abc1_ = x_</p>".replace("bc_",
                                                        AppUtils.appendLongSuffix(messages,
                                                                "<p style=\"color: blue;\"> Only B and C (f)= n(B \u2229 C) - n(A \u2229 B \u2229 C)</p>",
                                                                nb_inter_c, "")

                                                ), "abc1_"), "x_"
                                )
                        );
                    }
                    // Inclusion–exclusion. With n(A)=10, n(B)=12, n(C)=8, n(A ∩ B)=4, n(B ∩ C)=3,
                    // n(A ∩ C)=5 and n(A ∩ B ∩ C)=2: wx = 30 − 12 + 2 = 20.
                    if (selectedItem.equals("A U B U C")) {
                        wx = nA + nB + nC - na_inter_b - nb_inter_c - na_inter_c + aInter_b_inter_c;
                        messages.append("<p style=\"color: blue;\"> n(A U B U C) = n(A) + n(B) + n(C) - n(A \u2229 B) - n(B \u2229 C) - n(A \u2229 C) + n(A \u2229 B \u2229 C)</p>");
                        messages.append(AppUtils.replaceWithLongPrefix(wx, "",
                                        AppUtils.replaceWithLongPrefix(aInter_b_inter_c, "", AppUtils.replaceWithLongPrefix(na_inter_c, "", AppUtils.replaceWithLongPrefix(nb_inter_c, "",
                                                        AppUtils.replaceWithLongPrefix(na_inter_b, "",
                                                                AppUtils.replaceWithLongPrefix(nC, "",
                                                                        AppUtils.replaceWithLongPrefix(nB, "",
                                                                                AppUtils.replaceWithLongPrefix(nA, "",
                                                                                        "<p style=\"color: blue;border: thin solid black;\"> => n(A U B U C) = a_+b_+c_-ab1_-bc1_-ac1_+abc2_= x_</p>", "a_"),
                                                                                "b_"), "c_"), "ab1_"), "bc1_"), "ac1_"), "abc2_"), "x_"
                                )
                        );
                    }
                    // Inclusion–exclusion solved for the triple overlap. With the same sets and
                    // intersections and a union of 20: g = 20 + 12 − 30 = 2. A union of 17 gives
                    // −1, which the sign check below reports as invalid.
                    if (selectedItem.equals("A \u2229 B \u2229 C (g)")) {
                        wx = n_a_u_b_u_c + na_inter_b + nb_inter_c + na_inter_c - nA - nB - nC;
                        messages.append("<p style=\"color: blue;\"> A \u2229 B \u2229 C (g) = n(A U B U C) + n(A \u2229 B) + n(B \u2229 C) + n(A \u2229 C) - n(A) - n(B) - n(C)</p>");
                        messages.append(AppUtils.replaceWithLongPrefix(wx, "",
                                        AppUtils.replaceWithLongPrefix(n_a_u_b_u_c, "", AppUtils.replaceWithLongPrefix(na_inter_c, "", AppUtils.replaceWithLongPrefix(nb_inter_c, "",
                                                        AppUtils.replaceWithLongPrefix(na_inter_b, "",
                                                                AppUtils.replaceWithLongPrefix(nC, "",
                                                                        AppUtils.replaceWithLongPrefix(nB, "",
                                                                                AppUtils.replaceWithLongPrefix(nA, "",
                                                                                        "<p style=\"color: blue;border: thin solid black;\"> => A \u2229 B \u2229 C (g) = abc2_+ab1_+bc1_+ac1_-a_-b_-c_= x_</p>", "a_"),
                                                                                "b_"), "c_"), "ab1_"), "bc1_"), "ac1_"), "abc2_"), "x_"
                                )
                        );
                    }
                    // Complement: the union is computed from the set, pairwise and triple inputs
                    // and subtracted from n(U). With the sample counts the union is 20, so n(U)=25
                    // gives 5. n(U)=15 passes the bounds above, since it is at least 12, but gives
                    // −5 and is reported as invalid.
                    if (selectedItem.equals("(A U B U C)' or A' \u2229 B' \u2229 C'")) {
                        long computedUnion = nA + nB + nC - na_inter_b - nb_inter_c - na_inter_c + aInter_b_inter_c;
                        messages.append("<p style=\"color: blue;\"> (A U B U C)' or A' \u2229 B' \u2229 C' = n(U) - n(A U B U C)</p>");
                        messages.append("<p style=\"color: blue;\"> n(A U B U C) = n(A) + n(B) + n(C) - n(A \u2229 B) - n(B \u2229 C) - n(A \u2229 C) + n(A \u2229 B \u2229 C)</p>");
                        wx = nU - computedUnion;
                        // The computed union's substituted line goes into messages through
                        // appendLongSuffix while the argument is evaluated, before the boxed
                        // complement line is appended. Tokens uni_ and x_ in the boxed line take
                        // the union and the result.
                        messages.append(AppUtils.replaceWithLongPrefix(wx, "", AppUtils.replaceWithLongPrefix(computedUnion, "",
                                "<p style=\"color: blue;border: thin solid black;\"> (A U B U C)' or A' \u2229 B' \u2229 C' = n(U) - n(A U B U C) = u_ - uni_= x_</p>".replace("u_",
                                        AppUtils.appendLongSuffix(messages,
                                                AppUtils.replaceWithLongPrefix(computedUnion, "",
                                                        AppUtils.replaceWithLongPrefix(aInter_b_inter_c, "", AppUtils.replaceWithLongPrefix(na_inter_c, "", AppUtils.replaceWithLongPrefix(nb_inter_c, "",
                                                                AppUtils.replaceWithLongPrefix(na_inter_b, "",
                                                                        AppUtils.replaceWithLongPrefix(nC, "",
                                                                                AppUtils.replaceWithLongPrefix(nB, "",
                                                                                        AppUtils.replaceWithLongPrefix(nA, "",
                                                                                                "<p style=\"color: blue;\"> => n(A U B U C) = a_+b_+c_-ab1_-bc1_-ac1_+abc2_= x_</p>",
                                                                                                "a_"),
                                                                                        "b_"), "c_"), "ab1_"), "bc1_"), "ac1_"), "abc2_"), "x_"),
                                                nU, "")),
                                "uni_"), "x_"
                        ));
                    }
                    // Plain Exactly Two reads no pairwise inputs. Rearranging inclusion–exclusion
                    // gives their sum as n(A)+n(B)+n(C)+g − union, for example 10+12+8+2 − 20 =
                    // 12.
                    if (selectedItem.equals("Exactly Two of the Three(d + e + f)")) {
                        long pairwise_sum = nA + nB + nC + aInter_b_inter_c - n_a_u_b_u_c;
                        messages.append("<p style=\"color: blue;\"> n(A U B U C) = n(A) + n(B) + n(C) - n(A \u2229 B) - n(B \u2229 C) - n(A \u2229 C) + n(A \u2229 B \u2229 C)</p>");
                        messages.append("<p style=\"color: blue;\"> => n(A \u2229 B) + n(B \u2229 C) + n(A \u2229 C) = n(A) + n(B) + n(C)  + n(A \u2229 B \u2229 C) - n(A U B U C)</p>");
                        // The boxed template has x_ twice, and String.replace fills both with the
                        // same text, which ends in pairwise_sum. abc_ is handed to the outer call,
                        // and z_ is left open until wx is known.
                        String steps = AppUtils.replaceWithLongPrefix(aInter_b_inter_c, "",
                                "<p style=\"color: blue;border: thin solid black;\"> => d+e+f= x_ - 3 \u00d7 g = x_ - 3 \u00d7" +
                                        " abc_= z_ [Note: g = n(A \u2229 B \u2229 C) = abc_]</p>"
                                        .replace("x_",
                                                AppUtils.appendReplacedWithBuilder("<p style=\"color: blue;\"> => (d + g) +(f + g) +(e + g)= x_</p>",
                                                        "x_",
                                                        AppUtils.appendLongSuffix(messages,
                                                                AppUtils.replaceWithLongPrefix(pairwise_sum, "", AppUtils.replaceWithLongPrefix(n_a_u_b_u_c, "", AppUtils.replaceWithLongPrefix(aInter_b_inter_c, "", AppUtils.replaceWithLongPrefix(nC, "", AppUtils.replaceWithLongPrefix(nB, "", AppUtils.replaceWithLongPrefix(nA, "",
                                                                                                "<p style=\"color: blue;\"> => n(A \u2229 B) + n(B \u2229 C) + n(A \u2229 C) = a_+b_+c_+abc1_-abc2_ = x_</p>",
                                                                                                "a_"),
                                                                                        "b_"), "c_"), "abc1_"), "abc2_"), "x_"),
                                                                pairwise_sum, ""

                                                        ), messages).append(pairwise_sum).append("").toString()
                                        ),
                                "abc_"
                        );
                        // Each pairwise intersection counts g on top of its own only-two region
                        // (n(A ∩ B)=d+g, and so on), so d+e+f is the pairwise sum minus 3g: 12 −
                        // 3×2 = 6.
                        wx = pairwise_sum - 3L * aInter_b_inter_c;
                        messages.append(AppUtils.replaceWithLongPrefix(wx, "", steps, "z_"));
                    }
                    // This variant takes each pairwise value directly and subtracts g from each:
                    // with 4, 5 and 3 and g=2, d, e and f are 2, 3 and 1, totalling 6, which
                    // agrees with the plain variant.
                    if (selectedItem.equals("Exactly Two of the Three(d + e + f) - with different inputs")) {
                        w4 = na_inter_b - aInter_b_inter_c;
                        w5 = na_inter_c - aInter_b_inter_c;
                        w6 = nb_inter_c - aInter_b_inter_c;
                        messages.append("<p style=\"color: blue;\"> Only A and B (d)= n(A \u2229 B) - n(A \u2229 B \u2229 C)</p>");
                        messages.append(AppUtils.replaceWithLongPrefix(w4, "",
                                        AppUtils.replaceWithLongPrefix(aInter_b_inter_c, "",
                                                AppUtils.replaceWithLongPrefix(na_inter_b, "",
                                                        "<p style=\"color: blue;\"> => Only A and B (d) = ab_ - abc_ = x_</p>", "ab_"),
                                                "abc_"), "x_"
                                )
                        );
                        messages.append("<p style=\"color: blue;\"> Only A and C (e)= n(A \u2229 C) - n(A \u2229 B \u2229 C)</p>");
                        messages.append(AppUtils.replaceWithLongPrefix(w5, "",
                                        AppUtils.replaceWithLongPrefix(aInter_b_inter_c, "",
                                                AppUtils.appendReplaceBuilder(new StringBuilder().append(na_inter_c),
                                                        "", "<p style=\"color: blue;\"> => Only A and C (e) = ac_ - abc_ = x_</p>", "ac_"),
                                                "abc_"), "x_"
                                )
                        );
                        messages.append("<p style=\"color: blue;\"> Only B and C (f)= n(B \u2229 C) - n(A \u2229 B \u2229 C)</p>");
                        // steps gets r1_, r2_ and r3_ filled with d, e and f, and keeps x_ until
                        // wx is summed below. Building the f line inside the argument appends it
                        // to messages before the boxed total.
                        String steps = AppUtils.replaceWithLongPrefix(w6, "", AppUtils.replaceWithLongPrefix(w5, "",
                                        "<p style=\"color: blue;border: thin solid black;\"> d + e + f  = r1_+r2_+r3_ = x_</p>".replace("r1_",
                                                AppUtils.appendLongSuffix(messages,
                                                        AppUtils.replaceWithLongPrefix(w6, "", AppUtils.replaceWithLongPrefix(aInter_b_inter_c, "", AppUtils.appendReplaceBuilder(new StringBuilder().append(nb_inter_c), "", "<p style=\"color: blue;\"> => Only B and C (f) = bc_ - abc1_ = x_</p>", "bc_"), "abc1_"), "x_"), w4, ""

                                                )
                                        ), "r2_"), "r3_"
                        );
                        wx = w4 + w5 + w6;
                        messages.append(AppUtils.replaceWithLongPrefix(wx, "", steps, "x_"));
                    }
                    // a, b and c each come from onlyCount, given the set and its two touching
                    // intersections. By the printed formulas the samples give 10−4−5+2=3,
                    // 12−4−3+2=7 and 8−5−3+2=2, totalling 12. With d+e+f=6 and g=2, the seven
                    // regions add back up to the union of 20.
                    if (selectedItem.equals("Exactly One of the Three(a + b + c)")) {
                        w1 = MatrixOperations.onlyCount(nA, na_inter_b, na_inter_c, aInter_b_inter_c);
                        w2 = MatrixOperations.onlyCount(nB, na_inter_b, nb_inter_c, aInter_b_inter_c);
                        w3 = MatrixOperations.onlyCount(nC, na_inter_c, nb_inter_c, aInter_b_inter_c);
                        messages.append("<p style=\"color: blue;\"> Only A (a)= n(A) - n(A \u2229 B) - n(A \u2229 C) + n(A \u2229 B \u2229 C)</p>");
                        messages.append(AppUtils.replaceWithLongPrefix(w1, "",
                                        AppUtils.replaceWithLongPrefix(aInter_b_inter_c, "",
                                                AppUtils.replaceWithLongPrefix(na_inter_c, "",
                                                        AppUtils.replaceWithLongPrefix(na_inter_b, "",
                                                                AppUtils.replaceWithLongPrefix(nA, "",
                                                                        "<p style=\"color: blue;\"> => Only A (a) = a_ - ab_ - ac_ + abc_ = x_</p>", "a_"),
                                                                "ab_"), "ac_"),
                                                "abc_"), "x_"
                                )
                        );
                        messages.append("<p style=\"color: blue;\"> Only B (b)= n(B) - n(A \u2229 B) - n(B \u2229 C) + n(A \u2229 B \u2229 C)</p>");
                        messages.append(AppUtils.replaceWithLongPrefix(w2, "",
                                        AppUtils.replaceWithLongPrefix(aInter_b_inter_c, "",
                                                AppUtils.replaceWithLongPrefix(nb_inter_c, "",
                                                        AppUtils.replaceWithLongPrefix(na_inter_b, "",
                                                                AppUtils.appendReplaceBuilder(new StringBuilder().append(nB),
                                                                        "", "<p style=\"color: blue;\"> => Only B (b) = b_ - ab1_ - bc_ + abc1_ = x_</p>", "b_"), "ab1_"), "bc_"), "abc1_"), "x_"
                                )
                        );
                        messages.append("<p style=\"color: blue;\"> Only C (c)= n(C) - n(A \u2229 C) - n(B \u2229 C) + n(A \u2229 B \u2229 C)</p>");
                        // Same pattern as the d+e+f steps: r1_ to r3_ take a, b and c, and x_
                        // waits for wx. The C line is appended during argument evaluation.
                        String steps = AppUtils.replaceWithLongPrefix(w3, "", AppUtils.replaceWithLongPrefix(w2, "",
                                        "<p style=\"color: blue;border: thin solid black;\"> a + b + c  = r1_+r2_+r3_ = x_</p>".replace("r1_",
                                                AppUtils.appendLongSuffix(messages,
                                                        AppUtils.replaceWithLongPrefix(w3, "",
                                                                AppUtils.replaceWithLongPrefix(aInter_b_inter_c, "", AppUtils.replaceWithLongPrefix(nb_inter_c, "",
                                                                        AppUtils.replaceWithLongPrefix(na_inter_c, "", AppUtils.appendReplaceBuilder(new StringBuilder().append(nC),
                                                                                "", "<p style=\"color: blue;\"> => Only C (c) = c_ - ac1_ - bc1_ + abc2_ = x_</p>", "c_"), "ac1_"), "bc1_"), "abc2_"), "x_"), w1, ""
                                                )
                                        ), "r2_"), "r3_"
                        );
                        wx = w1 + w2 + w3;
                        messages.append(AppUtils.replaceWithLongPrefix(wx, "", steps, "x_"));
                    }
                    // Only the final result is sign-checked. A negative count cannot describe real
                    // sets, so a note replaces the steps, while zero is accepted and shown.
                    if (wx < 0) {
                        vennThreeSetFragment.webView.loadDataWithBaseURL("file:///android_asset/", "The inputs seems to" +
                                        " be invalid",
                                "text/html", "utf-8", null);
                        vennThreeSetFragment.webView.setVisibility(View.VISIBLE);
                    } else {
                        // A header "option text = result" and a Solution Steps heading come first,
                        // followed by the collected steps, all wrapped in the same page shell as
                        // the legend.
                        StringBuffer stringBuffer = new StringBuffer();
                        AppUtils.appendReplaceAndSuffix(AppUtils.replaceWithLongPrefix(wx, "",
                                "<h4 style=\"color: red;\"> input_ = x_</h4>", "x_"), "input_", selectedItem, stringBuffer,
                                "<h4 style=\"color: blue;\"> <u>Solution Steps</u></h4>");
                        String fin = AppUtils.joinBuffers(stringBuffer.append(messages.toString()),
                                new StringBuilder().append(
                                        "<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                                                "<style>.blueclass *{ color:blue ;}.redclass *{ color:red ;}fmath.ma-block\t{text-align: left;}" +
                                                ".fm-script { font-size: 1em }table { border-collapse: collapse; }table, th, td { border: thin solid black; }" +
                                                "div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}</style>" +
                                                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                                                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>"),
                                "</div></html>");
                        vennThreeSetFragment.webView.loadDataWithBaseURL("file:///android_asset/", fin,
                                "text/html", "utf-8", null);
                        vennThreeSetFragment.webView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Reached when C is empty after A and B parsed.
                    vennThreeSetFragment.inputValueC.setError("Enter number of elements");
                }
            } else {
                // Reached when B is empty after A parsed.
                vennThreeSetFragment.inputValueB.setError("Enter number of elements");
            }
        } else {
            // Reached when A is empty; nothing else is read.
            vennThreeSetFragment.inputValueA.setError("Enter number of elements");
        }
    }

    /**
     * Attaches a watcher whose only action is to call clearErrors on each text change. Typing in a
     * field therefore removes every error marker and hides the result pane, and before and after
     * text changes nothing happens.
     */
    public final void addInputWatcher(EditText txt) {
        txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearErrors(VennThreeSetFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
