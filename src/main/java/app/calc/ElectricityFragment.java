/*
 * Runs a screen that converts an electric charge amount from one unit to another, typed on an
 * in-app decimal keyboard rather than the system one. onCreateView inflates the layout, hands the
 * keyboard the input field's input connection and attaches all listeners, which share the
 * spinners, unit lists and adapters captured as final locals. Editing the amount or changing
 * either unit clears the shown result, and picking an input unit rebuilds the output list without
 * that unit. The convert button parses the amount as a BigDecimal, calls
 * ElectricChargeConverter.convert and prints an equation line, while reset clears text, error and
 * result.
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

public class ElectricityFragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_electricityconverter, container, false);

        final Spinner inputUnit = (Spinner) view.findViewById(R.id.inputUnit);
        final Spinner outputUnit = (Spinner) view.findViewById(R.id.outputUnit);

        final EditText inputValue = (EditText) view.findViewById(R.id.inputValue);
        final TextView outputValue = (TextView) view.findViewById(R.id.outputValue);

        Button btn = (Button) view.findViewById(R.id.btn);
        Button reset = (Button) view.findViewById(R.id.reset);

        final DecimalWithDotKeyboard keyboard = (DecimalWithDotKeyboard) view.findViewById(R.id.keyboard);

        // Sets the type without changing how the text is shown and keeps cursor and selection
        // usable, since characters come from the in-app keyboard.
        inputValue.setRawInputType(InputType.TYPE_CLASS_TEXT);
        inputValue.setTextIsSelectable(true);

        // Creates the field's input connection once; the keyboard commits each key into the field
        // through it.
        final InputConnection inputConnection = inputValue.onCreateInputConnection(new EditorInfo());

        keyboard.setInputConnection(inputConnection);

        inputValue.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event){
                keyboard.setInputConnection(inputConnection);

                // Handle the touch with no input type so the system keyboard stays hidden.
                int inType = inputValue.getInputType();
                inputValue.setInputType(InputType.TYPE_NULL);
                inputValue.onTouchEvent(event);
                inputValue.setInputType(inType);

                // Returning true consumes the touch, so the view does not handle it again with its
                // real input type.
                return true;
            }
        });

        inputValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit makes the shown result stale, so the error mark and output are cleared
                // on each change.
                inputValue.setError(null);
                outputValue.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        String[] electricityUnits = ElectricChargeConverter.getNames();
        final String[] electricityUnits2 = ElectricChargeConverter.getNames();

        // ArrayList copies are needed because Arrays.asList is fixed-size and outputUnitList is
        // cleared and refilled; allList keeps the full set to refill from.
        final List<String> allList = new ArrayList<String>(Arrays.asList(electricityUnits));
        final List<String> inputUnitList = new ArrayList<String>(Arrays.asList(electricityUnits));
        final List<String> outputUnitList = new ArrayList<String>(Arrays.asList(electricityUnits2));

        //For selecting output unit, input unit is not needed.
        final ArrayAdapter<String> outputAdapter = new ArrayAdapter<String>(requireContext(), R.layout.spinner_item, outputUnitList);
        outputAdapter.setDropDownViewResource(R.layout.spinner_item);
        outputUnit.setAdapter(outputAdapter);

        final ArrayAdapter<String> inputAdapter = new ArrayAdapter<String>(requireContext(), R.layout.spinner_item, inputUnitList);
        inputAdapter.setDropDownViewResource(R.layout.spinner_item);
        inputUnit.setAdapter(inputAdapter);

        inputUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
                // Output choices become the full list minus the picked unit, matched by its
                // unitName; remove drops only the first equal string, so this depends on unitName
                // equalling a name from getNames.
                String fromUnitName = inputUnit.getItemAtPosition(position).toString();
                final ElectricChargeUnit fromUnit = ElectricChargeConverter.fromName(fromUnitName);

                outputValue.setText("");

                outputUnitList.clear();
                outputUnitList.addAll(allList);
                outputUnitList.remove(fromUnit.unitName);

                // Tells the output adapter its backing list changed so the spinner redraws; the
                // spinner keeps its selected index, so the unit at that index may differ
                // afterwards.
                outputAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent){
            }
        });

        outputUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
                outputValue.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent){
            }
        });

        // Parse and conversion failures flag the input field, while any other exception, such as a
        // null selected item, reaches the outer catch and shows a red message.
        btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view3){
                try{
                    String value = inputValue.getText().toString();
                    ElectricChargeUnit fromUnit = ElectricChargeConverter.fromName(inputUnit.getSelectedItem().toString());
                    ElectricChargeUnit toUnit = ElectricChargeConverter.fromName(outputUnit.getSelectedItem().toString());

                    try{
                        // An empty or non-numeric string throws NumberFormatException here, which
                        // is caught below as invalid input.
                        BigDecimal valuebd = new BigDecimal(value);
                        BigDecimal resultbd = ElectricChargeConverter.convert(valuebd, fromUnit, toUnit);
                        // toPlainString avoids exponent form, so a result of 1E+3 prints as 1000.
                        String result = resultbd.toPlainString();

                        outputValue.setText(value + " " + fromUnit.symbol + " = " + result + " " + toUnit.symbol);
                        // Blue is set again because the outer catch turns the same view red, which
                        // would otherwise carry over to later results.
                        outputValue.setTextColor(getResources().getColor(R.color.Blue));
                    }
                    catch (ConversionException ce) {
                        inputValue.setError("Please enter valid input");
                        outputValue.setText("");
                    }
                    catch (NumberFormatException e){
                        inputValue.setError("Please enter valid input");
                        outputValue.setText("");
                    }
                }
                catch (Exception e){
                    outputValue.setText("Some internal error occurred. Please try again.");
                    outputValue.setTextColor(getResources().getColor(R.color.Red));
                }
            }
        });

        reset.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Setting the text also triggers the watcher above, which clears the result as
                // well.
                inputValue.setText("");
                inputValue.setError(null);
                outputValue.setText("");
            }
        });

        AdView adView = (AdView) view.findViewById(R.id.adView);
        // Requests an ad for the banner view in the layout using a default request.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The cast needs the host activity to be MainActivity, and its support action bar must
        // exist for the title to be set.
        MainActivity mainActivity = (MainActivity)requireActivity();
        mainActivity.getSupportActionBar().setTitle("Electricity Converter");

        return view;
    }
}
