/*
 * Speed converter screen with a value field typed through the in-layout DecimalWithDotKeyboard,
 * input and output unit spinners filled from SpeedConverter.getUnitNames, and convert and reset
 * buttons. Choosing an input unit rebuilds the output list without that unit, and any edit or unit
 * change empties the shown result. Convert looks up both SpeedUnit entries with
 * SpeedConverter.findUnit, converts the BigDecimal value with SpeedConverter.convert and prints a
 * line of the form "value inSymbol = result outSymbol".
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

import androidx.appcompat.app.ActionBar;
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

public class UnitConverterFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.fragment_commonconverter, container, false);
        final Spinner inputUnit = v.findViewById(R.id.inputUnit);
        final Spinner outputUnit = v.findViewById(R.id.outputUnit);
        final EditText inputValue = v.findViewById(R.id.inputValue);
        final TextView outputValue = v.findViewById(R.id.outputValue);
        final Button convertBtn = v.findViewById(R.id.btn);
        final Button resetBtn = v.findViewById(R.id.reset);

        final DecimalWithDotKeyboard keyboard = v.findViewById(R.id.keyboard);

        inputValue.setRawInputType(InputType.TYPE_CLASS_TEXT);
        inputValue.setTextIsSelectable(true);
        // The keyboard writes into the field through this InputConnection, which is created once
        // and reattached on every touch below.
        final InputConnection ic = inputValue.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(ic);


        inputValue.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Reattaching on touch makes the field the keyboard's target again each time it is
                // tapped.
                keyboard.setInputConnection(ic);

                // Save current input type
                int inType = inputValue.getInputType();
                // Disable standard keyboard
                inputValue.setInputType(InputType.TYPE_NULL);
                // Handle touch event to actually move cursor and etc.
                inputValue.onTouchEvent(motionEvent);
                // Restore input type
                inputValue.setInputType(inType);

                // Return consumed
                return true;
            }
        });

        inputValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing clears the validation mark and the previous result, so neither refers to
                // an older value.
                inputValue.setError(null);
                outputValue.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Two calls give separate arrays for the two spinners. outputUnitList is the list the
        // output adapter shows and is edited in place, while finalOutputUnitArray stays as the
        // full list to rebuild from.
        String[] unitNameList = SpeedConverter.getUnitNames();
        String[] unitNameList2 = SpeedConverter.getUnitNames();

        List<String> outputUnitList = new ArrayList<>(Arrays.asList(unitNameList));
        List<String> finalOutputUnitArray = new ArrayList<>(Arrays.asList(unitNameList));
        ArrayList<String> inputUnitList = new ArrayList<>(Arrays.asList(unitNameList2));

        final ArrayAdapter<String> outputSpinnerAdapter = new ArrayAdapter<String>(requireContext(), R.layout.spinner_item, outputUnitList);
        outputSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
        outputUnit.setAdapter(outputSpinnerAdapter);

        ArrayAdapter<String> inputSpinnerAdapter = new ArrayAdapter<String>(requireContext(), R.layout.spinner_item, inputUnitList);
        inputSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
        inputUnit.setAdapter(inputSpinnerAdapter);

        inputUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedInputUnitString = (String) inputUnit.getItemAtPosition(i);
                SpeedUnit selectedInputUnit = SpeedConverter.findUnit(selectedInputUnitString);

                outputValue.setText("");
                // Rebuilding from the full copy restores the unit removed on the previous
                // selection before removing the new one. List.remove(Object) drops the first equal
                // entry and does nothing if none matches; with entries A, B and C and B's
                // description matching its entry, the output spinner shows A and C.
                outputUnitList.clear();
                outputUnitList.addAll(finalOutputUnitArray);
                outputUnitList.remove(selectedInputUnit.description);
                // Needed because the adapter reads outputUnitList, which was changed in place.
                outputSpinnerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        outputUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                outputValue.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        convertBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    String inputNumberString = inputValue.getText().toString();
                    String inputUnitString = inputUnit.getSelectedItem().toString();
                    String outputUnitString = outputUnit.getSelectedItem().toString();

                    SpeedUnit inUnit = SpeedConverter.findUnit(inputUnitString);
                    SpeedUnit outUnit = SpeedConverter.findUnit(outputUnitString);

                    try{
                        // In the catch below, a NumberFormatException from text such as "" or
                        // "1.2.3", or a ConversionException from convert, marks the input field
                        // and empties the output.
                        BigDecimal input = new BigDecimal(inputNumberString);
                        BigDecimal result = SpeedConverter.convert(input, inUnit, outUnit);

                        String resultString = result.toPlainString();

                        // The input is echoed exactly as typed, while the result uses
                        // toPlainString so it never appears in exponent form.
                        String displayText = inputNumberString + " " + inUnit.symbol + " = " + resultString + " " + outUnit.symbol;

                        outputValue.setText(displayText);
                        // Success text is blue and the outer catch sets red, so the colour follows
                        // whichever outcome last showed text.
                        outputValue.setTextColor(getResources().getColor(R.color.Blue));
                    } catch (ConversionException | NumberFormatException e){
                        inputValue.setError("Please enter valid input");
                        outputValue.setText("");
                    }

                } catch (Exception e) {
                    // Handles anything else, such as a null spinner selection, with a red
                    // internal-error message instead of a field mark.
                    outputValue.setText("Some internal error occurred. Please try again.");
                    outputValue.setTextColor(getResources().getColor(R.color.Red));
                }

            }
        });

        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the field also fires its TextWatcher, which clears the error and output
                // as well.
                inputValue.setText("");
                inputValue.setError(null);
                outputValue.setText("");
            }
        });

        AdView adView = v.findViewById(R.id.adView);
        AdRequest slideAd = new AdRequest.Builder().build();
        adView.loadAd(slideAd);

        MainActivity mainActivity = (MainActivity) requireActivity();
        ActionBar actionBar = mainActivity.getSupportActionBar();
        // The cast requires MainActivity as host.
        actionBar.setTitle("Speed Converter");

        return v;
    }
}
