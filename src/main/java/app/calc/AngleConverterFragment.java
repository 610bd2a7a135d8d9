/*
 * Builds an angle conversion screen: the user types a number with the app's own keypad, picks
 * input and output units from two spinners, and presses the button to see the converted value in a
 * text label. Both spinners are filled from UnitConverter's symbol list, and picking an input unit
 * rebuilds the output spinner's list without that unit. Any edit, unit change or reset blanks the
 * previous result, so a shown result belongs to the current input and units. Bad numbers mark the
 * input field with an error, while any other failure shows a red message in the label.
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

public class AngleConverterFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_commonconverter, container, false);

        Spinner inputUnitSpinner = view.findViewById(R.id.inputUnit);
        Spinner outputUnitSpinner = view.findViewById(R.id.outputUnit);

        EditText inputValue = view.findViewById(R.id.inputValue);
        TextView outputValue = view.findViewById(R.id.outputValue);

        Button btn = view.findViewById(R.id.btn);
        Button reset = view.findViewById(R.id.reset);

        DecimalWithDotKeyboard keyboard = view.findViewById(R.id.keyboard);

        inputValue.setRawInputType(InputType.TYPE_CLASS_TEXT);
        inputValue.setTextIsSelectable(true);
        // One InputConnection is created from the EditText and handed to the custom keypad, so its
        // keys type into this field rather than through the system keyboard.
        InputConnection inputConnection = inputValue.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(inputConnection);

        // Touching the field still moves the cursor or selection, but the system soft keyboard
        // stays closed, so text arrives only from the custom keypad.
        inputValue.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The keypad is re-attached on every touch, so it types into this field even if
                // another field took it over.
                keyboard.setInputConnection(inputConnection);
                int inType = inputValue.getInputType(); // Backup the input type
                inputValue.setInputType(InputType.TYPE_NULL); // Disable standard keyboard
                inputValue.onTouchEvent(event); // Call native handler
                inputValue.setInputType(inType); // Restore input type
                return true; // Consume touch event
            }
        });

        inputValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any change to the text clears both the error mark and the last result, so a
                // stale conversion is never shown beside edited input.
                inputValue.setError(null);
                outputValue.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        String[] unitNames = UnitConverter.getSymbols();
        String[] inputUnits = UnitConverter.getSymbols();

        // unitNameList stays as the full, untouched list used to rebuild the output choices. items
        // backs the output adapter and is edited in place, so each edit must be followed by
        // notifyDataSetChanged.
        final List unitNameList = new ArrayList<String>(Arrays.asList(unitNames));
        final List items = new ArrayList<String>(Arrays.asList(unitNames));
        final List inputItems = new ArrayList<String>(Arrays.asList(inputUnits));

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), R.layout.spinner_item, items);
        adapter.setDropDownViewResource(R.layout.spinner_item);

        outputUnitSpinner.setAdapter(adapter);

        final ArrayAdapter<String> inputAdapter = new ArrayAdapter<>(requireContext(), R.layout.spinner_item, inputItems);
        inputAdapter.setDropDownViewResource(R.layout.spinner_item);

        inputUnitSpinner.setAdapter(inputAdapter);

        // Android also calls this for the spinner's initial selection, so the output list is
        // trimmed as soon as the screen is shown.
        inputUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The selected symbol is mapped back to its AngleUnit so that the matching entry
                // can be taken out of the output list.
                AngleUnit inputUnit = UnitConverter.fromSymbol((String)inputUnitSpinner.getItemAtPosition(i));
                outputValue.setText("");
                items.clear();
                items.addAll(unitNameList);
                // List.remove(Object) drops only the first equal entry, and it leaves the list
                // unchanged when no entry equals the name.
                items.remove(inputUnit.name);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        outputUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                outputValue.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The outer try catches anything the inner one does not, such as a missing spinner
                // selection that makes getSelectedItem return null.
                try {
                    String inputValueString = inputValue.getText().toString();
                    AngleUnit inputUnit = UnitConverter.fromSymbol(inputUnitSpinner.getSelectedItem().toString());
                    AngleUnit outputUnit = UnitConverter.fromSymbol(outputUnitSpinner.getSelectedItem().toString());
                    try {
                        // BigDecimal rejects empty text, a lone "." or any text with extra
                        // characters by throwing NumberFormatException, which the inner catch
                        // turns into a field error.
                        BigDecimal value = new BigDecimal(inputValueString);
                        BigDecimal output = UnitConverter.convert(value, inputUnit, outputUnit);
                        String outputString = output.toPlainString();
                        // For input "90", the label reads "90", the input symbol, "=", the
                        // plain-string result and the output symbol, each separated by a space.
                        outputValue.setText(inputValueString + " " + inputUnit.symbol + " = " + outputString + " " + outputUnit.symbol);
                        outputValue.setTextColor(getResources().getColor(R.color.Blue));
                    }catch (ConversionException | NumberFormatException e){
                        inputValue.setError("Please enter valid input");
                        outputValue.setText("");
                    }
                }catch (Exception e){
                    outputValue.setText("Some internal error occurred. Please try again.");
                    outputValue.setTextColor(getResources().getColor(R.color.Red));
                }
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text also fires the text watcher, which clears the output as well.
                inputValue.setText("");
                inputValue.setError(null);
                outputValue.setText("");
            }
        });

        AdView adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        ((MainActivity)requireActivity()).getSupportActionBar().setTitle("Angle Converter");

        return view;
    }
}
