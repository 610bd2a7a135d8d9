/*
 * Converts an energy value between units picked from two spinners, with entry through an on-screen
 * decimal keyboard instead of the system one. onCreateView wires every listener, and they share
 * the inflated views and unit name lists as captured final locals. The convert button writes the
 * result into a text view, and any edit, unit change or reset wipes it. Choosing an input unit
 * also takes that unit out of the output choices, and units are resolved by their shown names
 * through EnergyConverter.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class EnergyConverterFragment extends Fragment {

    public EnergyConverterFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_commonconverter, container, false);
        final Spinner inputSpinner = v.findViewById(R.id.inputUnit);
        final Spinner outputSpinner = v.findViewById(R.id.outputUnit);
        final EditText inputEdit = v.findViewById(R.id.inputValue);
        final TextView outputView = v.findViewById(R.id.outputValue);
        final Button convertButton = v.findViewById(R.id.btn);
        Button resetButton = v.findViewById(R.id.reset);
        final DecimalWithDotKeyboard keyboard = v.findViewById(R.id.keyboard);
        // Plain-text raw type plus selectable text keep a visible cursor and selection in the
        // field for the custom keyboard to act on.
        inputEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);
        inputEdit.setTextIsSelectable(true);
        // The custom keyboard writes through this single connection, made from the field with an
        // empty EditorInfo.
        final InputConnection inputConnection = inputEdit.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(inputConnection);
        inputEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Handing the connection over again on each touch keeps the keyboard pointed at
                // this field. The type is nulled only for the native call, so the touch still
                // places the cursor without opening the standard keyboard.
                keyboard.setInputConnection(inputConnection);
                int inType = inputEdit.getInputType(); // Backup the input type
                inputEdit.setInputType(InputType.TYPE_NULL); // Disable standard keyboard
                inputEdit.onTouchEvent(motionEvent); // Call native handler
                inputEdit.setInputType(inType); // Restore input type
                return true; // Consume touch event
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every change, including the clear done by reset, so an error mark or
                // result from an earlier number does not linger.
                inputEdit.setError(null);
                outputView.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        String[] ENERGY_UNIT_NAMES = EnergyConverter.getNames();
        String[] CUSTOM_ENERGY_UNIT_NAMES = EnergyConverter.getNames();
        // The untouched full list is the source for rebuilding the output choices; the input list
        // is a separate copy and is not edited here.
        final List<String> ORIGINAL_OUTPUT_UNITS = new ArrayList(Arrays.asList(ENERGY_UNIT_NAMES));
        final List<String> OUTPUT_UNITS = new ArrayList(Arrays.asList(ENERGY_UNIT_NAMES));
        final List<String> INPUT_UNITS = new ArrayList(Arrays.asList(CUSTOM_ENERGY_UNIT_NAMES));
        final ArrayAdapter<String> outputAdapter = new ArrayAdapter<>(requireContext(),
                R.layout.spinner_item, OUTPUT_UNITS);
        outputAdapter.setDropDownViewResource(R.layout.spinner_item);
        outputSpinner.setAdapter(outputAdapter);
        final ArrayAdapter<String> inputAdapter = new ArrayAdapter<>(requireContext(),
                R.layout.spinner_item, INPUT_UNITS);
        inputAdapter.setDropDownViewResource(R.layout.spinner_item);
        inputSpinner.setAdapter(inputAdapter);
        inputSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String name = (String) inputSpinner.getItemAtPosition(i);
                EnergyUnit inputEnergyUnit = EnergyConverter.findUnit(name);
                outputView.setText("");
                // Rebuilds the output units without the selected input unit, so the same unit
                // cannot be picked on both sides. This relies on findUnit returning a unit whose
                // name matches a spinner entry.
                OUTPUT_UNITS.clear();
                OUTPUT_UNITS.addAll(ORIGINAL_OUTPUT_UNITS);
                OUTPUT_UNITS.remove(inputEnergyUnit.name);
                // The output adapter holds OUTPUT_UNITS directly, so the in-place change must be
                // announced for the spinner to redraw. Example: with units A, B and C, choosing A
                // as input leaves B and C as output choices.
                outputAdapter.notifyDataSetChanged();
            }

            @Override

            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        outputSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A new output unit makes the displayed result out of date, so it is cleared.
                outputView.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        convertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String input = inputEdit.getText().toString();
                    EnergyUnit inputUnit = EnergyConverter.findUnit(inputSpinner.getSelectedItem().toString());
                    EnergyUnit outputUnit = EnergyConverter.findUnit(outputSpinner.getSelectedItem().toString());
                    String result;
                    try {
                        // Empty or non-numeric text makes new BigDecimal throw
                        // NumberFormatException, treated like a ConversionException by marking the
                        // field and clearing the result.
                        result = EnergyConverter.convert(
                                new BigDecimal(input),
                                inputUnit,
                                outputUnit
                        ).toPlainString();
                        // For input 5 the line reads "5 <input symbol> = <result> <output
                        // symbol>", with the result in plain notation.
                        String text = input + " " + inputUnit.symbol + " = " + result + " " + outputUnit.symbol;
                        outputView.setText(text);
                        // The color is reset to blue each time since the internal-error path
                        // leaves it red.
                        outputView.setTextColor(getResources().getColor(R.color.Blue));
                    } catch (ConversionException |
                            NumberFormatException e) {
                        inputEdit.setError("Please enter valid input");
                        outputView.setText("");
                    }
                } catch (Exception e)
                {
                    // Catches any other exception, such as a null selected item when a spinner is
                    // empty.
                    outputView.setText("Some internal error occurred. Please try again.");
                    outputView.setTextColor(getResources().getColor(R.color.Red));
                }

            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputEdit.setText("");
                inputEdit.setError(null);
                outputView.setText("");
            }
        });
        AdView adView = v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        ((MainActivity) requireActivity()).getSupportActionBar().setTitle("Energy Converter");
        return v;
    }
}
