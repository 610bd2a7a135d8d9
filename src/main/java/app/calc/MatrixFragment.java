/*
 * Builds a one-matrix calculator screen. Row and column spinners size a grid of numeric entry
 * fields, and an operation spinner picks what to compute. The calculate button reads the grid into
 * a Matrix, runs the matching MatrixOperations call and shows the result two ways: as disabled
 * cells, and as jqMath solution steps in a WebView. Each grid field's id encodes its position, and
 * calculate uses that id to map the field to a Cell. Views sit in public fields so the static
 * helpers below, which take the fragment as o, can reach them. Changing the inputs, the constant
 * or the operation first hides and empties the result rows, the error panel and the WebView, so an
 * old result is not left beside new inputs.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.math.MatrixOperations;
import app.ui.AppUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Screen for operations on a single matrix (transpose, inverse, determinant and more),
 * with the solution steps rendered in a WebView.
 *
 * @see Fragment
 */
public class MatrixFragment extends Fragment {

    // page header with the jqMath scripts used to render the solution steps
    private static final String HTML_BEGINS = "<html><body><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.3.css\">\n<style>.blueclass *{ color:blue ;}.redclass *{ color:red ;}fmath.ma-block\t{text-align: left;}div {background-color: white;overflow-x:scroll;overflow-y:scroll;border: solid red;padding: 10;margin: 10;}</style><script src=\"mathscribe/jquery-3.4.0.min.js\"></script>\n<script src=\"mathscribe/jqmath-etc-0.4.6.min.js\" charset=\"utf-8\"></script>\n</body><div>";
    private static final String HTML_ENDS = "</div></html>";

    /**
     * The row and column spinners both list R.array.matrix_options. Their selected text is parsed
     * with new BigDecimal both in refreshLayouts and on calculate, so every option must be a plain
     * number.
     */
    public Spinner rowSpinner;
    public Spinner columnSpinner;
    public Spinner operationSpinner;
    /**
     * There is one LinearLayout per matrix row: inputLayoutN holds the entry fields of row N and
     * resultLayoutN holds the result cells of row N, so at most three rows can be shown.
     */
    public LinearLayout inputLayout1;
    public LinearLayout inputLayout2;
    public LinearLayout inputLayout3;
    public LinearLayout resultLayout1;
    public LinearLayout resultLayout2;
    public LinearLayout resultLayout3;
    public LinearLayout inputSection;
    public LinearLayout outputLayout;
    public LinearLayout errorLayout;
    public TextView errorText;
    /**
     * Read only by isSmallScreen; its text decides the margins, padding and hint spacing of every
     * generated input and result field.
     */
    public TextView deviceTypeText;
    public WebView webView;
    public EditText constantField;
    public TextView operationLabel;

    public View rootView;
    public Button calculateButton;
    public Button resetButton;
    /**
     * Shared by every field made in createInputField and set in onCreateView to a single
     * 8-character length limit, so it must be assigned before any field is created.
     */
    public InputFilter[] inputFilters;
    public AdView adView;

    /**
     * inputFields holds the entry fields of the current grid in creation order, and calculate
     * validates and reads exactly this list. refreshLayouts and reset clear it before a new grid
     * is built; otherwise fields from an older size would still be parsed into the matrix.
     * resultFields collects the cells made by createResultField.
     */
    public List<EditText> inputFields = new ArrayList<>();
    public List<EditText> resultFields = new ArrayList<>();

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflates the layout and looks up every view before any listener is attached, because the
        // listeners and helpers dereference these fields. The cast requires the host activity to
        // be MainActivity.
        rootView = inflater.inflate(R.layout.fragment_matrix, container, false);
        ActionBar actionBar = ((MainActivity) getActivity()).getSupportActionBar();
        actionBar.setTitle("Single Matrix");
        adView = (AdView)rootView.findViewById(R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);

        // The operation names in this resource must match the literals compared in the calculate
        // handler and in setOperationLabel exactly. If none matches, B stays null and the click
        // ends in the generic error message.
        final String[] rowColumnValues = getResources().getStringArray(R.array.matrix_options);
        String[] operationValues = getResources().getStringArray(R.array.single_matrix_options);

        rowSpinner = (Spinner) rootView.findViewById(R.id.inputSpinner1);
        columnSpinner = (Spinner) rootView.findViewById(R.id.inputSpinner2);
        operationSpinner = (Spinner) rootView.findViewById(R.id.inputSpinner3);
        inputLayout1 = (LinearLayout) rootView.findViewById(R.id.oneLayout);
        inputLayout2 = (LinearLayout) rootView.findViewById(R.id.twoLayout);
        inputLayout3 = (LinearLayout) rootView.findViewById(R.id.threeLayout);
        resultLayout1 = (LinearLayout) rootView.findViewById(R.id.oneLayout_);
        resultLayout2 = (LinearLayout) rootView.findViewById(R.id.twoLayout_);
        resultLayout3 = (LinearLayout) rootView.findViewById(R.id.threeLayout_);
        inputSection = (LinearLayout) rootView.findViewById(R.id.aLayout);
        outputLayout = (LinearLayout) rootView.findViewById(R.id.outputLayout);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.errorLayout);
        errorText = (TextView) rootView.findViewById(R.id.errorText);
        constantField = (EditText) rootView.findViewById(R.id.inputConstant);
        operationLabel = (TextView) rootView.findViewById(R.id.outputLabel);
        calculateButton = (Button) rootView.findViewById(R.id.btn);
        resetButton = (Button) rootView.findViewById(R.id.reset);
        deviceTypeText=(TextView) rootView.findViewById(R.id.deviceType);
        webView = (WebView) rootView.findViewById(R.id.wv);
        AppUtils.setDefaultWebClient(webView);
        AppUtils.configureWebView(webView,true,true);

        // Every input field gets this one-element filter array, which caps an entry at 8
        // characters.
        inputFilters = new InputFilter[1];
        inputFilters[0] = new InputFilter.LengthFilter(8);
        List<String> dropDownValues = new ArrayList<>(Arrays.asList(rowColumnValues));
        List<String> dropDownValues2 = new ArrayList<>(Arrays.asList(operationValues));
        // The row and column spinners get separate adapters over the same size list; the operation
        // spinner gets its own list.
        ArrayAdapter<String> adapter1 =
                new ArrayAdapter<>(getContext(), R.layout.spinner_item, dropDownValues);
        adapter1.setDropDownViewResource(R.layout.spinner_item);
        rowSpinner.setAdapter(adapter1);
        ArrayAdapter<String> adapter2 =
                new ArrayAdapter<>(getContext(), R.layout.spinner_item, dropDownValues);
        adapter2.setDropDownViewResource(R.layout.spinner_item);
        columnSpinner.setAdapter(adapter2);
        ArrayAdapter<String> adapter3 =
                new ArrayAdapter<>(getContext(), R.layout.spinner_item, dropDownValues2);
        adapter3.setDropDownViewResource(R.layout.spinner_item);
        operationSpinner.setAdapter(adapter3);
        // Changing the row or column count rebuilds the whole entry grid through refreshLayouts,
        // which drops any values already typed.
        rowSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                refreshLayouts(MatrixFragment.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        columnSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                refreshLayouts(MatrixFragment.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Choosing an operation keeps the typed grid but discards any earlier result. The constant
        // field is shown only for Multiply, the one branch that reads it.
        operationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = (String) operationSpinner.getItemAtPosition(position);
                if (item.equals("Multiply")) {
                    constantField.setVisibility(View.VISIBLE);
                } else {
                    constantField.setVisibility(View.GONE);
                }
                resultLayout1.setVisibility(View.GONE);
                resultLayout2.setVisibility(View.GONE);
                resultLayout3.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                outputLayout.setVisibility(View.GONE);
                resultLayout1.removeAllViews();
                resultLayout2.removeAllViews();
                resultLayout3.removeAllViews();
                // resultFields is emptied together with the result rows so that cells from the
                // previous answer do not linger in the list.
                resultFields.clear();
                webView.setVisibility(View.GONE);
                // Loading an empty page with the same asset base URL blanks the WebView; every
                // clearing path in this class uses this same call.
                webView.loadDataWithBaseURL("file:///android_asset/",
                        "", "text/html", "utf-8", null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Editing the scalar hides the shown result through clearOutput, just as editing any grid
        // field does.
        constantField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearOutput(MatrixFragment.this);
            }

            @Override
            @SuppressWarnings("UnusedParameters")
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        //events
        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Earlier output is cleared first, so a validation failure below leaves no result
                // on screen rather than an old one.
                resultLayout1.setVisibility(View.GONE);
                resultLayout2.setVisibility(View.GONE);
                resultLayout3.setVisibility(View.GONE);
                outputLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                resultLayout1.removeAllViews();
                resultLayout2.removeAllViews();
                resultLayout3.removeAllViews();
                // This first pass only tries to parse each field, so the parse in the second loop
                // cannot fail. An empty field makes new BigDecimal throw, so a blank cell counts
                // as invalid. The first bad field gets the error mark, and the click stops without
                // computing.
                for(EditText inputField : inputFields){
                    try{
                        BigDecimal a = new BigDecimal(inputField.getText().toString());
                    }catch (Exception e){
                        inputField.setError("Please enter valid value");
                        return;
                    }
                }
                // The sizes are read again from the spinners, the same source refreshLayouts used
                // to build the grid, so the Matrix dimensions correspond to the fields that exist.
                String operation = operationSpinner.getSelectedItem().toString();
                String rows = rowSpinner.getSelectedItem().toString();
                String columns = columnSpinner.getSelectedItem().toString();
                BigDecimal row = new BigDecimal(rows);
                BigDecimal column = new BigDecimal(columns);

                Matrix A = new Matrix(row.intValue(), column.intValue());  //intended to represent a matrix, A
                for (EditText inputField : inputFields) {
                    // Field ids encode position as row × 10 + column. For example, id 23 gives i =
                    // 23 / 10 = 2 and j = 23 % 10 = 3, so its value is stored under Cell(2, 3).
                    // This decoding works because both sizes stay within single digits.
                    Integer coord = inputField.getId();
                    //1 indexing
                    Integer i = (coord / 10);
                    Integer j = coord % 10;
                    String text = inputField.getText().toString();
                    BigDecimal val1 = new BigDecimal(text);
                    Cell point1 = new Cell(i, j);
                    A.entries.put(point1, val1);
                }
                Matrix B = null; // result of the selected operation
                BigDecimal answer=BigDecimal.ZERO;
                // Operations are matched by plain string equality, and each name can satisfy at
                // most one branch. For Determinant, B stays null and the scalar result goes to
                // answer instead.
                try {
                    if (operation.equals("Transpose")) {
                        B = MatrixOperations.transpose(A);

                    }
                    // For adjugate, cofactors and minors the result matrix is always computed, but
                    // solution steps are drawn only from 2 rows up. A 1x1 input gets result cells
                    // and no WebView page.
                    if (operation.equals("Adjugate/Adjoint")) {
                        Integer rows2 = A.rows;
                        B = MatrixOperations.adjugate(A);
                        if (rows2.intValue() >= 2) {
                            showAdjugate(A);
                        }
                    }
                    if (operation.equals("Matrix of Cofactors")) {
                        Integer rows2 = A.rows;
                        B = MatrixOperations.cofactors(A);
                        if (rows2.intValue() >= 2) {
                            showCofactors(A);
                        }
                    }
                    if (operation.equals("Matrix of Minors")) {
                        Integer rows2 = A.rows;
                        B = MatrixOperations.minors(A);
                        if (rows2.intValue() >= 2) {
                            showMinors(A);
                        }
                    }
                    // showInverse receives both the input and the computed inverse, because its
                    // page ends with the inverse itself under a Result heading.
                    if (operation.equals("Inverse")) {
                        B = MatrixOperations.inverse(A);
                        if (A.rows.intValue() >= 2) {
                            showInverse(MatrixFragment.this, A, B);
                        }
                    }
                    // Negative is scalar multiplication by -1. It reuses showNegation, the page
                    // builder Multiply also uses with its own constant, and the constant string is
                    // what appears before the × sign.
                    if (operation.equals("Negative")) {
                        B = MatrixOperations.multiplyByScalar(A, new BigDecimal(-1));
                        String replaceText = MatrixOperations.scalarSteps(A, new BigDecimal(-1));
                        showNegation(MatrixFragment.this, A, replaceText, B.serialize(), new BigDecimal(-1).toPlainString());
                    }
                    // A non-square size is rejected with an IllegalArgumentException; the first
                    // catch below shows its message in the error panel.
                    if (operation.equals("Square(A²)")) {
                        if (A.rows != A.cols) {
                            throw new IllegalArgumentException("The input is not a square matrix");
                        }
                        B = MatrixOperations.multiply(A, A);
                        String replaceText = MatrixOperations.multiplySteps(A, A);
                        showProduct(MatrixFragment.this, A, A, "×", replaceText, B.serialize());
                    }
                    // The constant is parsed only here. A bad or empty constant marks the field
                    // and returns from inside the try, so all output stays hidden.
                    if (operation.equals("Multiply")) {
                        BigDecimal constant;
                        try {
                            constant = new BigDecimal(constantField.getText().toString());
                        } catch (Exception e) {
                            constantField.setError("Please enter valid value");
                            return;
                        }
                        B = MatrixOperations.multiplyByScalar(A, constant);
                        String replaceText = MatrixOperations.scalarSteps(A, constant);
                        showNegation(MatrixFragment.this, A, replaceText, B.serialize(), constant.toPlainString());
                    }
                    // Determinant steps are drawn only for more than one row; a 1x1 input shows
                    // only the result field.
                    if (operation.equals("Determinant")) {
                        answer = MatrixOperations.determinant(A);
                        if (A.rows.intValue() > 1) {
                            showDeterminant(MatrixFragment.this, A, answer);

                        }
                    }
                    // A matrix result is laid out cell by cell. The determinant goes into a single
                    // disabled field in the first result row, written with toPlainString so that
                    // no exponent notation appears.
                    if (!operation.equals("Determinant")) {
                        showResultCells(MatrixFragment.this,B);
                    }else{
                        resultLayout1.setVisibility(View.VISIBLE);
                        EditText field=createResultField(answer.toPlainString());
                        resultLayout1.addView(field);
                    }
                    // The label is set last, so outputLayout becomes visible only after every
                    // earlier step has succeeded.
                    setOperationLabel(MatrixFragment.this,operation,constantField.getText().toString());
                }
                catch (IllegalArgumentException exception){
                    errorText.setText(exception.getMessage());
                    errorLayout.setVisibility(View.VISIBLE);
                }
                catch (Exception e){
                    errorText.setText(" Some issue occurred");
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Reset wipes the grid and the results, empties the constant, and then calls
        // refreshLayouts to build a blank grid for the current spinner sizes. Setting the constant
        // to empty also fires its watcher, so clearOutput runs once more.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultLayout1.setVisibility(View.GONE);
                resultLayout2.setVisibility(View.GONE);
                resultLayout3.setVisibility(View.GONE);
                outputLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                resultLayout1.removeAllViews();
                resultLayout2.removeAllViews();
                resultLayout3.removeAllViews();
                inputLayout1.removeAllViews();
                inputLayout2.removeAllViews();
                inputLayout3.removeAllViews();
                inputLayout1.setVisibility(View.GONE);
                inputLayout2.setVisibility(View.GONE);
                inputLayout3.setVisibility(View.GONE);
                constantField.setText("");
                resultFields.clear();
                inputFields.clear();
                refreshLayouts(MatrixFragment.this);
                webView.setVisibility(View.GONE);
                webView.loadDataWithBaseURL("file:///android_asset/",
                        "", "text/html", "utf-8", null);

            }
        });
        return rootView;
    }

    /**
     * Writes the adjugate working for m into the WebView: a heading, the given matrix, then the
     * steps. For 3 rows the steps come from MatrixOperations.solutionSteps with "adjoint". For 2
     * rows they are the swap-and-negate rule filled with the entries; once a22 is filled with d,
     * [[1,2],[3,4]] reads Adj [1,2;3,4] = [4,-2;-3,1]. For any other size s2 stays empty, so only
     * the heading and the matrix appear.
     */
    public final void showAdjugate(Matrix m){
        StringBuffer s = new StringBuffer();
        String s1 = m.serialize();
        s.append("$$\\cl'redclass'{Solution\\; Steps}$$");
        s.append("$$\\cl'blueclass'{Given  [\\table m_]}$$".replace("m_", s1));
        StringBuffer s2 = new StringBuffer();
        int n=m.rows.intValue();
        if(n==2){
            s2.append("<p style=\"color: red;\">For a 2x2 matrix, the Adjugate/Adjoint  is:</p>");
            s2.append("$$\\cl'blueclass'{Adj [\\table a,b;c,d]= [\\table d,-b;-c,a]}$$");
            // Entries use 1-based indexes, matching the Cells written from the field ids. b is
            // m.get(1,2) and c is m.get(2,1), so threeval fills a12 and twoval fills a21. The
            // local names do not follow the placeholder numbers.
            BigDecimal a=m.get(1,1);
            BigDecimal d=m.get(2,2);
            BigDecimal c=m.get(2,1);
            BigDecimal b=m.get(1,2);
            String oneval=a.toPlainString();
            String twoval=c.toPlainString();
            String threeval=b.toPlainString();
            String template="$$\\cl'blueclass'{Adj [\\table a11,a12;a21,a22]= [\\table a22,-a12;-a21,a11]}$$";
            // Only a11, a12 and a21 are replaced as plain text. The a22 placeholder is left for
            // AppUtils.replaceDecimalPlain, which is passed "--" and "" as well as the value d.
            template=template.replace("a11",oneval).replace("a12",threeval).replace("a21",twoval);
            s2.append(AppUtils.replaceDecimalPlain(d,template,"a22","--",""));
        }
        // Only the 2x2 and 3x3 cases add steps. The buffer is then combined with HTML_BEGINS and
        // HTML_ENDS by AppUtils.joinBuffers into the page that gets loaded.
        s.append(n==3 ? MatrixOperations.solutionSteps(m,"adjoint") : s2.toString());
        String str = AppUtils.joinBuffers(s, new StringBuilder().append(HTML_BEGINS), HTML_ENDS);
        webView.setVisibility(View.VISIBLE);
        webView.loadDataWithBaseURL("file:///android_asset/",
                str, "text/html", "utf-8", null);
    }

    /**
     * Same page shape as showAdjugate, but the 2x2 rule keeps d and a on the diagonal and puts the
     * other two entries negated and crossed over. For example, [[1,2],[3,4]] gives Cof =
     * [4,-3;-2,1]. A 3x3 input uses solutionSteps with "cofactor".
     */
    public final void showCofactors(Matrix m){
        StringBuffer s = new StringBuffer();
        String s1 = m.serialize();
        s.append("$$\\cl'redclass'{Solution\\; Steps}$$");
        s.append("$$\\cl'blueclass'{Given  [\\table m_]}$$".replace("m_", s1));
        StringBuffer s2 = new StringBuffer();
        int n=m.rows.intValue();
        if(n==2){
            s2.append("<p style=\"color: red;\">For a 2x2 matrix, the Matrix of Cofactors  is:</p>");
            s2.append("$$\\cl'blueclass'{Cof [\\table a,b;c,d]= [\\table d,-c;-b,a]}$$");
            BigDecimal a=m.get(1,1);
            BigDecimal d=m.get(2,2);
            BigDecimal c=m.get(2,1);
            BigDecimal b=m.get(1,2);
            String oneval=a.toPlainString();
            String twoval=c.toPlainString();
            String threeval=b.toPlainString();
            String template="$$\\cl'blueclass'{Cof [\\table a11,a12;a21,a22]= [\\table a22,-a21;-a12,a11]}$$";
            template=template.replace("a11",oneval).replace("a12",threeval).replace("a21",twoval);
            String freshtemplate=AppUtils.replaceDecimalPlain(d,template,"a22","--","");
            s2.append(freshtemplate);
        }
        s.append(n==3 ? MatrixOperations.solutionSteps(m,"cofactor") : s2.toString());
        String str = AppUtils.joinBuffers(s, new StringBuilder().append(HTML_BEGINS), HTML_ENDS);
        webView.setVisibility(View.VISIBLE);
        webView.loadDataWithBaseURL("file:///android_asset/",
                str, "text/html", "utf-8", null);
    }

    /**
     * Same as showCofactors but without signs: the 2x2 template yields [a22,a21;a12,a11], so
     * [[1,2],[3,4]] shows [4,3;2,1]. A 3x3 input uses solutionSteps with "minor".
     */
    public final void showMinors(Matrix m){
        StringBuffer s = new StringBuffer();
        String s1 = m.serialize();
        s.append("$$\\cl'redclass'{Solution\\; Steps}$$");
        s.append("$$\\cl'blueclass'{Given  [\\table m_]}$$".replace("m_", s1));
        StringBuffer s2 = new StringBuffer();
        int n=m.rows.intValue();
        if(n==2){
            s2.append("<p style=\"color: red;\">For a 2x2 matrix, the Matrix of Minors  is:</p>");
            s2.append("$$\\cl'blueclass'{Minor\\; of [\\table a,b;c,d]= [\\table d,c;b,a]}$$");
            BigDecimal a=m.get(1,1);
            BigDecimal d=m.get(2,2);
            BigDecimal c=m.get(2,1);
            BigDecimal b=m.get(1,2);
            String oneval=a.toPlainString();
            String twoval=c.toPlainString();
            String threeval=b.toPlainString();
            String template="$$\\cl'blueclass'{Minor\\; of [\\table a11,a12;a21,a22]= [\\table a22,a21;a12,a11]}$$";
            template=template.replace("a11",oneval).replace("a12",threeval).replace("a21",twoval);
            // Here a22 goes through AppUtils.appendDecimalReplacedPlain, which writes into s2 directly
            // instead of returning a string.
            AppUtils.appendDecimalReplacedPlain(d,template,"a22",s2);
        }
        s.append(n==3 ? MatrixOperations.solutionSteps(m,"minor") : s2.toString());
        String str = AppUtils.joinBuffers(s, new StringBuilder().append(HTML_BEGINS), HTML_ENDS);
        webView.setVisibility(View.VISIBLE);
        webView.loadDataWithBaseURL("file:///android_asset/",
                str, "text/html", "utf-8", null);
    }
    /**
     * Builds one grid entry field with the given hint and position id, registers it in
     * inputFields, and hooks it to clearOutput so any edit hides the last result. The id must
     * follow the row × 10 + column scheme that calculate decodes. The hint is built from the
     * a<sub>hint</sub> markup, padded with one space on each side on small screens and two
     * otherwise.
     */
    public final EditText createInputField(String hint, Integer id) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        EditText editText = new EditText(rootView.getContext());
        editText.setFilters(inputFilters);
        int smallScreen=isSmallScreen();
        if(smallScreen==0) {
            lp.setMargins(10, 0, 0, 0);
            editText.setHint(" " +Html.fromHtml("a<sub>hint</sub>".replace("hint",hint)) +" ");
        }else{
            lp.setMargins(20, 0, 0, 0);
            editText.setHint("  " +Html.fromHtml("a<sub>hint</sub>".replace("hint",hint)) +"  ");
        }
        editText.setBackgroundResource(R.drawable.border_grey);
        if(smallScreen==0) {
            editText.setPadding(10,10,10,10);
        }else{
            editText.setPadding(20,15,15,10);
        }
        editText.setLayoutParams(lp);
        editText.setId(id);
        // The signed decimal input type lets the keyboard offer a minus sign and a decimal point,
        // the characters new BigDecimal accepts during calculate.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER |InputType.TYPE_NUMBER_FLAG_DECIMAL| InputType.TYPE_NUMBER_FLAG_SIGNED);

        inputFields.add(editText);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearOutput(MatrixFragment.this);
            }

            @Override
            @SuppressWarnings("UnusedParameters")
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        return editText;
    }

    /**
     * Makes a disabled cell with black text showing val, padded with one space on each side on
     * small screens and two otherwise, and appends it to resultFields. The caller must add the
     * cell to a layout itself. Because of the padding, a value read back from a result cell needs
     * trimming before it can be parsed.
     */
    public final EditText createResultField(String val) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        EditText editText = new EditText(rootView.getContext());
        int smallScreen=isSmallScreen();
        if(smallScreen==0) {
            lp.setMargins(10, 0, 0, 0);
            editText.setText(" "+val+" ");
        }else{
            editText.setText("  "+val+"  ");
            lp.setMargins(20, 0, 0, 0);
        }

        editText.setBackgroundResource(R.drawable.border_grey);
        editText.setLayoutParams(lp);
        editText.setEnabled(false);
        if(smallScreen==0) {
            editText.setPadding(10,10,10,10);
        }else{
            editText.setPadding(20,15,15,10);
        }
        editText.setTextColor(getResources().getColor(android.R.color.black));
        resultFields.add(editText);
        return editText;
    }

    /**
     * Returns 0 when the deviceType view's text is exactly "small", and 1 otherwise. So 0 selects
     * the compact 10-pixel margins and padding, and callers test for 0.
     */
    public final int isSmallScreen(){
        if(deviceTypeText.getText().toString().equals("small")){
            return 0;
        }
        return 1;
    }

    /**
     * Rebuilds the entry grid for the selected sizes. It first clears the old fields, results,
     * error panel and WebView, then adds each row's fields through AppUtils.addInputField with
     * matching ids and hints such as 11, 12 and 13. Each row block that runs resets the visibility
     * of all three row layouts, so the last block to run decides which rows show.
     */
    public static void refreshLayouts(MatrixFragment o){
        String rows = o.rowSpinner.getSelectedItem().toString();
        String columns = o.columnSpinner.getSelectedItem().toString();
        BigDecimal row = new BigDecimal(rows);
        BigDecimal column = new BigDecimal(columns);
        o.inputSection.setVisibility(View.VISIBLE);
        o.inputLayout1.removeAllViews();
        o.inputLayout2.removeAllViews();
        o.inputLayout3.removeAllViews();
        o.inputFields.clear();
        o.resultLayout1.setVisibility(View.GONE);
        o.resultLayout2.setVisibility(View.GONE);
        o.resultLayout3.setVisibility(View.GONE);
        o.outputLayout.setVisibility(View.GONE);
        o.errorLayout.setVisibility(View.GONE);
        o.resultLayout1.removeAllViews();
        o.resultLayout2.removeAllViews();
        o.resultLayout3.removeAllViews();
        o.webView.setVisibility(View.GONE);
        o.webView.loadDataWithBaseURL("file:///android_asset/",
                "", "text/html", "utf-8", null);
        if (row.compareTo(BigDecimal.ONE) >= 0) {
            o.inputLayout1.setVisibility(View.VISIBLE);
            o.inputLayout2.setVisibility(View.GONE);
            o.inputLayout3.setVisibility(View.GONE);

            // The column count picks one of three cases, which add one, two or three fields to
            // this row's layout, each id being the row digit followed by the column digit.
            if (column.compareTo(BigDecimal.ONE) == 0) {
                AppUtils.addInputField(11, o, "11", o.inputLayout1);
            }
            if (AppUtils.compareToInt(2, column) == 0) {
                AppUtils.addInputField(11, o, "11", o.inputLayout1);
                AppUtils.addInputField(12, o, "12", o.inputLayout1);
            }
            if (AppUtils.compareToInt(3, column) == 0) {
                AppUtils.addInputField(11, o, "11", o.inputLayout1);
                AppUtils.addInputField(12, o, "12", o.inputLayout1);
                AppUtils.addInputField(13, o, "13", o.inputLayout1);
            }
        }

        if (AppUtils.compareToInt(2, row) >= 0) {
            o.inputLayout1.setVisibility(View.VISIBLE);
            o.inputLayout2.setVisibility(View.VISIBLE);
            o.inputLayout3.setVisibility(View.GONE);
            if (column.compareTo(BigDecimal.ONE) == 0) {
                AppUtils.addInputField(21, o, "21", o.inputLayout2);
            }
            if (AppUtils.compareToInt(2, column) == 0) {
                AppUtils.addInputField(21, o, "21", o.inputLayout2);
                AppUtils.addInputField(22, o, "22", o.inputLayout2);
            }
            if (AppUtils.compareToInt(3, column) == 0) {
                AppUtils.addInputField(21, o, "21", o.inputLayout2);
                AppUtils.addInputField(22, o, "22", o.inputLayout2);
                AppUtils.addInputField(23, o, "23", o.inputLayout2);
            }
        }
        if (AppUtils.compareToInt(3, row) >= 0) {
            o.inputLayout1.setVisibility(View.VISIBLE);
            o.inputLayout2.setVisibility(View.VISIBLE);
            o.inputLayout3.setVisibility(View.VISIBLE);
            if (column.compareTo(BigDecimal.ONE) == 0) {
                AppUtils.addInputField(31, o, "31", o.inputLayout3);
            }
            if (AppUtils.compareToInt(2, column) == 0) {
                AppUtils.addInputField(31, o, "31", o.inputLayout3);
                AppUtils.addInputField(32, o, "32", o.inputLayout3);
            }
            if (AppUtils.compareToInt(3, column) == 0) {
                AppUtils.addInputField(31, o, "31", o.inputLayout3);
                AppUtils.addInputField(32, o, "32", o.inputLayout3);
                AppUtils.addInputField(33, o, "33", o.inputLayout3);
            }
        }
    }

    /**
     * Hides and empties the result rows and the output and error panels, and blanks the WebView.
     * It leaves the input grid and inputFields untouched, which is why the entry and constant
     * fields can call it on every text change.
     */
    public static void clearOutput(MatrixFragment o) {
        o.resultLayout1.setVisibility(View.GONE);
        o.resultLayout2.setVisibility(View.GONE);
        o.resultLayout3.setVisibility(View.GONE);
        o.outputLayout.setVisibility(View.GONE);
        o.errorLayout.setVisibility(View.GONE);
        o.resultLayout1.removeAllViews();
        o.resultLayout2.removeAllViews();
        o.resultLayout3.removeAllViews();
        o.webView.setVisibility(View.GONE);
        o.webView.loadDataWithBaseURL("file:///android_asset/",
                "", "text/html", "utf-8", null);
    }

    /**
     * Builds the inverse working page. For 1 row it shows [a]^{-1} = [1/a]. For 2 rows it shows
     * the general formula, then the entries substituted, e.g. 1/{(1 × 4) - (2 × 3)} for
     * [[1,2],[3,4]], then the value from MatrixOperations.determinant in place of d_. For 3 rows
     * it uses solutionSteps with "inverse". Every case ends with a Result line that holds
     * Inverse.serialize().
     */
    public static void showInverse(MatrixFragment o,Matrix M, Matrix Inverse){
        StringBuffer s = new StringBuffer();
        String s1 = M.serialize();
        s.append("$$\\cl'redclass'{Solution\\; Steps}$$");
        s.append("$$\\cl'blueclass'{Given  [\\table m_]}$$".replace("m_",s1));
        StringBuffer s2=new StringBuffer();
        int n=M.rows.intValue();
        if(n==1) {
            s2.append("$$\\cl'blueclass'{[\\table a11]^{-1}= [\\table 1/{a11}]}$$".replace("a11", M.get(1, 1).toPlainString()));
        }
        if(n==2){
            s2.append("<p style=\"color: red;\">For a 2x2 matrix, the inverse is:</p>");
            s2.append("$$\\cl'blueclass'{[\\table a,b;c,d]^{-1}= 1/{ad-bc}[\\table d,-b;-c,a]}$$");
            // As in showAdjugate, fou holds b = M.get(1,2) and fills a12, and thr holds c =
            // M.get(2,1) and fills a21.
            BigDecimal a=M.get(1, 1);
            BigDecimal d=M.get(2, 2);
            BigDecimal c=M.get(2, 1);
            BigDecimal b=M.get(1, 2);
            String ovl=a.toPlainString();
            String thr=c.toPlainString();
            String fou=b.toPlainString();
            // This nested call appends two formula lines to s2. The first has the entries
            // substituted into (a11 × a22) - (a12 × a21). The second replaces d_ with the computed
            // determinant. In both lines a22 is filled through replaceDecimalPlain.
            AppUtils.appendDecimalReplacedPlain(MatrixOperations.determinant(M),
                    AppUtils.replaceDecimalPlain(d,AppUtils.appendReplacePlain(s2,AppUtils.replaceDecimalPlain(d,
                    "$$\\cl'blueclass'{[\\table a11,a12;a21,a22]^{-1}= 1/{(a11 \u00d7 a22) - (a12 \u00d7 a21)}[\\table a22,-a12;-a21,a11]}$$".replace("a11",ovl).replace("a12",fou).replace("a21",thr),"a22","--",""),a,
                            "$$\\cl'blueclass'{[\\table a11,a12;a21,a22]^{-1}= 1/{d_}[\\table a22,-a12;-a21,a11]}$$","a11").replace("a12",fou).replace("a21",thr),"a22","--",""),"d_",s2);

        }
        // For 3 rows the text in s2 is not used; for any other size s2 is used, and it is empty
        // unless n is 1 or 2.
        s.append(n==3 ? MatrixOperations.solutionSteps(M, "inverse") : s2.toString());
        s.append("$$\\cl'blueclass'{Result  }$$");
        String resultTemaplate="$$\\cl'blueclass'{= [\\table result_]}$$";
        String val=Inverse.serialize();
        resultTemaplate=resultTemaplate.replace("result_",val);
        String str = AppUtils.joinBuffers(s.append(resultTemaplate), new StringBuilder().append(HTML_BEGINS), HTML_ENDS);
        o.webView.setVisibility(View.VISIBLE);
        o.webView.loadDataWithBaseURL("file:///android_asset/",
                str, "text/html", "utf-8", null);
    }

    /**
     * Draws scalar multiplication: a heading, the line constant × [A], a step line made by putting
     * template (the scalarSteps text) into the step_ placeholder, then a Result line with the
     * serialized product. Negative passes "-1" and Multiply passes the typed constant, both as
     * plain text.
     */
    public static void showNegation(MatrixFragment o,Matrix A, String template, String result,String constant){
        StringBuffer s = new StringBuffer();
        String s1 = A.serialize();
        s.append("$$\\cl'redclass'{Solution\\; Steps}$$");
        AppUtils.appendReplaceFromBuffer(s,"$$\\cl'blueclass'{constant_ × [\\table m_]}$$".replace("m_",s1).replace("constant_",constant),
                "$$\\cl'blueclass'{= [\\table step_]}$$","step_",template);
        String resultTemaplate="$$\\cl'blueclass'{= [\\table result_]}$$";
        String val=result;
        resultTemaplate=resultTemaplate.replace("result_",val);
        // Unlike showInverse and showDeterminant, this page is assembled by plain string
        // concatenation rather than AppUtils.joinBuffers.
        String str = HTML_BEGINS + (s.append("$$\\cl'blueclass'{Result  }$$").append(resultTemaplate)).toString() + HTML_ENDS;
        o.webView.setVisibility(View.VISIBLE);
        o.webView.loadDataWithBaseURL("file:///android_asset/",
                str, "text/html", "utf-8", null);
    }

    /**
     * Same page shape as showNegation, but for two matrices joined by op. Square passes A twice
     * with "×", and template is the multiplySteps text placed into the step line.
     */
    public static void showProduct(MatrixFragment o,Matrix P1, Matrix P2, String op, String template,String result){
        StringBuffer s = new StringBuffer();
        String s1 = P1.serialize();
        String s2 = P2.serialize();
        s.append("$$\\cl'redclass'{Solution\\; Steps}$$");
        String  temp="$$\\cl'blueclass'{[\\table m1_] op_ [\\table m2_] }$$".replace("m1_",s1).replace("m2_",s2).replace("op_",op);
        AppUtils.appendReplaceFromBuffer(s,temp,"$$\\cl'blueclass'{= [\\table step_]}$$","step_",template);
        String resultTemaplate="$$\\cl'blueclass'{= [\\table result_]}$$";
        String val=result;
        resultTemaplate=resultTemaplate.replace("result_",val);
        String str = HTML_BEGINS + (s.append("$$\\cl'blueclass'{Result  }$$"))
                .append(resultTemaplate)
                .toString() + HTML_ENDS;
        o.webView.setVisibility(View.VISIBLE);
        o.webView.loadDataWithBaseURL("file:///android_asset/",
                str, "text/html", "utf-8", null);
    }


    /**
     * Page for the determinant: heading, given matrix, the determinantSteps text, then "= answer"
     * in plain notation. The answer is passed in rather than recomputed, so the page shows the
     * same value as the result field.
     */
    public static void showDeterminant(MatrixFragment o,Matrix M, BigDecimal answer) {
        StringBuffer s = new StringBuffer();
        String s1 = M.serialize();
        s.append("$$\\cl'redclass'{Solution\\; Steps}$$");
        s.append("$$\\cl'blueclass'{Given  [\\table m_]}$$".replace("m_", s1)).append(MatrixOperations.determinantSteps(M)).append("$$\\cl'blueclass'{ = d_}$$".replace("d_", answer.toPlainString()));
        String str = AppUtils.joinBuffers(s, new StringBuilder().append(HTML_BEGINS), HTML_ENDS);
        o.webView.setVisibility(View.VISIBLE);
        o.webView.loadDataWithBaseURL("file:///android_asset/",
                str, "text/html", "utf-8", null);
    }

    /**
     * Lays out B cell by cell with one result row layout per matrix row, so at most 3 rows and 3
     * columns appear; a size outside 1 to 3 adds no cells. In each addMappedRowView call the first
     * argument walks columns 1 to cols and the third names the row. A B with 2 rows runs the first
     * two blocks, which shows layouts 1 and 2 and leaves layout 3 hidden.
     */
    public static void showResultCells(MatrixFragment o,Matrix B){
        Integer row = B.rows;
        Integer column = B.cols;
        if (row.intValue() >= 1) {
            o.resultLayout1.setVisibility(View.VISIBLE);
            o.resultLayout2.setVisibility(View.GONE);
            o.resultLayout3.setVisibility(View.GONE);
            if (column.intValue() == 1) {
                AppUtils.addMappedRowView(1, B, 1, o, o.resultLayout1);
            }
            if (column.intValue() == 2) {
                AppUtils.addMappedRowView(1, B, 1, o, o.resultLayout1);
                AppUtils.addMappedRowView(2, B, 1, o, o.resultLayout1);
            }
            if (column.intValue() == 3) {
                AppUtils.addMappedRowView(1, B, 1, o, o.resultLayout1);
                AppUtils.addMappedRowView(2, B, 1, o, o.resultLayout1);
                AppUtils.addMappedRowView(3, B, 1, o, o.resultLayout1);
            }
        }
        if (row.intValue() >= 2) {
            o.resultLayout1.setVisibility(View.VISIBLE);
            o.resultLayout2.setVisibility(View.VISIBLE);
            o.resultLayout3.setVisibility(View.GONE);
            if (column.intValue() == 1) {
                AppUtils.addMappedRowView(1, B, 2, o, o.resultLayout2);
            }
            if (column.intValue() == 2) {
                AppUtils.addMappedRowView(1, B, 2, o, o.resultLayout2);
                AppUtils.addMappedRowView(2, B, 2, o, o.resultLayout2);
            }
            if (column.intValue() == 3) {
                AppUtils.addMappedRowView(1, B, 2, o, o.resultLayout2);
                AppUtils.addMappedRowView(2, B, 2, o, o.resultLayout2);
                AppUtils.addMappedRowView(3, B, 2, o, o.resultLayout2);
            }
        }
        if (row.intValue() >= 3) {
            o.resultLayout1.setVisibility(View.VISIBLE);
            o.resultLayout2.setVisibility(View.VISIBLE);
            o.resultLayout3.setVisibility(View.VISIBLE);
            if (column.intValue() == 1) {
                AppUtils.addMappedRowView(1, B, 3, o, o.resultLayout3);
            }
            if (column.intValue() == 2) {
                AppUtils.addMappedRowView(1, B, 3, o, o.resultLayout3);
                AppUtils.addMappedRowView(2, B, 3, o, o.resultLayout3);
            }
            if (column.intValue() == 3) {
                AppUtils.addMappedRowView(1, B, 3, o, o.resultLayout3);
                AppUtils.addMappedRowView(2, B, 3, o, o.resultLayout3);
                AppUtils.addMappedRowView(3, B, 3, o, o.resultLayout3);
            }
        }
    }

    /**
     * Shows outputLayout and sets the caption for the operation. Transpose and Inverse go through
     * Html.fromHtml so their T and -1 render as superscripts. Multiply shows the constant text as
     * typed, for example A × 2.5. An unmatched name leaves the previous caption in place. The
     * method returns operation unchanged, and the calculate handler ignores that value.
     */
    public static String setOperationLabel(MatrixFragment o,String operation,String constant){
        o.outputLayout.setVisibility(View.VISIBLE);
        if (operation.equals("Transpose")) {
            o.operationLabel.setText(Html.fromHtml("Transpose( A<sup>T</sup> )"));
        }
        if (operation.equals("Inverse")) {
            o.operationLabel.setText(Html.fromHtml("Inverse( A<sup>-1</sup> )"));
        }
        if (operation.equals("Negative")) {
            o.operationLabel.setText("Negative(-A)");
        }
        if (operation.equals("Square(A²)")) {
            o.operationLabel.setText("Square(A²)");
        }
        if (operation.equals("Multiply")) {
            o.operationLabel.setText("A"+" × "+ constant);
        }
        if (operation.equals("Determinant")) {
            o.operationLabel.setText("Determinant |A|");
        }
        if (operation.equals("Adjugate/Adjoint")) {
            o.operationLabel.setText("Adj(A)");
        }
        if (operation.equals("Matrix of Cofactors")) {
            o.operationLabel.setText("Cof(A)");
        }
        if (operation.equals("Matrix of Minors")) {
            o.operationLabel.setText("Matrix of Minors");
        }
        return operation;
    }

}
