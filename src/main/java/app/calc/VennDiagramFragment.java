/*
 * Solves two-set counting problems: it reads three or four counts from text fields, checks that
 * they fit together for the option chosen in the spinner, and shows the worked steps as HTML in a
 * WebView. onCreateView looks up the views, loads an ad and attaches listeners: the spinner
 * relabels the inputs and shows or hides the universal-set row, any text edit clears errors and
 * hides the result, and the solve button calls clearErrors and then computeResult. computeResult
 * picks a branch by comparing the option text and hands the parsed numbers to one of three append
 * helpers, which add step paragraphs to a shared StringBuffer. That buffer is wrapped in
 * WEB_PRE_FIX and WEB_POST_FIX and loaded with the asset folder as base URL. Branches are chosen
 * by exact string match, so the spinner's string array and the literals here must stay identical.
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

import app.ui.AppUtils;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The view fields are public and the static helpers take the fragment as a parameter, so
 * clearErrors and computeResult reach every view through that reference; they can only run after
 * onCreateView has assigned the fields.
 */
public class VennDiagramFragment extends Fragment {

    //html head with jqmath scripts and styles, wraps the result
    private static final String WEB_PRE_FIX = "<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<style>.blueclass *{ color:blue ;}.redclass *{ color:red ;}fmath.ma-block\t{text-align: left;}.fm-script { font-size: 1em }table { border-collapse: collapse; }table, th, td { border: thin solid black; }div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}</style><script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>";
    private static final String WEB_POST_FIX = "</div></html>";

    /**
     * Shows the steps; clearErrors hides it, and each output branch of computeResult, like the
     * exception handler, makes it visible again.
     */
    public WebView webView;
    /**
     * unionInput holds the third value of the chosen option, n(A U B) or n(A ∩ B), and bInput
     * holds n(A U B) instead of n(B) for the options that give A, A U B and A ∩ B; only the labels
     * tell the user which one is meant.
     */
    public EditText unionInput, aInput, bInput, universalInput;
    public Spinner optionSpinner;
    /**
     * The spinner listener rewrites these labels, so the text set in the layout is replaced as
     * soon as an item is selected.
     */
    public TextView labelA, labelB, labelUnion;
    /**
     * Row holding universalInput; shown only for the three options whose text starts with
     * Universal(U).
     */
    public LinearLayout universalLayout;

    //advertisement
    public AdView adView;

    /**
     * All views are looked up and stored in fields before any listener is attached, because every
     * listener body reads those fields rather than local variables.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_set_problems, container, false);

        //show ad
        adView = (AdView) AppUtils.navigateAndFind((MainActivity) requireActivity(), "Venn Diagram Problems", view, R.id.adView);
        //get spinner options
        String[] options = getResources().getStringArray(R.array.two_set_options);

        // The ad request is built and loaded as soon as the view is inflated, independent of any
        // input.
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        Button btn = (Button) view.findViewById(R.id.btn);
        Button resetBtn = (Button) view.findViewById(R.id.reset);
        universalLayout = (LinearLayout) view.findViewById(R.id.universalLayout);

        aInput = (EditText) view.findViewById(R.id.inputValue1);
        bInput = (EditText) view.findViewById(R.id.inputValue2);
        unionInput = (EditText) view.findViewById(R.id.inputValue3);
        universalInput = (EditText) view.findViewById(R.id.inputValue4);

        optionSpinner = (Spinner) view.findViewById(R.id.inputSpinner);


        labelA = (TextView) view.findViewById(R.id.inputLabel1);
        labelB = (TextView) view.findViewById(R.id.inputLabel2);
        labelUnion = (TextView) view.findViewById(R.id.inputLabel3);

        // The result page needs JavaScript for the jQuery and jqmath scripts named in WEB_PRE_FIX;
        // setDefaultWebClient is applied before the settings change.
        webView = (WebView) view.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //For local storage
        webSettings.setDomStorageEnabled(true);

        //fill spinner with options
        ArrayList<String> spinnerArray = new ArrayList<>(Arrays.asList(options));
        // The options are copied into an ArrayList and shown with the same item layout for both
        // the closed spinner and its dropdown.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
                requireContext() , R.layout.spinner_item, spinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        optionSpinner.setAdapter(spinnerArrayAdapter);

        //text listeners to remove errors
        aInput.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears all field errors and blanks and hides the WebView, so an earlier
                // result is not left showing next to changed input.
                clearErrors(VennDiagramFragment.this);
            }
            @Override
            public void afterTextChanged(Editable s){}
        });
        //text listeners to remove errors
        bInput.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearErrors(VennDiagramFragment.this);
            }
            @Override
            public void afterTextChanged(Editable s){}
        });
        //text listeners to remove errors
        unionInput.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearErrors(VennDiagramFragment.this);
            }
            @Override
            public void afterTextChanged(Editable s){}
        });
        //text listeners to remove errors
        universalInput.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearErrors(VennDiagramFragment.this);
            }
            @Override
            public void afterTextChanged(Editable s){}
        });

        //SPINNER listener that updates the labels and shows the universal input when needed
        optionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Each selection first restores the default labels and hides the universal row, then
            // the matching branch overrides them; without the reset, labels or the universal row
            // from a previous option would stay. An option with no branch, such as "A, B and A U
            // B", keeps the defaults.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //chosen option
                String option = (String) optionSpinner.getItemAtPosition(position);
                labelA.setText("Number of Elements in A:"); // edittext label
                labelB.setText("Number of Elements in B:"); // edittext label
                labelUnion.setText("Number of Elements in A U B:"); // edittext label
                universalLayout.setVisibility(View.GONE);//hide universal
                if ("A, B and A \u2229 B".equals(option)) {
                    //A, B and A ∩ B
                    labelUnion.setText("Number of Elements in A \u2229 B:"); // edittext label
                } else if ("A, A U B and A \u2229 B".equals(option)) {
                    //Find A, A U B and A ∩ B
                    labelB.setText("Number of Elements in A U B:"); // edittext label
                    labelUnion.setText("Number of Elements in A \u2229 B:"); // edittext label
                } else if ("Universal(U), A, B and A U B".equals(option)) {
                    //Universal(U), A, B and A U B
                    universalLayout.setVisibility(View.VISIBLE);//show universal

                } else if ("Universal(U), A, B and A \u2229 B".equals(option)) {
                    //Universal(U), A, B and A ∩ B
                    universalLayout.setVisibility(View.VISIBLE);//show universal
                    labelUnion.setText("Number of Elements in A \u2229 B:"); // edittext label
                } else if ("Universal(U), A, A U B and A \u2229 B".equals(option)) {
                    // For both Universal options that list A ∩ B, the universal row is shown and
                    // unionInput is relabelled, and in this one bInput also becomes the A U B
                    // field.
                    universalLayout.setVisibility(View.VISIBLE);//show universal
                    //Universal(U), A, A U B and A ∩ B
                    labelB.setText("Number of Elements in A U B:"); // edittext label
                    labelUnion.setText("Number of Elements in A \u2229 B:"); // edittext label
                }
            }

            // Nothing to restore: labels and visibility keep whatever the last selection set.
            @Override
            public void onNothingSelected(AdapterView<?> adapter) {

            }

        });

        //add listeners
        resetBtn.setOnClickListener(new View.OnClickListener() {
            // setText("") on each field also fires that field's TextWatcher, which calls
            // clearErrors and so hides the old result as well.
            @Override
            public void onClick(View v) {
                //reset form
                aInput.setError(null);
                aInput.setText("");
                bInput.setError(null);
                bInput.setText("");
                unionInput.setError(null);
                unionInput.setText("");
                universalInput.setError(null);
                universalInput.setText("");
            }
        });

        //add listeners
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any exception thrown while validating or building the page is logged and
                // replaced by a plain message in the WebView instead of ending the click handler.
                try {
                    // Errors from the previous attempt are removed first, because the validation
                    // below flags at most one field and returns.
                    clearErrors(VennDiagramFragment.this);

                    computeResult(VennDiagramFragment.this);

                } catch (Exception e) {
                    e.printStackTrace();
                    webView.setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
                }

            }
        });

        return view;
    }

    /**
     * Clears every field error, loads an empty document and hides the WebView, so the next
     * computeResult starts from a blank page.
     */
    public static void clearErrors(VennDiagramFragment fragment) {
        fragment.aInput.setError(null);
        fragment.bInput.setError(null);
        fragment.unionInput.setError(null);
        fragment.universalInput.setError(null);

        fragment.webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
        fragment.webView.setVisibility(View.GONE);
    }

    /**
     * Parses A, then B, then the third field; the first empty or unparsable one gets an error and
     * the method returns, so later fields are not checked. For example A="abc" sets "Enter valid
     * value" on aInput and leaves B unchecked. The universal value is parsed only inside the
     * Universal branches, so universalInput is ignored otherwise.
     */
    public static void computeResult(VennDiagramFragment fragment) {
        String sq = fragment.optionSpinner.getSelectedItem().toString();
        // u holds the third field whatever it means for the option, and un holds the universal
        // count; both are assigned only on the paths that use them.
        long a, b, u, un;
        String n = AppUtils.getTrimmedText(fragment.aInput);
        String m = AppUtils.getTrimmedText(fragment.bInput);
        String n1 = AppUtils.getTrimmedText(fragment.unionInput);
        //check A
        if (!n.isEmpty()) {
            try {
                // Long.parseLong throws NumberFormatException for non-digit text or a value
                // outside the long range; both end here.
                a = Long.parseLong(n);
            } catch (Exception e) {
                fragment.aInput.setError("Enter valid value");
                return;
            }
        } else {
            fragment.aInput.setError("Enter number of elements");
            return;
        }
        //check B
        if (!m.isEmpty()) {
            try {
                b = Long.parseLong(m);
            } catch (Exception e) {
                fragment.bInput.setError("Enter valid value");
                return;
            }
        } else {
            fragment.bInput.setError("Enter number of elements");
            return;
        }
        //check third value
        if (!n1.isEmpty()) {
            try {
                u = Long.parseLong(n1);
            } catch (Exception e) {
                fragment.unionInput.setError("Enter valid value");
                return;
            }
        } else {
            fragment.unionInput.setError("Enter number of elements");
            return;
        }
        //do check for each possibility
        StringBuffer finalSetSB = new StringBuffer();

        // Each set must fit in the union and the union in A plus B. For a=5, b=7, u=9: 5≤9, 7≤9,
        // 9≤12 pass and the intersection comes out as 3; u=13 would fail the last check with "ie.,
        // 12".
        if (sq.equals("A, B and A U B")) {
            //A, B and A U B
            //check A & B against the union
            if (a > u) {
                fragment.aInput.setError("Can't be greater than (A U B)");
                return;
            } else if (b > u) {
                fragment.bInput.setError("Can't be greater than (A U B)");
                return;
            } else if (u > (a + b)) {
                fragment.unionInput.setError("Can't be greater than (A + B) ie., " + (a + b));
                return;
            }
            //proceed with output

            finalSetSB.append(
                    "<p style=\"color: red;\">Given: <span style=\"color: blue;\">n(A)= l1_, n(B)= l2_ and n(A U B)=l3_</span></p>"
                            .replace("l1_", a + "")
                            .replace("l2_", b + "")
                            .replace("l3_", u + ""));

            //A n B
            fragment.appendIntersectionInfo(finalSetSB, a, b, u);

            //complete html data
            fragment.webView.loadDataWithBaseURL("file:///android_asset/", AppUtils.joinBuffers(finalSetSB, AppUtils.newBuilderWith(WEB_PRE_FIX), WEB_POST_FIX), "text/html", "utf-8", null);
            // Shown only after a successful load; every early return above leaves the WebView
            // hidden by clearErrors.
            fragment.webView.setVisibility(View.VISIBLE);
        } else if (sq.equals("A, B and A \u2229 B")) {
            //A, B and A ∩ B
            //check A & B
            if(u >a ||u >b){
                fragment.unionInput.setError("Can't be greater than A or B");
                return;
            }
            //proceed with output
            //Given A & B

            finalSetSB.append(
                    "<p style=\"color: red;\">Given: <span style=\"color: blue;\">n(A)= l1_, n(B)= l2_ and n(A \u2229 B)=l3_</span></p>"
                            .replace("l1_", a + "")
                            .replace("l2_", b + "")
                            .replace("l3_", u + ""));

            //Union
            fragment.appendUnionInfo(finalSetSB, a, b, u);

            //complete html data
            fragment.webView.loadDataWithBaseURL("file:///android_asset/", AppUtils.joinBuffers(finalSetSB, AppUtils.newBuilderWith(WEB_PRE_FIX), WEB_POST_FIX), "text/html", "utf-8", null);
            fragment.webView.setVisibility(View.VISIBLE);
        } else if (sq.equals("A, A U B and A \u2229 B")) {
            //Given A & A U B & A ∩ B
            //check A & A U B
            if (a > b) {
                fragment.aInput.setError("Can't be greater than (A U B)");
                return;
            } else if (u > a) {
                fragment.unionInput.setError("Can't be greater than A");
                return;
            }
            //proceed with output

            finalSetSB.append(
                    "<p style=\"color: red;\">Given: <span style=\"color: blue;\">n(A)= l1_, n(A U B)= l2_ and n(A \u2229 B)=l3_</span></p>"
                            .replace("l1_", a + "")
                            .replace("l2_", b + "")
                            .replace("l3_", u + ""));

            //B
            fragment.appendSetBInfo( finalSetSB, a, b, u);

            //complete html data
            fragment.webView.loadDataWithBaseURL("file:///android_asset/", AppUtils.joinBuffers(finalSetSB, AppUtils.newBuilderWith(WEB_PRE_FIX), WEB_POST_FIX), "text/html", "utf-8", null);
            fragment.webView.setVisibility(View.VISIBLE);
        } else if (sq.equals("Universal(U), A, B and A U B")) {
            //Universal,A,B and A U B
            String m2 = AppUtils.getTrimmedText(fragment.universalInput);
            //check Universal
            if (!m2.isEmpty()) {
                try {
                    un = Long.parseLong(m2);
                } catch (Exception e) {
                    fragment.universalInput.setError("Enter valid value");
                    return;
                }
            } else {
                fragment.universalInput.setError("Enter number of elements");
                return;
            }
            // The union is first bounded by the universal count, then the checks of the first
            // branch follow. For un=20, a=5, b=7, u=9 all pass, giving intersection 3 and neither
            // 20-9=11.
            if (u > un) {
                fragment.unionInput.setError("Can't be greater than Universal");
                return;
            } else if (a > u) {
                fragment.aInput.setError("Can't be greater than (A U B)");
                return;
            } else if (b > u) {
                fragment.bInput.setError("Can't be greater than (A U B)");
                return;
            } else if (u > (a+b)) {
                fragment.unionInput.setError("Can't be greater than (A + B) ie., "+(a+b));
                return;
            }
            //proceed with output

            finalSetSB.append(
                    "<p style=\"color: red;\">Given: <span style=\"color: blue;\">n(Universal) = l4_, n(A)= l1_, n(B)= l2_ and n(A U B)=l3_</span></p>"
                            .replace("l1_", a + "")
                            .replace("l2_", b + "")
                            .replace("l3_", u + "")
                            .replace("l4_", un + ""));


            //A n B
            fragment.appendIntersectionInfo(finalSetSB, a, b, u);

            //Neither A nor B
            String nA = "<p style=\"color: red;border: thin solid black;\">Neither A nor B  <span style=\"color: blue;\">= n(A' \u2229 B') = n(A U B)' = n(Universal) - n(A U B) = = l4_ - l3_= u_</span></p>"
                    .replace("u_", (un - u) + "")
                    .replace("l4_", (un) + "")
                    .replace("l3_", u + "");
            finalSetSB.append(nA);
            //complete html data
            fragment.webView.loadDataWithBaseURL("file:///android_asset/", AppUtils.joinBuffers(finalSetSB, AppUtils.newBuilderWith(WEB_PRE_FIX), WEB_POST_FIX), "text/html", "utf-8", null);
            fragment.webView.setVisibility(View.VISIBLE);
        } else if (sq.equals("Universal(U), A, B and A \u2229 B")) {
            //Universal(U), A, B and A ∩ B
            String m2 = AppUtils.getTrimmedText(fragment.universalInput);
            //check Universal
            if (!m2.isEmpty()) {
                try {
                    un = Long.parseLong(m2);
                } catch (Exception e) {
                    fragment.universalInput.setError("Enter valid value");
                    return;
                }
            } else {
                fragment.universalInput.setError("Enter number of elements");
                return;
            }
            // Each given count is bounded by the universal count, then the implied union a+b-u
            // must fit in it: un=10, a=6, b=7, u=2 gives 11>10 and flags universalInput with 11.
            // Only then is the intersection checked against A and B.
            if (a > un) {
                fragment.aInput.setError("Can't be greater than Universal");
                return;
            } else if (b > un) {
                fragment.bInput.setError("Can't be greater than Universal");
                return;
            } else if (u > un) {
                fragment.unionInput.setError("Can't be greater than Universal");
                return;
            } else if ((a+b-u) > un) {
                fragment.universalInput.setError("Can't be less than (A + B - A \u2229 B) ie.,"+(a+b-u));
                return;
            }
            if (u>a||u>b) {
                fragment.unionInput.setError("Can't be greater than A or B ");
                return;
            }
            //proceed with output

            finalSetSB.append(
                    "<p style=\"color: red;\">Given: <span style=\"color: blue;\">n(Universal) = l4_, n(A)= l1_, n(B)= l2_ and n(A \u2229 B)=l3_</span></p>"
                            .replace("l1_", a + "")
                            .replace("l2_", b + "")
                            .replace("l3_", u + "")
                            .replace("l4_", un + ""));


            //Union
            long union = fragment.appendUnionInfo(finalSetSB, a, b, u);

            //Neither A nor B
            String nC = "<p style=\"color: red;border: thin solid black;\">Neither A nor B  <span style=\"color: blue;\">= n(A' \u2229 B') = n(A U B)' = n(Universal) - n(A U B) = = l4_ - un_= u_</span></p>"
                    .replace("u_", (un - union) + "")
                    .replace("l4_", (un) + "")
                    .replace("un_", union + "");
            finalSetSB.append(nC);
            //complete html data
            fragment.webView.loadDataWithBaseURL("file:///android_asset/", AppUtils.joinBuffers(finalSetSB, AppUtils.newBuilderWith(WEB_PRE_FIX), WEB_POST_FIX), "text/html", "utf-8", null);
            fragment.webView.setVisibility(View.VISIBLE);
        } else if (sq.equals("Universal(U), A, A U B and A \u2229 B")) {
            //Universal(U), A, A U B and A ∩ B
            String m2 = AppUtils.getTrimmedText(fragment.universalInput);
            //check Universal
            if (!m2.isEmpty()) {
                try {
                    un = Long.parseLong(m2);
                } catch (Exception e) {
                    fragment.universalInput.setError("Enter valid value");
                    return;
                }
            } else {
                fragment.universalInput.setError("Enter number of elements");
                return;
            }
            // b is the union in this option, so it is the value bounded by the universal count
            // before the A and intersection checks.
            if (b > un) {
                fragment.bInput.setError("Can't be greater than Universal");
                return;
            }else if (a > b) {
                fragment.aInput.setError("Can't be greater than (A U B)");
                return;
            }else if (u > a) {
                fragment.unionInput.setError("Can't be greater than A");
                return;
            }

            //proceed with output

            finalSetSB.append(
                    "<p style=\"color: red;\">Given: <span style=\"color: blue;\">n(Universal) = l4_, n(A)= l1_, n(A U B)= l2_ and n(A \u2229 B)=l3_</span></p>"
                            .replace("l1_", a + "")
                            .replace("l2_", b + "")
                            .replace("l3_", u + "")
                            .replace("l4_", un + ""));


            fragment.appendSetBInfo( finalSetSB, a, b, u);


            //Neither A nor B

            String nA = "<p style=\"color: red;border: thin solid black;\">Neither A nor B  <span style=\"color: blue;\">= n(A' \u2229 B') = n(A U B)' = n(Universal) - n(A U B) = = l4_ - un_= u_</span></p>"
                    .replace("u_", (un - b) + "")
                    .replace("l4_", (un) + "")
                    .replace("un_", b + "");
            finalSetSB.append(nA);
          //complete html data
            fragment.webView.loadDataWithBaseURL("file:///android_asset/", AppUtils.joinBuffers(finalSetSB, AppUtils.newBuilderWith(WEB_PRE_FIX), WEB_POST_FIX), "text/html", "utf-8", null);
            fragment.webView.setVisibility(View.VISIBLE);
        } else {
            //unknown option: show the empty page
            fragment.webView.loadDataWithBaseURL("file:///android_asset/", AppUtils.joinBuffers(finalSetSB, AppUtils.newBuilderWith(WEB_PRE_FIX), WEB_POST_FIX), "text/html", "utf-8", null);
            fragment.webView.setVisibility(View.VISIBLE);
        }
       }

    /**
     * Expects b to be n(A U B) and u to be n(A ∩ B); the local un is the derived n(B)=b+u-a. It
     * appends the formula, the substituted line, only A as a-u and only B as n(B)-u. For a=5, b=9,
     * u=3: n(B)=7, only A=2, only B=4.
     */
    public final void appendSetBInfo(StringBuffer finalSetSB, long a, long b, long u) {
        long un = b+u-a;
        //B
        String possibleB = "<p style=\"color: red;\">We Know that: <span style=\"color: blue;\">n(B) = n(A U B) + n(A \u2229 B) - n(A)</span></p>";
        finalSetSB.append(possibleB);

        //B
        possibleB = "<p style=\"color: red;border: thin solid black;\">=> <span style=\"color: blue;\">n(B) = l2_ + l3_ - l1_ = b_</span></p>"
                .replace("l1_", a + "")
                .replace("l2_", b + "")
                .replace("l3_", u + "")
                .replace("b_", un + "");
        // The derived n(B) rather than the parameter b is used below for only B, since b here is
        // the union.
        finalSetSB.append(possibleB);
        //only A
        String onlyA = "<p style=\"color: red;border: thin solid black;\">Only A = n(A - B) =  <span style=\"color: blue;\">n(A) - n(A \u2229 B) = l1_ - in_= a_</span></p>"
                .replace("a_", (a - u) + "")
                .replace("in_", (u) + "")
                .replace("l1_", (a) + "");
        finalSetSB.append(onlyA);

        //only B
        String onlyB = "<p style=\"color: red;border: thin solid black;\">Only B = n(B - A) =  <span style=\"color: blue;\">n(B) - n(A \u2229 B) = l2_ - in_= b_</span></p>"
                .replace("b_", (un - u) + "")
                .replace("in_", (u) + "")
                .replace("l2_", (un) + "");
        finalSetSB.append(onlyB);
    }

    /**
     * Computes the union as a+b-u, only A as a-u and only B as b-u, appends each step, and returns
     * the union so callers can derive further counts. For a=6, b=7, u=2: union 11, only A 4, only
     * B 5.
     */
    public final long appendUnionInfo(StringBuffer finalSetSB, long a, long b, long u) {
        long un;//Union
        String possibleUnion = "<p style=\"color: red;\">We Know that: <span style=\"color: blue;\">n(A U B) = n(A) + n(B) - n(A \u2229 B)</span></p>";
        finalSetSB.append(possibleUnion);

        //Union
        un = a + b - u;
        possibleUnion = "<p style=\"color: red;border: thin solid black;\">=> <span style=\"color: blue;\">n(A U B) = l1_ + l2_ - l3_ = un_</span></p>"
                .replace("l1_", a + "")
                .replace("l2_", b + "")
                .replace("l3_", u + "")
                .replace("un_", un + "");

        finalSetSB.append(possibleUnion);
        //only A
        long possibleA = a - u;
        String onlyA = "<p style=\"color: red;border: thin solid black;\">Only A = n(A - B) =  <span style=\"color: blue;\">n(A) - n(A \u2229 B) = l1_ - in_= a_</span></p>"
                .replace("a_", (possibleA) + "")
                .replace("in_", (u) + "")
                .replace("l1_", (a) + "");
        finalSetSB.append(onlyA);
        //only B
        long possibleB = b - u;
        String onlyB = "<p style=\"color: red;border: thin solid black;\">Only B = n(B - A) =  <span style=\"color: blue;\">n(B) - n(A \u2229 B) = l2_ - in_= b_</span></p>"
                .replace("b_", (possibleB) + "")
                .replace("in_", (u) + "")
                .replace("l2_", (b) + "");
        finalSetSB.append(onlyB);
        // Returned for the branch that also needs the neither count; the branch without a
        // universal set drops it.
        return un;
    }

    /**
     * Here u is n(A U B), and the local un is the intersection a+b-u, which then feeds both only-A
     * and only-B. For a=5, b=7, u=9: intersection 3, only A 2, only B 4. Nothing is returned;
     * callers that need the neither count use the union they already have.
     */
    public final void appendIntersectionInfo(StringBuffer finalSetSB, long a, long b, long u) {
        //A n B
        String possibleB = "<p style=\"color: red;\">We Know that: <span style=\"color: blue;\">n(A \u2229 B) = n(A) + n(B) - n(A U B)</span></p>";
        finalSetSB.append(possibleB);

        //A n B
        long un = a + b - u;
        possibleB = "<p style=\"color: red;border: thin solid black;\">=> <span style=\"color: blue;\">n(A \u2229 B) = l1_ + l2_ - l3_ = in_</span></p>"
                .replace("l1_", a + "")
                .replace("l2_", b + "")
                .replace("l3_", u + "")
                .replace("in_", un + "");
        finalSetSB.append(possibleB);
        //only A
        long possibleA = a - un;
        String onlyA = "<p style=\"color: red;border: thin solid black;\">Only A = n(A - B)=  <span style=\"color: blue;\">n(A) - n(A \u2229 B) = l1_ - in_= a_</span></p>"
                .replace("a_", (possibleA) + "")
                .replace("in_", (un) + "")
                .replace("l1_", (a) + "");
        finalSetSB.append(onlyA);
        //only B
        long possibleB2 = b - un;
        String onlyB = "<p style=\"color: red;border: thin solid black;\">Only B = n(B - A)=  <span style=\"color: blue;\">n(B) - n(A \u2229 B) = l2_ - in_= b_</span></p>"
                .replace("b_", (possibleB2) + "")
                .replace("in_", (un) + "")
                .replace("l2_", (b) + "");
        finalSetSB.append(onlyB);
    }
}
