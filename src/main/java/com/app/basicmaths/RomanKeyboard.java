/*
 * Provides an on-screen keyboard view with seven Roman numeral keys and a delete key that write
 * straight into an InputConnection. On construction it inflates the key layout into this
 * LinearLayout, maps each key id to its symbol, and routes every key's clicks to the shared
 * onClick. Keys do nothing until setInputConnection has supplied a connection.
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
 * Roman character dedicated keyboard
 */

public class RomanKeyboard extends LinearLayout implements View.OnClickListener {

    public InputConnection inputConnection;
    /**
     * Maps button view ids to the symbol each key inserts; the delete key has no entry and is
     * handled separately.
     */
    public SparseArray<String> romanSymbols = new SparseArray<>();

    public Button button1;
    public Button button2;
    public Button button3;
    public Button button4;
    public Button button5;
    public Button button6;
    public Button button7;
    public Button deleteButton;

    public RomanKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initViews(context);
    }

    public final void initViews(Context context) {
        // attachToRoot is true, so the inflated keys become children of this LinearLayout and
        // findViewById below can reach them.
        LayoutInflater.from(context).inflate(R.layout.keyboard_roman, this, true);

        button1 = (Button) findViewById(R.id.button_1);
        button2 = (Button) findViewById(R.id.button_2);
        button3 = (Button) findViewById(R.id.button_3);
        button4 = (Button) findViewById(R.id.button_4);
        button5 = (Button) findViewById(R.id.button_5);
        button6 = (Button) findViewById(R.id.button_6);
        button7 = (Button) findViewById(R.id.button_7);
        deleteButton = (Button) findViewById(R.id.button_delete);

        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        romanSymbols.put(R.id.button_1, "I");
        romanSymbols.put(R.id.button_2, "V");
        romanSymbols.put(R.id.button_3, "X");
        romanSymbols.put(R.id.button_4, "L");
        romanSymbols.put(R.id.button_5, "C");
        romanSymbols.put(R.id.button_6, "D");
        romanSymbols.put(R.id.button_7, "M");
    }

    @Override
    public void onClick(View v) {
        if (inputConnection == null) {
            return;
        }

        if (v.getId() == R.id.button_delete) {
            // With no selection, one character before the cursor is deleted. With a selection,
            // committing empty text replaces the selected range, removing it.
            CharSequence selectedText = inputConnection.getSelectedText(0);
            if (TextUtils.isEmpty(selectedText)) {
                inputConnection.deleteSurroundingText(1, 0);
            } else {
                inputConnection.commitText("", 1);
            }
        }
        else {
            String roman = romanSymbols.get(v.getId());
            // newCursorPosition 1 puts the cursor just after the inserted symbol, so tapping X, I,
            // V in turn builds XIV from left to right.
            inputConnection.commitText(roman, 1);
        }
    }

    public void setInputConnection(InputConnection ic) {
        this.inputConnection = ic;
    }

}
