package com.app.basicmaths;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.calc.GraphDialogClickListener;

/**
 * The equation graph's keypad: the calculator's keys without "=", plus X, X² and X³. The function
 * key opens the dialog of GraphDialogClickListener, whose buttons also come to keyClickListener.
 */
public class CalculatorGraphKeyboard extends LinearLayout implements View.OnClickListener {

    public InputConnection inputConnection;
    /** Set from R.array.angleUnit each time the function dialog opens. */
    public String[] angleUnits;
    /** "Degree" or "Radian", preselected in the function dialog. */
    public String selectedAngleUnit;
    /** Handles the keys of this keyboard and of its function dialog. */
    public View.OnClickListener keyClickListener = this;
    /** The delete key, which the dialog binds to keyClickListener again when it opens. */
    public Button keyButton;
    public TextView angleUnitView;

    /**
     * Maps button ids to the text they commit; delete, clear and minus are handled in onClick.
     */
    public SparseArray<String> keyValues = new SparseArray<>();

    public CalculatorGraphKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(context).inflate(R.layout.keyboard_calculator_graph, this, true);
        // ids and values pair up by index, so both arrays must keep the same order. values must be
        // at least as long as ids.
        int[] ids = {R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4,
                R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9,
                R.id.button_dot, R.id.button_add, R.id.button_multiply, R.id.button_divide,
                R.id.button_power, R.id.button_open_bracket, R.id.button_close_bracket,
                R.id.button_sqrt, R.id.button_cbrt, R.id.button_x, R.id.button_x_square,
                R.id.button_x_cube,
                R.id.dialog_button_log, R.id.dialog_button_ln, R.id.dialog_button_pi,
                R.id.dialog_button_e, R.id.dialog_button_fact, R.id.dialog_button_percent,
                R.id.dialog_button_cos, R.id.dialog_button_sin, R.id.dialog_button_tan,
                R.id.dialog_button_cosec, R.id.dialog_button_sec, R.id.dialog_button_cot};
        // Unlike CalculatorKeyboard, X² and X³ commit the single tokens "X²" and "X³", not " ^ 2"
        // and " ^ 3".
        String[] values = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
                ".", " + ", " \u00d7 ", " \u00f7 ", " ^ ", " ( ", " ) ", "\u221a", "\u221b", "X",
                "X\u00b2", "X\u00b3",
                "log( ", "ln( ", "\u03c0", "e", "!", "%",
                "cos( ", "sin( ", "tan( ", "cosec( ", "sec( ", "cot( "};
        CalculatorKeyboard.bindKeys(this, keyValues, ids, values);
        // bindKeys has already made this keyboard the delete key's listener. The field only keeps
        // the button for the dialog.
        keyButton = findViewById(R.id.button_delete);
        findViewById(R.id.button_function).setOnClickListener(new GraphDialogClickListener(this, context));
        angleUnitView = findViewById(R.id.angle_unit);
        // angleUnitView must be found first, since setAngleValue writes to it. "Degree" is used
        // when nothing is saved under "angleUnit".
        setAngleValue(context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                .getString("angleUnit", "Degree"));
    }

    @Override
    public void onClick(View v) {
        // Delete, clear and minus take the same rules as on the calculator keypad.
        CalculatorKeyboard.press(inputConnection, keyValues, v.getId());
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
