/*
 * Builds a frequency unit converter screen. Two spinners list unit names from
 * UnitConversions.getUnitNames, and a DecimalWithDotKeyboard types into the input field. The
 * convert button parses the typed text, looks up both FrequencyUnit values, and calls
 * UnitConversions.convert. Every listener works on the same local views and on the outputUnits
 * list. Editing the input or changing either spinner clears the result, and picking an input unit
 * rebuilds the output list without that unit. An ad is requested and the action bar title is set
 * before the view is returned.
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

public class CommonConverterFragment extends Fragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_commonconverter, container,false);
        final Spinner inputUnit = (Spinner) v.findViewById(R.id.inputUnit);
        final Spinner outputUnit = (Spinner) v.findViewById(R.id.outputUnit);

        final EditText inputValue = (EditText) v.findViewById(R.id.inputValue);
        final TextView outputValue = (TextView) v.findViewById(R.id.outputValue);
        final Button convertBtn = v.findViewById(R.id.btn);
        Button resetBtn = v.findViewById(R.id.reset);
        final DecimalWithDotKeyboard keyboard = (DecimalWithDotKeyboard) v.findViewById(R.id.keyboard);

        // Setting the raw input type changes how text is interpreted without swapping the field's
        // keyboard. Key presses arrive through the InputConnection given to the custom keyboard
        // below.
        inputValue.setRawInputType(InputType.TYPE_CLASS_TEXT);
        inputValue.setTextIsSelectable(true);

        // One connection is created from the field and handed to the custom keyboard, so each key
        // it sends edits inputValue directly.
        final InputConnection inputConnection = inputValue.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(inputConnection);

        inputValue.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The connection is reattached on every touch, so the keyboard keeps writing into
                // this field.
                keyboard.setInputConnection(inputConnection);

                // The type is set to TYPE_NULL only while the touch is dispatched. The field can
                // then move its cursor or selection without asking for the system soft keyboard,
                // and the original type is restored right after.
                int inType = inputValue.getInputType();
                inputValue.setInputType(InputType.TYPE_NULL);
                inputValue.onTouchEvent(event);
                inputValue.setInputType(inType);

                // Returning true consumes the event, so the field does not handle the same touch a
                // second time with its normal input type.
                return true;
            }
        });

        inputValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit drops an earlier error and the old result, so the output never shows a
                // value for text that has since changed.
                inputValue.setError(null);
                outputValue.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // listOfStrings stays unchanged as the master copy. outputUnits and inputUnits are the
        // mutable lists held by the adapters. Because an adapter keeps a reference to its list,
        // refilling outputUnits in place and calling notifyDataSetChanged is enough to update the
        // spinner.
        final String[] names = UnitConversions.getUnitNames();
        final String[] names2 = UnitConversions.getUnitNames();

        final List<String> fixedLengthList = Arrays.asList(names);
        final List<String> listOfStrings =
                new ArrayList<String>(fixedLengthList);

        final List<String> fl2 = Arrays.asList(names2);
        final List<String> list2 =
                new ArrayList<String>(fl2);

        final ArrayList<String> outputUnits = new ArrayList<>();
        final ArrayList<String> inputUnits = new ArrayList<>();
        outputUnits.addAll(listOfStrings);
        inputUnits.addAll(list2);

        final ArrayAdapter<String> outputAdapter = new ArrayAdapter<String>(requireContext(), R.layout.spinner_item, outputUnits);
        outputAdapter.setDropDownViewResource(R.layout.spinner_item);
        outputUnit.setAdapter(outputAdapter);

        final ArrayAdapter<String> inputAdapter = new ArrayAdapter<String>(requireContext(), R.layout.spinner_item, inputUnits);
        inputAdapter.setDropDownViewResource(R.layout.spinner_item);
        inputUnit.setAdapter(inputAdapter);

        inputUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String inUnit = inputUnit.getItemAtPosition(position).toString();
                FrequencyUnit v = UnitConversions.findUnit(inUnit);
                outputValue.setText("");
                // The output list is rebuilt from the full master list before removing the new
                // unit. The unit removed for the previous selection comes back, and only the
                // current one is missing.
                outputUnits.clear();
                outputUnits.addAll(listOfStrings);

                // remove(Object) drops the first entry equal to the unit's name. For example, with
                // names A, B, C and B selected as input, the output spinner offers A and C.
                outputUnits.remove(v.unitName);
                outputAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        outputUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                outputValue.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        convertBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try{
                    String value = inputValue.getText().toString();
                    String inUnit = inputUnit.getSelectedItem().toString();
                    String outUnit = outputUnit.getSelectedItem().toString();

                    FrequencyUnit pUnit = UnitConversions.findUnit(inUnit);
                    FrequencyUnit uUnit = UnitConversions.findUnit(outUnit);

                    // new BigDecimal throws NumberFormatException for text such as "" or "1.2.3",
                    // and convert can throw ConversionException. Both are shown as an error on the
                    // input field rather than in the output.
                    try{
                        BigDecimal c = UnitConversions.convert(new BigDecimal(value), pUnit, uUnit);
                        // toPlainString keeps the result out of exponent form, so a value of 1E+3
                        // prints as 1000.
                        String cv = c.toPlainString();
                        outputValue.setText(value + " " +  pUnit.symbol + " = " + cv  +" "+ uUnit.symbol);
                        outputValue.setTextColor(getResources().getColor(R.color.Blue));
                    }
                    catch(ConversionException | NumberFormatException e){
                        inputValue.setError("Please enter valid input");
                        outputValue.setText("");
                    }
                }
                catch(Exception e){
                    outputValue.setText("Some internal error occurred. Please try again.");
                    outputValue.setTextColor(getResources().getColor(R.color.Red));
                }
            }
        });

        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text also fires the TextWatcher, which clears the error and output
                // itself. The next two calls do the same work explicitly.
                inputValue.setText("");
                inputValue.setError(null);
                outputValue.setText("");
            }
        });

        AdView adView = (AdView) v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        MainActivity mainActivity = (MainActivity) requireActivity();
        mainActivity.getSupportActionBar().setTitle("Frequency Converter");

        return v;
    }
}
