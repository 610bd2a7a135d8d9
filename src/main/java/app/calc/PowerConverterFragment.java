/*
 * Builds the power conversion screen: a value field typed on the in-layout DecimalWithDotKeyboard,
 * input and output unit spinners filled from PowerConverter.names(), and Convert and Reset
 * buttons. Choosing an input unit rebuilds the output list without that unit, and any edit or unit
 * change clears the shown result. Convert parses the field as a BigDecimal, looks both units up by
 * display name and prints the PowerConverter.convert result with the unit symbols.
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

public class PowerConverterFragment extends Fragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		final View view = inflater.inflate(R.layout.fragment_commonconverter, container, false);
		final Spinner inputUnit = (Spinner) view.findViewById(R.id.inputUnit);
		final Spinner outputUnit = (Spinner) view.findViewById(R.id.outputUnit);
		final EditText inputValue = (EditText) view
				.findViewById(R.id.inputValue);
		final TextView outputValue = (TextView) view
				.findViewById(R.id.outputValue);
		final Button btn = (Button) view.findViewById(R.id.btn);
        final Button reset=(Button) view.findViewById(R.id.reset);
		final DecimalWithDotKeyboard keyboard = (DecimalWithDotKeyboard) view.findViewById(R.id.keyboard);
		// Raw text type plus selectable text keeps a cursor and selection in the field, and the
		// custom keyboard writes through the InputConnection created from it.
		inputValue.setRawInputType(InputType.TYPE_CLASS_TEXT);
		inputValue.setTextIsSelectable(true);
		final InputConnection ic = inputValue.onCreateInputConnection(new EditorInfo());
		keyboard.setInputConnection(ic);
		// The input type is TYPE_NULL only while the touch is handled, so the cursor moves without
		// the system soft keyboard being requested; the original type is then restored, and
		// returning true consumes the event.
		inputValue.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				keyboard.setInputConnection(ic);
				int inType = inputValue.getInputType();
				inputValue.setInputType(InputType.TYPE_NULL);
				inputValue.onTouchEvent(event);
				inputValue.setInputType(inType);
				return true;
			}
		});

		// Any edit clears the error mark and the stale result.
		inputValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				inputValue.setError(null);
				outputValue.setText("");

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Two separate copies of the names, in PowerUnit declaration order, so the two spinners do
		// not share a backing array.
		int index = 0;
		String listOutputUnits[] = new String[PowerConverter
				.names().length];
		for (String name : PowerConverter.names()) {
			listOutputUnits[index] = name;
			index++;
		}

		String listInputUnits[] = new String[PowerConverter
				.names().length];
		int index2 = 0;
		for (String name : PowerConverter.names()) {
			listInputUnits[index2] = name;
			index2++;
		}

		// initialOutputList keeps the full list; outputArray backs the output adapter and is
		// edited in place, so notifyDataSetChanged is enough to refresh the spinner.
		final List<String> initialOutputList = new ArrayList<>(Arrays.asList(listOutputUnits));
		final List<String> outputArray = new ArrayList<>(Arrays.asList(listOutputUnits));
		ArrayList<String> inputArray = new ArrayList<>(Arrays.asList(listInputUnits));
		final ArrayAdapter<String> spinnerOutputArrayAdapter = new ArrayAdapter<>(requireContext(), R.layout.spinner_item, outputArray);
		spinnerOutputArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
		outputUnit.setAdapter(spinnerOutputArrayAdapter);

		ArrayAdapter<String> spinnerInputArrayAdapter = new ArrayAdapter<>(requireContext(), R.layout.spinner_item, inputArray);
		spinnerInputArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
		inputUnit.setAdapter(spinnerInputArrayAdapter);

		inputUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				PowerUnit selectedUnit = PowerConverter
						.find((String) inputUnit.getItemAtPosition(position));
				outputValue.setText("");
				// Rebuilding from the full list first restores a unit removed by an earlier
				// choice. Example: names A, B, C with B chosen gives output choices A, C; then
				// choosing A gives B, C.
				outputArray.clear();
				outputArray.addAll(initialOutputList);
				outputArray.remove(selectedUnit.unitName);
				spinnerOutputArrayAdapter.notifyDataSetChanged();

			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});

		outputUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// A new target unit invalidates the previous result.
				outputValue.setText("");
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
	
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The outer catch covers failures outside parsing and conversion, such as no
				// selected item, and shows a red internal-error message.
				try {
					final String inputVal = inputValue.getText().toString();
					final PowerUnit selectedInputUnit = PowerConverter
							.find((String) inputUnit.getSelectedItem().toString());
					final PowerUnit selectedOutputUnit = PowerConverter
							.find((String) outputUnit.getSelectedItem().toString());
	
					// new BigDecimal throws NumberFormatException on empty or non-numeric text and
					// convert throws ConversionException; both mark the field instead of showing
					// the red message.
					try {
						final String outputVal = PowerConverter
								.convert(new BigDecimal(inputVal),
										selectedInputUnit, selectedOutputUnit).toPlainString();

						// toPlainString prints a stripped result such as 2.5E+3 as 2500.
						outputValue.setText(inputVal + " " + selectedInputUnit.symbol + " = " + outputVal + " " + selectedOutputUnit.symbol);
						// Blue is set on each success because the outer catch may have left the
						// text red.
						outputValue.setTextColor(getResources().getColor(R.color.Blue));
					} catch (ConversionException | NumberFormatException e) {
						inputValue.setError("Please enter valid input");
						outputValue.setText("");
					}
				} catch (Exception e) {
					outputValue
							.setText("Some internal error occurred. Please try again.");
					outputValue.setTextColor(getResources().getColor(R.color.Red));
				}
			}
		});
		
        // Reset leaves both spinner choices as they are.
        reset.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
					inputValue.setText("");
					inputValue.setError(null);
					outputValue.setText("");
			}
        });
        
		AdView mAdView = (AdView) view.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);

	    MainActivity activity = (MainActivity) requireActivity();
		activity.getSupportActionBar().setTitle("Power Converter");

		return view;
	}
}
