/*
 * A custom keypad view with 0, 1 and delete keys that writes straight into the InputConnection it
 * was given, so it can stand in for the system soft keyboard. The constructor inflates the key
 * layout into this view and maps each digit button id to the text it types. Until
 * setInputConnection is called, taps do nothing.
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

public class BinaryKeyboard extends LinearLayout implements View.OnClickListener {



    /**
     * Maps button view ids to the text each key types; only the digit keys have entries.
     */
    public SparseArray<String> keyLabels;
    public InputConnection inputConnection;
    public Button zeroButton;
    public Button oneButton;
    public Button deleteButton;

    public BinaryKeyboard(final Context context, final AttributeSet attrs) {
        // Passes 0 as the default style attribute, so only attrs from the layout apply.
        super(context, attrs, 0);
        keyLabels = new SparseArray<>();
        inflateKeys(context);
    }

    public final void inflateKeys(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.keyboard_binary, this, true);

        zeroButton = (Button) findViewById(R.id.button_0);
        oneButton = (Button) findViewById(R.id.button_1);
        deleteButton = (Button) findViewById(R.id.button_delete);

        zeroButton.setOnClickListener(this);
        oneButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // Delete has no entry because onClick handles it first; a new digit key needs an entry
        // here or its lookup finds no label.
        keyLabels.put(R.id.button_0, "0");
        keyLabels.put(R.id.button_1, "1");
    }

    // Delete removes the selection or one character before the cursor; other keys commit their label.
    @Override
    public void onClick(final View view) {
        if (inputConnection == null) {
            return;
        }

        if (view.getId() == R.id.button_delete) {
            // getSelectedText returns null or empty when nothing is selected, and isEmpty covers
            // both, so the key then removes the one character before the cursor.
            if (TextUtils.isEmpty(inputConnection.getSelectedText(0))) {

                inputConnection.deleteSurroundingText(1, 0);
            } else {
                // Committing empty text replaces the current selection, which deletes it.
                inputConnection.commitText("", 1);
            }
        } else {
            String label = keyLabels.get(view.getId());
            inputConnection.commitText(label, 1);
        }
    }



    public void setInputConnection(InputConnection inputConnection) {
        this.inputConnection = inputConnection;
    }




}
