/*
 * Computes how many ways r items can be picked from n, based on two yes/no choices (whether order
 * matters and whether repetition is allowed), and shows the formula and result as an HTML page in
 * a WebView. onCreateView wires the spinners and text fields so that any change hides the previous
 * result through hideResult. The calculate button checks both integers, picks one of four
 * formulas, builds the equation text and loads it. The static factorial and combinations helpers
 * do the arithmetic with BigInteger and BigDecimal, and the reset button clears the fields and the
 * page.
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
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import app.ui.AppUtils;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermutationFragment extends Fragment  {
    /**
     * Visible only while a result is current; every input change sets it to GONE and loads an
     * empty page into it.
     */
    public WebView webView;
    public AdView adView;
    /**
     * spinner1 chooses whether order matters (permutation) and spinner2 whether repetition is
     * allowed, as read by the calculate handler.
     */
    public Spinner spinner1;
    public Spinner spinner2;
    /**
     * input1 holds n, the total number of elements, and input2 holds r, the number chosen.
     */
    public EditText input1;
    public EditText input2;

    /**
     * Loading an empty page as well as hiding the view keeps the previous result from showing
     * again when the view is next made visible; called on every spinner pick, every keystroke and
     * at the start of each calculation.
     */
    public static void hideResult(PermutationFragment t) {
        t.webView.setVisibility(View.GONE);
        String data = "";
        String mimeType = "text/html";
        String encoding = "utf-8";
        String baseUrl = "file:///android_asset/";
        WebView wv = t.webView;
        wv.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pc, container, false);
        MainActivity frameActivity = (MainActivity) requireActivity();
        adView = (AdView) AppUtils.navigateAndFind(frameActivity, "Permutations and Combinations", view,  R.id.adView);
        // Both spinners are filled from this one array; the calculate handler compares the chosen
        // text with the literals "Yes" and "No", so the entries must match those exactly for the
        // formula lines to be added.
        String[] yes_no = getResources().getStringArray(R.array.yes_no_options);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        Button calculate = (Button) view.findViewById(R.id.btn);
        Button reset = (Button) view.findViewById(R.id.reset);
        input1 = (EditText) view.findViewById(R.id.inputValue1);
        input2 = (EditText) view.findViewById(R.id.inputValue2);
        webView = (WebView) view.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(webView);
        spinner1 = (Spinner) AppUtils.configureWebAndFind(webView, true, true, view, R.id.inputSpinner1);
        spinner2 = (Spinner) view.findViewById(R.id.inputSpinner2);

        // The same list backs two separate adapters, so each spinner keeps its own selection.
        List<String> spnnr = new ArrayList<>(Arrays.asList(yes_no));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(requireContext(), R.layout.spinner_item, spnnr);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinner1.setAdapter(dataAdapter);

        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(requireContext(), R.layout.spinner_item, spnnr);
        dataAdapter2.setDropDownViewResource(R.layout.spinner_item);
        spinner2.setAdapter(dataAdapter2);

        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String selectedItem = (String) spinner1.getItemAtPosition(position);
                // Changing either choice makes the shown formula stale, so the result is cleared
                // rather than recomputed.
                hideResult(PermutationFragment.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });


        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String selectedItem = (String) spinner1.getItemAtPosition(position);
                hideResult(PermutationFragment.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        input1.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hideResult(PermutationFragment.this);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        input2.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hideResult(PermutationFragment.this);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });


        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are capped at 999, so the largest factorial argument is 999 + 999 -
                // 1 = 1997, reached in the combination-with-repetition case.
                BigInteger max = new BigInteger("999");
                hideResult(PermutationFragment.this);
                BigInteger i1, i2;
                try {
                    // new BigInteger throws NumberFormatException on empty text, a lone sign or
                    // decimals such as 2.5; the error is shown on the field and nothing is
                    // computed.
                    i1 = new BigInteger(input1.getText().toString());
                } catch (Exception e) {
                    input1.setError("Please enter valid number");
                    return;
                }
                if (i1.compareTo(max) > 0) {
                    input1.setError("Max Value allowed is 999");
                    return;
                }
                try {
                    i2 = new BigInteger(input2.getText().toString());
                } catch (Exception e) {
                    input2.setError("Please enter valid number");
                    return;
                }
                if (i2.compareTo(max) > 0) {
                    input2.setError("Max Value allowed is 999");
                    return;
                }
                // Zero and negatives are rejected only after both fields have parsed and passed
                // the cap, so each click shows at most one new error.
                if (i1.compareTo(BigInteger.ZERO) <= 0) {
                    input1.setError("Please enter greater than zero");
                    return;
                }
                if (i2.compareTo(BigInteger.ZERO) <= 0) {
                    input2.setError("Please enter greater than zero");
                    return;
                }
                // Repetition is read before the r ≤ n check because with repetition r may exceed
                // n, e.g. n = 2, r = 5 gives 2^5 = 32 ordered picks.
                String p2 = spinner2.getSelectedItem().toString();
                // Without repetition r may not exceed n, which also keeps n - r non-negative for the
                // factorial calls below; factorial only stops at 0 or 1, so a negative argument
                // would never reach either base case.
                if (i2.compareTo(i1) > 0 && !p2.equals("Yes")) {
                    input2.setError("Can't be more than the total elements");
                    return;
                }

                String p1 = spinner1.getSelectedItem().toString();
                String result = "";
                String text;
                // spinner1 decides the wording and, together with spinner2, which of four formulas
                // is used; any selection other than "Yes" counts as combination.
                if (p1.equals("Yes")) {
                    result = "Permutation";
                    text = "As Order is important. This is a case of Permutation.";
                } else {
                    result = "Combination";
                    text = "As Order is not important. This is a case of Combination.";
                }
                String repiteding = p2.equals("Yes") ? "(with repetition)" : "(without repetition)";
                StringBuilder resultBuilder = new StringBuilder(result).append(repiteding);
                // limit is the number of decimal places used in the divisions; the factorial
                // quotients are whole numbers, so the later stripTrailingZeros removes the
                // padding, e.g. 120 / 6 = 20.00000 becomes 2E+1.
                int limit = 5;
                StringBuffer equaltionBuilder = new StringBuffer();
                BigDecimal resultDecimal;
                boolean listable = p1.equals("Yes");
                boolean rep = p2.equals("Yes");
                if (listable) {
                    if (rep) {
                        // Permutation with repetition is n^r, and intValue is exact because r is
                        // at most 999; e.g. n = 3, r = 2 gives 9.
                        resultDecimal = new BigDecimal(i1.pow(i2.intValue()));
                        resultDecimal = resultDecimal.stripTrailingZeros();
                        // An integer stripped of trailing zeros has a scale of zero or less, e.g.
                        // 100 becomes 1E+2 with scale -2, which is clamped to 0.
                        int scale = resultDecimal.stripTrailingZeros().scale();
                        if (scale <= 0) {
                            scale = 0;
                        }
                        if (scale > limit) {
                            resultDecimal = resultDecimal.setScale(limit, RoundingMode.HALF_UP).stripTrailingZeros();
                        }
                    } else {
                        // nPr = n!/(n-r)!, e.g. n = 5, r = 2 gives 120 / 3! = 120 / 6 = 20; the
                        // check above guarantees r ≤ n here.
                        resultDecimal = new BigDecimal(factorial(i1));
                        BigDecimal factorial = new BigDecimal(factorial(i1.subtract(i2)));
                        resultDecimal = resultDecimal.divide(factorial, limit, RoundingMode.HALF_UP).stripTrailingZeros();
                    }
                } else {
                    if (rep) {
                        // Combination with repetition uses C(r+n-1, n-1), e.g. n = 3, r = 2 gives
                        // C(4, 2) = 24 / (2 × 2) = 6.
                        resultDecimal = combinations(i2.add(i1).subtract(BigInteger.ONE), i1.subtract(BigInteger.ONE));
                    } else {
                        // nCr, e.g. n = 5, r = 2 gives 120 / (2 × 6) = 10.
                        resultDecimal = combinations(i1, i2);
                    }

                }

                // toPlainString writes the stripped value without an exponent, so 2E+1 is shown as
                // 20.
                String resultString = resultDecimal.toPlainString();
                // Each of the four blocks matches one exact "Yes"/"No" pair; the first line of
                // each uses HTML sup and sub tags, and the later lines are jqMath expressions
                // between $$ markers.
                if (p1.equals("Yes") && p2.equals("Yes")) {
                    equaltionBuilder.append(" = n<sup>r</sup>");
                    equaltionBuilder.append("\n" + " =");
                    equaltionBuilder.append(i1 + "<sup>" + i2 + "</sup>");
                    equaltionBuilder.append("\n" + " =" + resultString);
                }
                if (p1.equals("Yes") && p2.equals("No")) {
                    equaltionBuilder.append(" = <sup>n</sup>P<sub>r</sub>");
                    equaltionBuilder.append("\n");
                    equaltionBuilder.append("$$ = {{n!}/{(n-r)!}}$$");
                    String template = "$$ = {{n!}/{(n-r)!} = {n!}/{d!}}$$";
                    // The letters are replaced in the order n, r, d, and the inserted values are
                    // digits, so later replacements cannot hit them; e.g. n = 5, r = 2 yields $$ =
                    // {{5!}/{(5-2)!} = {5!}/{3!}}$$.
                    String resultTemplate = template.replace("n", i1.toString())
                            .replace("r", i2.toString()).replace("d", i1.subtract(i2).toString());
                    equaltionBuilder.append(resultTemplate);
                    equaltionBuilder.append("$$ =" + resultString + "$$");
                }
                if (p1.equals("No") && p2.equals("Yes")) {
                    equaltionBuilder.append(" = <sup>r+n-1</sup>C<sub>n-1</sub>");
                    equaltionBuilder.append("\n");
                    equaltionBuilder.append("$$ = {{(r+n-1)!}/{r!(n-1)!}}$$");
                    String template = "$$ = {{(r+n-1)!}/{r!(n-1)!} = {x!}/{r!y!}}$$";
                    // x becomes n + r - 1 and y becomes n - 1, and neither letter appears
                    // elsewhere in the template; e.g. n = 3, r = 2 ends in {4!}/{2!2!}.
                    String resultTemplate = template.replace("n", i1.toString())
                            .replace("r", i2.toString())
                            .replace("x", i1.add(i2).subtract(BigInteger.ONE).toString())
                            .replace("y", i1.subtract(BigInteger.ONE).toString());
                    equaltionBuilder.append(resultTemplate);
                    equaltionBuilder.append("$$ =" + resultString + "$$");
                }
                if (p1.equals("No") && p2.equals("No")) {
                    equaltionBuilder.append(" = <sup>n</sup>C<sub>r</sub>");
                    equaltionBuilder.append("\n");
                    equaltionBuilder.append("$$ = {{n!}/{r!(n-r)!}}$$");
                    String template = "$$ = {{n!}/{r!(n-r)!} = {n!}/{r!d!}}$$";
                    String resultTemplate = template.replace("n", i1.toString())
                            .replace("r", i2.toString()).replace("d", i1.subtract(i2).toString());
                    equaltionBuilder.append(resultTemplate);
                    equaltionBuilder.append("$$ =" + resultString + "$$");
                }
                StringBuilder builder = new StringBuilder();
                builder.append("<html>\n" +
                        "<body>\n" +
                        "<style>div {" +
                        "background-color: white;" +
                        "overflow-x:scroll;overflow-y:scroll;" +
                        "border: solid red;padding: 2;margin: 2;}</style>" +
                        "<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                        "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                        "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                        "</body><div>")
                        .append("<p>").append("<b>").append(text).append("</b>").append("</p>")
                        .append("<p>").append("<b>").append(resultBuilder).append(equaltionBuilder.toString()).append("</b>").append("</p>")
                        .append("</div></html>");
                String data = builder.toString();
                String mimeType = "text/html";
                String encoding = "utf-8";
                String baseUrl = "file:///android_asset/";
                webView.setVisibility(View.VISIBLE);
                webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, null);

            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Errors are cleared explicitly along with the text; the setText calls also fire
                // the text watchers above, which hide the page again.
                webView.setVisibility(View.GONE);
                input1.setError(null);
                input1.setText((String) "");
                input2.setError(null);
                input2.setText((String) "");
                String data = "";
                String mimeType = "text/html";
                String encoding = "utf-8";
                String baseUrl = "file:///android_asset/";
                webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, null);
            }
        });
        return view;
    }


    /**
     * Recursion depth equals i, so this is only reached with 0 <= i <= 1997 after the checks in the
     * click handler.
     */
    public static BigInteger factorial(BigInteger i) {
        if (BigInteger.ONE.equals(i)) { // stop recursion when number equals 1
            return BigInteger.ONE;
        }
        if(BigInteger.ZERO.equals(i)){ // stop recursion when number equals 0
            return BigInteger.ONE;
        }
        return i.multiply(factorial(i.subtract(BigInteger.ONE))); // the recursion
    }

    /**
     * Returns n! / (k! (n-k)!) as a BigDecimal divided to 5 places and then stripped; callers must
     * keep 0 ≤ k ≤ n, which the click handler does in both uses because r ≥ 1.
     */
    public static BigDecimal combinations(BigInteger n, BigInteger k) {
        BigDecimal num = new BigDecimal(factorial(n));
        BigDecimal den = new BigDecimal(factorial(k))
                .multiply(new BigDecimal(factorial(n.subtract(k))));
        int limit = 5;
        BigDecimal res = num.divide(den, limit, RoundingMode.HALF_UP).stripTrailingZeros();
        return res;
    }

}
