/*
 * Checks, under Robolectric, that each keyboard view commits text into a plain EditText when its
 * key views are clicked by id. Each keyboard gets an InputConnection made by the field itself,
 * keys are clicked through the type helper, and the field's whole text is compared. The calculator
 * text is also fed to ExpressionEvaluator, and the graph test drives the function dialog that its
 * keyboard opens.
 */
package com.app.basicmaths;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.calc.ExpressionEvaluator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Each keyboard writes into an EditText through the InputConnection it is given. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardsTest {

    /**
     * Built fresh before each test by setUp; it is the Context of the field and of every keyboard.
     */
    private Activity activity;
    /**
     * The one text target: every keyboard in a test writes here, so text carries over from one
     * keyboard to the next until it is reset.
     */
    private EditText field;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        field = new EditText(activity);
    }

    /**
     * Clicks the keys in order and returns the field's whole text, not just what these clicks
     * added; after "101", a delete alone returns "10".
     */
    private String type(View keyboard, int... keys) {
        for (int key : keys) {
            keyboard.findViewById(key).performClick();
        }
        return field.getText().toString();
    }

    @Test
    public void numberKeyboardsCommitTheirKeysAndDelete() {
        BinaryKeyboard binary = new BinaryKeyboard(activity, null);
        binary.setInputConnection(field.onCreateInputConnection(new EditorInfo()));
        assertEquals("101", type(binary, R.id.button_1, R.id.button_0, R.id.button_1));
        assertEquals("10", type(binary, R.id.button_delete));

        // Clears what the binary keys wrote, since the octal keyboard writes into the same field
        // and the assertion reads all of it.
        field.setText("");
        OctalKeyboard octal = new OctalKeyboard(activity, null);
        octal.setInputConnection(field.onCreateInputConnection(new EditorInfo()));
        assertEquals("7", type(octal, R.id.button_7));

        field.setText("");
        HexKeyboard hex = new HexKeyboard(activity, null);
        hex.setInputConnection(field.onCreateInputConnection(new EditorInfo()));
        assertEquals("F9", type(hex, R.id.button_f, R.id.button_9));

        field.setText("");
        RomanKeyboard roman = new RomanKeyboard(activity, null);
        roman.setInputConnection(field.onCreateInputConnection(new EditorInfo()));
        assertEquals("XIV", type(roman, R.id.button_3, R.id.button_1, R.id.button_2));

        field.setText("");
        DecimalKeyboard decimal = new DecimalKeyboard(activity, null);
        decimal.setInputConnection(field.onCreateInputConnection(new EditorInfo()));
        assertEquals("90", type(decimal, R.id.button_9, R.id.button_0));

        field.setText("");
        DecimalWithDotKeyboard decimalWithDot = new DecimalWithDotKeyboard(activity, null);
        decimalWithDot.setInputConnection(field.onCreateInputConnection(new EditorInfo()));
        assertEquals("3.5", type(decimalWithDot, R.id.button_3, R.id.button_dot, R.id.button_5));
        // Delete removes only the last character, the 5, and leaves the dot.
        assertEquals("3.", type(decimalWithDot, R.id.button_delete));
    }

    @Test
    public void calculatorKeyboardWritesWhatTheEvaluatorReads() {
        CalculatorKeyboard keyboard = new CalculatorKeyboard(activity, null);
        keyboard.setInputConnection(field.onCreateInputConnection(new EditorInfo()));

        // a minus at the start or after an operator is a sign, elsewhere the operator
        String text = type(keyboard, R.id.button_subtract, R.id.button_2, R.id.button_add, R.id.button_3,
                R.id.button_multiply, R.id.button_subtract, R.id.button_4, R.id.button_subtract, R.id.button_1);
        // Operators get a space on each side and multiply is the × sign, while a sign minus is
        // joined to its number.
        assertEquals("-2 + 3 \u00d7 -4 - 1", text);
        // The evaluator must read exactly this text: -2 + 3 × -4 - 1 is -2 - 12 - 1, so -15.
        assertEquals("-15", new ExpressionEvaluator("Degree").evaluate(text));

        assertEquals("", type(keyboard, R.id.button_clear));
    }

    @Test
    public void graphKeyboardWritesXAndItsPowers() {
        CalculatorGraphKeyboard keyboard = new CalculatorGraphKeyboard(activity, null);
        keyboard.setInputConnection(field.onCreateInputConnection(new EditorInfo()));

        // A digit typed before X² is joined with no space, so 2 then X² gives 2X², while subtract
        // is spaced as in the calculator.
        assertEquals("2X\u00b2 - X\u00b3", type(keyboard, R.id.button_2, R.id.button_x_square,
                R.id.button_subtract, R.id.button_x_cube));

        keyboard.setAngleValue("Radian");
        keyboard.findViewById(R.id.button_function).performClick();
        // Runs the posted main-thread work so the function dialog is showing before it is looked
        // up.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_button_cos).performClick();
        // the spinner starts on the keyboard's unit and sends "r" for Radian
        assertEquals("2X\u00b2 - X\u00b3rcos( ", field.getText().toString());

        assertEquals("", type(keyboard, R.id.button_clear));
    }
}
