/*
 * Reads comma-separated values typed as set A (and, for the complement, a universal set U), lets
 * the user pick an operation from a spinner, and shows the complement, power set, all subsets or
 * proper subsets in a read-only output field. onCreateView inflates the layout, loads the ad,
 * stores the views in public fields and registers listeners. Every edit or spinner change calls
 * hideOutputs, so a shown result never belongs to older input. The compute button validates the
 * input, splits and trims it, then branches by operation name to a LinkedHashSet difference
 * rendered by formatSet or to buildSubsets.
 */
package app.calc;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.AppUtils;
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Fragment for opearation for a single Set.
 * Features:
 *		Generate complement of a set
 *		Generate Power Set
 *		Generate all Subsets
 */
public class SingleSetFragment extends Fragment {

	/**
	 * These fields are set only in onCreateView; hideOutputs and the listeners read them, so they
	 * are usable only after the view exists.
	 */
	public AdView adView;
	public LinearLayout outputLayout1, outputLayout2, errorLayout, r2Layout;
	public TextView outputLabel, errorLabel;
	public EditText outputValue, inputValue1, inputValue2;
	public Spinner inputSpinner;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_singleset, container, false);
		MainActivity parent = (MainActivity) requireActivity();
		adView = (AdView) AppUtils.navigateAndFind(parent, "Single Set", view, R.id.adView);

		String[] inputs = getResources().getStringArray(R.array.single_set_options);

		// The "p_" placeholder is replaced with the operation name, e.g. "Maximum 10 values
		// allowed for the operation Power Set".
		final String text = "Maximum 10 values allowed for the operation p_";

		// A branch runs only when the spinner's selected text equals one of these strings, so they
		// must match entries of R.array.single_set_options exactly.
		final String PowerSet = "Power Set";
		final String Subsets = "All Subsets";
		final String PSubsets = "All Proper Subsets";
		final String Complement = "Complement";

		AdRequest adRequest = AppUtils.buildAdRequest();
		adView.loadAd(adRequest);

		final Button btn = (Button) view.findViewById(R.id.btn);
		final Button reset = (Button) view.findViewById(R.id.reset);
		outputLayout1 = (LinearLayout) view.findViewById(R.id.outputLayout1);
		outputLayout2 = (LinearLayout) view.findViewById(R.id.outputLayout2);
		errorLayout = (LinearLayout) view.findViewById(R.id.errorLayout);
		r2Layout = (LinearLayout) view.findViewById(R.id.r2Layout);
		outputLabel = (TextView) view.findViewById(R.id.outputLabel);
		outputValue = (EditText) view.findViewById(R.id.outputValue);
		// With no key listener the output field cannot be typed into and only shows results.
		outputValue.setKeyListener(null);
		errorLabel = (TextView) view.findViewById(R.id.errorLabel);
		inputValue1 = (EditText) view.findViewById(R.id.inputValue1);
		inputValue2 = (EditText) view.findViewById(R.id.inputValue2);
		inputSpinner = (Spinner) view.findViewById(R.id.inputSpinner);

		ArrayList<String> operationsList = new ArrayList<>(Arrays.asList(inputs));
		ArrayAdapter<String> operationsSpinner = new ArrayAdapter<>(requireContext(), R.layout.spinner_item, operationsList);
		operationsSpinner.setDropDownViewResource(R.layout.spinner_item);
		inputSpinner.setAdapter(operationsSpinner);

		inputValue1.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any keystroke hides the previous result so it cannot be read against changed
				// input.
				hideOutputs(SingleSetFragment.this);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		inputValue2.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				hideOutputs(SingleSetFragment.this);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		inputSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

				// Only Complement needs the universal set, so the second input row is shown just
				// for that operation.
				hideOutputs(SingleSetFragment.this);
				String comp = (String) inputSpinner.getItemAtPosition(position);
				if (comp.equals(Complement)) {
					r2Layout.setVisibility(View.VISIBLE);
				} else {
					r2Layout.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});

		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				hideOutputs(SingleSetFragment.this);

				// Each click resets the output to 4 lines; the subset branches raise it to 8 for
				// their longer lists.
				outputValue.setLines(4);
				List<String> setAValues = new ArrayList<>();
				List<String> setBValues = new ArrayList<>();
				String operation = inputSpinner.getSelectedItem().toString();

				String values = inputValue1.getText().toString();
				String universeValues = "";

				// Trimming first rejects input made only of spaces.
				if (values.trim().isEmpty()) {
					inputValue1.setError("Please enter Set A Values");
					return;
				}
				if (operation.equals(Complement)) {
					universeValues = inputValue2.getText().toString();

					if (universeValues.trim().isEmpty()) {
						inputValue2.setError("Please enter Universal Set Values");
						return;
					}
				}

				// Outside Complement, universeValues is "", so setBValues holds one empty string
				// that no branch reads. Duplicates are kept: "a, a" counts as two elements.
				String[] v1 = values.split(",");
				String[] v2 = universeValues.split(",");
				for (String value : v1) setAValues.add(value.trim());
				for (String value : v2) setBValues.add(value.trim());

				// The cap bounds the result at 2^10 = 1024 subset strings.
				if ((operation.equals(PowerSet) || operation.equals(Subsets) || operation.equals(PSubsets)) && setAValues.size() > 10) {
					inputValue1.setError(text.replace("p_", operation));
					return;
				}

				try {
					if (operation.equals(Complement)) {
						// The LinkedHashSet keeps U's order and drops repeated U entries, and
						// removeAll deletes every member of A. With U = "1,2,3,4" and A = "2,5",
						// the result is 1, 3, 4; the 5, absent from U, has no effect.
						Set<String> unionValuesSet = new LinkedHashSet<>(setBValues);
						unionValuesSet.removeAll(setAValues);

						outputValue.setText(formatSet(unionValuesSet));
					} else if (operation.equals(PowerSet)) {

						int n = setAValues.size();
						List<String> list = buildSubsets(setAValues, n, false);
						// list.toString wraps the subsets in square brackets, which are swapped
						// for braces so the power set reads as a set of sets.
						outputValue.setText(list.toString().replace("[", "{ ").replace("]", " }"));
						outputValue.setLines(8);
					} else if (operation.equals(Subsets)) {

						int n = setAValues.size();
						List<String> list = buildSubsets(setAValues, n, false);
						// Same list as the power set, with the outer brackets removed, leaving
						// only the comma-separated subsets.
						outputValue.setText(list.toString().replace("[", "").replace("]", ""));
						outputValue.setLines(8);
					} else if (operation.equals(PSubsets)) {

						int n = setAValues.size();
						// true drops the full set itself, leaving every proper subset.
						List<String> list = buildSubsets(setAValues, n, true);
						outputValue.setText(list.toString().replace("[", "").replace("]", ""));
						outputValue.setLines(8);
					}
				} catch (Exception e) {
					// Execution continues after the catch, so the output layouts below are shown
					// together with this message.
					errorLabel.setText("Some issue occurred");
					errorLayout.setVisibility(View.VISIBLE);
				}

				String opText = "";
				// A switch on these local strings compiles because final locals initialised with
				// literals are constant expressions.
				switch (operation) {
					case PowerSet:
						opText = "Power Set: P(A)";
						break;
					case Subsets:
						opText = "All Subsets";
						break;
					case PSubsets:
						opText = "All Proper Subsets";
						break;
					case Complement:
						opText = "Complement: A' = U - A ";
						break;
				}
				outputLabel.setText(opText);
				outputLayout1.setVisibility(View.VISIBLE);
				outputLayout2.setVisibility(View.VISIBLE);
			}
		});

		reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Spinner selection is left unchanged; emptying the inputs also fires their
				// watchers, which hide the outputs again.
				outputLayout1.setVisibility(View.GONE);
				outputLayout2.setVisibility(View.GONE);
				errorLayout.setVisibility(View.GONE);
				inputValue1.setError(null);
				inputValue1.setText("");
				inputValue2.setError(null);
				inputValue2.setText("");
			}
		});

		return view;
	}

	/**
	 * Static so the anonymous listeners can pass SingleSetFragment.this.
	 */
	public static void hideOutputs(SingleSetFragment fragment) {
		fragment.outputLayout1.setVisibility(View.GONE);
		fragment.outputLayout2.setVisibility(View.GONE);
		fragment.errorLayout.setVisibility(View.GONE);
	}

	// This function builds all the subsets.
	public static List<String> buildSubsets(List<String> arr, int n, boolean removeLast) {

		// Each integer from 0 to 2^n - 1 is a bit mask choosing elements. For A = a, b: mask 0
		// picks none, 1 picks a, 2 picks b, 3 picks a and b.
		int subsetCount = (int) Math.pow(2, n);
		List<String> output = new ArrayList<>(subsetCount);

		for (int subset = 0; subset < subsetCount; subset++) {
			StringBuffer newBuffer = AppUtils.newBufferWith("{");
			for (int i = 0; i < n; i++) {
				// first, we are taking 0 1 range, and match with column number
				// now we have subsets, just add value, else leave as blank.
				if ((1 << i & subset) > 0) {
					newBuffer.append(arr.get(i) + ",");
				}
			}
			newBuffer.append("}");
			// Each chosen element is followed by a comma; replacing ",}" removes the final one,
			// and a subset with no elements gets no comma.
			output.add(newBuffer.toString().replace(",}", "}"));
		}

		// The last mask, 2^n - 1, has all n bits set. With n = 0 the list holds one entry, and
		// removing it leaves the list empty.
		if (removeLast) output.remove(output.size()-1); // Remove the last value as it is the own set
		return output;
	}

	public String formatSet(Set<String> itmesSet) {
		// Items are joined by a comma with no space, between "{ " and " }"; e.g. the complement
		// above becomes "{ 1,3,4 }".
		StringBuffer newBuffer = AppUtils.newBufferWith("{ ");
		int i = 0;
		for (String m : itmesSet) {
			if (i++ > 0) {
				newBuffer.append(",");
			}
			newBuffer.append(m);
		}
		newBuffer.append(" }");
		String finalOutput = newBuffer.toString();

		return finalOutput;
	}

}
