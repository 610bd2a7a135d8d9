package com.app.basicmaths;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.calc.FunctionDialogListener;

/**
 * The calculator's keypad. Keys commit expression text in the form ExpressionEvaluator reads:
 * tokens separated by single spaces, operators as " + ", functions as "sin( ". The function key
 * opens the dialog of FunctionDialogListener, whose buttons also come to this listener.
 */
public class CalculatorKeyboard extends LinearLayout implements View.OnClickListener {

    public InputConnection inputConnection;
    /** Set from R.array.angleUnit each time the function dialog opens. */
    public String[] angleUnits;
    /** "Degree" or "Radian", preselected in the function dialog. */
    public String selectedAngleUnit;
    /** Handles the keys of this keyboard and of its function dialog. */
    public View.OnClickListener buttonClickListener = this;
    public TextView angleUnitView;

    /**
     * Maps button ids to the text they commit; delete, clear and minus are handled in onClick.
     */
    public SparseArray<String> keyValues = new SparseArray<>();

    public CalculatorKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(context).inflate(R.layout.keyboard_calculator, this, true);
        // ids and values pair up by index, so both arrays must keep the same order. Square and
        // cube commit " ^ 2" and " ^ 3" as power expressions.
        int[] ids = {R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4,
                R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9,
                R.id.button_dot, R.id.button_add, R.id.button_multiply, R.id.button_divide,
                R.id.button_power, R.id.button_open_bracket, R.id.button_close_bracket,
                R.id.button_sqrt, R.id.button_cbrt, R.id.button_equal,
                R.id.dialog_button_log, R.id.dialog_button_ln, R.id.dialog_button_pi,
                R.id.dialog_button_e, R.id.dialog_button_fact, R.id.dialog_button_percent,
                R.id.dialog_button_square, R.id.dialog_button_cube, R.id.dialog_button_cos,
                R.id.dialog_button_sin, R.id.dialog_button_tan, R.id.dialog_button_cosec,
                R.id.dialog_button_sec, R.id.dialog_button_cot};
        String[] values = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
                ".", " + ", " \u00d7 ", " \u00f7 ", " ^ ", " ( ", " ) ", "\u221a", "\u221b", "=",
                "log( ", "ln( ", "\u03c0", "e", "!", "%", " ^ 2", " ^ 3", "cos( ",
                "sin( ", "tan( ", "cosec( ", "sec( ", "cot( "};
        // Needs the inflated layout, since bindKeys looks the keys up by id.
        bindKeys(this, keyValues, ids, values);
        findViewById(R.id.button_function).setOnClickListener(new FunctionDialogListener(this, context));
        angleUnitView = findViewById(R.id.angle_unit);
        // angleUnitView must be found first, since setAngleValue writes to it. "Degree" is used
        // when nothing is saved under "angleUnit".
        setAngleValue(context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                .getString("angleUnit", "Degree"));
    }

    @Override
    public void onClick(View v) {
        press(inputConnection, keyValues, v.getId());
    }

    /**
     * Gives each key its text in keyValues and the keypad as click listener, with minus, delete
     * and clear, which press handles. The dialog's keys, not in the keypad's layout, only get
     * their text. Shared with CalculatorGraphKeyboard.
     */
    static <K extends View & View.OnClickListener> void bindKeys(K keyboard, SparseArray<String> keyValues,
                                                                 int[] ids, String[] values) {
        // Extra entries in values are ignored. A shorter values array throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < ids.length; i++) {
            keyValues.put(ids[i], values[i]);
            View key = keyboard.findViewById(ids[i]);
            // the dialog's buttons are not in this layout
            if (key != null) {
                key.setOnClickListener(keyboard);
            }
        }
        // These three keys have no entry in keyValues and must be in every layout passed here, or
        // findViewById returns null.
        keyboard.findViewById(R.id.button_subtract).setOnClickListener(keyboard);
        keyboard.findViewById(R.id.button_delete).setOnClickListener(keyboard);
        keyboard.findViewById(R.id.button_clear).setOnClickListener(keyboard);
    }

    /**
     * Enters what the key with this id stands for: delete, clear, a minus that is a sign or an
     * operator, or the key's text. Nothing happens until an InputConnection is set. Shared with
     * CalculatorGraphKeyboard.
     */
    static void press(InputConnection inputConnection, SparseArray<String> keyValues, int id) {
        if (inputConnection == null) {
            return;
        }
        // The dialog's delete and clear buttons arrive here too, through the keypad's listener.
        if (id == R.id.button_delete || id == R.id.dialog_button_delete) {
            // no selection: delete the previous character; otherwise delete the selection
            if (TextUtils.isEmpty(inputConnection.getSelectedText(0))) {
                // This removes one character, so an operator such as " + " takes three presses.
                inputConnection.deleteSurroundingText(1, 0);
            } else {
                inputConnection.commitText("", 1);
            }
        } else if (id == R.id.button_clear || id == R.id.dialog_button_clear) {
            // the selection first, then everything around the cursor
            inputConnection.commitText("", 1);
            // getTextBeforeCursor and getTextAfterCursor return null when the editor cannot
            // answer. That case counts as no text.
            CharSequence before = inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 0);
            CharSequence after = inputConnection.getTextAfterCursor(Integer.MAX_VALUE, 0);
            inputConnection.deleteSurroundingText(before == null ? 0 : before.length(),
                    after == null ? 0 : after.length());
        } else if (id == R.id.button_subtract) {
            // Three characters are enough to see the endings minusText checks. For example, "3 × "
            // gives " × ", which ends with "× ".
            inputConnection.commitText(minusText(inputConnection.getTextBeforeCursor(3, 0)), 1);
        } else {
            inputConnection.commitText(keyValues.get(id), 1);
        }
    }

    /**
     * A minus at the start, or after an operator or an opening bracket, is a sign and sticks to
     * the number ("-"); anywhere else it is the binary operator " - ".
     */
    public static String minusText(CharSequence before) {
        String text = before == null ? "" : before.toString();
        // Examples: "" or "2 ^ " gives "-"; "5" gives " - ". After " + " or " - " the minus is
        // still the operator.
        if (text.isEmpty() || text.endsWith("\u00d7 ") || text.endsWith("\u00f7 ")
                || text.endsWith("^ ") || text.endsWith("( ")) {
            return "-";
        }
        return " - ";
    }

    public void setInputConnection(InputConnection inputConnection) {
        this.inputConnection = inputConnection;
    }

    /**
     * Stores the angle unit ("Degree" or "Radian") and shows it on the keyboard.
     */
    public void setAngleValue(String unit) {
        selectedAngleUnit = unit;
        angleUnitView.setText(unit);
    }
}
