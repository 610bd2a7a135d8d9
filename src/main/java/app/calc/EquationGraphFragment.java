/*
 * Plots y against X for an expression typed on a custom keyboard, drawn as a GraphView line
 * series. onCreateView inflates the layout, links the keyboard to the EditText through one
 * InputConnection, and attaches three listeners. The draw button rewrites the text, samples X over
 * a range, evaluates each sample with ExpressionEvaluator and plots the points. A TextWatcher
 * rewrites the text as it is typed, inserting × between adjacent terms and switching the angle
 * unit on a trailing r or d, and a click moves the cursor to the end. The listeners share the
 * "MyPrefs" SharedPreferences: "angleUnit" picks degrees or radians and the sample range, and
 * "showErrorMessage", set by a failed draw, makes the next text change skip its rewrites once.
 */
package app.calc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.AppUtils;

import com.app.basicmaths.CalculatorGraphKeyboard;
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

/**
 * All state lives in the views captured by the listeners and in the shared preferences;
 * substituteValue and stripTrailingParens are the string helpers the draw path calls.
 */
public class EquationGraphFragment extends Fragment {

    /**
     * Opened in onCreateView. It holds "angleUnit", which is read on every draw and written by the
     * r/d suffixes, and "showErrorMessage".
     */
    public SharedPreferences prefs;
    /**
     * One editor is reused by every listener, and each put is followed by commit(), so the value
     * is written before the next read.
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * Holds the last value of "showErrorMessage" read in onTextChanged; only that method assigns
     * it.
     */
    public Boolean showError;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_equationgraph, container, false);
        // The cast assumes the fragment's activity is a MainActivity. Any other type throws
        // ClassCastException here.
        MainActivity mainActivity = (MainActivity) requireActivity();
        // MODE_PRIVATE keeps the file to this app; angleUnit falls back to "Degree" when it has
        // never been written.
        prefs = mainActivity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        AppUtils utils;
        /****** Setting Equation Graph title *******/
        GraphView graph;
        utils = null;
        // The returned view is cast to GraphView, so R.id.graph in fragment_equationgraph must be
        // a GraphView; the title string is passed alongside it.
        graph = (GraphView) utils.navigateAndFind(mainActivity, "Equation Graph", view, R.id.graph);

        ///// Find views required for this fragment
        TextView errorView = (TextView) view.findViewById(R.id.inputError);
        // The error line starts hidden, and GONE also frees its space so the graph lays out
        // without a gap.
        errorView.setVisibility(View.GONE);
        Button drawButton = (Button) view.findViewById(R.id.button_drawGraph);
        // The keyboard and the input field are final because the anonymous listeners below capture
        // them.
        final CalculatorGraphKeyboard keyboard = (CalculatorGraphKeyboard) view.findViewById(R.id.keyboard);
        final EditText input = (EditText) view.findViewById(R.id.inputValue);

        // plain text input type for the custom keyboard
        input.setRawInputType(InputType.TYPE_CLASS_TEXT);

        // disable text selection on the input
        input.setTextIsSelectable(false);

        // One InputConnection is built from the EditText and handed to the custom keyboard, which
        // types into the field through it. The touch listener hands the same object over again on
        // every touch.
        InputConnection connection = input.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(connection);
        // Switches the input type to TYPE_NULL only while the default touch handling runs. The
        // EditText still places the cursor, but the system soft keyboard is not raised. The saved
        // type is restored right after, which keeps TYPE_CLASS_TEXT for the custom keyboard.
        input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Update the Input Connection with the EditText connection
                keyboard.setInputConnection(connection);
                // save the current input type

                int inputType = input.getInputType();

                // Disable standard keyboard

                input.setInputType(InputType.TYPE_NULL);
                // Call the standard touch event.

                input.onTouchEvent(event);

                // restore input type
                input.setInputType(inputType);

                // Returning true marks the touch as consumed, since onTouchEvent was already
                // called by hand above.
                return true;
            }
        });

        // Draw pipeline: reset the graph, reject empty input, rewrite the text into the spaced
        // form the evaluator reads, pick the sample range, evaluate each sample, then size the
        // viewport and add one series.
        drawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.GONE);
                String result, angle;
                String expression = input.getText().toString();
                // Removes the old series and restores automatic Y bounds, because an earlier draw
                // may have fixed the Y range below. Without this, a new curve would be clipped to
                // the old range.
                graph.removeAllSeries();
                graph.setVisibility(View.INVISIBLE);
                graph.getViewport().setYAxisBoundsManual(false);
                errorView.setVisibility(View.GONE);

                // Whitespace-only text counts as empty, so "   " shows the prompt instead of being
                // sampled.
                if (expression == null || expression.trim().isEmpty()) {
                    errorView.setText("Please Enter Expression");
                    errorView.setVisibility(View.VISIBLE);

                } else {
                    // The unit is read on each click, so a switch made by the r or d suffix in
                    // onTextChanged applies to the next draw.
                    angle = prefs.getString("angleUnit", "Degree");

                    // Inserts an explicit × where the keyboard leaves terms next to each other,
                    // e.g. "3X²" becomes "3 × X²". Order matters where patterns chain: "XeX"
                    // becomes "X × eX" and then "X × e × X".
                    expression = expression.replace("1X", "1 × X");
                    expression = expression.replace("πX", "π × X");
                    expression = expression.replace("Xe", "X × e");
                    expression = expression.replace("eX", "e × X");
                    expression = expression.replace("Xπ", "X × π");
                    expression = expression.replace("2X", "2 × X");
                    expression = expression.replace("3X", "3 × X");
                    expression = expression.replace("4X", "4 × X");
                    expression = expression.replace("5X", "5 × X");
                    expression = expression.replace("6X", "6 × X");
                    expression = expression.replace("7X", "7 × X");
                    expression = expression.replace("8X", "8 × X");
                    expression = expression.replace("9X", "9 × X");
                    expression = expression.replace("0X", "0 × X");
                    // A squared term followed by a digit or X gets a ×, e.g. "X²5" becomes "X² ×
                    // 5"; the cube rules below do the same for ³.
                    expression = expression.replace("²0", "² × 0");
                    expression = expression.replace("²1", "² × 1");
                    expression = expression.replace("²2", "² × 2");
                    expression = expression.replace("²3", "² × 3");
                    expression = expression.replace("²4", "² × 4");
                    expression = expression.replace("²5", "² × 5");
                    expression = expression.replace("²6", "² × 6");
                    expression = expression.replace("²7", "² × 7");
                    expression = expression.replace("²8", "² × 8");
                    expression = expression.replace("²9", "² × 9");
                    expression = expression.replace("²X", "² × X");
                    expression = expression.replace("XX", "X × X");

                    expression = expression.replace("³0", "³ × 0");
                    expression = expression.replace("³1", "³ × 1");
                    expression = expression.replace("³2", "³ × 2");
                    expression = expression.replace("³3", "³ × 3");
                    expression = expression.replace("³4", "³ × 4");
                    expression = expression.replace("³5", "³ × 5");
                    expression = expression.replace("³6", "³ × 6");
                    expression = expression.replace("³7", "³ × 7");
                    expression = expression.replace("³8", "³ × 8");
                    expression = expression.replace("³9", "³ × 9");
                    expression = expression.replace("³X", "³ × X");


                    // Cuts pieces the user started but did not finish, so the evaluator sees a
                    // complete expression. The count passed to substringFromEnd matches each
                    // suffix length: 5 for "log( ", 7 for "cosec( ", 4 for " × -" and 3 for " × ".
                    if (expression.endsWith("log( ")) {
                        expression =   utils.substringFromEnd(expression,-5,0);
                    }
                    if (expression.endsWith("cos( ")) {
                        expression =    utils.substringFromEnd(expression,-5,0);
                    }
                    if (expression.endsWith("sin( ")) {
                        expression =   utils.substringFromEnd(expression,-5,0);
                    }
                    if (expression.endsWith("tan( ")) {
                        expression =    utils.substringFromEnd(expression,-5,0);
                    }
                    if (expression.endsWith("sec( ")) {
                        expression =   utils.substringFromEnd(expression,-5,0);
                    }
                    if (expression.endsWith("cot( ")) {
                        expression =    utils.substringFromEnd(expression,-5,0);
                    }
                    if (expression.endsWith("cosec( ")) {
                        expression =    utils.substringFromEnd(expression,-7,0);
                    }
                    // "ln( " is four characters long and is cut directly with substring.
                    if (expression.endsWith("ln( ")) {
                        expression =    expression.substring(0, expression.length() - 4);
                    }
                    // Drops an operand that was started after an operator but never finished, e.g.
                    // "X × √" becomes "X"; the matching cases for +, - and ÷ follow.
                    if (expression.endsWith(" × -") ||
                            expression.endsWith(" × √") ||
                            expression.endsWith(" × ∛")) {
                        expression =    utils.substringFromEnd(expression,-4,0);
                    }
                    if (expression.endsWith(" + √") ||
                            expression.endsWith(" + ∛")) {
                        expression =    expression.substring(0, expression.length() - 4);
                    }
                    if (expression.endsWith(" - √") ||
                            expression.endsWith(" - ∛")) {
                        expression = expression.substring(0, expression.length() - 4);
                    }
                    if (expression.endsWith(" ÷ √") ||
                            expression.endsWith(" ÷ ∛")) {
                        expression =   expression.substring(0, expression.length() - 4);

                    }
                    if (expression.endsWith(" × -") ||
                            expression.endsWith(" × √") ||
                            expression.endsWith(" × ∛")) {
                        expression =   expression.substring(0, expression.length() - 4);

                    }
                    // Drops a dangling binary operator, including one exposed by the cuts above.
                    // For example, "X + sin( " became "X + " above and becomes "X" here, which is
                    // why this check comes after the function cuts.
                    if (expression.endsWith(" × ") ||
                            expression.endsWith(" ÷ ") ||
                            expression.endsWith(" + ") ||
                            expression.endsWith(" - ") ||
                            expression.endsWith(" ^ ")) {

                        expression =   utils.substringFromEnd(expression,-3,0);
                    }

                    // Removes a root sign that has nothing after it and no spaced operator before
                    // it, such as a bare "√", as a single character.
                    if (expression.endsWith("√") || expression.endsWith("∛")) {
                        expression =   expression.substring(0, expression.length() - 1);

                    }

                    // Removes empty parenthesis openers repeatedly: "X + ( ( " loses " ( " twice
                    // and becomes "X +".
                    if (expression.endsWith(" ( ")) {
                        expression =   stripTrailingParens(expression);
                    }

                    // Constants become decimals only after the trimming, so the suffix tests above
                    // still see π and e. Replacing every "e" also changes the letter inside sec
                    // and cosec ("sec" becomes "s2.7182818285c"), and the next two lines put those
                    // names back.
                    expression = expression.replace("π", "3.1415926535");
                    expression = expression.replace("e", "2.7182818285");
                    expression = expression.replace("cos2.7182818285c", "cosec");
                    expression = expression.replace("s2.7182818285c", "sec");

                    // Points are collected in sampling order, one per sample that evaluates to a
                    // number or to a division by zero.
                    ArrayList<DataPoint> dataList = new ArrayList<DataPoint>();
                    DataPoint graphCoordinates;
                    ArrayList<BigDecimal> xCoordinates = new ArrayList<BigDecimal>();

                    // Default range is X from -10 to 10 in steps of 0.1. BigDecimal adds 0.1
                    // exactly, so the loop lands on 10 itself and gives 201 samples.
                    // stripTrailingZeros turns 2.0 into 2 and 10.0 into 1E+1, which
                    // substituteValue prints as "2" and "10".
                    BigDecimal xValue = (new BigDecimal("-10"));
                    while (xValue.compareTo(BigDecimal.TEN) <= 0 ) {
                        xCoordinates.add(xValue.stripTrailingZeros());
                        xValue = xValue.add(new BigDecimal("0.1"));
                    }
                    boolean largeInput = false;
                    String temp = expression;

                    // The wide range applies only in degree mode and only when a trig opener is
                    // present; in radians, sin( X ) keeps the ±10 range.
                    if (angle.equals("Degree")) {

                        largeInput = temp.contains("cos( ") ||
                                temp.contains("sin( ") ||
                                temp.contains("tan( ") ||
                                temp.contains("cosec( ") ||
                                temp.contains("sec( ") ||
                                temp.contains("cot( ");
                    }
                    if (largeInput) {
                        xCoordinates.clear();

                        // Degree samples start at -720 and step by 10, one sample per ten degrees;
                        // the viewport set later spans -720 to 720.
                        xValue = (new BigDecimal("-720"));
                        while (utils.compareToInt(720, xValue) <= 0) {
                            xCoordinates.add(xValue.stripTrailingZeros());
                            xValue = xValue.add(new BigDecimal("10"));
                        }

                    }
                    try {

                        // Each sample is evaluated from scratch: X is substituted into the
                        // prepared text, and a new ExpressionEvaluator built with the current unit
                        // parses the result.
                        for (BigDecimal x : xCoordinates) {
                            String expressionWithXReplaced = substituteValue(expression,x);

                            try {
                                result = new ExpressionEvaluator(angle).evaluate(expressionWithXReplaced);

                                // The evaluator's failure text stops the whole draw at the first
                                // such sample. The error goes on the input field, no series is
                                // added, and the graph stays hidden from the reset above.
                                if (result.equals("Expression is incomplete or wrong.")) {
                                    input.setError("Expression is incorrect");
                                    return;
                                } else {

                                    // The result string is parsed with new Double. Text that does
                                    // not parse throws NumberFormatException, which lands in the
                                    // catch that drops this point.
                                    graphCoordinates = new DataPoint(x.doubleValue(), new Double(result));
                                    dataList.add(graphCoordinates);

                                }

                            }
                            catch (DivideByZeroException e) {

                                // A point the evaluator rejects (a division by zero, as 1 ÷ X at
                                // X = 0) is kept as NaN, so the line shows a gap instead of joining
                                // across it.
                                graphCoordinates = new DataPoint(x.doubleValue(), new Double(Double.NaN));
                                dataList.add(graphCoordinates);

                            }
                            catch (NumberFormatException | ArrayIndexOutOfBoundsException
                                    | ArithmeticException e) {
                                // the point is skipped
                            }

                        }

                        // The array is copied before the sort below, so the series keeps its
                        // points in X order; the sorted list is used only to size the Y axis.
                        DataPoint[] graphCoordinatesForEquation = new DataPoint[dataList.size()];
                        for (int i = 0; i < dataList.size(); i++) {
                            graphCoordinatesForEquation[i] = dataList.get(i);
                        }
                        // No usable sample at all: the flag makes the next text change skip its
                        // rewrites, and the cursor returns to the end of the field.
                        if (dataList.isEmpty()) {

                            prefsEditor.putBoolean("showErrorMessage", true);
                            prefsEditor.commit();

                            errorView.setText("Could not form Graph for Expression");
                            errorView.setVisibility(View.VISIBLE);
                            input.setSelection(input.getText().length());
                            graph.setVisibility(View.INVISIBLE);
                        } else {
                            // After sorting with ValueComparator, the first and last entries are
                            // read as the lowest and highest Y. If the lowest is above 0, the Y
                            // axis is pinned from 0 to the highest plus 2; for example, values
                            // from 1 to 101 give 0 to 103. Otherwise the automatic bounds restored
                            // at the start remain.
                            Collections.sort(dataList, new ValueComparator());
                            if ((dataList.get(0).getY()) > 0) {
                                graph.getViewport().setMinY(0.0);
                                graph.getViewport().setMaxY(dataList.get(dataList.size() - 1).getY() + 2.0);
                                graph.getViewport().setYAxisBoundsManual(true);
                            }

                            LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>(graphCoordinatesForEquation);
                            series.setTitle("Equation Graph");
                            series.setColor(Color.argb(255, 255, 60, 60));

                            // X bounds match the sampled range, so the view covers the full range
                            // even when samples at either end were skipped.
                            if (largeInput) {
                                graph.getViewport().setMinX(-720.0);
                                graph.getViewport().setMaxX(720.0);
                            } else {
                                graph.getViewport().setMinX(-10.0);
                                graph.getViewport().setMaxX(10.0);
                            }
                            graph.getViewport().setXAxisBoundsManual(true);
                            graph.addSeries(series);
                            graph.setVisibility(View.VISIBLE);
                        }
                    }
                    catch (DivideByZeroException e) {
                        errorView.setText("Expression is Incorrect");
                        errorView.setVisibility(View.VISIBLE);
                        graph.setVisibility(View.INVISIBLE);
                    }
                    catch (Exception e) {
                        prefsEditor.putBoolean("showErrorMessage", true);
                        prefsEditor.commit();

                        errorView.setText("Expression is Incorrect");
                        errorView.setVisibility(View.VISIBLE);
                        utils.moveCursorToEnd(input);
                        graph.setVisibility(View.INVISIBLE);
                    }

                }


            }


        });
        // Rewrites the text as it changes. Each input.setText here fires this watcher again with
        // the new text. The nested call stops because the rewritten text no longer ends with the
        // pattern that matched: "XX" becomes "X × X", which ends in "X".
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                AppUtils utils = null;
                String expressionString = input.getText().toString();
                // Any edit hides the previous plot and error until Draw is pressed again.
                graph.removeAllSeries();
                graph.setVisibility(View.INVISIBLE);
                errorView.setVisibility(View.GONE);
                // Empty text returns before the flag is read, so a pending showErrorMessage stays
                // set until a change that leaves text in the field.
                if (expressionString == null || expressionString.isEmpty()) {
                    return;
                }
                if (expressionString.endsWith("clear")) {
                    graph.setVisibility(View.INVISIBLE);
                }

                // A failed draw sets this flag. The next change consumes it, resets it to false,
                // and skips every rewrite below for that one change.
                showError = prefs.getBoolean("showErrorMessage", false);

                if (showError) {
                    prefsEditor.putBoolean("showErrorMessage", false);
                    prefsEditor.commit();
                    return;
                } else {
                    // A trailing r switches to radians: the unit is stored and sent to the
                    // keyboard, and replace removes each "r" in the text, not only the last.
                    if (expressionString.endsWith("r")) {
                        prefsEditor.putString("angleUnit", "Radian");
                        prefsEditor.commit();

                        keyboard.setAngleValue("Radian");
                        expressionString = expressionString.replace("r", "");
                        input.setText(expressionString);
                        utils.moveCursorToEnd(input);
                    }
                    // A trailing d does the same for degrees.
                    if (expressionString.endsWith("d")) {
                        prefsEditor.putString("angleUnit", "Degree");
                        keyboard.setAngleValue("Degree");
                        prefsEditor.commit();
                        expressionString = expressionString.replace("d", "");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    // From here on, each rule fires only when the text ends with the pattern, so
                    // the × appears as soon as the second term is typed. replace still rewrites
                    // every earlier occurrence as well.
                    if (expressionString.endsWith("XX")) {
                        expressionString = expressionString.replace("XX", "X × X");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    if (expressionString.endsWith("XX²")) {
                        expressionString = expressionString.replace("XX²", "X × X²");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    if (expressionString.endsWith("X²X")) {
                        expressionString = expressionString.replace("X²X", "X² × X");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    if (expressionString.endsWith("X²X²")) {
                        expressionString = expressionString.replace("X²X²", "X² × X²");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    if (expressionString.endsWith("XX³")) {
                        expressionString = expressionString.replace("XX³", "X × X³");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    if (expressionString.endsWith("X³X")) {
                        expressionString = expressionString.replace("X³X", "X³ × X");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    if (expressionString.endsWith("X³X³")) {
                        expressionString = expressionString.replace("X³X³", "X³ × X³");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    if (expressionString.endsWith("X³X²")) {
                        expressionString = expressionString.replace("X³X²", "X³ × X²");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    if (expressionString.endsWith("X²X³")) {
                        expressionString = expressionString.replace("X²X³", "X² × X³");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    // A digit typed after a square gets a ×: "X²7" becomes "X² × 7". The rules
                    // that follow repeat this for the other digits, for X, and for the cube sign.
                    if (expressionString.endsWith("²0")) {
                        expressionString = expressionString.replace("²0", "² × 0");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    if (expressionString.endsWith("²1")) {
                        expressionString = expressionString.replace("²1", "² × 1");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    if (expressionString.endsWith("²2")) {
                        expressionString = expressionString.replace("²2", "² × 2");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    if (expressionString.endsWith("²3")) {
                        expressionString = expressionString.replace("²3", "² × 3");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    if (expressionString.endsWith("²4")) {
                        expressionString = expressionString.replace("²4", "² × 4");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    if (expressionString.endsWith("²5")) {
                        expressionString = expressionString.replace("²5", "² × 5");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    if (expressionString.endsWith("²6")) {
                        expressionString = expressionString.replace("²6", "² × 6");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    if (expressionString.endsWith("²3")) {
                        expressionString = expressionString.replace("²3", "² × 3");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    if (expressionString.endsWith("²4")) {
                        expressionString = expressionString.replace("²4", "² × 4");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    if (expressionString.endsWith("²5")) {
                        expressionString = expressionString.replace("²5", "² × 5");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    if (expressionString.endsWith("²6")) {
                        expressionString = expressionString.replace("²6", "² × 6");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    if (expressionString.endsWith("²7")) {
                        expressionString = expressionString.replace("²7", "² × 7");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    if (expressionString.endsWith("²8")) {
                        expressionString = expressionString.replace("²8", "² × 8");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    if (expressionString.endsWith("²9")) {
                        expressionString = expressionString.replace("²9", "² × 9");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    if (expressionString.endsWith("²X")) {
                        expressionString = expressionString.replace("²X", "² × X");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    if (expressionString.endsWith("³0")) {
                        expressionString = expressionString.replace("³0", "³ × 0");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    if (expressionString.endsWith("³1")) {
                        expressionString = expressionString.replace("³1", "³ × 1");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    if (expressionString.endsWith("³2")) {
                        expressionString = expressionString.replace("³2", "³ × 2");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    if (expressionString.endsWith("³3")) {
                        expressionString = expressionString.replace("³3", "³ × 3");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    if (expressionString.endsWith("³4")) {
                        expressionString = expressionString.replace("³4", "³ × 4");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    if (expressionString.endsWith("³5")) {
                        expressionString = expressionString.replace("³5", "³ × 5");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    if (expressionString.endsWith("³6")) {
                        expressionString = expressionString.replace("³6", "³ × 6");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    if (expressionString.endsWith("³7")) {
                        expressionString = expressionString.replace("³7", "³ × 7");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    if (expressionString.endsWith("³8")) {
                        expressionString = expressionString.replace("³8", "³ × 8");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }
                    if (expressionString.endsWith("³9")) {
                        expressionString = expressionString.replace("³9", "³ × 9");
                        input.setText(expressionString);
                       utils.moveCursorToEnd(input);
                    }

                }
            }
        });


        // A tap puts the cursor at the end, so keys from the custom keyboard append instead of
        // inserting mid-text.
        input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils utils = null;

                utils.moveCursorToEnd(input);
            }
        });


        return view;

    }
    /**
     * Replaces X with the sample value, cube and square first; if plain X were replaced first,
     * "X²" would no longer match and the precomputed power would be lost. For x = -2, "X³ + X² +
     * X" becomes "-8 + 4 + -2". toPlainString keeps a value such as 1E+1 as "10".
     */
    public String substituteValue(String expression,BigDecimal value) {
        String result;
        result = expression.replace("X³",value.multiply(value).multiply(value).stripTrailingZeros().toPlainString());
        result = result.replace("X²",value.multiply(value).stripTrailingZeros().toPlainString());
        result = result.replace("X",value.stripTrailingZeros().toPlainString());
        // A negative sample after a unary minus (at the start, after an operator or "(") would
        // read " - -2", so it becomes " 2"; after a binary minus "5 - -2" becomes "5 + 2".
        result = result.replaceAll("(^\\s*|[(×÷^+\\-] )- -", "$1");
        result = result.replace("- -","+ ");
        return result;
    }

    /**
     * Strips " ( " from the end by recursion until the text no longer ends with it; text without
     * that suffix comes back unchanged.
     */
    public final String stripTrailingParens(String expression) {
        if (expression.endsWith(" ( ")) {
            return stripTrailingParens(expression.substring(0, expression.length() - 3));
        }
        return expression;
    }




}
