/*
 * Builds a volume conversion screen where a number is typed on an in-layout decimal keyboard, a
 * source and a target unit are picked from two spinners, and the button converts with BigDecimal
 * through VolumeConverter. The result is shown as "input symbol = result symbol". Choosing a
 * source unit rebuilds the target list without that unit. Any edit or selection change clears the
 * previous output, so a shown result always matches the current inputs.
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

import com.app.basicmaths.DecimalWithDotKeyboard;
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConverterFragment extends androidx.fragment.app.Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AdView adView;
        View myActivityView = inflater.inflate(R.layout.fragment_commonconverter, container, false);
        final Spinner inputSpinner = myActivityView.findViewById(R.id.inputUnit);
        final Spinner outputSpinner = myActivityView.findViewById(R.id.outputUnit);
        final EditText inputNumber = myActivityView.findViewById(R.id.inputValue);
        final TextView outputNumber = myActivityView.findViewById(R.id.outputValue);
        Button btn = myActivityView.findViewById(R.id.btn);
        Button resetButton =  myActivityView.findViewById(R.id.reset);
        final DecimalWithDotKeyboard decKeyboard =  myActivityView.findViewById(R.id.keyboard);

        // Making the text selectable lets the user place the cursor by touch, while characters
        // arrive from the custom keyboard rather than the system input method.
        inputNumber.setRawInputType(InputType.TYPE_CLASS_TEXT);
        inputNumber.setTextIsSelectable(true);
        // This one InputConnection is handed to the keyboard now and handed again on every touch,
        // so key presses always go to this field.
        final InputConnection ic = inputNumber.onCreateInputConnection(new EditorInfo());
        decKeyboard.setInputConnection(ic);
        inputNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                decKeyboard.setInputConnection(ic);
                // Clear the input type while handling the touch so the system keyboard stays hidden
                int inType = inputNumber.getInputType();
                inputNumber.setInputType(InputType.TYPE_NULL);
                // The event is forwarded while the type is TYPE_NULL, so cursor placement and
                // selection still work. Restoring the saved type right after keeps later text
                // handling unchanged, and returning true stops the default handling from running a
                // second time.
                inputNumber.onTouchEvent(event);
                inputNumber.setInputType(inType);
                return true;
            }
        });


        inputNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence mystring, int start,
                                      int before, int count) {
                // Any edit drops the old error and the old result, so a result for different input
                // is never left on screen.
                inputNumber.setError(null);
                outputNumber.setText("");
            }
        });

        // tempUnits1 is a master copy that is never changed and is used to refill tempUnits2.
        // tempUnits2 backs the output adapter and is changed in place. tempUnits3 backs the input
        // adapter and always holds every unit.
        String[] tempUnitOptions1 = VolumeConverter.getNames();
        String[] tempUnitOptions2 = VolumeConverter.getNames();
        final List<String> tempUnits1 = new ArrayList<>(Arrays.asList(tempUnitOptions1));
        final List<String> tempUnits2 = new ArrayList<>(Arrays.asList(tempUnitOptions1));
        ArrayList<String> tempUnits3 = new ArrayList<>(Arrays.asList(tempUnitOptions2));


        final ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>
                (requireContext(),R.layout.spinner_item,tempUnits2) ;
        dataAdapter2.setDropDownViewResource(R.layout.spinner_item);

        outputSpinner.setAdapter(dataAdapter2);

        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>
                (requireContext(),R.layout.spinner_item,tempUnits3) ;
        dataAdapter1.setDropDownViewResource(R.layout.spinner_item);

        inputSpinner.setAdapter(dataAdapter1);

        inputSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = (String) inputSpinner.getItemAtPosition(position);
                VolumeUnit sourceUnit =  VolumeConverter.findUnit(item);

                outputNumber.setText("");
                // The list that dataAdapter2 holds is changed in place and then the adapter is
                // notified; handing the adapter a new list would leave it showing the old one. For
                // example, with units [A, B, C] and A chosen as the source, the target spinner
                // offers [B, C]. remove drops only the first matching name.
                tempUnits2.clear();
                tempUnits2.addAll(tempUnits1);
                tempUnits2.remove(sourceUnit.name);
                dataAdapter2.notifyDataSetChanged();

            }
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        outputSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing only the target unit still clears the output, because the shown result
                // no longer matches the selection.
                outputNumber.setText("");
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The outer catch covers failures outside number parsing and conversion and shows
                // a red message. The inner catch handles bad numbers and ConversionException by
                // flagging the input field instead.
                try {
                    String inputText = inputNumber.getText().toString();
                    String sourceUnitName = inputSpinner.getSelectedItem().toString();
                    String targetUnitName = outputSpinner.getSelectedItem().toString();
                    VolumeUnit sourceUnit =  VolumeConverter.findUnit(sourceUnitName);
                    VolumeUnit targetUnit =  VolumeConverter.findUnit(targetUnitName);
                    String result;
                    BigDecimal inputBigDecimal;
                    try{
                        // An empty field or text such as "." makes BigDecimal throw
                        // NumberFormatException, which lands in the inner catch.
                        inputBigDecimal = new BigDecimal(inputText);
                        // toPlainString keeps the result out of exponent form, so a value such as
                        // 1E+3 is shown as 1000.
                        result = VolumeConverter.convert(inputBigDecimal, sourceUnit,
                                targetUnit).toPlainString();
                        outputNumber.setText(inputText + " " + sourceUnit.symbol +
                                " = " + result + " " + targetUnit.symbol);
                        // The colour is set back to blue on every success because an earlier
                        // internal error may have left the text red.
                        outputNumber.setTextColor(getResources().getColor(R.color.Blue));
                    } catch (ConversionException | NumberFormatException e){
                        inputNumber.setError("Please enter valid input");
                        outputNumber.setText("");

                    }
                }catch (Exception e){
                    outputNumber.setText("Some internal error occurred. Please try again.");
                    outputNumber.setTextColor(getResources().getColor(R.color.Red));
                }
            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reset clears the value, its error and the output, and keeps both spinner
                // selections.
                inputNumber.setText("");
                inputNumber.setError(null);
                outputNumber.setText("");
            }
        });

        // A banner ad is loaded with a default request. The statement after that sets the action
        // bar title and needs the host activity to be MainActivity.
        adView = myActivityView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        ((MainActivity) requireActivity()).getSupportActionBar().setTitle("Volume Converter");
        return myActivityView;
    }
}
