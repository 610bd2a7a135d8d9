/*
 * Lets the user enter one or two binary strings, pick AND, OR, XOR or NOT from a spinner, and see
 * the result in binary, decimal, hex and octal. onCreateView inflates the layout, binds the views
 * and wires the listeners. Editing either input, or choosing NOT, clears the shown results so they
 * do not sit beside changed input. calculate checks the inputs with isBinary, dispatches on the
 * spinner's label text to MatrixOperations, and fills the four result views from the returned
 * BinaryResult. It also loads a banner ad and sets the host activity's title.
 */
package app.calc;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.math.MatrixOperations;
import app.ui.AppUtils;

public class BitwiseFragment extends Fragment {

    public Button resetBtn;
    public Button submitBtn;
    public TextView errorMessage;
    public TextView binaryResult;
    public TextView decimalResult;
    public TextView hexaResult;
    public TextView octalResult;
    public TextView binaryResultLabel;

    public TextView decimalResultLabel;
    public TextView hexaResultLabel;
    public TextView octalResultLabel;

    public EditText firstNumber;
    public TextView secondNumberLabel;
    public EditText secondNumber;
    public Spinner operation;

    public View rootView;

    public AdView adView;

    public BitwiseFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false returns the inflated view without attaching it to the container; the
        // fragment machinery attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_bitwise, container, false);
        resetBtn = (Button) rootView.findViewById(R.id.resetBtn);
        resetBtn.setOnClickListener(v -> reset());

        submitBtn = (Button) rootView.findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(v -> calculate());

        errorMessage = (TextView) rootView.findViewById(R.id.errorMessage);
        firstNumber = rootView.findViewById(R.id.firstNumber);
        secondNumber = rootView.findViewById(R.id.secondNumber);
        operation = rootView.findViewById(R.id.operation);
        binaryResult = rootView.findViewById(R.id.binaryResult);
        decimalResult = rootView.findViewById(R.id.decimalResult);
        hexaResult = rootView.findViewById(R.id.hexaResult);
        octalResult = rootView.findViewById(R.id.octalResult);
        binaryResultLabel = rootView.findViewById(R.id.binaryResultLabel);
        decimalResultLabel = rootView.findViewById(R.id.decimalResultLabel);
        hexaResultLabel = rootView.findViewById(R.id.hexaResultLabel);
        octalResultLabel = rootView.findViewById(R.id.octalResultLabel);
        secondNumberLabel = rootView.findViewById(R.id.secondNumberLabel);

        // NOT takes one operand, so picking it disables and empties the second field. Emptying the
        // field also fires that field's text watcher.
        operation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String operationName = parent.getSelectedItem().toString();
                // This matches the spinner entry's exact label text. Renaming an entry means
                // updating this check and the switch in calculate.
                if (operationName.equals("NOT(~)")) {
                    secondNumber.setEnabled(false);
                    secondNumber.setText("");
                    secondNumberLabel.setText("Second Number:");
                    resetResults(BitwiseFragment.this);
                } else {
                    secondNumber.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        firstNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before,
                                      int count) {
                // Any change to the first number hides and blanks every result view.
                resetResults(BitwiseFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        secondNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before,
                                      int count) {
                // Changes to the second number, including the clearing done when NOT is picked,
                // also drop stale results.
                resetResults(BitwiseFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        adView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException here.
        MainActivity activity = (MainActivity) requireActivity();
        activity.getSupportActionBar().setTitle("Bitwise Calculator");
        return rootView;
    }

    /**
     * Hides old output, validates, computes and displays the result. Any exception thrown after
     * this point is caught and shown as a generic error message.
     */
    public void calculate() {
        try {
            errorMessage.setVisibility(View.INVISIBLE);
            binaryResultLabel.setVisibility(View.INVISIBLE);
            decimalResultLabel.setVisibility(View.INVISIBLE);
            hexaResultLabel.setVisibility(View.INVISIBLE);
            octalResultLabel.setVisibility(View.INVISIBLE);
            binaryResult.setText("");
            decimalResult.setText("");
            boolean isOk = true;
            String firstInput = firstNumber.getText().toString();
            String secondInput = secondNumber.getText().toString();
            String operationName = operation.getSelectedItem().toString();
            // A bad first input only marks the field and clears isOk, so the second field can be
            // flagged in the same pass.
            if (isBinary(firstInput)) {
            } else {
                firstNumber.setError("Please enter valid binary number");
                isOk = false;
            }
            // For NOT the second field is not checked, so its empty, disabled state does not block
            // the calculation.
            if (operationName.equals("NOT(~)")) {
            } else {
                if (isBinary(secondInput)) {
                } else {
                    secondNumber.setError("Please enter valid binary number");
                    isOk = false;
                }
            }
            // Returning here leaves the result labels hidden, because they were made invisible
            // above.
            if (isOk == false) {
                return;
            }
            // If the selected label matches no case, result stays null and nothing is displayed.
            BinaryResult result = null;
            switch (operationName) {
                case "AND(&)":
                    result = MatrixOperations.and(firstInput, secondInput);
                    break;
                case "OR(|)":
                    result = MatrixOperations.or(firstInput, secondInput);
                    break;
                case "XOR(^)":
                    result = MatrixOperations.xor(firstInput, secondInput);
                    break;
                case "NOT(~)":
                    result = MatrixOperations.not(firstInput);
                    break;
            }
            if (result != null) {
                binaryResult.setText(result.binaryValue);
                decimalResult.setText(result.decimalValue);
                // Hex is upper-cased for display; the other three values are shown exactly as
                // returned.
                hexaResult.setText(result.hexValue.toUpperCase());
                octalResult.setText(result.octalValue);
                binaryResultLabel.setVisibility(View.VISIBLE);
                decimalResultLabel.setVisibility(View.VISIBLE);
                hexaResultLabel.setVisibility(View.VISIBLE);
                octalResultLabel.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            errorMessage.setVisibility(View.VISIBLE);
            String errorMsg = "Some Unexpected error happened. Please try again.";
            errorMessage.setText(errorMsg);
        }
    }

    /**
     * Empties both inputs and removes their inline error markers. clearResults is called directly,
     * as well as through the text watchers fired by setText.
     */
    public void reset() {
        firstNumber.setText("");
        secondNumber.setText("");
        firstNumber.setError(null);
        secondNumber.setError(null);
        clearResults();
    }

    /**
     * Static entry point used by the anonymous listeners, which pass BitwiseFragment.this.
     */
    public static void resetResults(BitwiseFragment fragment) {
        fragment.clearResults();
    }

    public final void clearResults() {
        binaryResult.setText("");
        decimalResult.setText("");
        hexaResult.setText("");
        octalResult.setText("");
        binaryResultLabel.setVisibility(View.INVISIBLE);
        decimalResultLabel.setVisibility(View.INVISIBLE);
        hexaResultLabel.setVisibility(View.INVISIBLE);
        octalResultLabel.setVisibility(View.INVISIBLE);
    }

    /**
     * True only for a non-empty string made entirely of '0' and '1'. For example, "1010" passes,
     * while null, "", "102" and " 1" fail. No length limit is applied.
     */
    public final boolean isBinary(String input) {
        if (input == null || input.isEmpty()) {
            return false;
        }
        for (char c : input.toCharArray()) {
            if (c == '0' || c == '1') {
            } else {
                return false;
            }
        }
        return true;
    }

}
