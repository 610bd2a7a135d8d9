/*
 * Builds a number-base conversion screen. The user types into one field with one of four custom
 * keyboards, picks a source base and a target base from two spinners, and presses convert to get
 * the result from MatrixOperations.convertNumber. Choosing a source base swaps which keyboard is
 * visible and rebuilds the target list so it does not offer the source base again. Every edit or
 * spinner change clears the shown result, so a stale result is not left beside changed input. The
 * anonymous listeners share the views through final locals captured in onCreateView.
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

import com.app.basicmaths.BinaryKeyboard;
import com.app.basicmaths.DecimalKeyboard;
import com.app.basicmaths.HexKeyboard;
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.OctalKeyboard;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdView;
import app.ui.AppUtils;
import app.math.MatrixOperations;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaseConverterFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_numberconverter, container, false);
        final Spinner unitsSpinner = rootView.findViewById(R.id.outputType);
        final Spinner unitsSpinner2 = rootView.findViewById(R.id.inputType);
        final TextView inputLabel = rootView.findViewById(R.id.inputValueLabel);
        final EditText editText = rootView.findViewById(R.id.inputValue);
        final TextView resultTextType = rootView.findViewById(R.id.outputValueType);
        final TextView resultText = rootView.findViewById(R.id.outputValue);
        Button convertBtn = rootView.findViewById(R.id.btn);
        Button resetBtn = rootView.findViewById(R.id.reset);

        final BinaryKeyboard binaryKeyboard = rootView.findViewById(R.id.keyboard);
        final OctalKeyboard octalKeyboard = rootView.findViewById(R.id.octal_keyboard);
        final DecimalKeyboard decimalKeyboard = rootView.findViewById(R.id.decimal_keyboard);
        final HexKeyboard hexKeyboard = rootView.findViewById(R.id.hex_keyboard);


        // Text stays selectable so the cursor can still be placed by touch, while typed characters
        // come only from the custom keyboards.
        editText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        editText.setTextIsSelectable(true);
        // One input connection to this field is created here and handed to all four keyboards, so
        // whichever keyboard is visible writes into the same EditText.
        InputConnection ic = editText.onCreateInputConnection(new EditorInfo());

        binaryKeyboard.setInputConnection(ic);
        octalKeyboard.setInputConnection(ic);
        decimalKeyboard.setInputConnection(ic);
        hexKeyboard.setInputConnection(ic);

        // Taps move the cursor but never bring up the system soft keyboard, which leaves the
        // custom keyboards as the only input source.
        editText.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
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
                // Any edit clears the error and the previous result, including the clears done by
                // the spinner and reset handlers.
                editText.setError(null);
                resultText.setText("");
                resultTextType.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Both spinners start from the same four names. Each name must match a NumberSystem
        // constant exactly, because valueOf is case-sensitive and throws IllegalArgumentException
        // otherwise.
        String[] collectionItems = new String[]{"BINARY", "DECIMAL", "HEX", "OCTAL"};
        String[] collectionItems2 = new String[]{"BINARY", "DECIMAL", "HEX", "OCTAL"};

        // items2 backs the target spinner and is rebuilt in place from items2_source on each
        // source selection. items_source backs the source spinner and never changes. The adapter
        // keeps the items2 list itself, so clearing and refilling it and then calling
        // notifyDataSetChanged updates the spinner.
        final List<String> items2_source = new ArrayList<>(Arrays.asList(collectionItems));
        final List<String> items2 = new ArrayList<>(Arrays.asList(collectionItems));
        final ArrayList<String> items_source = new ArrayList<>(Arrays.asList(collectionItems2));
        final ArrayAdapter<String> items2Adapter = new ArrayAdapter<>(
                requireContext(), R.layout.spinner_item, items2);
        items2Adapter.setDropDownViewResource(R.layout.spinner_item);
        unitsSpinner.setAdapter(items2Adapter);

        final ArrayAdapter<String> itemsAdapter = new ArrayAdapter<>(
                requireContext(), R.layout.spinner_item, items_source);
        itemsAdapter.setDropDownViewResource(R.layout.spinner_item);
        unitsSpinner2.setAdapter(itemsAdapter);

        // Runs on each source-base selection, including the initial one Android fires after the
        // adapter is set, so the label, hint, keyboard and target list are ready before the user
        // types.
        OnItemSelectedListener listener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String output = (String) unitsSpinner2.getItemAtPosition(position);
                resultText.setText("");
                resultTextType.setText("");
                // Picking "HEX" sets the label to "hex number:" and the hint to "Enter hex
                // number:".
                inputLabel.setText(output.toLowerCase() + " number:");
                editText.setHint(AppUtils.newBuilderWith("Enter ").append(output.toLowerCase()).append(" number:").toString());
                NumberSystem type = NumberSystem.valueOf(output);
                editText.setText("");
                editText.setError(null);
                // Example: selecting HEX refills the target list with all four names and then
                // removes "HEX", leaving BINARY, DECIMAL and OCTAL.
                items2.clear();
                items2.addAll(items2_source);
                items2.remove(type.name());
                items2Adapter.notifyDataSetChanged();
                // Exactly one keyboard is left visible, the one matching the source base.
                // INVISIBLE rather than GONE keeps the hidden keyboards' space in the layout, so
                // the screen does not shift when the base changes.
                if (output.equalsIgnoreCase("octal")) {
                    octalKeyboard.setVisibility(View.VISIBLE);
                    binaryKeyboard.setVisibility(View.INVISIBLE);
                    decimalKeyboard.setVisibility(View.INVISIBLE);
                    hexKeyboard.setVisibility(View.INVISIBLE);
                }
                if (output.equalsIgnoreCase("binary")) {
                    octalKeyboard.setVisibility(View.INVISIBLE);
                    binaryKeyboard.setVisibility(View.VISIBLE);
                    decimalKeyboard.setVisibility(View.INVISIBLE);
                    hexKeyboard.setVisibility(View.INVISIBLE);
                }
                if (output.equalsIgnoreCase("decimal")) {
                    octalKeyboard.setVisibility(View.INVISIBLE);
                    binaryKeyboard.setVisibility(View.INVISIBLE);
                    decimalKeyboard.setVisibility(View.VISIBLE);
                    hexKeyboard.setVisibility(View.INVISIBLE);
                }

                if (output.equalsIgnoreCase("hex")) {
                    octalKeyboard.setVisibility(View.INVISIBLE);
                    binaryKeyboard.setVisibility(View.INVISIBLE);
                    decimalKeyboard.setVisibility(View.INVISIBLE);
                    hexKeyboard.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
        unitsSpinner2.setOnItemSelectedListener(listener);

        // Changing only the target base clears the result but leaves the typed value and any error
        // in place.
        OnItemSelectedListener onselect = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                resultText.setText("");
                resultTextType.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        };

        unitsSpinner.setOnItemSelectedListener(onselect);


        OnClickListener convertClick = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The outer catch turns any unexpected failure into a generic message instead of a
                // crash, for example no selected item or a name that is not a NumberSystem
                // constant. The inner catch handles invalid input for the chosen base separately.
                try {
                    String inputValue = editText.getText().toString();
                    NumberSystem fromType = NumberSystem.valueOf(unitsSpinner2.getSelectedItem().toString());
                    NumberSystem toType = NumberSystem.valueOf(unitsSpinner.getSelectedItem().toString());

                    try {
                        // A DataException from the conversion is treated as text that is not a
                        // valid number in the source base. The error is shown on the input field
                        // and names that base, for example "Please enter valid binary number".
                        String output = MatrixOperations.convertNumber(fromType, toType, inputValue);
                        resultText.setText(output);
                        resultTextType.setText(toType.toString() + ":");
                    } catch (DataException e) {
                        editText.setError("Please enter valid " + fromType.toString().toLowerCase() + " number");
                        resultText.setText("");
                        resultTextType.setText("");
                    }
                } catch (Exception e) {
                    resultText.setText("Some internal error occurred. Please try again.");
                    resultTextType.setText("");
                }
            }
        };
        convertBtn.setOnClickListener(convertClick);

        OnClickListener resetClick = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting empty text also fires the text watcher, which already clears the error
                // and results. The explicit clears keep reset correct on its own.
                editText.setText("");
                editText.setError(null);
                resultText.setText("");
                resultTextType.setText("");
            }
        };
        resetBtn.setOnClickListener(resetClick);
        // The ad loads and the action bar title is set each time the view is created. The cast
        // requires the host activity to be MainActivity.
        AdView mAdView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        ((MainActivity) requireActivity()).getSupportActionBar().setTitle("Base Converter");
        return rootView;
    }
}
