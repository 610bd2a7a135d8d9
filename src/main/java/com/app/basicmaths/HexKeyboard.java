/*
 * Provides a hexadecimal keypad view that types into whichever text field has given it an
 * InputConnection. Construction inflates the key layout into this LinearLayout, wires all
 * seventeen buttons to the one onClick handler and records the character each digit key stands
 * for. Clicks do nothing until setInputConnection supplies a target. After that, a digit key
 * commits its recorded character and the delete key removes the selection or the character before
 * the cursor.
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
 * Class for a custom keyboard to enter Hex values
 */
public class HexKeyboard extends LinearLayout implements Button.OnClickListener {
    /**
     * Input connection for key entered
     */
    public InputConnection inputConnection;
    /**
     * SparseArray of text on each button
     */
    public SparseArray<String> keyLabels = new SparseArray<>();

    /**
     * Buttons of keyboard
     */
    public Button button0;
    public Button button1;
    public Button button2;
    public Button button3;
    public Button button4;
    public Button button5;
    public Button button6;
    public Button button7;
    public Button button8;
    public Button button9;
    public Button buttonA;
    public Button buttonB;
    public Button buttonC;
    public Button buttonD;
    public Button buttonE;
    public Button buttonF;
    public Button deleteButton;

    /**
     * Constructor
     * @param context Current context
     * @param attrs Attribute set
     */
    public HexKeyboard(Context context, AttributeSet attrs) {
        // Runs when the view is inflated from XML; passing 0 as the default style attribute means
        // no theme style attribute is looked up before the keys are built.
        super(context, attrs, 0);
        initViews(context);
    }

    /**
     * Method to initialize keyboard views
     * @param context Current context
     */
    public final void initViews(Context context) {
        // Inflation must come first because the lookups below search this view's children;
        // attaching to this makes the layout's views children of the keyboard itself.
        LayoutInflater.from(context).inflate(R.layout.keyboard_hex, this, true);

        button0 = findViewById(R.id.button_0);
        button1 = findViewById(R.id.button_1);
        button2 = findViewById(R.id.button_2);
        button3 = findViewById(R.id.button_3);
        button4 = findViewById(R.id.button_4);
        button5 = findViewById(R.id.button_5);
        button6 = findViewById(R.id.button_6);
        button7 = findViewById(R.id.button_7);
        button8 = findViewById(R.id.button_8);
        button9 = findViewById(R.id.button_9);
        buttonA = findViewById(R.id.button_a);
        buttonB = findViewById(R.id.button_b);
        buttonC = findViewById(R.id.button_c);
        buttonD = findViewById(R.id.button_d);
        buttonE = findViewById(R.id.button_e);
        buttonF = findViewById(R.id.button_f);
        deleteButton = findViewById(R.id.button_delete);

        // Every key shares this object as its listener, so onClick tells keys apart by view id
        // rather than by listener.
        button0.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);
        buttonA.setOnClickListener(this);
        buttonB.setOnClickListener(this);
        buttonC.setOnClickListener(this);
        buttonD.setOnClickListener(this);
        buttonE.setOnClickListener(this);
        buttonF.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // Maps each digit key's view id to the text it commits; the delete key is left out because
        // onClick handles its id before any lookup.
        keyLabels.put(R.id.button_0 , "0");
        keyLabels.put(R.id.button_1 , "1");
        keyLabels.put(R.id.button_2 , "2");
        keyLabels.put(R.id.button_3 , "3");
        keyLabels.put(R.id.button_4 , "4");
        keyLabels.put(R.id.button_5 , "5");
        keyLabels.put(R.id.button_6 , "6");
        keyLabels.put(R.id.button_7 , "7");
        keyLabels.put(R.id.button_8 , "8");
        keyLabels.put(R.id.button_9 , "9");
        keyLabels.put(R.id.button_a , "A");
        keyLabels.put(R.id.button_b , "B");
        keyLabels.put(R.id.button_c , "C");
        keyLabels.put(R.id.button_d , "D");
        keyLabels.put(R.id.button_e , "E");
        keyLabels.put(R.id.button_f , "F");

    }

    @Override
    public void onClick(View view) {
        // Without a connection there is no target field, so clicks are ignored until
        // setInputConnection is called.
        if (inputConnection == null) return;
        if(view.getId()==R.id.button_delete){
            // With nothing selected, this deletes one character before the cursor and none after;
            // with a selection, committing empty text replaces it, so one press clears the whole
            // selection.
            if (TextUtils.isEmpty(inputConnection.getSelectedText(0)))
                inputConnection.deleteSurroundingText(1,0);

            else inputConnection.commitText("",1);
        }

        else{
            // A cursor position of 1 leaves the cursor just after the inserted text, so pressing B
            // after 12 gives 12B with the cursor at the end.
            CharSequence label = keyLabels.get(view.getId());
            inputConnection.commitText(label, 1);
        }
    }

    /**
     * Called by the owner to point the keys at a field; passing null switches the keyboard back to
     * ignoring clicks.
     */
    public void setInputConnection(InputConnection inputConnection) {
        this.inputConnection = inputConnection;
    }
}
