/*
 * Spinner listener for a BitshiftFragment. On every selection it restyles the selected operation
 * text and clears all four result views and their labels.
 */
package app.calc;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.basicmaths.R;

public class ResultResetListener implements AdapterView.OnItemSelectedListener {
	public final BitshiftFragment fragment;
	public ResultResetListener(BitshiftFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
							   long id) {
		// The selected view can be null before the spinner has laid out its items, hence the
		// check.
		TextView operationSpinner =
				(TextView) fragment.operationSpinner.getSelectedView();
		if(operationSpinner != null) {
			operationSpinner.setTextColor(fragment.getResources().
					getColor(R.color.Black));
			operationSpinner.setTypeface(Typeface.DEFAULT_BOLD);
		}
		// Clearing the binary, decimal, hex and octal results and hiding their labels keeps
		// results from an earlier operation from staying on screen.
		fragment.binaryResultView.setText("");
		fragment.decimalResultView.setText("");
		fragment.hexaResultView.setText("");
		fragment.octalResultView.setText("");
		fragment.binaryLabel.setVisibility(View.INVISIBLE);
		fragment.decimalLabel.setVisibility(View.INVISIBLE);
		fragment.hexaLabel.setVisibility(View.INVISIBLE);
		fragment.octalLabel.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
