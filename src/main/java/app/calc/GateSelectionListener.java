/*
 * Reacts to the bitwise-operation spinner of a BitwiseFragment: it styles the chosen entry, shows
 * or hides the second operand, and wipes any earlier result.
 */
package app.calc;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.basicmaths.R;

public class GateSelectionListener implements AdapterView.OnItemSelectedListener{

    public final BitwiseFragment fragment;

    public GateSelectionListener(BitwiseFragment bitwiseFragment) {
        this.fragment = bitwiseFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> selectedSpinner, View itemView, int pos, long id) {
        String selectedItem = (String) fragment.operation.getItemAtPosition(pos);

        selectedSpinner.getSelectedItemPosition();

        ((TextView) fragment.operation.getSelectedView()).setTextColor(fragment.getResources().getColor(R.color.Black));
        ((TextView) fragment.operation.getSelectedView()).setTypeface(Typeface.DEFAULT_BOLD);

        // NOT is the only unary choice here, so its second operand field and label are hidden. The
        // string must match the spinner entry exactly.
        if(selectedItem.equals("NOT(~)")) {
            fragment.secondNumber.setVisibility(View.INVISIBLE);
            fragment.secondNumberLabel.setVisibility(View.INVISIBLE);
        } else {
            fragment.secondNumber.setVisibility(View.VISIBLE);
            fragment.secondNumberLabel.setVisibility(View.VISIBLE);

        }

        //clear result
        fragment.binaryResult.setText("");
        fragment.decimalResult.setText("");
        fragment.hexaResult.setText("");
        fragment.octalResult.setText("");

        // Labels are hidden along with the cleared values, so a switched operation never shows
        // results computed for the previous one.
        fragment.binaryResultLabel.setVisibility(View.INVISIBLE);
        fragment.decimalResultLabel.setVisibility(View.INVISIBLE);
        fragment.hexaResultLabel.setVisibility(View.INVISIBLE);
        fragment.octalResultLabel.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> spinner) {
        //does nothing!
    }
}
