/*
 * Computes the greatest common factor and least common multiple of two, three or four whole
 * numbers typed by the user, and shows both in a text view. onCreateView inflates the layout and
 * loads a banner ad. It also gives each input a watcher that blanks the output on every edit, and
 * lets a spinner choose how many inputs are shown. The compute button checks every visible input.
 * It then folds the numbers pairwise through computeGcfLcm and prints the GCF and LCM. The reset
 * button clears inputs, error marks and output.
 */
package com.app.basicmaths;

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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.calc.LongPair;
import app.ui.AppUtils;

public class GCFLCMFragment extends Fragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_gcflcm, container, false);

        Button convertBtn = (Button) view.findViewById(R.id.btn);
        Button resetBtn = (Button) view.findViewById(R.id.reset);

        final EditText input1 = (EditText) view.findViewById(R.id.inputValue1);
        final EditText input2 = (EditText) view.findViewById(R.id.inputValue2);
        final EditText input3 = (EditText) view.findViewById(R.id.inputValue3);
        final EditText input4 = (EditText) view.findViewById(R.id.inputValue4);
        final TextView outputView = (TextView) view.findViewById(R.id.output);
        final Spinner spinner = (Spinner) view.findViewById(R.id.numberCount);

        // The cast assumes MainActivity hosts this fragment. navigateAndFind gets the page title
        // with the activity and inflated view, and its result is cast to AdView before the ad
        // request is loaded.
        final MainActivity activity = (MainActivity) requireActivity();
        final AdView adView = (AdView) AppUtils.navigateAndFind(activity, "HCF/GCF and LCM", view, R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // All four watchers do the same thing. Any edit blanks the shown result, including the
        // setText calls made by the spinner and reset handlers, so an answer is not left beside
        // inputs that have since changed.
        input1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                outputView.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        input2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                outputView.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        input3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                outputView.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        input4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                outputView.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The spinner labels come from the numbers string array. The selection and click handlers
        // compare them, ignoring case, with Two, Three and Four, so those labels must stay in that
        // array for the handlers to act.
        String[] conversions = getResources().getStringArray(R.array.numbers);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(requireContext(),
                R.layout.spinner_item, conversions);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(spinnerArrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Two hides and empties the third and fourth inputs, Three shows the third and
                // hides and empties the fourth, and Four shows both. Emptying a field also fires
                // its watcher, which clears the output.
                String item = (String)spinner.getItemAtPosition(position);
                if (item.equalsIgnoreCase("Two")) {
                    input3.setVisibility(View.GONE);
                    input3.setText("");
                    input4.setVisibility(View.GONE);
                    input4.setText("");
                }
                if (item.equalsIgnoreCase("Three")) {
                    input4.setVisibility(View.GONE);
                    input3.setVisibility(View.VISIBLE);
                    input4.setText("");
                }
                if (item.equalsIgnoreCase("Four")) {
                    input4.setVisibility(View.VISIBLE);
                    input3.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        convertBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outputView.setText("");

                String printOutput1 = input1.getText().toString();
                String printOutput2 = input2.getText().toString();
                String printOutput3 = input3.getText().toString();
                String printOutput4 = input4.getText().toString();
                String spinnerValue = spinner.getSelectedItem().toString();

                // Failures from every field are collected in this flag rather than returning at
                // the first one, so one press marks all bad inputs at once.
                boolean error = false;

                Long in1 = null;
                Long in2 = null;
                Long in3 = null;
                Long in4 = null;
                // Long.valueOf throws NumberFormatException for empty text or non-digits, which
                // marks the field. Zero parses fine, so it is rejected by the separate check that
                // follows.
                try {
                    in1 = Long.valueOf(printOutput1);
                } catch (Exception e) {
                    error = true;
                    input1.setError("Please enter valid positive number");
                }
                if (in1 != null && in1 == 0) {
                    error = true;
                    input1.setError("Please enter greater than 0");
                }

                try {
                    in2 = Long.valueOf(printOutput2);
                } catch (Exception e) {
                    error = true;
                    input2.setError("Please enter valid positive number");
                }
                if (in2 != null && in2 == 0) {
                    error = true;
                    input2.setError("Please enter greater than 0");
                }

                // The third value is read only when the spinner shows three or four inputs, and
                // the fourth only for four, so hidden fields are never checked or marked.
                if (spinnerValue.equalsIgnoreCase("Three") || spinnerValue.equalsIgnoreCase("Four")) {
                    try {
                        in3 = Long.valueOf(printOutput3);
                    } catch (Exception e) {
                        error = true;
                        input3.setError("Please enter valid positive number");
                    }
                    if (in3 != null && in3 == 0) {
                        error = true;
                        input3.setError("Please enter greater than 0");
                    }
                }

                if (spinnerValue.equalsIgnoreCase("Four")) {
                    try {
                        in4 = Long.valueOf(printOutput4);
                    } catch (Exception e) {
                        error = true;
                        input4.setError("Please enter valid positive number");
                    }
                    if (in4 != null && in4 == 0) {
                        error = true;
                        input4.setError("Please enter greater than 0");
                    }
                }

                // Past this return, every value used by the chosen branch is non-null and nonzero
                // for the labels Two, Three and Four, so unboxing it into computeGcfLcm's long
                // parameters does not throw.
                if (error) {
                    return;
                }

                try {
                    StringBuffer result = new StringBuffer();
                    LongPair gcflcm;
                    if (spinnerValue.equalsIgnoreCase("Two")) {
                        gcflcm = computeGcfLcm(in1, in2);
                    } else if (spinnerValue.equalsIgnoreCase("Three")) {
                        // The LCM of the first pair is combined with in3 for the overall LCM, and
                        // the pair's GCF with in3 for the overall GCF. Example 4, 6, 10: the pair
                        // gives LCM 12 and GCF 2, then LCM(12,10)=60 and GCF(2,10)=2.
                        LongPair gcflcm1 = computeGcfLcm(in1, in2);
                        LongPair gcflcm2 = computeGcfLcm(gcflcm1.first, in3);
                        LongPair gcflcm3 = computeGcfLcm(gcflcm1.second, in3);
                        gcflcm = new LongPair(gcflcm2.first, gcflcm3.second);
                    } else {
                        // Each pair is reduced on its own, then the two pair LCMs give the LCM and
                        // the two pair GCFs give the GCF. Example 4, 6, 10, 15: the pairs give
                        // (12,2) and (30,5), then LCM(12,30)=60 and GCF(2,5)=1. Any label other
                        // than Two or Three takes this branch.
                        LongPair gcflcm1 = computeGcfLcm(in1, in2);
                        LongPair gcflcm2 = computeGcfLcm(in3, in4);
                        LongPair gcflcm3 = computeGcfLcm(gcflcm1.first, gcflcm2.first);
                        LongPair gcflcm4 = computeGcfLcm(gcflcm1.second, gcflcm2.second);
                        gcflcm = new LongPair(gcflcm3.first, gcflcm4.second);
                    }
                    // The GCF is read from second and the LCM from first, matching the order
                    // computeGcfLcm returns.
                    result.append("GCF/HCF: " + gcflcm.second + "\n");
                    result.append("LCM: " + gcflcm.first + "\n");
                    outputView.setText(result.toString());
                } catch (Exception e) {
                    outputView.setText("Something went wrong");
                }
            }
        });

        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying each input also runs its watcher. setError(null) removes any validation
                // mark left by the last compute press.
                input1.setText("");
                input1.setError(null);
                input2.setText("");
                input2.setError(null);
                input3.setText("");
                input3.setError(null);
                input4.setText("");
                input4.setError(null);
                outputView.setText("");
            }
        });
        return view;
    }

    // Returns the LCM as first and the GCF as second.
    public LongPair computeGcfLcm(long a, long b) {
        // Euclid's algorithm; m ends up holding the greatest common factor
        long m = a;
        long r;
        // Worked example a=12, b=18: the remainders are 12, 6, 0, so m steps 18, 12, 6 and ends at
        // 6, and the LCM line gives 12/6*18=36. When a<b, the first pass just swaps the two.
        for (long t = b; t != 0; t = r) {
            r = m % t;
            m = t;
        }
        // Dividing by the GCF gives the least common multiple, since a*b = gcf*lcm; dividing first
        // keeps a*b from overflowing a long.
        long lcm = a / m * b;
        return new LongPair(lcm,m);
    }
}
