/*
 * Lets the user pick a counting scenario (teams or committees, courses, words, playing cards or
 * coloured balls), enter counts, and see a worked nCr solution as HTML in a WebView. onCreateView
 * binds the views and attaches spinner listeners that show or hide input rows and refill one
 * shared conditions list. Every edit or spinner change calls clearResults, so a shown answer does
 * not outlive the inputs that produced it. The calculate button runs computeSolution, which
 * validates the inputs for the chosen use case and condition and then calls one solve method or an
 * inline loop. The solve methods share the result field and the questionText and solutionSteps
 * buffers, which computeSolution resets first and finally wraps into a page loaded with the assets
 * folder as its base.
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

/**
 * Holds every view reference as a public field so the static clearResults helper, the anonymous
 * listeners and the solve methods can all reach them. The fields are assigned only in
 * onCreateView, so clearResults and computeSolution dereference null fields if they run before it.
 */
public class SelectionFragment extends Fragment{

    /**
     * Answer of the last calculation, written by whichever solve method ran and read by
     * computeSolution for the final Answer heading. Helpers that call other solve methods, and the
     * split loops in computeSolution, let those calls overwrite it and then assign the combined
     * sum last, so the order of those assignments matters.
     */
    public BigInteger result = BigInteger.ZERO;

    /**
     * Shows either the generated solution page or a short message. clearResults empties and hides
     * it, and computeSolution or one of its validation branches makes it visible again.
     */
    public WebView webView;
    /**
     * Option pickers. xSpinner and ySpinner share one adapter of card counts; xValSpinner,
     * yValSpinner and valueSpinner share one of card values; the six colour spinners share one
     * colour list. The selected texts are read back in computeSolution, some parsed as integers
     * and some pasted into the solution text.
     */
    public Spinner useCaseSpinner, groupTypeSpinner, conditionsSpinner, additionalSpinner, xSpinner, ySpinner, xValSpinner, yValSpinner, valueSpinner, suitSpinner, colorsCountSpinner, colors1Spinner, colors2Spinner, colors3Spinner, xColorSpinner, yColorSpinner, zColorSpinner;
    /**
     * Free-text numeric inputs. computeSolution reads, trims or parses each one itself, and each
     * gets a text watcher in onCreateView so any edit clears the shown answer and all error marks.
     */
    public EditText number1Input, number2Input, teamInput, numberInput, xValueInput, yValueInput, xCardValueInput, yCardValueInput, color1Input, color2Input, color3Input, xColorValueInput, yColorValueInput, zColorValueInput;
    /**
     * Labels whose text the listeners and updateConditions rewrite, so the same rows can read, for
     * example, Number of Boys: or Number of Available Courses(A): depending on the use case.
     */
    public TextView number1Label, number2Label, numberLabel,conditionLabel,messageLabel,teamLabel;
    /**
     * Row containers whose visibility the listeners and updateConditions toggle, so only the
     * inputs the chosen use case and condition need are shown. computeSolution does not check
     * visibility; it reads whichever inputs the selected condition names.
     */
    public LinearLayout number1Layout, number2Layout, teamLayout, groupTypeLayout, conditionsLayout, conditionsLabelLayout, xConditionLayout, xLayout, yLayout, ballsLayout, cardsLayout, color3Layout, xyLayout, xValLayout, yValLayout, suitLayout, valueLayout, xColorLayout, yColorLayout, zColorLayout;
    /**
     * Option lists loaded from string-array resources in onCreateView. They are copied into the
     * shared conditions list when the use case, group type or colour count changes.
     */
    public String[] additionalConditions, commonConditions, boysGirlsConditions, menWomenConditions, coursesOptions, cardOptions, ballOptions2, ballOptions3;

    /**
     * Kept as fields so updateConditions, which runs outside onCreateView, can call
     * notifyDataSetChanged after it rewrites the list that conditionsAdapter displays.
     */
    public ArrayAdapter<String> conditionsAdapter, additionalAdapter;
    /**
     * HTML of the worked steps. Solve methods only append to it; computeSolution replaces it with
     * an empty buffer at the start of each run and appends it after the question at the end.
     */
    public StringBuffer solutionSteps = new StringBuffer();
    /**
     * HTML of the question. At the end of computeSolution it also receives the answer heading and
     * the steps. Some branches replace it with a new buffer after calling helpers, so only one
     * combined question remains.
     */
    public StringBuffer questionText = new StringBuffer();

    /**
     * Single-group types. computeSolution and updateConditions test membership with contains to
     * choose the one-group form (a total and a required count) over the two-group form, whose
     * names such as Boys-Girls are split on the dash.
     */
    public String[] peopleGroupNames = { "Boys", "Girls", "Men", "Women" };
    public List<String> peopleGroups = Arrays.asList(peopleGroupNames);
    /**
     * Banner ad view, found through AppUtils.navigateAndFind and given a request once in
     * onCreateView.
     */
    public AdView adView;

    /**
     * Static helper that takes the fragment explicitly and is called from every listener and
     * watcher. It removes the error mark from all fourteen text inputs, then blanks and hides the
     * WebView, so an old answer or error does not sit next to changed inputs.
     */
    public static void clearResults(SelectionFragment selectionFragment) {
        selectionFragment.number1Input.setError(null);
        selectionFragment.number2Input.setError(null);
        selectionFragment.xValueInput.setError(null);
        selectionFragment.yValueInput.setError(null);
        selectionFragment.teamInput.setError(null);
        selectionFragment.numberInput.setError(null);
        selectionFragment.color1Input.setError(null);
        selectionFragment.color2Input.setError(null);
        selectionFragment.color3Input.setError(null);
        selectionFragment.xCardValueInput.setError(null);
        selectionFragment.yCardValueInput.setError(null);
        selectionFragment.xColorValueInput.setError(null);
        selectionFragment.yColorValueInput.setError(null);
        selectionFragment.zColorValueInput.setError(null);
        // Loading an empty page, not only hiding the view, drops the previous HTML, so the old
        // solution cannot reappear when the view is next made visible.
        selectionFragment.webView.loadDataWithBaseURL("file:///android_asset/","","text/html", "utf-8",null);
        selectionFragment.webView.setVisibility(View.GONE);
    }

    /**
     * Builds the whole screen. It inflates the layout, starts the banner ad, loads the option
     * arrays, binds every view field, attaches adapters and listeners, and configures the WebView.
     * The returned view is handed back to the fragment system.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View selectionView = inflater.inflate(R.layout.fragment_selections, container, false);
        // AppUtils.navigateAndFind receives the hosting MainActivity, a title text, the inflated
        // view and the ad view id. Its result is cast to AdView, so that id must belong to an
        // AdView in fragment_selections.
        adView = (AdView) AppUtils.navigateAndFind((MainActivity) requireActivity(), "Selections(Combinations)", selectionView, R.id.adView);
        // The use-case and group-type arrays become spinner items directly. The other arrays are
        // kept in fields because the listeners later copy them into conditionsList.
        final String[] spinnerItems1 = getResources().getStringArray(R.array.selection_options);
        final String[] spinnerItems2 = getResources().getStringArray(R.array.selectionGroups);
        additionalConditions = getResources().getStringArray(R.array.condition_additional);
        commonConditions = getResources().getStringArray(R.array.condition_common);
        boysGirlsConditions = getResources().getStringArray(R.array.condition_boysgirls);
        menWomenConditions = getResources().getStringArray(R.array.condition_menwomen);
        coursesOptions = getResources().getStringArray(R.array.coursesOptions);
        cardOptions = getResources().getStringArray(R.array.cardOptions);
        ballOptions2 = getResources().getStringArray(R.array.ballOptions2);
        ballOptions3 = getResources().getStringArray(R.array.ballOptions3);

        // The ad request comes from a shared AppUtils builder and is loaded as soon as the view
        // exists, independent of any calculation.
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);
        // Only the calculate and reset buttons get listeners; they need no field because nothing
        // else refers to them.
        Button calc = selectionView.findViewById(R.id.btn);
        Button reset = selectionView.findViewById(R.id.reset);
        useCaseSpinner = selectionView.findViewById(R.id.useCaseSpinner);
        groupTypeSpinner = selectionView.findViewById(R.id.groupTypeSpinner);
        conditionsSpinner = selectionView.findViewById(R.id.conditionsSpinner);
        additionalSpinner = selectionView.findViewById(R.id.additionalSpinner);
        xSpinner = selectionView.findViewById(R.id.xSpinner);
        xValSpinner = selectionView.findViewById(R.id.xValSpinner);
        ySpinner = selectionView.findViewById(R.id.ySpinner);
        yValSpinner = selectionView.findViewById(R.id.yValSpinner);
        suitSpinner = selectionView.findViewById(R.id.suitSpinner);
        valueSpinner = selectionView.findViewById(R.id.valueSpinner);
        colorsCountSpinner = selectionView.findViewById(R.id.colorsCountSpinner);
        colors1Spinner = selectionView.findViewById(R.id.colors1Spinner);
        colors2Spinner = selectionView.findViewById(R.id.colors2Spinner);
        colors3Spinner = selectionView.findViewById(R.id.colors3Spinner);
        xColorSpinner = selectionView.findViewById(R.id.xColorSpinner);
        yColorSpinner = selectionView.findViewById(R.id.yColorSpinner);
        zColorSpinner = selectionView.findViewById(R.id.zColorSpinner);

        number1Input = selectionView.findViewById(R.id.number1);
        number2Input = selectionView.findViewById(R.id.number2);
        teamInput = selectionView.findViewById(R.id.team);
        numberInput = selectionView.findViewById(R.id.number);
        xValueInput = selectionView.findViewById(R.id.xValue);
        yValueInput = selectionView.findViewById(R.id.yValue);
        color1Input = selectionView.findViewById(R.id.color1);
        color2Input = selectionView.findViewById(R.id.color2);
        color3Input = selectionView.findViewById(R.id.color3);
        xCardValueInput = selectionView.findViewById(R.id.xCardValue);
        yCardValueInput = selectionView.findViewById(R.id.yCardValue);
        xColorValueInput = selectionView.findViewById(R.id.xColorValue);
        yColorValueInput = selectionView.findViewById(R.id.yColorValue);
        zColorValueInput = selectionView.findViewById(R.id.zColorValue);

        number1Layout = selectionView.findViewById(R.id.number1Layout);
        number2Layout = selectionView.findViewById(R.id.number2Layout);
        teamLayout = selectionView.findViewById(R.id.teamLayout);
        xLayout = selectionView.findViewById(R.id.xLayout);
        yLayout = selectionView.findViewById(R.id.yLayout);
        xConditionLayout = selectionView.findViewById(R.id.xConditionLayout);
        groupTypeLayout = selectionView.findViewById(R.id.groupTypeLayout);
        conditionsLayout = selectionView.findViewById(R.id.conditionsLayout);
        conditionsLabelLayout = selectionView.findViewById(R.id.conditionsLabelLayout);
        ballsLayout = selectionView.findViewById(R.id.ballsLayout);
        cardsLayout = selectionView.findViewById(R.id.cardsLayout);
        color3Layout = selectionView.findViewById(R.id.color3Layout);
        xyLayout = selectionView.findViewById(R.id.XYLayout);
        xValLayout = selectionView.findViewById(R.id.XValLayout);
        yValLayout = selectionView.findViewById(R.id.YValLayout);
        suitLayout = selectionView.findViewById(R.id.SuitLayout);
        valueLayout = selectionView.findViewById(R.id.valueLayout);
        xColorLayout = selectionView.findViewById(R.id.xColorLayout);
        yColorLayout = selectionView.findViewById(R.id.yColorLayout);
        zColorLayout = selectionView.findViewById(R.id.zColorLayout);

        number1Label = selectionView.findViewById(R.id.number1label);
        number2Label = selectionView.findViewById(R.id.number2label);
        numberLabel = selectionView.findViewById(R.id.numberlabel);
        conditionLabel = selectionView.findViewById(R.id.conditionLabel);
        messageLabel = selectionView.findViewById(R.id.message);
        teamLabel = selectionView.findViewById(R.id.teamLabel);
        // Copied into an ArrayList so each adapter holds a resizable list. A list from
        // Arrays.asList alone is fixed-size, and clear or addAll on it would throw.
        List<String> used_case_options = new ArrayList<>(Arrays.asList(spinnerItems1));
        // spinner_item2 styles the closed spinner and spinner_item the dropdown rows; every
        // adapter in this method uses the same pair.
        ArrayAdapter<String> spinnerAdapter1 = new ArrayAdapter<>(requireContext(),
                R.layout.spinner_item2,used_case_options);
        spinnerAdapter1.setDropDownViewResource(R.layout.spinner_item);
        useCaseSpinner.setAdapter(spinnerAdapter1);

        List<String> groups_list = new ArrayList<>(Arrays.asList(spinnerItems2));
        ArrayAdapter<String> spinnerAdapter2 = new ArrayAdapter<>(requireContext(),
                R.layout.spinner_item2,groups_list);
        spinnerAdapter2.setDropDownViewResource(R.layout.spinner_item);
        groupTypeSpinner.setAdapter(spinnerAdapter2);
        // conditionsList starts with the common conditions and is the very list the adapter
        // renders. The listeners below clear and refill it in place, which is why it must be a
        // growable ArrayList and why each refill is followed by notifyDataSetChanged.
        List<String> conditionsList = new ArrayList<>(Arrays.asList(commonConditions));
        conditionsAdapter = new ArrayAdapter<>(requireContext(),
                R.layout.spinner_item2,conditionsList);
        conditionsAdapter.setDropDownViewResource(R.layout.spinner_item);
        conditionsSpinner.setAdapter(conditionsAdapter);

        // The additional-condition list is not modified anywhere in this class. It matters only
        // for the single-group exactly condition, where computeSolution compares its text with No
        // Restrictions and the three X selected options.
        List<String> additionalConditionsList = new ArrayList<>(Arrays.asList(additionalConditions));
        additionalAdapter = new ArrayAdapter<>(requireContext(),
                R.layout.spinner_item2,additionalConditionsList);
        additionalAdapter.setDropDownViewResource(R.layout.spinner_item);
        additionalSpinner.setAdapter(additionalAdapter);

        // One adapter serves both count spinners, so X and Y offer the same choices.
        // computeSolution parses the selected text with Integer.parseInt, so an item that is not a
        // plain integer ends in the calculate handler's catch.
        List<String> cards_list = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.cardNumbersOptions)));
        ArrayAdapter<String> spinnerAdapter3 = new ArrayAdapter<>(requireContext(),
                R.layout.spinner_item2,cards_list);
        spinnerAdapter3.setDropDownViewResource(R.layout.spinner_item);
        xSpinner.setAdapter(spinnerAdapter3);
        ySpinner.setAdapter(spinnerAdapter3);

        // Card values shared by xValSpinner, yValSpinner and valueSpinner. The selected text is
        // pasted into the question and steps as the card name, and for the two-value condition the
        // X and Y values are compared as strings.
        List<String> card_select_options = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.cardselectOptions)));
        ArrayAdapter<String> spinnerAdapter4 = new ArrayAdapter<>(requireContext(),
                R.layout.spinner_item2, card_select_options);
        spinnerAdapter4.setDropDownViewResource(R.layout.spinner_item);
        xValSpinner.setAdapter(spinnerAdapter4);
        yValSpinner.setAdapter(spinnerAdapter4);
        valueSpinner.setAdapter(spinnerAdapter4);

        // The six colour spinners share one list. computeSolution uses the selected texts as keys
        // in ballCounts and compares them for duplicates, so colours match only as exact strings.
        List<String> colors_list = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.colors)));
        ArrayAdapter<String> spinnerAdapter5 = new ArrayAdapter<>(requireContext(),
                R.layout.spinner_item2,colors_list);
        spinnerAdapter5.setDropDownViewResource(R.layout.spinner_item);
        colors1Spinner.setAdapter(spinnerAdapter5);
        colors2Spinner.setAdapter(spinnerAdapter5);
        colors3Spinner.setAdapter(spinnerAdapter5);
        xColorSpinner.setAdapter(spinnerAdapter5);
        yColorSpinner.setAdapter(spinnerAdapter5);
        zColorSpinner.setAdapter(spinnerAdapter5);

        // Its items are compared with the literal texts 2 and 3, both in the listener below and
        // throughout the coloured-ball branch of computeSolution.
        List<String> colors_count_options = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.colorsCountOptions)));
        ArrayAdapter<String> spinnerAdapter6 = new ArrayAdapter<>(requireContext(),
                R.layout.spinner_item2, colors_count_options);
        spinnerAdapter6.setDropDownViewResource(R.layout.spinner_item);
        colorsCountSpinner.setAdapter(spinnerAdapter6);

        // Suit names for the all-of-a-particular-suit condition; the chosen text goes unchanged
        // into the question and the final step.
        List<String> suit_select_options = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.suitSelectOptions)));
        ArrayAdapter<String> spinnerAdapter7 = new ArrayAdapter<>(requireContext(),
                R.layout.spinner_item2, suit_select_options);
        spinnerAdapter7.setDropDownViewResource(R.layout.spinner_item);
        suitSpinner.setAdapter(spinnerAdapter7);
        // Reacts to a new use case. It clears the answer and shows the common rows, then either
        // hands over to updateConditions for Team and Committee, or hides the group inputs and
        // loads that use case's own condition list and labels.
        useCaseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Items come from spinnerAdapter1, so this is one of the selection_options
                // strings; the equals checks below decide the layout.
                String selected_option = (String) useCaseSpinner.getItemAtPosition(position);

                    clearResults(SelectionFragment.this);

                // Team and Committee both need the group-type picker; the label then reads, for
                // example, Build Team with:.
                if(selected_option.equals("Team")||selected_option.equals("Committee")){
                    groupTypeLayout.setVisibility(View.VISIBLE);
                    conditionLabel.setText("Build "+ selected_option+" with:");
                    conditionsLayout.setVisibility(View.VISIBLE);
                }
                // Runs for every use case after the Team/Committee block, so the condition rows
                // are shown again before a branch such as Words hides them.
                conditionsLayout.setVisibility(View.VISIBLE);
                conditionsLabelLayout.setVisibility(View.VISIBLE);
                number1Layout.setVisibility(View.VISIBLE);
                // Hides every use-case-specific block first. The branches below re-show only the
                // one they need, so switching from Cards to Courses does not leave card inputs on
                // screen.
                ballsLayout.setVisibility(View.GONE);
                cardsLayout.setVisibility(View.GONE);
                xColorLayout.setVisibility(View.GONE);
                yColorLayout.setVisibility(View.GONE);
                zColorLayout.setVisibility(View.GONE);
                teamLayout.setVisibility(View.GONE);
                // updateConditions reads groupTypeSpinner's current item to choose between
                // single-group and two-group inputs, and refills conditionsList to match.
                if (selected_option.equals("Team")||selected_option.equals("Committee")) {
                    messageLabel.setText("We will find the number of ways to form a "+selected_option+" using the below inputs.");
                    teamLabel.setText(selected_option+" size:");
                    updateConditions(conditionsList);
                }
                else{
                    // The list is emptied for every non-team use case. Courses, Cards and Coloured
                    // Balls refill it, while Words leaves it empty because it has no conditions.
                    conditionsList.clear();
                    groupTypeLayout.setVisibility(View.GONE);
                    xConditionLayout.setVisibility(View.GONE);
                    numberLabel.setVisibility(View.GONE);
                    numberInput.setVisibility(View.GONE);
                    xLayout.setVisibility(View.GONE);
                    yLayout.setVisibility(View.GONE);
                    number2Layout.setVisibility(View.VISIBLE);
                    // Courses reuse number1 for available courses and number2 for courses to
                    // choose. The restriction list offers No Restrictions or an option that
                    // computeSolution treats as mandatory courses.
                    if(selected_option.equals("Courses/Subjects")){
                        messageLabel.setText("We will find the number of ways a student can choose a programme of 'B' number of courses if 'A' number of courses are available with or without restrictions");
                        number1Label.setText("Number of Available Courses(A):");
                        number2Label.setText("Number of Courses to be Chosen(B):");
                        conditionsList.addAll(Arrays.asList(coursesOptions));
                        conditionLabel.setText("Restrictions:");
                        conditionsAdapter.notifyDataSetChanged();
                        conditionsSpinner.setSelection(0);
                    }
                    else if(selected_option.equals("Words")){
                        // Words takes only the two counts, so the condition rows are hidden;
                        // computeSolution does not read the condition for this use case.
                        messageLabel.setText("We will find the number of ways words can be formed with 'X' different vowels and 'Y' different consonants");
                        conditionsLayout.setVisibility(View.GONE);
                        conditionsLabelLayout.setVisibility(View.GONE);
                        number1Label.setText("Vowels Count(X):");
                        number2Label.setText("Consonants Count(Y):");
                    }
                    else if(selected_option.equals("Cards")){
                        // Cards need one count N, so number2 is hidden. cardsLayout holds the
                        // spinners and inputs that specific card conditions reveal.
                        messageLabel.setText("We will find the number of ways of choosing 'N' cards with or without restrictions");
                        number1Label.setText("Number of Cards Selected(N):");
                        number2Layout.setVisibility(View.GONE);
                        conditionsList.addAll(Arrays.asList(cardOptions));
                        conditionsAdapter.notifyDataSetChanged();
                        conditionsSpinner.setSelection(0);
                        conditionLabel.setText("Restrictions:");
                        cardsLayout.setVisibility(View.VISIBLE);
                    }
                    else if(selected_option.equals("Coloured Balls")){
                        // Balls take their counts from the colour rows inside ballsLayout, so both
                        // number rows are hidden. The two-colour option list is loaded here, and
                        // the colour-count listener swaps it for the three-colour list when 3 is
                        // picked.
                        messageLabel.setText("We will find the number of ways of selecting balls of different colours with or without restrictions");
                        number1Layout.setVisibility(View.GONE);
                        number2Layout.setVisibility(View.GONE);
                        conditionsList.addAll(Arrays.asList(ballOptions2));
                        conditionsAdapter.notifyDataSetChanged();
                        conditionsSpinner.setSelection(0);
                        conditionLabel.setText("Restrictions:");
                        ballsLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        // A new group type changes which count inputs and conditions apply, so the answer is
        // cleared and updateConditions rebuilds the list and labels.
        groupTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selected_option = (String) groupTypeSpinner.getItemAtPosition(position);
                    clearResults(SelectionFragment.this);
                updateConditions(conditionsList);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        // Switching between two and three colours shows or hides the third colour row and replaces
        // the condition list with the matching set, then moves the condition back to its first
        // entry.
        colorsCountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selected_option = (String) colorsCountSpinner.getItemAtPosition(position);

                    clearResults(SelectionFragment.this);
                // Cleared first because addAll would otherwise append the new options after the
                // old ones.
                conditionsList.clear();
                if(selected_option.equals("2")){
                    color3Layout.setVisibility(View.GONE);
                    conditionsList.addAll(Arrays.asList(ballOptions2));
                }
                else{
                    color3Layout.setVisibility(View.VISIBLE);
                    conditionsList.addAll(Arrays.asList(ballOptions3));
                }
                // The adapter holds conditionsList itself, so it must be told the contents changed
                // before the spinner shows them.
                conditionsAdapter.notifyDataSetChanged();
                conditionsSpinner.setSelection(0);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // Hides every condition-specific row, then reveals only the inputs the chosen condition
        // reads in computeSolution. The strings compared here must equal the option texts exactly
        // for a row to appear.
        conditionsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selected_option = (String) conditionsSpinner.getItemAtPosition(position);
                // Everything is reset to hidden first. Each branch below only turns rows on, so a
                // row from the previous condition cannot stay visible.
                yLayout.setVisibility(View.GONE);
                xLayout.setVisibility(View.GONE);
                xConditionLayout.setVisibility(View.GONE);
                suitLayout.setVisibility(View.GONE);
                xValLayout.setVisibility(View.GONE);
                yValLayout.setVisibility(View.GONE);
                xyLayout.setVisibility(View.GONE);
                valueLayout.setVisibility(View.GONE);
                zColorLayout.setVisibility(View.GONE);
                yColorLayout.setVisibility(View.GONE);
                xColorLayout.setVisibility(View.GONE);
                // The single-group exactly condition exposes the additional-condition picker,
                // which is moved back to its first entry each time exactly is chosen.
                if("exactly".equals(selected_option)) {
                    xConditionLayout.setVisibility(View.VISIBLE);
                    yLayout.setVisibility(View.GONE);
                    xLayout.setVisibility(View.GONE);
                    additionalAdapter.notifyDataSetChanged();
                    additionalSpinner.setSelection(0);
                }
                else if("At-least X Boys".equals(selected_option)||"At-most X Boys".equals(selected_option)||"At-least X Men".equals(selected_option)||"At-most X Men".equals(selected_option)||"X specific courses are compulsory".equals(selected_option)||"Select X balls of same color".equals(selected_option)||"Select X balls of any color".equals(selected_option)) {
                    // Conditions that use a single X count read xValueInput, whether X is people
                    // of the first group, mandatory courses or balls.
                    xLayout.setVisibility(View.VISIBLE);
                    yLayout.setVisibility(View.GONE);
                    xConditionLayout.setVisibility(View.GONE);
                }
                else if("At-least Y Girls".equals(selected_option)||"At-most Y Girls".equals(selected_option)||"At-least Y Women".equals(selected_option)||"At-most Y Women".equals(selected_option)) {
                    // Conditions on the second group read only yValueInput.
                    xLayout.setVisibility(View.GONE);
                    yLayout.setVisibility(View.VISIBLE);
                    xConditionLayout.setVisibility(View.GONE);
                }
                else if("X Boys Y Girls".equals(selected_option)||"X Men Y Women".equals(selected_option)||"At-least X Boys and At-least Y Girls".equals(selected_option)||"At-least X Men and At-least Y Women".equals(selected_option)) {
                    // Conditions naming both groups read xValueInput and yValueInput.
                    // computeSolution requires X + Y to equal the team size only for the exact
                    // X-and-Y form.
                    yLayout.setVisibility(View.VISIBLE);
                    xLayout.setVisibility(View.VISIBLE);
                    xConditionLayout.setVisibility(View.GONE);
                }
                else if("All belong to particular suit".equals(selected_option)) {
                    // The card branches need spinner rows rather than text rows: a suit, a count
                    // with a value, two counts with values, black and red counts, or a single
                    // value.
                    suitLayout.setVisibility(View.VISIBLE);
                }
                else if("X number of particular Value Card".equals(selected_option)) {
                    xValLayout.setVisibility(View.VISIBLE);
                }
                else if("X Value1 Y Value2".equals(selected_option)) {
                    xValLayout.setVisibility(View.VISIBLE);
                    yValLayout.setVisibility(View.VISIBLE);
                }
                else if("X Black Y Red Cards".equals(selected_option)) {
                    xyLayout.setVisibility(View.VISIBLE);
                }
                else if("All Particular Value Card".equals(selected_option)) {
                    valueLayout.setVisibility(View.VISIBLE);
                }
                else if("Select X balls of".equals(selected_option)) {
                    // The ball conditions reveal one, two or three colour rows. Each row is a
                    // colour spinner with a count input that computeSolution checks against that
                    // colour's ball total.
                    xColorLayout.setVisibility(View.VISIBLE);
                }
                else if("Select X and Y balls of Two Colors".equals(selected_option)) {
                    xColorLayout.setVisibility(View.VISIBLE);
                    yColorLayout.setVisibility(View.VISIBLE);
                }
                else if("Select X, Y, Z balls of different colours".equals(selected_option)) {
                    xColorLayout.setVisibility(View.VISIBLE);
                    yColorLayout.setVisibility(View.VISIBLE);
                    zColorLayout.setVisibility(View.VISIBLE);
                }

                    // Placed after the visibility changes, so the answer is cleared whichever
                    // branch ran, including a condition that matched none of them.
                    clearResults(SelectionFragment.this);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        // Only the single-group exactly condition uses this picker. The X row is needed only for
        // the three options that fix X members.
        additionalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selected_option = (String) additionalSpinner.getItemAtPosition(position);
                if("X always selected".equals(selected_option)||"X always not selected".equals(selected_option)||"X either always selected or always not selected".equals(selected_option)) {
                    xLayout.setVisibility(View.VISIBLE);
                } else {
                    xLayout.setVisibility(View.GONE);
                }
                // Clearing here means a result computed under another additional condition is not
                // left on screen.
                clearResults(SelectionFragment.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // These spinners have no layout-changing role, so their only listener clears the shown
        // answer when the user picks another item.
        addSpinnerWatcher(colors1Spinner);
        addSpinnerWatcher(colors2Spinner);
        addSpinnerWatcher(colors3Spinner);
        addSpinnerWatcher(valueSpinner);
        addSpinnerWatcher(suitSpinner);
        addSpinnerWatcher(ySpinner);
        addSpinnerWatcher(yValSpinner);
        addSpinnerWatcher(xValSpinner);
        addSpinnerWatcher(xSpinner);
        addSpinnerWatcher(zColorSpinner);
        addSpinnerWatcher(yColorSpinner);
        addSpinnerWatcher(xColorSpinner);



        // Every text input clears the answer and error marks on any change, so a result never
        // stays on screen for inputs that no longer produce it.
        addTextWatcher(zColorValueInput);
        addTextWatcher(yColorValueInput);
        addTextWatcher(xColorValueInput);
        addTextWatcher(yCardValueInput);
        addTextWatcher(xCardValueInput);
        addTextWatcher(yValueInput);
        addTextWatcher(xValueInput);
        addTextWatcher(teamInput);
        addTextWatcher(numberInput);
        addTextWatcher(number2Input);
        addTextWatcher(number1Input);
        addTextWatcher(color1Input);
        addTextWatcher(color2Input);
        addTextWatcher(color3Input);
        webView = selectionView.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(webView);
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are turned on because the page built in computeSolution loads
        // jQuery and jqMath scripts from the assets folder to render its math markup.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The calculate button first clears old output and errors, then runs computeSolution. That
        // either marks an input with an error, shows a short message, or loads the full solution
        // page.
        calc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Catches anything computeSolution throws and shows a generic message instead of
                // crashing. Examples are a NumberFormatException from parsing a spinner item, or
                // the IllegalArgumentException that factorial throws when combinations is asked
                // for more items than it has.
                try {
                    clearResults(SelectionFragment.this);
                    computeSolution();
                } catch (Exception exception) {
                    // The stack trace goes to the log; the user sees only the fixed text.
                    exception.printStackTrace();
                    webView.setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
                }
            }
        });
        // Reset clears every text input and its error and blanks the WebView. Each setText also
        // fires that field's text watcher, which calls clearResults again. Spinner selections are
        // left as they are.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                number1Input.setError(null);
                number1Input.setText("");
                number2Input.setError(null);
                number2Input.setText("");
                xValueInput.setError(null);
                xValueInput.setText("");
                yValueInput.setError(null);
                yValueInput.setText("");
                teamInput.setError(null);
                teamInput.setText("");
                numberInput.setError(null);
                numberInput.setText("");
                color1Input.setError(null);
                color1Input.setText("");
                color2Input.setError(null);
                color2Input.setText("");
                color3Input.setError(null);
                color3Input.setText("");
                xCardValueInput.setError(null);
                xCardValueInput.setText("");
                yCardValueInput.setError(null);
                yCardValueInput.setText("");
                xColorValueInput.setError(null);
                xColorValueInput.setText("");
                yColorValueInput.setError(null);
                yColorValueInput.setText("");
                zColorValueInput.setError(null);
                zColorValueInput.setText("");
                webView.loadDataWithBaseURL("file:///android_asset/","","text/html", "utf-8",null);
                webView.setVisibility(View.GONE);
            }
        });
        // The inflated view becomes the fragment's view; all fields bound above point into it.
        return selectionView;
    }

    /**
     * Lists the group sizes that satisfy "size condition requiredSize", kept between 1 and
     * totalMembersCount, in ascending order. > gives requiredSize+1 up to the total; >= starts at
     * requiredSize, or at 1 when it is 0; < counts down from requiredSize-1 to 1; <= counts down
     * from requiredSize to 1. The two downward cases skip sizes above the total. Example: required
     * 3 of 5 gives [3, 4, 5] with >= and [1, 2] with <. Any other condition string yields an empty
     * list.
     */
    public List<Integer> getSelectionSizes(int requiredSize,int totalMembersCount,String condition){
        ArrayList<Integer> sizesList = new ArrayList<>();
        int start,end;
        if(condition.equals(">")){
            start = requiredSize+1;
            end = totalMembersCount;
            for(int i=start;i<=end;i++){
                sizesList.add(i);
            }
        }
        if(condition.equals(">=")){
            // A requirement of 0 still starts at 1, so an empty group is never counted.
            start = requiredSize==0?1:requiredSize;
            end = totalMembersCount;
            for(int i=start;i<=end;i++){
                sizesList.add(i);
            }
        }
        if(condition.equals("<")){
            start = requiredSize-1;
            end = 1;
            for(int i=start;i>=end;i--){
                // Sizes above the total are skipped rather than clamped. Example: <= 7 with 5
                // members yields 5, 4, 3, 2, 1 before sorting.
                if(i<=totalMembersCount){
                    sizesList.add(i);
                }
            }
        }
        if(condition.equals("<=")){
            start = requiredSize;
            end = 1;
            for(int i=start;i>=end;i--){
                if(i<=totalMembersCount){
                    sizesList.add(i);
                }
            }
        }
        // The downward loops add sizes from high to low. Sorting makes every condition's list
        // ascending, which sets the order of the terms in computeSolution's summary and sum.
        Collections.sort(sizesList);
        return sizesList;
    }

    /**
     * Enumerates (first, second) member splits of a team of teamSize where the first-group count
     * meets a bound. With includeExtra it runs upward from requiredSize (at least); otherwise it
     * runs downward from requiredSize to 0 (at most). A split is kept only when the second count,
     * teamSize - i, lies in 0..teamGirlsCount. Example: bound 2, 4 boys, 3 girls, team 5: at least
     * gives (2,3), (3,2), (4,1); at most gives only (2,3), since (1,4) and (0,5) need more than 3
     * girls.
     */
    public final List<PointData> getFirstGroupPairs(int requiredSize,int teamBoysCount,int teamGirlsCount,int teamSize,boolean includeExtra){
        ArrayList<PointData> pairs = new ArrayList<>();
        int start,end;
        if(includeExtra){
            // At least 0 is treated as at least 1, so the first group always has a member in these
            // splits.
            start = requiredSize==0?1:requiredSize;
            end = teamBoysCount;
            for(int i=start;i<=end;i++){
                // The second group fills whatever the first leaves. Negative values, when i
                // exceeds the team, and values above the second group's size are both filtered
                // out.
                int j = teamSize - i;
                if(j>=0&&j<=teamGirlsCount){
                    PointData pointData = new PointData(i,j);
                    pairs.add(pointData);
                }
            }
        }
        else{
            start = requiredSize;
            end = 0;
            for(int i=start;i>=end;i--){
                // The at-most loop starts at requiredSize, which may exceed the group's size;
                // those values are skipped here.
                if(i<=teamBoysCount) {
                    int j = teamSize - i;
                    if (j >= 0 && j <= teamGirlsCount) {
                        PointData pointData = new PointData(i, j);
                        pairs.add(pointData);
                    }
                }
            }
        }

        return pairs;
    }

    /**
     * Mirror of getFirstGroupPairs with the roles swapped: j counts the second group, and i =
     * teamSize - j must fit 0..teamBoysCount. Pairs are still built as (first, second). Example:
     * at least 2 girls with 4 boys, 3 girls and team 4 gives (2,2) and (1,3).
     */
    public final List<PointData> getSecondGroupPairs(int requiredSize,int teamBoysCount,int teamGirlsCount,int teamSize,boolean includeExtra){
        ArrayList<PointData> pairs = new ArrayList<>();
        int start,end;
        if(includeExtra){
            start = requiredSize==0?1:requiredSize;
            end = teamGirlsCount;
            for(int j=start;j<=end;j++){
                int i = teamSize - j;
                if(i>=0&&i<=teamBoysCount){
                    PointData pointData = new PointData(i,j);
                    pairs.add(pointData);
                }
            }
        }
        else{
            // At most: j falls from requiredSize to 0, skipping values above the second group's
            // size.
            start = requiredSize;
            end = 0;
            for(int j=start;j>=end;j--){
                if(j<=teamGirlsCount) {
                    int i = teamSize - j;
                    if (i >= 0 && i <= teamBoysCount) {
                        PointData pointData = new PointData(i, j);
                        pairs.add(pointData);
                    }
                }
            }
        }
        return pairs;
    }

    /**
     * Finds splits with at least boysCount from the first group and at least girlsCount from the
     * second. Here boysCount and girlsCount are those minimums; the group sizes are teamBoysCount
     * and teamGirlsCount. It gathers the at-least candidates from both single-group generators,
     * keeps those meeting both minimums, and drops repeats. Example: minimums 1 and 1, 4 boys, 3
     * girls, team 4: the first list gives (1,3), (2,2), (3,1), (4,0). (4,0) fails the second
     * minimum, and the second list adds only repeats, leaving three splits.
     */
    public final List<PointData> getCombinedPairs(int boysCount,int girlsCount,int teamBoysCount, int teamGirlsCount, int teamSize, boolean includeExtra){
        ArrayList<PointData> firstList = new ArrayList<>();
        ArrayList<PointData> secondList = new ArrayList<>();
        ArrayList<PointData> combinedList = new ArrayList<>();
        // Both generators are called with the caller's includeExtra flag. computeSolution passes
        // true, so both lists are at-least lists.
        firstList.addAll(getFirstGroupPairs(boysCount,teamBoysCount,teamGirlsCount,teamSize,includeExtra));
        secondList.addAll(getSecondGroupPairs(girlsCount,teamBoysCount,teamGirlsCount,teamSize,includeExtra));
        // keeps each (x, y) pair only once
        TreeSet<String> doneSet = new TreeSet<>();
        // Pairs from the first list already meet the first minimum, and pairs from the second list
        // the second; testing both here keeps only pairs that meet both.
        for(PointData pointData:firstList){
            if(pointData.x>=boysCount&&pointData.y>=girlsCount&&!doneSet.contains(pointData.x+":"+pointData.y)) {
                combinedList.add(pointData);
                doneSet.add(pointData.x + ":" + pointData.y);
            }
        }
        // Second pass in the same way. The first list's order is kept ahead of any splits only the
        // second list produces.
        for(PointData pointData:secondList){
            if(pointData.x>=boysCount&&pointData.y>=girlsCount&&!doneSet.contains(pointData.x+":"+pointData.y)) {
                combinedList.add(pointData);
                doneSet.add(pointData.x + ":" + pointData.y);
            }
        }

        return combinedList;
    }

    /**
     * Computes n! / (k! (n - k)!) with exact BigInteger arithmetic, so the division leaves no
     * remainder. Example: C(5, 2) = 120 / (2 × 6) = 10. When k > n, n - k is negative and
     * factorial throws IllegalArgumentException. C(n, 0) and C(n, n) are 1 because 0! is 1.
     */
    public static BigInteger combinations(BigInteger totalNumber, BigInteger itemsCount) {
        return factorial(totalNumber).divide((factorial(itemsCount).multiply(factorial(totalNumber.subtract(itemsCount)))));
    }

    /**
     * Recursive n!, with recursion depth n. Both 0 and 1 end the recursion with 1, and a negative
     * argument throws with the number in the message.
     */
    public static BigInteger factorial(BigInteger number) {
        if (number.compareTo(BigInteger.ZERO) < 0)
            throw new IllegalArgumentException(AppUtils.newBuilderWith("Invalid Number for Factorial:").append(number.toString()).toString());
        if (BigInteger.ONE.equals(number))
            return BigInteger.ONE;
        else if (BigInteger.ZERO.equals(number))
            return BigInteger.ONE;
        else {
            return number.multiply(factorial(number.subtract(BigInteger.ONE)));
        }
    }
    /**
     * Counts choices of x black and y red cards as C(26, x) × C(26, y), since the two colours are
     * picked independently from 26 cards each. Example: x 2 and y 3 give 325 × 2600 = 845000. It
     * appends the question to questionText and one boxed step with the formula and result to
     * solutionSteps.
     */
    public final void solveBlackRed(int x, int y) {
        BigInteger total = new BigInteger("26");
        // Each count is wrapped as a BigInteger so it can go through combinations. computeSolution
        // has already limited both counts to 1..26.
        BigInteger k = new BigInteger(AppUtils.concatIntString(x,""));
        BigInteger s1 = combinations(total,k);
        k = new BigInteger(AppUtils.concatIntString(y,""));
        BigInteger s2 = combinations(total,k);
        // Stored in the shared field, where computeSolution picks it up for the Answer heading.
        result = s1.multiply(s2);
        AppUtils.appendReplaceIntString(y,"",AppUtils.replaceWithIntPrefix(x,"","<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways, we can select x_ Black cards and y_ Red Cards from a deck of 52 cards?</span></p>","x_"),"y_",questionText);
        solutionSteps.append("<p style=\"color: red;\">There are 26 Black cards and 26 Red Cards in a deck of 52 cards</p>");
        String pattern = "<p style=\"color: blue;border: thin solid black;\">We can select x_ Black cards and y_ Red Cards in = <span style=\"color: blue;\"><sup>26</sup>C<sub>x_</sub> × <sup>26</sup>C<sub>y_</sub> = z_ ways</span></p>";
        AppUtils.appendBigIntegerReplaced(result,AppUtils.replaceWithIntPrefix(y,"",AppUtils.replaceWithIntPrefix(x,"",pattern,"x_"),"y_"),"z_",solutionSteps);
    }
    /**
     * Counts hands of x cards holding exactly y1 cards of value1 and y2 of value2: C(4, y1) × C(4,
     * y2) × C(44, x - y1 - y2). Each value has four cards, and 44 cards are of neither value.
     * Example: x 5, y1 1, y2 2: 4 × 6 × C(44, 2) = 4 × 6 × 946 = 22704. computeSolution ensures
     * the two values differ and that 0 ≤ x - y1 - y2 ≤ 44.
     */
    public final void solveTwoValueCards(int x, int y1, int y2,String value1,String value2) {
        // y is the number of rest cards drawn from outside both values.
        int y=x-y1-y2;
        BigInteger total1 = new BigInteger("4");
        BigInteger k = new BigInteger(AppUtils.concatIntString(y1,""));
        BigInteger s1 = combinations(total1,k);
        k = new BigInteger(AppUtils.concatIntString(y2,""));
        BigInteger s2 = combinations(total1,k);
        BigInteger total2 = new BigInteger("44");
        k = new BigInteger(AppUtils.concatIntString(y,""));
        BigInteger s3 = combinations(total2,k);
        result = s1.multiply(s2).multiply(s3);
        // Value names are filled with String.replace after the numbers go through AppUtils, so a
        // value name cannot contain a numeric token that a later step would rewrite.
        String pattern = AppUtils.replaceWithIntPrefix(y2,"",AppUtils.replaceWithIntPrefix(y1,"",AppUtils.replaceWithIntPrefix(x,"","<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways, we can select x_ cards from a deck of 52 cards, where there are x1_ v1_ cards and x2_ v2_ cards?</span></p>","x_"),"x1_"),"x2_").replace("v1_",value1).replace("v2_",value2);
        questionText.append(pattern);
        solutionSteps.append("<p style=\"color: red;\">There are only four v1_ cards(one in each suit) and four v2_ cards(one in each suit) in the deck of 52 Cards</p>".replace("v1_",value1).replace("v2_",value2));
        pattern = AppUtils.replaceWithIntPrefix(y1,"","<p style=\"color: blue;\">We can select x1_ v1_ cards from 4 v1_ cards in = <span style=\"color: blue;\"><sup>4</sup>C<sub>x1_</sub> ways</span></p>","x1_").replace("v1_",value1);
        solutionSteps.append(pattern);
        pattern = AppUtils.replaceWithIntPrefix(y2,"","<p style=\"color: blue;\">We can select x2_ v2_ cards from 4 v2_ cards in = <span style=\"color: blue;\"><sup>4</sup>C<sub>x2_</sub> ways</span></p>","x2_").replace("v2_",value2);
        solutionSteps.append(pattern);
        // When the two value counts fill the hand, no rest cards are drawn. The factor C(44, 0) is
        // 1, and the shorter closing step below leaves it out.
        if (y > 0) {
            AppUtils.appendReplaceIntString(y,"","<p style=\"color: blue;\">We can select the rest r_ cards from remaining 44 cards in = <span style=\"color: blue;\"><sup>44</sup>C<sub>r_</sub> ways</span></p>","r_",solutionSteps);
            pattern = "<p style=\"color: blue;border: thin solid black;\">We can select x_ cards from a deck of 52 cards, where there are x1_ v1_ cards and x2_ v2_ cards in = <span style=\"color: blue;\"><sup>4</sup>C<sub>x1_</sub> × <sup>4</sup>C<sub>x2_</sub> × <sup>44</sup>C<sub>r_</sub>= z_ ways</span></p>";
            pattern = AppUtils.replaceWithIntPrefix(y,"",AppUtils.replaceWithIntPrefix(x,"",AppUtils.replaceWithIntPrefix(y2,"",AppUtils.replaceWithIntPrefix(y1,"",pattern,"x1_"),"x2_").replace("v1_",value1).replace("v2_",value2),"x_").replace("z_",result.toString()),"r_");
            solutionSteps.append(pattern);
        }
        else{
            pattern = AppUtils.replaceWithIntPrefix(x,"",AppUtils.replaceWithIntPrefix(y2,"",AppUtils.replaceWithIntPrefix(y1,"","<p style=\"color: blue;border: thin solid black;\">We can select x_ cards from a deck of 52 cards, where there are x1_ v1_ cards and x2_ v2_ cards in =<span style=\"color: blue;\"><sup>4</sup>C<sub>x1_</sub> × <sup>4</sup>C<sub>x2_</sub>= z_ ways</span></p>","x1_"),"x2_").replace("v1_",value1).replace("v2_",value2),"x_").replace("z_",result.toString());
            solutionSteps.append(pattern);
        }
    }
    /**
     * Same-colour hands: C(26, x) for one colour, doubled because red and black are alternatives.
     * Example: x 3 gives 2600 × 2 = 5200. computeSolution caps x at 26.
     */
    public final void solveSameColor(int x) {
        BigInteger total1 = new BigInteger("26");
        BigInteger k = new BigInteger(AppUtils.concatIntString(x,""));
        BigInteger s1 = combinations(total1,k);
        result = s1.multiply(new BigInteger("2"));
        AppUtils.appendReplaceIntString(x,"","<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways, we can select x_ cards from a deck of 52 cards, where they belong to the same Color?</span></p>","x_",questionText);
        AppUtils.appendReplaceIntString(x,"","<p style=\"color: red;\">There are 2 Colors->Red and Black. Each Color has 26 cards. We can select x_ cards from Red or Black</p>","x_",solutionSteps);
        AppUtils.appendReplaceIntString(x,"","<p style=\"color: blue;\">We can select x_ cards from one Color of 26 cards in = <span style=\"color: blue;\"><sup>26</sup>C<sub>x_</sub></span></p>","x_",solutionSteps);
        String pattern = "<p style=\"color: blue;border: thin solid black;\">As there are 2 Colors, We can select x_ cards from Red or Black in = <span style=\"color: blue;\">2 × <sup>26</sup>C<sub>x_</sub> = z_ ways</span></p>";
        AppUtils.appendBigIntegerReplaced(result,AppUtils.replaceWithIntPrefix(x,"",pattern,"x_"),"z_",solutionSteps);
    }
    /**
     * Same-suit hands: C(13, x) times the four suits. Example: x 2 gives 78 × 4 = 312.
     * computeSolution caps x at 13.
     */
    public final void solveSameSuit(int x) {
        BigInteger total1 = new BigInteger("13");
        BigInteger k = new BigInteger(AppUtils.concatIntString(x,""));
        BigInteger s1 = combinations(total1,k);
        result = s1.multiply(new BigInteger("4"));
        AppUtils.appendReplaceIntString(x,"","<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways, we can select x_ cards from a deck of 52 cards, where they belong to the same Suit?</span></p>","x_",questionText);
        AppUtils.appendReplaceIntString(x,"","<p style=\"color: red;\">There are 4 Suits->Heart,Spade,Diamond and Club. Each suit has 13 cards. We can select x_ cards from Heart or Spade or Diamond or Club</p>","x_",solutionSteps);
        AppUtils.appendReplaceIntString(x,"","<p style=\"color: blue;\">We can select x_ cards from one Suit of 13 cards in = <span style=\"color: blue;\"><sup>13</sup>C<sub>x_</sub></span></p>","x_",solutionSteps);
        String pattern = "<p style=\"color: blue;border: thin solid black;\">As there are 4 Suits, We can select x_ cards from Heart or Spade or Diamond or Club in = <span style=\"color: blue;\">4 × <sup>13</sup>C<sub>x_</sub> = z_ ways</span></p>";
        AppUtils.appendBigIntegerReplaced(result,AppUtils.replaceWithIntPrefix(x,"",pattern,"x_"),"z_",solutionSteps);
    }
    /**
     * Unrestricted course choice, C(total, x). Example: 5 courses choosing 2 gives 10.
     * computeSolution guarantees 1 ≤ x ≤ total ≤ 50.
     */
    public final void solveCourses(int total, int x) {
        // The question fills n_ through AppUtils and r_ with a plain String.replace.
        questionText.append(AppUtils.replaceWithIntPrefix(total,"","<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways a student can choose a programme of r_ number of courses if n_ number of courses are available?</span></p>","n_").replace("r_",""+x));
        BigInteger s1 = new BigInteger(AppUtils.concatIntString(total,""));
        BigInteger s2 = new BigInteger(AppUtils.concatIntString(x,""));
        result = combinations(s1,s2);
        AppUtils.appendBigIntegerReplaced(result,AppUtils.replaceWithIntPrefix(total,"",AppUtils.replaceWithIntPrefix(x,"","<p style=\"color: blue;border: thin solid black;\">The number of ways of selecting r_ courses out of n_ courses= <span style=\"color: blue;\"><sup>n_</sup>C<sub>r_</sub> = z_ ways</span></p>","r_"),"n_"),"z_",solutionSteps);
    }

    /**
     * With m mandatory courses already in the programme, only the remaining r - m are chosen from
     * the n - m optional ones: C(n - m, r - m). Example: 10 courses, 4 to choose, 1 mandatory
     * gives C(9, 3) = 84. computeSolution checks m ≤ r ≤ n, which keeps both differences
     * non-negative for m ≥ 0.
     */
    public final void solveMandatoryCourses(int totalCourses, int requiredCourses, int mandatoryCourses) {
        int availableCourses=totalCourses-mandatoryCourses;
        int requiredAvailableCourses=requiredCourses-mandatoryCourses;
        BigInteger s1 = new BigInteger(String.valueOf(availableCourses));
        BigInteger s2 = new BigInteger(String.valueOf(requiredAvailableCourses));
        result = combinations(s1,s2);
        String pattern;
        // One mandatory course uses the fixed 1 course wording; any other count takes the template
        // that inserts the number.
        if(mandatoryCourses==1) {
            AppUtils.appendReplaceIntString(requiredCourses, "", AppUtils.replaceWithIntPrefix(totalCourses, "", "<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways a student can choose a programme of r_ number of courses if n_ number of courses are available from which 1 course is mandatory?</span></p>", "n_"), "r_", questionText);
            pattern = AppUtils.replaceWithIntPrefix(availableCourses, "", AppUtils.replaceWithIntPrefix(requiredAvailableCourses, "", "<p style=\"color: blue;border: thin solid black;\">As 1 course is mandatory, we can select the rest r1_ courses from the remaining n1_ courses in <span style=\"color: blue;\"><sup>n1_</sup>C<sub>r1_</sub> = z_ ways</span></p>", "r1_"), "n1_");
        }
        else{
            AppUtils.appendReplaceIntString(mandatoryCourses, "", AppUtils.replaceWithIntPrefix(requiredCourses, "", AppUtils.replaceWithIntPrefix(totalCourses, "", "<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways a student can choose a programme of r_ number of courses if n_ number of courses are available from which x_ courses are mandatory?</span></p>", "n_"), "r_"), "x_", questionText);
            pattern = AppUtils.replaceWithIntPrefix(mandatoryCourses,"",AppUtils.replaceWithIntPrefix(availableCourses, "", AppUtils.replaceWithIntPrefix(requiredAvailableCourses, "", "<p style=\"color: blue;border: thin solid black;\">As x_ courses are mandatory, we can select the rest r1_ courses from the remaining n1_ courses in <span style=\"color: blue;\"><sup>n1_</sup>C<sub>r1_</sub> = z_ ways</span></p>", "r1_"), "n1_"),"x_");
        }
        // pattern is set on both branches, so the boxed step with the result is always appended.
        AppUtils.appendBigIntegerReplaced(result,pattern,"z_",solutionSteps);
    }

    /**
     * Attaches a watcher whose only effect is clearing results on each text change. Because
     * setText also reports a change, programmatic resets trigger it too.
     */
    public final void addTextWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                    clearResults(SelectionFragment.this);
            }
        });
    }
    /**
     * Sets the spinner's item-selected listener, replacing any earlier one, since a Spinner keeps
     * a single listener. It is used only for spinners that get no other listener in this class.
     */
    public final void addSpinnerWatcher(Spinner spinner) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    clearResults(SelectionFragment.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Counts teams that leave out the first-named group entirely, so all teamSize members come
     * from gCount: C(gCount, teamSize). computeSolution calls it with the groups swapped for the
     * No Girls and No Women cases. Example: 4 boys, 3 girls, team 2, no boys gives C(3, 2) = 3.
     * bCount appears only in the question text.
     */
    public final void solveWithoutGroup(int bCount, int gCount, int teamSize,String group1,String group2,String useCase) {
        BigInteger s1 = new BigInteger(AppUtils.concatIntString(gCount,""));
        BigInteger s2 = new BigInteger(AppUtils.concatIntString(teamSize,""));
        result = combinations(s1,s2);
        String pattern = AppUtils.replaceWithIntPrefix(gCount,"",AppUtils.replaceWithIntPrefix(bCount,"","<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways, we can build a u_ consisting of z_ members from x_ t1_ and y_ t2_ with no t1_ in the u_?</span></p>","x_"),"y_").replace("t1_",group1).replace("t2_",group2).replace("u_",useCase);
        AppUtils.appendReplaceIntString(teamSize,"",pattern,"z_",questionText);
        // The explanation states that the whole team comes from the second group, naming the team
        // size and that group's total.
        pattern = AppUtils.replaceWithIntPrefix(teamSize, "", AppUtils.replaceWithIntPrefix(gCount, "", "<p style=\"color: red;\">As there are no t1_ in the u_, We have to select z_ t2_ from y_ t2_ to form the u_.</p>".replace("t1_", group1).replace("t2_", group2).replace("u_", useCase), "y_"), "z_").replace("u_", useCase);
        solutionSteps.append(pattern);
        pattern = AppUtils.replaceWithIntPrefix(teamSize, "", AppUtils.replaceWithIntPrefix(gCount, "", "<p style=\"color: blue;border: thin solid black;\">We can select z_ t2_ from y_ t2_ in = <span style=\"color: blue;\"><sup>y_</sup>C<sub>z_</sub>= r_ ways</span></p>".replace("t2_", group2), "y_"), "z_");
        AppUtils.appendBigIntegerReplaced(result,pattern,"r_",solutionSteps);
    }

    /**
     * Maps the known plural names to singular, for wording when a count is 1. Any other text, such
     * as a two-group name, yields an empty string.
     */
    public final String singularGroupName(String group) {
        switch (group) {
            case "People":
                return "Person";
            case "Men":
                return "Man";
            case "Boys":
                return "Boy";
            case "Girls":
                return "Girl";
            case "Women":
                return "Woman";
            case "Children":
                return "Child";
        }
        return "";
    }
    /**
     * One group with no restriction: C(total, required). Example: 10 people choosing 3 gives 120.
     */
    public final void solveChooseGroup(int totalMembers, int requiredMembers,String group,String useCase) {
        BigInteger s1 = new BigInteger(AppUtils.concatIntString(totalMembers,""));
        BigInteger s2 = new BigInteger(AppUtils.concatIntString(requiredMembers,""));
        result = combinations(s1,s2);
        String pattern = AppUtils.replaceWithIntPrefix(requiredMembers,"",AppUtils.replaceWithIntPrefix(totalMembers,"","<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways, we can build a u_ of x1_ t_ from x_ t_?</span></p>","x_"),"x1_").replace("t_",group).replace("u_",useCase);
        questionText.append(pattern);
        pattern = AppUtils.replaceWithIntPrefix(requiredMembers,"",AppUtils.replaceWithIntPrefix( totalMembers, "","<p style=\"color: blue;border: thin solid black;\">We can build a u_ of x1_ t_ from x_ t_ in = <span style=\"color: blue;\"><sup>x_</sup>C<sub>x1_</sub>= z_ ways</span></p>","x_"),"x1_").replace("t_",group).replace("u_",useCase);
        AppUtils.appendBigIntegerReplaced(result,pattern,"z_",solutionSteps);
    }

    /**
     * Counts teams of y that must leave out a fixed set of z members. Those z are removed, so the
     * count is C(x - z, y). Example: 10 members, team 3, 2 excluded gives C(8, 3) = 56. It needs y
     * ≤ x - z, otherwise factorial receives a negative number and throws;
     * solveEitherAlwaysSelected checks this before calling. The count is both stored and returned
     * so that caller can add it to another count.
     */
    public final BigInteger solveNotAlwaysSelected(int x, int y, int z,String group,String useCase) {
        // p is the pool left after removing the z fixed members.
        int p=x-z;
        BigInteger s1 = new BigInteger(AppUtils.concatIntString(p,""));
        BigInteger s2 = new BigInteger(AppUtils.concatIntString(y,""));
        result = combinations(s1,s2);
        AppUtils.appendReplaceIntString(z,"",AppUtils.replaceWithIntPrefix(y,"",AppUtils.replaceWithIntPrefix(x,"","<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways, we can build a u_ of x1_ t_ from x_ t_, when x2_ t_ are not always selected?</span></p>","x_"),"x1_").replace("t_",group).replace("u_",useCase),"x2_",questionText);
        String pattern = AppUtils.replaceWithIntPrefix(y, "", AppUtils.replaceWithIntPrefix(p, "", AppUtils.replaceWithIntPrefix(z, "", "<p style=\"color: red;\">As x2_ t_ are not always selected, we have to select x1_ t_ from the remaining r_ t_</p>", "x2_"), "r_"), "x1_").replace("t_", group);
        solutionSteps.append(pattern);
        AppUtils.appendReplaceIntString(p,"",AppUtils.replaceWithIntPrefix(z,"",AppUtils.replaceWithIntPrefix(y,"", AppUtils.replaceWithIntPrefix(x,"","<p style=\"color: blue;border: thin solid black;\">We can build a u_ of x1_ t_ from x_ t_,when x2_ t_ are not always selected in = <span style=\"color: blue;\"><sup>r_</sup>C<sub>x1_</sub>= z_ ways</span></p>","x_"),"x1_").replace("t_",group).replace("u_",useCase).replace("z_",result.toString()),"x2_"),"r_",solutionSteps);
        return result;
    }

    /**
     * Counts teams of y that must include a fixed set of z. Only y - z places remain, and they are
     * filled from the x - z others: C(x - z, y - z). Example: 10 members, team 3, 2 fixed gives
     * C(8, 1) = 8. computeSolution checks z ≤ y, and with y ≤ x both differences stay
     * non-negative.
     */
    public final BigInteger solveAlwaysSelected(int x, int y, int z,String group,String useCase) {
        int p=x-z;
        int q=y-z;
        BigInteger s1 = new BigInteger(AppUtils.concatIntString(p,""));
        BigInteger s2 = new BigInteger(AppUtils.concatIntString(q,""));
        result = combinations(s1,s2);
        AppUtils.appendReplaceIntString(z,"",AppUtils.replaceWithIntPrefix(y,"",AppUtils.replaceWithIntPrefix(x,"","<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways, we can build a u_ of x1_ t_ from x_ t_, when x2_ t_ are always selected?</span></p>","x_"),"x1_").replace("t_",group).replace("u_",useCase),"x2_",questionText);
        String pattern = AppUtils.replaceWithIntPrefix(q, "", AppUtils.replaceWithIntPrefix(p, "", AppUtils.replaceWithIntPrefix(z, "", "<p style=\"color: red;\">As x2_ t_ are always selected, we have to select the rest s_ t_ from the remaining r_ t_</p>", "x2_"), "r_"), "s_").replace("t_", group);
        solutionSteps.append(pattern);
        AppUtils.appendReplaceIntString(q,"",AppUtils.replaceWithIntPrefix(p,"",AppUtils.replaceWithIntPrefix(z,"", AppUtils.replaceWithIntPrefix(y,"",AppUtils.replaceWithIntPrefix(x,"","<p style=\"color: blue;border: thin solid black;\">We can build a u_ of x1_ t_ from x_ t_,when x2_ t_ are always selected in = <span style=\"color: blue;\"><sup>r_</sup>C<sub>s_</sub>= z_ ways</span></p>","x_"),"x1_").replace("t_",group).replace("u_",useCase).replace("z_",result.toString()),"x2_"),"r_"),"s_",solutionSteps);
        return result;
    }

    /**
     * Adds the two separate cases, fixed members all in or all out: s1 from solveAlwaysSelected
     * plus s2 from solveNotAlwaysSelected. Both helpers append their own questions and steps under
     * numbered headings. Their question text is then discarded and replaced by one combined
     * question. Example: 10 members, team 3, 2 fixed gives 8 + 56 = 64.
     */
    public final void solveEitherAlwaysSelected(int x, int y, int z,String group,String useCase) {
        solutionSteps.append("<p style=\"color: red;\">Here there are the below two use cases.</p>");
        AppUtils.appendReplaceIntString(z,"","<p style=\"color: red;\">1. <span style=\"color: blue;\">x2_ t_ are always selected</span></p>".replace("t_",group),"x2_",solutionSteps);
        BigInteger s1 = solveAlwaysSelected(x, y, z,group,useCase);

        AppUtils.appendReplaceIntString(z, "", "<p style=\"color: red;\">2. <span style=\"color: blue;\">x2_ t_ are not always selected</span></p>".replace("t_", group), "x2_", solutionSteps);
        // If the team is larger than the members left after removing the fixed ones, no team
        // excludes them. Using zero avoids asking combinations for C(x - z, y) with y > x - z.
        // Example: 5 members, team 4, 2 fixed: 4 > 3, so s2 is 0.
        BigInteger s2 = y <= x - z ? solveNotAlwaysSelected(x, y, z,group,useCase) : BigInteger.ZERO;
        // Both helpers appended their own question; a fresh buffer keeps only the combined
        // question written next.
        questionText = new StringBuffer();
        AppUtils.appendReplaceIntString(z,"",AppUtils.replaceWithIntPrefix(y,"",AppUtils.replaceWithIntPrefix(x,"","<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways, we can build a u_ of x1_ t_ from x_ t_, when x2_ t_ are either always selected or always not selected?</span></p>","x_"),"x1_").replace("t_",group).replace("u_",useCase),"x2_",questionText);
        // Assigned after both helper calls, because each of them overwrote result with its own
        // count.
        result = s1.add(s2);
        AppUtils.appendReplaceIntString(z,"",AppUtils.replaceWithIntPrefix(y,"",AppUtils.replaceWithIntPrefix(x,"","<p style=\"color: blue;border: thin solid black;\">Therefore, We can build a u_ of x1_ t_ from x_ t_, when x2_ t_ are either always selected or always not selected in = <span style=\"color: blue;\">s1_ + s2_= z_ ways</span></p>","x_"),"x1_").replace("t_",group).replace("u_",useCase).replace("z_",result.toString()).replace("s1_",s1.toString()).replace("s2_",s2.toString()),"x2_",solutionSteps);

    }

    /**
     * One ball of each of three colours: C(x1,1) × C(x2,1) × C(x3,1), which equals x1 × x2 × x3.
     * Example: 3, 4 and 5 balls give 60.
     */
    public final void solveThreeDistinctColors(int x1, int x2, int x3,String c1,String c2,String c3) {
        BigInteger s1 = combinations(new BigInteger(AppUtils.concatIntString(x1,"")),new BigInteger("1"));
        BigInteger s2 = combinations(new BigInteger(AppUtils.concatIntString(x2,"")),new BigInteger("1"));
        BigInteger s3 = combinations(new BigInteger(AppUtils.concatIntString(x3,"")),new BigInteger("1"));
        result = (s1.multiply(s2)).multiply(s3);
        AppUtils.appendReplaceString(c2, "", AppUtils.replaceWithIntPrefix(x2, "", AppUtils.replaceWithPrefix(c3,"",AppUtils.replaceWithIntPrefix(x3,"",AppUtils.replaceWithPrefix(c1,"",AppUtils.replaceWithIntPrefix(x1,"","<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways, we can select 3 different colored balls from c1_ t1_ colored balls, c2_ t2_ colored balls and c3_ t3_ colored balls?</span></p>","c1_"),"t1_"),"c3_"),"t3_"),"c2_"),"t2_",questionText);
        String pattern = AppUtils.replaceWithIntPrefix(x1, "", "<p style=\"color: red;\">We can select 1 t1_ ball in = <span style=\"color: blue;\"><sup>c1_</sup>C<sub>1</sub>= z_ ways</span></p>", "c1_").replace("t1_", c1);
        AppUtils.appendBigIntegerReplaced(s1,pattern,"z_",solutionSteps);
        pattern = AppUtils.replaceWithIntPrefix(x2, "", "<p style=\"color: red;\">We can select 1 t2_ ball in = <span style=\"color: blue;\"><sup>c2_</sup>C<sub>1</sub>= z_ ways</span></p>", "c2_").replace("t2_", c2);
        AppUtils.appendBigIntegerReplaced(s2,pattern,"z_",solutionSteps);
        pattern = AppUtils.replaceWithIntPrefix(x3, "", "<p style=\"color: red;\">We can select 1 t3_ ball in = <span style=\"color: blue;\"><sup>c3_</sup>C<sub>1</sub>= z_ ways</span></p>", "c3_").replace("t3_", c3);
        AppUtils.appendBigIntegerReplaced(s3,pattern,"z_",solutionSteps);
        // The product line fills z_, s1_ and s2_ with String.replace, and s3_ through AppUtils
        // with s3.
        pattern = "<p style=\"color: blue;border: thin solid black;\">So,total number of ways to select 3 different colored balls = s1_ × s2_ × s3_ = z_</p>".replace("z_",result.toString()).replace("s1_",s1.toString()).replace("s2_",s2.toString());
        AppUtils.appendBigIntegerReplaced(s3,pattern,"s3_",solutionSteps);
    }

    /**
     * Two balls of different colours. With two colours this is x1 × x2. With three it sums the
     * three colour pairs, x1x2 + x2x3 + x3x1, since the two balls can come from any pair. Example:
     * 3, 4 and 5 balls give 12 + 20 + 15 = 47.
     */
    public final void solveTwoDistinctColors(int x1, int x2,int x3, String colorsSelected,String c1,String c2,String c3) {
        String pattern;
        BigInteger s1,s2;
        BigInteger s3;
        BigInteger s12,s13,s23;
        // colorsSelected is the colour-count spinner text; anything other than 2 takes the
        // three-colour branch, which uses x3.
        if(colorsSelected.equals("2")) {
             s1 = combinations(new BigInteger(AppUtils.concatIntString(x1, "")), new BigInteger("1"));
             s2 = combinations(new BigInteger(AppUtils.concatIntString(x2, "")), new BigInteger("1"));
            result = s1.multiply(s2);
            AppUtils.appendReplaceString(c2, "", AppUtils.replaceWithIntPrefix(x2, "", AppUtils.replaceWithPrefix(c1,"",AppUtils.replaceWithIntPrefix(x1,"","<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways, we can select 2 different colored balls from c1_ t1_ colored balls and c2_ t2_ colored balls?</span></p>","c1_"),"t1_"),"c2_"),"t2_",questionText);
            pattern = AppUtils.replaceWithPrefix(c1,"",AppUtils.replaceWithIntPrefix(x1, "", "<p style=\"color: red;\">We can select 1 t1_ colored ball out of c1_ t1_ colored balls in = <span style=\"color: blue;\"><sup>c1_</sup>C<sub>1</sub> = z_ ways</span></p>", "c1_"), "t1_");
            AppUtils.appendBigIntegerReplaced(s1,pattern,"z_",solutionSteps);
            pattern = AppUtils.replaceWithPrefix(c2,"",AppUtils.replaceWithIntPrefix(x2, "", "<p style=\"color: red;\">We can select 1 t2_ colored ball out of c2_ t2_ colored balls in = <span style=\"color: blue;\"><sup>c2_</sup>C<sub>1</sub> = z_ ways</span></p>", "c2_"), "t2_");
            AppUtils.appendBigIntegerReplaced(s2,pattern,"z_",solutionSteps);
            pattern = "<p style=\"color: blue;border: thin solid black;\">So,total number of ways to select 2 different colored balls = s1_ × s2_ = z_</p>".replace("z_",result.toString()).replace("s1_",s1.toString());
            solutionSteps.append(pattern.replace("s2_",s2.toString()));
        }
        else{
             s1 = combinations(new BigInteger(AppUtils.concatIntString(x1, "")), new BigInteger("1"));
             s2 = combinations(new BigInteger(AppUtils.concatIntString(x2, "")), new BigInteger("1"));
             s3 = combinations(new BigInteger(AppUtils.concatIntString(x3, "")), new BigInteger("1"));
             s12 = s1.multiply(s2);
             s23 = s2.multiply(s3);
             s13 = s3.multiply(s1);
            result = (s12.add(s23)).add(s13);
            AppUtils.appendReplaceString(c2, "", AppUtils.replaceWithIntPrefix(x2, "", AppUtils.replaceWithPrefix(c3,"",AppUtils.replaceWithIntPrefix(x3,"",AppUtils.replaceWithPrefix(c1,"",AppUtils.replaceWithIntPrefix(x1,"","<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways, we can select 2 different colored balls from c1_ t1_ colored balls, c2_ t2_ colored balls and c3_ t3_ colored balls?</span></p>","c1_"),"t1_"),"c3_"),"t3_"),"c2_"),"t2_",questionText);
            // Lists the three colour pairs once, before the per-pair products are shown.
            pattern = "<p style=\"color: red;\">We can select <span style=\"color: blue;\">(1 t1_ ball and 1 t2_ ball) or (1 t2_ ball and 1 t3_ ball) or (1 t3_ ball and 1 t1_ ball)</span></p>".replace( "t2_" ,c2).replace("t1_", c1).replace("t3_",c3);
            solutionSteps.append(pattern);
            pattern = AppUtils.replaceWithIntPrefix(x2,"",AppUtils.replaceWithIntPrefix(x1, "", "<p style=\"color: red;\">We can select 1 t1_ ball and 1 t2_ ball in = <span style=\"color: blue;\"><sup>c1_</sup>C<sub>1</sub> × <sup>c2_</sup>C<sub>1</sub>= z_ ways</span></p>", "c1_"), "c2_").replace( "t2_" ,c2).replace("t1_", c1);
            AppUtils.appendBigIntegerReplaced(s12,pattern,"z_",solutionSteps);
            pattern = AppUtils.replaceWithIntPrefix(x3,"",AppUtils.replaceWithIntPrefix(x2, "", "<p style=\"color: red;\">We can select 1 t2_ ball and 1 t3_ ball in = <span style=\"color: blue;\"><sup>c2_</sup>C<sub>1</sub> × <sup>c3_</sup>C<sub>1</sub>= z_ ways</span></p>", "c2_"), "c3_").replace( "t2_" ,c2).replace("t3_", c3);
            AppUtils.appendBigIntegerReplaced(s23,pattern,"z_",solutionSteps);
            pattern = AppUtils.replaceWithIntPrefix(x3,"",AppUtils.replaceWithIntPrefix(x1, "", "<p style=\"color: red;\">We can select 1 t3_ ball and 1 t1_ ball in = <span style=\"color: blue;\"><sup>c3_</sup>C<sub>1</sub> × <sup>c1_</sup>C<sub>1</sub>= z_ ways</span></p>", "c1_"), "c3_").replace( "t3_" ,c3).replace("t1_", c1);
            AppUtils.appendBigIntegerReplaced(s13,pattern,"z_",solutionSteps);
            pattern = "<p style=\"color: blue;border: thin solid black;\">So,total number of ways to select 2 different colored balls = s12_ + s23_ + s31_ = z_</p>".replace("z_",result.toString()).replace("s12_",s12.toString()).replace("s23_",s23.toString());
            solutionSteps.append(pattern.replace("s31_",s13.toString()));
        }
    }
    /**
     * Chooses the plural name for counts above 1 and the singular for 0 or 1, for split lines such
     * as 1 Boy and 3 Girls.
     */
    public final String groupLabel(String type,int x){
        if(x>1){
            return type;
        }
        else{
            return singularGroupName(type);
        }
    }

    /**
     * Ways to take x balls all of one colour: the sum over colours of C(count, x). Colours with
     * fewer than x balls are left out instead of evaluating an impossible term. Example: 5, 3 and
     * 4 balls with x 4 give C(5,4) + C(4,4) = 5 + 1 = 6, and the step reads 5 + 1. If no colour
     * has x balls, result is 0 and a no-combinations message replaces the total line.
     */
    public final void solveSameColorBalls(int x1, int x2, int x3, String selectedColorCount, String c1, String c2, String c3, int x) {
        // sb gathers the terms that were computed, joined by +, for the final line.
        StringBuffer sb = new StringBuffer();
        BigInteger s1;
        BigInteger s2;
        // Starts at zero and also serves as the zero term for a skipped colour, since s1 and s2
        // take its value before the third block can change it.
        BigInteger s3 = BigInteger.ZERO;
        String pattern;
        // The question lists three colours only in three-colour mode; otherwise the two-colour
        // wording is used.
        if (selectedColorCount.equals("3")) {
            AppUtils.appendReplaceIntString(x, "", AppUtils.replaceWithPrefix(c2, "", AppUtils.replaceWithIntPrefix(x2, "", AppUtils.replaceWithPrefix(c3, "", AppUtils.replaceWithIntPrefix(x3, "", AppUtils.replaceWithPrefix(c1, "", AppUtils.replaceWithIntPrefix(x1, "", "<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways, we can select x_ same colored balls from c1_ t1_ colored balls, c2_ t2_ colored balls and c3_ t3_ colored balls?</span></p>", "c1_"), "t1_"), "c3_"), "t3_"), "c2_"), "t2_"), "x_", questionText);
        }
        else{
            AppUtils.appendReplaceIntString(x, "", AppUtils.replaceWithPrefix(c2, "", AppUtils.replaceWithIntPrefix(x2, "", AppUtils.replaceWithPrefix(c1, "", AppUtils.replaceWithIntPrefix(x1, "", "<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways, we can select x_ same colored balls from c1_ t1_ colored balls and c2_ t2_ colored balls?</span></p>", "c1_"), "t1_"), "c2_"), "t2_"), "x_", questionText);
        }
        // count records whether a term has already been written, so the separator goes only
        // between terms.
        int count;
        if (x1 >= x) {
            s1 = combinations(new BigInteger(AppUtils.concatIntString(x1, "")), new BigInteger(AppUtils.concatIntString(x, "")));
            AppUtils.appendReplaceIntString(x, "", AppUtils.replaceWithIntPrefix(x1, "", "<p style=\"color: red;\">We can select x_ t1_ balls in = <span style=\"color: blue;\"><sup>c1_</sup>C<sub>x_</sub>= z_ ways</span></p>", "c1_").replace("t1_", c1).replace("z_", s1.toString()), "x_", solutionSteps);
            sb.append(s1.toString());
            count = 1;
        }
        else{
            count = 0;
            s1 = s3;
        }
        if (x2 >= x) {
            if(count>0)
                sb.append(" + ");
            s2 = combinations(new BigInteger(AppUtils.concatIntString(x2, "")), new BigInteger(AppUtils.concatIntString(x, "")));
            AppUtils.appendReplaceIntString(x, "", AppUtils.replaceWithIntPrefix(x2, "", "<p style=\"color: red;\">We can select x_ t2_ balls in = <span style=\"color: blue;\"><sup>c2_</sup>C<sub>x_</sub>= z_ ways</span></p>", "c2_").replace("t2_", c2).replace("z_", s2.toString()), "x_", solutionSteps);
            sb.append(s2.toString());
            count++;
        }
        else{
            s2 = s3;
        }
        // The third colour counts only in three-colour mode; otherwise s3 stays zero and adds
        // nothing.
        if (selectedColorCount.equals("3")&&x3 >= x) {
            if(count>0)
                sb.append(" + ");
            s3 = combinations(new BigInteger(AppUtils.concatIntString(x3, "")), new BigInteger(AppUtils.concatIntString(x, "")));
            AppUtils.appendReplaceIntString(x, "", AppUtils.replaceWithIntPrefix(x3, "", "<p style=\"color: red;\">We can select x_ t3_ balls in = <span style=\"color: blue;\"><sup>c3_</sup>C<sub>x_</sub>= z_ ways</span></p>", "c3_").replace("t3_", c3).replace("z_", s3.toString()), "x_", solutionSteps);
            sb.append(s3.toString());
        }
        // Summing after the three blocks gives the total, with skipped colours contributing zero.
        result = s1.add(s2).add(s3);
        // A zero total means no colour had enough balls, so the message states there are no
        // combinations instead of showing an empty sum.
        if (result.compareTo(BigInteger.ZERO) > 0) {
            pattern = "<p style=\"color: blue;border: thin solid black;\">So,total number of ways to select x_ same colored balls = s_ = z_</p>".replace("z_", result.toString()).replace("s_", sb.toString());
        }
        else{
            pattern = "<p style=\"color: red;\">We do not have any combinations for selecting x_ same colored balls</p>";
        }
        AppUtils.appendReplaceIntString(x, "", pattern, "x_", solutionSteps);

    }

    /**
     * Runs one calculation from the current inputs. It resets the shared buffers and result,
     * branches on the use case and then on the condition, and validates each needed input in turn.
     * At the first problem it returns, leaving an error on that field or a short WebView message.
     * Valid input goes to a solve method or an inline loop; after the branches it appends the
     * answer and steps and loads the full page.
     */
    public final void computeSolution() {
        // Fresh buffers each run: solve methods only append, so reusing the old ones would stack
        // earlier solutions.
        this.solutionSteps = new StringBuffer();
        this.questionText = new StringBuffer();
        result = BigInteger.ZERO;
        String useCase = useCaseSpinner.getSelectedItem().toString();
        String condition;
        // The conditions spinner can have no selection when its list is empty, as for Words. An
        // empty string then matches no condition branch.
        if (conditionsSpinner.getSelectedItem() != null) {
            condition = conditionsSpinner.getSelectedItem().toString();
        } else {
            condition = "";
        }
        // Every use case except Team and Committee is handled here; those two go to the group
        // logic in the else branch.
        if (!useCase.equals("Team") && !useCase.equals("Committee")) {
            if (useCase.equals("Cards")) {
                // AppUtils.getTrimmedText reads the field, and an empty result asks for input
                // before any parsing.
                String cardsText = AppUtils.getTrimmedText(number1Input);
                if (cardsText.isEmpty()) {
                    number1Input.setError("Enter number of cards to be selected");
                    return;
                }
                int cardsCount;
                try {
                    cardsCount = Integer.parseInt(cardsText);
                } catch (Exception exception) {
                    number1Input.setError("Enter valid value");
                    return;
                }
                // 1 to 52 is the range for any card hand. The condition branches below narrow it
                // to the size of the card set they draw from.
                if (cardsCount <= 0) {
                    number1Input.setError("Enter value greater than zero");
                    return;
                }
                if (cardsCount > 52) {
                    number1Input.setError("Can't be more than 52");
                    return;
                }
                if (condition.equals("No Restrictions")) {
                    solveAllCards(cardsCount);
                } else if (condition.equals("All belong to same suit")) {
                    // A suit has 13 cards, a colour 26, the face cards 12 and each value 4; these
                    // sizes give the caps in the following branches.
                    if (cardsCount > 13) {
                        number1Input.setError("Can't be more than 13");
                        return;
                    }
                    solveSameSuit(cardsCount);
                } else if (condition.equals("All belong to same color")) {
                    if (cardsCount > 26) {
                        number1Input.setError("Can't be more than 26");
                        return;
                    }
                    solveSameColor(cardsCount);
                } else if (condition.equals("All Red")) {
                    if (cardsCount > 26) {
                        number1Input.setError("Can't be more than 26");
                        return;
                    }
                    solveAllRed(cardsCount);
                } else if (condition.equals("All Black")) {
                    if (cardsCount > 26) {
                        number1Input.setError("Can't be more than 26");
                        return;
                    }
                    solveAllBlack(cardsCount);
                } else if (condition.equals("All belong to particular suit")) {
                    if (cardsCount > 13) {
                        number1Input.setError("Can't be more than 13");
                        return;
                    }
                    // The suit comes from suitSpinner and is used only as a name in the text; the
                    // count is C(13, N) for any suit.
                    solveAllOfSuit(cardsCount, suitSpinner.getSelectedItem().toString());
                } else if (condition.equals("All face cards")) {
                    if (cardsCount > 12) {
                        number1Input.setError("Can't be more than 12");
                        return;
                    }
                    solveAllFace(cardsCount);
                } else if (condition.equals("All Particular Value Card")) {
                    if (cardsCount > 4) {
                        number1Input.setError("Can't be more than 4");
                        return;
                    }
                    solveAllOfValue(cardsCount, valueSpinner.getSelectedItem().toString());
                } else if (condition.equals("X number of particular Value Card")) {
                    // For this condition the X count comes from xSpinner and the value from
                    // xValSpinner, not from a text input.
                    String countText = xSpinner.getSelectedItem().toString();
                    String cardValue = xValSpinner.getSelectedItem().toString();
                    int valueCount = Integer.parseInt(countText);
                    // The hand must hold the required value cards, and its other cards must fit in
                    // the 48 cards of other values. Example: 2 aces in a hand of 51 leaves 49
                    // others, more than 48, so the error reports 50 as the maximum.
                    if (valueCount > cardsCount) {
                        number1Input.setError("Can't be less than " + valueCount + " for the selected condition");
                        return;
                    }
                    if (cardsCount - valueCount > 48) {
                        StringBuilder builder = AppUtils.newBuilderWith("Can't be more than ");
                        valueCount += 48;
                        number1Input.setError(builder.append(valueCount).append(" for the selected condition").toString());
                        return;
                    }
                    solveSpecificValueCards(cardsCount, Integer.parseInt(countText), cardValue);
                } else if (condition.equals("X Value1 Y Value2")) {
                    String xCountText = xSpinner.getSelectedItem().toString();
                    String xCardValue = xValSpinner.getSelectedItem().toString();
                    String yCountText = ySpinner.getSelectedItem().toString();
                    String yCardValue = yValSpinner.getSelectedItem().toString();
                    // The same value for X and Y would count cards of one value twice, so it is
                    // rejected with a WebView message.
                    if (xCardValue.equals(yCardValue)) {
                        webView.loadDataWithBaseURL("file:///android_asset/", "select different cards for X and Y",
                                "text/html", "utf-8", null);
                        webView.setVisibility(View.VISIBLE);
                        return;
                    }
                    int xCount = Integer.parseInt(xCountText);
                    // Same limits as above with 44 cards outside both values: X + Y must not
                    // exceed the hand, and the rest must not exceed 44.
                    int valueCardsCount = Integer.parseInt(yCountText) + xCount;
                    if (valueCardsCount > cardsCount) {
                        number1Input.setError("Can't be less than " + valueCardsCount + " for the selected condition");
                        return;
                    }
                    if (cardsCount - valueCardsCount > 44) {
                        StringBuilder builder = AppUtils.newBuilderWith("Can't be more than ");
                        valueCardsCount += 44;
                        number1Input.setError(builder.append(valueCardsCount).append(" for the selected condition").toString());
                        return;
                    }
                    solveTwoValueCards(cardsCount, Integer.parseInt(xCountText), Integer.parseInt(yCountText), xCardValue, yCardValue);
                } else if (condition.equals("X Black Y Red Cards")) {
                    // The black and red counts are read from the two card inputs without trimming.
                    // Each is checked to 1..26, and together they must equal the hand size N.
                    String blackText = xCardValueInput.getText().toString();
                    String redText = yCardValueInput.getText().toString();
                    if (blackText.isEmpty()) {
                        xCardValueInput.setError("Enter value for X");
                        return;
                    }
                    int blackCount;
                    try {
                        blackCount = Integer.parseInt(blackText);
                    } catch (Exception exception) {
                        xCardValueInput.setError("Enter valid value");
                        return;
                    }
                    if (blackCount <= 0) {
                        xCardValueInput.setError("Enter value greater than zero");
                        return;
                    }
                    if (blackCount > 26) {
                        xCardValueInput.setError("Can't be more than 26");
                        return;
                    }
                    if (redText.isEmpty()) {
                        yCardValueInput.setError("Enter value for Y");
                        return;
                    }
                    int redCount;
                    try {
                        redCount = Integer.parseInt(redText);
                    } catch (Exception exception) {
                        yCardValueInput.setError("Enter valid value");
                        return;
                    }
                    if (redCount <= 0) {
                        yCardValueInput.setError("Enter value greater than zero");
                        return;
                    }
                    if (redCount > 26) {
                        yCardValueInput.setError("Can't be more than 26");
                        return;
                    }
                    // Example: N 5 with X 2 and Y 2 fails because 4 ≠ 5; the error is shown on the
                    // X field.
                    if (blackCount + redCount != cardsCount) {
                        AppUtils.setErrorWithNumber("X + Y is not equal to ", cardsCount, xCardValueInput);
                        return;
                    }
                    solveBlackRed(blackCount, redCount);
                }
            } else if (useCase.equals("Coloured Balls")) {
                // colors keeps the chosen colour names for membership checks, and ballCounts maps
                // each name to its ball count for the X, Y and Z conditions.
                ArrayList<String> colors = new ArrayList<>();
                HashMap<String, Integer> ballCounts = new HashMap<>();
                String color1 = colors1Spinner.getSelectedItem().toString();
                String color2 = colors2Spinner.getSelectedItem().toString();
                colors.add(color1);
                colors.add(color2);
                // The text 3 turns on the third colour; any other item is handled as two colours.
                String colorsCount = colorsCountSpinner.getSelectedItem().toString();
                String count1Text = AppUtils.getTrimmedText(color1Input);
                if (count1Text.isEmpty()) {
                    color1Input.setError("Enter number of balls");
                    return;
                }
                int count1;
                try {
                    count1 = Integer.parseInt(count1Text);
                } catch (Exception exception) {
                    color1Input.setError("Enter valid value");
                    return;
                }
                if (count1 <= 0) {
                    color1Input.setError("Enter value greater than zero");
                    return;
                }
                // Each colour's count is capped at 50.
                if (count1 > 50) {
                    color1Input.setError("More than 50 not allowed");
                    return;
                }
                ballCounts.put(color1, count1);
                String count2Text = AppUtils.getTrimmedText(color2Input);
                if (count2Text.isEmpty()) {
                    color2Input.setError("Enter number of balls");
                    return;
                }
                int count2;
                try {
                    count2 = Integer.parseInt(count2Text);
                } catch (Exception exception) {
                    color2Input.setError("Enter valid value");
                    return;
                }
                if (count2 <= 0) {
                    color2Input.setError("Enter value greater than zero");
                    return;
                }
                if (count2 > 50) {
                    color2Input.setError("More than 50 not allowed");
                    return;
                }
                // Checked after both counts and before the second is stored, because with equal
                // names the map would hold only one entry.
                if (color1.equals(color2)) {
                    webView.setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL("file:///android_asset/", "select different colours", "text/html", "utf-8",
                            null);
                    return;
                }
                ballCounts.put(color2, count2);
                String color3;
                int count3;
                if (colorsCount.equals("3")) {
                    color3 = colors3Spinner.getSelectedItem().toString();
                    colors.add(color3);
                    String count3Text = AppUtils.getTrimmedText(color3Input);
                    if (count3Text.isEmpty()) {
                        color3Input.setError("Enter number of balls");
                        return;
                    }
                    try {
                        count3 = Integer.parseInt(count3Text);
                    } catch (Exception exception) {
                        color3Input.setError("Enter valid value");
                        return;
                    }
                    if (count3 <= 0) {
                        color3Input.setError("Enter value greater than zero");
                        return;
                    }
                    if (count3 > 50) {
                        color3Input.setError("More than 50 not allowed");
                        return;
                    }
                    // The third colour must differ from both others, for the same map-key reason
                    // as above.
                    if (color2.equals(color3) || color1.equals(color3)) {
                        webView.setVisibility(View.VISIBLE);
                        webView.loadDataWithBaseURL("file:///android_asset/", "select different colours", "text/html",
                                "utf-8", null);
                        return;
                    }
                    ballCounts.put(color3, count3);
                } else {
                    // In two-colour mode the third colour is an empty name with zero balls, so
                    // sums that include count3 are unchanged.
                    color3 = "";
                    count3 = 0;
                }
                // The distinct-colour conditions need no extra input; the counts and names go
                // straight to the solvers.
                if (condition.equals("Select 2 different colored balls")) {
                    solveTwoDistinctColors(count1, count2, count3, colorsCount, color1, color2, color3);
                } else if (condition.equals("Select 3 different colored balls")) {
                    solveThreeDistinctColors(count1, count2, count3, color1, color2, color3);
                } else if (condition.equals("Select X balls of same color")) {
                    // Same-colour selection needs only X ≥ 1. solveSameColorBalls itself skips
                    // colours that have fewer than X balls.
                    String xText = AppUtils.getTrimmedText(xValueInput);
                    if (xText.isEmpty()) {
                        xValueInput.setError("Enter valid value");
                        return;
                    }
                    int x;
                    try {
                        x = Integer.parseInt(xText);
                    } catch (Exception exception) {
                        xValueInput.setError("Enter valid value");
                        return;
                    }
                    if (x <= 0) {
                        xValueInput.setError("Enter value greater than zero");
                        return;
                    }
                    solveSameColorBalls(count1, count2, count3, colorsCount, color1, color2, color3, x);
                } else if (condition.equals("Select X balls of any color")) {
                    String xText = AppUtils.getTrimmedText(xValueInput);
                    if (xText.isEmpty()) {
                        xValueInput.setError("Enter valid value");
                        return;
                    }
                    int x;
                    try {
                        x = Integer.parseInt(xText);
                    } catch (Exception exception) {
                        xValueInput.setError("Enter valid value");
                        return;
                    }
                    if (x <= 0) {
                        xValueInput.setError("Enter value greater than zero");
                        return;
                    }
                    // Any-colour selection draws from the pooled balls, so X may not exceed the
                    // combined total; count3 is zero with two colours.
                    int totalBalls = count1 + count2 + count3;
                    if (x > totalBalls) {
                        AppUtils.setErrorWithNumber("Can't be greater than ", totalBalls, xValueInput);
                        return;
                    }
                    solveAnyColorBalls(count1, count2, count3, colorsCount, color1, color2, color3, x);
                } else if (condition.equals("Select X, Y, Z balls of different colours")) {
                    String xText = AppUtils.getTrimmedText(xColorValueInput);
                    String xColor = xColorSpinner.getSelectedItem().toString();
                    String yText = AppUtils.getTrimmedText(yColorValueInput);
                    String yColor = yColorSpinner.getSelectedItem().toString();
                    String zText = AppUtils.getTrimmedText(zColorValueInput);
                    String zColor = zColorSpinner.getSelectedItem().toString();
                    // Each of the X, Y and Z colours must be one of the chosen ball colours, and
                    // all three must differ, so the map lookups below find an entry.
                    if (!colors.contains(xColor) || !colors.contains(yColor) || !colors.contains(zColor) || xColor.equals(yColor)
                            || xColor.equals(zColor) || zColor.equals(yColor)) {
                        webView.setVisibility(View.VISIBLE);
                        webView.loadDataWithBaseURL("file:///android_asset/", "select valid colors for X and Y", "text/html",
                                "utf-8", null);
                        return;
                    }
                    if (xText.isEmpty()) {
                        xColorValueInput.setError("Enter valid value");
                        return;
                    }
                    int x;
                    try {
                        x = Integer.parseInt(xText);
                    } catch (Exception exception) {
                        xColorValueInput.setError("Enter valid value");
                        return;
                    }
                    if (x <= 0) {
                        xColorValueInput.setError("Enter value greater than zero");
                        return;
                    }
                    if (yText.isEmpty()) {
                        yColorValueInput.setError("Enter valid value");
                        return;
                    }
                    int y;
                    try {
                        y = Integer.parseInt(yText);
                    } catch (Exception exception) {
                        yColorValueInput.setError("Enter valid value");
                        return;
                    }
                    if (y <= 0) {
                        yColorValueInput.setError("Enter value greater than zero");
                        return;
                    }
                    if (zText.isEmpty()) {
                        zColorValueInput.setError("Enter valid value");
                        return;
                    }
                    int z;
                    try {
                        z = Integer.parseInt(zText);
                    } catch (Exception exception) {
                        zColorValueInput.setError("Enter valid value");
                        return;
                    }
                    if (z <= 0) {
                        zColorValueInput.setError("Enter value greater than zero");
                        return;
                    }
                    // The lookups succeed because the membership check above ran first; unboxing a
                    // missing entry would throw.
                    int xAvailable = ballCounts.get(xColor);
                    int yAvailable = ballCounts.get(yColor);
                    int zAvailable = ballCounts.get(zColor);
                    if (x > xAvailable) {
                        AppUtils.setErrorWithNumber("Can't be greater than ", xAvailable, xColorValueInput);
                        return;
                    }
                    if (y > yAvailable) {
                        AppUtils.setErrorWithNumber("Can't be greater than ", yAvailable, yColorValueInput);
                        return;
                    }
                    if (z > zAvailable) {
                        AppUtils.setErrorWithNumber("Can't be greater than ", zAvailable, zColorValueInput);
                        return;
                    }
                    solveThreeColorBalls(xAvailable, xColor, yAvailable, yColor, zAvailable, zColor, x, y, z);
                } else if (condition.equals("Select X and Y balls of Two Colors")) {
                    // Two-colour version of the branch above: both colours must be among the
                    // chosen ones and differ, and each count must fit its colour's total.
                    String xText = AppUtils.getTrimmedText(xColorValueInput);
                    String xColor = xColorSpinner.getSelectedItem().toString();
                    String yText = AppUtils.getTrimmedText(yColorValueInput);
                    String yColor = yColorSpinner.getSelectedItem().toString();
                    if (!colors.contains(xColor) || !colors.contains(yColor) || xColor.equals(yColor)) {
                        webView.setVisibility(View.VISIBLE);
                        webView.loadDataWithBaseURL("file:///android_asset/", "select valid colors for X and Y", "text/html",
                                "utf-8", null);
                        return;
                    }
                    if (xText.isEmpty()) {
                        xColorValueInput.setError("Enter valid value");
                        return;
                    }
                    int x;
                    try {
                        x = Integer.parseInt(xText);
                    } catch (Exception exception) {
                        xColorValueInput.setError("Enter valid value");
                        return;
                    }
                    if (x <= 0) {
                        xColorValueInput.setError("Enter value greater than zero");
                        return;
                    }
                    if (yText.isEmpty()) {
                        yColorValueInput.setError("Enter valid value");
                        return;
                    }
                    int y;
                    try {
                        y = Integer.parseInt(yText);
                    } catch (Exception exception) {
                        yColorValueInput.setError("Enter valid value");
                        return;
                    }
                    if (y <= 0) {
                        yColorValueInput.setError("Enter value greater than zero");
                        return;
                    }
                    int xAvailable = ballCounts.get(xColor);
                    int yAvailable = ballCounts.get(yColor);
                    if (x > xAvailable) {
                        AppUtils.setErrorWithNumber("Can't be greater than ", xAvailable, xColorValueInput);
                        return;
                    }
                    if (y > yAvailable) {
                        AppUtils.setErrorWithNumber("Can't be greater than ", yAvailable, yColorValueInput);
                        return;
                    }
                    solveTwoColorBalls(xAvailable, xColor, yAvailable, yColor, x, y);
                } else if (condition.equals("Select X balls of")) {
                    // A single colour and count. Only xColorValueInput and xColorSpinner are read,
                    // and the colour is resolved to its ball count below.
                    String xText = AppUtils.getTrimmedText(xColorValueInput);
                    String xColor = xColorSpinner.getSelectedItem().toString();
                    if (xText.isEmpty()) {
                        xColorValueInput.setError("Enter valid value");
                        return;
                    }
                    int x;
                    try {
                        x = Integer.parseInt(xText);
                    } catch (Exception exception) {
                        xColorValueInput.setError("Enter valid value");
                        return;
                    }
                    if (x <= 0) {
                        xColorValueInput.setError("Enter value greater than zero");
                        return;
                    }
                    // after these checks count3 holds the number of balls of the chosen colour (0 if none)
                    if (!xColor.equals(color1)) {
                        if (xColor.equals(color2)) {
                            count1 = count2;
                        } else {
                            count1 = 0;
                        }
                    }
                    // Example with Red 5, Blue 3, Green 4 in three-colour mode: picking Blue
                    // copies 3 into count1 and then into count3. Picking Green sets count1 to 0,
                    // every test here is false, and count3 keeps 4. A colour not among the chosen
                    // ones ends with count3 at 0.
                    if (!colorsCount.equals("3") || count1 != 0 || !xColor.equals(color3)) {
                        count3 = count1;
                    }
                    // A zero count means the picked colour is not one of the chosen ball colours,
                    // so a message is shown instead of a result.
                    if (count3 == 0) {
                        webView.setVisibility(View.VISIBLE);
                        webView.loadDataWithBaseURL("file:///android_asset/", "select valid color of X", "text/html",
                                "utf-8", null);
                        return;
                    }
                    // X must not exceed the balls of that colour.
                    if (x > count3) {
                        AppUtils.setErrorWithNumber("Can't be greater than ", count3, xColorValueInput);
                        return;
                    }
                    solveSelectBalls(count3, x, xColor);
                }
            } else if (useCase.equals("Words")) {
                // Words: 1 to 5 vowels chosen from the five English vowels, and 1 to 21 consonants
                // from 21.
                String vowelsText = AppUtils.getTrimmedText(number1Input);
                if (vowelsText.isEmpty()) {
                    number1Input.setError("Enter number of vowels");
                    return;
                }
                int vowels;
                try {
                    vowels = Integer.parseInt(vowelsText);
                } catch (Exception exception) {
                    number1Input.setError("Enter valid value");
                    return;
                }
                if (vowels > 5 || vowels <= 0) {
                    number1Input.setError("Enter value between [1,5]");
                    return;
                }
                String consonantsText = AppUtils.getTrimmedText(number2Input);
                if (consonantsText.isEmpty()) {
                    number2Input.setError("Enter number of consonants");
                    return;
                }
                int consonants;
                try {
                    consonants = Integer.parseInt(consonantsText);
                } catch (Exception exception) {
                    number2Input.setError("Enter valid value");
                    return;
                }
                if (consonants > 21 || consonants <= 0) {
                    number2Input.setError("Enter value between [1,21]");
                    return;
                }
                solveWords(vowels, consonants);
            } else if (useCase.equals("Courses/Subjects")) {
                // Courses: the available count is 1..50, the chosen count 1..available, and for
                // the restricted option the mandatory count must not exceed the chosen count.
                String availableText = AppUtils.getTrimmedText(number1Input);
                if (availableText.isEmpty()) {
                    number1Input.setError("Enter number of available courses");
                    return;
                }
                int availableCourses;
                try {
                    availableCourses = Integer.parseInt(availableText);
                } catch (Exception exception) {
                    number1Input.setError("Enter valid value");
                    return;
                }
                if (availableCourses <= 0) {
                    number1Input.setError("Enter value greater than zero");
                    return;
                }
                if (availableCourses > 50) {
                    number1Input.setError("More than 50 not allowed");
                    return;
                }
                String chosenText = AppUtils.getTrimmedText(number2Input);
                if (chosenText.isEmpty()) {
                    number2Input.setError("Enter number of courses to be chosen");
                    return;
                }
                int chosenCourses;
                try {
                    chosenCourses = Integer.parseInt(chosenText);
                } catch (Exception exception) {
                    number2Input.setError("Enter valid value");
                    return;
                }
                if (chosenCourses <= 0) {
                    number2Input.setError("Enter value greater than zero");
                    return;
                }
                if (chosenCourses > availableCourses) {
                    number2Input.setError("Can't be greater than available courses");
                    return;
                }
                // Any condition other than No Restrictions is handled as mandatory courses read
                // from xValueInput.
                if (condition.equals("No Restrictions")) {
                    solveCourses(availableCourses, chosenCourses);
                } else {
                    String mandatoryText = AppUtils.getTrimmedText(xValueInput);
                    if (mandatoryText.isEmpty()) {
                        xValueInput.setError("Enter valid value");
                        return;
                    }
                    int mandatoryCourses;
                    try {
                        mandatoryCourses = Integer.parseInt(mandatoryText);
                    } catch (Exception exception) {
                        xValueInput.setError("Enter valid value");
                        return;
                    }
                    if (mandatoryCourses > chosenCourses) {
                        xValueInput.setError("Can't be greater than chosen courses");
                        return;
                    }
                    solveMandatoryCourses(availableCourses, chosenCourses, mandatoryCourses);
                }
            }
        } else {
            // Team or Committee. One-group types take a total and a required count; two-group
            // types such as Boys-Girls take two group sizes and a team size.
            String groupType = groupTypeSpinner.getSelectedItem().toString();
            if (peopleGroups.contains(groupType)) {
                String totalText = AppUtils.getTrimmedText(number1Input);
                // The additional condition is read up front, though only the exactly branch uses
                // it.
                String additionalCondition = additionalSpinner.getSelectedItem().toString();
                if (totalText.isEmpty()) {
                    number1Input.setError("Enter number of " + groupType);
                    return;
                }
                int totalMembers;
                try {
                    totalMembers = Integer.parseInt(totalText);
                } catch (Exception exception) {
                    number1Input.setError("Enter valid value");
                    return;
                }
                if (totalMembers <= 0) {
                    number1Input.setError("Enter value greater than zero");
                    return;
                }
                // Totals are capped at 50 members.
                if (totalMembers > 50) {
                    number1Input.setError("More than 50 not allowed");
                    return;
                }
                String requiredText = AppUtils.getTrimmedText(numberInput);
                if (requiredText.isEmpty()) {
                    numberInput.setError("Enter number of " + groupType);
                    return;
                }
                int requiredMembers;
                try {
                    requiredMembers = Integer.parseInt(requiredText);
                } catch (Exception exception) {
                    numberInput.setError("Enter valid value");
                    return;
                }
                if (requiredMembers <= 0) {
                    numberInput.setError("Enter value greater than zero");
                    return;
                }
                // The required count may not exceed the total; the error shows the total.
                if (requiredMembers > totalMembers) {
                    AppUtils.setErrorWithNumber("Can't be greater than ", totalMembers, numberInput);
                    return;
                }
                // exactly means precisely requiredMembers people. The other conditions become a
                // size relation handled by getSelectionSizes.
                if (condition.equals("exactly")) {
                    if (additionalCondition.equals("No Restrictions")) {
                        solveChooseGroup(totalMembers, requiredMembers, groupType, useCase);
                    } else if (additionalCondition.equals("X always selected") || additionalCondition.equals("X always not selected")
                            || additionalCondition.equals("X either always selected or always not selected")) {
                        int fixedMembers;
                        try {
                            // Parsing an empty or non-numeric X throws here, and the catch turns
                            // that into an error on the X field.
                            fixedMembers = Integer.parseInt(xValueInput.getText().toString());
                        } catch (Exception exception) {
                            xValueInput.setError("Enter valid value");
                            return;
                        }
                        if (fixedMembers <= 0) {
                            xValueInput.setError("Enter value greater than zero");
                            return;
                        }
                        // Fixed members cannot outnumber the team being formed.
                        if (fixedMembers > requiredMembers) {
                            AppUtils.setErrorWithNumber("Can't be greater than ", requiredMembers, xValueInput);
                            return;
                        }
                        if (additionalCondition.equals("X always selected")) {
                            solveAlwaysSelected(totalMembers, requiredMembers, fixedMembers, groupType, useCase);
                        } else if (additionalCondition.equals("X always not selected")) {
                            solveNotAlwaysSelected(totalMembers, requiredMembers, fixedMembers, groupType, useCase);
                        } else if (additionalCondition.equals("X either always selected or always not selected")) {
                            solveEitherAlwaysSelected(totalMembers, requiredMembers, fixedMembers, groupType, useCase);
                        }
                    }
                } else {
                    // The condition text itself, such as >=, is inserted into the question between
                    // the group name and the required count.
                    this.questionText.append(AppUtils.replaceWithIntPrefix(requiredMembers, "",
                            AppUtils.replaceWithIntPrefix(totalMembers, "",
                            "<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways, we can build a u_ from x_ t_ where t_ c_ x1_ ?</span></p>",
                            "x_"), "x1_").replace("t_", groupType).replace("u_", useCase).replace("c_", condition));
                    // Example: 5 members with >= 3 give sizes 3, 4, 5 and C(5,3) + C(5,4) + C(5,5)
                    // = 10 + 5 + 1 = 16.
                    List<Integer> sizes = getSelectionSizes(requiredMembers, totalMembers, condition);
                    // summaryBuffer lists the sizes, as in 3 Boys or 4 Boys; stepsBuffer holds one
                    // line per size; totalBuffer holds the sum. They are assembled after the loop.
                    StringBuffer summaryBuffer = new StringBuffer();
                    StringBuffer stepsBuffer = new StringBuffer();
                    StringBuffer totalBuffer = new StringBuffer();
                    summaryBuffer.append("<p style=\"color: blue;\">");
                    totalBuffer.append("<p style=\"color: blue;border: thin solid black;\"> So, Total Number of Selections = ");
                    summaryBuffer.append("Here, We can select ");
                    int index = 0;
                    for (Integer size : sizes) {
                        int selectedCount = size;
                        // Each size adds C(total, size) to result, which computeSolution set to
                        // zero at the start.
                        BigInteger ways = combinations(new BigInteger(AppUtils.concatIntString(totalMembers, "")),
                                new BigInteger(AppUtils.concatIntString(selectedCount, "")));
                        result = result.add(ways);
                        stepsBuffer.append("<p style=\"color: red;\">");
                        if (index > 0) {
                            summaryBuffer.append(" or ");
                        }
                        summaryBuffer.append(selectedCount);
                        String label;
                        // Sizes are ascending, so a size of 1 can only come first; the + separator
                        // is therefore needed only in the plural branch.
                        if (selectedCount > 1) {
                            if (index > 0) {
                                totalBuffer.append("+");
                            }
                            stepsBuffer.append(AppUtils.replaceWithIntPrefix(totalMembers, "",
                                    AppUtils.replaceWithIntPrefix(selectedCount, "", "Number of ways to select x1_ t_ from x_ t_", "x1_"),
                                    "x_").replace("t_", groupType));
                            label = " t_".replace("t_", groupType);
                        } else {
                            // For one member the wording uses the singular name, for example
                            // select 1 Boy from 5 Boys.
                            String singularName = singularGroupName(groupType);
                            stepsBuffer.append(AppUtils.replaceWithIntPrefix(totalMembers, "",
                                    "Number of ways to select 1 t_ from x_ t1_".replace("t_", singularName), "x_")
                                    .replace("t1_", groupType));
                            label = " t_".replace("t_", singularName);
                        }
                        summaryBuffer.append(label);
                        totalBuffer.append(ways.toString());
                        index++;
                        stepsBuffer.append("<span style=\"color: blue;\">");
                        stepsBuffer.append(AppUtils.replaceWithIntPrefix(totalMembers, "",
                                "= <sup>x_</sup>C<sub>x1_</sub> = z_".replace("x1_", "" + selectedCount), "x_")
                                .replace("z_", ways.toString()));
                        stepsBuffer.append("</span>");
                        stepsBuffer.append("</p>");
                    }
                    summaryBuffer.append("</p>");
                    // The sum line is closed with the total. It is appended only when there is
                    // more than one size, since a single size's step already shows the answer.
                    AppUtils.appendBigIntegerReplaced(result, " = z_</p>", "z_", totalBuffer);
                    this.solutionSteps.append(summaryBuffer.toString());
                    this.solutionSteps.append(stepsBuffer.toString());
                    if (sizes.size() > 1) {
                        this.solutionSteps.append(totalBuffer.toString());
                    }
                }
            } else {
                // The group type is split at the dash into the first and second group names; for
                // example Men-Women gives Men and Women. It must contain a dash for groups[1] to
                // exist.
                String[] groups = groupType.split("-");
                String firstGroup = groups[0];
                String secondGroup = groups[1];
                String firstText = AppUtils.getTrimmedText(number1Input);
                if (firstText.isEmpty()) {
                    number1Input.setError("Enter number of " + firstGroup);
                    return;
                }
                int firstCount;
                try {
                    firstCount = Integer.parseInt(firstText);
                } catch (Exception exception) {
                    number1Input.setError("Enter valid value");
                    return;
                }
                if (firstCount <= 0) {
                    number1Input.setError("Enter value greater than 0");
                    return;
                }
                if (firstCount > 50) {
                    number1Input.setError("More than 50 not allowed");
                    return;
                }
                String secondText = AppUtils.getTrimmedText(number2Input);
                if (secondText.isEmpty()) {
                    number2Input.setError("Enter number of " + secondGroup);
                    return;
                }
                int secondCount;
                try {
                    secondCount = Integer.parseInt(secondText);
                } catch (Exception exception) {
                    number2Input.setError("Enter valid value");
                    return;
                }
                if (secondCount <= 0) {
                    number2Input.setError("Enter value greater than 0");
                    return;
                }
                if (secondCount > 50) {
                    number2Input.setError("More than 50 not allowed");
                    return;
                }
                String sizeText = AppUtils.getTrimmedText(teamInput);
                if (sizeText.isEmpty()) {
                    teamInput.setError("Enter " + useCase + " size");
                    return;
                }
                int teamSize;
                try {
                    teamSize = Integer.parseInt(sizeText);
                } catch (Exception exception) {
                    teamInput.setError("Enter valid value");
                    return;
                }
                if (teamSize <= 0) {
                    teamInput.setError("Enter value greater than 0");
                    return;
                }
                // The team cannot exceed everyone available; the conditions below add their own
                // tighter checks.
                int membersCount = firstCount + secondCount;
                if (teamSize > membersCount) {
                    AppUtils.setErrorWithNumber("Can't be greater than ", membersCount, teamInput);
                    return;
                }
                // Excluding the first group leaves only the second to fill the team, so the team
                // must fit in secondCount. The next if starts a separate chain whose conditions
                // differ from these two, so nothing else runs for them.
                if (condition.equals("No Men") || condition.equals("No Boys")) {
                    if (teamSize > secondCount) {
                        teamInput.setError("Can't be greater than " + secondCount + " for " + condition + " use case");
                        return;
                    }
                    solveWithoutGroup(firstCount, secondCount, teamSize, firstGroup, secondGroup, useCase);
                }
                if (condition.equals("No Girls") || condition.equals("No Women")) {
                    if (teamSize > firstCount) {
                        teamInput.setError("Can't be greater than " + firstCount + " for " + condition + " use case");
                        return;
                    }
                    // Arguments are swapped so solveWithoutGroup counts C(firstCount, teamSize)
                    // with the second group left out.
                    solveWithoutGroup(secondCount, firstCount, teamSize, secondGroup, firstGroup, useCase);
                } else if (condition.equals("X Boys Y Girls") || condition.equals("X Men Y Women")) {
                    // Exact split: X from the first group and Y from the second, each at least 1
                    // and at most its group size, with X + Y equal to the team size. Example: 4
                    // boys, 3 girls, team 3, X 2 and Y 1 give C(4,2) × C(3,1) = 18.
                    String xText = xValueInput.getText().toString();
                    String yText = yValueInput.getText().toString();
                    if (xText.isEmpty()) {
                        xValueInput.setError("Enter value for X");
                        return;
                    }
                    int x;
                    try {
                        x = Integer.parseInt(xText);
                    } catch (Exception exception) {
                        xValueInput.setError("Enter valid value");
                        return;
                    }
                    if (x <= 0) {
                        xValueInput.setError("Enter value greater than zero");
                        return;
                    }
                    if (x > firstCount) {
                        AppUtils.setErrorWithNumber("Can't be greater than ", firstCount, xValueInput);
                        return;
                    }
                    if (yText.isEmpty()) {
                        yValueInput.setError("Enter value for Y");
                        return;
                    }
                    int y;
                    try {
                        y = Integer.parseInt(yText);
                    } catch (Exception exception) {
                        yValueInput.setError("Enter valid value");
                        return;
                    }
                    if (y <= 0) {
                        yValueInput.setError("Enter value greater than zero");
                        return;
                    }
                    if (y > secondCount) {
                        AppUtils.setErrorWithNumber("Can't be greater than ", secondCount, yValueInput);
                        return;
                    }
                    if (x + y != teamSize) {
                        xValueInput.setError("X + Y is not equal to team size");
                        return;
                    }
                    // A single split needs no summing, so solveMixedGroups writes the question,
                    // steps and result directly.
                    solveMixedGroups(firstCount, secondCount, teamSize, firstGroup, secondGroup, useCase, x, y);
                } else if (condition.equals("At-least X Boys and At-least Y Girls")
                        || condition.equals("At-least X Men and At-least Y Women")) {
                    // At least X and at least Y: the same input checks as the exact form, but
                    // without the X + Y rule, since the team may exceed both minimums.
                    String xText = xValueInput.getText().toString();
                    String yText = yValueInput.getText().toString();
                    if (xText.isEmpty()) {
                        xValueInput.setError("Enter value for X");
                        return;
                    }
                    int x;
                    try {
                        x = Integer.parseInt(xText);
                    } catch (Exception exception) {
                        xValueInput.setError("Enter valid value");
                        return;
                    }
                    if (x <= 0) {
                        xValueInput.setError("Enter value greater than zero");
                        return;
                    }
                    if (x > firstCount) {
                        AppUtils.setErrorWithNumber("Can't be greater than ", firstCount, xValueInput);
                        return;
                    }
                    if (yText.isEmpty()) {
                        yValueInput.setError("Enter value for Y");
                        return;
                    }
                    int y;
                    try {
                        y = Integer.parseInt(yText);
                    } catch (Exception exception) {
                        yValueInput.setError("Enter valid value");
                        return;
                    }
                    if (y <= 0) {
                        yValueInput.setError("Enter value greater than zero");
                        return;
                    }
                    if (y > secondCount) {
                        AppUtils.setErrorWithNumber("Can't be greater than ", secondCount, yValueInput);
                        return;
                    }
                    // Example: 4 boys, 3 girls, team 4, at least 1 of each gives splits (1,3),
                    // (2,2), (3,1) and 4 + 18 + 12 = 34 teams.
                    List<PointData> pairs = getCombinedPairs(x, y, firstCount, secondCount, teamSize, true);
                    if (pairs.isEmpty()) {
                        webView.loadDataWithBaseURL("file:///android_asset/",
                                "The specified condition is not valid.", "text/html", "utf-8", null);
                        webView.setVisibility(View.VISIBLE);
                    }
                    StringBuffer totalBuffer = new StringBuffer();
                    ArrayList<BigInteger> waysList = new ArrayList<>();
                    this.solutionSteps.append("<p style=\"color: red;\">We can build the u_ in the below ways</p>"
                            .replace("u_", useCase));
                    this.solutionSteps.append("<ul style=\"color: blue;\">");
                    // The first pass lists every split as a bullet; the second pass adds a heading
                    // for each split followed by its worked calculation.
                    for (PointData pair : pairs) {
                        int pairFirst = pair.getX();
                        int pairSecond = pair.getY();
                        AppUtils.appendReplaceIntString(pairSecond, "",
                                AppUtils.replaceWithIntPrefix(pairFirst, "",
                                "<li>x_ t1_ and y_ t2_</li>".replace("t1_", groupLabel(firstGroup, pairFirst))
                                .replace("t2_", groupLabel(secondGroup, pairSecond)), "x_"), "y_", this.solutionSteps);
                    }
                    this.solutionSteps.append("</ul>");
                    for (PointData pair : pairs) {
                        int pairFirst = pair.getX();
                        int pairSecond = pair.getY();
                        AppUtils.appendReplaceIntString(pairSecond, "",
                                AppUtils.replaceWithIntPrefix(pairFirst, "",
                                "<p style=\"color: red;\"><b><u>u_ with x_ t1_ and y_ t2_</u></b></p>"
                                .replace("u_", useCase).replace("t1_", groupLabel(firstGroup, pairFirst)).replace("t2_", groupLabel(secondGroup, pairSecond)), "x_"),
                                "y_", this.solutionSteps);
                        // solveMixedGroups appends a question to questionText and steps to
                        // solutionSteps and returns the count; the counts are kept so they can be
                        // summed afterwards.
                        waysList.add(solveMixedGroups(firstCount, secondCount, teamSize, firstGroup, secondGroup, useCase, pairFirst, pairSecond));
                    }
                    // result is reset because each solveMixedGroups call overwrote it with one
                    // split's count.
                    result = BigInteger.ZERO;
                    int index = 0;
                    for (BigInteger ways : waysList) {
                        if (index > 0) {
                            totalBuffer.append(" + ");
                        }
                        result = result.add(ways);
                        totalBuffer.append(ways.toString());
                        index++;
                    }
                    // Discards the per-split questions the helper appended, keeping only the
                    // overall question built next.
                    this.questionText = new StringBuffer();
                    StringBuffer description = new StringBuffer()
                            .append(AppUtils.replaceWithIntPrefix(y, "",
                            AppUtils.replaceWithIntPrefix(x, "", "at-least x_ t1_ and y_ t2_", "x_").replace("t1_", firstGroup),
                            "y_").replace("t2_", secondGroup));
                    AppUtils.appendReplaceIntString(teamSize, "",
                            AppUtils.replaceWithIntPrefix(secondCount, "",
                            AppUtils.replaceWithIntPrefix(firstCount, "",
                            "<p style=\"color: red;\">Question: <span style=\"color: blue;\"> How many ways, we can build a u_ consisting of z_ members having desc_ from the available x_ t1_ and y_ t2_? </span></p>",
                            "x_"), "y_").replace("t1_", firstGroup).replace("desc_", description.toString())
                            .replace("t2_", secondGroup).replace("u_", useCase), "z_", this.questionText);
                    // The total line shows every split's count joined by + and then the sum.
                    String totalPattern = "<p style=\"color: blue;border: thin solid black;\"> Total Number of selections = t_ = z_"
                            .replace("t_", totalBuffer.toString());
                    AppUtils.appendBigIntegerReplaced(result, totalPattern, "z_", this.solutionSteps);
                } else if (condition.equals("At-least X Men") || condition.equals("At-most X Men")
                        || condition.equals("At-least X Boys") || condition.equals("At-most X Boys")) {
                    // At least or at most X of the first group only: the second group takes
                    // whatever the split leaves.
                    String xText = xValueInput.getText().toString();
                    if (xText.isEmpty()) {
                        xValueInput.setError("Enter value for X");
                        return;
                    }
                    int x;
                    try {
                        x = Integer.parseInt(xText);
                    } catch (Exception exception) {
                        xValueInput.setError("Enter valid value");
                        return;
                    }
                    if (x <= 0) {
                        xValueInput.setError("Enter value greater than zero");
                        return;
                    }
                    if (x > firstCount) {
                        AppUtils.setErrorWithNumber("Can't be greater than ", firstCount, xValueInput);
                        return;
                    }
                    // The at-least flag comes from the condition text, so at-least conditions
                    // count upward from X and at-most ones downward. Example: at most 2 boys with
                    // 4 boys, 3 girls, team 4 gives splits (2,2) and (1,3), so 18 + 4 = 22.
                    List<PointData> pairs = getFirstGroupPairs(x, firstCount, secondCount, teamSize,
                            condition.contains("At-least"));
                    if (pairs.isEmpty()) {
                        webView.loadDataWithBaseURL("file:///android_asset/",
                                "The specified condition is not valid.", "text/html", "utf-8", null);
                        webView.setVisibility(View.VISIBLE);
                    }
                    StringBuffer totalBuffer = new StringBuffer();
                    ArrayList<BigInteger> waysList = new ArrayList<>();
                    this.solutionSteps.append("<p style=\"color: red;\">We can build the u_ in the below ways</p>"
                            .replace("u_", useCase));
                    this.solutionSteps.append("<ul style=\"color: blue;\">");
                    for (PointData pair : pairs) {
                        int pairFirst = pair.getX();
                        int pairSecond = pair.getY();
                        AppUtils.appendReplaceIntString(pairSecond, "",
                                AppUtils.replaceWithIntPrefix(pairFirst, "",
                                "<li>x_ t1_ and y_ t2_</li>".replace("t1_", groupLabel(firstGroup, pairFirst))
                                .replace("t2_", groupLabel(secondGroup, pairSecond)), "x_"), "y_", this.solutionSteps);
                    }
                    this.solutionSteps.append("</ul>");
                    for (PointData pair : pairs) {
                        int pairFirst = pair.getX();
                        int pairSecond = pair.getY();
                        AppUtils.appendReplaceIntString(pairSecond, "",
                                AppUtils.replaceWithIntPrefix(pairFirst, "",
                                "<p style=\"color: red;\"><b><u>u_ with x_ t1_ and y_ t2_</u></b></p>"
                                .replace("u_", useCase).replace("t1_", groupLabel(firstGroup, pairFirst)).replace("t2_", groupLabel(secondGroup, pairSecond)),
                                "x_"), "y_", this.solutionSteps);
                        // Same per-split calculation as in the two-minimum branch; its counts are
                        // summed below.
                        waysList.add(solveMixedGroups(firstCount, secondCount, teamSize, firstGroup, secondGroup, useCase, pairFirst, pairSecond));
                    }
                    result = BigInteger.ZERO;
                    int index = 0;
                    for (BigInteger ways : waysList) {
                        if (index > 0) {
                            totalBuffer.append(" + ");
                        }
                        result = result.add(ways);
                        totalBuffer.append(ways.toString());
                        index++;
                    }
                    this.questionText = new StringBuffer();
                    String descriptionPattern;
                    // Only the two at-least names get the at-least wording; the at-most names fall
                    // to the other.
                    if (!condition.equals("At-least X Men") && !condition.equals("At-least X Boys")) {
                        descriptionPattern = "at-most x_ t_";
                    } else {
                        descriptionPattern = "at-least x_ t_";
                    }
                    StringBuffer description = new StringBuffer().append(AppUtils.replaceWithIntPrefix(x, "", descriptionPattern, "x_")
                            .replace("t_", firstGroup));
                    AppUtils.appendReplaceIntString(teamSize, "",
                            AppUtils.replaceWithIntPrefix(secondCount, "",
                            AppUtils.replaceWithIntPrefix(firstCount, "",
                            "<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways, we can build a u_ consisting of z_ members having desc_ from the available x_ t1_ and y_ t2_?</span></p>",
                            "x_"), "y_").replace("t1_", firstGroup).replace("desc_", description.toString())
                            .replace("t2_", secondGroup).replace("u_", useCase), "z_", this.questionText);
                    String totalPattern = "<p style=\"color: blue;border: thin solid black;\"> Total Number of selections = t_ = z_"
                            .replace("t_", totalBuffer.toString());
                    AppUtils.appendBigIntegerReplaced(result, totalPattern, "z_", this.solutionSteps);
                } else if (condition.equals("At-least Y Girls") || condition.equals("At-most Y Girls")
                        || condition.equals("At-least Y Women") || condition.equals("At-most Y Women")) {
                    // Second-group version: Y is checked against the second group's size.
                    String yText = yValueInput.getText().toString();
                    if (yText.isEmpty()) {
                        yValueInput.setError("Enter value for Y");
                        return;
                    }
                    int y;
                    try {
                        y = Integer.parseInt(yText);
                    } catch (Exception exception) {
                        yValueInput.setError("Enter valid value");
                        return;
                    }
                    if (y <= 0) {
                        yValueInput.setError("Enter value greater than zero");
                        return;
                    }
                    if (y > secondCount) {
                        AppUtils.setErrorWithNumber("Can't be greater than ", secondCount, yValueInput);
                        return;
                    }
                    // Same flow for the second group, with pairs from getSecondGroupPairs still
                    // ordered as first count, second count.
                    List<PointData> pairs = getSecondGroupPairs(y, firstCount, secondCount, teamSize,
                            condition.contains("At-least"));
                    if (pairs.isEmpty()) {
                        webView.loadDataWithBaseURL("file:///android_asset/",
                                "The specified condition is not valid.", "text/html", "utf-8", null);
                        webView.setVisibility(View.VISIBLE);
                    }
                    StringBuffer totalBuffer = new StringBuffer();
                    ArrayList<BigInteger> waysList = new ArrayList<>();
                    this.solutionSteps.append("<p style=\"color: red;\">We can build the u_ in the below ways</p>"
                            .replace("u_", useCase));
                    this.solutionSteps.append("<ul style=\"color: blue;\">");
                    for (PointData pair : pairs) {
                        int pairFirst = pair.getX();
                        int pairSecond = pair.getY();
                        AppUtils.appendReplaceIntString(pairSecond, "",
                                AppUtils.replaceWithIntPrefix(pairFirst, "",
                                "<li>x_ t1_ and y_ t2_</li>".replace("t1_", groupLabel(firstGroup, pairFirst))
                                .replace("t2_", groupLabel(secondGroup, pairSecond)), "x_"), "y_", this.solutionSteps);
                    }
                    this.solutionSteps.append("</ul>");
                    for (PointData pair : pairs) {
                        int pairFirst = pair.getX();
                        int pairSecond = pair.getY();
                        AppUtils.appendReplaceIntString(pairSecond, "",
                                AppUtils.replaceWithIntPrefix(pairFirst, "",
                                "<p style=\"color: red;\"><b><u>u_ with x_ t1_ and y_ t2_</u></b></p>"
                                .replace("u_", useCase).replace("t1_", groupLabel(firstGroup, pairFirst)).replace("t2_", groupLabel(secondGroup, pairSecond)),
                                "x_"), "y_", this.solutionSteps);
                        waysList.add(solveMixedGroups(firstCount, secondCount, teamSize, firstGroup, secondGroup, useCase, pairFirst, pairSecond));
                    }
                    // Cleared again for the same reason as the other split loops, so only the
                    // summed count remains.
                    result = BigInteger.ZERO;
                    int index = 0;
                    for (BigInteger ways : waysList) {
                        if (index > 0) {
                            totalBuffer.append(" + ");
                        }
                        result = result.add(ways);
                        totalBuffer.append(ways.toString());
                        index++;
                    }
                    this.questionText = new StringBuffer();
                    // The description says at least or at most Y of the second group, picked by
                    // the condition text.
                    StringBuffer description = new StringBuffer()
                            .append(AppUtils.replaceWithIntPrefix(y, "",
                            !condition.equals("At-least Y Girls") && !condition.equals("At-least Y Women")
                            ? "at-most x_ t_" : "at-least x_ t_", "x_").replace("t_", secondGroup));
                    AppUtils.appendReplaceIntString(teamSize, "",
                            AppUtils.replaceWithIntPrefix(secondCount, "",
                            AppUtils.replaceWithIntPrefix(firstCount, "",
                            "<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways, we can build a u_ consisting of z_ members having desc_ from the available x_ t1_ and y_ t2_? </span></p>",
                            "x_"), "y_").replace("t1_", firstGroup).replace("desc_", description.toString())
                            .replace("t2_", secondGroup).replace("u_", useCase), "z_", this.questionText);
                    String totalPattern = "<p style=\"color: blue;border: thin solid black;\"> Total Number of selections = t_ = z_"
                            .replace("t_", totalBuffer.toString());
                    AppUtils.appendBigIntegerReplaced(result, totalPattern, "z_", this.solutionSteps);
                }
            }
        }
        // The answer is wrapped in dollar-delimited markup with the blueclass style for the jqMath
        // script the page loads, and the result fills x_.
        AppUtils.appendBigIntegerReplaced(result, "<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_}$</h4>", "x_", this.questionText);
        // Order of the page body: question, answer heading, then the Solution Steps title and the
        // steps.
        this.questionText.append("<h4 style=\"color: blue;\"> <u>Solution Steps</u></h4>");
        this.questionText.append(this.solutionSteps.toString());
        // Page head: it links the jqMath stylesheet and the jQuery and jqMath scripts by paths
        // relative to the base URL, and adds inline styles for the colour classes and the
        // scrolling, bordered div that wraps the solution.
        StringBuilder builder = new StringBuilder()
                .append("<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<style>.blueclass *{ color:blue ;}.redclass *{ color:red ;}fmath.ma-block\t{text-align: left;}.fm-script { font-size: 1em }table { border-collapse: collapse; }table, th, td { border: thin solid black; }div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}</style><script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>");
        // AppUtils.joinBuffers receives the question-and-steps buffer, the head builder and the
        // closing tags to form the HTML string.
        String html = AppUtils.joinBuffers(this.questionText, builder, "</div></html>");
        // The base URL points at the app's assets folder, so the relative mathscribe paths resolve
        // to bundled files.
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds conditionsList for the selected group type and sets labels and visibility.
     * One-group types show the required-count input and the additional picker; Boys-Girls and
     * Men-Women show the second count and the team-size row. The list is cleared first and the
     * adapter notified at the end, so the spinner shows the new options.
     */
    public void updateConditions(List<String> conditionsList1){
        conditionsList1.clear();
        String groupType = groupTypeSpinner.getSelectedItem().toString();
        // For a single group, number1 holds the total and numberInput the required count.
        if (peopleGroups.contains(groupType)) {
            numberLabel.setVisibility(View.VISIBLE);
            numberInput.setVisibility(View.VISIBLE);
            number1Label.setText("Number of " + groupType + ":");
            numberLabel.setText(groupType);
            conditionsList1.addAll(Arrays.asList(commonConditions));
            xConditionLayout.setVisibility(View.VISIBLE);
            additionalAdapter.notifyDataSetChanged();
            additionalSpinner.setSelection(0);
            number2Layout.setVisibility(View.GONE);
            teamLayout.setVisibility(View.GONE);
        } else if (groupType.equals("Boys-Girls")) {
            // Two-group types hide the single required-count input and use number2 and the team
            // size instead.
            numberLabel.setVisibility(View.GONE);
            numberInput.setVisibility(View.GONE);
            number1Label.setText("Number of Boys:");
            number2Label.setText("Number of Girls:");
            conditionsList1.addAll(Arrays.asList(boysGirlsConditions));
            number2Layout.setVisibility(View.VISIBLE);
            xConditionLayout.setVisibility(View.GONE);
            teamLayout.setVisibility(View.VISIBLE);
        } else if (groupType.equals("Men-Women")) {
            number1Label.setText("Number of Men:");
            number2Label.setText("Number of Women:");
            conditionsList1.addAll(Arrays.asList(menWomenConditions));
            number2Layout.setVisibility(View.VISIBLE);
            xConditionLayout.setVisibility(View.GONE);
            numberLabel.setVisibility(View.GONE);
            numberInput.setVisibility(View.GONE);
            teamLayout.setVisibility(View.VISIBLE);
        }
        // The X and Y rows are hidden here; the conditions listener shows them again for
        // conditions that need them.
        conditionsAdapter.notifyDataSetChanged();
        conditionsSpinner.setSelection(0);
        xLayout.setVisibility(View.GONE);
        yLayout.setVisibility(View.GONE);
    }

    /**
     * Words with x distinct vowels and y distinct consonants: choose the letters, C(5,x) ×
     * C(21,y), then arrange all x + y of them, (x + y)!. Example: 2 vowels and 3 consonants give
     * 10 × 1330 = 13300 letter sets, times 5! = 120, which is 1596000.
     */
    public final void solveWords(int x, int y) {
        questionText.append(AppUtils.replaceWithIntPrefix(x,"","<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many words can be formed using v_ different Vowels and c_ different Consonants?</span></p>","v_").replace("c_",""+y));
        BigInteger s1 = combinations(new BigInteger("5"),new BigInteger(AppUtils.concatIntString(x,"")));
        BigInteger s2 = combinations(new BigInteger("21"),new BigInteger(AppUtils.concatIntString(y,"")));
        BigInteger s3 = s1.multiply(s2);
        // p is the word length, used for the arrangements factor.
        int p = x+y;
        BigInteger s4 = factorial(new BigInteger(AppUtils.concatIntString(p,"")));
        result = s3.multiply(s4);
        String pattern = AppUtils.replaceWithIntPrefix(x,"","<p style=\"color: red;\">There are 5 Vowels(a,e,i,o,u) in English alphabet, so number of ways of selecting v_ Vowels out of 5= <span style=\"color: blue;\"><sup>5</sup>C<sub>v_</sub> = z_ ways</span></p>","v_");
        AppUtils.appendBigIntegerReplaced(s1,pattern,"z_",solutionSteps);
        pattern = AppUtils.replaceWithIntPrefix(y,"","<p style=\"color: red;\">There are 21 Consonants in English alphabet, so number of ways of selecting c_ Consonants out of 21= <span style=\"color: blue;\"><sup>21</sup>C<sub>c_</sub> = z_ ways</span></p>","c_");
        AppUtils.appendBigIntegerReplaced(s2,pattern,"z_",solutionSteps);
        AppUtils.appendReplaceIntString(y,"",AppUtils.replaceWithIntPrefix(x,"","<p style=\"color: red;\">Number of combinations of v_ different Vowels and c_ different Consonants <span style=\"color: blue;\">= s1_ × s2_ = z_</span></p>".replace("z_",s3.toString()).replace("s2_",s2.toString()),"v_").replace("s1_",s1.toString()),"c_",solutionSteps);
        pattern = AppUtils.replaceWithIntPrefix(p,"","<p style=\"color: red;\">Each of these c_ combinations has t_ letters, which can be arranged among themselves in <span style=\"color: blue;\">t_! ways= z_</span></p>","t_").replace("c_",s3.toString());
        AppUtils.appendBigIntegerReplaced(s4,pattern,"z_",solutionSteps);
        pattern = "<p style=\"color: blue;border: thin solid black;\">Total number of words, so formed  = s3_ × s4_ = z_</p>".replace("z_",result.toString()).replace("s3_",s3.toString());
        AppUtils.appendBigIntegerReplaced(s4,pattern,"s4_",solutionSteps);
    }

    /**
     * x balls of any colour from the pooled total: C(total, x). Example: 3 + 4 + 5 = 12 balls with
     * x 2 give 66. computeSolution checks that x does not exceed the total.
     */
    public final void solveAnyColorBalls(int x1, int x2, int x3, String selectedColorCount, String c1, String c2, String c3, int x) {
        int p;
        String pattern;
        if(selectedColorCount.equals("3")){
            questionText.append(AppUtils.replaceWithPrefix(c2,"",AppUtils.replaceWithIntPrefix(x2,"",AppUtils.replaceWithPrefix(c3,"",AppUtils.replaceWithIntPrefix(x3,"",AppUtils.replaceWithPrefix(c1,"",AppUtils.replaceWithIntPrefix(x1,"","<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways, we can select x_ balls of any color from c1_ t1_ colored balls, c2_ t2_ colored balls and c3_ t3_ colored balls?</span></p>","c1_"),"t1_"),"c3_"),"t3_"),"c2_"),"t2_").replace("x_",""+x));
            p = x1 + x2 + x3;
            pattern = AppUtils.replaceWithIntPrefix(x3,"",AppUtils.replaceWithIntPrefix(x2,"",AppUtils.replaceWithIntPrefix(x1,"","<p style=\"color: red;\">Total number of balls = c1_+c2_+c3_=t_</p>","c1_"),"c2_"),"c3_");
            solutionSteps.append(pattern.replace("t_",""+p));
        }
        else{
            questionText.append(AppUtils.replaceWithPrefix(c2,"",AppUtils.replaceWithIntPrefix(x2,"",AppUtils.replaceWithPrefix(c1,"",AppUtils.replaceWithIntPrefix(x1,"","<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways, we can select x_ balls of any color from c1_ t1_ colored balls and c2_ t2_ colored balls?</span></p>","c1_"),"t1_"),"c2_"),"t2_").replace("x_",""+x));
            p = x1 + x2;
            pattern = AppUtils.replaceWithIntPrefix(x2,"",AppUtils.replaceWithIntPrefix(x1,"","<p style=\"color: red;\">Total number of balls = c1_+c2_=t_</p>","c1_"),"c2_");
            solutionSteps.append(pattern.replace("t_",""+p));
        }
        result = combinations(new BigInteger(AppUtils.concatIntString(p,"")),new BigInteger(AppUtils.concatIntString(x,"")));
        AppUtils.appendReplaceIntString(x,"",AppUtils.replaceWithIntPrefix(p,"","<p style=\"color: blue;border: thin solid black;\">We can select x_ balls from t_ balls in = <span style=\"color: blue;\"><sup>t_</sup>C<sub>x_</sub>= z_ ways</span></p>","t_").replace("z_",result.toString()),"x_",solutionSteps);
    }

    /**
     * Balls of one named colour: C(c1, x), where c1 is that colour's count as resolved in
     * computeSolution.
     */
    public final void solveSelectBalls(int c1, int x, String c1Label) {
        result = combinations(new BigInteger(AppUtils.concatIntString(c1,"")),new BigInteger(AppUtils.concatIntString(x,"")));
        AppUtils.appendReplaceIntString(c1,"",AppUtils.replaceWithIntPrefix(x,"",AppUtils.replaceWithPrefix(c1Label,"","<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways, we can select x_ t_ balls from c_ t_ balls?</span></p>","t_"),"x_"),"c_",questionText);
        AppUtils.appendReplaceIntString(x,"",AppUtils.replaceWithIntPrefix(c1,"","<p style=\"color: blue;border: thin solid black;\">We can select x_ t_ balls in = <span style=\"color: blue;\"><sup>c_</sup>C<sub>x_</sub>= z_ ways</span></p>","c_").replace("t_",c1Label).replace("z_",result.toString()),"x_",solutionSteps);
    }

    /**
     * Independent picks from two colours: C(x1, y1) × C(x2, y2), where x1 and x2 are the counts
     * available and y1 and y2 the counts wanted. Example: 5 red choose 2 and 4 blue choose 1 give
     * 10 × 4 = 40.
     */
    public final void solveTwoColorBalls(int x1, String c1, int x2, String c2, int y1, int y2) {
        BigInteger s1 = combinations(new BigInteger(AppUtils.concatIntString(x1,"")),new BigInteger(AppUtils.concatIntString(y1,"")));
        BigInteger s2 = combinations(new BigInteger(AppUtils.concatIntString(x2,"")),new BigInteger(AppUtils.concatIntString(y2,"")));
        result = s1.multiply(s2);
        AppUtils.appendReplaceIntString(x2,"",AppUtils.replaceWithIntPrefix(y2,"",AppUtils.replaceWithPrefix(c2,"",AppUtils.replaceWithIntPrefix(x1,"",AppUtils.replaceWithIntPrefix(y1,"",AppUtils.replaceWithPrefix(c1,"","<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways, we can select x_ t1_ balls and y_ t2_ balls from c1_ t1_ balls and c2_ t2_ balls?</span></p>","t1_"),"x_"),"c1_"),"t2_"),"y_"),"c2_",questionText);
        AppUtils.appendReplaceIntString(y2,"",AppUtils.replaceWithIntPrefix(y1,"",AppUtils.replaceWithIntPrefix(x2,"",AppUtils.replaceWithIntPrefix(x1,"","<p style=\"color: blue;border: thin solid black;\">We can select x_ t1_ balls and y_ t2_ balls in = <span style=\"color: blue;\"><sup>c1_</sup>C<sub>x_</sub> × <sup>c2_</sup>C<sub>y_</sub>= z_ ways</span></p>","c1_").replace("t1_",c1),"c2_").replace("t2_",c2).replace("z_",result.toString()),"x_"),"y_",solutionSteps);
    }

    /**
     * Three independent colour picks multiplied: C(x1,y1) × C(x2,y2) × C(x3,y3). Example: 5, 3 and
     * 4 available with 2, 1 and 2 wanted give 10 × 3 × 6 = 180.
     */
    public final void solveThreeColorBalls(int x1, String c1, int x2, String c2, int x3, String c3, int y1, int y2, int y3) {
        BigInteger s1 = combinations(new BigInteger(AppUtils.concatIntString(x1,"")),new BigInteger(AppUtils.concatIntString(y1,"")));
        BigInteger s2 = combinations(new BigInteger(AppUtils.concatIntString(x2,"")),new BigInteger(AppUtils.concatIntString(y2,"")));
        BigInteger s3 = combinations(new BigInteger(AppUtils.concatIntString(x3,"")),new BigInteger(AppUtils.concatIntString(y3,"")));
        result = s1.multiply(s2).multiply(s3);
        AppUtils.appendReplaceIntString(x3,"",AppUtils.replaceWithIntPrefix(y3,"",AppUtils.replaceWithPrefix(c3,"",AppUtils.replaceWithIntPrefix(x2,"",AppUtils.replaceWithIntPrefix(y2,"",AppUtils.replaceWithPrefix(c2,"",AppUtils.replaceWithIntPrefix(x1,"",AppUtils.replaceWithIntPrefix(y1,"",AppUtils.replaceWithPrefix(c1,"","<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways, we can select x_ t1_ balls,y_ t2_ balls and z_ t3_ balls from c1_ t1_ balls, c2_ t2_ balls and c3_ t3_ balls?</span></p>","t1_"),"x_"),"c1_"),"t2_"),"y_"),"c2_"),"t3_"),"z_"),"c3_",questionText);
        AppUtils.appendReplaceIntString(y3,"",AppUtils.replaceWithIntPrefix(y2,"",AppUtils.replaceWithIntPrefix(y1,"",AppUtils.replaceWithIntPrefix(x3,"",AppUtils.replaceWithIntPrefix(x2,"",AppUtils.replaceWithIntPrefix(x1,"","<p style=\"color: blue;border: thin solid black;\">We can select x_ t1_ balls,y_ t2_ balls and z_ t3_ balls in = <span style=\"color: blue;\"><sup>c1_</sup>C<sub>x_</sub> × <sup>c2_</sup>C<sub>y_</sub> × <sup>c3_</sup>C<sub>z_</sub>= z1_ ways</span></p>","c1_").replace("t1_",c1),"c2_"),"c3_").replace("t2_",c2).replace("t3_",c3).replace("z1_",result.toString()),"x_"),"y_"),"z_",solutionSteps);
    }

    /**
     * One split of a two-group team: C(x1, x2) × C(y1, y2). x1 and y1 are the group sizes, x2 and
     * y2 the members taken from each, and z1 is the team size, used only in the text. It stores
     * and returns the count and appends its own question and three steps, so callers that loop
     * over splits rebuild questionText and result afterwards.
     */
    public final BigInteger solveMixedGroups(int x1, int y1, int z1,String c1,String c2,String useCase,int x2,int y2) {
        BigInteger s1 = combinations(new BigInteger(AppUtils.concatIntString(x1,"")),new BigInteger(AppUtils.concatIntString(x2,"")));
        BigInteger s2 = combinations(new BigInteger(AppUtils.concatIntString(y1,"")),new BigInteger(AppUtils.concatIntString(y2,"")));
        result = s1.multiply(s2);
        AppUtils.appendReplaceIntString(y2,"",AppUtils.replaceWithIntPrefix(x2,"",AppUtils.replaceWithIntPrefix(z1,"",AppUtils.replaceWithIntPrefix(y1,"",AppUtils.replaceWithIntPrefix(x1,"","<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways, we can build a u_ consisting of z_ members having x1_ t1_ and y1_ t2_ from the available x_ t1_ and y_ t2_?</span></p>","x_"),"y_").replace("t1_",c1).replace("t2_",c2).replace("u_",useCase),"z_"),"x1_"),"y1_",questionText);
        AppUtils.appendReplaceIntString(x1,"",AppUtils.replaceWithIntPrefix(x2,"","<p style=\"color: blue;\">We can select x1_ t1_ from x_ t1_ in = <span style=\"color: blue;\"><sup>x_</sup>C<sub>x1_</sub> ways</span></p>","x1_").replace("t1_",c1),"x_",solutionSteps);
        AppUtils.appendReplaceIntString(y1,"",AppUtils.replaceWithIntPrefix(y2,"","<p style=\"color: blue;\">We can select y1_ t2_ from y_ t2_ in = <span style=\"color: blue;\"><sup>y_</sup>C<sub>y1_</sub> ways</span></p>","y1_").replace("t2_",c2),"y_",solutionSteps);
        String pattern = AppUtils.replaceWithIntPrefix(y2,"",AppUtils.replaceWithIntPrefix(x2,"",AppUtils.replaceWithIntPrefix(z1,"",AppUtils.replaceWithIntPrefix(y1,"",AppUtils.replaceWithIntPrefix(x1,"","<p style=\"color: blue;border: thin solid black;\">We can build a u_ consisting of z_ members having x1_ t1_ and y1_ t2_ from the available x_ t1_ and y_ t2_ in = <span style=\"color: blue;\"><sup>x_</sup>C<sub>x1_</sub> × <sup>y_</sup>C<sub>y1_</sub>= r_ ways</span></p>","x_"),"y_").replace("t1_",c1).replace("t2_",c2).replace("u_",useCase),"z_"),"x1_"),"y1_");
        AppUtils.appendBigIntegerReplaced(result,pattern,"r_",solutionSteps);
        return result;
    }

    /**
     * All x cards of one value out of its four: C(4, x). Example: x 2 gives 6. computeSolution
     * caps x at 4.
     */
    public final void solveAllOfValue(int x, String cardValue) {
        BigInteger s1 = new BigInteger("4");
        BigInteger s2 = new BigInteger(AppUtils.concatIntString(x,""));
        result = combinations(s1,s2);
        String pattern = AppUtils.replaceWithIntPrefix(x,"","<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways, we can select x_ cards from a deck of 52 cards, where they are all v_?</span></p>","x_").replace("v_",cardValue);
        questionText.append(pattern);
        pattern = "<p style=\"color: red;\">There are only four v_ cards(one in each suit) in the deck of 52 Cards</p>".replace("v_",cardValue);
        solutionSteps.append(pattern);
        pattern = AppUtils.replaceWithIntPrefix(x,"","<p style=\"color: blue;border: thin solid black;\">We can select x_ v_ cards from 4 v_ cards in = <span style=\"color: blue;\"><sup>4</sup>C<sub>x_</sub>= z_ ways</span></p>","x_").replace("z_",result.toString()).replace("v_",cardValue);
        solutionSteps.append(pattern);
    }
    /**
     * C(26, x) for black cards. Example: x 2 gives 325.
     */
    public final void solveAllBlack(int x) {
        BigInteger s1 = new BigInteger("26");
        BigInteger s2 = new BigInteger(AppUtils.concatIntString(x,""));
        result = combinations(s1,s2);
        AppUtils.appendReplaceIntString(x,"","<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways, we can select x_ cards from a deck of 52 cards, where they are all Black cards?</span></p>","x_",questionText);
        String pattern = "<p style=\"color: red;\">There are 26 Black Color Cards in the deck of 52 Cards</p>";
        solutionSteps.append(pattern);
        pattern = AppUtils.replaceWithIntPrefix(x,"","<p style=\"color: blue;border: thin solid black;\">We can select x_ Black cards from 26 Black Cards in = <span style=\"color: blue;\"><sup>26</sup>C<sub>x_</sub>= z_ ways</span></p>","x_");
        AppUtils.appendBigIntegerReplaced(result,pattern,"z_",solutionSteps);
    }
    /**
     * Face cards are 12, three per suit, so the count is C(12, x). Example: x 3 gives 220.
     */
    public final void solveAllFace(int x) {
        BigInteger s1 = new BigInteger("12");
        BigInteger s2 = new BigInteger(AppUtils.concatIntString(x,""));
        result = combinations(s1,s2);
        AppUtils.appendReplaceIntString(x,"","<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways, we can select x_ cards from a deck of 52 cards, where they are all Face cards?</span></p>","x_",questionText);
        String pattern = "<p style=\"color: red;\">There are 12 Face Cards(King,Queen and Jack) in the deck of 52 Cards</p>";
        solutionSteps.append(pattern);
        pattern = AppUtils.replaceWithIntPrefix(x,"","<p style=\"color: blue;border: thin solid black;\">We can select x_ Face cards from 12 Face Cards in = <span style=\"color: blue;\"><sup>12</sup>C<sub>x_</sub>= z_ ways</span></p>","x_");
        AppUtils.appendBigIntegerReplaced(result,pattern,"z_",solutionSteps);
    }
    /**
     * Unrestricted hand, C(52, x). Example: x 5 gives 2598960.
     */
    public final void solveAllCards(int x) {
        BigInteger s1 = new BigInteger("52");
        BigInteger s2 = new BigInteger(AppUtils.concatIntString(x,""));
        result = combinations(s1,s2);
        AppUtils.appendReplaceIntString(x,"","<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways, we can select x_ cards from a deck of 52 cards?</span></p>","x_",questionText);
        String pattern = "<p style=\"color: blue;border: thin solid black;\">We can select x_ cards from a deck of 52 cards in = <span style=\"color: blue;\"><sup>52</sup>C<sub>x_</sub>= z_ ways</span></p>".replace("z_",result.toString());
        AppUtils.appendReplaceIntString(x,"",pattern,"x_",solutionSteps);
    }
    /**
     * C(26, x) for red cards: the same count as solveAllBlack, with red wording.
     */
    public final void solveAllRed(int x) {
        BigInteger s1 = new BigInteger("26");
        BigInteger s2 = new BigInteger(AppUtils.concatIntString(x,""));
        result = combinations(s1,s2);
        AppUtils.appendReplaceIntString(x,"","<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways, we can select x_ cards from a deck of 52 cards, where they are all Red cards?</span></p>","x_",questionText);
        String pattern = "<p style=\"color: red;\">There are 26 Red Color Cards in the deck of 52 Cards</p>";
        solutionSteps.append(pattern);
        pattern = AppUtils.replaceWithIntPrefix(x,"","<p style=\"color: blue;border: thin solid black;\">We can select x_ Red cards from 26 Red Cards in = <span style=\"color: blue;\"><sup>26</sup>C<sub>x_</sub>= z_ ways</span></p>","x_");
        AppUtils.appendBigIntegerReplaced(result,pattern,"z_",solutionSteps);
    }
    /**
     * All cards from one chosen suit: C(13, x), without the factor 4 used in solveSameSuit because
     * the suit is fixed. Example: x 2 gives 78.
     */
    public final void solveAllOfSuit(int x, String suit) {
        BigInteger s1 = new BigInteger("13");
        BigInteger s2 = new BigInteger(AppUtils.concatIntString(x,""));
        result = combinations(s1,s2);
        String pattern = AppUtils.replaceWithIntPrefix(x,"","<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways, we can select x_ cards from a deck of 52 cards, where they are all s_ cards?</span></p>","x_").replace("s_",suit);
        questionText.append(pattern);
        pattern = AppUtils.replaceWithIntPrefix(x,"","<p style=\"color: blue;border: thin solid black;\">We can select x_ cards from s_ consisting of 13 cards in = <span style=\"color: blue;\"><sup>13</sup>C<sub>x_</sub>= z_ ways</span></p>","x_").replace("s_",suit);
        AppUtils.appendBigIntegerReplaced(result,pattern,"z_",solutionSteps);
    }

    /**
     * Hands of x cards with exactly x1 of one value: C(4, x1) × C(48, x - x1). Example: x 5 and x1
     * 2 give 6 × 17296 = 103776.
     */
    public final void solveSpecificValueCards(int x, int x1, String val) {
        int x2 = x - x1;
        BigInteger s1 = new BigInteger("4");
        BigInteger s2 = new BigInteger(AppUtils.concatIntString(x1,""));
        BigInteger s3 = combinations(s1,s2);
        s1 = new BigInteger("48");
        s2 = new BigInteger(AppUtils.concatIntString(x2,""));
        BigInteger s4 = combinations(s1,s2);
        result = s3.multiply(s4);
        String pattern  = AppUtils.replaceWithIntPrefix(x1,"",AppUtils.replaceWithIntPrefix(x,"","<p style=\"color: red;\">Question: <span style=\"color: blue;\">How many ways, we can select x_ cards from a deck of 52 cards, where there are y_ v_ cards?</span></p>","x_"),"y_").replace("v_",val);
        questionText.append(pattern);
        pattern = "<p style=\"color: red;\">There are only four v_ cards(one in each suit) in the deck of 52 Cards</p>".replace("v_",val);
        solutionSteps.append(pattern);
        AppUtils.appendReplaceIntString(x1,"",AppUtils.replaceWithIntPrefix(x,"","<p style=\"color: blue;\">We can select y_ v_ cards from 4 v_ cards in = <span style=\"color: blue;\"><sup>4</sup>C<sub>y_</sub> ways</span></p>","x_").replace("v_",val),"y_",solutionSteps);
        // If the value cards fill the hand, C(48, 0) is 1, and the shorter closing line without
        // the 48-card factor is used.
        if (x2 > 0) {
            AppUtils.appendReplaceIntString(x2,"","<p style=\"color: blue;\">We can select the rest r_ cards from remaining 48 cards in = <span style=\"color: blue;\"><sup>48</sup>C<sub>r_</sub> ways</span></p>","r_",solutionSteps);
            pattern = "<p style=\"color: blue;border: thin solid black;\">We can select x_ cards from a deck of 52 cards, where there are y_ v_ cards in = <span style=\"color: blue;\"><sup>4</sup>C<sub>y_</sub> × <sup>48</sup>C<sub>r_</sub>= z_ ways</span></p>";
            AppUtils.appendReplaceIntString(x2,"",AppUtils.replaceWithIntPrefix(x1,"",AppUtils.replaceWithIntPrefix(x,"",pattern,"x_"),"y_").replace("v_",val).replace("z_",result.toString()),"r_",solutionSteps);
        }
        else{
            pattern  = AppUtils.replaceWithIntPrefix(x1,"",AppUtils.replaceWithIntPrefix(x,"","<p style=\"color: blue;border: thin solid black;\">We can select x_ cards from a deck of 52 cards, where there are y_ v_ cards in =<span style=\"color: blue;\"><sup>4</sup>C<sub>y_</sub>= z_ ways</span></p>","x_"),"y_").replace("v_",val);
            AppUtils.appendBigIntegerReplaced(result,pattern,"z_",solutionSteps);
        }
    }

}
