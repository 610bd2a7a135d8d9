/*
 * Lets the user enter two comma-separated sets A and B, plus a universal set for the complement
 * options, pick a set operation from a spinner, and see the result as text. onCreateView binds the
 * views to the public fields, loads an ad and fills the spinner from a string-array resource.
 * Choosing an option sets the icon and shows the universal-set row only for complement options.
 * Any edit to an input hides the old result. The compute button parses the inputs into lists,
 * compares the spinner text against literal option strings, runs the static helpers, and writes
 * the result through formatSet with a heading.
 */
package app.calc;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.AppUtils;
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The view fields stay null until onCreateView has run, so hideResults and every listener depend
 * on that call having happened first.
 */
public class DoubleSetFragment extends Fragment {

    /**
     * The first two fields hold the comma-separated entries for A and B. inputValue3 holds the
     * universal set. outputValue only displays results.
     */
    public EditText inputValue1;
    public EditText inputValue2;
    public EditText inputValue3;
    public EditText outputValue;

    /**
     * The two output layouts are shown and hidden together, one holding the heading and one the
     * result. errorLayout appears only when the computation throws. r3Layout wraps the
     * universal-set input.
     */
    public LinearLayout outputLayout1;
    public LinearLayout outputLayout2;
    public LinearLayout errorLayout;
    public LinearLayout r3Layout;

    public Spinner inputSpinner;
    public ImageView setIcon;
    public TextView outputLabel;
    public TextView errorLabel;
    public AdView adView;

    /**
     * Android recreates fragments through their public no-argument constructor, so this
     * constructor must stay public and empty.
     */
    public DoubleSetFragment() {
        // Required empty public constructor
    }

    /**
     * Leaves r3Layout and setIcon alone, so the layout for the chosen operation survives an edit
     * or a new calculation.
     */
    public static void hideResults(DoubleSetFragment doubleSetFragment) {
        doubleSetFragment.outputLayout1.setVisibility(View.GONE);
        doubleSetFragment.outputLayout2.setVisibility(View.GONE);
        doubleSetFragment.errorLayout.setVisibility(View.GONE);
    }

    // Complement within the universal set: of A ∩ B for A' U B' and (A ∩ B)', of A U B for A' ∩ B' and (A U B)'
    public static Set<String> computeUniversalResult(List<String> A, List<String> B, List<String> Universal, String optionSelected) {
        // resultSet stays null only on the default path, and that path returns before resultSet is
        // used.
        List<String> resultSet=null;
        switch(optionSelected){
            // This case and the next both subtract A ∩ B. For example, A=[1,2,3], B=[2,3,4] and
            // U=[1,2,3,4,5] give {2,3}, so the result is {1,4,5}.
            case "A' U B'":
                Set<String> intersectionSet=new LinkedHashSet<String>(A);
                intersectionSet.retainAll(B);
                resultSet=new ArrayList<>(intersectionSet);
                break;
            case "(A \u2229 B)'":
                Set<String> intersectionSet1=new LinkedHashSet<String>(A);
                intersectionSet1.retainAll(B);
                resultSet=new ArrayList<>(intersectionSet1);
                break;
            // This case and the next both subtract A U B. With the same example inputs the union
            // is {1,2,3,4}, so the result is {5}.
            case "(A U B)'":
                Set<String> unionSet=new LinkedHashSet<String>();
                unionSet.addAll(A);
                unionSet.addAll(B);
                resultSet=new ArrayList<>(unionSet);
                break;
            case "A' \u2229 B'":
                Set<String> unionSet2=new LinkedHashSet<String>();
                unionSet2.addAll(A);
                unionSet2.addAll(B);
                resultSet=new ArrayList<>(unionSet2);
                break;
            // The click handler calls this only inside the two complement branches, and each of
            // those passes one of the four strings above.
            default:
                return null;
        }
        // The result follows the order of Universal. Elements of A or B that are missing from
        // Universal have no effect.
        return difference(Universal, resultSet);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View basicDoubleSetFragment = inflater.inflate(R.layout.fragment_twoset, container, false);
        // The ad view is found through AppUtils using the screen title and the inflated root, then
        // cast to AdView.
        adView=(AdView) AppUtils.navigateAndFind((MainActivity) requireActivity(),"Double Set",basicDoubleSetFragment,R.id.adView);

        // These option labels must match the literal strings tested in the spinner listener and
        // the click handler. An entry that matches none of them gets no icon, no result and an
        // empty heading.
        String text[]  = getResources().getStringArray(R.array.double_set_options);

        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        Button btn=(Button)basicDoubleSetFragment.findViewById(R.id.btn);
        Button resetButton=(Button)basicDoubleSetFragment.findViewById(R.id.reset);

        outputLayout1=(LinearLayout)basicDoubleSetFragment.findViewById(R.id.outputLayout1);
        outputLayout2=(LinearLayout)basicDoubleSetFragment.findViewById(R.id.outputLayout2);
        r3Layout=(LinearLayout)basicDoubleSetFragment.findViewById(R.id.r3Layout);
        errorLayout=(LinearLayout)basicDoubleSetFragment.findViewById(R.id.errorLayout);

        outputLabel=(TextView)basicDoubleSetFragment.findViewById(R.id.outputLabel);
        outputValue=(EditText)basicDoubleSetFragment.findViewById(R.id.outputValue);
        // With no key listener the field accepts no typing, so it shows only text that the code
        // sets.
        outputValue.setKeyListener(null);
        errorLabel=(TextView)basicDoubleSetFragment.findViewById(R.id.errorLabel);
        inputValue1=(EditText) basicDoubleSetFragment.findViewById(R.id.inputValue1);
        inputValue2=(EditText) basicDoubleSetFragment.findViewById(R.id.inputValue2);
        inputValue3=(EditText) basicDoubleSetFragment.findViewById(R.id.inputValue3);
        inputSpinner=(Spinner) basicDoubleSetFragment.findViewById(R.id.inputSpinner);
        setIcon=(ImageView)basicDoubleSetFragment.findViewById(R.id.set_icon);

        List<String> double_set_options_list = new ArrayList<>(Arrays.asList(text));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), R.layout.spinner_item, double_set_options_list);
        // The same row layout is used for both the closed spinner and its drop-down list.
        adapter.setDropDownViewResource(R.layout.spinner_item);
        inputSpinner.setAdapter(adapter);

        // Each keystroke hides the shown result, so a result never stays next to inputs it was not
        // computed from.
        inputValue1.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                hideResults(DoubleSetFragment.this);


            }
        });
        inputValue2.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                hideResults(DoubleSetFragment.this);

            }
        });

        // The universal-set field gets the same watcher, because its contents also feed the
        // complement results.
        inputValue3.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                hideResults(DoubleSetFragment.this);

            }
        });

        // Android also delivers the initial selection after layout, so the icon and universal-set
        // row match the first option from the start.
        inputSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Everything optional is hidden first. The checks below then turn on only what the
                // chosen option needs.
                outputLayout1.setVisibility(View.GONE);
                outputLayout2.setVisibility(View.GONE);
                r3Layout.setVisibility(View.GONE);
                setIcon.setVisibility(View.GONE);
                String item = (String)inputSpinner.getItemAtPosition(position);

                if(item.equals("A \u00d7 B")) {
                    setIcon.setVisibility(View.GONE);
                }
                if(item.equals("A U B")) {
                    setIcon.setImageResource(R.drawable.union);
                    setIcon.setVisibility(View.VISIBLE);
                }

                if(item.equals("A \u2229 B")) {
                    setIcon.setImageResource(R.drawable.intersection);
                    setIcon.setVisibility(View.VISIBLE);
                }

                if(item.equals("A - B")) {

                    setIcon.setImageResource(R.drawable.a_minus_b);
                    setIcon.setVisibility(View.VISIBLE);
                }
                if(item.equals("B - A")) {
                    setIcon.setImageResource(R.drawable.b_minus_a);
                    setIcon.setVisibility(View.VISIBLE);
                }
                if(item.equals("A \u0394 B")) {
                    setIcon.setImageResource(R.drawable.a_sym_b);
                    setIcon.setVisibility(View.VISIBLE);
                }
                // Only the four complement options need a universal set, so only they reveal
                // r3Layout.
                if(item.equals("A' U B'") || item.equals("(A \u2229 B)'")) { //(A ∩ B)'
                    setIcon.setImageResource(R.drawable.a_b_inter);
                    setIcon.setVisibility(View.VISIBLE);
                    r3Layout.setVisibility(View.VISIBLE);
                }
                if(item.equals("A' \u2229 B'") || item.equals("(A U B)'")) {
                    setIcon.setImageResource(R.drawable.a_b_union);
                    setIcon.setVisibility(View.VISIBLE);
                    r3Layout.setVisibility(View.VISIBLE);
                }
                if(item.equals("Is A \u2286 B ?") || item.equals("Is B \u2286 A ?")) {
                    setIcon.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Results are hidden before validation, so a rejected input leaves nothing shown.
                hideResults(DoubleSetFragment.this);
                String inValues1=inputValue1.getText().toString();
                EditText setAField=inputValue1;
                String errorMsg1="Please enter Set "+"A"+" Values";

                // trim makes a whitespace-only entry count as empty. setError marks the field, and
                // B is checked only after A passes.
                if(inValues1.trim().isEmpty()) {
                    setAField.setError(errorMsg1);
                }else {
                    String inValues2=inputValue2.getText().toString();
                    EditText setBField=inputValue2;
                    String errorMsg2="Please enter Set "+"B"+" Values";
                    if(inValues2.trim().isEmpty()) {
                        setBField.setError(errorMsg2);
                    }else {

                        // Elements are compared as strings, so "1" and "01" are different. For
                        // example, "1, 2,2 ,3" becomes [1,2,2,3]. The duplicate survives in the
                        // list and is dropped when the list becomes a LinkedHashSet. An entry like
                        // "1,,2" yields an empty-string element.
                        String[] InputSet1=inValues1.split(",");
                        String[] InputSet2=inValues2.split(",");
                        ArrayList<String> A = new ArrayList<>();
                        ArrayList<String> B = new ArrayList<>();

                        for (String ass : InputSet1) {
                            A.add(ass.trim());
                        }
                        for (String bs : InputSet2) {
                            B.add(bs.trim());
                        }

                        String intervalOptionSelected = inputSpinner.getSelectedItem().toString();
                        // Only exceptions thrown inside this block turn on the error row. The
                        // heading and output rows are still shown after it.
                        try {
                            // These are independent ifs, not else-ifs, and each tests the option
                            // text against one literal string.
                            if(intervalOptionSelected.equals("A U B")) {
                                Set<String> unionSet=new LinkedHashSet<String>();
                                unionSet.addAll(A);
                                unionSet.addAll(B);
                                outputValue.setText(formatSet(unionSet));

                            }
                            // retainAll keeps A's order and drops B-only elements, so [3,1,2] and
                            // [2,3] give {3,2}.
                            if(intervalOptionSelected.equals("A \u2229 B")) {
                                Set<String> intersectionSet=new LinkedHashSet<String>(A);
                                intersectionSet.retainAll(B);
                                outputValue.setText(formatSet(intersectionSet));

                            }
                            if(intervalOptionSelected.equals("A - B")) {
                                Set<String> A_MINUS_B = difference(A,B);
                                outputValue.setText(formatSet(A_MINUS_B));

                            }
                            if(intervalOptionSelected.equals("B - A")) {

                                Set<String> B_MINUS_A = difference(B,A);
                                outputValue.setText(formatSet(B_MINUS_A));
                            }
                            // For example, A=[1,2] and B=[x] give {(1,x),(2,x)}.
                            if(intervalOptionSelected.equals("A \u00d7 B")) {
                                Set<String> cartesianSet =cartesianProduct(A,B);
                                outputValue.setText(formatSet(cartesianSet));
                            }
                            // For example, A=[1,2,3] and B=[2,3,4] give A-B={1} and B-A={4}, so
                            // the result is {1,4}.
                            if(intervalOptionSelected.equals("A \u0394 B")) {
                                Set<String> A_MINUS_B = difference(A,B);
                                Set<String> B_MINUS_A = difference(B,A);
                                Set<String> A_SYM_DIFF_B=new LinkedHashSet<String>();
                                A_SYM_DIFF_B.addAll(A_MINUS_B);
                                A_SYM_DIFF_B.addAll(B_MINUS_A);
                                outputValue.setText(formatSet(A_SYM_DIFF_B));
                            }
                            // The universal set is read only for complement options. An empty one
                            // marks the field and returns, which skips the heading and keeps the
                            // result rows hidden.
                            if(intervalOptionSelected.equals("A' U B'") || intervalOptionSelected.equals("(A \u2229 B)'")) {

                                String inValues3=inputValue3.getText().toString();
                                EditText universal=inputValue3;
                                String errorMsg3="Please enter Universal Set Values";

                                if(inValues3.trim().isEmpty()) {
                                    universal.setError(errorMsg3);
                                    return;
                                }
                                String[] InputSet3=inValues3.split(",");
                                ArrayList<String> Universal = new ArrayList<>();

                                for (String As : InputSet3) {
                                    Universal.add(As.trim());
                                }
                                // The option string is passed through, and computeUniversalResult
                                // uses it again to choose the intersection or the union.
                                Set<String> NOT_ASSIGNED = DoubleSetFragment.computeUniversalResult(A,B,Universal,intervalOptionSelected);
                                outputValue.setText(formatSet(NOT_ASSIGNED));

                            }
                            if(intervalOptionSelected.equals("A' \u2229 B'") || intervalOptionSelected.equals("(A U B)'")) {

                                String inValues3=inputValue3.getText().toString();
                                EditText universal=inputValue3;
                                String errorMsg3="Please enter Universal Set Values";

                                if(inValues3.trim().isEmpty()) {
                                    universal.setError(errorMsg3);
                                    return;
                                }
                                String[] InputSet3=inValues3.split(",");
                                ArrayList<String> Universal = new ArrayList<>();

                                for (String As : InputSet3) {
                                    Universal.add(As.trim());
                                }
                                Set<String> NOT_ASSIGNED = DoubleSetFragment.computeUniversalResult(A,B,Universal,intervalOptionSelected);
                                outputValue.setText(formatSet(NOT_ASSIGNED));

                            }
                            // Set equality ignores order and duplicates, so A "1,2" and B "2,1,1"
                            // count as equal. Equality is checked first because containsAll is
                            // also true for equal sets.
                            if(intervalOptionSelected.equals("Is A \u2286 B ?")) {
                                String output="";

                                LinkedHashSet<String> AS=new LinkedHashSet<String>(A);
                                LinkedHashSet<String> BS=new LinkedHashSet<String>(B);
                                Boolean isAEqualB=AS.equals(BS);
                                Boolean isASubOfB=BS.containsAll(AS);

                                if(isAEqualB) {
                                    output="'A' is equal to 'B', so 'A' is an Improper Subset of 'B'";
                                }else if(isASubOfB) {
                                    output="Every element of 'A' is also an element of 'B', so 'A' is a proper Subset of 'B'";
                                }else {
                                    output="Every element of 'A' is not an element of 'B', so 'A' is not a Subset of 'B'";
                                }
                                outputValue.setText(output);

                            }
                            // This mirrors the previous check with the roles of A and B swapped.
                            if(intervalOptionSelected.equals("Is B \u2286 A ?")) {

                                String output="";

                                LinkedHashSet<String> AS=new LinkedHashSet<String>(A);
                                LinkedHashSet<String> BS=new LinkedHashSet<String>(B);

                                Boolean isBEqualA=BS.equals(AS);
                                Boolean isBSubOfA=AS.containsAll(BS);

                                if(isBEqualA) {
                                    output="'B' is equal to 'A', so 'B' is an Improper Subset of 'A'";
                                }else if(isBSubOfA) {
                                    output="Every element of 'B' is also an element of 'A', so 'B' is a proper Subset of 'A'";
                                }else {
                                    output="Every element of 'B' is not an element of 'A', so 'B' is not a Subset of 'A'";
                                }
                                outputValue.setText(output);
                            }
                            if(intervalOptionSelected.equals("A \u0394 B")) {
                                Set<String> A_MINUS_B = difference(A,B);
                                Set<String> B_MINUS_A = difference(B,A);
                                Set<String> A_SYM_DIFF_B=new LinkedHashSet<String>();
                                A_SYM_DIFF_B.addAll(A_MINUS_B);
                                A_SYM_DIFF_B.addAll(B_MINUS_A);
                                outputValue.setText(formatSet(A_SYM_DIFF_B));
                            }
                        }catch(Exception ex) {
                            errorLabel.setText("Some issue occurred");
                            errorLayout.setVisibility(View.VISIBLE);
                        }

                        // The heading is chosen from the same option text. An unmatched option
                        // gets an empty heading.
                        String opLabel="";
                        switch(intervalOptionSelected){
                            case "A U B":
                                opLabel="Union:"+"A U B";
                                break;
                            case "A \u2229 B":
                                opLabel="Intersection:"+"A \u2229 B";
                                break;
                            case "A - B":
                                opLabel="Difference:"+"A - B";
                                break;
                            case "B - A":
                                opLabel="Difference:"+"B - A";
                                break;
                            case "A \u00d7 B":
                                opLabel="Cartesian Product:"+"A \u00d7 B";
                                break;
                            case "A \u0394 B":
                                opLabel="Symmetric Difference:"+"A \u0394 B =(A - B) U (B - A)";
                                break;
                            case "A' U B'":
                                opLabel="A' U B' = (A \u2229 B)' = Universal Set - (A \u2229 B)";
                                break;
                            case "(A \u2229 B)'":  //(A ∩ B)'
                                opLabel="(A \u2229 B)' = Universal Set - (A \u2229 B)";
                                break;
                            case "A' \u2229 B'":
                                opLabel="A' \u2229 B' =(A U B)' = Universal Set - (A U B)";
                                break;
                            case "(A U B)'":
                                opLabel="(A U B)' = Universal Set - (A U B)";
                                break;
                            case "Is A \u2286 B ?":
                                opLabel="Is 'A' a SubSet of 'B' ?";
                                break;
                            case "Is B \u2286 A ?":
                                opLabel="Is 'B' a SubSet of 'A' ?";
                                break;
                            default:
                                opLabel="";
                                break;
                        }
                        outputLabel.setText(opLabel);
                        outputLayout1.setVisibility(View.VISIBLE);
                        outputLayout2.setVisibility(View.VISIBLE);
                    }
                }

            }
        });


        // Setting the text to empty fires the text watchers, which also hide the results. The
        // spinner selection is not reset.
        resetButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                outputLayout1.setVisibility(View.GONE);
                outputLayout2.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);

                inputValue1.setError(null);
                inputValue1.setText("");
                inputValue2.setError(null);
                inputValue2.setText("");

                inputValue3.setError(null);
                inputValue3.setText("");
            }
        });

        return basicDoubleSetFragment;
    }

    /**
     * The outer loop runs over list1, so pairs are ordered by the first list and then the second.
     * Duplicate elements produce the same pair string, which the set keeps once, so the size is at
     * most the product of the list sizes.
     */
    public static Set<String> cartesianProduct(List<String> list1, List<String> list2){
        Set<String> reactionSet=new LinkedHashSet<>();
        for(String s1:list1) {
            for(String s2: list2) {
                reactionSet.add("("+s1+","+s2+")");
            }
        }
        return reactionSet;
    }
    /**
     * list1 is copied into a new LinkedHashSet, which removes its duplicates and keeps its order,
     * and list2's elements are then removed from that copy. Neither argument is modified.
     */
    public static Set<String> difference(List<String> list1, List<String> list2){
        Set<String> reactionSet=new LinkedHashSet<String>(list1);
        reactionSet.removeAll(list2);
        return reactionSet;
    }


    /**
     * The buffer starts from AppUtils.newBufferWith("{ "). A comma with no space goes between
     * items, then " }" closes the string. For example, {1,4} gives 1 and 4 separated by a comma.
     */
    public String formatSet(Set<String>listData) {
        int count=0;
        StringBuffer formatedListData=AppUtils.newBufferWith("{ ");
        for(String data:listData) {
            if(count>0) {
                formatedListData.append(",");
            }
            formatedListData.append(data);
            count++;
        }
        return formatedListData.append(" }").toString();
    }

}
