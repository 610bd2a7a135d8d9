/*
 * Solves circular-permutation counting problems for people at a round table and beads on a
 * necklace, and shows the answer with worked steps in a WebView. onCreateView binds the views and
 * wires the spinners. Changing a selection shows or hides input layouts and rebuilds the dependent
 * lists: the group count decides the group types, and populateExpectations then fills the
 * expectations. Every spinner selection and every text edit calls resetOutputs to clear old errors
 * and output. The calculate button runs calculate, which validates the inputs and picks a branch
 * or helper. That code appends HTML to the shared buffers num (question) and str (steps) and sets
 * the shared BigInteger result, and calculate's tail turns them into one page rendered with
 * jqMath. The helpers only append to those fields, so they depend on calculate having reset them
 * first.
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

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fragment that keeps every view it needs in public fields, bound once in onCreateView, so that
 * the static resetOutputs and the many anonymous listeners can reach them without looking them up
 * again.
 */
public class CircularPermutationFragment extends Fragment {
    /**
     * Labels of the single-group types. peopleList is how populateExpectations and calculate tell
     * a plain group of individuals apart from a hyphenated pair such as Boys-Girls or from the
     * couples case.
     */
    public String[] expectationOptions = new String[]{"People", "Boys", "Girls", "Men", "Women", "Children"};
    /**
     * Arrays.asList gives a fixed-size view backed by expectationOptions; the code only calls
     * contains on it.
     */
    public List<String> peopleList = Arrays.asList(expectationOptions);
    /**
     * These four expectation arrays are loaded from resources in onCreateView.
     * populateExpectations copies exactly one of them into the expectation spinner's list,
     * depending on the chosen group type.
     */
    public String[] commonExpectations;
    public String[] boysGirlsExpectations;
    public String[] menWomenExpectations;
    public String[] marriedExpectations;
    /**
     * Adapter over the mutable expectation list. It is kept as a field so populateExpectations can
     * call notifyDataSetChanged after refilling that list in place.
     */
    public ArrayAdapter<String> spinnerAdapter;
    /**
     * Count printed in the answer header. calculate resets it to zero, the chosen branch or helper
     * overwrites it (the at-least bead loop adds to it instead), and a path that sets nothing
     * leaves it at zero.
     */
    public BigInteger result = BigInteger.ZERO;
    /**
     * HTML holding the question. The answer header and then the steps from str are appended after
     * it at the end of calculate, so each path writes its question here before anything else.
     */
    public StringBuffer num = new StringBuffer();
    /**
     * HTML holding the solution steps. It is appended to num only after the Solution Steps
     * heading, so helpers can add steps here in any order relative to the question.
     */
    public StringBuffer str = new StringBuffer();
    public AdView adView;
    /**
     * Shows the result page. resetOutputs empties and hides it; calculate's tail, or the error
     * handler of the calculate button, makes it visible again.
     */
    public WebView wv;
    /**
     * The selected text of these spinners is compared with fixed English literals in the
     * listeners, populateExpectations and calculate. If a resource entry is renamed, that literal
     * no longer matches and the code falls into a different branch.
     */
    public Spinner useCaseSpinner;
    public Spinner expectSpinner;
    public Spinner beadsSpinner;
    public Spinner groupsSpinner;
    public Spinner groupTypeSpinner;
    /**
     * number1Edit and number2Edit hold group sizes or the couple count, seatsEdit the chair count,
     * and xValueEdit the X for tables. beadsEdit holds the total beads, necklaceBeadsEdit the
     * necklace size and xValue1Edit the X for beads.
     */
    public EditText number1Edit;
    public EditText number2Edit;
    public EditText seatsEdit;
    public EditText beadsEdit;
    public EditText necklaceBeadsEdit;
    public EditText xValueEdit;
    public EditText xValue1Edit;
    /**
     * These labels are rewritten by populateExpectations so that the count fields name the group
     * currently chosen.
     */
    public TextView number1Label;
    public TextView number2Label;

    /**
     * The listeners toggle these containers between VISIBLE and GONE so only the inputs of the
     * chosen case appear. calculate decides from spinner selections, not from visibility.
     */
    public LinearLayout tableLayout;
    public LinearLayout beadsLayout;
    public LinearLayout seatsLayout;
    public LinearLayout number2Layout;
    public LinearLayout xLayout;
    public LinearLayout xLayout1;
    public LinearLayout necklaceLayout;

    /**
     * Clears the error mark on all seven input fields and replaces the page with an empty document
     * before hiding it, so no old answer stays on screen for inputs that have changed. It is
     * static and takes the fragment so the anonymous listeners can pass
     * CircularPermutationFragment.this. It needs wv and the seven edit fields to be bound already,
     * which onCreateView does.
     */
    public static void resetOutputs(CircularPermutationFragment frag) {
        frag.number1Edit.setError(null);
        frag.number2Edit.setError(null);
        frag.seatsEdit.setError(null);
        frag.beadsEdit.setError(null);
        frag.necklaceBeadsEdit.setError(null);
        frag.xValueEdit.setError(null);
        frag.xValue1Edit.setError(null);
        // Loading an empty document, and not only hiding the view, discards the previous answer's
        // content.
        frag.wv.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
        frag.wv.setVisibility(View.GONE);
    }


    /**
     * Inflates the layout, binds every view field, fills the five spinners from string-array
     * resources, registers the selection, text and click listeners, and returns the root view.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_circular, container, false);
        // AppUtils.navigateAndFind receives the activity, the screen title and the root, and its
        // return value is used as the ad view. That view is then loaded with the request built by
        // AppUtils.buildAdRequest.
        adView = (AdView) AppUtils.navigateAndFind((MainActivity) getActivity(), "Circular Permutations", root, R.id.adView);
        // Option arrays for the spinners. The two group-type arrays take turns filling one shared
        // list, chosen by the groups listener according to the number of groups.
        String[] usecase_options = getResources().getStringArray(R.array.usecase_options);
        String[] grp_options = getResources().getStringArray(R.array.group_options);
        String[] grp_type_options1 = getResources().getStringArray(R.array.grouptype_options1);
        String[] grp_type_options2 = getResources().getStringArray(R.array.grouptype_options2);


        String[] beads_conditions = getResources().getStringArray(R.array.beads_conditions);

        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        // btn runs calculate and reset clears the inputs. Their click listeners are set near the
        // end, after the WebView that both of them use has been bound.
        Button btn = (Button) root.findViewById(R.id.btn);
        Button reset = (Button) root.findViewById(R.id.reset);
        useCaseSpinner = (Spinner) root.findViewById(R.id.useCaseSpinner);
        groupsSpinner = (Spinner) root.findViewById(R.id.groupsSpinner);
        groupTypeSpinner = (Spinner) root.findViewById(R.id.groupTypeSpinner);
        expectSpinner = (Spinner) root.findViewById(R.id.expectSpinner);
        beadsSpinner = (Spinner) root.findViewById(R.id.beadsSpinner);

        number1Edit = (EditText) root.findViewById(R.id.number1);
        number2Edit = (EditText) root.findViewById(R.id.number2);
        seatsEdit = (EditText) root.findViewById(R.id.seats);
        beadsEdit = (EditText) root.findViewById(R.id.beads);
        necklaceBeadsEdit = (EditText) root.findViewById(R.id.necklacebeads);
        xValueEdit = (EditText) root.findViewById(R.id.xValue);
        xValue1Edit = (EditText) root.findViewById(R.id.xValue1);
        tableLayout = (LinearLayout) root.findViewById(R.id.tableLayout);
        beadsLayout = (LinearLayout) root.findViewById(R.id.beadsLayout);
        seatsLayout = (LinearLayout) root.findViewById(R.id.seatsLayout);
        number2Layout = (LinearLayout) root.findViewById(R.id.number2Layout);
        xLayout = (LinearLayout) root.findViewById(R.id.xLayout);
        xLayout1 = (LinearLayout) root.findViewById(R.id.xLayout1);
        necklaceLayout = (LinearLayout) root.findViewById(R.id.necklaceLayout);
        number1Label = (TextView) root.findViewById(R.id.number1label);
        number2Label = (TextView) root.findViewById(R.id.number2label);

        // The expectation arrays are stored in fields because populateExpectations needs all four
        // later; the spinner starts with the common set.
        commonExpectations = getResources().getStringArray(R.array.expectation_common);
        boysGirlsExpectations = getResources().getStringArray(R.array.expectation_boysgirls);
        menWomenExpectations = getResources().getStringArray(R.array.expectation_menwomen);
        marriedExpectations = getResources().getStringArray(R.array.expectation_married);


        // Each adapter gets its own ArrayList copy. The group-type and expectation lists are later
        // cleared and refilled, which a fixed-size Arrays.asList view would reject with
        // UnsupportedOperationException.
        List<String> usecaseList = new ArrayList<>(Arrays.asList(usecase_options));
        ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<>(getContext(), R.layout.spinner_item2, usecaseList);
        spinnerArrayAdapter1.setDropDownViewResource(R.layout.spinner_item);
        useCaseSpinner.setAdapter(spinnerArrayAdapter1);

        List<String> groupList = new ArrayList<>(Arrays.asList(grp_options));
        ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<>(getContext(), R.layout.spinner_item2, groupList);
        spinnerArrayAdapter2.setDropDownViewResource(R.layout.spinner_item);
        groupsSpinner.setAdapter(spinnerArrayAdapter2);

        // Declared final so the groups listener can capture it; that listener refills it in place
        // and notifies spinnerArrayAdapter3.
        final List<String> groupTypeList = new ArrayList<>(Arrays.asList(grp_type_options1));
        final ArrayAdapter<String> spinnerArrayAdapter3 = new ArrayAdapter<>(getContext(), R.layout.spinner_item2, groupTypeList);
        spinnerArrayAdapter3.setDropDownViewResource(R.layout.spinner_item);
        groupTypeSpinner.setAdapter(spinnerArrayAdapter3);

        // Starts with the common expectations; populateExpectations replaces the contents whenever
        // the group count or group type changes.
        final List<String> expectationList = new ArrayList<>(Arrays.asList(commonExpectations));
        spinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item2, expectationList);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
        expectSpinner.setAdapter(spinnerAdapter);

        // Bead conditions use a plain list because it is never rebuilt; the bead listener and
        // calculate compare its selected text with fixed literals.
        List<String> beadsList = new ArrayList<>(Arrays.asList(beads_conditions));
        ArrayAdapter<String> spinnerArrayAdapter4 = new ArrayAdapter<>(getContext(), R.layout.spinner_item2, beadsList);
        spinnerArrayAdapter4.setDropDownViewResource(R.layout.spinner_item);
        beadsSpinner.setAdapter(spinnerArrayAdapter4);

        // Switching the use case only swaps the visible layout: exactly Round Table shows the
        // table inputs and any other text shows the bead inputs. calculate itself tests for Beads,
        // so the use-case array must hold just these two entries for both checks to agree.
        useCaseSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String selectedUseCase = (String) useCaseSpinner.getItemAtPosition(position);
                resetOutputs(CircularPermutationFragment.this);
                if (selectedUseCase.equals("Round Table")) {
                    tableLayout.setVisibility(View.VISIBLE);
                    beadsLayout.setVisibility(View.GONE);

                } else {
                    tableLayout.setVisibility(View.GONE);
                    beadsLayout.setVisibility(View.VISIBLE);

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });
        // Shows the necklace-size field only for the necklace option and the X field only for the
        // three X-based options. The same literals are tested in calculate, which reads those
        // fields only in the matching branches.
        beadsSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String selectedBeadOption = (String) beadsSpinner.getItemAtPosition(position);
                resetOutputs(CircularPermutationFragment.this);
                if (selectedBeadOption.equals("Number of beads for making Necklace")) {
                    necklaceLayout.setVisibility(View.VISIBLE);
                } else {
                    necklaceLayout.setVisibility(View.GONE);
                }

                if ("X beads are always together".equals(selectedBeadOption) || "X beads are never together".equals(selectedBeadOption) || "At least X beads for Making Necklace".equals(selectedBeadOption)) {
                    xLayout1.setVisibility(View.VISIBLE);
                } else {
                    xLayout1.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });
        // Changing the number of groups rebuilds the group-type list. Exactly 1 uses the first
        // array and hides the second count; any other value uses the second array and shows it.
        // The selection then returns to the first type, and populateExpectations is called
        // directly, so labels and expectations follow without depending on the type listener
        // firing.
        groupsSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String selectedGrpOption = (String) groupsSpinner.getItemAtPosition(position);
                resetOutputs(CircularPermutationFragment.this);
                // Cleared first so that one-group and two-group types are never mixed in the list.
                groupTypeList.clear();
                if (selectedGrpOption.equals("1")) {
                    number2Layout.setVisibility(View.GONE);
                    groupTypeList.addAll(Arrays.asList(grp_type_options1));
                } else {
                    number2Layout.setVisibility(View.VISIBLE);
                    groupTypeList.addAll(Arrays.asList(grp_type_options2));
                }
                // The adapter holds a reference to groupTypeList, so notifying it is enough for
                // the spinner to show the new entries.
                spinnerArrayAdapter3.notifyDataSetChanged();
                groupTypeSpinner.setSelection(0);
                populateExpectations(expectationList);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });
        // Any change of group type refreshes the count labels and the expectation list through
        // populateExpectations, after clearing old output.
        groupTypeSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String selectedGrpTypeOption = (String) groupTypeSpinner.getItemAtPosition(position);
                resetOutputs(CircularPermutationFragment.this);
                populateExpectations(expectationList);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });
        // Shows the seat-count field only for Specific Number of Seats/Chairs and the X field only
        // for the two X-together options. calculate checks the same two literals before reading
        // seatsEdit or xValueEdit.
        expectSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String selectedExpectations = (String) expectSpinner.getItemAtPosition(position);
                resetOutputs(CircularPermutationFragment.this);
                if ("Specific Number of Seats/Chairs".equals(selectedExpectations)) {
                    seatsLayout.setVisibility(View.VISIBLE);

                } else {
                    seatsLayout.setVisibility(View.GONE);

                }
                if ("X always seat together".equals(selectedExpectations) || "X never seat together".equals(selectedExpectations)) {
                    xLayout.setVisibility(View.VISIBLE);
                } else {
                    xLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });
        // Any edit to this input clears errors and hides the previous answer, so a shown result
        // always belongs to the current text. Only onTextChanged does work, and the six watchers
        // below follow the same pattern for their fields.
        number1Edit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                resetOutputs(CircularPermutationFragment.this);
            }
        });
        number2Edit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                resetOutputs(CircularPermutationFragment.this);
            }
        });
        seatsEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                resetOutputs(CircularPermutationFragment.this);
            }
        });
        beadsEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                resetOutputs(CircularPermutationFragment.this);
            }
        });
        necklaceBeadsEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                resetOutputs(CircularPermutationFragment.this);
            }
        });
        xValueEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                resetOutputs(CircularPermutationFragment.this);
            }
        });
        xValue1Edit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                resetOutputs(CircularPermutationFragment.this);
            }
        });

        // The result page loads jQuery and jqMath scripts from the assets folder, so JavaScript
        // must be enabled for its dollar-delimited formulas to render; DOM storage is enabled
        // along with it.
        wv = (WebView) root.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(wv);
        WebSettings ws = wv.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        // Clears old output and then calculates. Any exception from calculate is caught here,
        // printed and replaced by a short message in the now visible WebView. One example is the
        // IllegalArgumentException that factorial throws for a negative argument.
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    resetOutputs(CircularPermutationFragment.this);
                    calculate();
                } catch (Exception ai) {
                    ai.printStackTrace();
                    wv.setVisibility(View.VISIBLE);
                    wv.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);

                }

            }
        });


        // Empties all seven text fields together with their errors and blanks the page. Spinner
        // selections are left as they are.
        reset.setOnClickListener(new View.OnClickListener() { //Reset button

            @Override
            public void onClick(View view) {
                number1Edit.setError(null);
                number1Edit.setText("");
                number2Edit.setError(null);
                number2Edit.setText("");
                seatsEdit.setError(null);
                seatsEdit.setText("");
                beadsEdit.setError(null);
                beadsEdit.setText("");
                necklaceBeadsEdit.setError(null);
                necklaceBeadsEdit.setText("");
                xValueEdit.setError(null);
                xValueEdit.setText("");
                xValue1Edit.setError(null);
                xValue1Edit.setText("");
                wv.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                wv.setVisibility(View.GONE);
            }


        });

        return root;
    }

    /**
     * Rebuilds the count labels and the expectation list from the current group-count and
     * group-type selections. With the count 1 the first label names the chosen type, as in Number
     * of Girls:. With any other count, Boys-Girls gives boy and girl labels and every other type
     * gets men and women. Both spinners must have a selected item, because their selections are
     * dereferenced without a null check.
     */
    public void populateExpectations(List<String> expectationList) {
        // This list is the adapter's backing list, so clearing it here and notifying
        // spinnerAdapter below updates the spinner without creating a new adapter.
        expectationList.clear();
        String selectedGrpOption = groupsSpinner.getSelectedItem().toString();
        String selectedGrpTypeOption = groupTypeSpinner.getSelectedItem().toString();
        if (selectedGrpOption.equals("1")) {
            number1Label.setText("Number of " + selectedGrpTypeOption + ":");
        } else if (selectedGrpTypeOption.equals("Boys-Girls")) {
            number1Label.setText("Number of Boys:");
            number2Label.setText("Number of Girls:");

        } else {
            number1Label.setText("Number of Men:");
            number2Label.setText("Number of Women:");
        }


        // This choice depends on the type alone, not on the count. A type in peopleList gets the
        // common set, the two named pairs get their own sets, and any other type falls to the
        // married set.
        if (peopleList.contains(selectedGrpTypeOption)) {
            expectationList.addAll(Arrays.asList(commonExpectations));
        } else if (selectedGrpTypeOption.equals("Boys-Girls")) {
            expectationList.addAll(Arrays.asList(boysGirlsExpectations));

        } else if (selectedGrpTypeOption.equals("Men-Women")) {
            expectationList.addAll(Arrays.asList(menWomenExpectations));
        } else {
            expectationList.addAll(Arrays.asList(marriedExpectations));
        }

        spinnerAdapter.notifyDataSetChanged();
        // Returns to the first expectation, so a choice left over from the previous list cannot
        // stay selected.
        expectSpinner.setSelection(0);
    }


    /**
     * Validates the inputs of the chosen case, computes the count and builds the HTML answer page.
     * Every failed check sets an error on its field and returns before the shared tail, so the
     * page appears only after a branch completes. Bead cases, single groups and couples are worked
     * out inline; two groups are delegated to arrangeTwoGroups. Each path appends its question to
     * num and its steps to str and sets result for the tail to render.
     */
    public final void calculate() {

        // Fresh buffers and a zero result on every run, because the helpers only append and the
        // at-least loop adds to result.
        num = new StringBuffer();
        str = new StringBuffer();
        result = BigInteger.ZERO;
        String selectedUseCase = useCaseSpinner.getSelectedItem().toString();
        // Only the exact text Beads takes the bead path; every other use case is handled as a
        // round table.
        if (selectedUseCase.equals("Beads")) {

            // Each numeric input follows the same order: trimmed text, empty check, parseInt, then
            // range checks. Non-numeric text and values beyond int range make parseInt throw, and
            // that is reported on the field as an invalid value.
            String number1 = AppUtils.getTrimmedText(beadsEdit);
            if (number1.isEmpty()) {
                beadsEdit.setError("Enter number of beads");
                return;
            }
            int beads;
            try {
                beads = Integer.parseInt(number1);
            } catch (Exception exx) {
                beadsEdit.setError("Enter valid value");
                return;
            }
            // Three to 100 beads. Three is the smallest count for which the unrestricted (n-1)!/2
            // is at least 1 (2!/2 = 1, while 1!/2 truncates to 0). The cap keeps the largest
            // factorial argument in the bead cases at 100, reached when combinations computes
            // beads!.
            if (beads <= 2) {
                beadsEdit.setError("Enter value greater than 2");
                return;
            }
            if (beads > 100) {
                beadsEdit.setError("More than 100 not allowed");
                return;
            }
            // The bead option selects the computation: a necklace of a chosen size, X beads always
            // together, X never together, at least X beads, or, for any other option, all beads
            // without restriction.
            String selectedBeadOption = beadsSpinner.getSelectedItem().toString();
            if (selectedBeadOption.equals("Number of beads for making Necklace")) {
                String number2 = AppUtils.getTrimmedText(necklaceBeadsEdit);
                if (number2.isEmpty()) {
                    necklaceBeadsEdit.setError("Enter Number of beads for making Necklace");
                    return;
                }
                int necklaceBeads;
                try {
                    necklaceBeads = Integer.parseInt(number2);
                } catch (Exception exx) {
                    necklaceBeadsEdit.setError("Enter valid value");
                    return;
                }

                // A size of zero is rejected, and so is a size above the bead total, which would
                // give combinations a negative n minus k.
                if (necklaceBeads == 0) {
                    necklaceBeadsEdit.setError("Enter value greater than 0");
                    return;
                }
                if (necklaceBeads > beads) {
                    necklaceBeadsEdit.setError("Can't be greater than number of beads");
                    return;
                }

                // Templates use placeholders such as x_, y_, z_, s1_ and s2_ that String.replace
                // swaps for names or numbers. The blueclass name in the formulas refers to the
                // .blueclass rule in the page style built at the end of calculate.
                String XBEADS_FROM_Y_BEADS_OF_DIFFERENT_COLOURS = "<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many necklaces of x_ beads each can be made from y_ beads of different colours?</span></p>";
                String HOW_TO_GET_NUMBER_OF_WAYS_TO_SELECT_N_BEADS_OUT_OF_X_BEADS = "<p style=\"color: red;\">Step1: Find number of ways to select x_ beads out of available y_ beads to form a necklace</p>";
                String NUMBER_OF_WAYS_TO_SELECT_N_BEADS_OUT_OF_X_BEADS_NCR = "<p style=\"color: red;\">Number of ways to select x_ beads out of available y_ beads to form a necklace = <span style=\"color: blue;\"><sup>y_</sup>C<sub>x_</sub> = z_</span></p>";
                String HOW_TO_GET_NUMBER_OF_CIRCULAR_PERMUTATION = "<p style=\"color: red;\">Step2: Find number of ways in which x_ beads can be arranged to form a necklace</p>";
                String NUMBER_OF_CIRCULAR_PERMUTATION = "<p style=\"color: red;\">In case of circular permutation, n things can be arranged in (n-1)! ways</p>";
                String CIRCULAR_FORM = "<p style=\"color: red;\">In a necklace, the clockwise and anticlockwise arrangements are the same as it is symmetrical.</p>";
                String FORMULA_CIRCULAR_FORM = "<p style=\"color: red;\">so, Total arrangements = $\\cl'blueclass'{{(n-1)!}/2}$</p>";
                String NUMBER_OF_BEADS_FROM_MODELS_WITH_LETTER_N = "<p style=\"color: red;\">Given, number of beads in necklace(n) = x_</p>";
                String CIRCULAR_FORMULA_REPLACED_WITH_N = "<p style=\"color: red;\">so, number of ways in which x_ beads can be arranged to form a necklace = $\\cl'blueclass'{{(x_-1)!}/2 = z_}$</p>";
                String XBEADS_FROM_Y_BEADS_OF_DIFFERENT_COLOURS_STEP1_STEP2 = "<p style=\"color: blue;border: thin solid black;\">Result = (Value Obtained in Step1) × (Value Obtained in Step2)</p>";
                String FINAL_RESULT_FORMULA_WITH_REPLACEMENTS = "<p style=\"color: blue;border: thin solid black;\">Result = s1_ × s2_ = z_</p>";

                // The question goes to num and every step to str, so the answer line can later be
                // placed between them.
                num.append(XBEADS_FROM_Y_BEADS_OF_DIFFERENT_COLOURS.replace("x_", "" + necklaceBeads).replace("y_", "" + beads));
                str.append(HOW_TO_GET_NUMBER_OF_WAYS_TO_SELECT_N_BEADS_OUT_OF_X_BEADS.replace("x_", "" + necklaceBeads).replace("y_", "" + beads));
                str.append(HOW_TO_GET_NUMBER_OF_CIRCULAR_PERMUTATION.replace("x_", "" + necklaceBeads));
                str.append(XBEADS_FROM_Y_BEADS_OF_DIFFERENT_COLOURS_STEP1_STEP2);
                str.append("<p style=\"color: red;\">Let's do the Calculations</p>");
                // Example: with 5 beads and a necklace of 4, a = 5!/(4! × 1!) = 120/24 = 5.
                BigInteger a = combinations(new BigInteger("" + beads), new BigInteger("" + necklaceBeads)); //number of ways of choosing n beads out of x beads(nCr)
                str.append(NUMBER_OF_WAYS_TO_SELECT_N_BEADS_OUT_OF_X_BEADS_NCR.replace("x_", "" + necklaceBeads).replace("y_", "" + beads).replace("z_", a.toString()));
                str.append(NUMBER_OF_CIRCULAR_PERMUTATION);
                str.append(CIRCULAR_FORM);
                str.append(FORMULA_CIRCULAR_FORM);
                BigInteger b = factorial(new BigInteger("" + (necklaceBeads - 1))).divide(new BigInteger("2")); // number of ways of arranging the selected beads in a necklace
                // As in the "at least" branch, 0!/2 and 1!/2 truncate to 0; a necklace of one or
                // two beads has exactly one arrangement.
                if (necklaceBeads <= 2) {
                    b = BigInteger.ONE;
                }
                str.append(NUMBER_OF_BEADS_FROM_MODELS_WITH_LETTER_N.replace("x_", "" + necklaceBeads));
                str.append(CIRCULAR_FORMULA_REPLACED_WITH_N.replace("x_", "" + necklaceBeads).replace("z_", b.toString()));
                // The result multiplies the ways to choose the beads by the ways to arrange them;
                // for 5 beads and a necklace of 4 that is 5 × 3!/2 = 5 × 3 = 15.
                this.result = a.multiply(b);
                str.append(FINAL_RESULT_FORMULA_WITH_REPLACEMENTS.replace("z_", this.result.toString()).replace("s2_", b.toString()).replace("s1_", a.toString()));
            } else {
                // The three X options share the field xValue1Edit and its checks. The extra upper
                // bound below applies only to always-together and never-together.
                if ("X beads are always together".equals(selectedBeadOption) || "X beads are never together".equals(selectedBeadOption) || "At least X beads for Making Necklace".equals(selectedBeadOption)) {
                    String number2 = AppUtils.getTrimmedText(xValue1Edit);
                    if (number2.isEmpty()) {
                        xValue1Edit.setError("Enter X Value");
                        return;
                    }
                    int xValue1;
                    try {
                        xValue1 = Integer.parseInt(number2);
                    } catch (Exception exx) {
                        xValue1Edit.setError("Enter valid value");
                        return;
                    }

                    // X must be nonzero and no larger than the bead total. For the at-least
                    // option, X equal to the total leaves a single size, which the loop below
                    // still handles.
                    if (xValue1 == 0) {
                        xValue1Edit.setError("Enter value greater than 0");
                        return;
                    }
                    if (xValue1 > beads) {
                        xValue1Edit.setError("Can't be greater than number of beads");
                        return;
                    }
                    // Always/never together treat the X beads as one object among beads - X + 1.
                    // X >= beads - 1 leaves at most 2 objects, where (n-1)!/2 truncates to 0 and
                    // the X beads are together in every necklace anyway.
                    if (xValue1 > beads - 2 && !"At least X beads for Making Necklace".equals(selectedBeadOption)) {
                        // The message shows the largest allowed X, beads - 2; with 6 beads that is
                        // 4.
                        xValue1Edit.setError("Can't be greater than y_".replace("y_", "" + (beads - 2)));
                        return;
                    }

                    if ("X beads are always together".equals(selectedBeadOption)) {
                        String FIND_CIRLULAR_PERMUTATION_OF_Y_BEADS_OF_DIFFERENT_COLOURS_WHERE_X_BEADS_ARE_ALWAYS_TOGETHER = "<p style=\"color: red;\">Question: <span style=\"color: blue;\">Find number of ways in which x_ beads of different colours can be arranged to form a necklace, where y_ beads always come together</span></p>";
                        String CURRENTlY_SAME = "<p style=\"color: red;\">Let's consider the y_ beads as a single object</p>";
                        String CURRENTlY_SAME1 = "<p style=\"color: red;\">Now, we can say, we have x_ objects</p>";
                        String CURRENTlY_SAME2 = "<p style=\"color: red;\">In case of circular permutation, n objects can be arranged in (n-1)! ways</p>";
                        String CIRCULAR_FORM = "<p style=\"color: red;\">In a necklace, the clockwise and anticlockwise arrangements are the same as it is symmetrical.</p>";
                        String FORMULA_CIRCULAR_FORM = "<p style=\"color: red;\">so, Total arrangements = $\\cl'blueclass'{{(n-1)!}/2}$</p>";
                        String CURRENTlY_SAME3 = "<p style=\"color: red;\">Here, number of objects (n) = x_</p>";
                        String CURRENTlY_SAME4 = "<p style=\"color: blue;\">Total arrangements of x_ objects= $\\cl'blueclass'{{(x_-1)!}/2 = z_}$</p>";
                        String CURRENTlY_SAME5 = "<p style=\"color: blue;\">Now y_ beads can be arranged between themselves in y_! ways = z_</p>";
                        String CURRENTLY_SAME6 = "<p style=\"color: blue;border: thin solid black;\">Result = s1_ × s2_ = z_</p>";
                        num.append(FIND_CIRLULAR_PERMUTATION_OF_Y_BEADS_OF_DIFFERENT_COLOURS_WHERE_X_BEADS_ARE_ALWAYS_TOGETHER.replace("x_", "" + beads).replace("y_", "" + xValue1));
                        // The X beads count as one object, so there are beads - X + 1 objects.
                        // Example: 6 beads with X = 3 give 4 objects, 3!/2 = 3 necklace
                        // arrangements, times 3! = 6 orders inside the block, result 18.
                        int objectsForAllArrangementNumber = beads - xValue1 + 1;

                        // (objects - 1)!/2 uses truncating division. The bound X <= beads - 2
                        // keeps objects at 3 or more, so this value is never below 1.
                        BigInteger objectsForAllArrangement = factorial(new BigInteger("" + (objectsForAllArrangementNumber - 1))).divide(new BigInteger("2"));

                        str.append(CURRENTlY_SAME.replace("y_", "" + xValue1));
                        str.append(CURRENTlY_SAME1.replace("x_", "" + objectsForAllArrangementNumber));
                        str.append(CURRENTlY_SAME2);
                        str.append(CIRCULAR_FORM);
                        str.append(FORMULA_CIRCULAR_FORM);
                        str.append(CURRENTlY_SAME3.replace("x_", "" + objectsForAllArrangementNumber));
                        str.append(CURRENTlY_SAME4.replace("x_", "" + objectsForAllArrangementNumber).replace("z_", objectsForAllArrangement.toString()));
                        // Orders of the X beads inside their block; multiplied with the block
                        // arrangements to give the result.
                        BigInteger b1 = factorial(new BigInteger("" + xValue1));
                        str.append(CURRENTlY_SAME5.replace("y_", "" + xValue1).replace("z_", b1.toString()));
                        result = objectsForAllArrangement.multiply(b1);
                        str.append(CURRENTLY_SAME6.replace("z_", result.toString()).replace("s2_", b1.toString()).replace("s1_", objectsForAllArrangement.toString()));
                    } else if ("X beads are never together".equals(selectedBeadOption)) {
                        String CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER = "<p style=\"color: red;\">Question: <span style=\"color: blue;\">Find number of ways in which x_ beads of different colours can be arranged to form a necklace, where y_ beads never come together</span></p>";
                        String CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER_1 = "<p style=\"color: blue;\"> The required number of arrangements = ";
                        String CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER2 = "the total number of arrangements (without any restriction) – the number of arrangements where y_ beads always come together.</p>";
                        String NUMBER_OF_CIRCULAR_PERMUTATION = "<p style=\"color: red;\">In case of circular permutation, n things can be arranged in (n-1)! ways</p>";
                        String CIRCULAR_FORM = "<p style=\"color: red;\">In a necklace, the clockwise and anticlockwise arrangements are the same as it is symmetrical.</p>";
                        String FORMULA_CIRCULAR_FORM = "<p style=\"color: red;\">so, Total arrangements = $\\cl'blueclass'{{(n-1)!}/2}$</p>";
                        String CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER3 = "<p style=\"color: red;\">Given, number of beads(n) = x_</p>";
                        String CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER4 = "<p style=\"color: blue;border: thin solid black;\">so, Total arrangements(without any restriction) = $\\cl'blueclass'{{(x_-1)!}/2} = z_$</p>";
                        String CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER5 = "<p style=\"color: blue;\">Now let's find the number of arrangements where y_ beads always come together.</p>";
                        String CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER8 = "<p style=\"color: red;\">Let's consider the y_ beads as a single object</p>";
                        String CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER9 = "<p style=\"color: red;\">Now, we can say, we have x_ objects</p>";
                        String CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER10 = "<p style=\"color: red;\">In case of circular permutation, n objects can be arranged in (n-1)! ways</p>";
                        String CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER11 = "<p style=\"color: red;\">Here, number of objects (n) = x_</p>";
                        String CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER12 = "<p style=\"color: blue;\">Total arrangements of x_ objects= $\\cl'blueclass'{{(x_-1)!}/2 = z_}$</p>";
                        String CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER13 = "<p style=\"color: blue;\">Now y_ beads can be arranged between themselves in y_! ways = z_</p>";
                        String CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER6 = "<p style=\"color: blue;border: thin solid black;\">Number of arrangements where y_ beads always come together = s2_ × s3_ = z_</p>";
                        String CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER7 = "<p style=\"color: blue;border: thin solid black;\">So, Number of arrangements where y_ beads never come together = x_ - y1_ = z_</p>";
                        num.append(CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER.replace("x_", "" + beads).replace("y_", "" + xValue1));
                        // The opening sentence is split over two templates and joined before a
                        // single append; only the second half has a placeholder to fill.
                        str.append((new StringBuilder(CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER_1).append(CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER2.replace("y_", "" + xValue1))).toString());
                        // Unrestricted necklaces of all beads, (beads - 1)!/2; with 6 beads that
                        // is 5!/2 = 60.
                        BigInteger totalArrangements = factorial(new BigInteger("" + (beads - 1))).divide(new BigInteger("2"));
                        int objectsForAllArrangementNumber = beads - xValue1 + 1;
                        BigInteger objectsForAllArrangement = factorial(new BigInteger("" + (objectsForAllArrangementNumber - 1))).divide(new BigInteger("2"));
                        str.append(NUMBER_OF_CIRCULAR_PERMUTATION);
                        str.append(CIRCULAR_FORM);
                        str.append(FORMULA_CIRCULAR_FORM);
                        str.append(CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER3.replace("x_", "" + beads));
                        str.append(CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER4.replace("x_", "" + beads).replace("z_", totalArrangements.toString()));
                        str.append(CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER5.replace("y_", "" + xValue1));
                        str.append(CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER8.replace("y_", "" + xValue1));
                        str.append(CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER9.replace("x_", "" + objectsForAllArrangementNumber));
                        str.append(CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER10);
                        str.append(CIRCULAR_FORM);
                        str.append(FORMULA_CIRCULAR_FORM);
                        str.append(CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER11.replace("x_", "" + objectsForAllArrangementNumber));
                        str.append(CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER12.replace("x_", "" + objectsForAllArrangementNumber).replace("z_", objectsForAllArrangement.toString()));
                        BigInteger b1 = factorial(new BigInteger("" + xValue1));
                        str.append(CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER13.replace("y_", "" + xValue1).replace("z_", b1.toString()));
                        // Necklaces with the X beads adjacent, computed exactly as in the
                        // always-together branch: 18 for 6 beads and X = 3.
                        BigInteger blockArrangements = objectsForAllArrangement.multiply(b1);
                        str.append(CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER6.replace("z_", blockArrangements.toString()).replace("s2_", objectsForAllArrangement.toString()).replace("s3_", b1.toString()).replace("y_", "" + xValue1));
                        // Never-together is the complement of always-together: 60 - 18 = 42 in the
                        // same example.
                        result = totalArrangements.subtract(blockArrangements);
                        str.append(CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER7.replace("x_", totalArrangements.toString()).replace("y1_", blockArrangements.toString()).replace("z_", result.toString()).replace("y_", "" + xValue1));
                    } else {
                        String CALCULATION_AT_LEAST_X_ARRANGEMENT1 = "<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many necklaces can be made using at least y_ from x_ beads of different colours?</span></p>";
                        String CURRENTLY_SAME6 = "<p style=\"color: red;\">In case of circular permutation, n things can be arranged in (n-1)! ways</p>";
                        String CURRENTLY_SAME7 = "<p style=\"color: red;\">In a necklace, the clockwise and anticlockwise arrangements are the same as it is symmetrical.</p>";
                        String CURRENTLY_SAME8 = "<p style=\"color: red;\">so, Total arrangements = $\\cl'blueclass'{{(n-1)!}/2}$</p>";
                        String CALCULATION_AT_LEAST_X_ARRANGEMENT2 = "<p style=\"color: red;\"> So, Total Number of arrangements = ";
                        String CALCULATION_AT_LEAST_X_ARRANGEMENT21 = "<p style=\"color: blue;\">";
                        String CALCULATION_AT_LEAST_X_ARRANGEMENT3 = "<p style=\"color: blue;\"> = z_";
                        String CALCULATION_AT_LEAST_X_ARRANGEMENT4 = "Here, we can form necklaces using ";
                        String CALCULATION_AT_LEAST_X_ARRANGEMENT5 = "Number of arrangements using 1 bead";
                        String CALCULATION_AT_LEAST_X_ARRANGEMENT6 = "Number of arrangements using x_ beads";
                        String CALCULATION_AT_LEAST_X_ARRANGEMENT7 = "<span style=\"color: blue;\">";
                        String CALCULATION_AT_LEAST_X_ARRANGEMENT8 = "= <sup>y_</sup>C<sub>x_</sub> × $\\cl'blueclass'{{(x_-1)!}/2}$ = z_";
                        String CALCULATION_AT_LEAST_X_ARRANGEMENT9 = "= <sup>y_</sup>C<sub>x_</sub> × 1 = z_";
                        String CALCULATION_AT_LEAST_X_ARRANGEMENT10 = "</span>";
                        String CALCULATION_AT_LEAST_X_ARRANGEMENT11 = "</p>";
                        String CALCULATION_AT_LEAST_X_ARRANGEMENT12 = "<p style=\"color: red;\">";
                        num.append(CALCULATION_AT_LEAST_X_ARRANGEMENT1.replace("x_", "" + beads).replace("y_", "" + xValue1));
                        str.append(CURRENTLY_SAME6);
                        str.append(CURRENTLY_SAME7);
                        str.append(CURRENTLY_SAME8);
                        // Three buffers build the at-least text. ss lists the sizes used, ss1
                        // holds one paragraph per size with its count, and ss2 holds the sum of
                        // all terms, which is printed only when there is more than one size.
                        StringBuffer ss = new StringBuffer();
                        StringBuffer ss1 = new StringBuffer();
                        StringBuffer ss2 = new StringBuffer();
                        // ss opens a blue paragraph for the size list, and ss2 starts the Total
                        // Number of arrangements line that the loop extends term by term.
                        ss.append(CALCULATION_AT_LEAST_X_ARRANGEMENT21);
                        ss2.append(CALCULATION_AT_LEAST_X_ARRANGEMENT2);

                        ss.append(CALCULATION_AT_LEAST_X_ARRANGEMENT4);
                        // Sizes run from X up to all beads inclusive. result was zeroed at the
                        // start of calculate and collects each size's count.
                        for (int i = xValue1; i <= beads; i++) {

                            // Arrangements of i chosen beads, (i-1)!/2; the override below
                            // replaces the truncated value for sizes 1 and 2.
                            BigInteger x = factorial(new BigInteger("" + (i - 1))).divide(new BigInteger("2"));
                            if (i <= 2) {
                                x = BigInteger.ONE;
                            }
                            // Each size is multiplied by C(n, i), the ways to choose its beads.
                            // Example: X = 3 with 5 beads gives 10 × 1 + 5 × 3 + 1 × 12 = 37.
                            BigInteger c = combinations(new BigInteger("" + beads), new BigInteger("" + i));
                            this.result = this.result.add(c.multiply(x));
                            ss1.append(CALCULATION_AT_LEAST_X_ARRANGEMENT12);
                            // Separators for the size list: and before the final size, a comma
                            // before every other size after the first, and nothing before the
                            // first. With X = 3 and 5 beads the list reads 3,4 and 5 beads.
                            if (i == beads) {
                                ss.append(" and ");
                            } else if (i > xValue1) {
                                ss.append(",");
                            }
                            ss.append(i);
                            // Every term after the first is preceded by a plus sign in the sum
                            // line.
                            if (i > xValue1) {
                                ss2.append("+");
                            }

                            // Only a one-bead size takes the singular wording and its own
                            // paragraph text.
                            if (i == 1) {
                                ss1.append(CALCULATION_AT_LEAST_X_ARRANGEMENT5);
                                ss.append(" bead");
                            } else {
                                ss.append(" beads");
                                ss1.append(CALCULATION_AT_LEAST_X_ARRANGEMENT6.replace("x_", "" + i));
                            }

                            // Each term shows the choice count and the arrangement count
                            // separately; for 5 beads and size 4 it reads 5 × 3.
                            ss2.append(c + " × " + x);
                            ss1.append(CALCULATION_AT_LEAST_X_ARRANGEMENT7);
                            // Sizes 1 and 2 show "× 1" instead of the factorial formula, matching
                            // the value forced above.
                            ss1.append((i > 2 ? CALCULATION_AT_LEAST_X_ARRANGEMENT8 : CALCULATION_AT_LEAST_X_ARRANGEMENT9).replace("x_", "" + i).replace("y_", "" + beads).replace("z_", c.multiply(x).toString()));
                            ss1.append(CALCULATION_AT_LEAST_X_ARRANGEMENT10);
                            ss1.append(CALCULATION_AT_LEAST_X_ARRANGEMENT11);
                        }
                        // Both the size list and the sum line are closed after the loop, because
                        // they stay open while terms are added.
                        ss.append(CALCULATION_AT_LEAST_X_ARRANGEMENT11);
                        ss2.append(CALCULATION_AT_LEAST_X_ARRANGEMENT11);
                        ss2.append(CALCULATION_AT_LEAST_X_ARRANGEMENT3.replace("z_", result.toString()));

                        // The steps appear as the size list, then one paragraph per size, then the
                        // sum.
                        str.append(ss.toString());
                        str.append(ss1.toString());
                        // With X equal to the bead total there is only one term, so the sum line
                        // would only repeat its paragraph and is omitted.
                        if (xValue1 != beads)
                            str.append(ss2.toString());

                    }
                } else {
                    String FIND_CIRLULAR_PERMUTATION_OF_Y_BEADS_OF_DIFFERENT_COLOURS = "<p style=\"color: red;\">Question: <span style=\"color: blue;\">Find number of ways in which x_ beads of different colours can be arranged to form a necklace</span></p>";
                    String NUMBER_OF_CIRCULAR_PERMUTATION = "<p style=\"color: red;\">In case of circular permutation, n things can be arranged in (n-1)! ways</p>";
                    String CIRCULAR_FORM = "<p style=\"color: red;\">In a necklace, the clockwise and anticlockwise arrangements are the same as it is symmetrical.</p>";
                    String FORMULA_CIRCULAR_FORM = "<p style=\"color: red;\">so, Total arrangements = $\\cl'blueclass'{{(n-1)!}/2}$</p>";
                    String CURRENTLY_SAME3 = "<p style=\"color: red;\">Given, number of beads(n) = x_</p>";
                    String CURRENTLY_SAME4 = "<p style=\"color: red;\">so, Total arrangements = $\\cl'blueclass'{{(x_-1)!}/2}$</p>";
                    String CURRENTLY_SAME5 = "<p style=\"color: red;border: thin solid black;\">= $\\cl'blueclass'{{y_!}/2 = z_}$</p>";
                    num.append(FIND_CIRLULAR_PERMUTATION_OF_Y_BEADS_OF_DIFFERENT_COLOURS.replace("x_", "" + beads));

                    // No restriction: (beads - 1)!/2; for example 5 beads give 4!/2 = 12. With at
                    // least 3 beads this is never below 1.
                    result = factorial(new BigInteger("" + (beads - 1))).divide(new BigInteger("2"));

                    str.append(NUMBER_OF_CIRCULAR_PERMUTATION);
                    str.append(CIRCULAR_FORM);
                    str.append(FORMULA_CIRCULAR_FORM);
                    str.append(CURRENTLY_SAME3.replace("x_", "" + beads));
                    str.append(CURRENTLY_SAME4.replace("x_", "" + beads));
                    str.append(CURRENTLY_SAME5.replace("y_", "" + (beads - 1)).replace("z_", result.toString()));

                }
            }

        } else {
            // Group count, type and expectation are read here; populateExpectations has already
            // matched the expectation list to the type.
            String selectedGrpOption = groupsSpinner.getSelectedItem().toString();
            String groupType = groupTypeSpinner.getSelectedItem().toString();
            String selectedExpectations = expectSpinner.getSelectedItem().toString();
            // Only the exact text 2 selects the two-group path; any other count is handled as one
            // group.
            if (selectedGrpOption.equals("2")) {

                // The pair label is split at the hyphen, so Boys-Girls becomes Boys and Girls.
                // These names appear in the errors and in the step text. A label without a hyphen
                // has no second element, and the resulting exception is caught by the calculate
                // button handler.
                String groupTypeArray[] = groupType.split("-");
                String group1 = groupTypeArray[0];
                String group2 = groupTypeArray[1];
                String number = AppUtils.getTrimmedText(number1Edit);
                if (number.isEmpty()) {
                    number1Edit.setError("Enter number of " + group1);
                    return;
                }
                int number1;
                try {
                    number1 = Integer.parseInt(number);
                } catch (Exception exx) {
                    number1Edit.setError("Enter valid value");
                    return;
                }
                // Both counts must be 1 to 100. Their sum is then at most 200, which keeps
                // totalArrangements' factorial argument at 199 or less. The first count is checked
                // completely before the second is read.
                if (number1 <= 0) {
                    number1Edit.setError("Enter value greater than 0");
                    return;
                }
                if (number1 > 100) {
                    number1Edit.setError("More than 100 not allowed");
                    return;
                }
                number = AppUtils.getTrimmedText(number2Edit);
                if (number.isEmpty()) {
                    number2Edit.setError("Enter number of " + group2);
                    return;
                }
                int number2;
                try {
                    number2 = Integer.parseInt(number);
                } catch (Exception exx) {
                    number2Edit.setError("Enter valid value");
                    return;
                }
                if (number2 <= 0) {
                    number2Edit.setError("Enter value greater than 0");
                    return;
                }
                if (number2 > 100) {
                    number2Edit.setError("More than 100 not allowed");
                    return;
                }


                // arrangeTwoGroups reads the expectation position itself and fills result and both
                // buffers.
                arrangeTwoGroups(group1, group2, number1, number2);
            } else {
                // A type listed in peopleList is one group of individuals; any other type is
                // handled as a number of couples in the final branch.
                if (peopleList.contains(groupType)) {
                    String number = AppUtils.getTrimmedText(number1Edit);
                    if (number.isEmpty()) {
                        number1Edit.setError("Enter number of " + groupType);
                        return;
                    }
                    int number1;
                    try {
                        number1 = Integer.parseInt(number);
                    } catch (Exception exx) {
                        number1Edit.setError("Enter valid value");
                        return;
                    }
                    if (number1 <= 0) {
                        number1Edit.setError("Enter value greater than 0");
                        return;
                    }
                    if (number1 > 100) {
                        number1Edit.setError("More than 100 not allowed");
                        return;
                    }

                    // No restriction: circularArrangements sets result to (n - 1)!.
                    if (selectedExpectations.equals("No Restrictions")) {
                        circularArrangements(number1);

                    } else {

                        if (selectedExpectations.equals("Specific Number of Seats/Chairs")) {
                            String number2 = AppUtils.getTrimmedText(seatsEdit);
                            if (number2.isEmpty()) {
                                seatsEdit.setError("Enter number of seats/chairs");
                                return;
                            }
                            int seatnumber;
                            try {
                                seatnumber = Integer.parseInt(number2);
                            } catch (Exception exx) {
                                seatsEdit.setError("Enter valid value");
                                return;
                            }
                            // Only a positive seat count passes. Three cases follow, depending on
                            // whether the seats equal, are fewer than, or exceed the people.
                            if (seatnumber <= 0) {
                                seatsEdit.setError("Enter value greater than 0");
                                return;
                            }

                            // As many seats as people is the plain round-table case.
                            if (seatnumber == number1) {
                                circularArrangements(number1);
                            } else {

                                // Fewer seats than people: first choose who sits, C(n, s), then
                                // seat them round the table in (s - 1)! ways. Example: 5 people
                                // and 3 seats give 10 × 2 = 20.
                                if (seatnumber < number1) {
                                    String HOW_MANY_WAYS_TO_SEAT_NUMBER_OF_PEOPLE_FROM_N_PEOPLE_IN_ROUND_TABLE = "<p style=\"color: red;\">Question: <span style=\"color: blue;\">In how many ways can x_ y_ be seated round a table if there are z_ chairs?</span></p>";
                                    String STEP1_NumberOfWaysToSelectSeatsOutOfAvailablePeople = "<p style=\"color: red;\">Step1: Find number of ways to select z_ y_ out of available x_ y_</p>";
                                    String STEP2_NumberOfWaysToSeatZNumberOfPeopleInCircularTable = "<p style=\"color: red;\">Step2: Find number of ways in which z_ y_ can be seated in a Round Table</p>";
                                    String NumberOfWaysToSelectSeatsOutOfAvailablePeople = "<p style=\"color: red;\">Number of ways to select z_ y_ out of available x_ y_ = <span style=\"color: blue;\"><sup>x_</sup>C<sub>z_</sub> = z1_</span></p>";
                                    // y_ is filled with the group name when the template is
                                    // defined, because the replace chain applied to it later only
                                    // sets z_, z1_ and c_.
                                    String NumberOfWaysToSeatZNumberOfPeopleInCircularTable = "<p style=\"color: red;\">so, number of ways in which z_ y_ can be seated in a Round Table = <span style=\"color: blue;\">(z_-1)! = c_!= z1_</span></p>".replace("y_", groupType);
                                    String RESULT_STEP1_STEP2 = "<p style=\"color: blue;border: thin solid black;\">Result = (Value Obtained in Step1) × (Value Obtained in Step2)</p>";
                                    String NUMBER_OF_CIRCULAR_PERMUTATION = "<p style=\"color: red;\">In case of circular permutation, n things can be arranged in (n-1)! ways</p>";
                                    String FINAL_RESULT_FORMULA_WITH_REPLACEMENTS = "<p style=\"color: blue;border: thin solid black;\">Result = s1_ × s2_ = z_</p>";

                                    num.append(HOW_MANY_WAYS_TO_SEAT_NUMBER_OF_PEOPLE_FROM_N_PEOPLE_IN_ROUND_TABLE.replace("x_", "" + number1).replace("y_", groupType).replace("z_", "" + seatnumber));
                                    str.append(STEP1_NumberOfWaysToSelectSeatsOutOfAvailablePeople.replace("x_", "" + number1).replace("y_", groupType).replace("z_", "" + seatnumber));
                                    str.append(STEP2_NumberOfWaysToSeatZNumberOfPeopleInCircularTable.replace("y_", groupType).replace("z_", "" + seatnumber));
                                    str.append(RESULT_STEP1_STEP2);
                                    str.append("<p style=\"color: red;\">Let's do the Calculations</p>");


                                    BigInteger a = combinations(new BigInteger("" + number1), new BigInteger("" + seatnumber)); //number of ways of choosing n people out of x people(nCr)

                                    // seatnumber is at least 1 here, so the factorial argument is
                                    // never negative.
                                    BigInteger b = factorial(new BigInteger("" + (seatnumber - 1)));
                                    str.append(NumberOfWaysToSelectSeatsOutOfAvailablePeople.replace("x_", "" + number1).replace("y_", groupType).replace("z_", "" + seatnumber).replace("z1_", a.toString()));
                                    str.append(NUMBER_OF_CIRCULAR_PERMUTATION);
                                    str.append(NumberOfWaysToSeatZNumberOfPeopleInCircularTable.replace("z_", "" + seatnumber).replace("z1_", b.toString()).replace("c_", "" + (seatnumber - 1)));
                                    this.result = a.multiply(b);
                                    str.append(FINAL_RESULT_FORMULA_WITH_REPLACEMENTS.replace("z_", this.result.toString()).replace("s2_", b.toString()).replace("s1_", a.toString()));

                                } else {
                                    // More seats than people: the first person fixes the rotation
                                    // in 1 way, and each later person picks from the remaining
                                    // seats, seatnumber - 1 choices, then one fewer each time.
                                    // Example: 3 people and 5 seats give 1 × 4 × 3 = 12. The
                                    // singular name is only used in the step text.
                                    String singular = getSingularName(groupType);

                                    String HOW_MANY_WAYS_TO_SEAT_NUMBER_OF_PEOPLE_FROM_N_PEOPLE_IN_ROUND_TABLE1 = "<p style=\"color: red;\">Question : <span style=\"color: blue;\">In how many ways can x_ y_ be seated round a table if there are z_ chairs?</span></p>";
                                    String number_of_seats_more_than_number_of_people = "<p style=\"color: red;\">Please note that here, the number of seats/chairs are more than the number of y_</p>";

                                    String START_FROM_FIRST_ENTITY_ONE_WAY = "<p style=\"color: red;\">So let's start with the first s_. The first s_ has 1 way of sitting around a circular table because all seats are identical.</p>";
                                    String SECOND_ENTITY_C_WAYS = "<p style=\"color: red;\">The second s_ can sit in c_ ways since the rest of the c_ seats are distinct now.</p>";
                                    String NEXT_ENTITY_C_WAYS = "<p style=\"color: red;\">The next s_ can sit in c_ ways since the rest of the c_ seats are distinct now.</p>";
                                    String FINAL_RESULT_FORMULA_WITH_REPLACEMENTS = "<p style=\"color: blue;border: thin solid black;\">Result = t_ = z_</p>";

                                    num.append(HOW_MANY_WAYS_TO_SEAT_NUMBER_OF_PEOPLE_FROM_N_PEOPLE_IN_ROUND_TABLE1.replace("x_", "" + number1).replace("y_", groupType).replace("z_", "" + seatnumber));
                                    str.append(number_of_seats_more_than_number_of_people.replace("y_", groupType));
                                    str.append(START_FROM_FIRST_ENTITY_ONE_WAY.replace("s_", singular));
                                    // seatnumber1 is the number of choices for the next person; it
                                    // starts at seatnumber - 1 and drops by one per person, and ss
                                    // records the same factors as text.
                                    int seatnumber1 = seatnumber - 1;
                                    this.result = BigInteger.ONE;
                                    StringBuffer ss = new StringBuffer("1");

                                    // The loop runs number1 - 1 times, so with one person result
                                    // stays 1 and the product text is just 1.
                                    for (int i = 2; i <= number1; i++) {
                                        ss.append(" × " + seatnumber1);
                                        // Only the second person gets the second wording; everyone
                                        // after that uses the next wording.
                                        if (i == 2) {
                                            str.append(SECOND_ENTITY_C_WAYS.replace("c_", "" + seatnumber1).replace("s_", singular));
                                        } else {
                                            str.append(NEXT_ENTITY_C_WAYS.replace("c_", "" + seatnumber1).replace("s_", singular));
                                        }

                                        result = result.multiply(new BigInteger("" + seatnumber1));
                                        seatnumber1--;
                                    }

                                    str.append(FINAL_RESULT_FORMULA_WITH_REPLACEMENTS.replace("t_", ss.toString()).replace("z_", this.result.toString()));

                                }

                            }
                        } else if ("X always seat together".equals(selectedExpectations) || "X never seat together".equals(selectedExpectations)) {
                            String number2 = AppUtils.getTrimmedText(xValueEdit);
                            if (number2.isEmpty()) {
                                xValueEdit.setError("Enter X Value");
                                return;
                            }
                            int xValue;
                            try {
                                xValue = Integer.parseInt(number2);
                            } catch (Exception exx) {
                                xValueEdit.setError("Enter valid value");
                                return;
                            }
                            // X is at least 2, because a single person cannot form a group, and less
                            // than the group size. That keeps the object count number1 - X + 1 at 2
                            // or above; with X equal to the group size the block is the whole table.
                            if (xValue < 2) {
                                xValueEdit.setError("Enter value greater than 1");
                                return;
                            }
                            // Because X must also be at least 2, a group of 2 or fewer has no
                            // valid X and always gets this error.
                            if (xValue >= number1) {
                                xValueEdit.setError("Must be less than number of y_".replace("y_", groupType));
                                return;
                            }

                            // Templates shared by the always-together and never-together branches
                            // below.
                            String NUMBER_OF_OBJECTS = "<p style=\"color: red;\">Now, we can say, we have x_ objects</p>";
                            String CIRCULAR_PERMUTATION_OF_OBJECTS = "<p style=\"color: red;\">In case of circular permutation, n objects can be arranged in (n-1)! ways</p>";
                            String NUMBER_OF_OBJECTS_N = "<p style=\"color: red;\">Here, number of objects (n) = x_</p>";
                            String TOTAL_ARRANGEMENTS_OF_OBJECTS = "<p style=\"color: blue;\">Total arrangements of x_ objects= (x_-1)! = x1_! = z_</p>";

                            if ("X always seat together".equals(selectedExpectations)) {
                                String X_ALWAYS_SEAT_TOGETHER_QUESTION = "<p style=\"color: red;\">Question: <span style=\"color: blue;\">In how many ways can x_ y_ be seated round a Round Table, where c_ y_ always seat together?</span></p>";
                                String CONSIDER_X_AS_SINGLE_OBJECT = "<p style=\"color: red;\">Let's consider the y1_ y_ as a single object</p>";
                                String ARRANGE_X_BETWEEN_THEMSELVES = "<p style=\"color: blue;\">Now y1_ y_ can be arranged between themselves in y1_! ways = z_</p>";
                                String FINAL_RESULT_FORMULA_WITH_REPLACEMENTS = "<p style=\"color: blue;border: thin solid black;\">Result = s1_ × s2_ = z_</p>";

                                num.append(X_ALWAYS_SEAT_TOGETHER_QUESTION.replace("x_", "" + number1).replace("y_", groupType).replace("c_", "" + xValue));
                                // Example: 6 people with X = 3 form 4 objects, arranged in 3! = 6
                                // ways, times 3! = 6 orders inside the block, result 36.
                                int objects = number1 - xValue + 1;
                                BigInteger objectArrangements = factorial(new BigInteger("" + (objects - 1)));
                                str.append(CONSIDER_X_AS_SINGLE_OBJECT.replace("y1_", "" + xValue).replace("y_", groupType));
                                str.append(NUMBER_OF_OBJECTS.replace("x_", "" + objects));
                                str.append(CIRCULAR_PERMUTATION_OF_OBJECTS);
                                str.append(NUMBER_OF_OBJECTS_N.replace("x_", "" + objects));
                                str.append(TOTAL_ARRANGEMENTS_OF_OBJECTS.replace("x_", "" + objects).replace("x1_", "" + (objects - 1)).replace("z_", objectArrangements.toString()));
                                BigInteger groupArrangements = factorial(new BigInteger("" + xValue));
                                str.append(ARRANGE_X_BETWEEN_THEMSELVES.replace("y_", groupType).replace("y1_", "" + xValue).replace("z_", groupArrangements.toString()));
                                this.result = objectArrangements.multiply(groupArrangements);
                                str.append(FINAL_RESULT_FORMULA_WITH_REPLACEMENTS.replace("z_", this.result.toString()).replace("s2_", groupArrangements.toString()).replace("s1_", objectArrangements.toString()));
                            } else {
                                String X_NEVER_SEAT_TOGETHER_QUESTION = "<p style=\"color: red;\">Question: <span style=\"color: blue;\">In how many ways can x_ y_ be seated round a Round Table, where c_ y_ never seat together?</span></p>";
                                String REQUIRED_NUMBER_OF_ARRANGEMENTS = "<p style=\"color: blue;\"> The required number of arrangements = ";
                                String REQUIRED_NUMBER_OF_ARRANGEMENTS2 = "the total number of arrangements (without any restriction) – the number of arrangements where c_ y_ always seat together.</p>";
                                String NUMBER_OF_CIRCULAR_PERMUTATION = "<p style=\"color: blue;\">In case of circular permutation, n things can be arranged in (n-1)! ways</p>";
                                String GIVEN_NUMBER_OF_PEOPLE = "<p style=\"color: red;\">Given, number of y_(n) = x_</p>";
                                String TOTAL_ARRANGEMENTS_FORMULA = "<p style=\"color: red;\">so, Total arrangements = (x_-1)! = y_!</p>";
                                String TOTAL_ARRANGEMENTS_WITHOUT_RESTRICTION = "<p style=\"color: blue;border: thin solid black;\">so, Total arrangements(without any restriction)= y_!= z_ </p>";
                                String FIND_ALWAYS_TOGETHER = "<p style=\"color: blue;\">Now let's find the number of arrangements where c_ y_ always seat together</p>";
                                String CONSIDER_X_AS_SINGLE_OBJECT = "<p style=\"color: red;\">Let's consider the y1_ y_ as a single object </p>";
                                String ARRANGE_X_BETWEEN_THEMSELVES = "<p style=\"color: blue;\">Now y1_ y_ can be arranged between themselves in y1_! ways = z_ </p>";
                                String ALWAYS_TOGETHER_RESULT = "<p style=\"color: blue;border: thin solid black;\">so, Number of arrangements where c_ y_ always seat together = s2_ × s3_ = s4_ </p>";
                                String NEVER_TOGETHER_RESULT = "<p style=\"color: blue;border: thin solid black;\">So, Number of arrangements where c_ y_ never seat together = s1_ - s4_ = z_</p>";

                                num.append(X_NEVER_SEAT_TOGETHER_QUESTION.replace("x_", "" + number1).replace("y_", groupType).replace("c_", "" + xValue));
                                str.append((new StringBuilder(REQUIRED_NUMBER_OF_ARRANGEMENTS).append(REQUIRED_NUMBER_OF_ARRANGEMENTS2.replace("y_", groupType).replace("c_", "" + xValue))).toString());
                                // (n - 1)! without restriction: 120 for 6 people, so
                                // never-together with X = 3 gives 120 - 36 = 84.
                                BigInteger totalArrangements = factorial(new BigInteger("" + (number1 - 1)));
                                int objects = number1 - xValue + 1;
                                BigInteger objectArrangements = factorial(new BigInteger("" + (objects - 1)));
                                BigInteger groupArrangements = factorial(new BigInteger("" + xValue));
                                BigInteger blockArrangements = objectArrangements.multiply(groupArrangements);
                                str.append(NUMBER_OF_CIRCULAR_PERMUTATION);
                                str.append(GIVEN_NUMBER_OF_PEOPLE.replace("x_", "" + number1).replace("y_", groupType));
                                str.append(TOTAL_ARRANGEMENTS_FORMULA.replace("x_", "" + number1).replace("y_", "" + (number1 - 1)));
                                str.append(TOTAL_ARRANGEMENTS_WITHOUT_RESTRICTION.replace("z_", totalArrangements.toString()).replace("y_", "" + (number1 - 1)));
                                str.append(FIND_ALWAYS_TOGETHER.replace("y_", groupType).replace("c_", "" + xValue));
                                str.append(CONSIDER_X_AS_SINGLE_OBJECT.replace("y1_", "" + xValue).replace("y_", groupType));
                                str.append(NUMBER_OF_OBJECTS.replace("x_", "" + objects));
                                str.append(CIRCULAR_PERMUTATION_OF_OBJECTS);
                                str.append(NUMBER_OF_OBJECTS_N.replace("x_", "" + objects));
                                str.append(TOTAL_ARRANGEMENTS_OF_OBJECTS.replace("x_", "" + objects).replace("x1_", "" + (objects - 1)).replace("z_", objectArrangements.toString()));
                                str.append(ARRANGE_X_BETWEEN_THEMSELVES.replace("y_", groupType).replace("y1_", "" + xValue).replace("z_", groupArrangements.toString()));
                                str.append(ALWAYS_TOGETHER_RESULT.replace("s4_", blockArrangements.toString()).replace("y_", groupType).replace("c_", "" + xValue).replace("s2_", objectArrangements.toString()).replace("s3_", groupArrangements.toString()));
                                // Never-together is the complement of the always-together count
                                // computed just above.
                                this.result = totalArrangements.subtract(blockArrangements);
                                str.append(NEVER_TOGETHER_RESULT.replace("y_", groupType).replace("c_", "" + xValue).replace("s1_", totalArrangements.toString()).replace("s4_", blockArrangements.toString()).replace("z_", this.result.toString()));
                            }

                        }

                    }
                } else {
                    // For couples the count is the number of pairs, so the 100 cap means up to 200
                    // people and factorial(199) in arrangeCouples.
                    String number = AppUtils.getTrimmedText(number1Edit);
                    if (number.isEmpty()) {
                        number1Edit.setError("Enter number of " + groupType);
                        return;
                    }
                    int couples;
                    try {
                        couples = Integer.parseInt(number);
                    } catch (Exception exx) {
                        number1Edit.setError("Enter valid value");
                        return;
                    }
                    if (couples <= 0) {
                        number1Edit.setError("Enter value greater than 0");
                        return;
                    }
                    if (couples > 100) {
                        number1Edit.setError("More than 100 not allowed");
                        return;
                    }

                    if (selectedExpectations.equals("No Restrictions")) {
                        arrangeCouples(couples);
                    } else if (selectedExpectations.equals("Men and women seat alternate")) {
                        // Alternate seating reuses noTwoSeatTogether with equal counts, which
                        // gives (c - 1)! × c!; 3 couples give 2 × 6 = 12. num is then replaced so
                        // that this case's question stands instead of the helper's, while the
                        // helper's steps in str are kept.
                        noTwoSeatTogether("Men", "women", couples, couples);
                        num = new StringBuffer();
                        String FIND_MEN_AND_WOMEN_ALTERNATE_CIRCULAR_PERMUTATION_WITHOUT_MARRIED_STIPULATION = "<p style=\"color: red;\">Question: <span style=\"color: blue;\">In how many ways can x_ y_ be seated round a Round Table, where Men and women seat alternate ?</span></p>";

                        num.append(FIND_MEN_AND_WOMEN_ALTERNATE_CIRCULAR_PERMUTATION_WITHOUT_MARRIED_STIPULATION.replace("x_", "" + couples).replace("y_", groupType));
                    } else if (selectedExpectations.equals("Spouses sit beside each other")) {

                        // Each couple is one object, giving (c - 1)! orders round the table, and
                        // each couple can swap seats in 2 ways, so 2^c for all of them. Example: 3
                        // couples give 2 × 8 = 16.
                        BigInteger f = factorial(new BigInteger("" + (couples - 1)));

                        BigInteger f2 = new BigInteger("2").pow(couples);
                        this.result = f.multiply(f2);

                        String FIND_MEN_AND_WOMEN_ALTERNATE_CIRCULAR_PERMUTATION_WITH_MARRIED_STIPULATION = "<p style=\"color: red;\">Question: <span style=\"color: blue;\">In how many ways can x_ y_ be seated round a Round Table, where Spouses sit beside each other ?</span></p>";
                        String METHOD_FOR_MARRIED_TOGETHER = "<p style=\"color: blue;\">Let us consider each married couple as a single object, so we have x_ objects</p>";
                        String NUMBER_OF_CIRCULAR_PERMUTATION = "<p style=\"color: blue;\">In case of circular permutation, n things can be arranged in (n-1)! ways</p>";
                        String NUMBER_OF_WAYS_FOR_COUPLES = "<p style=\"color: blue;border: thin solid black;\">so, Number of ways = (x_-1)!= y_!= z_ </p>";
                        String SECOND_STEP_MARRIED_TOGTHER = "<p style=\"color: blue;\">Now, each couple can arrange themselves in 2! = 2 ways</p>";
                        String MEN_AND_WOMEN_ALTERNATE_MARRIED_TOGETHER = "<p style=\"color: blue;\">So, x_ couple can arrange themselves in 2<sup>x_</sup> ways = z_</p>";
                        String FINAL_RESULT_FORMULA_WITH_REPLACEMENTS = "<p style=\"color: blue;border: thin solid black;\">Result = s1_ × s2_ = z_</p>";

                        num.append(FIND_MEN_AND_WOMEN_ALTERNATE_CIRCULAR_PERMUTATION_WITH_MARRIED_STIPULATION.replace("x_", "" + couples).replace("y_", groupType));
                        str.append(METHOD_FOR_MARRIED_TOGETHER.replace("x_", "" + couples));
                        str.append(NUMBER_OF_CIRCULAR_PERMUTATION);
                        str.append(NUMBER_OF_WAYS_FOR_COUPLES.replace("z_", f.toString()).replace("x_", "" + couples).replace("y_", "" + (couples - 1)));
                        str.append(SECOND_STEP_MARRIED_TOGTHER);
                        str.append(MEN_AND_WOMEN_ALTERNATE_MARRIED_TOGETHER.replace("z_", f2.toString()).replace("x_", "" + couples));
                        str.append(FINAL_RESULT_FORMULA_WITH_REPLACEMENTS.replace("z_", this.result.toString()).replace("s2_", f2.toString()).replace("s1_", f.toString()));

                    } else if (selectedExpectations.equals("men and women alternate and each women is beside her husband")) {

                        // Alternating with every wife beside her husband: (c - 1)! orders of the
                        // couples, times 2 for the single man-woman order that all couples must
                        // share. Example: 3 couples give 2 × 2 = 4.
                        BigInteger f = factorial(new BigInteger("" + (couples - 1)));

                        BigInteger f2 = new BigInteger("2");
                        this.result = f.multiply(f2);

                        String FIND_MEN_AND_WOMEN_ALTERNATE_CIRCULAR_PERMUTATION_WITH_MARRIED_STIPULATION = "<p style=\"color: red;\">Question: <span style=\"color: blue;\">In how many ways can x_ y_ be seated round a Round Table, where men and women alternate and each women is beside her husband ?</span></p>";
                        String METHOD_FOR_MARRIED_TOGETHER = "<p style=\"color: blue;\">Let us consider each married couple as a single object, so we have x_ objects</p>";
                        String NUMBER_OF_CIRCULAR_PERMUTATION = "<p style=\"color: blue;\">In case of circular permutation, n things can be arranged in (n-1)! ways</p>";
                        String NUMBER_OF_WAYS_FOR_COUPLES = "<p style=\"color: blue;border: thin solid black;\">so, Number of ways = (x_-1)!= y_!= z_ </p>";
                        String SECOND_STEP_MARRIED_TOGTHER = "<p style=\"color: blue;\">Now, we can change the order of all the couples in 2 ways</p>";
                        String FINAL_RESULT_FORMULA_WITH_REPLACEMENTS = "<p style=\"color: blue;border: thin solid black;\">Result = s1_ × s2_ = z_</p>";

                        num.append(FIND_MEN_AND_WOMEN_ALTERNATE_CIRCULAR_PERMUTATION_WITH_MARRIED_STIPULATION.replace("x_", "" + couples).replace("y_", groupType));
                        str.append(METHOD_FOR_MARRIED_TOGETHER.replace("x_", "" + couples));
                        str.append(NUMBER_OF_CIRCULAR_PERMUTATION);
                        str.append(NUMBER_OF_WAYS_FOR_COUPLES.replace("z_", f.toString()).replace("x_", "" + couples).replace("y_", "" + (couples - 1)));
                        str.append(SECOND_STEP_MARRIED_TOGTHER);
                        str.append(FINAL_RESULT_FORMULA_WITH_REPLACEMENTS.replace("z_", this.result.toString()).replace("s2_", f2.toString()).replace("s1_", f.toString()));
                    } else if (selectedExpectations.equals("men and women alternate and each women is not beside her husband")) {

                        BigInteger f = factorial(new BigInteger("" + (couples - 1)));

                        BigInteger f2 = new BigInteger("2");
                        // result1 is the beside-and-alternating count (c - 1)! × 2 from the
                        // previous case; it is a local, so the helper call below cannot overwrite
                        // it.
                        BigInteger result1 = f.multiply(f2);

                        String MEN_AND_WOMEN_ALTERNATE_FIRST_STEP = "<p style=\"color: blue;\"> First let us find the total number of arrangements where Men and women seat alternate</p>";
                        String SECOND_STEP_MARRIED_TOGTHER = "<p style=\"color: blue;\"> Now let us find the total number of arrangements where where men and women alternate and each women is beside her husband.</p>";
                        String METHOD_FOR_MARRIED_TOGETHER = "<p style=\"color: red;\">Let us consider each married couple as a single object, so we have x_ objects</p>";
                        String NUMBER_OF_CIRCULAR_PERMUTATION = "<p style=\"color: blue;\">In case of circular permutation, n things can be arranged in (n-1)! ways</p>";
                        String NUMBER_OF_WAYS_FOR_COUPLES = "<p style=\"color: red;\">so, Number of ways = (x_-1)!= y_!= z_ </p>";
                        String CHANGE_ORDER_OF_COUPLES = "<p style=\"color: red;\">Now, we can change the order of all the couples in 2 ways</p>";

                        String MEN_AND_WOMEN_ALTERNATE_AND_EACH_WOMAN_NOT_BESIDE_HER_HUSBAND_WITH_MARRIED_STIPULATION = "<p style=\"color: red;\">Question: <span style=\"color: blue;\">In how many ways can x_ y_ be seated round a Round Table, where men and women alternate and each women is not beside her husband ?</span></p>";
                        String MARRIED_COUPLE = "<p style=\"color: blue;border: thin solid black;\">The number of arrangements where where men and women alternate and each women is beside her husband = s1_ × s2_ = z_</p>";

                        String SPOUSES_SIT_OPPOSITE_EACH_OTHER_BUT_FINAL_MARRIED_COUPLE = "<p style=\"color: blue;\"> The required number of arrangements = Total number of arrangements where Men and women seat alternate – the number of arrangements where where men and women alternate and each women is beside her husband.</p>";
                        String FINAL_RESULT_DIFFERENCE = "<p style=\"color: blue;border: thin solid black;\">So, Final Result = r1_ - r2_ = z_</p>";
                        // This heading is added before noTwoSeatTogether runs so that it precedes
                        // that helper's steps in str.
                        str.append(MEN_AND_WOMEN_ALTERNATE_FIRST_STEP);

                        noTwoSeatTogether("Men", "women", couples, couples);

                        // drop the question added by noTwoSeatTogether and keep only this one
                        num = new StringBuffer();
                        num.append(MEN_AND_WOMEN_ALTERNATE_AND_EACH_WOMAN_NOT_BESIDE_HER_HUSBAND_WITH_MARRIED_STIPULATION.replace("x_", "" + couples).replace("y_", groupType));
                        // result2 is the alternating count that noTwoSeatTogether left in
                        // this.result; 3 couples give 12 - 4 = 8 for the final result.
                        BigInteger result2 = this.result;

                        this.result = result2.subtract(result1);
                        str.append(SECOND_STEP_MARRIED_TOGTHER);
                        str.append(METHOD_FOR_MARRIED_TOGETHER.replace("x_", "" + couples));
                        str.append(NUMBER_OF_CIRCULAR_PERMUTATION);
                        str.append(NUMBER_OF_WAYS_FOR_COUPLES.replace("z_", f.toString()).replace("x_", "" + couples).replace("y_", "" + (couples - 1)));
                        str.append(CHANGE_ORDER_OF_COUPLES);
                        str.append(MARRIED_COUPLE.replace("z_", result1.toString()).replace("s2_", f2.toString()).replace("s1_", f.toString()));
                        str.append(SPOUSES_SIT_OPPOSITE_EACH_OTHER_BUT_FINAL_MARRIED_COUPLE);
                        str.append(FINAL_RESULT_DIFFERENCE.replace("r1_", result2.toString()).replace("r2_", result1.toString()).replace("z_", this.result.toString()));
                    } else if (selectedExpectations.equals("Spouses sit opposite each other")) {

                        // Spouses opposite each other: with 2c seats the first woman fixes the
                        // rotation and her husband takes the seat opposite, leaving 2c - 2 seats.
                        // Each next woman chooses among the remaining seats, her husband's seat
                        // follows, and two seats go per couple. Example: 3 couples on 6 seats give
                        // 1 × 4 × 2 = 8.
                        String SPOUSES_SIT_OPPOSITE_EACH_OTHER_QUESTION = "<p style=\"color: red;\">Question: <span style=\"color: blue;\">In how many ways can x_ y_ be seated round a Round Table, where Spouses sit opposite each other ?</span></p>";
                        String TOTAL_NUMBER_OF_SEATS = "<p style=\"color: red;\">Total number of seats = x_ × 2 = y_</p>";
                        String START_FROM_FIRST_WOMEN_ONE_WAY = "<p style=\"color: red;\">So let's start with the first woman. She has 1 way of sitting around a circular table because all seats are identical. ";
                        String SPOUSE_TAKES_OPPOSITE_SEAT = "Now her spouse takes the opposite seat. Now, we are left with c_ seats</p>";
                        String SECOND_WOMAN_C_WAYS = "<p style=\"color: red;\">The second woman can sit in c_ ways since the rest of the c_ seats are distinct now.Her spouse takes the opposite seat.</p>";
                        String LAST_WOMAN_C_WAYS = "<p style=\"color: red;\">The last woman can sit in c_ ways since the rest of the c_ seats are distinct now.Her spouse takes the opposite seat.</p>";
                        String NEXT_WOMAN_C_WAYS = "<p style=\"color: red;\">The next woman can sit in c_ ways since the rest of the c_ seats are distinct now.Her spouse takes the opposite seat.</p>";
                        String FINAL_RESULT_FORMULA_WITH_REPLACEMENTS = "<p style=\"color: blue;border: thin solid black;\">Result = t_ = z_</p>";

                        num.append(SPOUSES_SIT_OPPOSITE_EACH_OTHER_QUESTION.replace("x_", "" + couples).replace("y_", groupType));
                        this.result = BigInteger.ONE;
                        // c holds the seat total first, then the choices left for the next woman.
                        int c = couples * 2;
                        str.append(TOTAL_NUMBER_OF_SEATS.replace("x_", "" + couples).replace("y_", "" + c));

                        c = c - 2;
                        str.append(new StringBuilder(START_FROM_FIRST_WOMEN_ONE_WAY).append(SPOUSE_TAKES_OPPOSITE_SEAT.replace("c_", "" + c)).toString());
                        StringBuffer ss = new StringBuffer();
                        ss.append("1");


                        // The factors run 2c - 2, 2c - 4, and so on down to 2, over c - 1 steps,
                        // so with one couple the result stays 1. Position 2 is worded second even
                        // when it is also the last couple; later couples are next, and the final
                        // one is last.
                        for (int i = 2; i <= couples; i++) {
                            ss.append(" × " + c);
                            if (i == 2) {
                                str.append(SECOND_WOMAN_C_WAYS.replace("c_", "" + c));
                            } else if (i == couples) {
                                str.append(LAST_WOMAN_C_WAYS.replace("c_", "" + c));
                            } else {
                                str.append(NEXT_WOMAN_C_WAYS.replace("c_", "" + c));
                            }

                            result = result.multiply(new BigInteger("" + c));
                            c = c - 2;

                        }
                        str.append(FINAL_RESULT_FORMULA_WITH_REPLACEMENTS.replace("t_", ss.toString()).replace("z_", this.result.toString()));
                    }
                }


            }
        }

        // Shared tail, reached only when no check returned early. The answer header and the steps
        // follow the question already in num, so each path only supplies its question, steps and
        // result.
        num.append("<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{");
        num.append(result.toString());
        num.append("}$</h4>");
        num.append("<h4 style=\"color: blue;\"> <u>Solution Steps</u></h4>");
        num.append(str.toString());
        // The page header links the jqMath stylesheet and scripts through paths relative to the
        // base URL, and defines the blueclass and redclass rules used by the formulas. The content
        // is placed in a bordered div that can scroll in both directions.
        String locs = "<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                "<style>.blueclass *{ color:blue ;}.redclass *{ color:red ;}fmath.ma-block\t{text-align: left;}.fm-script { font-size: 1em }table { border-collapse: collapse; }table, th, td { border: thin solid black; }div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}</style>" +
                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                "</body>" +
                "<div>";
        // AppUtils.joinBuffers receives the content in num, the header and the closing tags; the
        // string it returns is the page loaded below.
        locs = AppUtils.joinBuffers(num, new StringBuilder(locs), "</div></html>");

        wv.loadDataWithBaseURL("file:///android_asset/", locs, "text/html", "utf-8", null);
        wv.setVisibility(View.VISIBLE);
    }

    /**
     * Recursive n! over BigInteger, so the results never overflow; recursion depth equals n, and
     * this class's inputs keep n at 199 or less. A negative argument throws
     * IllegalArgumentException, which the calculate button handler catches. Both 0 and 1 return 1.
     */
    public static BigInteger factorial(BigInteger number) {
        if (number.compareTo(BigInteger.ZERO) < 0) {
            throw new IllegalArgumentException(new StringBuilder("Invalid Number for Factorial:").append(number.toString()).toString());
        }
        // Base cases that end the recursion; every positive argument reaches the one for 1.
        if (BigInteger.ONE.equals(number)) {
            return BigInteger.ONE;
        }
        if (BigInteger.ZERO.equals(number)) {
            return BigInteger.ONE;
        }
        return number.multiply(factorial(number.subtract(BigInteger.ONE)));
    }

    /**
     * C(n, k) = n!/(k!(n-k)!), computed from three full factorials; the division is always exact.
     * Example: C(5, 2) = 120/(2 × 6) = 10. A k above n makes n - k negative, and factorial then
     * throws.
     */
    public static BigInteger combinations(BigInteger n, BigInteger k) {
        return factorial(n).divide(factorial(k).multiply(factorial(n.subtract(k))));
    }

    /**
     * Two-group cases. Only No Restrictions is matched by text; the others are chosen by the
     * expectation's position. Positions 1 and 4 keep all of the first or second group together,
     * and 2 and 5 count arrangements where the first or second group is not all together.
     * Positions 6 and 3 keep no two of the second or first group adjacent. These positions must
     * follow the order of the pair expectation arrays, and any other position adds no question or
     * steps and leaves result at zero.
     */
    public final void arrangeTwoGroups(String group1, String group2, int number1, int number2) {

        String HOW_MANY_WAYS_TO_SEAT_X_Y_AND_X1_Y1_CIRCULAR_TABLE = "<p style=\"color: red;\">Question: <span style=\"color: blue;\">In how many ways can x_ x1_ and y_ y1_ be seated round a Round Table ?</span></p>";
        String HOW_MANY_WAYS_TO_SEAT_X_Y_AND_X1_Y1_AROUND_ROUND_TABLE_WITH_MALE_FEMALE_TOGETHER = "<p style=\"color: red;\">Question: <span style=\"color: blue;\">In how many ways can x_ x1_ and y_ y1_ be seated round a Round Table, where all x1_ seat together?</span></p>";
        String HOW_MANY_WAYS_TO_SEAT_X_Y_AND_X1_Y1_AROUND_ROUND_TABLE_WITH_GIRL_BOY_TOGETHER = "<p style=\"color: red;\">Question: <span style=\"color: blue;\">In how many ways can x_ x1_ and y_ y1_ be seated round a Round Table, where all y1_ seat together?</span></p>";
        String selectedExpectations = expectSpinner.getSelectedItem().toString();
        // Both the text and the position are read; only the first test uses the text.
        int selectedIndex = expectSpinner.getSelectedItemPosition();

        if (selectedExpectations.equals("No Restrictions")) {
            num.append(HOW_MANY_WAYS_TO_SEAT_X_Y_AND_X1_Y1_CIRCULAR_TABLE.replace("x_", "" + number1).replace("y_", "" + number2).replace("x1_", group1).replace("y1_", group2));
            // totalArrangements appends its steps and returns (number1 + number2 - 1)!, which
            // becomes the result here.
            this.result = totalArrangements(number1, number2);

        } else if (selectedIndex == 1) {


            num.append(HOW_MANY_WAYS_TO_SEAT_X_Y_AND_X1_Y1_AROUND_ROUND_TABLE_WITH_MALE_FEMALE_TOGETHER.replace("x_", "" + number1).replace("y_", "" + number2).replace("x1_", group1).replace("y1_", group2));

            this.result = arrangeBlockTogether(group1, group2, number1, number2);
        } else if (selectedIndex == 4) {

            num.append(HOW_MANY_WAYS_TO_SEAT_X_Y_AND_X1_Y1_AROUND_ROUND_TABLE_WITH_GIRL_BOY_TOGETHER.replace("x_", "" + number1).replace("y_", "" + number2).replace("x1_", group1).replace("y1_", group2));

            // The arguments are swapped so that the second group forms the block and the first
            // group supplies the separate objects.
            this.result = arrangeBlockTogether(group2, group1, number2, number1);

        } else if (selectedIndex == 2) {
            neverSeatTogether(group1, group2, number1, number2);


        } else if (selectedIndex == 5) {
            neverSeatTogether(group2, group1, number2, number1);


        } else if (selectedIndex == 6) {
            noTwoSeatTogether(group1, group2, number1, number2);
        } else {
            if (selectedIndex == 3) {
                noTwoSeatTogether(group2, group1, number2, number1);
            }
        }


    }

    /**
     * Counts seatings where no two members of group2 are adjacent. group1 goes round the table
     * first, leaving number1 gaps, and group2 takes at most one person per gap. The helper sets
     * result and appends its own question and steps; a caller that wants a different question
     * replaces num afterwards.
     */
    public final void noTwoSeatTogether(String group1, String group2, int number1, int number2) {
        String FIND_CIRCULAR_PERMUTATION_WHERE_2_FEMALE_OR_MALES_NEVER_SEAT_TOGETHER = "<p style=\"color: red;\">Question: <span style=\"color: blue;\">In how many ways can x_ x1_ and y_ y1_ be seated round a Round Table, where no two y1_ seat together?</span></p>";
        String CURRENTLY_SAME6 = "<p style=\"color: blue;\">In case of circular permutation, n things can be arranged in (n-1)! ways</p>";
        String CURRENTLY_SAME1 = "<p style=\"color: red;\">First x_ x1_ can be seated around the round table in (x_-1)! = z_ ways</p>";
        String CURRENTLY_SAME22 = "<p style=\"color: red;\">Now, we have x_ spaces between x1_, where y_ y1_ can be arranged in <span style=\"color: blue;\">y_! ways = z_</span></p>";
        String CURRENTLY_SAME222 = "<p style=\"color: red;\">Now, we have x_ spaces between x1_, where y_ y1_ can be arranged in <span style=\"color: blue;\"><sup>x_</sup>C<sub>y_</sub> × y_! = z_</span></p>";
        String CURRENTLY_SAME2223 = "<p style=\"color: red;\">Now, we have x_ spaces between x1_, but we have y_ y1_</p>";
        String CURRENTLY_SAME22234 = "<p style=\"color: red;\">So, y_ y1_ need y_ spaces, but there are only x_, so two y1_ always seat together: <span style=\"color: blue;\">z_ ways</span></p>";
        String FINAL_RESULT_FORMULA_WITH_REPLACEMENTS = "<p style=\"color: blue;border: thin solid black;\">Result = s1_ × s2_ = z_</p>";


        // i is the number of circular orders of the first group, (number1 - 1)!; it multiplies
        // whatever j the gap cases give.
        BigInteger i = factorial(new BigInteger("" + (number1 - 1)));
        BigInteger j = BigInteger.ZERO;
        num.append(FIND_CIRCULAR_PERMUTATION_WHERE_2_FEMALE_OR_MALES_NEVER_SEAT_TOGETHER.replace("x_", "" + number1).replace("y_", "" + number2).replace("x1_", group1).replace("y1_", group2));
        str.append(CURRENTLY_SAME6);
        str.append(CURRENTLY_SAME1.replace("x_", "" + number1).replace("x1_", group1).replace("z_", i.toString()));

        // Equal counts fill every gap, so j = number2!, the same value that C(n, n) × n! would
        // give. Example: 3 and 3 give 2! × 3! = 12.
        if (number1 == number2) {
            j = factorial(new BigInteger("" + number2));
            str.append(
                    CURRENTLY_SAME22.replace("x_", "" + number1).replace("y_", "" + number2).replace("x1_", group1).replace("y1_", group2).replace("z_", j.toString()));
        }

        // More gaps than people. C(number1, number2) chooses which gaps are occupied and
        // number2! seats the second group in them. Example: 4 and 2 gives 3! × 6 × 2! = 72.
        if (number1 > number2) {
            j = combinations(new BigInteger("" + number1), new BigInteger("" + number2)).multiply(factorial(new BigInteger("" + number2)));
            str.append(
                    CURRENTLY_SAME222.replace("x_", "" + number1).replace("y_", "" + number2).replace("x1_", group1).replace("y1_", group2).replace("z_", j.toString()));
        }
        // More people than gaps: some two of the second group must sit together, so j stays 0.
        // Example: 2 and 3 gives 1! × 0 = 0.
        if (number1 < number2) {
            str.append(CURRENTLY_SAME2223
                    .replace("x_", "" + number1).replace("y_", "" + number2).replace("x1_", group1).replace("y1_", group2));

            str.append(
                    CURRENTLY_SAME22234.replace("x_", "" + number1).replace("y_", "" + number2).replace("x1_", group1).replace("y1_", group2).replace("z_", j.toString()));
        }
        // j is set by the first two branches; when the second group is larger it stays at zero.
        this.result = i.multiply(j);
        str.append(FINAL_RESULT_FORMULA_WITH_REPLACEMENTS.replace("z_", this.result.toString()).replace("s2_", j.toString()).replace("s1_", i.toString()));


    }

    /**
     * Counts seatings where group1 is not all in one block: the unrestricted total minus the
     * all-together count. Both helpers append their own steps to str before the closing line.
     * Example: 3 boys and 2 girls give 4! - 2! × 3! = 24 - 12 = 12.
     */
    public final void neverSeatTogether(String group1, String group2, int number1, int number2) {

        String NeverSeatTogether = "<p style=\"color: red;\">Question: <span style=\"color: blue;\">In how many ways can x_ x1_ and y_ y1_ be seated round a Round Table, where all x1_ never seat together?</span></p>";
        String CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER_1 = "<p style=\"color: blue;\"> The required number of arrangements = ";
        String CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER2 = "the total number of arrangements (without any restriction) – the number of arrangements where all x1_ seat together.</p>";
        String CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER6 = "<p style=\"color: blue;border: thin solid black;\">So, Number of arrangements where x_ x1_ never seat together = s1_ - s2_ = z_</p>";
        num.append(NeverSeatTogether.replace("x_", "" + number1).replace("y_", "" + number2).replace("x1_", group1).replace("y1_", group2));
        str.append((new StringBuilder(CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER_1).append(CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER2.replace("x_", "" + number1).replace("x1_", group1))).toString());

        // The call order fixes the step order: unrestricted steps first, then the block steps.
        BigInteger a = totalArrangements(number1, number2);
        BigInteger b = arrangeBlockTogether(group1, group2, number1, number2);

        this.result = a.subtract(b);

        str.append(CALCULATION_X_BEADS_NEVER_SEAT_TOGETHER6.replace("x_", "" + number1).replace("x1_", group1).replace("s1_", a.toString()).replace("s2_", b.toString()).replace("z_", this.result.toString()));


    }

    /**
     * Appends the unrestricted steps for both groups seated together and returns (number1 +
     * number2 - 1)! without touching result, so callers decide whether to store it or subtract
     * from it. Example: 3 and 2 give 4! = 24.
     */
    public final BigInteger totalArrangements(int number1, int number2) {
        String CURRENTLY_SAME2 = "<p style=\"color: blue;\">In case of circular permutation, n things can be arranged in (n-1)! ways</p>";
        String CURRENTLY_SAME88 = "<p style=\"color: red;\">Here, total number of people  = x_+ y_ = z_</p>";
        String CURRENTLY_SAME22 = "<p style=\"color: red;\">so, Total arrangements = (x_-1)! = y_!</p>";
        String CURRENTLY_SAME223 = "<p style=\"color: blue;border: thin solid black;\">so, Total ways(without restrictions)= y_!= z_ </p>";
        // The sum goes through BigInteger and back with intValue; with each count capped at 100 it
        // always fits in an int.
        int x = BigInteger.valueOf(number1).add(BigInteger.valueOf(number2)).intValue();
        BigInteger f = factorial(new BigInteger("" + (x - 1)));

        str.append(CURRENTLY_SAME2);
        str.append(CURRENTLY_SAME88.replace("x_", "" + number1).replace("y_", "" + number2).replace("z_", "" + x));
        str.append(CURRENTLY_SAME22.replace("x_", "" + x).replace("y_", "" + (x - 1)));
        str.append(CURRENTLY_SAME223.replace("z_", f.toString()).replace("y_", "" + (x - 1)));
        return f;
    }

    /**
     * One group with no restriction: sets result to (n - 1)! and appends the question and steps,
     * naming the group by the current group-type text. Example: 5 people give 4! = 24.
     */
    public final void circularArrangements(int number1) {
        String HOW_MANY_WAYS_TO_SEAT_X_Y_CIRCULAR_TABLE = "<p style=\"color: red;\">Question: <span style=\"color: blue;\">In how many ways can x_ y_ be seated round a Round Table ?</span></p>";
        String CURRENTLY_SAME2 = "<p style=\"color: blue;\">In case of circular permutation, n things can be arranged in (n-1)! ways</p>";
        String NUMBER_OF_PEOPLE_FROM_MODELS_WITH_LETTER_N = "<p style=\"color: red;\">Given, number of y_(n) = x_</p>";
        String CURRENTLY_SAME22 = "<p style=\"color: red;\">so, Total arrangements = (x_-1)! = y_!</p>";
        String CURRENTLY_SAME23 = "<p style=\"color: blue;border: thin solid black;\">so, Total arrangements= y_!= z_ </p>";
        String entity = groupTypeSpinner.getSelectedItem().toString();
        // Callers pass number1 of at least 1, so the argument here is never negative.
        this.result = factorial(BigInteger.valueOf(number1 - 1));
        num.append(HOW_MANY_WAYS_TO_SEAT_X_Y_CIRCULAR_TABLE.replace("x_", "" + number1).replace("y_", entity));
        str.append(CURRENTLY_SAME2);
        str.append(NUMBER_OF_PEOPLE_FROM_MODELS_WITH_LETTER_N.replace("x_", "" + number1).replace("y_", entity));
        str.append(CURRENTLY_SAME22.replace("x_", "" + number1).replace("y_", "" + (number1 - 1)));
        str.append(CURRENTLY_SAME23.replace("z_", result.toString()).replace("y_", "" + (number1 - 1)));
    }

    /**
     * Treats c couples as 2c individuals with no restriction, giving (2c - 1)!. Example: 3 couples
     * give 5! = 120.
     */
    public final void arrangeCouples(int couples) {
        String HOW_MANY_WAYS_TO_SEAT_COUPLES_CIRCULAR_TABLE = "<p style=\"color: red;\">Question: <span style=\"color: blue;\">In how many ways can x_ y_ be seated round a Round Table ?</span></p>";
        String COUPLES_HAVE_TWICE_OF_THEM = "<p style=\"color: red;\">Here, number of people = 2 × y_ = x_</p>";
        String CURRENTLY_SAME2 = "<p style=\"color: blue;\">In case of circular permutation, n things can be arranged in (n-1)! ways</p>";
        String CURRENTLY_SAME22 = "<p style=\"color: red;\">so, Total arrangements = (x_-1)! = y_!</p>";
        String CURRENTLY_SAME23 = "<p style=\"color: blue;border: thin solid black;\">so, Total arrangements= y_!= z_ </p>";
        String entity = groupTypeSpinner.getSelectedItem().toString();
        int number1 = couples * 2;
        this.result = factorial(BigInteger.valueOf(number1 - 1));
        num.append(HOW_MANY_WAYS_TO_SEAT_COUPLES_CIRCULAR_TABLE.replace("x_", "" + couples).replace("y_", entity));

        str.append(CURRENTLY_SAME2);
        str.append(COUPLES_HAVE_TWICE_OF_THEM.replace("x_", "" + number1).replace("y_", "" + couples));

        str.append(CURRENTLY_SAME22.replace("x_", "" + number1).replace("y_", "" + (number1 - 1)));
        str.append(CURRENTLY_SAME23.replace("z_", result.toString()).replace("y_", "" + (number1 - 1)));
    }

    /**
     * Maps the six single-group plural labels to the singular used in the more-seats-than-people
     * text; any other label returns an empty string.
     */
    public final String getSingularName(String plural) {
        String x = "";
        switch (plural) {
            case "Men":
                x = "Man";
                break;
            case "Women":
                x = "Woman";
                break;
            case "Boys":
                x = "Boy";
                break;
            case "Girls":
                x = "Girl";
                break;
            case "Children":
                x = "Child";
                break;
            case "People":
                x = "Person";
                break;
        }
        return x;
    }


    /**
     * Counts seatings where all of group1 sit in one block. The block plus the number2 others form
     * number2 + 1 objects, arranged in number2! ways, times number1! orders inside the block.
     * Returns the count without setting result, so callers either store it or subtract it.
     * Example: 3 boys together with 2 girls give 2! × 3! = 12.
     */
    public final BigInteger arrangeBlockTogether(String group1, String group2, int number1, int number2) {
        String ARRANGE_TWO_GRPS_CONSIDER_ONE_AS_OBJ = "<p style=\"color: red;\">Let's consider the x_ x1_ as a single object</p>";
        String ARRANGE_TWO_GRPS_CONSIDER_ONE_AS_OBJ1 = "<p style=\"color: red;\">Now, we can say, we have x2_ objects<span style=\"color: blue;\">[y_ y1_ and one object combining all x_ x1_]</span></p>";
        String ARRANGE_TWO_GRPS_CONSIDER_ONE_AS_OBJ2 = "<p style=\"color: red;\">In case of circular permutation, n objects can be arranged in (n-1)! ways</p>";
        String ARRANGE_TWO_GRPS_CONSIDER_ONE_AS_OBJ3 = "<p style=\"color: red;\">Here, number of objects (n) = x_</p>";
        String ARRANGE_TWO_GRPS_CONSIDER_ONE_AS_OBJ4 = "<p style=\"color: blue;\">Total arrangements of x_ objects= (x_-1)! = x1_! = z_</p>";

        String CALCULATION_MALE_TOGETHER6 = "<p style=\"color: blue;\">Now x_ x1_ can be arranged between themselves in x_! ways = z_</p>";
        String CALCULATION_MALE_TOGETHER7 = "<p style=\"color: blue;border: thin solid black;\">Number of ways, where all x1_ seat together = s1_ × s2_ = z_</p>";

        // the other group's members plus one block holding the whole first group
        int number = number2 + 1;
        BigInteger i = factorial(new BigInteger("" + (number - 1)));
        str.append(ARRANGE_TWO_GRPS_CONSIDER_ONE_AS_OBJ.replace("x_", "" + number1).replace("x1_", group1));

        str.append(ARRANGE_TWO_GRPS_CONSIDER_ONE_AS_OBJ1.replace("x2_", "" + number).replace("x_", "" + number1).replace("y_", "" + number2).replace("x1_", group1).replace("y1_", group2));
        str.append(ARRANGE_TWO_GRPS_CONSIDER_ONE_AS_OBJ2);
        str.append(ARRANGE_TWO_GRPS_CONSIDER_ONE_AS_OBJ3.replace("x_", "" + number));

        str.append(ARRANGE_TWO_GRPS_CONSIDER_ONE_AS_OBJ4.replace("x_", "" + number).replace("x1_", "" + (number - 1)).replace("z_", i.toString()));
        // p is number1!, the orders of the group inside its block.
        BigInteger p = factorial(new BigInteger("" + number1));
        str.append(
                CALCULATION_MALE_TOGETHER6.replace("x_", "" + number1).replace("x1_", group1)
                        .replace("z_", p.toString()));

        // The product is both shown in the last step and returned to the caller.
        BigInteger b = i.multiply(p);

        str.append(
                CALCULATION_MALE_TOGETHER7.replace("z_", b.toString())
                        .replace("s2_", p.toString())
                        .replace("x1_", group1)
                        .replace("s1_", i.toString()));


        return b;
    }
}
