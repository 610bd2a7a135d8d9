/*
 * Converts a typed pressure value between two units chosen from spinners and shows the result as a
 * line of text. Both spinners are filled from PressureConverter.symbols(). Choosing an input unit
 * rebuilds the output spinner's list from the full symbol list, minus the chosen unit's name. Text
 * goes in through an in-app DecimalWithDotKeyboard linked to the EditText's input connection, not
 * through the system keyboard. The convert button parses the text as a BigDecimal and calls
 * PressureConverter.convert. Any change to the text, units or reset clears the shown output.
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

import androidx.annotation.Nullable;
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

public class PressureConverterFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_commonconverter,container,false);
        final Spinner inputUnit = view.findViewById(R.id.inputUnit);
        final Spinner outputUnit = view.findViewById(R.id.outputUnit);
        final EditText inputValue = view.findViewById(R.id.inputValue);
        final TextView outputValue = view.findViewById(R.id.outputValue);

        Button button = view.findViewById(R.id.btn);
        Button reset = view.findViewById(R.id.reset);
        final DecimalWithDotKeyboard keyboard = view.findViewById(R.id.keyboard);
        // Raw text type with selectable text keeps cursor and selection working while the custom
        // keyboard writes through the input connection created next.
        inputValue.setRawInputType(InputType.TYPE_CLASS_TEXT);
        inputValue.setTextIsSelectable(true);
        EditorInfo editorInfo = new EditorInfo();
        final InputConnection inputConnection = inputValue.onCreateInputConnection(editorInfo);
        keyboard.setInputConnection(inputConnection);
        // Sets the input type to TYPE_NULL while the touch is handled, so a tap can move the
        // cursor without the system soft keyboard opening, then restores the saved type. Returning
        // true marks the touch as consumed, and the keyboard is re-linked to this field each time.
        inputValue.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                keyboard.setInputConnection(inputConnection);
                int type = inputValue.getInputType();
                inputValue.setInputType(InputType.TYPE_NULL);
                inputValue.onTouchEvent(motionEvent);
                inputValue.setInputType(type);
                return true;
            }
        });
        inputValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit drops the old error and output, so a shown result always belongs to the
                // current text.
                inputValue.setError(null);
                outputValue.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        String[] units = PressureConverter.symbols();
        //initialize the Input unit spinner

        String[] units2 = PressureConverter.symbols();
        // inputUnits stays unchanged as the master copy; outputUnits is a separate list backing
        // the output adapter and is rebuilt from the master on each input selection. The input
        // spinner uses its own list built from a second array.
        final List<String> inputUnits = new ArrayList<>(Arrays.asList(units));
        final List<String> outputUnits = new ArrayList<>(Arrays.asList(units));
        ArrayList<String> inputUnits2 = new ArrayList<>(Arrays.asList(units2));

        //Create adapters for the spinner
        final ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(requireContext(),R.layout.spinner_item,outputUnits);
        adapter2.setDropDownViewResource(R.layout.spinner_item);
        outputUnit.setAdapter(adapter2);

        final ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(requireContext(),R.layout.spinner_item,inputUnits2);
        adapter3.setDropDownViewResource(R.layout.spinner_item);
        inputUnit.setAdapter(adapter3);


        inputUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // A Spinner also reports its initial selection, so the output list is already
                // trimmed before any user choice. remove drops the first entry equal to the unit's
                // name and leaves the list as is when there is none.
                PressureUnit inputUnit1 = PressureConverter.fromSymbol((String)inputUnit.getItemAtPosition(i));
                outputValue.setText("");
                outputUnits.clear();
                outputUnits.addAll(inputUnits);
                outputUnits.remove(inputUnit1.name);
                // The adapter holds outputUnits by reference, so the list is changed in place and
                // the adapter is only told to refresh.
                adapter2.notifyDataSetChanged();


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



        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    String inputVal = inputValue.getText().toString();
                    PressureUnit fromUnit = PressureConverter.fromSymbol(inputUnit.getSelectedItem().toString());
                    PressureUnit toUnit = PressureConverter.fromSymbol(outputUnit.getSelectedItem().toString());
                    try{
                        // An empty or non-numeric text throws NumberFormatException here. That
                        // exception and ConversionException are shown as a field error; the output
                        // line then reads, for example, "12 <from symbol> = <result> <to symbol>".
                        BigDecimal bigDecimal = new BigDecimal(inputVal);
                        String result = PressureConverter.convert(bigDecimal,fromUnit,toUnit).toPlainString();
                        String text = inputVal + " "+fromUnit.symbol + " = "+result+" "+toUnit.symbol;
                        outputValue.setText(text);
                        outputValue.setTextColor(getResources().getColor(R.color.Blue));
                    }catch (ConversionException | NumberFormatException exception){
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
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputValue.setText("");
                inputValue.setError(null);
                outputValue.setText("");
            }
        });
        // Builds its own ad request and sets the action bar title directly.
        AdView adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        MainActivity mainActivity = (MainActivity)requireActivity();
        mainActivity.getSupportActionBar().setTitle("Pressure Converter");
        return view;
    }

}
