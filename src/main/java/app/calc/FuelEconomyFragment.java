/*
 * Builds a fuel economy conversion screen. A decimal keyboard types into one field, the source
 * spinner fixes the unit of that value, and the target spinner lists the other units from
 * FuelEconomyConverter. Pressing convert parses the text as a BigDecimal, converts it with
 * FuelEconomyConverter.convert, and shows both values with their unit abbreviations. Any edit or
 * spinner change clears the shown result. The listeners share the views through locals captured in
 * onCreateView.
 */
package app.calc;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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

public class FuelEconomyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_commonconverter, container, false);
        Spinner unitsSpinner = rootView.findViewById(R.id.inputUnit);
        Spinner unitsSpinner2 = rootView.findViewById(R.id.outputUnit);
        EditText editText = rootView.findViewById(R.id.inputValue);
        TextView resultText = rootView.findViewById(R.id.outputValue);
        Button convertBtn = rootView.findViewById(R.id.btn);
        Button resetBtn = rootView.findViewById(R.id.reset);
        DecimalWithDotKeyboard keyboard = rootView.findViewById(R.id.keyboard);


        editText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        editText.setTextIsSelectable(true);
        InputConnection ic = editText.onCreateInputConnection(new EditorInfo());
        // The keyboard writes into the field only through this connection, which is created once
        // here.
        keyboard.setInputConnection(ic);

        editText.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The same connection made above is set again on each touch, so the keyboard is
                // bound to this field whenever it is tapped.
                keyboard.setInputConnection(ic);

                int inType = editText.getInputType(); // Backup the input type
                editText.setInputType(InputType.TYPE_NULL); // Disable standard keyboard
                editText.onTouchEvent(event); // Call native handler
                editText.setInputType(inType); // Restore input type
                return true; // Consume touch event
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Editing drops the error and the last result, so a result never sits beside input
                // it was not computed from.
                editText.setError(null);
                resultText.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Both spinner lists come from separate calls to unitNames. items2 backs the target
        // spinner and is rebuilt from items2_source, while items_source backs the source spinner
        // and stays unchanged.
        String[] collectionItems = FuelEconomyConverter.unitNames();
        String[] collectionItems2 = FuelEconomyConverter.unitNames();

        final List<String> items2_source = new ArrayList<>(Arrays.asList(collectionItems));
        final List<String> items2 = new ArrayList<>(Arrays.asList(collectionItems));
        final ArrayList<String> items_source = new ArrayList<>(Arrays.asList(collectionItems2));
        final ArrayAdapter<String> itemsAdapter2 = new ArrayAdapter<>(requireContext(),
                R.layout.spinner_item, items2);
        itemsAdapter2.setDropDownViewResource(R.layout.spinner_item);
        unitsSpinner2.setAdapter(itemsAdapter2);

        final ArrayAdapter<String> itemsAdapter = new ArrayAdapter<>(
                requireContext(), R.layout.spinner_item, items_source);
        itemsAdapter.setDropDownViewResource(R.layout.spinner_item);
        unitsSpinner.setAdapter(itemsAdapter);

        // Runs on each source-unit selection, including the one Android fires when the spinner is
        // first laid out. It refills the target list with every name, then removes the entry equal
        // to the selected unit's label.
        OnItemSelectedListener listener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String output2 = (String) unitsSpinner.getItemAtPosition(position);
                FuelEconomyUnit selection2 = FuelEconomyConverter.findUnit(output2);
                resultText.setText("");
                items2.clear();
                items2.addAll(items2_source);
                // findUnit returns null for a name that is not in the table;
                // selection2.label then throws here.
                items2.remove(selection2.label);
                itemsAdapter2.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
        unitsSpinner.setOnItemSelectedListener(listener);

        OnItemSelectedListener onselect = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Changing only the target unit clears the result but leaves the typed value and
                // any error in place.
                resultText.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        };

        unitsSpinner2.setOnItemSelectedListener(onselect);


        OnClickListener convertClick = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Failures other than bad input, such as getSelectedItem returning null, reach the
                // outer catch and show a generic message in red.
                try {
                    String inputValue = editText.getText().toString();
                    FuelEconomyUnit inputUnit = FuelEconomyConverter.findUnit(unitsSpinner.getSelectedItem().toString());
                    FuelEconomyUnit outputUnit = FuelEconomyConverter.findUnit(unitsSpinner2.getSelectedItem().toString());
                    try {
                        // new BigDecimal rejects empty text, letters and stray signs with a
                        // NumberFormatException, which is handled as invalid input like a
                        // ConversionException. toPlainString writes a result such as 1E+2 as
                        // "100".
                        String output = FuelEconomyConverter.convert(new BigDecimal(inputValue), inputUnit, outputUnit).toPlainString();
                        // The left side repeats the typed text as entered, so an input of "10.0"
                        // stays "10.0" rather than the parsed number.
                        resultText.setText(inputValue + " " + inputUnit.abbreviation + " = " + output + " " + outputUnit.abbreviation);
                        // The colour is reset to blue on each success because the internal-error
                        // path turns the same view red and nothing else changes it back.
                        resultText.setTextColor(getResources().getColor(R.color.Blue));
                    } catch (ConversionException | NumberFormatException e) {
                        // Invalid input puts the message on the field and empties the result text,
                        // but leaves the result colour as it was.
                        editText.setError("Please enter valid input");
                        resultText.setText("");
                    }
                } catch (Exception e) {
                    resultText.setText("Some internal error occurred. Please try again.");
                    resultText.setTextColor(getResources().getColor(R.color.Red));
                }
            }
        };
        convertBtn.setOnClickListener(convertClick);

        OnClickListener resetClick = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Emptying the field also fires the text watcher; the error and result are cleared
                // directly here as well.
                editText.setText("");
                editText.setError(null);
                resultText.setText("");
            }
        };
        resetBtn.setOnClickListener(resetClick);
        // The ad loads and the action bar title is set each time the view is created. The cast
        // requires the host activity to be MainActivity.
        AdView mAdView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        ((MainActivity) requireActivity()).getSupportActionBar().setTitle("Fuel Economy Converter");
        return rootView;
    }
}
