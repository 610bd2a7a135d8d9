package com.app.basicmaths;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A keypad with the digits 0 to 9, a decimal point and a backspace key: DecimalKeyboard's keys
 * plus the point. Key presses are committed to the attached InputConnection; until one is set,
 * clicks are ignored.
 */
public class DecimalWithDotKeyboard extends DecimalKeyboard {

    public DecimalWithDotKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.keyboard_decimal_with_dot);
        // The point key needs both a keyValues entry and this keypad as its listener, the same as
        // the inherited digit keys, or its presses are not committed.
        keyValues.put(R.id.button_dot, ".");
        findViewById(R.id.button_dot).setOnClickListener(this);
    }
}
