/*
 * Binary calculator screen with two inputs, an operation spinner and four result rows for binary,
 * decimal, hex and octal. onCreateView inflates the layout, starts the banner ad, sets the action
 * bar title and calls setupViews, which finds the widgets and wires the submit, reset, spinner and
 * text listeners. Submit runs calculate. It validates both inputs, picks a MatrixOperations binary
 * method from the spinner text and copies the returned BinaryResult into the rows. Changing either
 * input or the selected operation calls clearResults, so a shown result always matches what is
 * currently entered.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import app.math.MatrixOperations;
import app.ui.AppUtils;
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BinaryFragment extends Fragment {
    /**
     * Kept after onCreateView so setupViews can look up the child views from it.
     */
    public View rootView;
    /**
     * Shown with a generic message whenever setup in onCreateView or calculate throws.
     */
    public TextView errorMessage;
    public EditText firstInput;
    public EditText secondInput;

    public Spinner operationSpinner;
    public TextView binaryResultView;
    public TextView decimalResultView;
    public TextView hexResultView;
    public TextView octalResultView;

    /**
     * The four labels are hidden together whenever results are cleared, and shown together only
     * when calculate gets a non-null result.
     */
    public TextView binaryResultLabel;
    public TextView decimalResultLabel;
    public TextView hexResultLabel;
    public TextView octalResultLabel;
    public AdView adView;

    public Button resetButton;
    public Button submitButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_binarycalculator, container, false);
        // Looked up before the try block so the catch can use it even if setupViews fails.
        errorMessage = rootView.findViewById(R.id.errorMessage);
        adView = rootView.findViewById(R.id.adView);
        AdRequest slideAd = AppUtils.buildAdRequest();
        adView.loadAd(slideAd);

        // The cast assumes MainActivity hosts this fragment; any other host throws
        // ClassCastException here.
        MainActivity mainActivity = (MainActivity) requireActivity();
        ActionBar actionBar = mainActivity.getSupportActionBar();
        actionBar.setTitle("Binary Calculator");


        String[] binaryOperationArray = getResources().getStringArray(R.array.binary_operations);
        List<String> binaryOperationList = new ArrayList<>(Arrays.asList(binaryOperationArray));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(requireContext(), R.layout.spinner_item, binaryOperationList);
        adapter.setDropDownViewResource(R.layout.spinner_item);

        try{
            setupViews();
            // The adapter is attached only after setupViews, because operationSpinner stays null
            // until setupViews assigns it.
            operationSpinner.setAdapter(adapter);

        } catch (Exception e){
            errorMessage.setVisibility(TextView.VISIBLE);
            errorMessage.setText("Some Unexpected error happened. Please try again.");
        }


        return rootView;
    }

    public void calculate() {
        try{
            // Hiding the error and labels first means a rejected or failing run never leaves an
            // earlier result looking current.
            errorMessage.setVisibility(TextView.INVISIBLE);
            binaryResultLabel.setVisibility(View.INVISIBLE);
            decimalResultLabel.setVisibility(View.INVISIBLE);
            hexResultLabel.setVisibility(View.INVISIBLE);
            octalResultLabel.setVisibility(View.INVISIBLE);

            binaryResultView.setText("");
            decimalResultView.setText("");

            String firstNumber = firstInput.getText().toString();
            String secondNumber = secondInput.getText().toString();
            String selectedOperation = operationSpinner.getSelectedItem().toString();


            boolean isError = false;

            // Both inputs are checked before returning, so each invalid field gets its own error
            // mark in a single press.
            if(!isValidBinary(firstNumber)){
                firstInput.setError("Please enter valid binary number");
                isError = true;

            }
            if(!isValidBinary(secondNumber)){
                secondInput.setError("Please enter valid binary number");
                isError = true;
            }

            if(isError)
                return;

            BinaryResult result = null;

            // Cases must match the spinner's string array entries exactly; any other text leaves
            // result null and the rows stay hidden.
            switch (selectedOperation){
                case "ADD(+)":
                    result = MatrixOperations.addBinary(firstNumber, secondNumber);
                    break;
                case "SUB(-)":
                    result = MatrixOperations.subtractBinary(firstNumber, secondNumber);
                    break;
                case "MUL(*)":
                    result = MatrixOperations.multiplyBinary(firstNumber, secondNumber);
                    break;
                case "DIV(/)":
                    // Parsing the divisor here rejects division by zero before MatrixOperations is
                    // called; for example "000" parses to 0 and is refused. A divisor above
                    // Long.MAX_VALUE, such as sixty-four 1s, makes Long.parseLong throw, which
                    // ends in the generic error catch.
                    long divisor = Long.parseLong(secondNumber, 2);
                    if(divisor == 0){
                        secondInput.setError("Can't be zero for Division Operation");
                        return;
                    }
                    result = MatrixOperations.divideBinary(firstNumber, secondNumber);
                    break;
            }

            if(result != null){
                binaryResultView.setText(result.binaryValue);
                decimalResultView.setText(result.decimalValue);
                // Hex digits are upper-cased for display, so a hexValue of "ff" shows as "FF".
                hexResultView.setText(result.hexValue.toUpperCase());
                octalResultView.setText(result.octalValue);

                binaryResultLabel.setVisibility(View.VISIBLE);
                decimalResultLabel.setVisibility(View.VISIBLE);
                hexResultLabel.setVisibility(View.VISIBLE);
                octalResultLabel.setVisibility(View.VISIBLE);
            }
        } catch (Exception e){
            errorMessage.setVisibility(TextView.VISIBLE);
            errorMessage.setText("Some Unexpected error happened. Please try again.");
        }
    }

    /**
     * Setting the texts to empty fires both TextWatchers, so clearResults runs there as well as in
     * the explicit call below; setError(null) removes marks left by calculate.
     */
    public void reset(){
        firstInput.setText("");
        secondInput.setText("");

        firstInput.setError(null);
        secondInput.setError(null);

        clearResults();
    }

    /**
     * Empties all four result texts and hides their labels. It is called on reset and from every
     * spinner and input change listener.
     */
    public final void clearResults(){
        binaryResultView.setText("");
        decimalResultView.setText("");
        hexResultView.setText("");
        octalResultView.setText("");

        binaryResultLabel.setVisibility(View.INVISIBLE);
        decimalResultLabel.setVisibility(View.INVISIBLE);
        hexResultLabel.setVisibility(View.INVISIBLE);
        octalResultLabel.setVisibility(View.INVISIBLE);
    }

    /**
     * Accepts only non-empty strings made entirely of '0' and '1'; "1010" passes, while "", null,
     * "102" and " 101" fail. No length limit is applied here.
     */
    public final boolean isValidBinary(String input){
        if(input != null && !input.isEmpty()){
            for (char c: input.toCharArray()) {
                if(c != '0' && c != '1')
                    return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Must run before the spinner adapter is set and before calculate or clearResults, since those
     * methods use the fields assigned here.
     */
    public final void setupViews() {
        resetButton = rootView.findViewById(R.id.resetBtn);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });

        submitButton = rootView.findViewById(R.id.submitBtn);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calculate();
            }
        });

        firstInput = rootView.findViewById(R.id.firstNumber);
        secondInput = rootView.findViewById(R.id.secondNumber);

        operationSpinner = rootView.findViewById(R.id.operation);

        binaryResultView = rootView.findViewById(R.id.binaryResult);
        decimalResultView = rootView.findViewById(R.id.decimalResult);
        hexResultView = rootView.findViewById(R.id.hexaResult);
        octalResultView = rootView.findViewById(R.id.octalResult);

        binaryResultLabel = rootView.findViewById(R.id.binaryResultLabel);
        decimalResultLabel = rootView.findViewById(R.id.decimalResultLabel);
        hexResultLabel = rootView.findViewById(R.id.hexaResultLabel);
        octalResultLabel = rootView.findViewById(R.id.octalResultLabel);

        // A new operation makes the shown result stale, so the rows are cleared on selection.
        operationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                clearResults();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        firstInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                clearResults();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        secondInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                clearResults();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }
}
