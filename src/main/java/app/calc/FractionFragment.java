/*
 * Converts between decimal and fraction forms, with the direction chosen by a spinner holding
 * DECIMAL and FRACTION. The decimal field and the numerator and denominator fields all take input
 * from one in-app keyboard, which is pointed at a field's input connection when that field is
 * touched or the mode changes. Switching mode clears the fields, swaps which inputs are visible
 * and labels the output side with the opposite type. The convert button turns a decimal into a
 * Fraction and shows its text, or checks the numerator and a nonzero denominator and shows the
 * text from MatrixOperations.fractionToDecimal.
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

import app.math.MatrixOperations;
import com.app.basicmaths.DecimalWithDotKeyboard;
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FractionFragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_fractionconverter, container, false);

        final Spinner inputType = (Spinner) view.findViewById(R.id.inputType);
        final TextView inputValueLabel = (TextView) view.findViewById(R.id.inputValueLabel);
        final TextView outputType = (TextView) view.findViewById(R.id.outputType);
        final TextView fractionLabel = (TextView) view.findViewById(R.id.fractionLabel);
        final TextView divideLabel = (TextView) view.findViewById(R.id.dividelabel);

        final EditText numValue = (EditText) view.findViewById(R.id.numValue);
        final EditText denoValue = (EditText) view.findViewById(R.id.denoValue);
        final EditText inputValue = (EditText) view.findViewById(R.id.inputValue);

        final TextView outputValueType = (TextView) view.findViewById(R.id.outputValueType);
        final TextView outputValue = (TextView) view.findViewById(R.id.outputValue);

        Button btn = (Button) view.findViewById(R.id.btn);
        Button reset = (Button) view.findViewById(R.id.reset);

        final DecimalWithDotKeyboard keyboard = (DecimalWithDotKeyboard) view.findViewById(R.id.keyboard);

        // Each field keeps its display but lets cursor and selection work, because text arrives
        // from the in-app keyboard, not the system one.
        inputValue.setRawInputType(InputType.TYPE_CLASS_TEXT);
        inputValue.setTextIsSelectable(true);

        numValue.setRawInputType(InputType.TYPE_CLASS_TEXT);
        numValue.setTextIsSelectable(true);

        denoValue.setRawInputType(InputType.TYPE_CLASS_TEXT);
        denoValue.setTextIsSelectable(true);

        // One input connection is made per field, once; the keyboard writes into whichever field
        // its last assigned connection belongs to.
        final InputConnection decimalIC = inputValue.onCreateInputConnection(new EditorInfo());
        final InputConnection numValueIC = numValue.onCreateInputConnection(new EditorInfo());
        final InputConnection denoValueIC = denoValue.onCreateInputConnection(new EditorInfo());

        // Starts on the decimal field, matching DECIMAL as the spinner's first entry.
        keyboard.setInputConnection(decimalIC);

        // Each field routes the in-app keyboard to itself and handles the touch
        // with no input type so the system keyboard stays hidden.
        inputValue.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event){
                keyboard.setInputConnection(decimalIC);

                int inType = inputValue.getInputType();
                inputValue.setInputType(InputType.TYPE_NULL);
                inputValue.onTouchEvent(event);
                inputValue.setInputType(inType);

                // Returning true consumes the touch so the view does not process it again with its
                // real input type.
                return true;
            }
        });

        numValue.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event){
                keyboard.setInputConnection(numValueIC);

                int inType = numValue.getInputType();
                numValue.setInputType(InputType.TYPE_NULL);
                numValue.onTouchEvent(event);
                numValue.setInputType(inType);

                return true;
            }
        });

        denoValue.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event){
                keyboard.setInputConnection(denoValueIC);

                int inType = denoValue.getInputType();
                denoValue.setInputType(InputType.TYPE_NULL);
                denoValue.onTouchEvent(event);
                denoValue.setInputType(inType);

                return true;
            }
        });



        inputValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the decimal field has this watcher, so typing in the numerator or
                // denominator leaves the previous result and errors visible.
                inputValue.setError(null);
                outputValue.setText("");
                outputValueType.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // These strings feed NumberSystem.valueOf, which matches constant names exactly, and are
        // lowercased for labels, so DECIMAL gives the label decimal number: and the hint Enter
        // decimal number:.
        String[] inputTypes = new String[]{"DECIMAL", "FRACTION"};
        final List<String> updatedInputTypes = new ArrayList<String>(Arrays.asList(inputTypes));

        final ArrayAdapter<String> updatedInputTypesAdapter = new ArrayAdapter<String>(requireContext(), R.layout.spinner_item, updatedInputTypes);
        updatedInputTypesAdapter.setDropDownViewResource(R.layout.spinner_item);
        inputType.setAdapter(updatedInputTypesAdapter);

        inputType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
                String selectedInputType = inputType.getItemAtPosition(position).toString();
                outputValue.setText("");
                outputValueType.setText("");

                inputValueLabel.setText(selectedInputType.toLowerCase() + " number:");
                inputValue.setHint(new StringBuilder("Enter ").append(selectedInputType.toLowerCase()).append(" number:").toString());

                NumberSystem numberSystem = NumberSystem.valueOf(selectedInputType);

                // Clears all three fields so no value from the other mode is left behind.
                inputValue.setText("");

                inputValue.setError(null);

                numValue.setText("");
                denoValue.setText("");

                // Fraction mode shows numerator and denominator, hides the decimal field with
                // INVISIBLE so its layout space stays, and points the keyboard at the numerator.
                if(selectedInputType.equalsIgnoreCase("fraction")){
                    outputType.setText("Decimal");

                    fractionLabel.setVisibility(View.VISIBLE);
                    divideLabel.setVisibility(View.VISIBLE);

                    numValue.setVisibility(View.VISIBLE);
                    denoValue.setVisibility(View.VISIBLE);
                    inputValue.setVisibility(View.INVISIBLE);
                    inputValueLabel.setVisibility(View.INVISIBLE);

                    keyboard.setInputConnection(numValueIC);
                }

                // Decimal mode reverses those visibilities and binds the keyboard back to the
                // decimal field.
                if(selectedInputType.equalsIgnoreCase("decimal")){
                    fractionLabel.setVisibility(View.INVISIBLE);
                    divideLabel.setVisibility(View.INVISIBLE);

                    numValue.setVisibility(View.INVISIBLE);
                    denoValue.setVisibility(View.INVISIBLE);
                    inputValue.setVisibility(View.VISIBLE);
                    inputValueLabel.setVisibility(View.VISIBLE);

                    keyboard.setInputConnection(decimalIC);

                    outputType.setText("Fraction");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent){
            }
        });

        btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view3)
            {
                // Declared outside the try so the DataException handler can name the mode in its
                // message.
                NumberSystem inputUnit = null;

                try {
                    String decimalValStr = inputValue.getText().toString();
                    String numValStr = numValue.getText().toString();
                    String denoValStr = denoValue.getText().toString();

                    inputUnit = NumberSystem.valueOf(inputType.getSelectedItem().toString());

                    if (inputUnit.equals(NumberSystem.DECIMAL)) {
                        Fraction frac = null;

                        // Any failure here, from an empty or non-numeric string or from building
                        // the Fraction, is rethrown as DataException and reported on the decimal
                        // field.
                        try {
                            BigDecimal value = new BigDecimal(decimalValStr);

                            frac = new Fraction(value);
                        }catch (Exception e){
                            throw new DataException();
                        }

                        // frac is set at this point, because every failure above leaves through
                        // the throw.
                        outputValue.setText(frac.toString());
                        outputValueType.setText(oppositeTypeName(inputUnit.name()) + ":");
                    } else {
                        // Both fields are checked before returning, so one press can flag each of
                        // them; a numerator of abc with a denominator of 0 marks both.
                        int isValidInput = 1;

                        BigDecimal num = null;
                        BigDecimal deno = null;

                        try{
                            num = new BigDecimal(numValStr);
                        }
                        catch(Exception e){
                            numValue.setError("Please enter valid number");
                            outputValue.setText("");
                            outputValueType.setText("");
                            isValidInput = 0;
                        }

                        try{
                            deno = new BigDecimal(denoValStr);

                            // compareTo ignores scale, so a denominator typed as 0.00 is rejected
                            // too, which equals would miss because BigDecimal.equals also compares
                            // scale.
                            if(deno.compareTo(BigDecimal.ZERO) == 0){
                                denoValue.setError("Please enter non zero value");
                                outputValue.setText("");
                                outputValueType.setText("");
                                isValidInput = 0;
                            }
                        }
                        catch(Exception e){
                            denoValue.setError("Please enter valid number");
                            outputValue.setText("");
                            outputValueType.setText("");
                            isValidInput = 0;
                        }

                        if(isValidInput == 0)
                            return;

                        // Reached only with both values parsed and the denominator nonzero; the
                        // result comes back already as text.
                        String result = MatrixOperations.fractionToDecimal(num, deno);

                        outputValue.setText(result);
                        outputValueType.setText(oppositeTypeName(inputUnit.name()) + ":");
                    }
                }
                catch(DataException ce) {
                    // For a decimal input of abc the message reads Please enter valid decimal
                    // number.
                    inputValue.setError("Please enter valid " + inputUnit.toString().toLowerCase() + " number");
                    outputValue.setText("");
                    outputValueType.setText("");
                }
                catch (Exception e){
                    // Any other exception, such as a null spinner selection, replaces the result
                    // with a generic message and blanks its label.
                    outputValue.setText("Some internal error occurred. Please try again.");
                    outputValueType.setText("");
                }
            }
        });

        reset.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Clears fields and errors of both modes, so reset works whichever mode is active.
                inputValue.setText("");
                inputValue.setError(null);
                outputValue.setText("");
                outputValueType.setText("");
                numValue.setText("");
                denoValue.setText("");
                numValue.setError(null);
                denoValue.setError(null);
            }
        });

        // Loads an ad into the banner using a default request.
        AdView adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The cast needs the host activity to be MainActivity; the action bar title then names
        // this converter.
        MainActivity mainActivity = (MainActivity)requireActivity();
        mainActivity.getSupportActionBar().setTitle("Fraction-Decimal Converter");

        return view;
    }

    /**
     * Gives the result-side label: DECIMAL yields Fraction, and any other name, such as FRACTION,
     * yields Decimal.
     */
    private static String oppositeTypeName(String type){
        return type.equalsIgnoreCase("decimal") ? "Fraction" : "Decimal";
    }


}
