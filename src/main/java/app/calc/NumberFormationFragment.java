/*
 * Counts how many numbers of a chosen length can be formed from digits the user types, under
 * spinner options for repetition, odd/even and divisibility by 5 or 10, and shows the count with
 * step-by-step working as HTML in a WebView. onCreateView wires the spinners, text fields and
 * buttons, and every input change calls clearResults so an old answer never stays next to new
 * settings. generateSolution parses the digits into selectedDigits, then fills positionCounts
 * (place number to number of choices) directly or through countChoicesAtPosition,
 * countExcludingDigit and forcedLastDigit, and multiplies those counts. Some setups, such as a
 * last digit that may be 0 or another digit, are split into cases; each case is multiplied by
 * appendProductTerm and the results are added. The sets and the map are mutable state shared by
 * the static method and the helpers, so generateSolution clears them first on every run.
 */
package app.calc;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Holds the views and the working sets of one calculation. The working sets are meaningful only
 * from the clears at the start of generateSolution to the end of that call.
 */
public class NumberFormationFragment extends Fragment {

    /**
     * Distinct input digits in ascending order. Because this is a TreeSet, repeated entries such
     * as "1,1,2" collapse to {1, 2}, so its size is the number of different digits available.
     */
    public Set<Integer> selectedDigits = new TreeSet<>();
    /**
     * Scratch copy used only by countExcludingDigit, which refills it on each call.
     */
    public Set<Integer> tempDigits = new TreeSet<>();
    /**
     * Input digits of the chosen parity, filled only in the odd/even branch without a divisibility
     * condition. countChoicesAtPosition treats a non-empty set as meaning the last place has
     * already used one digit.
     */
    public Set<Integer> oddEvenDigits = new TreeSet<>();
    /**
     * Digits allowed in the last place under the divisibility rule. Its size is printed as the
     * number of ways to fill the last place, and a size of 2 (both 0 and 5) triggers the two-case
     * count.
     */
    public Set<Integer> lastDigitChoices = new TreeSet<>();
    /**
     * Maps each place (1 = leftmost, the digit count = last) to its number of choices. The TreeMap
     * iterates in place order, so products and jqMath groups come out left to right. Helpers
     * overwrite entries by key, and case splits clear the map between cases.
     */
    public Map<Integer, Integer> positionCounts = new TreeMap<>();

    public WebView webView;
    public EditText digitsInput;
    public EditText startInput;
    public EditText endInput;
    public Spinner repeatSpinner, oddEvenSpinner, startEndSpinner, divisibleSpinner;
    public Spinner digitsSpinner;
    public LinearLayout startEndLayout;
    public AdView mAdView;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_number, container, false);
        // The ad view comes from the helper call, not findViewById, so it must be set before
        // mAdView.loadAd is called below.
        mAdView = (AdView) AppUtils.navigateAndFind((MainActivity) requireActivity(), "Number Formations", root, R.id.adView);

        // The option texts come from resources, but the logic compares them against literal
        // strings such as "Yes", "Odd", "Even", "5", "10", "No Conditions" and "Starts with
        // digits". Those resource entries must keep exactly these texts, or the branches silently
        // fall through.
        String[] repeatOptionsArray = getResources().getStringArray(R.array.yes_no_options);
        String[] oddEvenOptionsArray = getResources().getStringArray(R.array.oddeven_options);
        String[] startEndOptionsArray = getResources().getStringArray(R.array.startswith_options);
        String[] divisibleOptionsArray = getResources().getStringArray(R.array.divisible_options);
        String[] digitOptionsArray = getResources().getStringArray(R.array.digit_options);

// Request for Ads
        AdRequest adRequest = AppUtils.buildAdRequest();
        mAdView.loadAd(adRequest);

        Button generateTableButton = root.findViewById(R.id.btn);
        Button resetButton = root.findViewById(R.id.reset);
        digitsInput = root.findViewById(R.id.digits);
        startInput = root.findViewById(R.id.start);
        endInput = root.findViewById(R.id.end);
        digitsSpinner = root.findViewById(R.id.digitsSpinner);
        repeatSpinner = root.findViewById(R.id.repeatSpinner);
        oddEvenSpinner = root.findViewById(R.id.oddevenSpinner);
        startEndSpinner = root.findViewById(R.id.startEndSpinner);
        divisibleSpinner = root.findViewById(R.id.divisibleSpinner);
        startEndLayout = root.findViewById(R.id.startEndLayout);

        // Each adapter wraps a mutable copy of its resource array. spinner_item2 styles the closed
        // spinner and spinner_item styles the drop-down rows.
        List<String> digitCountList = new ArrayList<String>(Arrays.asList(digitOptionsArray));
        ArrayAdapter<String> digitsAdapter = new ArrayAdapter(requireContext(), R.layout.spinner_item2, digitCountList);
        digitsAdapter.setDropDownViewResource(R.layout.spinner_item);
        digitsSpinner.setAdapter(digitsAdapter);

        List<String> yesNoList = new ArrayList<String>(Arrays.asList(repeatOptionsArray));
        ArrayAdapter<String> repeatAdapter = new ArrayAdapter(requireContext(), R.layout.spinner_item2, yesNoList);
        repeatAdapter.setDropDownViewResource(R.layout.spinner_item);
        repeatSpinner.setAdapter(repeatAdapter);

        List<String> oddEvenList = new ArrayList<String>(Arrays.asList(oddEvenOptionsArray));
        ArrayAdapter<String> oddEvenAdapter = new ArrayAdapter(requireContext(), R.layout.spinner_item2, oddEvenList);
        oddEvenAdapter.setDropDownViewResource(R.layout.spinner_item);
        oddEvenSpinner.setAdapter(oddEvenAdapter);

        List<String> startEndList = new ArrayList<String>(Arrays.asList(startEndOptionsArray));
        ArrayAdapter<String> startEndAdapter = new ArrayAdapter(requireContext(), R.layout.spinner_item2, startEndList);
        startEndAdapter.setDropDownViewResource(R.layout.spinner_item);
        startEndSpinner.setAdapter(startEndAdapter);

        List<String> divisibleList = new ArrayList<String>(Arrays.asList(divisibleOptionsArray));
        ArrayAdapter<String> divisibleAdapter = new ArrayAdapter(requireContext(), R.layout.spinner_item2, divisibleList);
        divisibleAdapter.setDropDownViewResource(R.layout.spinner_item);
        divisibleSpinner.setAdapter(divisibleAdapter);

        // A new digit count invalidates the shown answer, so the result is cleared. The count
        // itself is read again from the spinner when Generate is pressed.
        digitsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedItem = (String) digitsSpinner.getItemAtPosition(i);
                clearResults(NumberFormationFragment.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        repeatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedItem = (String) repeatSpinner.getItemAtPosition(i);
                clearResults(NumberFormationFragment.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        divisibleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedItem = (String) divisibleSpinner.getItemAtPosition(i);
                clearResults(NumberFormationFragment.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Shows the start/end fields with hints that match the chosen option, or hides both. In
        // this class the typed start/end text only feeds the wording from describeConditions and
        // does not change the count.
        startEndSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedItem = (String) startEndSpinner.getItemAtPosition(i);
                if ("Starts with digits".equals(selectedItem)) {
                    startInput.setVisibility(View.VISIBLE);
                    startInput.setHint("Starting digit(s)");
                    endInput.setVisibility(View.GONE);

                } else if ("Starts-Ends with digits".equals(selectedItem)) {
                    startInput.setVisibility(View.VISIBLE);
                    startInput.setHint("Starting digit(s)");

                    endInput.setVisibility(View.VISIBLE);
                    endInput.setHint("Ending digit(s)");

                } else if ("Between Numbers".equals(selectedItem)) {
                    startInput.setVisibility(View.VISIBLE);
                    startInput.setHint("Starting number");

                    endInput.setVisibility(View.VISIBLE);
                    endInput.setHint("Ending number");
                } else {
                    endInput.setVisibility(View.GONE);
                    startInput.setVisibility(View.GONE);
                }

                clearResults(NumberFormationFragment.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        oddEvenSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedItem = (String) oddEvenSpinner.getItemAtPosition(i);
                clearResults(NumberFormationFragment.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Editing the digit list clears the result and any error message. The text is parsed only
        // when Generate is pressed.
        digitsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                clearResults(NumberFormationFragment.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Works like the digit-list watcher: editing start or end text only invalidates the
        // current answer.
        startInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                clearResults(NumberFormationFragment.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        endInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                clearResults(NumberFormationFragment.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // The result page loads jQuery and jqMath script files from the assets, so JavaScript must
        // be enabled for the math markup to render.
        webView = root.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        generateTableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clearResults runs first so an error or an invalid-case page from the previous
                // press does not linger. Any exception while building the solution, for example
                // from parsing a spinner value as a number, is caught here and replaced by a short
                // message.
                try {
                    clearResults(NumberFormationFragment.this);
                    generateSolution(NumberFormationFragment.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    webView.setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
                }

            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText("") also fires the text watchers, which call clearResults. The spinner
                // selections are left unchanged.
                digitsInput.setError(null);
                digitsInput.setText("");
                startInput.setError(null);
                startInput.setText("");
                endInput.setError(null);
                endInput.setText("");
                webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                webView.setVisibility(View.GONE);
            }
        });

        return root;

    }


    /**
     * Static, so it takes the fragment whose views it resets: it removes input errors and empties
     * and hides the WebView. It leaves the working sets alone, because generateSolution clears
     * them itself.
     */
    public static void clearResults(NumberFormationFragment fragment) {
        fragment.digitsInput.setError(null);
        fragment.startInput.setError(null);
        fragment.endInput.setError(null);
        fragment.webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
        fragment.webView.setVisibility(View.GONE);
    }

    /**
     * Runs the whole calculation for one press of Generate. It resets the shared state, validates
     * the digit text, rejects impossible non-repeating cases, then takes one of three branches
     * (divisibility, odd/even only, or no condition). Each branch writes explanation paragraphs
     * into formulaBuf and choice counts into positionCounts. A branch that adds up its own cases
     * replaces totalSum; otherwise the final block multiplies positionCounts. A validation failure
     * only sets an error on digitsInput and returns.
     */
    public static void generateSolution(NumberFormationFragment fragment) {
        fragment.selectedDigits.clear();
        fragment.positionCounts.clear();
        fragment.oddEvenDigits.clear();
        fragment.lastDigitChoices.clear();
        fragment.tempDigits.clear();

        // The digit-count spinner item must be an integer string; anything else throws here and is
        // caught by the Generate handler.
        Integer digits = Integer.parseInt(fragment.digitsSpinner.getSelectedItem().toString());
        String repeat = fragment.repeatSpinner.getSelectedItem().toString();
        String oddEven = fragment.oddEvenSpinner.getSelectedItem().toString();
        String divisibleStr = fragment.divisibleSpinner.getSelectedItem().toString();

        // finalAnswer turns false once a rule makes the count zero. totalSum starts as the
        // BigInteger.ONE constant, and the final block checks that identity to decide whether a
        // product still has to be formed.
        boolean finalAnswer = true;
        boolean divisible = true;
        boolean repeatAllowed = repeat.equals("Yes");
        BigInteger totalSum = BigInteger.ONE;
        // formulaBuf collects the solution steps. answerBuffer holds only the headline answer and
        // is placed in front of the steps at the end.
        StringBuffer formulaBuf = new StringBuffer();
        StringBuffer answerBuffer = new StringBuffer();
        String sampleText = fragment.digitsInput.getText().toString();

        // Blank text stops here. Text made only of commas and spaces passes this check and leaves
        // selectedDigits empty.
        if (sampleText.isEmpty()) {
            fragment.digitsInput.setError("Enter comma separated digits");
            return;
        } else {
            // Each comma-separated piece is trimmed and empty pieces are skipped, so "1, 2,,3"
            // yields {1, 2, 3}. The first piece that is not an integer from 0 to 9 sets the error
            // and aborts. Digits parsed before it stay in selectedDigits until the next run clears
            // them.
            String[] values = sampleText.split(",");
            for (String value : values) {
                if (!value.trim().isEmpty()) {
                    try {
                        int val = Integer.parseInt(value.trim());
                        if (val < 0 || val > 9) {
                            fragment.digitsInput.setError("Enter valid digits[0,9]");

                            return;
                        }
                        fragment.selectedDigits.add(val);

                    } catch (Exception e) {
                        fragment.digitsInput.setError("Enter valid digits[0,9]");

                        return;
                    }
                }

            }
        }

        // Without repetition every place needs a different digit, so a length above the number of
        // distinct digits is impossible, for example 4 places from {1, 2, 3}.
        if (!repeatAllowed && fragment.selectedDigits.size() < digits) {
            fragment.webView.setVisibility(View.VISIBLE);
            fragment.webView.loadDataWithBaseURL("file:///android_asset/", "<p style=\"color: red;\">Invalid Use Case</p>", "text/html", "utf-8", null);
            return;
        }

        // The blue heading restates the full set of conditions as worded by describeConditions.
        formulaBuf.append("<p style=\"color: blue;\"> To form " + fragment.describeConditions() + "</p>");
        // Zero can never be in the first place, so its presence lowers the choices for place 1 in
        // every branch below.
        boolean includesZero = fragment.selectedDigits.contains(0);

        // Divisibility branch: collect the allowed last digits and record their count as the last
        // place's choices. Then narrow by odd/even and fill the other places.
        if (!divisibleStr.equals("No Conditions")) {
            fragment.lastDigitChoices.clear();
            StringBuffer posBuffer = new StringBuffer();

            int digitsPosition = Integer.parseInt(fragment.digitsSpinner.getSelectedItem().toString());

            int position = 0;
            String selectedItem = fragment.divisibleSpinner.getSelectedItem().toString();
            String divisibleValue = "";

            // For 5 the last digit must be 0 or 5. Ascending iteration builds posBuffer as "0,5",
            // "0" or "5" depending on which digits are present, and position becomes 2, 1 or 0.
            if (selectedItem.equals("5")) {
                int posCounter = 0;
                for (int digit : fragment.selectedDigits) {
                    if (digit == 0 || digit == 5) {
                        fragment.lastDigitChoices.add(digit);
                        if (posCounter > 0) {
                            posBuffer.append("," + digit);
                        } else {
                            posBuffer.append(digit);
                        }
                        posCounter++;
                    }
                }
                position = posCounter;
                // divisible records whether any valid last digit exists. It is consulted only when
                // no odd/even condition applies.
                divisible = fragment.selectedDigits.contains(0) || fragment.selectedDigits.contains(5);
                divisibleValue = "0 or 5";
            }

            // For 10 only 0 can end the number, so at most one choice is recorded.
            if (selectedItem.equals("10")) {
                int posCounter = 0;
                for (int digit : fragment.selectedDigits) {
                    if (digit == 0) {
                        fragment.lastDigitChoices.add(digit);
                        if (posCounter > 0) {
                            posBuffer.append("," + digit);
                        } else {
                            posBuffer.append(digit);
                        }
                        posCounter++;
                    }
                }
                position = posCounter;
                divisible = fragment.selectedDigits.contains(0);
                divisibleValue = "0";
            }

            // The key equals the number of places, so this entry is the last place. A count of 0
            // stored here would make any later product zero.
            fragment.positionCounts.put(digitsPosition, position);
            String posStr = posBuffer.toString();

            formulaBuf.append("<p style=\"color: red;\"> For a number to be divisible by x_, the last digit must be y_</p>".replace("x_", selectedItem).replace("y_", divisibleValue));

            // An odd/even condition narrows the last digit further: odd and divisible by 10 is
            // impossible, odd with 5 leaves only 5, and even with 5 leaves only 0. Even with 10
            // needs no extra rule because 0 is already even.
            if (!oddEven.equals("No Conditions")) {
                if (oddEven.equals("Odd") && selectedItem.equals("10")) {
                    formulaBuf.append("<p style=\"color: red;\"> Odd numbers are not divisible by 10.</p>".replace("y_", divisibleValue));
                    totalSum = BigInteger.ZERO;
                    finalAnswer = false;

                } else if (oddEven.equals("Odd") && selectedItem.equals("5")) {
                    formulaBuf.append("<p style=\"color: red;\"> As we are forming odd numbers, the last digit has to be 5.</p>".replace("y_", divisibleValue));


                    // forcedLastDigit rebuilds lastDigitChoices and sets the last place to 1
                    // choice. It returns "" when 5 is absent, and the check below then makes the
                    // answer zero.
                    posStr = fragment.forcedLastDigit();

                    if (!fragment.selectedDigits.contains(5)) {
                        formulaBuf.append("<p style=\"color: red;\"> The input does not contain digit 5.</p>");
                        totalSum = BigInteger.ZERO;
                        finalAnswer = false;
                    }

                } else if (oddEven.equals("Even") && selectedItem.equals("5")) {
                    posStr = fragment.forcedLastDigit();
                    formulaBuf.append("<p style=\"color: red;\"> As we are forming even numbers, the last digit has to be 0.</p>".replace("y_", divisibleValue));

                    if (!fragment.selectedDigits.contains(0)) {
                        formulaBuf.append("<p style=\"color: red;\"> The input does not contain digit 0.</p>");
                        totalSum = BigInteger.ZERO;
                        finalAnswer = false;
                    }
                }

            } else {
                // With no odd/even narrowing, a missing 0 (or a missing 0 and 5) leaves no valid
                // last digit, so the count is zero.
                if (!divisible) {
                    finalAnswer = false;
                    totalSum = BigInteger.ZERO;
                    formulaBuf.append("<p style=\"color: red;\"> The input does not contain y_. So, no such numbers are possible for this use case.</p>".replace("y_", divisibleValue));
                }
            }
            // Shown only when some last digit is possible. The message reports the size of
            // lastDigitChoices, and posStr lists those digits.
            if (finalAnswer) {
                formulaBuf.append("<p style=\"color: red;\"> In this case, we will fill the last digit(x_ place) first</p>".replace("x_", fragment.ordinalName(digits)));
                // posStr is the allowed list, such as "0,5", or just "0" or "5" after
                // forcedLastDigit has narrowed it.
                formulaBuf.append("<p style=\"color: red;\"> Here, the last digit can be filled in y_ ways using<span style=\"color: blue;\"> z_</span></p>".replace("y_", "" + fragment.lastDigitChoices.size()).replace("z_", posStr));

                // Both 0 and 5 can remain only for divisibility by 5 with no parity, because
                // forcedLastDigit would have left a single choice. The count is split because,
                // without repetition, putting 0 last removes 0 from the other places, while
                // putting 5 last leaves 0 available everywhere except the first place.
                if (divisibleStr.equals("5") && fragment.lastDigitChoices.size() == 2) {
                    BigInteger zeroSum = BigInteger.ZERO;
                    formulaBuf.append("<p style=\"color: red;\"> Case 1: '0' is placed at the last place</p>");
                    // Case 1 sets the last place to 1 choice. On the non-repeating path,
                    // countExcludingDigit rewrites places 1 to digits-1. Example: digits {0, 1, 5,
                    // 7}, 3 places: countExcludingDigit works on {1, 5, 7} and gives 3 and 2, so
                    // Case 1 is 3 × 2 × 1 = 6.
                    fragment.positionCounts.put(digits, 1);
                    for (int i = 1; i < digits; i++) {
                        if (!repeatAllowed) {

                            formulaBuf.append("<p style=\"color: blue;\"> x_ place can be filled in y_ ways</p>".replace("x_", fragment.ordinalName(i)).replace("y_", "" + fragment.countExcludingDigit(i, 0)));

                        } else {
                            String count = AppUtils.appendChoiceCount(fragment, i, new StringBuilder(), "");
                            String zeroAllowed = "";
                            if (i == 1 && fragment.selectedDigits.contains(0)) {
                                zeroAllowed = "<span style=\"color: red;\">(0 is not allowed)</span>";
                            } else if (fragment.selectedDigits.contains(0)) {
                                zeroAllowed = "<span style=\"color: red;\">(0 is allowed here)</span>";
                            }
                            formulaBuf.append("<p style=\"color: blue;\"> x_ place can be filled in y_ waysa_</p>".replace("x_", fragment.ordinalName(i)).replace("y_", count).replace("a_", zeroAllowed));

                        }
                    }
                    BigInteger sum = fragment.appendProductTerm(formulaBuf, "Total Number of ways with 0 as last digit");
                    zeroSum = zeroSum.add(sum);
                    formulaBuf.append("<p style=\"color: red;\"> Case 2: '5' is placed at the last place</p>");
                    // Cleared so that no count from Case 1 is multiplied again. In the same
                    // example, countExcludingDigit(i, 5) on {0, 1, 7} gives 2 for the first place
                    // (0 barred) and 2 for the second, so Case 2 is 2 × 2 × 1 = 4.
                    fragment.positionCounts.clear();
                    fragment.positionCounts.put(digits, 1);
                    for (int i = 1; i < digits; i++) {
                        if (!repeatAllowed) {
                            String zeroAllowed = "";
                            if (i == 1 && fragment.selectedDigits.contains(0)) {
                                zeroAllowed = "<span style=\"color: red;\">(0 is not allowed)</span>";
                            } else if (fragment.selectedDigits.contains(0)) {
                                zeroAllowed = "<span style=\"color: red;\">(0 is allowed here)</span>";
                            }
                            formulaBuf.append("<p style=\"color: blue;\"> x_ place can be filled in y_ waysa_</p>".replace("x_", fragment.ordinalName(i)).replace("y_", "" + fragment.countExcludingDigit(i, 5)).replace("a_", zeroAllowed));

                        } else {
                            String count = AppUtils.appendChoiceCount(fragment, i, new StringBuilder(), "");
                            String zeroAllowed = "";
                            if (i == 1 && fragment.selectedDigits.contains(0)) {
                                zeroAllowed = "<span style=\"color: red;\">(0 is not allowed)</span>";
                            } else if (fragment.selectedDigits.contains(0)) {
                                zeroAllowed = "<span style=\"color: red;\">(0 is allowed here)</span>";
                            }
                            formulaBuf.append("<p style=\"color: blue;\"> x_ place can be filled in y_ waysa_</p>".replace("x_", fragment.ordinalName(i)).replace("y_", count).replace("a_", zeroAllowed));

                        }
                    }
                    sum = fragment.appendProductTerm(formulaBuf, "Total Number of ways with 5 as last digit");

                    // The two case sums are added and shown as "a + b = total", for example 6 + 4
                    // = 10. totalSum is no longer the ONE constant, so the final multiplication
                    // block is skipped.
                    totalSum = zeroSum.add(sum);
                    AppUtils.appendBigIntegerReplaced(totalSum, "<p style=\"color: blue;border: thin solid black;\"> Total Number of " + fragment.describeConditions() + " = y_= z_</p>".replace("y_", zeroSum.toString() + " + " + sum.toString()), "z_", formulaBuf);

                } else {
                    // A single possible last digit: posStr "0" means 0 is used at the end, so the
                    // other places are counted from the digits without 0; posStr "5" likewise
                    // excludes 5. The last place's single choice is already stored in
                    // positionCounts.
                    if (divisibleStr.equals("5") && posStr.equals("0")) {
                        for (int i = 1; i < digits; i++) {
                            if (!repeatAllowed) {

                                formulaBuf.append("<p style=\"color: blue;\"> x_ place can be filled in y_ ways</p>".replace("x_", fragment.ordinalName(i)).replace("y_", "" + fragment.countExcludingDigit(i, 0)));


                            } else {
                                String count = AppUtils.appendChoiceCount(fragment, i, new StringBuilder(), "");
                                String zeroAllowed = "";
                                if (i == 1 && fragment.selectedDigits.contains(0)) {
                                    zeroAllowed = "<span style=\"color: red;\">(0 is not allowed)</span>";
                                } else if (fragment.selectedDigits.contains(0)) {
                                    zeroAllowed = "<span style=\"color: red;\">(0 is allowed here)</span>";
                                }
                                formulaBuf.append("<p style=\"color: blue;\"> x_ place can be filled in y_ waysa_</p>".replace("x_", fragment.ordinalName(i)).replace("y_", count).replace("a_", zeroAllowed));

                            }
                        }
                    } else if (divisibleStr.equals("5") && posStr.equals("5")) {
                        for (int i = 1; i < digits; i++) {
                            if (!repeatAllowed) {
                                String zeroAllowed = "";
                                if (i == 1 && fragment.selectedDigits.contains(0)) {
                                    zeroAllowed = "<span style=\"color: red;\">(0 is not allowed)</span>";
                                } else if (fragment.selectedDigits.contains(0)) {
                                    zeroAllowed = "<span style=\"color: red;\">(0 is allowed here)</span>";
                                }
                                formulaBuf.append("<p style=\"color: blue;\"> x_ place can be filled in y_ waysa_</p>".replace("x_", fragment.ordinalName(i)).replace("y_", "" + fragment.countExcludingDigit(i, 5)).replace("a_", zeroAllowed));

                            } else {
                                String count = AppUtils.appendChoiceCount(fragment, i, new StringBuilder(), "");
                                String zeroAllowed = "";
                                if (i == 1 && fragment.selectedDigits.contains(0)) {
                                    zeroAllowed = "<span style=\"color: red;\">(0 is not allowed)</span>";
                                } else if (fragment.selectedDigits.contains(0)) {
                                    zeroAllowed = "<span style=\"color: red;\">(0 is allowed here)</span>";
                                }
                                formulaBuf.append("<p style=\"color: blue;\"> x_ place can be filled in y_ waysa_</p>".replace("x_", fragment.ordinalName(i)).replace("y_", count).replace("a_", zeroAllowed));

                            }
                        }
                    } else {
                        // Divisible by 10: the last place holds 0, so without repetition the other
                        // places are counted from the remaining digits, and zero never competes
                        // for the first place.
                        if (selectedItem.equals("10")) {
                            for (int i = 1; i < digits; i++) {
                                if (!repeatAllowed) {

                                    formulaBuf.append("<p style=\"color: blue;\"> x_ place can be filled in y_ ways</p>".replace("x_", fragment.ordinalName(i)).replace("y_", "" + fragment.countExcludingDigit(i, 0)));


                                } else {
                                    // With repetition 0 may appear again in the middle places, but
                                    // never in the first place.
                                    if (i == 1) {
                                        formulaBuf.append("<p style=\"color: blue;\"> first place can be filled in y_ ways, <span style=\"color: red;\">(0 is not allowed)</span></p>".replace("y_", AppUtils.appendChoiceCount(fragment, i, new StringBuilder(), "")).replace("z_", "" + (digits - 1)));
                                    } else {
                                        formulaBuf.append("<p style=\"color: blue;\"> x_ place can be filled in y_ waysa_</p>".replace("x_", fragment.ordinalName(i)).replace("y_", AppUtils.appendChoiceCount(fragment, i, new StringBuilder(), "")).replace("a_", "<span style=\"color: red;\">(0 is allowed here)</span>"));
                                    }
                                }

                            }
                        }
                    }
                }


            }
        } else {
            // Odd/even branch without divisibility: the last place gets the digits of the chosen
            // parity, and the other places are then filled from the first place on.
            if (!oddEven.equals("No Conditions")) {


                StringBuffer posBuffer = new StringBuffer();

                int digitsPosition = Integer.parseInt(fragment.digitsSpinner.getSelectedItem().toString());

                int position = 1;
                String selectedItem = fragment.oddEvenSpinner.getSelectedItem().toString();
                int posCounter = 0;
                // Ascending iteration makes posBuffer a sorted list, for example "0,2,4" for even
                // digits from {0, 1, 2, 4}, with 0 first whenever it is present.
                for (int digit : fragment.selectedDigits) {
                    if ("Even".equals(selectedItem)) {
                        if (digit % 2 == 0) {
                            fragment.oddEvenDigits.add(digit);
                            if (posCounter > 0) {
                                posBuffer.append("," + digit);
                            } else {
                                posBuffer.append(digit);
                            }
                            posCounter++;
                        }
                    }
                    if ("Odd".equals(selectedItem)) {
                        if (digit % 2 != 0) {
                            fragment.oddEvenDigits.add(digit);
                            if (posCounter > 0) {
                                posBuffer.append("," + digit);
                            } else {
                                posBuffer.append(digit);
                            }
                            posCounter++;
                        }
                    }
                }
                position = posCounter;

                // The last place gets one choice per matching digit, for example 3 in the case
                // above. The value is 0 when none match, which is handled below.
                fragment.positionCounts.put(digitsPosition, position);
                String posStr = posBuffer.toString();

                // The simple path applies unless the numbers are even, zero is among the digits
                // and repetition is off. In that one setup, whether 0 is used last changes how
                // many digits remain for the first place, so it is split into cases below.
                if (oddEven.equals("Odd") || !includesZero || (includesZero && repeatAllowed)) {
                    if (fragment.oddEvenDigits.size() == 0) {
                        // No digit of the chosen parity means the last place has no choices, so
                        // the answer is zero and the text names the digits that would be needed.
                        formulaBuf.append(oddEven.equals("Odd") ? "<p style=\"color: red;\"> For a number to be odd, the last digit must be 1 or 3 or 5 or 7 or 9</p>" : "<p style=\"color: red;\"> For a number to be even, the last digit must be 0 or 2 or 4 or 6 or 8</p>");
                        formulaBuf.append(oddEven.equals("Odd") ? "<p style=\"color: red;\"> Here, the input digits does not contain 1 or 3 or 5 or 7 or 9</p>" : "<p style=\"color: red;\"> Here, the input digits does not contain 0 or 2 or 4 or 6 or 8</p>");
                        totalSum = BigInteger.ZERO;
                        finalAnswer = false;
                    } else {
                        formulaBuf.append("<p style=\"color: red;\"> In this case, we will fill the last digit(x_ place) first</p>".replace("x_", fragment.ordinalName(digits)));
                        formulaBuf.append("<p style=\"color: red;\"> As, we need x_ numbers, so the last digit can be filled in y_ ways using<span style=\"color: blue;\"> z_</span></p>".replace("x_", oddEven.toLowerCase()).replace("y_", "" + fragment.oddEvenDigits.size()).replace("z_", posStr));
                        // Describes places 1 to digits-1; the last place's count is already
                        // stored.
                        for (int i = 1; i < digits; i++) {

                            if (i == 1 && fragment.selectedDigits.contains(0)) {
                                // Without repetition the first place loses both zero and the digit
                                // used last. The count text comes from AppUtils.appendChoiceCount.
                                if (!repeatAllowed) {
                                    formulaBuf.append("<p style=\"color: blue;\"> first place can be filled in y_ ways, <span style=\"color: red;\">(0 is not allowed and 1 digit is already used for last place)</span></p>".replace("y_", AppUtils.appendChoiceCount(fragment, i, new StringBuilder(), "")).replace("z_", "" + (digits - 1)));

                                } else {
                                    formulaBuf.append("<p style=\"color: blue;\"> first place can be filled in y_ ways, <span style=\"color: red;\">(0 is not allowed)</span></p>".replace("y_", AppUtils.appendChoiceCount(fragment, i, new StringBuilder(), "")).replace("z_", "" + (digits - 1)));

                                }
                            } else {

                                String zeroAllowed = "";
                                if (includesZero) {
                                    zeroAllowed = "<span style=\"color: red;\">(0 is allowed here)</span>";
                                }
                                formulaBuf.append("<p style=\"color: blue;\"> x_ place can be filled in y_ waysa_</p>".replace("x_", fragment.ordinalName(i)).replace("y_", AppUtils.appendChoiceCount(fragment, i, new StringBuilder(), "")).replace("a_", zeroAllowed));
                            }


                        }
                    }


                } else {
                    // Only one even digit with zero present means that digit is 0. So 0 goes last
                    // and the other places come from the remaining digits.
                    if (fragment.oddEvenDigits.size() == 1) {
                        formulaBuf.append("<p style=\"color: red;\"> In this case, we will fill the last digit(x_ place) first</p>".replace("x_", fragment.ordinalName(digits)));
                        formulaBuf.append("<p style=\"color: red;\">'0' is placed at the last place</p>".replace("x_", fragment.ordinalName(digits)));
                        fragment.positionCounts.put(digits, 1);

                        for (int i = 1; i < digits; i++) {
                            formulaBuf.append("<p style=\"color: blue;\"> x_ place can be filled in y_ ways</p>".replace("x_", fragment.ordinalName(i)).replace("y_", "" + fragment.countExcludingDigit(i, 0)));
                        }

                    } else {
                        BigInteger zeroSum = BigInteger.ZERO;
                        formulaBuf.append("<p style=\"color: red;\"> In this case, we will fill the last digit(x_ place) first</p>".replace("x_", fragment.ordinalName(digits)));
                        // Case 1 mirrors the divisible-by-5 split: 0 goes last, and the other
                        // places are counted from the digits without 0.
                        formulaBuf.append("<p style=\"color: red;\"> Case 1: '0' is placed at the last place</p>");
                        fragment.positionCounts.put(digits, 1);
                        for (int i = 1; i < digits; i++) {
                            formulaBuf.append("<p style=\"color: blue;\"> x_ place can be filled in y_ ways</p>".replace("x_", fragment.ordinalName(i)).replace("y_", "" + fragment.countExcludingDigit(i, 0)));
                        }
                        BigInteger sum = fragment.appendProductTerm(formulaBuf, "Total Number of ways with 0 as last digit");
                        zeroSum = zeroSum.add(sum);
                        // Case 2 puts each other even digit last. Removing "0," from posStr relies
                        // on 0 sorting first, so "0,2,4" becomes "2,4", and the count is the size
                        // minus 1.
                        formulaBuf.append("<p style=\"color: red;\"> Case 2: the last digit is filled in y_ ways using<span style=\"color: blue;\"> z_</span></p>".replace("y_", "" + (fragment.oddEvenDigits.size() - 1)).replace("z_", posStr.replace("0,", "")));
                        fragment.positionCounts.clear();
                        // Cleared so Case 1's place counts do not enter Case 2's product. The last
                        // place now holds the number of non-zero even digits.
                        fragment.positionCounts.put(digits, fragment.oddEvenDigits.size() - 1);

                        for (int i = 1; i < digits; i++) {

                            if (i == 1) {
                                formulaBuf.append("<p style=\"color: blue;\"> first place can be filled in y_ ways, <span style=\"color: red;\">(0 is not allowed and 1 digit is already used for last place)</span></p>".replace("y_", AppUtils.appendChoiceCount(fragment, i, new StringBuilder(), "")));
                            } else {

                                String zeroAllowed = "<span style=\"color: red;\">(0 is allowed here)</span>";
                                formulaBuf.append("<p style=\"color: blue;\"> x_ place can be filled in y_ waysa_</p>".replace("x_", fragment.ordinalName(i)).replace("y_", AppUtils.appendChoiceCount(fragment, i, new StringBuilder(), "")).replace("a_", zeroAllowed));
                            }


                        }
                        // Unlike Case 1, these place counts come from AppUtils.appendChoiceCount.
                        // The product multiplies whatever positionCounts holds after the loop.
                        sum = fragment.appendProductTerm(formulaBuf, "Total Number of ways with 0 not as last digit");

                        // The sum of both cases replaces totalSum, so the final multiplication
                        // block is skipped.
                        totalSum = zeroSum.add(sum);
                        AppUtils.appendBigIntegerReplaced(totalSum, "<p style=\"color: blue;border: thin solid black;\"> Total Number of " + fragment.describeConditions() + " = y_= z_</p>".replace("y_", zeroSum.toString() + " + " + sum.toString()), "z_", formulaBuf);

                    }
                }


            } else {
                // With no last-digit rule, every place from 1 to digits is counted in order; only
                // the first place loses zero when zero is present.
                for (int i = 1; i <= digits; i++) {
                    if (i == 1 && includesZero) {
                        String count = AppUtils.appendChoiceCount(fragment, i, new StringBuilder(), "");
                        formulaBuf.append("<p style=\"color: blue;\"> first place can be filled in y_ ways, <span style=\"color: red;\">(0 is not allowed)</span></p>".replace("y_", count).replace("z_", "" + (digits - 1)));
                    } else {

                        String zeroAllowed = "";
                        if (includesZero) {
                            zeroAllowed = "<span style=\"color: red;\">(0 is allowed here)</span>";
                        }
                        // For the second place without repetition, the note splits the choices
                        // into 0 plus the rest. countChoicesAtPosition(2) minus 1 is that rest,
                        // for example 3 - 1 = 2 for {0, 1, 2, 3}. The call also stores place 2's
                        // count.
                        if (!repeatAllowed && i == 2 && includesZero) {
                            formulaBuf.append("<p style=\"color: blue;\"> x_ place can be filled in y_ ways<span style=\"color: red;\">(with 0 and the z_ remaining numbers)</span></p>".replace("x_", fragment.ordinalName(i)).replace("y_", AppUtils.appendChoiceCount(fragment, i, new StringBuilder(), "")).replace("z_", fragment.countChoicesAtPosition(i) - 1 + ""));
                        } else {
                            String count = AppUtils.appendChoiceCount(fragment, i, new StringBuilder(), "");

                            formulaBuf.append("<p style=\"color: blue;\"> x_ place can be filled in y_ waysa_</p>".replace("x_", fragment.ordinalName(i)).replace("y_", count).replace("a_", zeroAllowed));

                        }
                    }
                }
            }
        }

        // Any rule that made finalAnswer false ends here with a total of zero and no product.
        if (!finalAnswer) {
            formulaBuf.append("<p style=\"color: blue;border: thin solid black;\"> Total Number of " + fragment.describeConditions() + " = 0</p>");

        } else {

            // totalSum is only reassigned when a case split has already printed its own total
            if (totalSum == BigInteger.ONE) {
                StringBuffer sumFormulaBuf = new StringBuffer();
                StringBuffer posFullBuf = AppUtils.newBufferWith("$$\\cl'redclass'{");
                int count = 0;

                // multiply the number of choices of every position
                for (Map.Entry<Integer, Integer> entry : fragment.positionCounts.entrySet()) {
                    if (count > 0) {
                        sumFormulaBuf.append(" " + '\u00D7' + " ");
                    }
                    sumFormulaBuf.append(entry.getValue());
                    totalSum = totalSum.multiply(new BigInteger(entry.getValue() + ""));
                    // Each place also adds one jqMath group showing its count, so the groups line
                    // up with places 1 to digits.
                    posFullBuf.append("{\\;\\;\\;\\;}/{\\;x_\\;}\\;".replace("x_", entry.getValue() + ""));

                    count++;
                }

                posFullBuf.append("}$$");

                formulaBuf.append(posFullBuf.toString());

                // Example: place counts {1: 3, 2: 3, 3: 2} give the line "3 × 3 × 2 = 18" with 18
                // as the total.
                AppUtils.appendBigIntegerReplaced(totalSum, "<p style=\"color: blue;border: thin solid black;\"> Total Number of numberDesc_ = y_ = z_</p>".replace("numberDesc_", fragment.describeConditions()).replace("y_", sumFormulaBuf.toString()), "z_", formulaBuf);

            }
        }

        String sb = AppUtils.joinBuffers(
                answerBuffer.append("<h4 style=\"color: red;\"> Answer = $" + '\\' + "cl'blueclass'{x_}$</h4>".replace("x_", totalSum.toString())).append("<h4 style=\"color: blue;\"> <u>Solution Steps</u></h4>").append(formulaBuf.toString()),
                new StringBuilder().append("<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                        "<style>.blueclass *{ color:blue ;}.redclass *{ color:red ;}fmath.ma-block\t{text-align: left;}.fm-script { font-size: 1em }table { border-collapse: collapse; }table, th, td { border: thin solid black; }" +
                        "div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}" +
                        "</style><script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                        "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                        "</body><div>"),
                "</div></html>");

        // Made visible only after the whole page is built. Validation returns above leave the
        // WebView as clearResults left it.
        fragment.webView.loadDataWithBaseURL("file:///android_asset/", sb, "text/html", "utf-8", null);
        fragment.webView.setVisibility(View.VISIBLE);

    }


    /**
     * Narrows the last digit when divisibility by 5 is combined with a parity: even allows only 0
     * and odd allows only 5. On a match it leaves that digit alone in lastDigitChoices, sets the
     * last place to 1 choice and returns the digit as text. Otherwise it returns "" with
     * lastDigitChoices empty, and generateSolution reports the missing digit.
     */
    public String forcedLastDigit() {
        String selectedItem = divisibleSpinner.getSelectedItem().toString();
        String oddEvenStr = oddEvenSpinner.getSelectedItem().toString();
        int digitsCount = Integer.parseInt(digitsSpinner.getSelectedItem().toString());


        // Cleared first so the earlier 0-or-5 list does not survive the narrowing.
        lastDigitChoices.clear();
        if (selectedItem.equals("5") && "Even".equals(oddEvenStr)) {
            for (int digit : selectedDigits) {
                if (digit == 0) {
                    lastDigitChoices.add(digit);
                    positionCounts.put(digitsCount, 1);
                    return "0";
                }
            }
        }
        if (selectedItem.equals("5") && "Odd".equals(oddEvenStr)) {
            for (int digit : selectedDigits) {
                if (digit == 5) {
                    lastDigitChoices.add(digit);
                    positionCounts.put(digitsCount, 1);
                    return "5";
                }
            }
        }


        return "";
    }

    /**
     * Builds the readable description used in headings and totals, for example "3 digits even
     * numbers which are divisible by 5 ,using digits [0, 1, 5] ,where repetition of digits is not
     * allowed", plus span markup around the digit list.
     */
    public final String describeConditions() {
        StringBuffer buf = new StringBuffer();

        String digits = digitsSpinner.getSelectedItem().toString();
        String repeat = repeatSpinner.getSelectedItem().toString();
        String oddEven = oddEvenSpinner.getSelectedItem().toString();
        String divisible = divisibleSpinner.getSelectedItem().toString();
        String startEnd = startEndSpinner.getSelectedItem().toString();

        buf.append(digits + " digits");
        if (oddEven.equals("Odd")) {
            buf.append(" odd");
        }
        if (oddEven.equals("Even")) {
            buf.append(" even");
        }
        buf.append(" numbers");
        if (!divisible.equals("No Conditions")) {
            buf.append(" which are divisible by " + divisible);
        }

        // selectedDigits prints in ascending order as "[0, 1, 5]". This method is first called
        // after parsing, so the list reflects the current input.
        buf.append(AppUtils.newBuilderWith(" ,using digits <span style=\"color: red;\">").append(selectedDigits.toString()).append("</span>").toString());

        // Typed start/end text is HTML-escaped because it is inserted into the page HTML.
        if (startEnd.equals("Starts with digits")) {
            buf.append(AppUtils.newBuilderWith(" starting which digit(s) ").append(TextUtils.htmlEncode(startInput.getText().toString())).toString());
        }
        if (startEnd.equals("Starts-Ends with digits")) {
            buf.append(AppUtils.newBuilderWith(" starting with digit(s) ").append(TextUtils.htmlEncode(startInput.getText().toString())).append(" and ending with digit(s) ").append(TextUtils.htmlEncode(endInput.getText().toString())).toString());
        }
        if (startEnd.equals("Between Numbers")) {
            buf.append(AppUtils.newBuilderWith(" between numbers ").append(TextUtils.htmlEncode(startInput.getText().toString())).append(" and ").append(TextUtils.htmlEncode(endInput.getText().toString())).toString());
        }

        buf.append(" ,where repetition of digits is" + (repeat.equals("Yes") ? " allowed" : " not allowed"));

        return buf.toString();
    }


    /**
     * Returns the number of digits available for a place and also stores it. With repetition every
     * digit is available except 0 in place 1. Without repetition each earlier place has used one
     * digit, and a non-empty oddEvenDigits counts the last place as having used one more. Example
     * with {0, 1, 2, 3} and no repetition: without a parity, places 1, 2 and 3 give 3, 3 and 2;
     * with a parity set, places 1 and 2 give 2 and 2.
     */
    public int countChoicesAtPosition(int index) {
        String repeat = repeatSpinner.getSelectedItem().toString();
        String oddEven = oddEvenSpinner.getSelectedItem().toString();
        String digits = digitsSpinner.getSelectedItem().toString();

        boolean repeatAllowed = repeat.equals("Yes");

        int count = 0;
        if (repeatAllowed) {
            if ((index == 1 && selectedDigits.contains(0))) {
                count = selectedDigits.size() - 1;
            } else {
                count = selectedDigits.size();
            }
        } else {
            if ((index == 1 && selectedDigits.contains(0))) {
                count = selectedDigits.size() - 1;
                if (oddEvenDigits.size() > 0) {
                    count = selectedDigits.size() - 2;
                }
            } else {
                count = (selectedDigits.size() - (index - 1));
                if (oddEvenDigits.size() > 0) {
                    count = (selectedDigits.size() - index);
                }
            }
        }
        // Because of this write, calling the method for a place also sets that place's factor in
        // the later product.
        positionCounts.put(index, count);
        return count;
    }

    /**
     * Counts choices for a place when excludedDigit is reserved for the last place and repetition
     * is off: the other digits, minus one per earlier place, minus one more in place 1 if 0 is
     * among them. Example: {0, 1, 5, 7} excluding 5 leaves {0, 1, 7}, so place 1 gets 3 - 0 - 1 =
     * 2 and place 2 gets 3 - 1 = 2. The result is also stored in positionCounts.
     */
    public int countExcludingDigit(int index, int excludedDigit) {
        tempDigits.clear();
        tempDigits.addAll(selectedDigits);
        tempDigits.remove(excludedDigit);
        int count = tempDigits.size() - (index - 1);

        if (index == 1 && tempDigits.contains(0)) {
            count = count - 1;
        }
        positionCounts.put(index, count);
        return count;
    }

    /**
     * Gives the word for places 1 to 10, used in the step text. Any other index yields an empty
     * string.
     */
    public String ordinalName(int index) {
        String val = "";
        switch (index) {
            case 1:
                val = "first";
                break;
            case 2:
                val = "second";
                break;
            case 3:
                val = "third";
                break;
            case 4:
                val = "fourth";
                break;
            case 5:
                val = "fifth";
                break;
            case 6:
                val = "sixth";
                break;
            case 7:
                val = "seventh";
                break;
            case 8:
                val = "eighth";
                break;
            case 9:
                val = "ninth";
                break;
            case 10:
                val = "tenth";
                break;
        }

        return val;
    }

    /**
     * Multiplies every value in positionCounts in place order and appends a jqMath row with one
     * group per place. It then appends a bordered line "tag = a × b × c = product" and returns the
     * product, which the caller adds into a case sum. Example: {1: 3, 2: 2, 3: 1} prints "3 × 2 ×
     * 1 = 6" and returns 6. An empty map gives 1 with an empty factor list.
     */
    public BigInteger appendProductTerm(StringBuffer sb, String tag) {
        BigInteger finalSum = BigInteger.ONE;

        StringBuffer valueBuf = new StringBuffer();
        StringBuffer posFullBuf = AppUtils.newBufferWith("$$\\cl'redclass'{");
        int count = 0;

        for (Map.Entry<Integer, Integer> entry : positionCounts.entrySet()) {
            if (count > 0) {
                valueBuf.append(" " + '\u00D7' + " ");
            }
            valueBuf.append(entry.getValue());
            finalSum = finalSum.multiply(new BigInteger(entry.getValue() + ""));
            posFullBuf.append("{\\;\\;\\;\\;}/{\\;x_\\;}\\;".replace("x_", entry.getValue() + ""));

            count++;
        }

        posFullBuf.append("}$$");

        sb.append(posFullBuf.toString());

        sb.append("<p style=\"color: blue;border: thin solid black;\"> desc_ = y_ = z_</p>".replace("y_", valueBuf.toString()).replace("z_", finalSum.toString()).replace("desc_", tag));

        return finalSum;
    }
}
