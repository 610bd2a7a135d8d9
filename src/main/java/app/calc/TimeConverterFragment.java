/*
 * Builds the time conversion screen in the same shape as the length screen: a field typed through
 * the app's decimal keyboard, input and output unit spinners, and convert and reset buttons, all
 * wired as listeners inside onCreateView. Names from TimeUnitConverter.unitNames() fill both
 * spinners. Whenever the input unit changes, the output list is rebuilt from the full set minus
 * the entry equal to that unit's label. Convert looks up both units from the spinner text, calls
 * TimeUnitConverter.convert on the parsed value and prints the result with unit symbols. Edits,
 * spinner changes and reset each blank the result line.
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
 * Converts a value between two time units.
 */
public class TimeConverterFragment extends Fragment {

    @SuppressWarnings({"NullableProblems"})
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
        // The decimal keyboard types through this connection, so it is created from the field and
        // attached before any key press can arrive.
        InputConnection inputConnection = inputValue.onCreateInputConnection(new EditorInfo());
        keyboardView.setInputConnection(inputConnection);
        // Each touch re-attaches the connection and runs the field's own touch handling with the
        // type briefly set to TYPE_NULL. The cursor still moves, but the system keyboard does not
        // open. Returning true stops default handling from repeating the event.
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
                // Every text change, including reset's setText(""), clears the error marker and
                // any result, so output never describes different input.
                inputValue.setError(null);
                outputValue.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Spinner Drop down elements
        String[] unitNames = TimeUnitConverter.unitNames();
        String[] unitNames2 =  TimeUnitConverter.unitNames();
        // unitNamesCopy is the unchanged master list; unitNames2Copy is the live, edited list
        // behind the output spinner; categories feeds the input spinner.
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
                TimeUnit inputType = TimeUnitConverter.unitByName((String) spinnerInputUnit.getItemAtPosition(i));
                outputValue.setText("");
                // The output list is refilled from the master copy, then the first entry equal to
                // inputType.label is removed; List.remove leaves the list unchanged if nothing
                // matches. The output adapter wraps this same list, so notifyDataSetChanged is
                // enough to redraw it.
                unitNames2Copy.clear();
                unitNames2Copy.addAll(unitNamesCopy);
                unitNames2Copy.remove(inputType.label);
                dataAdapter2.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerOutputUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking another target unit invalidates the current result.
                outputValue.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        convert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Errors outside the inner try, such as a NullPointerException when a spinner has
                // no selected item, land in the outer catch and show a red message.
                try {
                    String input = inputValue.getText().toString();
                    TimeUnit inputType = TimeUnitConverter.unitByName(spinnerInputUnit.getSelectedItem().toString());
                    TimeUnit outputType = TimeUnitConverter.unitByName(spinnerOutputUnit.getSelectedItem().toString());
                    try {
                        // The BigDecimal constructor throws NumberFormatException for text such as
                        // "" or "."; that case and ConversionException are treated as bad input
                        // and flagged on the field.
                        BigDecimal result = TimeUnitConverter.convert(new BigDecimal(input), inputType, outputType);
                        // toPlainString keeps large or small results free of exponent notation,
                        // e.g. 3.6E+3 prints as 3600.
                        String finalResult = result.toPlainString();
                        // The typed text is echoed unchanged, not the parsed number, and each unit
                        // is shown by its symbol rather than its spinner name.
                        String finalString = input + " " + inputType.symbol + " = " + finalResult + " " + outputType.symbol;
                        outputValue.setText(finalString);
                        // Blue is reapplied on each success because the outer catch leaves the
                        // same view red.
                        outputValue.setTextColor(getResources().getColor(R.color.Blue));
                    }catch (ConversionException | NumberFormatException e){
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
                // Clearing the text also triggers the text watcher; the explicit calls that follow
                // make the reset complete on their own.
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
        // The cast above requires the host activity to be a MainActivity, or it throws
        // ClassCastException.
        actionBar.setTitle("Time Converter");
        return view;
    }
}
