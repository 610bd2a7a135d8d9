package com.app.basicmaths;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;

/**
 * A keypad with the digits 0 to 9 and a backspace key, for whole numbers. Key presses are committed
 * to the attached {@link InputConnection}; until one is set, clicks are ignored.
 */
public class DecimalKeyboard extends LinearLayout implements View.OnClickListener {

    public InputConnection inputConnection;

    /**
     * Maps button ids to the text they commit; the delete button has no entry.
     */
    public SparseArray<String> keyValues = new SparseArray<>();

    public DecimalKeyboard(Context context, AttributeSet attrs) {
        // The plain keypad uses keyboard_decimal. Subclasses pass a layout of their own.
        this(context, attrs, R.layout.keyboard_decimal);
    }

    /** For keypads that add keys to these digits in a layout of their own. */
    protected DecimalKeyboard(Context context, AttributeSet attrs, int layout) {
        super(context, attrs, 0);
        LayoutInflater.from(context).inflate(layout, this, true);
        // Button i commits String.valueOf(i), so this array must stay in order from 0 to 9.
        int[] digits = {R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4,
                R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9};
        for (int i = 0; i < digits.length; i++) {
            keyValues.put(digits[i], String.valueOf(i));
            // Any layout given to this constructor must contain all ten digit keys and
            // button_delete, or findViewById returns null.
            findViewById(digits[i]).setOnClickListener(this);
        }
        findViewById(R.id.button_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (inputConnection == null) {
            return;
        }
        if (v.getId() == R.id.button_delete) {
            // no selection: delete the previous character; otherwise delete the selection
            if (TextUtils.isEmpty(inputConnection.getSelectedText(0))) {
                // This removes one character before the cursor.
                inputConnection.deleteSurroundingText(1, 0);
            } else {
                inputConnection.commitText("", 1);
            }
        } else {
            // Only the digit ids have an entry, and button_delete is handled above.
            inputConnection.commitText(keyValues.get(v.getId()), 1);
        }
    }

    public void setInputConnection(InputConnection inputConnection) {
        this.inputConnection = inputConnection;
    }
}
