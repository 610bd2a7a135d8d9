/*
 * Click handler that opens a bottom-aligned dialog of scientific-function keys for a
 * CalculatorKeyboard. Each click builds and shows a fresh Dialog and binds its function buttons to
 * the keyboard's shared buttonClickListener, so key presses are handled by the keyboard. An
 * angle-unit spinner opens on the keyboard's current selectedAngleUnit and commits r or d through
 * the keyboard's inputConnection when Radian or Degree is picked. Each open also overwrites the
 * keyboard's angleUnits field from resources.
 */
package app.calc;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.app.basicmaths.CalculatorKeyboard;
import com.app.basicmaths.R;

import java.util.Arrays;

public class FunctionDialogListener implements View.OnClickListener {
    /**
     * Keyboard whose listener, input connection and angle-unit state the dialog reads and writes.
     */
    public final CalculatorKeyboard keyboard;
    /**
     * Context the dialog is created in.
     */
    public final Context context;
    public FunctionDialogListener(CalculatorKeyboard keyboard, Context context) {
        this.keyboard = keyboard;
        this.context = context;
    }
    @Override
    public void onClick(View view) {
        // A new dialog is made per click and nothing is kept between clicks; d is final so the
        // cancel listener can dismiss it.
        final Dialog d = new Dialog(context);
        d.setContentView(R.layout.dialog);
        Window window = d.getWindow();
        window.setGravity(Gravity.BOTTOM);
        d.show();
        Button cancel = (Button) d.findViewById(R.id.dialog_button_cancel);
        Button log = (Button) d.findViewById(R.id.dialog_button_log);
        Button ln = (Button) d.findViewById(R.id.dialog_button_ln);
        Button pi = (Button) d.findViewById(R.id.dialog_button_pi);
        Button e = (Button) d.findViewById(R.id.dialog_button_e);
        Button fact = (Button) d.findViewById(R.id.dialog_button_fact);
        Button percnt = (Button) d.findViewById(R.id.dialog_button_percent);
        Button delete = (Button) d.findViewById(R.id.dialog_button_delete);
        Button clear = (Button) d.findViewById(R.id.dialog_button_clear);
        Button square = (Button) d.findViewById(R.id.dialog_button_square);
        Button cube = (Button) d.findViewById(R.id.dialog_button_cube);
        Button cos = (Button)d.findViewById(R.id.dialog_button_cos);
        Button sin = (Button)d.findViewById(R.id.dialog_button_sin);
        Button tan = (Button)d.findViewById(R.id.dialog_button_tan);
        Button cosec = (Button)d.findViewById(R.id.dialog_button_cosec);
        Button sec = (Button)d.findViewById(R.id.dialog_button_sec);
        Button cot = (Button)d.findViewById(R.id.dialog_button_cot);
        final Spinner spinner = (Spinner) d.findViewById(R.id.testSpinner);

        // Reloaded on every open and stored back on the keyboard, so the keyboard holds the same
        // array the spinner shows.
        keyboard.angleUnits = keyboard.getResources().getStringArray(R.array.angleUnit);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(keyboard.getContext(), R.layout.spinner_item1, keyboard.angleUnits);
        adapter.setDropDownViewResource(R.layout.spinner_item1);
        spinner.setAdapter(adapter);
        if(keyboard.angleUnits != null) {
            // Finds the keyboard's current unit by exact string match so the spinner opens on that
            // entry.
            int ind = Arrays.asList(keyboard.angleUnits).indexOf(keyboard.selectedAngleUnit);
            spinner.setSelection(ind);
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Without an input connection, a selection changes only the spinner. The match is
                // case-insensitive, and only Radian or Degree commit text; any other entry commits
                // nothing. commitText with 1 places the cursor after the inserted letter.
                if(keyboard.inputConnection != null) {
                    String selected = (String)spinner.getItemAtPosition(i);
                    if(selected.equalsIgnoreCase("Radian")) {
                        keyboard.inputConnection.commitText("r",1);
                    }
                    if(selected.equalsIgnoreCase("Degree")) {
                        keyboard.inputConnection.commitText("d",1);
                    }
                }
            }
            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });

        // Html.fromHtml renders the exponent as a superscript on the square and cube keys.
        square.setText(Html.fromHtml("X<sup>2</sup>"));
        cube.setText(Html.fromHtml("X<sup>3</sup>"));
        // All function keys share one listener, so any per-key behaviour depends on the view that
        // listener is given.
        ln.setOnClickListener(keyboard.buttonClickListener);
        log.setOnClickListener(keyboard.buttonClickListener);
        pi.setOnClickListener(keyboard.buttonClickListener);
        e.setOnClickListener(keyboard.buttonClickListener);
        fact.setOnClickListener(keyboard.buttonClickListener);
        percnt.setOnClickListener(keyboard.buttonClickListener);
        delete.setOnClickListener(keyboard.buttonClickListener);
        clear.setOnClickListener(keyboard.buttonClickListener);
        square.setOnClickListener(keyboard.buttonClickListener);
        cube.setOnClickListener(keyboard.buttonClickListener);
        cos.setOnClickListener(keyboard.buttonClickListener);
        sin.setOnClickListener(keyboard.buttonClickListener);
        tan.setOnClickListener(keyboard.buttonClickListener);
        cosec.setOnClickListener(keyboard.buttonClickListener);
        sec.setOnClickListener(keyboard.buttonClickListener);
        cot.setOnClickListener(keyboard.buttonClickListener);
        // Only the cancel key is wired here to dismiss the dialog.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
    }
}
