/*
 * Converts a temperature typed on an in-layout digit keyboard between Celsius, Fahrenheit and
 * Kelvin. Two spinners pick the units, and choosing an input unit rebuilds the output list without
 * that unit. The convert button maps the selected names back to TemperatureUnit values, hands the
 * arithmetic to TemperatureConverter and prints the result with both symbols. Edits, unit changes
 * and reset all clear the output.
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

import app.units.TemperatureConverter;
import com.google.android.gms.ads.AdRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TemperatureConverterFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_commonconverter, container, false);

        final Spinner inputUnit = view.findViewById(R.id.inputUnit);
        final Spinner outputUnit = view.findViewById(R.id.outputUnit);
        final EditText inputValue = view.findViewById(R.id.inputValue);
        final TextView outputValue = view.findViewById(R.id.outputValue);
        Button convert = view.findViewById(R.id.btn);
        Button reset = view.findViewById(R.id.reset);

        // Input comes from DecimalWithDotKeyboard, which is given an InputConnection created from
        // the EditText itself.
        final DecimalWithDotKeyboard keyboard = view.findViewById(R.id.keyboard);
        inputValue.setRawInputType(InputType.TYPE_CLASS_TEXT);
        inputValue.setTextIsSelectable(true);
        InputConnection ic = inputValue.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(ic);

        // Switching the input type to TYPE_NULL around onTouchEvent lets a tap move the cursor
        // without bringing up the system soft keyboard. The original type is restored afterwards,
        // and returning true consumes the touch.
        inputValue.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reattached on every touch, so the custom keyboard keeps writing into this field.
                keyboard.setInputConnection(ic);
                int inType = inputValue.getInputType();
                inputValue.setInputType(InputType.TYPE_NULL);
                inputValue.onTouchEvent(event);
                inputValue.setInputType(inType);
                return true;
            }
        });

        inputValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears an earlier error mark and the old result.
                inputValue.setError(null);
                outputValue.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        String[] codeList = {
                TemperatureUnit.Celsius.name(),
                TemperatureUnit.Fahrenheit.name(),
                TemperatureUnit.Kelvin.name(),
        };

        String[] codeList2 = {
                TemperatureUnit.Celsius.name(),
                TemperatureUnit.Fahrenheit.name(),
                TemperatureUnit.Kelvin.name(),
        };

        // categories keeps the full unit list. output is the mutable list behind the output
        // adapter and is rebuilt from categories on each input selection.
        final List<String> categories = new ArrayList<>(Arrays.asList(codeList));
        final List<String> output = new ArrayList<>(Arrays.asList(codeList));

        // The input spinner uses its own copy, so changes to output never alter the input choices.
        List<String> categories2 = new ArrayList<>(Arrays.asList(codeList2));

        final ArrayAdapter<String> adp2 = new ArrayAdapter<String>(requireContext(), R.layout.spinner_item, output);
        adp2.setDropDownViewResource(R.layout.spinner_item);
        outputUnit.setAdapter(adp2);

        // Creating adapter for spinner
        final ArrayAdapter<String> adp1 = new ArrayAdapter<String>(requireContext(), R.layout.spinner_item, categories2);
        // Drop down layout style
        adp1.setDropDownViewResource(R.layout.spinner_item);

        inputUnit.setAdapter(adp1);

        //Input Unit spinner Click Listener
        inputUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // On selecting a spinner item
                String item = (String) inputUnit.getItemAtPosition(position);

                // The spinner strings are enum constant names, so valueOf maps them back exactly.
                TemperatureUnit selectedUnit = TemperatureUnit.valueOf(item);

                //clear output value
                outputValue.setText("");

                //remove selected unit
                output.clear();
                output.addAll(categories);
                output.remove(selectedUnit.name());

                //refresh
                adp2.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        outputUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // On selecting a spinner item
                outputValue.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });
        convert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outer catch handles anything unexpected, such as a missing spinner
                // selection, with a red message. Only parse and conversion failures are reported
                // as bad input.
                try {
                    String input = inputValue.getText().toString();

                    TemperatureUnit srcUnit = TemperatureUnit.valueOf(inputUnit.getSelectedItem().toString());
                    TemperatureUnit destUnit = TemperatureUnit.valueOf(outputUnit.getSelectedItem().toString());


                    try {
                        // BigDecimal parsing throws NumberFormatException for empty or non-numeric
                        // text, and a ConversionException from the converter is handled the same
                        // way.
                        String outputStr = ((TemperatureConverter) null).convert(new BigDecimal(input), srcUnit, destUnit).toPlainString();

                        // Shown as, for example, "100 °C = <result> °F", echoing the raw input
                        // text.
                        outputValue.setText(input+" "+srcUnit.symbol+" = "+ outputStr +" "+ destUnit.symbol);
                        outputValue.setTextColor(getResources().getColor(R.color.Blue));
                    } catch (ConversionException | NumberFormatException nf) {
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
            public void onClick(View v) {
                inputValue.setText("");
                inputValue.setError(null);
                outputValue.setText("");
            }
        });

        AdView adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // This cast assumes the activity is a MainActivity.
        MainActivity activity = (MainActivity) requireActivity();
        activity.getSupportActionBar().setTitle("Temperature Converter");

        return view;
    }

}
