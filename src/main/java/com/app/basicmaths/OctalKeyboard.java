/*
 * Builds an octal keypad by inflating its key layout into itself on construction. It maps each
 * digit button's id to its digit in buttonValues and sends every click to onClick. Nothing is
 * typed until setInputConnection supplies a target; digits are committed to that connection and
 * the delete key removes a selection or one character.
 */
package com.app.basicmaths;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A {@link LinearLayout} that contains the octal digits 0 to 7 and a backspace key. Key presses
 * are committed to the attached {@link InputConnection}.
 */
public class OctalKeyboard extends LinearLayout implements View.OnClickListener {
    public Button button0;
    public Button button1;
    public Button button2;
    public Button button3;
    public Button button4;
    public Button button5;
    public Button button6;
    public Button button7;
    public Button deleteButton;

    public InputConnection inputConnection;

    /**
     * Keyed by view id; the delete button has no entry, so onClick handles it before any lookup.
     */
    public SparseArray<String> buttonValues = new SparseArray<>();


    /**
     * The two-argument constructor is the one used when the view is inflated from XML.
     */
    public OctalKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpKeypad(context);
    }

    /**
     * Marked final because it is called from the constructor, so subclasses cannot override it.
     */
    public final void setUpKeypad(Context context) {
        // Passing attachToRoot true adds the inflated keys directly as children of this layout.
        LayoutInflater.from(context).inflate(R.layout.keyboard_octal, this, true);
        button0 = findViewById(R.id.button_0);
        button1 = findViewById(R.id.button_1);
        button2 = findViewById(R.id.button_2);
        button3 = findViewById(R.id.button_3);
        button4 = findViewById(R.id.button_4);
        button5 = findViewById(R.id.button_5);
        button6 = findViewById(R.id.button_6);
        button7 = findViewById(R.id.button_7);
        deleteButton = findViewById(R.id.button_delete);
        button0.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        buttonValues.put(R.id.button_0, "0");
        buttonValues.put(R.id.button_1, "1");
        buttonValues.put(R.id.button_2, "2");
        buttonValues.put(R.id.button_3, "3");
        buttonValues.put(R.id.button_4, "4");
        buttonValues.put(R.id.button_5, "5");
        buttonValues.put(R.id.button_6, "6");
        buttonValues.put(R.id.button_7, "7");
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a connection has been set.
        if (inputConnection == null) {
            return;
        }

        if (v.getId() == R.id.button_delete) {
            // getSelectedText(0) gives null or empty text when nothing is selected;
            // TextUtils.isEmpty covers both.
            if (TextUtils.isEmpty(inputConnection.getSelectedText(0))) {
                // no selection, so delete previous character
                inputConnection.deleteSurroundingText(1, 0);
            } else {
                // delete the selection
                inputConnection.commitText("", 1);
            }
        } else {
            // A newCursorPosition of 1 leaves the cursor after the committed digit.
            String value = buttonValues.get(v.getId());
            inputConnection.commitText(value, 1);
        }

    }

    public void setInputConnection(InputConnection inputConnection) {
        this.inputConnection = inputConnection;
    }
}
