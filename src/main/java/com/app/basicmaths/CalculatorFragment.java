/*
 * Runs the main calculator screen: an EditText fed by a custom CalculatorKeyboard instead of the
 * system keyboard, and a TextWatcher that re-evaluates the expression on every change and shows
 * the live result below it. Before evaluating, the watcher strips a trailing operator, function
 * opening, root or bracket so a half-typed expression still shows the value so far, swaps π and e
 * for numbers, and passes the text to ExpressionEvaluator with the stored angle unit. A typed '='
 * writes the result into the input, and 'r' or 'd' switch the stored angle unit. A
 * showErrorMessage flag in SharedPreferences carries a failure across the setText that follows it,
 * so that re-entrant change prints the error message.
 */
package com.app.basicmaths;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.calc.DivideByZeroException;
import app.calc.ExpressionEvaluator;
import app.ui.AppUtils;

public class CalculatorFragment extends Fragment {

    /**
     * Read from preferences on each text change before it is tested, so it is never unboxed while
     * still null.
     */
    public Boolean showErrorMessage;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {
        Activity activity3 = requireActivity();
        MainActivity activity = (MainActivity) activity3;


        View view = inflater.inflate(R.layout.fragment_calculator, container, false);
        // This preferences file holds angleUnit and showErrorMessage, which the watcher reads and
        // writes on every change.
        preferences = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        AdView adView = view.findViewById(R.id.adView);
        AdRequest adRequest = (new AdRequest.Builder()).build();
        adView.loadAd(adRequest);
        final EditText inputValue = view.findViewById(R.id.inputValue);
        TextView outputValue = view.findViewById(R.id.outputValue);
        final CalculatorKeyboard keyboard = (CalculatorKeyboard) view.findViewById(R.id.keyboard);
        inputValue.setRawInputType(InputType.TYPE_CLASS_TEXT);
        inputValue.setTextIsSelectable(false);
        // The connection is built directly from the EditText so the custom keyboard can commit
        // text into it without any system input method.
        final InputConnection inputConnection = inputValue.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(inputConnection);
        inputValue.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Reattached on every touch so the keyboard always writes into this field.
                keyboard.setInputConnection(inputConnection);

                int inputType = inputValue.getInputType();
                // With the input type briefly set to TYPE_NULL, the touch still moves the cursor
                // but does not open the system soft keyboard; the original type is restored right
                // after, and returning true consumes the event.
                inputValue.setInputType(InputType.TYPE_NULL);
                inputValue.onTouchEvent(event);
                inputValue.setInputType(inputType);

                return true;
            }
        });

        inputValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String inputExpression = inputValue.getText().toString();

                if (inputExpression != null && !inputExpression.isEmpty()) {
                    showErrorMessage = preferences.getBoolean("showErrorMessage", false);

                    // The flag is set only by a failed '=' path just before it calls setText; that
                    // setText runs this watcher again, which lands here, shows the message, clears
                    // the flag and stops.
                    if (showErrorMessage) {
                        outputValue.setText("Expression is incomplete or wrong.");
                        preferencesEditor.putBoolean("showErrorMessage", false);
                        preferencesEditor.commit();
                        return;
                    }
                    boolean equalPressed = false;

                    // replace drops every '=', not only the last, e.g. "2 + 3=" becomes "2 + 3"
                    // with equalPressed set.
                    if (inputExpression.endsWith("=")) {
                        inputExpression = inputExpression.replace("=", "");
                        equalPressed = true;
                    }

                    // A trailing 'r' switches the stored unit to radians and removes every 'r';
                    // the setText re-enters this watcher with the cleaned text, and this call then
                    // goes on with the same text.
                    if (inputExpression.endsWith("r")) {
                        preferencesEditor.putString("angleUnit", "Radian");
                        preferencesEditor.commit();
                        keyboard.setAngleValue("Radian");

                        inputExpression = inputExpression.replace("r", "");
                        inputValue.setText(inputExpression);
                        AppUtils.moveCursorToEnd(inputValue);
                    }

                    // Same as the radian case, for a trailing 'd' and degrees.
                    if (inputExpression.endsWith("d")) {
                        preferencesEditor.putString("angleUnit", "Degree");
                        keyboard.setAngleValue("Degree");
                        preferencesEditor.commit();

                        inputExpression = inputExpression.replace("d", "");
                        inputValue.setText(inputExpression);
                        AppUtils.moveCursorToEnd(inputValue);
                    }



                    // Each of these strips a function that has been opened but has no argument
                    // yet, passing minus the length of the matched suffix: 5 for "log( ".
                    if (inputExpression.endsWith("log( "))
                        inputExpression = AppUtils.substringFromEnd(inputExpression, -5, 0);


                    if (inputExpression.endsWith("cos( "))
                        inputExpression = AppUtils.substringFromEnd(inputExpression, -5, 0);

                    if (inputExpression.endsWith("sin( "))
                        inputExpression = AppUtils.substringFromEnd(inputExpression, -5, 0);

                    if (inputExpression.endsWith("tan( "))
                        inputExpression = AppUtils.substringFromEnd(inputExpression, -5, 0);

                    // "cosec( " also ends with "sec( ", so it is excluded here; stripping 5
                    // characters from "cosec( " would leave "co".
                    if (inputExpression.endsWith("sec( ") && !inputExpression.endsWith("cosec( "))
                        inputExpression = AppUtils.substringFromEnd(inputExpression, -5, 0);

                    if (inputExpression.endsWith("cot( "))
                        inputExpression = AppUtils.substringFromEnd(inputExpression, -5, 0);

                    // "cosec( " is 7 characters long.
                    if (inputExpression.endsWith("cosec( "))
                        inputExpression = AppUtils.substringFromEnd(inputExpression, -7, 0);

                    if (inputExpression.endsWith("ln( "))
                        inputExpression = AppUtils.substringFromEnd(inputExpression, -4, 0);

                    // Drops an operator followed by a sign or a root that has no operand yet, all
                    // 4 characters, e.g. "5 × -" becomes "5".
                    if (inputExpression.endsWith(" \u00D7 -") || inputExpression.endsWith(" \u00D7 \u221A")
                            || inputExpression.endsWith(" \u00D7 \u221B")) {
                        inputExpression = AppUtils.substringFromEnd(inputExpression, -4, 0);
                    }

                    if (inputExpression.endsWith(" + \u221A") || inputExpression.endsWith(" + \u221B")) {
                        inputExpression = AppUtils.substringFromEnd(inputExpression, -4, 0);
                    }

                    if (inputExpression.endsWith(" - \u221A") || inputExpression.endsWith(" - \u221B")) {
                        inputExpression = AppUtils.substringFromEnd(inputExpression, -4, 0);
                    }

                    if (inputExpression.endsWith(" \u00F7 \u221A") || inputExpression.endsWith(" \u00F7 \u221B")) {
                        inputExpression = AppUtils.substringFromEnd(inputExpression, -4, 0);
                    }

                    // The same check run again, because stripping above can expose a new match: "4
                    // × - + √" loses " + √" and becomes "4 × -", which this turns into "4".
                    if (inputExpression.endsWith(" \u00D7 -") || inputExpression.endsWith(" \u00D7 \u221A")
                            || inputExpression.endsWith(" \u00D7 \u221B")) {
                        inputExpression = AppUtils.substringFromEnd(inputExpression, -4, 0);
                    }

                    // A trailing binary operator with its spaces is 3 characters, e.g. "7 + "
                    // becomes "7".
                    if (inputExpression.endsWith(" \u00D7 ") || inputExpression.endsWith(" \u00F7 ")
                            || inputExpression.endsWith(" + ") || inputExpression.endsWith(" - ")
                            || inputExpression.endsWith(" ^ ")) {
                        inputExpression = AppUtils.substringFromEnd(inputExpression, -3, 0);
                    }

                    // A bare root sign at the end is a single character.
                    if (inputExpression.endsWith("\u221A") || inputExpression.endsWith("\u221B")) {
                        inputExpression = inputExpression.substring(0, inputExpression.length() - 1);
                    }



                    // Removes any number of trailing open brackets; see trimTrailingParens.
                    if (inputExpression.endsWith(" ( ")) {
                        inputExpression = trimTrailingParens(inputExpression);
                    }

                    // A decimal point with no digits yet cannot be evaluated, so the output is
                    // cleared; on '=' the flag is set so the re-entrant setText shows the error
                    // message.
                    if (inputExpression.endsWith(" \u00D7 .") || inputExpression.endsWith(" \u00F7 .")
                            || inputExpression.endsWith(" + .") || inputExpression.endsWith(" \u00D7 -.")
                            || inputExpression.endsWith(" - .") || inputExpression.endsWith(" ^ .")
                            || inputExpression.endsWith("\u221A.") || inputExpression.endsWith("\u221B.")
                            || inputExpression.endsWith(" ( .")) {
                        outputValue.setText("");
                        if (equalPressed) {
                            preferencesEditor.putBoolean("showErrorMessage", true);
                            preferencesEditor.commit();
                            inputValue.setText(inputExpression);
                            AppUtils.moveCursorToEnd(inputValue);
                        }
                        return;
                    }

                    // A lone minus sign is handled like the cases above.
                    if (inputExpression.equals("-")) {
                        outputValue.setText("");
                        if (equalPressed) {
                            preferencesEditor.putBoolean("showErrorMessage", true);
                            preferencesEditor.commit();
                            inputValue.setText(inputExpression);
                            AppUtils.moveCursorToEnd(inputValue);
                        }
                        return;
                    }

                    // Dividing by a literal 0 or "0." shows the message at once; the flag is not
                    // set, and on '=' the input is rewritten without the '='.
                    if (inputExpression.endsWith(" \u00F7 0") || inputExpression.endsWith(" \u00F7 0.")) {
                        outputValue.setText("Can not divide by Zero");
                        if (equalPressed) {

                            inputValue.setText(inputExpression);
                            AppUtils.moveCursorToEnd(inputValue);
                        }
                        return;
                    }

                    // Kept before the constant swaps so a failed '=' can restore what the user
                    // actually typed.
                    String enteredExpression = inputExpression;
                    inputExpression = inputExpression.replace("\u03C0", "3.1415926535");

                    // Every 'e' is replaced, including the one inside sec and cosec, which the two
                    // replacements below restore.
                    inputExpression = inputExpression.replace("e", "2.7182818285");
                    //replace cosec
                    inputExpression = inputExpression.replace("cos2.7182818285c", "cosec");

                    //replace secant
                    inputExpression = inputExpression.replace("s2.7182818285c", "sec");

                    String result = "";
                    // Degree is used until 'r' or 'd' has stored a unit.
                    String angleUnit = preferences.getString("angleUnit", "Degree");
                    ExpressionEvaluator evaluator = new ExpressionEvaluator(angleUnit);
                    try {
                        // The evaluator can return the error text instead of throwing, which the
                        // '=' branch below checks for.
                        result = evaluator.evaluate(inputExpression);
                        outputValue.setText(result);
                        if (equalPressed) {
                            // On '=' an error result leaves the typed expression in place, while a
                            // good result replaces the input; either setText re-enters this
                            // watcher and evaluates the new text.
                            if (result.equals("Expression is incomplete or wrong.")) {
                                inputValue.setText(enteredExpression);
                                inputValue.setSelection(inputValue.getText().length());
                            } else {
                                inputValue.setText(result);
                                inputValue.setSelection(inputValue.getText().length());
                            }

                        }
                    } catch (DivideByZeroException e) {
                        // A division by zero found during evaluation, such as by a value that only
                        // works out to zero, gets the same message.
                        outputValue.setText("Can not divide by Zero");
                        if (equalPressed) {

                            inputValue.setText(enteredExpression);
                            AppUtils.moveCursorToEnd(inputValue);
                        }
                        return;
                    } catch (Exception e) {
                        // Any other failure blanks the output; on '=' the flag makes the
                        // re-entrant setText show the error message.
                        outputValue.setText("");
                        if (equalPressed) {
                            preferencesEditor.putBoolean("showErrorMessage", true);
                            preferencesEditor.commit();
                            inputValue.setText(enteredExpression);
                            AppUtils.moveCursorToEnd(inputValue);
                        }
                        return;
                    }

                } else {
                    // Empty input clears the result.
                    outputValue.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        inputValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap keeps the cursor at the end so keyboard input always appends.
                AppUtils.moveCursorToEnd(inputValue);
            }
        });

        return view;
    }

    /**
     * Strips every trailing " ( " group, one per call, e.g. "2 ×  (  ( " becomes "2 ×  ( " and
     * then "2 × ", where it stops.
     */
    public final String trimTrailingParens(String expression) {
        if (expression.endsWith(" ( ")) {
            // Strip every trailing " ( " group
            return trimTrailingParens(expression.substring(0, expression.length() - 3));
        }
        return expression;
    }
}
