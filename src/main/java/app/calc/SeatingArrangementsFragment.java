/*
 * Seating counts for a row are computed and shown as a jqMath HTML page. onCreateView inflates the
 * layout, loads the banner ad, fills the options spinner from a string array resource, and wires
 * the spinner, both text fields and the two buttons. Choosing an option or editing either field
 * calls resetOutputs, so an answer never outlives its inputs. The calculate button runs
 * resetOutputs and then calculate, which validates, computes with
 * CircularPermutationFragment.factorial, and loads one page into wv. The view fields are set only
 * in onCreateView, so resetOutputs and calculate must not run before it.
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

import androidx.fragment.app.Fragment;

import app.ui.AppUtils;
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Seating n people in a row: no restrictions (n!), X people always together ((n-X+1)! × X!) or X
 * people never together (n! - (n-X+1)! × X!). The answer and its steps are shown as HTML in the
 * WebView, in the style of CircularPermutationFragment.
 */
public class SeatingArrangementsFragment extends Fragment {
    /**
     * These view fields are assigned in onCreateView and read by resetOutputs and calculate; until
     * then they are null.
     */
    public AdView adView;
    public WebView wv;
    public Spinner expectSpinner;
    public EditText number1Edit;
    public EditText xValueEdit;
    public LinearLayout xLayout;

    /**
     * Clears the input errors and blanks the result view, so a stale answer never stays visible.
     */
    public void resetOutputs() {
        number1Edit.setError(null);
        xValueEdit.setError(null);
        // An empty page is loaded before hiding, so wv keeps no old answer that could reappear
        // when it is shown again.
        wv.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8", null);
        wv.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_seating, container, false);
        adView = (AdView) AppUtils.navigateAndFind((MainActivity) requireActivity(), "Seating Arrangements in a Row", root, R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        Button btn = (Button) root.findViewById(R.id.btn);
        Button reset = (Button) root.findViewById(R.id.reset);
        expectSpinner = (Spinner) root.findViewById(R.id.expectSpinner);
        number1Edit = (EditText) root.findViewById(R.id.number1);
        xValueEdit = (EditText) root.findViewById(R.id.xValue);
        xLayout = (LinearLayout) root.findViewById(R.id.xLayout);
        wv = (WebView) root.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(wv);
        WebSettings ws = wv.getSettings();
        // JavaScript is needed because the page loads jQuery and jqMath scripts that render the
        // $...$ formulas.
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);

        // The items come from R.array.seating_options. The literals compared in onItemSelected and
        // calculate ("No Restrictions", "X people never sit together") must match these items
        // exactly; any other item is handled as the "always together" case.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), R.layout.spinner_item2,
                new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.seating_options))));
        adapter.setDropDownViewResource(R.layout.spinner_item);
        expectSpinner.setAdapter(adapter);
        expectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                resetOutputs();
                // Only the two X options read the X value.
                xLayout.setVisibility("No Restrictions".equals(expectSpinner.getItemAtPosition(position)) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        // One watcher serves both fields. setText in the reset handler also fires it.
        TextWatcher watcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                resetOutputs();
            }
        };
        number1Edit.addTextChangedListener(watcher);
        xValueEdit.addTextChangedListener(watcher);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception thrown from calculate replaces the page with a plain "something
                // went wrong" message rather than leaving wv blank.
                try {
                    resetOutputs();
                    calculate();
                } catch (Exception e) {
                    wv.setVisibility(View.VISIBLE);
                    wv.loadDataWithBaseURL("file:///android_asset/", "something went wrong", "text/html", "utf-8", null);
                }
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                number1Edit.setText("");
                xValueEdit.setText("");
                resetOutputs();
            }
        });
        return root;
    }

    /**
     * Validates the inputs, builds the question and the steps, and loads the page into wv.
     */
    public final void calculate() {
        // The checks run in order: empty, not an integer, at most 0, above 100. The first failing
        // check sets an error on its field and returns with wv still hidden. The cap keeps n! at
        // most 100!, a 158-digit number.
        String number = AppUtils.getTrimmedText(number1Edit);
        if (number.isEmpty()) {
            number1Edit.setError("Enter number of people");
            return;
        }
        int n;
        try {
            // parseInt rejects decimals such as "5.5" and values outside int range, and both get
            // the "Enter valid value" error.
            n = Integer.parseInt(number);
        } catch (Exception exx) {
            number1Edit.setError("Enter valid value");
            return;
        }
        if (n <= 0) {
            number1Edit.setError("Enter value greater than 0");
            return;
        }
        if (n > 100) {
            number1Edit.setError("More than 100 not allowed");
            return;
        }
        String selected = expectSpinner.getSelectedItem().toString();
        StringBuffer num = new StringBuffer();
        StringBuffer str = new StringBuffer();
        // n! is always computed; it is the answer for "No Restrictions", the starting total for
        // "never", and is replaced by the block count for "always".
        BigInteger total = CircularPermutationFragment.factorial(BigInteger.valueOf(n));
        BigInteger result = total;
        if (selected.equals("No Restrictions")) {
            num.append("<p style=\"color: red;\">Question: <span style=\"color: blue;\">In how many ways can x_ people be seated in a row?</span></p>".replace("x_", "" + n));
            str.append("<p style=\"color: blue;\">n people can be seated in a row in n! ways</p>");
            str.append("<p style=\"color: blue;border: thin solid black;\">so, Total arrangements = x_! = z_</p>".replace("x_", "" + n).replace("z_", total.toString()));
        } else {
            // X is read and validated only for the two X options, so a stale or invalid X is
            // ignored under "No Restrictions".
            String xText = AppUtils.getTrimmedText(xValueEdit);
            if (xText.isEmpty()) {
                xValueEdit.setError("Enter X Value");
                return;
            }
            int x;
            try {
                x = Integer.parseInt(xText);
            } catch (Exception exx) {
                xValueEdit.setError("Enter valid value");
                return;
            }
            // X must be at least 2, and X ≤ n keeps objects at least 1. With n = X = 5, objects is
            // 1, so together is 1! × 5! = 120 and "never" gives 0.
            if (x < 2) {
                xValueEdit.setError("Enter value greater than 1");
                return;
            }
            if (x > n) {
                xValueEdit.setError("Can't be greater than number of people");
                return;
            }
            // The X people form one block, leaving n - X + 1 objects in the row; the block itself
            // is arranged in X! ways. Example: 5 people with X = 2 gives 4! × 2! = 48.
            int objects = n - x + 1;
            BigInteger objectArrangements = CircularPermutationFragment.factorial(BigInteger.valueOf(objects));
            BigInteger groupArrangements = CircularPermutationFragment.factorial(BigInteger.valueOf(x));
            BigInteger together = objectArrangements.multiply(groupArrangements);
            // Only this exact item string selects the subtraction; every other non-"No
            // Restrictions" item reports the "together" count.
            boolean never = selected.equals("X people never sit together");
            num.append("<p style=\"color: red;\">Question: <span style=\"color: blue;\">In how many ways can x_ people be seated in a row, where c_ people w_ sit together?</span></p>"
                    .replace("x_", "" + n).replace("c_", "" + x).replace("w_", never ? "never" : "always"));
            if (never) {
                // The "never" steps open with the unrestricted total, then share the block steps
                // below, and end with the subtraction.
                str.append("<p style=\"color: blue;\">The required number of arrangements = the total number of arrangements (without any restriction) – the number of arrangements where c_ people always sit together.</p>".replace("c_", "" + x));
                str.append("<p style=\"color: blue;border: thin solid black;\">Total arrangements(without any restriction) = x_! = z_</p>".replace("x_", "" + n).replace("z_", total.toString()));
            }
            str.append("<p style=\"color: red;\">Let's consider the c_ people as a single object</p>".replace("c_", "" + x));
            str.append("<p style=\"color: red;\">Now, we have x_ objects, which can be arranged in a row in x_! = z_ ways</p>".replace("x_", "" + objects).replace("z_", objectArrangements.toString()));
            str.append("<p style=\"color: blue;\">Now c_ people can be arranged between themselves in c_! ways = z_</p>".replace("c_", "" + x).replace("z_", groupArrangements.toString()));
            str.append("<p style=\"color: blue;border: thin solid black;\">Number of arrangements where c_ people always sit together = s1_ × s2_ = z_</p>"
                    .replace("c_", "" + x).replace("s1_", objectArrangements.toString()).replace("s2_", groupArrangements.toString()).replace("z_", together.toString()));
            // Example for 5 people with X = 2: together = 48, so "always" answers 48 and "never"
            // answers 120 - 48 = 72.
            result = together;
            if (never) {
                result = total.subtract(together);
                str.append("<p style=\"color: blue;border: thin solid black;\">So, Number of arrangements where c_ people never sit together = s1_ - s2_ = z_</p>"
                        .replace("c_", "" + x).replace("s1_", total.toString()).replace("s2_", together.toString()).replace("z_", result.toString()));
            }
        }

        // The answer goes inside a jqMath $\cl'blueclass'{...}$ formula; the blueclass rule in the
        // page's style block colours it.
        num.append("<h4 style=\"color: red;\"> Answer = $\\cl'blueclass'{");
        num.append(result.toString());
        num.append("}$</h4>");
        num.append("<h4 style=\"color: blue;\"> <u>Solution Steps</u></h4>");
        num.append(str.toString());
        String locs = "<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n" +
                "<style>.blueclass *{ color:blue ;}.redclass *{ color:red ;}fmath.ma-block\t{text-align: left;}.fm-script { font-size: 1em }div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}</style>" +
                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n" +
                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n" +
                "</body>" +
                "<div>";
        locs = AppUtils.joinBuffers(num, new StringBuilder(locs), "</div></html>");
        // The view is made visible only after the full page, answer plus steps, has been loaded.
        wv.loadDataWithBaseURL("file:///android_asset/", locs, "text/html", "utf-8", null);
        wv.setVisibility(View.VISIBLE);
    }
}
