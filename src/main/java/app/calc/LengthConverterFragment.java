/*
 * Builds the length conversion screen: a text field typed through the app's own decimal keyboard,
 * two unit spinners, and convert and reset buttons, with all behavior wired as listeners inside
 * onCreateView. The output spinner offers the full unit list minus the entry equal to the chosen
 * input unit's name, and that list is rebuilt each time the input spinner changes. Convert reads
 * the typed text and both selected symbols, passes them to LengthConverter.convert and prints a
 * line of the form value, input symbol, result, output symbol. Any edit, spinner change or reset
 * blanks that line.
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

/**
 * Converts a value between two length units.
 */
public class LengthConverterFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_commonconverter, container, false);
        Spinner spinnerInputUnit = (Spinner) view.findViewById(R.id.inputUnit);
        Spinner spinnerOutputUnit = (Spinner) view.findViewById(R.id.outputUnit);
        EditText inputValue = (EditText) view.findViewById(R.id.inputValue);
        final TextView outputValue = (TextView) view.findViewById(R.id.outputValue);
        Button convert = (Button) view.findViewById(R.id.btn);
        Button reset = (Button) view.findViewById(R.id.reset);
        final DecimalWithDotKeyboard keyboardView =
                (DecimalWithDotKeyboard) view.findViewById(R.id.keyboard);
        inputValue.setRawInputType(InputType.TYPE_CLASS_TEXT);
        inputValue.setTextIsSelectable(true);
        // The custom keyboard writes through this InputConnection, so it is created from the field
        // and handed to the keyboard before any key can be pressed.
        InputConnection inputConnection = inputValue.onCreateInputConnection(new EditorInfo());
        keyboardView.setInputConnection(inputConnection);
        // On each touch the connection is re-attached and the type is briefly set to TYPE_NULL, so
        // the field's own touch handling moves the cursor without opening the system keyboard; the
        // saved type is then restored. Returning true consumes the event, so default handling does
        // not run it a second time.
        inputValue.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyboardView.setInputConnection(inputConnection);
                int savedInputType = inputValue.getInputType(); // save
                inputValue.setInputType(InputType.TYPE_NULL);
                inputValue.onTouchEvent(event);
                inputValue.setInputType(savedInputType); // restore input type
                return true;
            }
        });

        inputValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any change to the text, including the one made by reset, removes the error
                // marker and the old result, so a result is never shown next to input it was not
                // computed from.
                inputValue.setError(null);
                outputValue.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Spinner Drop down elements
        String[] unitNames = LengthConverter.symbols();
        String[] unitNames2 = LengthConverter.symbols();
        // unitNamesCopy stays untouched as the master list; unitNames2Copy is the live list behind
        // the output spinner and is edited in place, while categories backs the input spinner.
        final List<String> unitNamesCopy = new ArrayList<>(Arrays.asList(unitNames));
        final List<String> unitNames2Copy = new ArrayList<>(Arrays.asList(unitNames));

        final ArrayList<String> categories = new ArrayList<>((Arrays.asList(unitNames2)));
        // Creating adapter for spinner
        final ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(getContext(), R.layout.spinner_item, unitNames2Copy);

        // Drop down layout style
        dataAdapter2.setDropDownViewResource(R.layout.spinner_item);
        // attaching data adapter to spinner
        spinnerOutputUnit.setAdapter(dataAdapter2);

        // Creating adapter for spinner
        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, categories);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);

        // attaching data adapter to spinner
        spinnerInputUnit.setAdapter(dataAdapter);

        spinnerInputUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                LengthUnit inputType = LengthConverter.unitForSymbol((String) spinnerInputUnit.getItemAtPosition(i));
                outputValue.setText("");
                // Refills the output list from the master copy, then drops one entry. List.remove
                // removes only the first entry equal to inputType.name and leaves the list
                // unchanged when none matches. notifyDataSetChanged redraws the output spinner,
                // whose adapter was built over this same list object.
                unitNames2Copy.clear();
                unitNames2Copy.addAll(unitNamesCopy);
                unitNames2Copy.remove(inputType.name);
                dataAdapter2.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerOutputUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A new target unit makes the shown result stale, so it is cleared.
                outputValue.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        convert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The outer try catches anything the inner one does not, such as a
                // NullPointerException when a spinner has no selected item, and shows a red
                // message instead of crashing.
                try {
                    String input = inputValue.getText().toString();
                    LengthUnit inputType =  LengthConverter.unitForSymbol(spinnerInputUnit.getSelectedItem().toString());
                    LengthUnit outputType =  LengthConverter.unitForSymbol(spinnerOutputUnit.getSelectedItem().toString());
                    try {
                        // Text BigDecimal rejects, such as an empty field or a lone dot, throws
                        // NumberFormatException. That case and ConversionException from the
                        // converter count as bad input and are marked on the field.
                        BigDecimal result = LengthConverter.convert(new BigDecimal(input), inputType, outputType);
                        // toPlainString avoids exponent notation, so a result of 1E+3 prints as
                        // 1000.
                        String finalResult = result.toPlainString();
                        // The input is echoed exactly as typed, so "0.50" stays "0.50" even though
                        // the result is computed from its numeric value.
                        String finalString = input + " " + inputType.symbol + " = " + finalResult + " " + outputType.symbol;
                        outputValue.setText(finalString);
                        // The color is set to blue on every success because the outer catch turns
                        // the same view red, and that color would otherwise persist.
                        outputValue.setTextColor(getResources().getColor(R.color.Blue));
                    } catch (ConversionException | NumberFormatException e) {
                        inputValue.setError("Please enter valid input");
                        outputValue.setText("");
                    }

                } catch (Exception e) {
                    outputValue.setText("Some internal error occurred. Please try again.");
                    outputValue.setTextColor(getResources().getColor(R.color.Red));
                }
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputValue.setText("");
                inputValue.setError(null);
                outputValue.setText("");
            }
        });
        AdView adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        // display title
        ActionBar actionBar = ((MainActivity) requireActivity()).getSupportActionBar();
        // The host activity must be a MainActivity or the cast above throws ClassCastException.
        actionBar.setTitle("Length Converter");
        return view;
    }
}
