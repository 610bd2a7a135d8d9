/*
 * Opens a bottom-anchored dialog of extra function keys each time the attached view is clicked,
 * and routes those keys to the keyboard's shared key listener so they take the same input path as
 * the main keys. It also fills an angle-unit spinner from a string-array resource and preselects
 * the keyboard's current unit. When the user picks Radian or Degree, it commits a one-letter
 * marker through the keyboard's input connection. A cancel button dismisses the dialog.
 */
package app.calc;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.app.basicmaths.CalculatorGraphKeyboard;
import com.app.basicmaths.R;

import java.util.Arrays;

/**
 * This Listener class used in GraphKeyBoard Class
 *
 */
public class GraphDialogClickListener implements View.OnClickListener {
    /**
     * The keyboard supplies the resources, angle-unit state, input connection and shared key
     * listener; context is only used to build the dialog.
     */
    public final CalculatorGraphKeyboard keyboard;
    public final Context context;


    public GraphDialogClickListener(CalculatorGraphKeyboard keyboard, Context context) {
        this.keyboard = keyboard;
        this.context = context;
    }

    @Override
    public void onClick(View v) {

        // A fresh dialog is built on every click, so the views and listeners below are recreated
        // each time and nothing carries over between openings.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.graphdialog);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The views can be looked up after show because setContentView has already inflated the
        // layout into the dialog.
        dialog.show();


        Button buttonCancel = (Button) dialog.findViewById(R.id.dialog_button_cancel);
        Button buttonLog = (Button) dialog.findViewById(R.id.dialog_button_log);
        Button buttonLn = (Button) dialog.findViewById(R.id.dialog_button_ln);
        Button buttonPi = (Button) dialog.findViewById(R.id.dialog_button_pi);
        Button buttonE = (Button) dialog.findViewById(R.id.dialog_button_e);
        Button buttonFact = (Button) dialog.findViewById(R.id.dialog_button_fact);
        Button buttonPer = (Button) dialog.findViewById(R.id.dialog_button_percent);
        Button buttonCos = (Button) dialog.findViewById(R.id.dialog_button_cos);
        Button buttonSin = (Button) dialog.findViewById(R.id.dialog_button_sin);
        Button buttonTan = (Button) dialog.findViewById(R.id.dialog_button_tan);
        Button buttonCosec = (Button) dialog.findViewById(R.id.dialog_button_cosec);
        Button buttonSec = (Button) dialog.findViewById(R.id.dialog_button_sec);
        Button buttonCot = (Button) dialog.findViewById(R.id.dialog_button_cot);

        Spinner spinner = (Spinner) dialog.findViewById(R.id.testSpinner);
        // The keyboard's angleUnits array is overwritten from the resource each time the dialog
        // opens.
        keyboard.angleUnits = keyboard.getResources().getStringArray(R.array.angleUnit);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(keyboard.getContext(),
                R.layout.spinner_item1, keyboard.angleUnits);
        adapter.setDropDownViewResource(R.layout.spinner_item1);
        spinner.setAdapter(adapter);

        if (keyboard.angleUnits != null) {
            // Preselects the position of the keyboard's current unit within the same array the
            // adapter displays, so the spinner opens on the unit already in use.
            spinner.setSelection(Arrays.asList(keyboard.angleUnits).indexOf(keyboard.selectedAngleUnit));
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {

                // if input tool is disconnected, do nothing.
                if (keyboard.inputConnection == null) return;

                String selAngleMode = (String) spinner.getItemAtPosition(pos);

                if (selAngleMode.equalsIgnoreCase("Radian")) {
                    keyboard.inputConnection.commitText("r", 1);
                }

                if (selAngleMode.equalsIgnoreCase("Degree")) {
                    keyboard.inputConnection.commitText("d", 1);
                }
            }
        });

        // All function keys share one listener owned by the keyboard. The keyboard's own
        // keyButton, which is not part of this dialog, is also re-registered on every opening.
        buttonLn.setOnClickListener(keyboard.keyClickListener);
        buttonLog.setOnClickListener(keyboard.keyClickListener);
        buttonPi.setOnClickListener(keyboard.keyClickListener);
        buttonE.setOnClickListener(keyboard.keyClickListener);
        buttonFact.setOnClickListener(keyboard.keyClickListener);
        buttonPer.setOnClickListener(keyboard.keyClickListener);
        keyboard.keyButton.setOnClickListener(keyboard.keyClickListener);
        buttonCos.setOnClickListener(keyboard.keyClickListener);
        buttonSin.setOnClickListener(keyboard.keyClickListener);
        buttonTan.setOnClickListener(keyboard.keyClickListener);
        buttonCosec.setOnClickListener(keyboard.keyClickListener);
        buttonSec.setOnClickListener(keyboard.keyClickListener);
        buttonCot.setOnClickListener(keyboard.keyClickListener);

        // Only the cancel button is given a dismiss action here.
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
}
