/*
 * Lets the user size two matrices of up to three rows and three columns, type their entries, and
 * add, subtract or multiply them, showing a worked solution and the result grid. Four spinners
 * pick the row and column counts, and each change rebuilds that matrix's grid of EditTexts through
 * populateMatrixA or populateMatrixB. Each field's id encodes its row and column as two digits.
 * The calculate handler checks every entry, rebuilds two Matrix objects from those ids and calls
 * MatrixOperations. It then passes the output to showSolution for a jqMath page in the WebView and
 * to showResultRows for read-only result fields. Edits, spinner changes and resets all run the
 * same clearing steps, so a shown result is hidden as soon as any input changes.
 */
package app.calc;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.math.MatrixOperations;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every view reference is a public field so the static helpers below can reach it through the
 * fragment passed in as pf; these fields are set in onCreateView, so the helpers depend on it
 * having run first.
 */
public class DoubleMatrixFragment extends Fragment {
    public AdView adView;
    public WebView webView;
    public Button calculateButton;
    public Button resetButton;
    public Button resetMatrixBButton;
    public LinearLayout resultOneRowLayout,resultTwoRowLayout,resultThreeRowLayout;
    /**
     * One filter array is shared by every input field and caps typed entries at eight characters,
     * with the sign and decimal point counted.
     */
    public InputFilter[] filterArray;
    public LinearLayout matrixAOneRowLayout, matrixATwoRowLayout, matrixAThreeRowLayout;
    public LinearLayout matrixBOneRowLayout, matrixBTwoRowLayout, matrixBThreeRowLayout;
    public Spinner matrixASizeSpinner, matrixAColumnsSpinner;
    public Spinner matrixBSizeSpinner, matrixBColumnsSpinner;
     public LinearLayout matrixAInputLayout, matrixBInputLayout;
     public LinearLayout outputLayout,errorLayout;
    public TextView outputLabel,errorText;
    public EditText constantInput;
    /**
     * Read by isSmallScreen: the text "small" selects the compact margins and padding, and any
     * other text selects the wider ones.
     */
    public TextView deviceTypeText;
    public View rootView;
    /**
     * Entry fields now on screen for matrix A, in creation order; createInputField appends to it,
     * populateMatrixA and the A reset empty it, and the calculate handler reads each field's id to
     * place its value.
     */
    public List<EditText> matrixAInputs = new ArrayList<>();
    /**
     * Same role as matrixAInputs, for matrix B's fields.
     */
    public List<EditText> matrixBInputs = new ArrayList<>();
    /**
     * Collects each result cell made by createLabel; it is emptied on reset and when the operation
     * changes.
     */
    public List<EditText> labelViews = new ArrayList<>();

    public Spinner operationSpinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_doublematrix, container, false);
        ((MainActivity) requireActivity()).getSupportActionBar().setTitle("Double Matrix");
        adView = (AdView)rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // matrix_options fills all four size spinners, and its entries must be numeric strings,
        // because populateMatrixA, populateMatrixB and the calculate handler parse the selection
        // with new BigDecimal.
        String [] inputOptionsArray =  getResources().getStringArray(R.array.matrix_options);
        // double_matrix_options fills the operation spinner; its entries are matched against exact
        // strings such as "Add(A + B)" in the calculate handler and in showOperationLabel, so a
        // changed label must change in both places.
        String [] inputOptionsArray1 =  getResources().getStringArray(R.array.double_matrix_options);

        matrixASizeSpinner =  (Spinner) rootView.findViewById(R.id.inputSpinner1);
        matrixAColumnsSpinner =  (Spinner) rootView.findViewById(R.id.inputSpinner2);
        matrixBSizeSpinner =  (Spinner) rootView.findViewById(R.id.inputSpinner11);
        matrixBColumnsSpinner =  (Spinner) rootView.findViewById(R.id.inputSpinner21);
        operationSpinner =  (Spinner) rootView.findViewById(R.id.inputSpinner3);

        matrixAOneRowLayout = (LinearLayout)rootView.findViewById(R.id.oneLayout);
        matrixATwoRowLayout   = (LinearLayout)rootView.findViewById(R.id.twoLayout);
        matrixAThreeRowLayout   = (LinearLayout)rootView.findViewById(R.id.threeLayout);

        matrixBOneRowLayout = (LinearLayout)rootView.findViewById(R.id.oneLayout1);
        matrixBTwoRowLayout   = (LinearLayout)rootView.findViewById(R.id.twoLayout1);
        matrixBThreeRowLayout   = (LinearLayout)rootView.findViewById(R.id.threeLayout1);

        resultOneRowLayout = (LinearLayout)rootView.findViewById(R.id.oneLayout_);
        resultTwoRowLayout = (LinearLayout)rootView.findViewById(R.id.twoLayout_);
        resultThreeRowLayout = (LinearLayout)rootView.findViewById(R.id.threeLayout_);

        matrixAInputLayout = (LinearLayout)rootView.findViewById(R.id.aLayout);
        matrixBInputLayout = (LinearLayout)rootView.findViewById(R.id.aLayout1);

        outputLayout = (LinearLayout)rootView.findViewById(R.id.outputLayout);
        errorLayout = (LinearLayout)rootView.findViewById(R.id.errorLayout);

        errorText = (TextView)rootView.findViewById(R.id.errorText);
        constantInput = (EditText) rootView.findViewById(R.id.inputConstant);
        outputLabel = (TextView)rootView.findViewById(R.id.outputLabel);
        calculateButton = (Button)rootView.findViewById(R.id.btn);
        resetButton = (Button)rootView.findViewById(R.id.reset);
        resetMatrixBButton = (Button)rootView.findViewById(R.id.reset1);


        deviceTypeText = (TextView)rootView.findViewById(R.id.deviceType);
        // JavaScript is enabled below because the solution page relies on the jQuery and jqMath
        // scripts to typeset its formulas; the plain WebViewClient makes page loads stay inside
        // this view.
        webView = (WebView) rootView.findViewById(R.id.wv);
        setDefaultWebClient(webView);
        configureWebView(webView,true, true);
        filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(8);//to apply max number length
        List<String> inputOptions = new ArrayList<>(Arrays.asList(inputOptionsArray));

        List<String> inputOptions1 = new ArrayList<>(Arrays.asList(inputOptionsArray1));

        // Each spinner gets its own adapter over the same option list, so the spinners keep
        // separate selections.
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(requireContext(),R.layout.spinner_item, inputOptions);
        dataAdapter1.setDropDownViewResource(R.layout.spinner_item);
        matrixASizeSpinner.setAdapter(dataAdapter1);

        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(requireContext(),R.layout.spinner_item, inputOptions);
        dataAdapter2.setDropDownViewResource(R.layout.spinner_item);
        matrixAColumnsSpinner.setAdapter(dataAdapter2);

        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(requireContext(),R.layout.spinner_item, inputOptions);
        dataAdapter3.setDropDownViewResource(R.layout.spinner_item);
        matrixBSizeSpinner.setAdapter(dataAdapter3);

        ArrayAdapter<String> dataAdapter4 = new ArrayAdapter<String>(requireContext(),R.layout.spinner_item, inputOptions);
        dataAdapter4.setDropDownViewResource(R.layout.spinner_item);
        matrixBColumnsSpinner.setAdapter(dataAdapter4);

        ArrayAdapter<String> dataAdapter5 = new ArrayAdapter<String>(requireContext(),R.layout.spinner_item, inputOptions1);
        dataAdapter5.setDropDownViewResource(R.layout.spinner_item);
        operationSpinner.setAdapter(dataAdapter5);



        // Changing either dimension of A rebuilds A's whole grid and drops what was typed; this
        // also runs for the spinner's initial selection, which is how the first grid appears.
        matrixASizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
                populateMatrixA(DoubleMatrixFragment.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        matrixAColumnsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
                populateMatrixA(DoubleMatrixFragment.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same as for A, but only matrix B's grid is rebuilt, and A's typed values are kept.
        matrixBSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
                populateMatrixB(DoubleMatrixFragment.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        matrixBColumnsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
                populateMatrixB(DoubleMatrixFragment.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // A new operation hides the old result but leaves both entry grids intact, so the same
        // inputs can be run with another operation.
        operationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
                // Just clear the results
                resultOneRowLayout.setVisibility(View.GONE);
                resultTwoRowLayout.setVisibility(View.GONE);
                resultThreeRowLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                outputLayout.setVisibility(View.GONE);
                resultOneRowLayout.removeAllViews();
                resultTwoRowLayout.removeAllViews();
                resultThreeRowLayout.removeAllViews();

                
                labelViews.clear();
                webView.setVisibility(View.GONE);
                // Loading an empty document against the asset base wipes the previous solution
                // page instead of only hiding it.
                webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8",null);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Any edit to the constant field hides the shown result through clearResults.
        constantInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResults(DoubleMatrixFragment.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        calculateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clears everything left over from the last run before checking inputs, so a
                // failed check leaves no stale result on screen.
                webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8",null);
                webView.setVisibility(View.GONE);
                resultOneRowLayout.setVisibility(View.GONE);
                resultTwoRowLayout.setVisibility(View.GONE);
                resultThreeRowLayout.setVisibility(View.GONE);
                outputLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                resultOneRowLayout.removeAllViews();
                resultTwoRowLayout.removeAllViews();
                resultThreeRowLayout.removeAllViews();

                // Each A entry must parse as a BigDecimal, so empty text, a lone "-" or a lone "."
                // all fail; the first bad field gets an error marker and the click ends before any
                // matrix is built.
                for(EditText et : matrixAInputs){
                	try{
                		BigDecimal d = new BigDecimal(et.getText().toString());
                	}catch(Exception e){
                		et.setError("Please enter valid value");
                		return;
                	}
                }
                // B is checked only once every A field passes, so each click marks at most one
                // field.
                for(EditText et : matrixBInputs){
                    try{
                        BigDecimal d = new BigDecimal(et.getText().toString());
                    }catch(Exception e){
                        et.setError("Please enter valid value");
                        return;
                    }
                }

                String action = operationSpinner.getSelectedItem().toString();
                	String matrixASizeSpinnerVal = matrixASizeSpinner.getSelectedItem().toString();
                    String matrixAColumnsSpinnerVal = matrixAColumnsSpinner.getSelectedItem().toString();
                    BigDecimal matrixASize = new BigDecimal(matrixASizeSpinnerVal);
                    BigDecimal matrixAColumns = new BigDecimal(matrixAColumnsSpinnerVal);
                    // The Matrix is sized from A's spinners and filled only with the fields on
                    // screen, each stored in entries under its Cell.
                    Matrix m1 = new Matrix(matrixASize.intValue(),matrixAColumns.intValue());
                    for(EditText et : matrixAInputs){
                    	Integer id = et.getId();
                    	Integer ids = (Integer)id;
                    	// The id carries the position as two digits: id 23 gives row 23/10 = 2 and
                    	// column 23%10 = 3. This works because the grids only create ids 11
                    	// through 33, so each part fits in one digit.
                    	Integer rowNum = ids/10;
                    	Integer colNum = ids%10;
                        String s = et.getText().toString();
                        // This parse cannot throw, since the check loop above already accepted the
                        // same text.
                        BigDecimal d = new BigDecimal(s);
                        Cell mi = new Cell(rowNum,colNum);
                        m1.entries.put(mi, d);
					}

                    String matrixBSizeSpinnerVal = matrixBSizeSpinner.getSelectedItem().toString();
                    String matrixBColumnsSpinnerVal = matrixBColumnsSpinner.getSelectedItem().toString();
                    BigDecimal matrixBSize = new BigDecimal(matrixBSizeSpinnerVal);
                    BigDecimal matrixBColumns = new BigDecimal(matrixBColumnsSpinnerVal);
                    // B is sized from its own spinners, so A and B can differ in shape; any
                    // mismatch is left to MatrixOperations to report.
                    Matrix m2 = new Matrix(matrixBSize.intValue(),matrixBColumns.intValue());
                    for(EditText et : matrixBInputs){
                        Integer id = et.getId();
                        Integer ids = (Integer)id;
                        Integer rowNum = ids/10;
                        Integer colNum = ids%10;
                        String s = et.getText().toString();
                        BigDecimal d = new BigDecimal(s);
                        Cell mi = new Cell(rowNum,colNum);
                        m2.entries.put(mi, d);
                    }

                // The action branches compare the spinner text with distinct labels, so at most
                // one runs; it computes the result, then builds the worked steps from the same m1
                // and m2.
                Matrix result = null;
                try {
					if(action.equals("Add(A + B)")){                       
                        result = MatrixOperations.add(m1,m2);
                        // showSolution takes the operator symbol, then the step text from the
                        // matching Steps call, then the serialized result.
                        showSolution(DoubleMatrixFragment.this, m1, m2, "+", MatrixOperations.addSteps(m1,m2), result.serialize());

					}
					if(action.equals("Subtract(A - B)")){
					    result = MatrixOperations.subtract(m1,m2);
					    showSolution(DoubleMatrixFragment.this, m1, m2, "-", MatrixOperations.subtractSteps(m1,m2), result.serialize());
					}
					if(action.equals("Multiply(A × B)")){
                        result = MatrixOperations.multiply(m1,m2);   
                        showSolution(DoubleMatrixFragment.this, m1, m2, "×", MatrixOperations.multiplySteps(m1,m2), result.serialize());
					}

                    /* To show result matrix*/                    
                    showResultRows(DoubleMatrixFragment.this, result);
                       
					String constantVal = constantInput.getText().toString();
                    // The caption is set only after the result rows are built, so an exception
                    // earlier in the block leaves outputLayout hidden.
                    showOperationLabel(action);
                     
				} catch (IllegalArgumentException ile){
					// An IllegalArgumentException shows its own message; unlike the generic branch
					// below, it does not hide the WebView.
					errorText.setText(ile.getMessage());
					errorLayout.setVisibility(View.VISIBLE);
				} catch(Exception e){
					errorText.setText(" Some issue occurred");
                    errorLayout.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
				}            
            }
        });

        // Resets only matrix A: its grid and list are emptied, then populateMatrixA rebuilds blank
        // fields at the selected size, and matrix B keeps its values.
        resetButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resultOneRowLayout.setVisibility(View.GONE);
                resultTwoRowLayout.setVisibility(View.GONE);
                resultThreeRowLayout.setVisibility(View.GONE);
                outputLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                resultOneRowLayout.removeAllViews();
                resultTwoRowLayout.removeAllViews();
                resultThreeRowLayout.removeAllViews();

                matrixAOneRowLayout.removeAllViews();
                matrixATwoRowLayout.removeAllViews();
                matrixAThreeRowLayout.removeAllViews();
                matrixAOneRowLayout.setVisibility(View.GONE);
                matrixATwoRowLayout.setVisibility(View.GONE);
                matrixAThreeRowLayout.setVisibility(View.GONE);
                // Setting the constant field's text also fires its TextWatcher, which runs
                // clearResults once more.
                constantInput.setText("");



                labelViews.clear();

                // populateMatrixA empties this list as well, so the explicit clear just keeps the
                // list and the emptied layouts in step.
                matrixAInputs.clear();
                populateMatrixA(DoubleMatrixFragment.this);

                webView.setVisibility(View.GONE);
                webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8",null);
            }
        });

        // Mirror of the A reset that clears and rebuilds matrix B only.
        resetMatrixBButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resultOneRowLayout.setVisibility(View.GONE);
                resultTwoRowLayout.setVisibility(View.GONE);
                resultThreeRowLayout.setVisibility(View.GONE);
                outputLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                resultOneRowLayout.removeAllViews();
                resultTwoRowLayout.removeAllViews();
                resultThreeRowLayout.removeAllViews();

                matrixBOneRowLayout.removeAllViews();
                matrixBTwoRowLayout.removeAllViews();
                matrixBThreeRowLayout.removeAllViews();
                matrixBOneRowLayout.setVisibility(View.GONE);
                matrixBTwoRowLayout.setVisibility(View.GONE);
                matrixBThreeRowLayout.setVisibility(View.GONE);
                constantInput.setText("");
                
                labelViews.clear();

                matrixBInputs.clear();
                populateMatrixB(DoubleMatrixFragment.this);

                webView.setVisibility(View.GONE);
                webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8",null);
            }
        });

        return rootView;
    }


	/**
	 * Rebuilds A's grid from the two spinner selections and clears any result. The row blocks add
	 * up: with 2 rows and 3 columns the first two blocks run, adding ids 11, 12, 13 to row one and
	 * 21, 22, 23 to row two. The last block that runs decides visibility, so row three stays
	 * hidden. A column count other than 1, 2 or 3 adds no fields, and a row count below 1 leaves
	 * the row visibility unchanged.
	 */
	public static void populateMatrixA(DoubleMatrixFragment pf) {
		String matrixASizeSpinnerVal = pf.matrixASizeSpinner.getSelectedItem().toString();
		String matrixAColumnsSpinnerVal = pf.matrixAColumnsSpinner.getSelectedItem().toString();
		BigDecimal matrixASize = new BigDecimal(matrixASizeSpinnerVal);
		BigDecimal matrixAColumns = new BigDecimal(matrixAColumnsSpinnerVal);
        pf.matrixAInputLayout.setVisibility(View.VISIBLE);
		pf.matrixAOneRowLayout.removeAllViews();
		pf.matrixATwoRowLayout.removeAllViews();
		pf.matrixAThreeRowLayout.removeAllViews();
		// The list is emptied together with the views, so calculation never reads fields that were
		// removed from the screen.
		pf.matrixAInputs.clear();
        pf.resultOneRowLayout.setVisibility(View.GONE);
        pf.resultTwoRowLayout.setVisibility(View.GONE);
        pf.resultThreeRowLayout.setVisibility(View.GONE);
        pf.outputLayout.setVisibility(View.GONE);
        pf.errorLayout.setVisibility(View.GONE);
        pf.resultOneRowLayout.removeAllViews();
        pf.resultTwoRowLayout.removeAllViews();
        pf.resultThreeRowLayout.removeAllViews();
		//Minimize the Webview
		pf.webView.setVisibility(View.GONE);
        pf.webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8",null);
		// Row one is shown for any size of at least 1; the later blocks repeat these visibility
		// settings for larger sizes and override this one.
		if (matrixASize.compareTo(BigDecimal.ONE) >= 0) {
            pf.matrixAOneRowLayout.setVisibility(View.VISIBLE);
            pf.matrixATwoRowLayout.setVisibility(View.GONE);
            pf.matrixAThreeRowLayout.setVisibility(View.GONE);
			if (matrixAColumns.compareTo(BigDecimal.ONE) == 0) {
				// The hint "11" becomes the subscript label and 11 the id that the calculate
				// handler splits into row 1 and column 1; true routes the field into
				// matrixAInputs.
				addTextView("11", pf, 11, pf.matrixAOneRowLayout, true);
			}
			if (compareToInt(2,matrixAColumns) == 0) {
				addTextView("11", pf, 11, pf.matrixAOneRowLayout, true);
				addTextView("12", pf, 12, pf.matrixAOneRowLayout, true);
			}
			if (compareToInt(3,matrixAColumns) == 0) {
				addTextView("11", pf, 11, pf.matrixAOneRowLayout, true);
				addTextView("12", pf, 12, pf.matrixAOneRowLayout, true);
				addTextView("13", pf, 13, pf.matrixAOneRowLayout, true);
			}
		}
		// compareToInt(2, size) compares size with 2, so this block runs when size is 2 or more.
		if (compareToInt(2,matrixASize) >= 0) {
            pf.matrixAOneRowLayout.setVisibility(View.VISIBLE);
            pf.matrixATwoRowLayout.setVisibility(View.VISIBLE);
            pf.matrixAThreeRowLayout.setVisibility(View.GONE);
			if (matrixAColumns.compareTo(BigDecimal.ONE) == 0) {
				addTextView("21", pf, 21, pf.matrixATwoRowLayout, true);
			}
			if (compareToInt(2,matrixAColumns) == 0) {
				addTextView("21", pf, 21, pf.matrixATwoRowLayout, true);
				addTextView("22", pf, 22, pf.matrixATwoRowLayout, true);
			}
			if (compareToInt(3,matrixAColumns) == 0) {
				addTextView("21", pf, 21, pf.matrixATwoRowLayout, true);
				addTextView("22", pf, 22, pf.matrixATwoRowLayout, true);
				addTextView("23", pf, 23, pf.matrixATwoRowLayout, true);
			}
		}
		if (compareToInt(3,matrixASize) >= 0) {
            pf.matrixAOneRowLayout.setVisibility(View.VISIBLE);
            pf.matrixATwoRowLayout.setVisibility(View.VISIBLE);
            pf.matrixAThreeRowLayout.setVisibility(View.VISIBLE);
			if (matrixAColumns.compareTo(BigDecimal.ONE) == 0) {
				addTextView("31", pf, 31, pf.matrixAThreeRowLayout, true);
			}
			if (compareToInt(2,matrixAColumns) == 0) {
				addTextView("31", pf, 31, pf.matrixAThreeRowLayout, true);
				addTextView("32", pf, 32, pf.matrixAThreeRowLayout, true);
			}
			if (compareToInt(3,matrixAColumns) == 0) {
				addTextView("31", pf, 31, pf.matrixAThreeRowLayout, true);
				addTextView("32", pf, 32, pf.matrixAThreeRowLayout, true);
				addTextView("33", pf, 33, pf.matrixAThreeRowLayout, true);
			}
		}

	}

    /**
     * Same construction as populateMatrixA, for matrix B; passing false puts the fields into
     * matrixBInputs with a "b" hint.
     */
    public static void populateMatrixB(DoubleMatrixFragment pf) {
        String matrixBSizeSpinnerVal = pf.matrixBSizeSpinner.getSelectedItem().toString();
        String matrixBColumnsSpinnerVal = pf.matrixBColumnsSpinner.getSelectedItem().toString();
        BigDecimal matrixBSize = new BigDecimal(matrixBSizeSpinnerVal);
        BigDecimal matrixBColumns = new BigDecimal(matrixBColumnsSpinnerVal);
        pf.matrixBInputLayout.setVisibility(View.VISIBLE);
        pf.matrixBOneRowLayout.removeAllViews();
        pf.matrixBTwoRowLayout.removeAllViews();
        pf.matrixBThreeRowLayout.removeAllViews();
        pf.matrixBInputs.clear();
        //Minimize the Webview
        pf.webView.setVisibility(View.GONE);
        pf.webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8",null);

        pf.resultOneRowLayout.setVisibility(View.GONE);
        pf.resultTwoRowLayout.setVisibility(View.GONE);
        pf.resultThreeRowLayout.setVisibility(View.GONE);
        pf.outputLayout.setVisibility(View.GONE);
        pf.errorLayout.setVisibility(View.GONE);
        pf.resultOneRowLayout.removeAllViews();
        pf.resultTwoRowLayout.removeAllViews();
        pf.resultThreeRowLayout.removeAllViews();

        // As for A, the row blocks add up: a size of 3 runs all three blocks and ends with every
        // row visible.
        if (matrixBSize.compareTo(BigDecimal.ONE) >= 0) {
            pf.matrixBOneRowLayout.setVisibility(View.VISIBLE);
            pf.matrixBTwoRowLayout.setVisibility(View.GONE);
            pf.matrixBThreeRowLayout.setVisibility(View.GONE);
            if (matrixBColumns.compareTo(BigDecimal.ONE) == 0) {
                addTextView("11", pf, 11, pf.matrixBOneRowLayout, false);
            }
            if (compareToInt(2,matrixBColumns) == 0) {
                addTextView("11", pf, 11, pf.matrixBOneRowLayout,false);
                addTextView("12", pf, 12, pf.matrixBOneRowLayout,false);
            }
            if (compareToInt(3,matrixBColumns) == 0) {
                addTextView("11", pf, 11, pf.matrixBOneRowLayout,false);
                addTextView("12", pf, 12, pf.matrixBOneRowLayout, false);
                addTextView("13", pf, 13, pf.matrixBOneRowLayout,false);
            }
        }
        if (compareToInt(2,matrixBSize) >= 0) {
            pf.matrixBOneRowLayout.setVisibility(View.VISIBLE);
            pf.matrixBTwoRowLayout.setVisibility(View.VISIBLE);
            pf.matrixBThreeRowLayout.setVisibility(View.GONE);
            if (matrixBColumns.compareTo(BigDecimal.ONE) == 0) {
                addTextView("21", pf, 21, pf.matrixBTwoRowLayout,false);
            }
            if (compareToInt(2,matrixBColumns) == 0) {
                addTextView("21", pf, 21, pf.matrixBTwoRowLayout,false);
                addTextView("22", pf, 22, pf.matrixBTwoRowLayout, false);
            }
            if (compareToInt(3,matrixBColumns) == 0) {
                addTextView("21", pf, 21, pf.matrixBTwoRowLayout,false);
                addTextView("22", pf, 22, pf.matrixBTwoRowLayout,false);
                addTextView("23", pf, 23, pf.matrixBTwoRowLayout,false);
            }
        }
        if (compareToInt(3,matrixBSize) >= 0) {
            pf.matrixBOneRowLayout.setVisibility(View.VISIBLE);
            pf.matrixBTwoRowLayout.setVisibility(View.VISIBLE);
            pf.matrixBThreeRowLayout.setVisibility(View.VISIBLE);
            if (matrixBColumns.compareTo(BigDecimal.ONE) == 0) {
                addTextView("31", pf, 31, pf.matrixBThreeRowLayout, false);
            }
            if (compareToInt(2,matrixBColumns) == 0) {
                addTextView("31", pf, 31, pf.matrixBThreeRowLayout, false);
                addTextView("32", pf, 32, pf.matrixBThreeRowLayout, false);
            }
            if (compareToInt(3,matrixBColumns) == 0) {
                addTextView("31", pf, 31, pf.matrixBThreeRowLayout,false);
                addTextView("32", pf, 32, pf.matrixBThreeRowLayout,false);
                addTextView("33", pf, 33, pf.matrixBThreeRowLayout,false);
            }
        }

    }
	
	/**
	 * Builds a jqMath page and loads it into the WebView. sign2 is the operator placed between the
	 * two serialized operands, sign is the step text put in place of step_, and m is the
	 * serialized result put in place of result_. Each $$ block is wrapped in a class that the
	 * style rules colour red for the heading and blue for the formulas.
	 */
	public static void showSolution(DoubleMatrixFragment pf, Matrix m1, Matrix m2, String sign2, String sign, String m){
		
		StringBuffer sb = new StringBuffer();
		String selectedMatrixA = m1.serialize();
		String selectedMatrixB = m2.serialize();
		sb.append("$$\\cl'redclass'{Solution\\; Steps}$$");
		StringBuffer replaceBuf = new StringBuffer();
		replaceBuf.append("$$\\cl'blueclass'{[\\table m1_] op_ [\\table m2_] }$$");
		// The placeholders are filled by plain text replacement inside a \table, so serialize must
		// return the table syntax that jqMath expects.
		String s = replaceBuf.toString().replace("m1_",selectedMatrixA).replace("m2_",selectedMatrixB).replace("op_",sign2);
		// Appends the operand line first, then an equals line holding the step text.
		replaceBuffer(sb, s, "$$\\cl'blueclass'{= [\\table step_]}$$", "step_", sign);
		// StringBuffer.append returns the same buffer, so resultAppendBuf and sb are one object
		// and the result lines follow the steps.
		StringBuffer resultAppendBuf = sb.append("$$\\cl'blueclass'{Result  }$$");
		resultAppendBuf.append("$$\\cl'blueclass'{= [\\table result_]}$$".replace("result_", m));
		String initialSolutionString1 = "<style>"
                +
                ".blueclass *{ color:blue ;}"
                +
                ".redclass *{ color:red ;}"
                +
                "fmath.ma-block"
                +
                "\t{text-align: left;}"
                +
                "div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}"
                +
                "</style>"
                +
                "<script src=\"mathscribe/jquery-3.4.0.min.js\"></script>"
                + "\n" +
                "<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>"
                + "\n";
        // The formulas sit in a bordered div with scroll overflow, so wide matrices scroll instead
        // of being cut off.
        String delimiter3 = "<div>";
        String delimiter4 = "</div>";
		String solutionString = "<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">"
                + "\n" + initialSolutionString1 + "</body>" + delimiter3 + resultAppendBuf.toString() + delimiter4 + "</html>";
		pf.webView.setVisibility(View.VISIBLE);
		//Use js to show the solution
        pf.webView.loadDataWithBaseURL("file:///android_asset/", solutionString, "text/html", "utf-8",null);
	}
	
	
	
	/**
	 * Appends select_sub unchanged, then sol with every occurrence of rep replaced by sign, since
	 * String.replace replaces all matches.
	 */
	private static void replaceBuffer(StringBuffer ret, String select_sub,
			String sol, String rep, String sign) {
		ret.append(select_sub);
		String solution = sol.replace(rep, sign);
		ret.append(solution);
	}

	/**
	 * The order is reversed from the arguments: the result compares decimal with value, so
	 * compareToInt(3, x) is negative when x is below 3.
	 */
	private static int compareToInt(int value, BigDecimal decimal) {
		return decimal.compareTo(new BigDecimal(value));
	}

	private static void setDefaultWebClient(WebView view) {
		view.setWebViewClient(new WebViewClient());
	}

	private static void configureWebView(WebView view, boolean enableJavaScript, boolean enableZoom) {
		view.getSettings().setJavaScriptEnabled(enableJavaScript);
		view.getSettings().setBuiltInZoomControls(enableZoom);
	}
	
    /**
     * Shows the result as read-only cells, using the same additive row blocks as populateMatrixA.
     * A result with more than three rows still shows only three rows, and a column count outside 1
     * to 3 adds no cells.
     */
    public static void showResultRows(DoubleMatrixFragment pf, Matrix result) {
        Integer size = result.rows;
        Integer columns =result.cols;
         if(size >= 1) {
            pf.resultOneRowLayout.setVisibility(View.VISIBLE);
            pf.resultTwoRowLayout.setVisibility(View.GONE);
            pf.resultThreeRowLayout.setVisibility(View.GONE);

            if (columns == 1) {
                // The arguments go column first and then row, so addMappedTextView(2, result, 1,
                // ...) shows the entry at row 1, column 2.
                addMappedTextView(1, result, 1, pf, pf.resultOneRowLayout);
            }
            if (columns == 2) {
                addMappedTextView(1, result, 1, pf, pf.resultOneRowLayout);
                addMappedTextView(2, result, 1, pf, pf.resultOneRowLayout);
            }
            if (columns == 3) {
                addMappedTextView(1, result, 1, pf, pf.resultOneRowLayout);
                addMappedTextView(2, result, 1, pf, pf.resultOneRowLayout);
                addMappedTextView(3, result, 1, pf, pf.resultOneRowLayout);
            }
        }
        if (size >= 2) {
            pf.resultOneRowLayout.setVisibility(View.VISIBLE);
            pf.resultTwoRowLayout.setVisibility(View.VISIBLE);
            pf.resultThreeRowLayout.setVisibility(View.GONE);
            if (columns == 1) {
                addMappedTextView(1, result, 2, pf, pf.resultTwoRowLayout);
            }
            if (columns == 2) {
                addMappedTextView(1, result, 2, pf, pf.resultTwoRowLayout);
                addMappedTextView(2, result, 2, pf, pf.resultTwoRowLayout);
            }
            if (columns == 3) {
                addMappedTextView(1, result, 2, pf, pf.resultTwoRowLayout);
                addMappedTextView(2, result, 2, pf, pf.resultTwoRowLayout);
                addMappedTextView(3, result, 2, pf, pf.resultTwoRowLayout);
            }
        }
        if(size >= 3) {
            pf.resultOneRowLayout.setVisibility(View.VISIBLE);
            pf.resultTwoRowLayout.setVisibility(View.VISIBLE);
            pf.resultThreeRowLayout.setVisibility(View.VISIBLE);
            if (columns == 1) {
                addMappedTextView(1, result, 3, pf, pf.resultThreeRowLayout);
            }
            if (columns == 2) {
                addMappedTextView(1, result, 3, pf, pf.resultThreeRowLayout);
                addMappedTextView(2, result, 3, pf, pf.resultThreeRowLayout);
            }
            if (columns == 3) {
                addMappedTextView(1, result, 3, pf, pf.resultThreeRowLayout);
                addMappedTextView(2, result, 3, pf, pf.resultThreeRowLayout);
                addMappedTextView(3, result, 3, pf, pf.resultThreeRowLayout);
            }
        }
    }

    // Adds a read-only cell showing the result value at (row, column)
    private static void addMappedTextView(int column, Matrix matrix, int row, DoubleMatrixFragment pf, LinearLayout layout) {
        // Reads the entry stored under Cell(row, column) and shows it with toPlainString, so a
        // value of 1E+3 shows as 1000, not in exponent form.
        layout.addView(pf.createLabel(matrix.entries.get(new Cell(row, column)).toPlainString()));
    }

    /**
     * Shared clearing step for the field and constant-field watchers: it hides the result rows,
     * caption, error and WebView and removes the result views, but leaves both entry grids and
     * their lists untouched.
     */
    public static void clearResults(DoubleMatrixFragment pf) {
        // Just clear the results
        pf.resultOneRowLayout.setVisibility(View.GONE);
        pf.resultTwoRowLayout.setVisibility(View.GONE);
        pf.resultThreeRowLayout.setVisibility(View.GONE);
        pf.outputLayout.setVisibility(View.GONE);
        pf.errorLayout.setVisibility(View.GONE);
        pf.resultOneRowLayout.removeAllViews();
        pf.resultTwoRowLayout.removeAllViews();
        pf.resultThreeRowLayout.removeAllViews();


       
        pf.webView.setVisibility(View.GONE);
        pf.webView.loadDataWithBaseURL("file:///android_asset/", "", "text/html", "utf-8",null);
    }
	
	/**
	 * Creates one entry field for a cell id such as 21. On small screens the hint keeps its a or b
	 * subscript. On other screens the hint is turned into plain text with toString, which drops
	 * the subscript styling and gives " a21 " with padding spaces. The field is added to the list
	 * the calculate handler reads, and each edit clears the shown result.
	 */
	public final EditText createInputField(String hint, Integer id, boolean ismatrixA) {
        LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        EditText txtNumber = new EditText(rootView.getContext());
        txtNumber.setFilters(filterArray);
       int isSmallScreen = isSmallScreen();
       CharSequence hintText ="";
        if (isSmallScreen == 0) {
            txtParams.setMargins(5, 0, 0, 0);
            hintText= (ismatrixA ? Html.fromHtml("a<sub>hint</sub>".replace("hint", hint)) : Html
                    .fromHtml("b<sub>hint</sub>".replace("hint", hint)));
        }else{
            txtParams.setMargins(20, 0, 0, 0);
            String s = " ".concat(ismatrixA ? Html
                    .fromHtml("a<sub>hint</sub>".replace("hint", hint)).toString(): Html
                    .fromHtml("b<sub>hint</sub>".replace("hint", hint)).toString()).concat(" ");
            hintText = s;
        }
			txtNumber.setHint(hintText);
			txtNumber.setBackgroundResource(R.drawable.border_grey);
            if (isSmallScreen == 0) {
                txtNumber.setPadding(5, 5, 10, 10);
            } else {
                txtNumber.setPadding(20, 15, 15, 10);
            }
        txtNumber.setLayoutParams(txtParams);
        // The calculate handler relies on this id being row * 10 + column to place the value.
        txtNumber.setId((Integer)id);

        // Asks for a numeric keyboard that allows a sign and a decimal point; the text can still
        // fail to parse, for example "-" alone, which the calculate handler checks.
        txtNumber.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        if(ismatrixA){
        	matrixAInputs.add(txtNumber);
        }else{
        	matrixBInputs.add(txtNumber);
        }

        txtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResults(DoubleMatrixFragment.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return txtNumber;

	}

    /**
     * Builds one result cell as a disabled EditText so it can't be edited. The text gets one space
     * on each side on small screens and two otherwise, and its colour is set to black.
     */
    public final EditText createLabel(String hint){
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        EditText labelView = new EditText(rootView.getContext());
        int isSmallScreen = isSmallScreen();
        if (isSmallScreen == 0) {
            labelParams.setMargins(5, 0, 0, 0);
            labelView.setText(" " + hint + " ");
        }else{
            labelView.setText("  " + hint + "  ");
            labelParams.setMargins(20, 0, 0, 0);
        }
        labelView.setBackgroundResource(R.drawable.border_grey);
        labelView.setLayoutParams(labelParams);
        labelView.setEnabled(false);
        if (isSmallScreen == 0) {
            labelView.setPadding(5, 5, 5, 5);
        }else{
            labelView.setPadding(20, 15, 15, 10);
        }
        labelView.setTextColor(getResources().getColor(android.R.color.black));
        labelViews.add(labelView);
        return labelView;
    }

    // 0 for small devices, 1 otherwise
    public final int isSmallScreen(){
        String deviceTypeStr = deviceTypeText.getText().toString();
        // The match on "small" is exact and case-sensitive, so any other text, empty included,
        // selects the wider layout.
        if(deviceTypeStr.equals("small")){
            return 0;
        }else{
            return 1;
        }
    }

	 /**
	  * The layout passed in decides where the field appears on screen, while the id decides where
	  * its value lands in the Matrix.
	  */
	 private static void addTextView(String hint, DoubleMatrixFragment pf, int id, LinearLayout l, boolean ismatrixA) {
		 final EditText numberTxt = pf.createInputField(hint, id, ismatrixA);
		 l.addView(numberTxt);
     }

    /**
     * outputLayout is shown for any action, but an action that matches none of the three labels
     * leaves the earlier caption text in place.
     */
    public final void showOperationLabel(String st){
        outputLayout.setVisibility(View.VISIBLE);
        if(st.equals("Add(A + B)")){
            outputLabel.setText("A + B");
         }
         if(st.equals("Subtract(A - B)")){
            outputLabel.setText("A - B");
         }
        if(st.equals("Multiply(A × B)")){
            outputLabel.setText("A × B");
         }
    }


}
