/*
 * Computes the probability that a random sample drawn from a batch of bulbs holds a chosen number
 * of defective bulbs (exactly, more than, at least, fewer than or at most a count), and shows a
 * worked HTML solution in a WebView. onCreateView binds the four number inputs, the operator
 * spinner, the reset and calculate buttons and the WebView to public fields. computeProbability,
 * the static methods and the count helpers all read those fields, so onCreateView must run before
 * any of them. A calculate click clears the old output, then computeProbability validates each
 * input in turn and picks a direct, complementary or zero/one-probability path. It builds the
 * answer and the steps in two buffers and loads the joined page. Probabilities come from
 * factorial, then combinations, then hypergeometricProbability, over count lists produced by
 * findDefectiveCounts and possibleDefectiveCounts.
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
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdRequest;
import app.ui.AppUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The fragment keeps its widgets in public fields so the static helpers clearResults and
 * computeProbability can reach them through the instance they are given.
 */
public class DefectiveBulbsFragment extends Fragment {
    /**
     * Shows the rendered solution or the error text. It is hidden whenever the inputs change and
     * shown again only by a finished calculation or by the click handler's catch block.
     */
    public WebView wv;
    /**
     * Banner ad found through AppUtils.navigateAndFind; it gets one ad request when the view is
     * created.
     */
    public AdView adView;

    /**
     * Inputs for total bulbs, defective bulbs, sample size and expected defective count.
     * computeProbability parses them as BigDecimal, while findDefectiveCounts and
     * possibleDefectiveCounts parse the same text again as Integer.
     */
    public EditText total,defective,sample,expected;

    /**
     * Resets the result area to its idle state: the error marker on each input is removed, and the
     * WebView is given an empty page and hidden. The spinner listener, the text watcher and the
     * calculate button all call it, so a result never stays on screen for inputs it was not
     * computed from.
     */
    public static void clearResults(DefectiveBulbsFragment defectiveBulbsFragment)
    {
        defectiveBulbsFragment.total.setError(null);
        defectiveBulbsFragment.defective.setError(null);
        defectiveBulbsFragment.sample.setError(null);
        defectiveBulbsFragment.expected.setError(null);

        // Loading an empty document removes the previous solution from the WebView itself, so it
        // cannot reappear when the view is made visible again.
        defectiveBulbsFragment.wv.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
        defectiveBulbsFragment.wv.setVisibility(View.GONE);
    }

    /**
     * The selected item's text is the comparison operator that computeProbability matches against
     * "=", ">", ">=", "<" and "<=".
     */
    public Spinner spinner;
    /**
     * Inflates the layout, loads the ad, binds every input and button, and installs the listeners
     * that clear, reset or compute the result.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        View rootView = inflater.inflate(R.layout.fragment_bulb, container, false);
        // The cast needs the hosting activity to be a MainActivity; any other host throws
        // ClassCastException here.
        adView = (AdView) AppUtils.navigateAndFind((MainActivity)requireActivity(),"Defective Bulb Probability",rootView,R.id.adView);

        // These option strings become the operator text, so they must match the literals that
        // computeProbability and findDefectiveCounts compare against.
        String[] arraySpinner =   getResources().getStringArray(R.array.bulb_options);



        // The request is built and loaded once per view creation.
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);



        Button btn = (Button)rootView.findViewById(R.id.btn);
        Button reset = (Button)rootView.findViewById(R.id.reset);

        total= (EditText)rootView.findViewById(R.id.total);
        defective= (EditText)rootView.findViewById(R.id.defective);
        sample= (EditText)rootView.findViewById(R.id.sample);
        expected= (EditText)rootView.findViewById(R.id.expected);

        spinner = (Spinner) rootView.findViewById(R.id.inputSpinner);

        ArrayList<String> arrayList1 = new ArrayList<String>(Arrays.asList(arraySpinner));

        // spinner_item2 lays out the closed spinner and spinner_item lays out each dropdown row.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(requireContext(),
                R.layout.spinner_item2, arrayList1);
        adapter.setDropDownViewResource(R.layout.spinner_item);

        spinner.setAdapter(adapter);


        // Any change of operator invalidates the shown result, because the same inputs mean a
        // different event under another operator.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {


                    String selectedItem = (String) spinner.getItemAtPosition(position);

                // Clears errors and hides the WebView so a solution computed for the previous
                // operator is not left beside the new choice.
                clearResults(DefectiveBulbsFragment.this);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // One watcher is shared by all four inputs. Only onTextChanged does work, so every edit,
        // including each single keystroke, hides the current result.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Each character typed or deleted clears the error markers and the output, so the
                // user must press calculate again after editing.
                clearResults(DefectiveBulbsFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        };

        // Registering the same watcher on every field means an edit in any input resets the whole
        // result.
        total.addTextChangedListener(textWatcher);
        defective.addTextChangedListener(textWatcher);
        sample.addTextChangedListener(textWatcher);
        expected.addTextChangedListener(textWatcher);

        // The solution page is loaded with the asset folder as its base URL, so its relative
        // stylesheet and script paths resolve to the bundled mathscribe files.
        wv=(WebView)rootView.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(wv);
        WebSettings webSetting = wv.getSettings();
        // JavaScript is needed because the page loads jQuery and jqMath from the assets to typeset
        // the $...$ formula markup in the steps.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);



        // Runs a full calculation. Validation failures inside computeProbability only set an error
        // on the field and return, leaving the WebView hidden.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {


                    // Clearing first removes errors left by an earlier attempt, so only the field
                    // that fails this time shows a message.
                    clearResults(DefectiveBulbsFragment.this);
                    computeProbability(DefectiveBulbsFragment.this);



                }
                catch (Exception ex)
                {
                    // Any exception thrown during the calculation ends here. One example is a
                    // decimal entry such as 3.5, which passes the BigDecimal checks but fails the
                    // later BigInteger or Integer parsing. The user then sees a short failure page
                    // instead of a crash.
                    ex.printStackTrace();
                    wv.setVisibility(View.VISIBLE);
                    wv.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);

                }
            }
        });

        // Empties all four inputs and the result.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") also fires the shared text watcher, which calls clearResults again,
                // so the explicit clearing here is repeated but harmless.
                total.setError(null);total.setText("");
                defective.setError(null);defective.setText("");
                sample.setError(null);sample.setText("");
                expected.setError(null);expected.setText("");



                // Blanks and hides the WebView just as clearResults does.
                wv.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
                wv.setVisibility(View.GONE);

            }
        });


        return rootView;
    }

    /**
     * Recursive n! over BigInteger. Example: 4 gives 4 × 3 × 2 × 1 = 24. The recursion depth
     * equals n, and with totals of at most 1000 that is about 1000 frames. A negative n, which
     * happens when combinations is called with r greater than n, throws IllegalArgumentException.
     */
    public static BigInteger factorial(BigInteger n) {
        if (n.compareTo(BigInteger.ZERO) < 0) {
            throw new IllegalArgumentException("Invalid Number for Factorial:" + n.toString() );
        } else if (BigInteger.ONE.equals(n)) {
            return BigInteger.ONE;
        } else if (BigInteger.ZERO.equals(n)) {
            return BigInteger.ONE;
        }
        // Each call peels off one factor until it reaches the 0 or 1 base case.
        return n.multiply(factorial(n.subtract(BigInteger.ONE)));

    }


    /**
     * Binomial coefficient nCr = n! / (r! (n - r)!) returned as a BigDecimal. Example: n = 5, r =
     * 2 gives 120 / (2 × 6) = 10. r greater than n makes n - r negative, and factorial then
     * throws.
     */
    public static BigDecimal combinations(BigInteger n, BigInteger r) {


        // The quotient is always a whole number, so the 10-place HALF_UP scale only satisfies
        // BigDecimal.divide, and stripTrailingZeros removes the padding zeros.
        BigDecimal combination =  new BigDecimal(factorial(n))
                .divide((new BigDecimal(factorial(r))).multiply(new BigDecimal(factorial(n.subtract(r)))),10, RoundingMode.HALF_UP).stripTrailingZeros()
                ;


        return combination;
        //3 C 2 = 3!/ 2!.1! = 3!/(2!)(3-2)!



    }

    /**
     * Builds jqMath text for one term of a sum of products, with y1 and y2 as the pool sizes and
     * x1 and x2 as the counts chosen. Example: ("2", "3", "1", "97") gives {{3}_{C_2}} ×
     * {{97}_{C_1}}. Placeholders are replaced in the order x1, x2, y1, y2, and the values are
     * digit strings, so an earlier replacement never creates a later placeholder.
     */
    public String formatCombinationText(String x1, String y1, String x2, String y2) {
        return "{{y1}_{C_x1}}  × {{y2}_{C_x2}}".replace("x1", x1).replace("x2", x2).replace("y1", y1)
                .replace("y2", y2);
    }

    /**
     * Lists every defective count in the sample that satisfies the operator against expected1 and
     * can actually occur. A count is possible when it does not exceed the defective bulbs or the
     * sample, and when the rest of the sample fits among the good bulbs. Example: total 100,
     * defective 3, sample 3, expected 1 with ">" gives [2, 3]; the complement "<=" gives [1, 0].
     * An operator outside the four handled ones returns an empty list.
     */
    public List<Integer> findDefectiveCounts(String operator, String expected1, String sample1) {

        // Total and defective are read again from the fields and parsed as Integer, so text such
        // as "3.0" throws NumberFormatException here, and the click handler's catch handles it.
        Integer defetive_count=new Integer(this.defective.getText().toString());
        Integer total_count=new Integer(this.total.getText().toString());
        Integer good_count=total_count-defetive_count;
        Integer defetive_count_sampling=Integer.valueOf(expected1);
        Integer sample_count=Integer.valueOf(sample1);
        // Caps the highest count at the sample size. A sample of 3 from 8 defective bulbs can hold
        // at most 3 of them.
        if(sample_count<=defetive_count)
        {
            defetive_count=sample_count;
        }

        List<Integer> defectiveCounts=new ArrayList<>();

        // Strictly more than expected: the count runs upward from expected + 1 to the cap.
        if(operator.equals(">")) {
            for (int i=defetive_count_sampling + 1; i <= defetive_count; i++) {
                // Keeps i only when sample - i is at most the good count, meaning the rest of the
                // sample can be filled with good bulbs. Example: total 100, defective 3, sample 3
                // gives cap 3 and good 97, so every i from 0 to 3 passes.
                if((sample_count-i)<=good_count) {
                    defectiveCounts.add(i);
                }
            }
        }
        // At least expected: the count runs upward from expected itself to the cap.
        if(operator.equals(">=")) {
            for (int i=defetive_count_sampling; i <= defetive_count; i++) {
                if((sample_count-i)<=good_count) {
                    defectiveCounts.add(i);
                }
            }
        }

        // Fewer than expected: the count runs downward from expected - 1 to 0, so the list is in
        // descending order. The i <= cap test is needed here because the start can lie above the
        // cap.
        if(operator.equals("<")) {
            for (int i=defetive_count_sampling-1; i >=0 ; i--) {
                if(i<=defetive_count  &&  (sample_count-i)<=good_count) {
                    defectiveCounts.add(i);
                }
            }
        }

        // At most expected: the count runs downward from expected to 0, with the same cap and
        // good-bulb tests as the "<" case.
        if(operator.equals("<=")) {
            for (int i=defetive_count_sampling; i >=0 ; i--) {
                if(i<=defetive_count  && (sample_count-i)<=good_count) {
                    defectiveCounts.add(i);
                }
            }
        }
        return defectiveCounts;
    }

    /**
     * Validates the inputs in the order total, defective, sample, expected. The first failure puts
     * an error on that field and returns without output. It then writes the solution steps into
     * finalStringAppending and the answer line into FinalStringToppending, joins both into an HTML
     * page and shows it. probOfNeg holds the value that is finally displayed as the answer.
     */
    public static void computeProbability(DefectiveBulbsFragment defectiveBulbsFragment) {
        // The selected spinner text decides every later branch, from the operator-specific checks
        // to the choice between direct, complementary and degenerate paths.
        String operator = defectiveBulbsFragment.spinner.getSelectedItem().toString();
        //Sample Space: 3 as defective + 97 as good bulbs
        BigDecimal totalnumber_bulbs,probability;
        // stripTrailingZeros turns "100" into 1E+2, which is why every later conversion to
        // BigInteger or to display text goes through toPlainString.
        try{ probability = new BigDecimal(defectiveBulbsFragment.total.getText().toString()).stripTrailingZeros();
            totalnumber_bulbs = probability;}
        catch (Exception exception){defectiveBulbsFragment.total.setError("Please enter valid value");return;}
        // A total of zero would leave no bulbs to sample, so it is rejected before anything else.
        if (totalnumber_bulbs.compareTo(BigDecimal.ZERO) ==0)
        {
            defectiveBulbsFragment.total.setError("Please enter non zero value");return;
        }
        // A positive result from AppUtils.compareToInt against 1000 rejects the total with the
        // maximum-value message.
        if (AppUtils.compareToInt( 1000,totalnumber_bulbs) > 0)
        {

            defectiveBulbsFragment.total.setError("Max Value allowed is " + 1000);
            return;
        }



        //3 bulbs are defective
        //=> 97 bulbs are good
        BigDecimal defective_bulbs;
        // The defective count must parse, be non-zero and not exceed the total. A failure stops
        // the calculation with an error on this field.
        try{defective_bulbs = new BigDecimal(defectiveBulbsFragment.defective.getText().toString()).stripTrailingZeros();}
        catch (Exception exception){defectiveBulbsFragment.defective.setError("Please enter valid value");return;}
        if (defective_bulbs.compareTo(BigDecimal.ZERO) ==0)
        {
            defectiveBulbsFragment.defective.setError("Please enter non zero value");return;
        }
        // More defective bulbs than bulbs in total would make the good-bulb count negative.
        if (defective_bulbs.compareTo(totalnumber_bulbs) > 0)
        {
            defectiveBulbsFragment.defective.setError("Cannot be more than total");
            return;
        }



        BigDecimal sample;
        // The sample must parse, be non-zero, not exceed the total and stay within the 100 limit.
        try{     sample = new BigDecimal(defectiveBulbsFragment.sample.getText().toString()).stripTrailingZeros();}
        catch (Exception exception){defectiveBulbsFragment.sample.setError("Please enter valid value");return;}
        if (sample.compareTo(BigDecimal.ZERO) ==0)
        {
            defectiveBulbsFragment.sample.setError("Please enter non zero value");return;
        }
        // A sample larger than the total would make C(total, sample) fail in factorial, so it is
        // rejected here.
        if (sample.compareTo(totalnumber_bulbs) > 0)
        {
            defectiveBulbsFragment.sample.setError("Can't be more than total");
            return;
        }
        // The same AppUtils.compareToInt test used for the total, this time against the limit of
        // 100.
        if (AppUtils.compareToInt( 100, sample) > 0)
        {

            defectiveBulbsFragment.sample.setError("Max Value allowed is " + 100);
            return;
        }


        BigDecimal expected;
        // The expected count may be zero but not negative. The operator-specific checks that
        // follow bound it further.
        try{      expected = new BigDecimal(defectiveBulbsFragment.expected.getText().toString()).stripTrailingZeros();}
        catch (Exception exception){defectiveBulbsFragment.expected.setError("Please enter valid value");return;}
        if (expected.compareTo(BigDecimal.ZERO) <0)
        {
            defectiveBulbsFragment.expected.setError("Negative value not allowed");return;
        }

        // For an exact count, expected may equal but not exceed the defective bulbs or the sample,
        // because C(defective, expected) needs expected <= defective.
        if(operator.equals("="))
        {
            if(expected.compareTo(defective_bulbs)>0) {
                defectiveBulbsFragment.expected.setError("Can't be more than defective bulbs");
                return;
            }
            if(expected.compareTo(sample)>0) {
                defectiveBulbsFragment.expected.setError("Can't be more than sample size");
                return;
            }
        }
        // For "more than", equality is rejected too. With expected equal to the defective count or
        // the sample size, no larger count can occur.
        if(operator.equals(">"))
        {
            if(expected.compareTo(defective_bulbs)>=0) {
                defectiveBulbsFragment.expected.setError("Can't be more than defective bulbs");
                return;
            }
            if(expected.compareTo(sample)>=0) {
                defectiveBulbsFragment.expected.setError("Can't be more than sample size");
                return;
            }
        }
        // For "at least", expected may equal the defective count or the sample size, since that
        // single count can still occur.
        if(operator.equals(">="))
        {
            if(expected.compareTo(defective_bulbs)>0) {
                defectiveBulbsFragment.expected.setError("Can't be more than defective bulbs");
                return;
            }
            if(expected.compareTo(sample)>0) {
                defectiveBulbsFragment.expected.setError("Can't be more than sample size");
                return;
            }
        }
        // "Fewer than 0" has no possible counts, so zero is rejected. Other values need no upper
        // check, because findDefectiveCounts caps the counts itself.
        if(operator.equals("<"))
        {
            if(expected.compareTo(BigDecimal.ZERO) ==0)
            {
                defectiveBulbsFragment.expected.setError("Can't be less than zero");
                return;
            }
        }

        // finalStringAppending collects the solution steps in order. FinalStringToppending later
        // receives the answer line and a heading, and the steps are appended after them, so the
        // answer is shown first.
        StringBuffer finalStringAppending=new StringBuffer();
        StringBuffer FinalStringToppending=new StringBuffer();
        //step1 find total good bulbs and good sample
        BigDecimal good_bulbs=totalnumber_bulbs.subtract(defective_bulbs).stripTrailingZeros();
        // The number of good bulbs the sample must contain for the exact case. It is floored at
        // zero because an expected count above the sample would make it negative; only the "="
        // branch uses it.
        BigDecimal sample_good=sample.subtract(expected).stripTrailingZeros();
        if(sample_good.compareTo(BigDecimal.ZERO) <0)
        {
            sample_good=BigDecimal.ZERO;
        }



        //step2
//q2=(3C2 *97C1)/100C3

        //strings
        String str_data="<p style=\"color: blue;\"> Number of possible Outcomes = <span style=\"color: red;\">Selecting " +
                "y_ random sample bulbs from the total of z_ bulbs =</span> <sup>z_</sup>C<sub>y_</sub></p>";


        // each helper call appends the filled-in line and returns the next value as plain text
        String str_defective_bulb="<p style=\"color: red;\"> Given, x_ bulbs and y_ defective bulbs</p>".replace("x_", totalnumber_bulbs.toPlainString());
        // The Given line is finished by the helper, and the total it returns becomes x_ in the
        // next line.
        String str_value=AppUtils.appendReplaceReturnDecimal(defective_bulbs, str_defective_bulb,"y_",finalStringAppending, totalnumber_bulbs);

        // The good-bulb line reads total - defective = good. Its returned value, the sample size,
        // fills y_ in the possible-outcomes sentence.
        str_defective_bulb="<p style=\"color: red;\"> So, Number of Good bulbs = x_ - y_ = z_</p>".replace("x_", str_value).replace("z_", good_bulbs.toPlainString());
        str_value=AppUtils.appendReplaceReturnDecimal(defective_bulbs, str_defective_bulb,"y_",finalStringAppending, sample);

        str_data=str_data.replace("y_", str_value);
        // The possible-outcomes line states C(total, sample), the denominator shared by every
        // probability below.
        AppUtils.appendDecimalReplacedPlain(totalnumber_bulbs, str_data, "z_", finalStringAppending);
        // Stays zero on the impossible paths, so the answer shown there is 0.
        BigDecimal probOfNeg=BigDecimal.ZERO;

        // Set only on the paths that list every feasible split of the sample.
        List<Integer> defective_sample=null;
        // An exact count needs only one hypergeometric term, or a zero result when the remaining
        // good bulbs do not fit.
        if(operator.equals("="))
        {
            // The remaining sample - expected bulbs must be drawable from the good bulbs;
            // otherwise C(good, sample_good) would be undefined.
            if(sample_good.compareTo(good_bulbs)<=0) {

                // P = C(defective, expected) × C(good, sample - expected) / C(total, sample),
                // rounded to 10 places. Example: total 100, defective 3, sample 3, expected 2
                // gives 3 × 97 / 161700 = 0.0017996289.
                probOfNeg = combinations(new BigInteger(defective_bulbs.toPlainString()), new BigInteger(expected.toPlainString()))
                        .multiply(combinations(new BigInteger(good_bulbs.toPlainString()), new BigInteger(sample_good.toPlainString())))
                        .divide(combinations(new BigInteger(totalnumber_bulbs.toPlainString()), new BigInteger(sample.toPlainString())), 10, RoundingMode.HALF_UP).stripTrailingZeros();

                str_data = "<p style=\"color: red;\">Let 'A' be the Event of having x_ defective bulbs in the Random Sample of y_</p>".replace("x_", expected.toPlainString());
                // Describes event A; the returned value fills the first slot of the
                // expected-outcomes sentence.
                str_value = AppUtils.appendReplaceReturnDecimal(sample, str_data, "y_", finalStringAppending, expected);

                // States the numerator in words: choose expected defective bulbs from all
                // defective bulbs, then sample - expected good bulbs from all good bulbs.
                str_data = "<p style=\"color: blue;\"> Number of Expected Outcomes = <span style=\"color: red;\">Selecting x1_ defective bulbs from y1_ defective bulbs and then Selecting x2_ good bulbs from y2_ good bulbs</span></p>".
                        replace("x1_", str_value).
                        replace("y1_", defective_bulbs.toPlainString()).
                        replace("x2_", sample_good.toPlainString());
                str_value = AppUtils.appendReplaceReturnDecimal(good_bulbs, str_data, "y2_", finalStringAppending, expected);

                // The same numerator written as a product of two combination symbols.
                str_defective_bulb = "<p style=\"color: blue;\">" +
                        "=  <sup>y1_</sup>C<sub>x1_</sub> × <sup>y2_</sup>C<sub>x2_</sub></p>";
                /*=  <sup>3</sup>C<sub>2</sub> × <sup>97</sup>C<sub>1</sub>*/

                str_defective_bulb = str_defective_bulb.
                        replace("x1_", str_value).
                        replace("y1_", defective_bulbs.toPlainString()).
                        replace("x2_", sample_good.toPlainString());
                // The suffix adds the display formula P(A) = expected outcomes / possible outcomes
                // after the product line.
                AppUtils.appendDecimalReplaceSuffix(good_bulbs, str_defective_bulb, "y2_", finalStringAppending, "$$ \\cl'blueclass'{P(A) = {Number \\;of\\; Expected\\; Outcomes}/{Number\\; of \\;Possible\\;Outcomes}}$$");

                // The boxed final line shows the formula with its numbers and, in place of z_, the
                // computed probability.
                str_data = "<p style=\"color: blue;border: thin solid black;\" >=> P(A) =$ \\cl'blueclass'{{x1_{C_y1}  × x2_{C_y2}}/{x3_{C_y3}}}$ = z_</p>";
                // Replacing "x1" before "y1" and the others is safe because the inserted values
                // are digits and contain no placeholder text.
                str_data = str_data.replace("x1", defective_bulbs.toPlainString()).
                        replace("x2", good_bulbs.toPlainString()).
                        replace("x3", totalnumber_bulbs.toPlainString()).
                        replace("y1", expected.toPlainString()).
                        replace("y2", sample_good.toPlainString()).
                        replace("y3", sample.toPlainString());
                AppUtils.appendDecimalReplacedPlain(probOfNeg, str_data, "z_",finalStringAppending);
            }
            else
            {

                // The smallest number of defective bulbs any sample must contain: sample - good,
                // floored at zero. Example: total 10, defective 8, sample 5 gives good 2, so at
                // least 3 defective bulbs.
                BigDecimal required_good=sample.subtract(good_bulbs);
                if(required_good.compareTo(BigDecimal.ZERO) <0)
                {
                    required_good=BigDecimal.ZERO;
                }
                // Lists every achievable defective count so the user can see that the requested
                // one is missing. The example above gives [3, 4, 5].
                defective_sample = defectiveBulbsFragment.possibleDefectiveCounts(required_good.intValue(),sample.intValue());

                // Two-column table of defective and good counts for each feasible sample.
                finalStringAppending.append("<h3>All Possible Combinations for this use case</h3>") ;
                finalStringAppending.append("<table id=\"values\"><tbody><tr><td><span style=\"color: red;\">Defective Bulbs</span></td><td><span style=\"color: red;\">Good Bulbs</span></td></tr>");


                // Each row pairs a defective count with the good bulbs that fill the rest of the
                // sample.
                for(Integer defective_sampando: defective_sample)
                {
                    // Good bulbs in this split: sample - defective. For sample 5 and 3 defective
                    // this is 2.
                    BigDecimal good_sampando = sample.subtract(new BigDecimal(defective_sampando)).stripTrailingZeros();
                    //check if good_sampando is less or equal to good then only you add this defective_sampando element
                    if(good_sampando.compareTo(good_bulbs)>0)
                    {
                        // Repeats the good-bulb limit so a row is only shown for a split that can
                        // really be drawn.
                        continue;
                    }
                    // Fills the defective-count cell; the next call fills the good-count cell and
                    // appends the row.
                    str_data = AppUtils.replaceWithIntPrefix(defective_sampando,"", "<tr><td>x_</td><td>y_</td></tr>", "x_");
                    AppUtils.appendDecimalReplacedPlain(good_sampando, str_data, "y_",finalStringAppending);



                }

                // The helper receives the table-closing tag and the impossibility note with the
                // expected count for x_; the string it returns still has y_, which is filled with
                // the sample size before the note is appended.
                str_data =  AppUtils.appendReplacePlain(finalStringAppending,"</tbody></table>", expected, "<p style=\"color: red;\">This Event of having x_ defective bulbs in the Random Sample of y_ is not possible in this use case. So, Probability is Zero.</p>", "x_");
                str_data = str_data.replace("y_", sample.toPlainString());
                finalStringAppending.append(str_data);

            }
        }
        else
        {

            // Counts that satisfy the chosen inequality. They come from the raw input text, parsed
            // as Integer inside findDefectiveCounts.
            List<Integer> positive_defective_samples=defectiveBulbsFragment.findDefectiveCounts(operator, defectiveBulbsFragment.expected.getText().toString(), defectiveBulbsFragment.sample.getText().toString());

            // Maps each inequality to its complement, so the two count lists together cover every
            // feasible count: ">" pairs with "<=", and ">=" pairs with "<".
            String complementOperator="";
            if(operator.equals(">"))
            {
                complementOperator="<=";
            }
            else if(operator.equals(">="))
            {
                complementOperator="<";
            }
            else  if(operator.equals("<"))
            {
                complementOperator=">=";
            }
            else if(operator.equals("<="))
            {
                complementOperator=">";
            }

            // Counts for the complement event A'. Comparing its size with that of the first list
            // decides which event is summed.
            List<Integer> negative_defective_samples=defectiveBulbsFragment.findDefectiveCounts(complementOperator,defectiveBulbsFragment.expected.getText().toString(), defectiveBulbsFragment.sample.getText().toString());


            // Builds the sentence that describes event A for the chosen operator. Both numbers are
            // taken from the input text as typed.
            String msg="";
            if(operator.equals(">"))
            {
                msg=  "Let 'A' be the Event of having more than x_ defective bulbs in the Random Sample of y_";
                msg=msg.replace("x_",defectiveBulbsFragment.expected.getText().toString());
                msg=msg.replace("y_",defectiveBulbsFragment.sample.getText().toString());
            }
            else if(operator.equals(">="))
            {
                msg=  "Let 'A' be the Event of having at least x_ defective bulbs in the Random Sample of y_";
                msg=msg.replace("x_",defectiveBulbsFragment.expected.getText().toString());
                msg=msg.replace("y_",defectiveBulbsFragment.sample.getText().toString());
            }
            else if(operator.equals("<"))
            {
                msg=  "Let 'A' be the Event of having less than x_ defective bulbs in the Random Sample of y_";
                msg=msg.replace("x_",defectiveBulbsFragment.expected.getText().toString());
                msg=msg.replace("y_",defectiveBulbsFragment.sample.getText().toString());
            }
            else if(operator.equals("<="))
            {
                msg=  "Let 'A' be the Event of having at most x_ defective bulbs in the Random Sample of y_";
                msg=msg.replace("x_",defectiveBulbsFragment.expected.getText().toString());
                msg=msg.replace("y_",defectiveBulbsFragment.sample.getText().toString());
            }

            // The event sentence is always written first, whatever path is chosen below.
            finalStringAppending.append( "<p style=\"color: red;\">eventDesc_</p>".replace("eventDesc_",msg));



            // An empty list for A means no feasible count meets the condition, and the probability
            // is zero.
            if(!positive_defective_samples.isEmpty())
            {

                // No feasible count lies outside A, so every possible sample satisfies it and the
                // probability is 1. Example: total 10, defective 8, sample 5, expected 2 with ">="
                // gives A = [3, 4, 5] and A' = [], since 0, 1 or 2 defective bulbs would need more
                // than 2 good ones.
                if(negative_defective_samples.isEmpty())
                {
                    //Probability Is One
                    BigDecimal required_good=sample.subtract(good_bulbs);
                    // Floored at zero because a sample smaller than the good-bulb count needs no
                    // defective bulbs.
                    if(required_good.compareTo(BigDecimal.ZERO) <0)
                    {
                        required_good=BigDecimal.ZERO;
                    }
                    // Lists all feasible splits to show that each one lies inside A.
                    defective_sample = defectiveBulbsFragment.possibleDefectiveCounts(required_good.intValue(),sample.intValue());
                    finalStringAppending.append("<h3>All Possible Combinations for this use case</h3>") ;
                    finalStringAppending.append("<table id=\"values\"><tbody><tr><td><span style=\"color: red;\">Defective Bulbs</span></td><td><span style=\"color: red;\">Good Bulbs</span></td></tr>");
                    for(Integer defective_sampando: defective_sample)
                    {
                        BigDecimal good_sampando = sample.subtract(new BigDecimal(defective_sampando)).stripTrailingZeros();
                        //check if good_sampando is less or equal to good then only you add this defective_sampando element
                        if(good_sampando.compareTo(good_bulbs)>0)
                        {
                            continue;
                        }
                        str_data = AppUtils.replaceWithIntPrefix(defective_sampando,"", "<tr><td>x_</td><td>y_</td></tr>", "x_");
                        AppUtils.appendDecimalReplacedPlain(good_sampando, str_data, "y_",finalStringAppending);



                    }

                    // Closes the table before the explanation lines.
                    finalStringAppending.append("</tbody></table>");

                    // Picks the wording that says the condition holds for every possible sample.
                    String msg1="";
                    if(operator.equals(">"))
                    {
                        msg1="The Number of defective bulbs will always be greater than x_ in the Random Sample of y_ for all possible scenarios";
                        msg1=msg1.replace("x_",defectiveBulbsFragment.expected.getText().toString());
                        msg1=msg1.replace("y_",defectiveBulbsFragment.sample.getText().toString());
                    }
                    else if(operator.equals(">="))
                    {
                        msg1="The Number of defective bulbs will always be greater than or equal to  x_ in the Random Sample of y_ for all possible scenarios";
                        msg1=msg1.replace("x_",defectiveBulbsFragment.expected.getText().toString());
                        msg1=msg1.replace("y_",defectiveBulbsFragment.sample.getText().toString());
                    }
                    else if(operator.equals("<"))
                    {
                        msg1="The Number of defective bulbs will always be less than x_ in the Random Sample of y_ for all possible scenarios";
                        msg1=msg1.replace("x_",defectiveBulbsFragment.expected.getText().toString());
                        msg1=msg1.replace("y_",defectiveBulbsFragment.sample.getText().toString());
                    }
                    else if(operator.equals("<=")) {
                        msg1="The Number of defective bulbs will always be less than or equal to x_ in the Random Sample of y_ for all possible scenarios";
                        msg1=msg1.replace("x_",defectiveBulbsFragment.expected.getText().toString());
                        msg1=msg1.replace("y_",defectiveBulbsFragment.sample.getText().toString());
                    }


                    str_data="<p style=\"color: blue;\">msg_ </p>".replace("msg_" , msg1);
                    // Passes the filled message and the probability-1 line to the helper together
                    // with the step buffer.
                    AppUtils.appendReplaceFromBuffer(finalStringAppending, str_data, "<p style=\"color: blue;\">So, the Probability here is 1.</p>", "msg_", msg1);

                    // Exactly 1, so no combinations are computed on this path.
                    probOfNeg = BigDecimal.ONE;
                }
                else if (negative_defective_samples.size() >= positive_defective_samples.size()) {

                    // When A has no more counts than A', A is summed directly; ties also go this
                    // way. A single count needs no table. Example: total 100, defective 3, sample
                    // 3, expected 2 with ">" gives A = [3] and A' = [2, 1, 0].
                    if(positive_defective_samples.size()==1 )
                    {
                        // Good bulbs that complete the sample around the one defective count.
                        BigDecimal good_sample1=sample.subtract(new BigDecimal(positive_defective_samples.get(0))).stripTrailingZeros();

                        // One hypergeometric term. In the example above, C(3, 3) × C(97, 0) /
                        // C(100, 3) = 1 / 161700 ≈ 0.0000061843.
                        probOfNeg = combinations(new BigInteger(defective_bulbs.toPlainString()), new BigInteger(""+positive_defective_samples.get(0)))
                                .multiply(combinations(new BigInteger(good_bulbs.toPlainString()), new BigInteger(good_sample1.toPlainString())))
                                .divide(combinations(new BigInteger(totalnumber_bulbs.toPlainString()), new BigInteger(sample.toPlainString())), 10, RoundingMode.HALF_UP).stripTrailingZeros();


                        // Describes the single favourable selection in words before the formula
                        // lines.
                        finalStringAppending.append("<p style=\"color: red;\"> Here, we have just one favorable use case,  <span style=\"color: blue;\">Selecting x1_ defective bulbs from y1_ defective bulbs and then Selecting x2_ good bulbs from y2_ good bulbs</span></p>".
                                replace("x1_",""+positive_defective_samples.get(0)).
                                replace("y1_",defective_bulbs.toPlainString()).
                                replace("x2_",good_sample1.toPlainString()).
                                replace("y2_",good_bulbs.toPlainString()));



                        str_defective_bulb = "<p style=\"color: blue;\">" +
                                "=  <sup>y1_</sup>C<sub>x1_</sub> × <sup>y2_</sup>C<sub>x2_</sub></p>";

                        str_defective_bulb = str_defective_bulb.
                                replace("x1_",""+positive_defective_samples.get(0)).
                                replace("y1_",defective_bulbs.toPlainString()).
                                replace("x2_",good_sample1.toPlainString());



                        // Appends the product line followed by the general P(A) formula, as in the
                        // exact-count branch.
                        AppUtils.appendDecimalReplaceSuffix(good_bulbs, str_defective_bulb, "y2_", finalStringAppending, "$$ \\cl'blueclass'{P(A) = {Number \\;of\\; Expected\\; Outcomes}/{Number\\; of \\;Possible\\;Outcomes}}$$");

                        // Boxed result line with the numbers substituted and the computed
                        // probability in place of z_.
                        str_defective_bulb ="<p style=\"color: blue;border: thin solid black;\" >=> P(A) =$ \\cl'blueclass'{{x1_{C_y1}  × x2_{C_y2}}/{x3_{C_y3}}}$ = z_</p>";
                        str_defective_bulb = str_defective_bulb.replace("x1",  defective_bulbs.toPlainString()).
                                replace("x2", good_bulbs.toPlainString()).
                                replace("x3",  totalnumber_bulbs.toPlainString()).
                                replace("y1", ""+positive_defective_samples.get(0)).
                                replace("y2",  good_sample1.toPlainString()).
                                replace("y3", sample.toPlainString());
                        AppUtils.appendDecimalReplacedPlain(probOfNeg, str_defective_bulb, "z_", finalStringAppending);

                    }
                    else
                    {
                        // Collects the jqMath terms of the numerator, joined by "+", for the
                        // fraction shown below the table.
                        StringBuffer StringBufferCombination=new StringBuffer();
                        finalStringAppending.append("<h3>Favourable Combinations</h3>") ;

                        finalStringAppending.append("<table id=\"values\"><tbody><tr><td><span style=\"color: red;\">Defective Bulbs</span></td><td><span style=\"color: red;\">Good Bulbs</span></td><td><span style=\"color: red;\">Selections</span></td></tr>");
                        // sum adds up the numerators C(defective, k) × C(good, sample - k).
                        // probOfNeg adds up the already divided and rounded probability terms, so
                        // the answer is a sum of per-term 10-place values.
                        BigDecimal sum=BigDecimal.ZERO;
                        // Counts only the rows actually written, so "+" is placed between terms
                        // and never before the first one.
                        int counter=0;
                        // Each count in A adds one table row and one term to both running totals.
                        for(Integer defective_sampando: positive_defective_samples)
                        {
                            BigDecimal good_sampando = sample.subtract(new BigDecimal(defective_sampando)).stripTrailingZeros();
                            //check if good_sampando is less or equal to good then only you add this defective_sampando element
                            if(good_sampando.compareTo(good_bulbs)>0)
                            {
                                continue;
                            }

                            // Wraps the term text in brackets so it can be joined with "+" inside
                            // the numerator.
                            String combinationText=AppUtils.appendTwoToBuilder(AppUtils.newBuilderWith("("),defectiveBulbsFragment.formatCombinationText(AppUtils.concatIntString(defective_sampando,""), defective_bulbs.toPlainString(), good_sampando.toPlainString(), good_bulbs.toPlainString()),")");
                            if(counter > 0)
                            {
                                StringBufferCombination.append("+");
                            }
                            StringBufferCombination.append(combinationText);

                            // Adds this count's probability C(defective, k) × C(good, sample - k)
                            // / C(total, sample).
                            probOfNeg=probOfNeg.add(defectiveBulbsFragment.hypergeometricProbability(sample,new BigDecimal(defective_sampando),defective_bulbs,good_bulbs,totalnumber_bulbs)) ;
                            // Adds the unnormalised numerator, which is shown as the total when
                            // there are many terms.
                            sum=sum.add(defectiveBulbsFragment.combinationProduct(sample,new BigDecimal(defective_sampando),defective_bulbs,good_bulbs)) ;

                            // Three-column row: defective count, good count and the term's jqMath
                            // combination text.
                            str_data = AppUtils.replaceWithIntPrefix(defective_sampando,"", "<tr><td>x_</td><td>y_</td><td>$\\cl'blueclass'{comb_}$</td></tr>", "x_");
                            str_data= str_data.replace("comb_",combinationText);
                            AppUtils.appendDecimalReplacedPlain(good_sampando, str_data, "y_",finalStringAppending);

                            counter++;
                        }
                        // With more than three counts in the list, the long sum of terms is
                        // replaced in the fraction by the numeric numerator total, and a Total row
                        // is added to the table.
                        if(positive_defective_samples.size()> 3)
                        {
                            finalStringAppending.append("<tr><td><span style=\"color: red;\">Total :</span></td><td></td><td><span style=\"color: blue;\">total_</span></td></tr>".
                                    replace("total_",sum.toString()));

                            // The fraction then shows sum / C(total, sample) instead of the term
                            // list.
                            StringBufferCombination=new StringBuffer();
                            StringBufferCombination.append(sum.toString());
                        }
                        finalStringAppending.append("</tbody></table>") ;
                        // The helper appends the fraction line, and its returned value, probOfNeg
                        // as plain text, fills sum_ in the boxed result.
                        String str_to_shift="<p style=\"color: blue;border: thin solid black;\" >=> P(A) = sum_</p>";
                        finalStringAppending.append(str_to_shift.replace("sum_",AppUtils.appendReplaceReturnDecimal(sample,
                                "<p style=\"color: blue;border: thin solid black;\" >=> P(A) =$ \\cl'blueclass'{{comb_}/{x3_{C_y3}}}$</p>".
                                        replace("comb_",StringBufferCombination.toString()).
                                        replace("x3",   totalnumber_bulbs.toPlainString())
                                ,"y3",finalStringAppending,probOfNeg))) ;
                    }
                }
                else
                {
                    // A has more counts than A', so it is shorter to compute P(A') and subtract it
                    // from 1. Example: total 100, defective 3, sample 3, expected 1 with ">="
                    // gives A = [1, 2, 3] and A' = [0].
                    String msg12="";


                    // A single complement count is described by that count itself rather than by
                    // the complement inequality.
                    if(negative_defective_samples.size()==1) {
                        //Here P(A)=1-P(A')
                        msg12="<p style=\"color: blue;\">Complement Event of A ie., A' = Event of having x_ defective bulbs in the Random Sample of y_</p>".replace(
                                        "x_",""+negative_defective_samples.get(0));
                        // The helper fills y_ in the sentence from the sample input.
                        msg12 = AppUtils.replaceWithText(defectiveBulbsFragment.sample, msg12, "y_");
                    }
                    else {

                        // With several complement counts, A' is described with the complement
                        // operator and the same expected value.
                        String operator1=complementOperator;
                        //Find complement event of above event




                        String msg121=  "";
                        if(operator1.equals(">"))
                        {
                            msg121=  "Complement Event of A ie., A' =  Event of having more than x_ defective bulbs in the Random Sample of y_";
                            msg121=msg121.replace("x_",defectiveBulbsFragment.expected.getText().toString());
                            msg121=msg121.replace("y_",defectiveBulbsFragment.sample.getText().toString());
                        }
                        else if(operator1.equals(">="))
                        {
                            msg121=  "Complement Event of A ie., A' = Event of having at least x_ defective bulbs in the Random Sample of y_";
                            msg121=msg121.replace("x_",defectiveBulbsFragment.expected.getText().toString());
                            msg121=msg121.replace("y_",defectiveBulbsFragment.sample.getText().toString());
                        }
                        else if(operator1.equals("<"))
                        {
                            msg121=  "Complement Event of A ie., A' = Event of having less than x_ defective bulbs in the Random Sample of y_";
                            msg121=msg121.replace("x_",defectiveBulbsFragment.expected.getText().toString());
                            msg121=msg121.replace("y_",defectiveBulbsFragment.sample.getText().toString());
                        }
                        else if(operator1.equals("<="))
                        {
                            msg121=  "Complement Event of A ie., A' = Event of having at most x_ defective bulbs in the Random Sample of y_";
                            msg121=msg121.replace("x_",defectiveBulbsFragment.expected.getText().toString());
                            msg121=msg121.replace("y_",defectiveBulbsFragment.sample.getText().toString());
                        }
                        msg12= "<p style=\"color: blue;\">complementEventDesc_</p>".replace( "complementEventDesc_",msg121);
                    }

                    // The complement sentence and the rule P(A) = 1 - P(A') come before the A'
                    // calculation.
                    finalStringAppending.append( msg12) ;
                    finalStringAppending.append("<p style=\"color: blue;\">P(A) = 1 - P(A')</p>") ;
                    //If more than one element first create the table
                    //If one element directly
                    if(negative_defective_samples.size()!=1) {
                        // Same table-and-sum layout as the direct branch, but over the counts of
                        // A'.
                        StringBuffer StringBufferCombination=new StringBuffer();
                        finalStringAppending.append("<h3>Favourable Combinations for A'</h3>") ;

                        finalStringAppending.append("<table id=\"values\"><tbody><tr><td><span style=\"color: red;\">Defective Bulbs</span></td><td><span style=\"color: red;\">Good Bulbs</span></td><td><span style=\"color: red;\">Selections</span></td></tr>");
                        // sum collects the A' numerators for display, and sum1 collects the A'
                        // probabilities used for the answer.
                        BigDecimal sum=BigDecimal.ZERO;
                        BigDecimal sum1=BigDecimal.ZERO;
                        int counter=0;
                        // Infeasible splits are skipped, as in the direct table.
                        for(Integer defective_sampando: negative_defective_samples)
                        {
                            BigDecimal good_sampando = sample.subtract(new BigDecimal(defective_sampando)).stripTrailingZeros();
                            //check if good_sampando is less or equal to good then only you add this defective_sampando element
                            if(good_sampando.compareTo(good_bulbs)>0)
                            {
                                continue;
                            }

                            String combinationText=AppUtils.appendTwoToBuilder(AppUtils.newBuilderWith("("),defectiveBulbsFragment.formatCombinationText(AppUtils.concatIntString(defective_sampando,""), defective_bulbs.toPlainString(), good_sampando.toPlainString(), good_bulbs.toPlainString()),")");
                            if(counter > 0)
                            {
                                StringBufferCombination.append("+");
                            }
                            StringBufferCombination.append(combinationText);

                            // Each term is divided and rounded separately before it is added.
                            sum1=sum1.add(defectiveBulbsFragment.hypergeometricProbability(sample,new BigDecimal(defective_sampando),defective_bulbs,good_bulbs,totalnumber_bulbs)) ;
                            sum=sum.add(defectiveBulbsFragment.combinationProduct(sample,new BigDecimal(defective_sampando),defective_bulbs,good_bulbs)) ;

                            str_data = AppUtils.replaceWithIntPrefix(defective_sampando,"", "<tr><td>x_</td><td>y_</td><td>$\\cl'blueclass'{comb_}$</td></tr>", "x_");
                            str_data= str_data.replace("comb_",combinationText);
                            AppUtils.appendDecimalReplacedPlain(good_sampando, str_data, "y_",finalStringAppending);

                            counter++;
                        }
                        // The term list gives way to the numeric total once A' has more than three
                        // counts.
                        if(negative_defective_samples.size()> 3)
                        {
                            finalStringAppending.append("<tr><td><span style=\"color: red;\">Total :</span></td><td></td><td><span style=\"color: blue;\">total_</span></td></tr>".
                                    replace("total_",sum.toString()));

                            StringBufferCombination=new StringBuffer();
                            StringBufferCombination.append(sum.toString());
                        }
                        finalStringAppending.append("</tbody></table>") ;
                        String str_to_shift="<p style=\"color: blue;border: thin solid black;\" >=> P(A') = sum_</p>";
                        // probOfNeg briefly holds P(A') so the helper call below can show it, then
                        // becomes 1 - P(A').
                        probOfNeg=sum1;
                        finalStringAppending.append(str_to_shift.replace("sum_",AppUtils.appendReplaceReturnDecimal(sample,
                                "<p style=\"color: blue;border: thin solid black;\" >=> P(A') =$ \\cl'blueclass'{{comb_}/{x3_{C_y3}}}$</p>".
                                        replace("comb_",StringBufferCombination.toString()).
                                        replace("x3",   totalnumber_bulbs.toPlainString())
                                ,"y3",finalStringAppending,sum1))) ;

                        // The complement rule turns the summed A' probability into the answer.
                        probOfNeg=BigDecimal.ONE.subtract(probOfNeg);
                        // The final line shows 1 - P(A') and the resulting P(A).
                        AppUtils.appendDecimalReplacedPlain(probOfNeg, "<p style=\"color: blue;border: thin solid black;\">=> P(A) = 1 - z_ = z1_</p>".replace("z_", sum1.toPlainString()), "z1_", finalStringAppending);

                    }
                    else
                    {
                        // Good bulbs that complete the sample when it holds exactly the single
                        // complement count.
                        BigDecimal required_good=sample.subtract(new BigDecimal(negative_defective_samples.get(0))).stripTrailingZeros();
                        // P(A') for one count. In the example above, C(3, 0) × C(97, 3) / C(100,
                        // 3) = 147440 / 161700 ≈ 0.9118, so P(A) ≈ 0.0882.
                        BigDecimal probOfComplement = combinations(new BigInteger(defective_bulbs.toPlainString()), new BigInteger(""+negative_defective_samples.get(0)))
                                .multiply(combinations(new BigInteger(good_bulbs.toPlainString()), new BigInteger(required_good.toPlainString())))
                                .divide(combinations(new BigInteger(totalnumber_bulbs.toPlainString()), new BigInteger(sample.toPlainString())),10 , RoundingMode.HALF_UP).stripTrailingZeros();

                        // Numerator of A' in words, before the product line.
                        str_data = "<p style=\"color: blue;\"> Number of Expected Outcomes for A'= <span style=\"color: red;\">Selecting x1_ defective bulbs from y1_ defective bulbs and then Selecting x2_ good bulbs from y2_ good bulbs</span></p>";
                        str_data=  str_data.
                                replace("x1_",""+negative_defective_samples.get(0)).
                                replace("y1_",defective_bulbs.toPlainString()).
                                replace("x2_",required_good.toPlainString()).
                                replace("y2_",good_bulbs.toPlainString());
                        finalStringAppending.append(str_data);

                        str_data = "<p style=\"color: blue;\">" +
                                "=  <sup>y1_</sup>C<sub>x1_</sub> × <sup>y2_</sup>C<sub>x2_</sub></p>";

                        str_data=str_data.
                                replace("x1_",""+negative_defective_samples.get(0)).
                                replace("y1_",defective_bulbs.toPlainString()).
                                replace("x2_",required_good.toPlainString());

                        // Appends the product line and the general P(A') formula.
                        AppUtils.appendDecimalReplaceSuffix(good_bulbs, str_data, "y2_", finalStringAppending, "$$ \\cl'blueclass'{P(A') = {Number \\;of\\; Expected\\; Outcomes}/{Number\\; of \\;Possible\\;Outcomes}}$$");

                        str_data ="<p style=\"color: blue;\" >=> P(A') =$ \\cl'blueclass'{{x1_{C_y1}  × x2_{C_y2}}/{x3_{C_y3}}}$ = z_</p>";
                        str_data =  str_data.replace("x1",  defective_bulbs.toPlainString()).
                                replace("x2", good_bulbs.toPlainString()).
                                replace("x3",  totalnumber_bulbs.toPlainString()).
                                replace("y1", ""+negative_defective_samples.get(0)).
                                replace("y2",  required_good.toPlainString()).
                                replace("y3", sample.toPlainString());
                        // Shows the P(A') formula with its numbers and the computed value.
                        AppUtils.appendDecimalReplacedPlain(probOfComplement, str_data,"z_",finalStringAppending);
                        // P(A') is put into the text first, and the helper below then adds the
                        // resulting P(A).
                        str_data="<p style=\"color: blue;border: thin solid black;\">=> P(A) = 1 - z_ = z1_</p>".replace("z_", probOfComplement.toPlainString());
                        probOfNeg=BigDecimal.ONE.subtract(probOfComplement);
                        AppUtils.appendDecimalReplacedPlain(probOfNeg, str_data,"z1_", finalStringAppending);

                    }
                }

            }
            else
            {
                // No feasible count meets the condition: the event is described, every possible
                // split is listed, and the answer stays zero.
                String msg2=  "";

                if(  operator.equals(">"))
                {
                    msg2=  "The Event of having more than x_ defective bulbs in the Random Sample of y_";
                    msg2=msg2.replace("x_",defectiveBulbsFragment.expected.getText().toString());
                    msg2=msg2.replace("y_",defectiveBulbsFragment.sample.getText().toString());
                }
                else if( operator.equals(">="))
                {
                    msg2=  "The Event of having at least x_ defective bulbs in the Random Sample of y_";
                    msg2=msg2.replace("x_",defectiveBulbsFragment.expected.getText().toString());
                    msg2=msg2.replace("y_",defectiveBulbsFragment.sample.getText().toString());
                }
                else if( operator.equals("<"))
                {
                    msg2=  "The Event of having less than x_ defective bulbs in the Random Sample of y_";
                    msg2=msg2.replace("x_",defectiveBulbsFragment.expected.getText().toString());
                    msg2=msg2.replace("y_",defectiveBulbsFragment.sample.getText().toString());
                }
                else if ( operator.equals("<="))
                {
                    msg2=  "The Event of having at most x_ defective bulbs in the Random Sample of y_";
                    msg2=msg2.replace("x_",defectiveBulbsFragment.expected.getText().toString());
                    msg2=msg2.replace("y_",defectiveBulbsFragment.sample.getText().toString());
                }


                //If Sample Can't Give Us Required Result

                BigDecimal required_good=sample.subtract(good_bulbs);
                // Minimum defective count in any sample, floored at zero, used as the start of the
                // listing.
                if(required_good.compareTo(BigDecimal.ZERO) <0)
                {
                    required_good=BigDecimal.ZERO;
                }
                // Each listed count shows a sample that can occur but does not satisfy the chosen
                // condition.
                defective_sample = defectiveBulbsFragment.possibleDefectiveCounts(required_good.intValue(),sample.intValue());
                finalStringAppending.append("<h3>All Possible Combinations for this use case</h3>") ;
                finalStringAppending.append("<table id=\"values\"><tbody><tr><td><span style=\"color: red;\">Defective Bulbs</span></td><td><span style=\"color: red;\">Good Bulbs</span></td></tr>");
                for(Integer defective_sampando: defective_sample)
                {
                    BigDecimal good_sampando = sample.subtract(new BigDecimal(defective_sampando)).stripTrailingZeros();
                    //check if good_sampando is less or equal to good then only you add this defective_sampando element
                    if(good_sampando.compareTo(good_bulbs)>0)
                    {
                        continue;
                    }
                    str_data = AppUtils.replaceWithIntPrefix(defective_sampando,"", "<tr><td>x_</td><td>y_</td></tr>", "x_");
                    AppUtils.appendDecimalReplacedPlain(good_sampando, str_data, "y_",finalStringAppending);
                }

                // The nested AppUtils calls receive the table-closing tag, the zero-probability
                // note with its eventDesc2_ slot, the event text msg2 and the sample; what they
                // return is appended as the closing note.
                finalStringAppending.append(AppUtils.replaceDecimalPlain(sample, AppUtils.appendReplacePlain(finalStringAppending,"</tbody></table>", expected,
                        "<p style=\"color: blue;\">eventDesc2_ is not possible in this use case. So, Probability is Zero.</p>",
                        "x_"),"y_","eventDesc2_",msg2));

            }
        }



        // The answer line, with probOfNeg in its formula and the Solution Steps heading after it,
        // starts the top buffer. The steps are appended after it below, so the answer appears
        // first.
        AppUtils.appendDecimalReplaceSuffix(probOfNeg, "<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{x_}$</h4>",
                "x_", FinalStringToppending, "<h4 style=\"color: blue;\"> <u>Solution Steps</u></h4>");

        // The answer and steps are joined with a page header that links the jqMath stylesheet,
        // sets table borders and blue or red formula colours, and loads the jQuery and jqMath
        // scripts, then closed with a div end tag.
        str_data=AppUtils.joinBuffers(FinalStringToppending.append(finalStringAppending.toString()),
                new StringBuilder().append("<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                "<style>" +
                ".blueclass *{ color:blue ;}"+
                ".redclass *{ color:red ;}"+
                "fmath.ma-block\t{text-align: left;}"+
                ".fm-script { font-size: 1em }"+
                "table { border-collapse: collapse; }"+
                "table, th, td { border: thin solid black; }"+
                "div {"+
                "background-color: white;"+
                "overflow-x:scroll;"+
                "overflow-y:scroll;"+
                "border: solid red;"+
                "padding: 10;"+
                "margin: 10;"+
                "}"+
                "</style><script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                "</body><div>"),
                "</div></html>");
        // The asset base URL lets the relative mathscribe paths in the header load from the app's
        // assets.
        defectiveBulbsFragment.wv.loadDataWithBaseURL("file:///android_asset/", str_data, "text/html", "utf-8", null) ;
        // Shown only after the full page is loaded; every validation return above leaves the
        // WebView hidden.
        defectiveBulbsFragment.wv.setVisibility(View.VISIBLE);


    }

    /**
     * Returns each defective count i from start to the smaller of sample_size and the defective
     * count for which the rest of the sample
     * (sample_size - i) fits within the good bulbs. The total and defective values are read again
     * from the fields as integers. Example: total 10, defective 8, sample 5, start 3 gives [3, 4,
     * 5].
     */
    public List<Integer> possibleDefectiveCounts(Integer start, Integer sample_size)
    {
        List<Integer> results=new ArrayList<>();
        Integer defetive_count_sampling=start;
        // Total and defective are parsed as Integer, so decimal text throws NumberFormatException,
        // which the click handler catches.
        Integer total_bulbs=new Integer(this.total.getText().toString());
        Integer defetive_count=new Integer(this.defective.getText().toString());
        // Good bulbs available to fill the rest of the sample.
        Integer good_count=total_bulbs-defetive_count;

        // Both upper limits apply: no more defective bulbs than the sample holds, and no more than
        // exist in total.
        for (int i=defetive_count_sampling; i <= sample_size && i <= defetive_count ; i++)
        {
            if((sample_size-i)<=good_count)
            {
                results.add(i);
            }
        }
        return results;
    }


    /**
     * Probability of exactly number_bulbs defective bulbs in a sample of sampleSize: C(defective,
     * k) × C(good, sampleSize - k) / C(total, sampleSize), rounded to 10 places. Example: sample
     * 3, k 2, defective 3, good 97, total 100 gives 291 / 161700 = 0.0017996289.
     */
    public BigDecimal hypergeometricProbability(BigDecimal sampleSize,BigDecimal number_bulbs,  BigDecimal defective_bulbs, BigDecimal good_bulbs, BigDecimal totalnumber_bulbs)
    {
        // Good bulbs in the sample. toPlainString below keeps values such as 1E+2 readable by
        // BigInteger.
        BigDecimal sample_good=sampleSize.subtract(number_bulbs).stripTrailingZeros();
        return combinations(new BigInteger(defective_bulbs.toPlainString()), new BigInteger(number_bulbs.toPlainString()))
                .multiply(combinations(new BigInteger(good_bulbs.toPlainString()), new BigInteger(sample_good.toPlainString())))
                .divide(combinations(new BigInteger(totalnumber_bulbs.toPlainString()), new BigInteger(sampleSize.toPlainString())),10 , RoundingMode.HALF_UP).stripTrailingZeros();
    }


    /**
     * Numerator of hypergeometricProbability only: C(defective, k) × C(good, sampleSize - k).
     * Example: sample 3, k 2, defective 3, good 97 gives 3 × 97 = 291. The table's Total row adds
     * these products.
     */
    public BigDecimal combinationProduct(BigDecimal sampleSize,BigDecimal number_bulbs,  BigDecimal defective_bulbs, BigDecimal good_bulbs)
    {
        // Same good-bulb count as in hypergeometricProbability, so the two methods agree term by
        // term.
        BigDecimal sample_good=sampleSize.subtract(number_bulbs).stripTrailingZeros();
        return combinations(new BigInteger(defective_bulbs.toPlainString()), new BigInteger(number_bulbs.toPlainString()))
                .multiply(combinations(new BigInteger(good_bulbs.toPlainString()), new BigInteger(sample_good.toPlainString())));
    }

}
