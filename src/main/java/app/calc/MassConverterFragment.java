/*
 * Builds the mass converter screen. Two spinners list the unit names from MassConverter, and
 * choosing an input unit rebuilds the output list without that unit. The decimal field is typed
 * only through the custom keyboard view. The OK button parses the field, converts through
 * MassConverter.convert and shows the result line. Editing the text, changing either unit or
 * pressing reset clears the result, so a shown result always matches the current inputs.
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

import androidx.annotation.NonNull;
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

public class MassConverterFragment extends Fragment {
	@NonNull
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_commonconverter,
				container, false);
		final Spinner inputUnit = view.findViewById(R.id.inputUnit),
					outputUnit = view.findViewById(R.id.outputUnit);
		final EditText inputValue = view.findViewById(R.id.inputValue);
		final TextView outputValue = view.findViewById(R.id.outputValue);
		Button ok = view.findViewById(R.id.btn), reset = view.findViewById(R.id.reset);
		final DecimalWithDotKeyboard keyboard =
				view.findViewById(R.id.keyboard);

		// Raw text type plus selectable text keep the cursor and selection working while the
		// system keyboard is suppressed below.
		inputValue.setRawInputType(InputType.TYPE_CLASS_TEXT);
		inputValue.setTextIsSelectable(true);
		// The connection created here is the one the keyboard view writes into, so its keys edit
		// this field.
		final InputConnection inputConnection =
				inputValue.onCreateInputConnection(new EditorInfo());
		keyboard.setInputConnection(inputConnection);
		// Touches still move the cursor, but with the input type briefly set to TYPE_NULL the
		// system keyboard does not open. Returning true consumes the event.
		inputValue.setOnTouchListener(new View.OnTouchListener() {
			@Override public boolean onTouch(View view, MotionEvent motionEvent)
			{
				// Re-attaches the connection on each touch so the keyboard always targets this
				// field.
				keyboard.setInputConnection(inputConnection);
				int inType = inputValue.getInputType();   // Backup the input type
				inputValue.setInputType(InputType.TYPE_NULL); // Disable standard keyboard
				inputValue.onTouchEvent(motionEvent);
				inputValue.setInputType(inType);          // Restore input type
				return true;
			}
		});

		inputValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {
				// Any edit clears the error and the old result so neither describes a different
				// value.
				inputValue.setError(null);
				outputValue.setText("");
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		String[] allUnits = MassConverter.getUnitNames();
		String[] inputUnitNames = MassConverter.getUnitNames();
		// outputUnitsFull keeps every name, while outputUnits is the list the output adapter reads
		// from, so changes to it change what the spinner shows.
		final List<String> outputUnitsFull =
				new ArrayList(Arrays.asList(allUnits));
		final List<String> outputUnits = new ArrayList(
				Arrays.asList(allUnits));
		List<String> inputUnits = new ArrayList(Arrays.asList(inputUnitNames));
		final ArrayAdapter<String> spinnerArrayAdapter =
			new ArrayAdapter<>(requireContext(), R.layout.spinner_item,
			outputUnits);
		spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
		outputUnit.setAdapter(spinnerArrayAdapter);
		ArrayAdapter<String> inputArrayAdapter =
			new ArrayAdapter<>(requireContext(), R.layout.spinner_item,
			inputUnits);
		inputArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
		inputUnit.setAdapter(inputArrayAdapter);
		inputUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Rebuilds the output choices from the full list minus the chosen input. With
				// units A, B, C and B chosen, the output spinner lists A and C, so a unit is never
				// converted to itself.
				MassUnit selectedUnit = MassConverter.findUnit((String)
						inputUnit.getItemAtPosition(position));
				outputValue.setText("");
				outputUnits.clear();
				outputUnits.addAll(outputUnitsFull);
				outputUnits.remove(selectedUnit.name);
				// Needed because the adapter's list was changed in place; without it the spinner
				// keeps showing the old entries.
				spinnerArrayAdapter.notifyDataSetChanged();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		outputUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// A new output unit makes the old result stale.
				outputValue.setText("");
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String value =
						inputValue.getText().toString();
					// Both spinners hold names from getUnitNames, so findUnit maps each selection
					// back to its MassUnit.
					MassUnit inputUnitEnum = MassConverter.findUnit(
						inputUnit.getSelectedItem().toString()),
					outputUnitEnum = MassConverter.findUnit(
						outputUnit.getSelectedItem().toString());
					try {
						// An empty field or one holding just "." makes new BigDecimal throw
						// NumberFormatException, which is handled the same way as a failed
						// conversion.
						BigDecimal result = MassConverter.convert(
							new BigDecimal(value), inputUnitEnum,
							outputUnitEnum);
						String resultStr = result.toPlainString();
						// For input 2 the line reads "2 <input symbol> = <result> <output
						// symbol>", with the result in plain notation rather than exponent form.
						outputValue.setText(value + " " +
							inputUnitEnum.symbol + " = " + resultStr + " " +
							outputUnitEnum.symbol);
						outputValue.setTextColor(
							getResources().getColor(R.color.Blue));
					} catch (ConversionException|NumberFormatException e) {
						// Bad input is flagged on the field itself and no result is shown.
						inputValue.setError("Please enter valid input");
						outputValue.setText("");
					}
				} catch (Exception e) {
					// Anything else, such as a spinner with no selected item, ends here and shows
					// a red message instead of crashing.
					outputValue.setText("Some internal error occurred. " +
						"Please try again.");
					outputValue.setTextColor(
						getResources().getColor(R.color.Red));
				}
			}
		});
		reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text also fires the watcher above, and the error and result are
				// then cleared explicitly as well.
				inputValue.setText("");
				inputValue.setError(null);
				outputValue.setText("");
			}
		});
		// Loads the banner ad and sets the action bar title. The host activity must be
		// MainActivity, or the cast throws.
		AdView adMobAdView = view.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adMobAdView.loadAd(adRequest);
		MainActivity mainActivity =
				(MainActivity) requireActivity();
		mainActivity.getSupportActionBar().setTitle("Mass Converter");
		return view;
	}
}
