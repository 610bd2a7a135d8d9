/*
 * Lets the user shift a binary number right, logically right or left by an integer count, and
 * shows the result in binary, decimal, hex and octal. onCreateView finds every widget and stores
 * it in the fields, then wires the submit button to calculate and the reset button to resetFields.
 * Any change to an input or to the spinner calls clearResults, so a shown result goes away once
 * the inputs change. calculate checks both inputs, picks a MatrixOperations shift from the spinner
 * text, and copies the BinaryResult fields into the result views.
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

import app.ui.AppUtils;
import app.math.MatrixOperations;

public class BitshiftFragment extends Fragment {

    /**
     * Shown only when calculate catches an unexpected exception, and hidden again at the start of
     * each calculation.
     */
    public TextView errorMessageView;
    public EditText firstNumberInput;
    public EditText secondNumberInput;
    public Spinner operationSpinner;
    public TextView binaryResultView;
    public TextView decimalResultView;
    public TextView hexaResultView;
    public TextView octalResultView;
    /**
     * The four result labels are toggled together: made visible only after a successful shift, and
     * hidden by clearResults and at the start of calculate.
     */
    public TextView binaryLabel;
    public TextView decimalLabel;
    public TextView hexaLabel;
    public TextView octalLabel;
    public TextView secondNumberLabel;

    public AdView adView;
    public View view;
    public Button resetBtn;
    public Button submitBtn;

    public BitshiftFragment() {
        // Required empty public constructor
    }

    /**
     * The widget fields are set only here, so calculate, clearResults and resetFields rely on this
     * having run; the listeners installed below are their only callers in this class.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_bitshift, container, false);
        resetBtn =  view.findViewById(R.id.resetBtn);
        resetBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {resetFields();}
        });

        submitBtn =  view.findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {calculate();}
        });

        errorMessageView = view.findViewById(R.id.errorMessage);
        firstNumberInput = view.findViewById(R.id.firstNumber);
        secondNumberInput = view.findViewById(R.id.secondNumber);
        operationSpinner =  view.findViewById(R.id.operation);

        binaryResultView =  view.findViewById(R.id.binaryResult);
        decimalResultView =  view.findViewById(R.id.decimalResult);
        hexaResultView =  view.findViewById(R.id.hexaResult);
        octalResultView =  view.findViewById(R.id.octalResult);
        binaryLabel =  view.findViewById(R.id.binaryResultLabel);
        decimalLabel =  view.findViewById(R.id.decimalResultLabel);
        hexaLabel =  view.findViewById(R.id.hexaResultLabel);
        octalLabel =  view.findViewById(R.id.octalResultLabel);
        secondNumberLabel =  view.findViewById(R.id.secondNumberLabel);


        // A new operation makes any shown result stale, so results are cleared, not recomputed;
        // the user has to press submit again.
        operationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                clearResults();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Editing either input clears the results, so numbers on screen are dropped as soon as the
        // input they came from changes.
        firstNumberInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {clearResults();}
            public void afterTextChanged(Editable s) {}
        });

        secondNumberInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {clearResults();}
            public void afterTextChanged(Editable s) {}
        });

        AdRequest adRequestl;
        adView =  view.findViewById(R.id.adView);
        adRequestl = AppUtils.buildAdRequest();
        adView.loadAd(adRequestl);
        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException here.
        MainActivity activity = (MainActivity) requireActivity();
        activity.getSupportActionBar().setTitle("Bitshift Calculator");

        return view;
    }

    /**
     * Checks both inputs, sends the selected spinner label to the matching MatrixOperations shift,
     * and fills the result views from the returned BinaryResult; any exception along the way is
     * caught at the end and reported through errorMessageView.
     */
    public void calculate()
    {
        try {

            errorMessageView.setVisibility(View.INVISIBLE);
            binaryLabel.setVisibility(View.INVISIBLE);
            decimalLabel.setVisibility(View.INVISIBLE);
            hexaLabel.setVisibility(View.INVISIBLE);
            octalLabel.setVisibility(View.INVISIBLE);

            binaryResultView.setText("");
            decimalResultView.setText("");

            String firstNumber = firstNumberInput.getText().toString();
            String secondNumber = secondNumberInput.getText().toString();
            String operation = operationSpinner.getSelectedItem().toString();
            boolean isInvalidElements = false;

            // The first number must be non-empty and contain only '0' and '1'; for example "1012"
            // fails at the '2', and an empty field fails outright.
            if(firstNumber == null || firstNumber.isEmpty()) {
                isInvalidElements = true;
            }
            else {
                for (char el : firstNumber.toCharArray()) {
                    if (el != '0' && el !='1')
                    {
                        isInvalidElements = true;
                        break;
                    }
                }
            }

            if(isInvalidElements) {
                firstNumberInput.setError("Please enter valid binary number");
            }


            // This check runs even when the first one failed, so both fields can show their errors
            // before the single return below. Integer.parseInt rejects empty text, decimals such
            // as "1.5" and values outside int range.
            int secondDecimal = 0;
            try
            {
                secondDecimal = Integer.parseInt(secondNumber);
            }
            catch(NumberFormatException nfe)
            {
                isInvalidElements = true;
                secondNumberInput.setError("Please enter valid integer like 1, 2 etc");
            }

            if(isInvalidElements)
                return;

            BinaryResult result = null;
            // The case labels must match the spinner's item text exactly; an item with other text
            // leaves result null, so nothing is shown and no error is raised.
            switch(operation)
            {
                case "Right(>>)":{ result = MatrixOperations.rightShift(firstNumber,secondDecimal); break;}
                case "Logical(>>>)":{ result = MatrixOperations.logicalRightShift(firstNumber,secondDecimal);break;}
                case "Left(<<)":{result = MatrixOperations.leftShift(firstNumber,secondDecimal);break;}
            }

            // The labels become visible only here, after all four values are set, so an unmatched
            // operation leaves them hidden.
            if(result != null) {
                binaryResultView.setText(result.binaryValue);
                decimalResultView.setText(result.decimalValue);
                hexaResultView.setText(result.hexValue.toUpperCase());
                octalResultView.setText(result.octalValue);

                binaryLabel.setVisibility(View.VISIBLE);
                decimalLabel.setVisibility(View.VISIBLE);
                hexaLabel.setVisibility(View.VISIBLE);
                octalLabel.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e)
        {
            errorMessageView.setVisibility(View.VISIBLE);
            errorMessageView.setText("Some Unexpected error happened. Please try again.");
        }

    }

    /**
     * Empties all four result values and hides their labels; it runs on each input or operation
     * change and from resetFields.
     */
    private void clearResults() {
        binaryResultView.setText("");
        decimalResultView.setText("");
        hexaResultView.setText("");
        octalResultView.setText("");

        binaryLabel.setVisibility(View.INVISIBLE);
        decimalLabel.setVisibility(View.INVISIBLE);
        hexaLabel.setVisibility(View.INVISIBLE);
        octalLabel.setVisibility(View.INVISIBLE);
    }



    /**
     * Empties both inputs and removes their validation messages, then calls clearResults so no
     * earlier result stays visible.
     */
    public void resetFields()
    {
        firstNumberInput.setText("");
        secondNumberInput.setText("");
        firstNumberInput.setError(null);
        secondNumberInput.setError(null);

        clearResults();
    }
}
