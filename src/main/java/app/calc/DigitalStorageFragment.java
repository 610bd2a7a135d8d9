/*
 * Converts a number between digital storage units on one screen. Unit names from
 * DataConverter.listNames() fill two spinners, an EditText driven by the in-app
 * DecimalWithDotKeyboard takes the amount, and the convert button maps both spinner texts back to
 * DataUnit objects with DataConverter.findUnit and prints "amount symbol = result symbol". Picking
 * an input unit rebuilds the output spinner's list without that unit, and editing the amount or
 * changing either unit clears the shown result. The reset button clears amount, error and result;
 * the screen also loads a banner ad and sets the action bar title.
 */
package app.calc;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.basicmaths.DecimalWithDotKeyboard;
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DigitalStorageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_commonconverter, container, false);

        final Spinner inputUnit = (Spinner) view.findViewById(R.id.inputUnit);
        final Spinner outputUnit = (Spinner) view.findViewById(R.id.outputUnit);
        final EditText inputet = (EditText) view.findViewById(R.id.inputValue);
        final TextView outputText = (TextView) view.findViewById(R.id.outputValue);
        Button btn = (Button) view.findViewById(R.id.btn);
        Button reset = (Button) view.findViewById(R.id.reset);
        final DecimalWithDotKeyboard keyboard = view.findViewById(R.id.keyboard);

        // Keeps a text content type while the field is fed by the in-app keyboard;
        // setTextIsSelectable still lets touch place the cursor and selection.
        inputet.setRawInputType(InputType.TYPE_CLASS_TEXT);
        inputet.setTextIsSelectable(true);
        // One InputConnection is created from this field and handed to the keyboard, so its key
        // presses are written straight into this EditText.
        final InputConnection ic = inputet.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(ic);
        // route touches to the in-app keyboard without opening the system one
        inputet.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Re-attaches the same connection on every touch before the field handles the
                // event.
                keyboard.setInputConnection(ic);
                int inType = inputet.getInputType();
                // Switching to TYPE_NULL just for this onTouchEvent lets the field move the cursor
                // without requesting the soft keyboard; the saved type is restored right after,
                // and returning true consumes the touch so no other handler sees it.
                inputet.setInputType(InputType.TYPE_NULL);
                inputet.onTouchEvent(motionEvent);
                inputet.setInputType(inType);
                return true;
            }
        });
        inputet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit drops the field error and the previous result, since the shown answer
                // belonged to the old text.
                inputet.setError(null);
                outputText.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        String[] array = DataConverter.listNames();
        final String[] commonUnits = DataConverter.listNames();

        // Arrays.asList returns a fixed-size list, so these ArrayList copies are needed for the
        // clear, addAll and remove calls below. p stays the full master list, p1 backs the output
        // spinner and is rebuilt from p, and q backs the input spinner and is never changed.
        final List<String> p = new ArrayList<>(Arrays.asList(array));
        List<String> p1 = new ArrayList<>(Arrays.asList(array));
        ArrayList<String> q = new ArrayList<>(Arrays.asList(commonUnits));

        // The adapter wraps p1 itself, so changing p1 and then calling notifyDataSetChanged is
        // what updates the output spinner.
        final ArrayAdapter<String> qa = new ArrayAdapter<String>(requireContext(), R.layout.spinner_item, p1);
        qa.setDropDownViewResource(R.layout.spinner_item);
        outputUnit.setAdapter(qa);
        final ArrayAdapter<String> q1 = new ArrayAdapter<String>(requireContext(), R.layout.spinner_item,q);
        q1.setDropDownViewResource(R.layout.spinner_item);
        inputUnit.setAdapter(q1);
        inputUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String temp = (String) inputUnit.getItemAtPosition(i);
                DataUnit selInputValue=DataConverter.findUnit(temp);
                outputText.setText("");

                // Rebuilds the output choices from the full list and drops the entry equal to the
                // chosen unit's name: with units A, B and C, choosing B leaves A and C.
                // remove(Object) deletes only the first equal entry and leaves the list unchanged
                // when none matches.
                p1.clear();
                p1.addAll(p);
                p1.remove(selInputValue.name);

                qa.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        outputUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A new output unit makes the shown result stale, so it is cleared.
                outputText.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String input = inputet.getText().toString();
                    // Spinner texts are mapped back to DataUnit objects; their symbol supplies the
                    // suffix printed after each number.
                    DataUnit inputUnits = DataConverter.findUnit(inputUnit.getSelectedItem().toString());
                    DataUnit outputUnits = DataConverter.findUnit(outputUnit.getSelectedItem().toString());
                    String answer;
                    try {
                        // new BigDecimal throws NumberFormatException for text such as "" or
                        // "1.2.3", which lands in the inner catch together with
                        // ConversionException and marks the field. toPlainString keeps the answer
                        // free of exponent notation, so 1E+3 prints as 1000.
                        answer = DataConverter.convert(new BigDecimal(input),inputUnits,outputUnits).toPlainString();
                        String value1 = input + " " + inputUnits.symbol + " = " + answer + " " + outputUnits.symbol;
                        outputText.setText(value1);
                        // The colour is set on every success because the outer failure path turns
                        // the same TextView red, and that colour would otherwise persist.
                        outputText.setTextColor(getResources().getColor(R.color.Blue));
                    } catch (ConversionException | NumberFormatException exp) {
                        inputet.setError("Please enter valid input");
                        outputText.setText("");
                        return;
                    }
                } catch (Exception exp) {
                    outputText.setText("Some internal error occurred. Please try again.");
                    outputText.setTextColor(getResources().getColor(R.color.Red));
                }
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String empty = "";
                inputet.setText(empty);
                inputet.setError(null);
                outputText.setText("");
            }
        });
        // Loads a banner ad with a default AdRequest; nothing else on the screen depends on it.
        final AdView mAdView = view.findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        ((MainActivity) requireActivity()).getSupportActionBar().setTitle("Digital Storage Converter");
        return view;
    }

}
