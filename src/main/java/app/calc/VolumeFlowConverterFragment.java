/*
 * Builds a unit-conversion screen on the shared converter layout, with an input spinner, an output
 * spinner, a text field fed by a custom on-screen keyboard, and a convert button. Unit names come
 * from LinearUnitConverter. Each chosen name is mapped back to a FlowUnit with findUnit before
 * convert does the arithmetic on a BigDecimal. Choosing an input unit rebuilds the output
 * spinner's list so that it leaves that unit out. Editing the number or changing either spinner
 * clears any shown result. All wiring happens in onCreateView, and every listener closes over the
 * views and lists created there.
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
import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VolumeFlowConverterFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* Inflate the layout for this fragment */
        View view = inflater.inflate(R.layout.fragment_commonconverter, container, false);

        final Spinner inputUnit = view.findViewById(R.id.inputUnit);
        final Spinner outputUnit = view.findViewById(R.id.outputUnit);
        final EditText inputValue = view.findViewById(R.id.inputValue);
        final TextView outputValue = view.findViewById(R.id.outputValue);
        Button btn = view.findViewById(R.id.btn);
        Button resetbtn = view.findViewById(R.id.reset);

        final DecimalWithDotKeyboard keyboard =  view.findViewById(R.id.keyboard);
        // A raw text type with selection enabled keeps a cursor and selection in the field, while
        // the DecimalWithDotKeyboard types through the InputConnection made from the field just
        // below.
        inputValue.setRawInputType(InputType.TYPE_CLASS_TEXT);
        inputValue.setTextIsSelectable(true);
        InputConnection input = inputValue.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(input);

        inputValue.setOnTouchListener (new View.OnTouchListener () {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Re-attaches the custom keyboard to this field's connection on every touch,
                // before the touch is replayed with the system keyboard held off.
                keyboard.setInputConnection(input);
                int type = inputValue.getInputType();  // Backup the input type
                inputValue.setInputType(InputType.TYPE_NULL); // Disable standard keyboard
                inputValue.onTouchEvent(event); // Call native handler
                inputValue.setInputType(type);  // Restore input type
                return true; // Consume touch event
            }
        });


        inputValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit drops the old error and the old result, so a result line never sits
                // beside a number it was not computed from.
                inputValue.setError(null);
                outputValue.setText("");
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        String[] unitNames = LinearUnitConverter.getUnitNames();
        String[] unitNames1 = LinearUnitConverter.getUnitNames();

        // unitList is an untouched master copy, used only to refill unitList1, the list behind the
        // output spinner; unitList2 backs the input spinner and is never changed.
        final List<String> unitList = new ArrayList<>(Arrays.asList(unitNames));
        final List<String> unitList1 = new ArrayList<>(Arrays.asList(unitNames));
        final ArrayList<String> unitList2 = new ArrayList<>(Arrays.asList(unitNames1));

        // The adapter holds unitList1 itself, so the clear-and-refill in the input listener
        // changes what this spinner shows once notifyDataSetChanged is called.
        final ArrayAdapter<String> OutputDataAdapter = new ArrayAdapter<>(requireContext(),
                R.layout.spinner_item, unitList1);
        OutputDataAdapter.setDropDownViewResource(R.layout.spinner_item);
        outputUnit.setAdapter(OutputDataAdapter);

        final ArrayAdapter<String> InputDataAdapter = new ArrayAdapter<>(requireContext(),
                R.layout.spinner_item, unitList2);
        InputDataAdapter.setDropDownViewResource(R.layout.spinner_item);
        inputUnit.setAdapter(InputDataAdapter);

        inputUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the chosen name as a FlowUnit, refills the output list from the master
                // copy, and removes the entry equal to that unit's description; with units A, B
                // and C and B chosen, the output spinner offers A and C.
                FlowUnit from = LinearUnitConverter.findUnit((String) inputUnit.getItemAtPosition(position));
                outputValue.setText("");
                unitList1.clear();
                unitList1.addAll(unitList);
                unitList1.remove(from.description);
                OutputDataAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        outputUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new target unit makes any shown result stale.
                outputValue.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Text such as "" or "." makes the BigDecimal constructor throw
                    // NumberFormatException, which, like a ConversionException, is shown as an
                    // error on the field; any other exception falls to the outer catch and shows a
                    // red message.
                    String temp = inputValue.getText().toString();
                    FlowUnit from = LinearUnitConverter.findUnit(inputUnit.getSelectedItem().toString());
                    FlowUnit to = LinearUnitConverter.findUnit(outputUnit.getSelectedItem().toString());
                    try {
                        // toPlainString keeps the result out of exponent form, so 1E+3 prints as
                        // 1000. The line reads: typed text, source symbol, "=", result, target
                        // symbol.
                        String output = LinearUnitConverter.convert(new BigDecimal(temp), from, to).toPlainString();
                        outputValue.setText(temp + " " + from.symbol + " = " + output + " " + to.symbol);
                        // Blue marks success and also replaces the red left by an earlier internal
                        // error.
                        outputValue.setTextColor(getResources().getColor(R.color.Blue));
                    } catch (ConversionException | NumberFormatException c) {
                        inputValue.setError("Please enter valid input");
                        outputValue.setText("");
                    }
                } catch (Exception e) {
                    outputValue.setText("Some internal error occurred. Please try again.");
                    outputValue.setTextColor(getResources().getColor(R.color.Red));
                }
            }
        });

        resetbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the number, its error and the result in one step, whatever the watcher
                // does.
                inputValue.setText("");
                inputValue.setError(null);
                outputValue.setText("");
            }
        });

        // Requests a banner ad with a default request. The title is then set through a cast to
        // MainActivity, so this fragment must be hosted by that activity.
        AdView mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //Setting Fragment Title
        ((MainActivity) requireActivity()).getSupportActionBar().setTitle("Volume Flow Converter");
        return view;
    }
}
