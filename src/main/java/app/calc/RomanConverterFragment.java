/*
 * Converts between decimal and Roman numerals on one screen, using a spinner to pick the input
 * system and two custom keyboards for typing. The chosen spinner string is turned into a
 * NumberSystem constant and passed with the typed text to MatrixOperations.convert, whose result
 * fills the output view. Changing the spinner, editing the input and pressing reset all clear the
 * output, so the output is cleared whenever the input or chosen system changes. The fragment also
 * loads an ad and sets the action bar title.
 */
package app.calc;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.math.MatrixOperations;
import app.ui.AppUtils;
import com.app.basicmaths.DecimalKeyboard;
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.app.basicmaths.RomanKeyboard;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RomanConverterFragment extends Fragment {

 @Nullable
 @Override
 public View onCreateView(@NonNull LayoutInflater inflater,
  @Nullable ViewGroup container,
  @Nullable Bundle savedInstanceState) {

  View v = inflater.inflate(R.layout.fragment_romanconverter, container, false);

  Spinner spinner = (Spinner) v.findViewById(R.id.inputType);

  TextView inputType = (TextView) v.findViewById(R.id.inputValueLabel);
  TextView outputType = (TextView) v.findViewById(R.id.outputType);
  EditText inputValue = (EditText) v.findViewById(R.id.inputValue);
  TextView outputValueType = (TextView) v.findViewById(R.id.outputValueType);
  TextView outputValue = (TextView) v.findViewById(R.id.outputValue);
  RomanKeyboard customKeyboard = (RomanKeyboard) v.findViewById(R.id.keyboard);
  DecimalKeyboard customKeyboard2 = (DecimalKeyboard) v.findViewById(R.id.decimal_keyboard);

  // Both custom keyboards share one InputConnection to inputValue, so whichever keyboard is
  // visible writes into the same field.
  inputValue.setRawInputType(InputType.TYPE_CLASS_TEXT);
  inputValue.setTextIsSelectable(true);
  InputConnection ic = inputValue.onCreateInputConnection(new EditorInfo());
  customKeyboard.setInputConnection(ic);
  customKeyboard2.setInputConnection(ic);

  // Keep the system keyboard hidden while still letting the touch move the cursor
  inputValue.setOnTouchListener(new View.OnTouchListener() {
   @Override
   public boolean onTouch(View v, MotionEvent event) {
    int inType = inputValue.getInputType();
    inputValue.setInputType(InputType.TYPE_NULL);
    // The touch is handled while the input type is TYPE_NULL, so the cursor moves without the
    // system keyboard opening; returning true stops the default handler from processing the same
    // touch again.
    inputValue.onTouchEvent(event);
    inputValue.setInputType(inType);
    return true;
   }
  });


  Button btn = (Button) v.findViewById(R.id.btn);

  Button reset = (Button) v.findViewById(R.id.reset);
  // Any edit removes the field's error mark and blanks the output and its label.
  inputValue.addTextChangedListener(new TextWatcher() {

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
    inputValue.setError(null);
    outputValue.setText("");
    outputValueType.setText("");
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {

   }

   @Override
   public void afterTextChanged(Editable s) {

   }
  });

  // These strings must match NumberSystem constant names, because the click handler and
  // onItemSelected pass them to NumberSystem.valueOf.
  String[] input_type = new String[]{"DECIMAL", "ROMAN"};
  final List<String> input_type_list = new ArrayList<String>(Arrays.asList(input_type));
  ArrayAdapter<String> inputTypeAdapter = new ArrayAdapter<String>(requireContext(), R.layout.spinner_item, input_type_list);

  inputTypeAdapter.setDropDownViewResource(R.layout.spinner_item);
  spinner.setAdapter(inputTypeAdapter);


  AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {

   @Override
   public void onItemSelected(AdapterView<?> parent, View view, int pos,
    long id) {
    String selectedOption = (String) spinner.getItemAtPosition(pos);
    outputValue.setText("");
    outputValueType.setText("");
    // The input label and hint follow the selected system, e.g. "roman number:" and "Enter roman
    // number:".
    inputType.setText(selectedOption.toLowerCase() + " number:");

    inputValue.setHint(AppUtils.newBuilderWith("Enter ").append(selectedOption.toLowerCase()).append(" number:").toString());
    NumberSystem.valueOf(selectedOption);
    inputValue.setText("");
    inputValue.setError(null);

    // ROMAN shows the Roman keyboard and labels the output Decimal; DECIMAL does the reverse.
    // INVISIBLE keeps the hidden keyboard's layout space.
    if (selectedOption.equalsIgnoreCase("roman")) {
     customKeyboard.setVisibility(View.VISIBLE);
     customKeyboard2.setVisibility(View.INVISIBLE);
     outputType.setText("Decimal");
    }
    if (selectedOption.equalsIgnoreCase("decimal")) {
     customKeyboard.setVisibility(View.INVISIBLE);
     customKeyboard2.setVisibility(View.VISIBLE);
     outputType.setText("Roman");
    }

   }   // to close the onItemSelected

   @Override
   public void onNothingSelected(AdapterView<?> arg0) {
   }
  };
  spinner.setOnItemSelectedListener(itemSelectedListener);

  btn.setOnClickListener(new View.OnClickListener() {

   @Override
   public void onClick(View v) {
    try {
     String value = inputValue.getText().toString();
     NumberSystem numberSystem = NumberSystem.valueOf(spinner.getSelectedItem().toString());
     // Decimal input above 10000000 is rejected, while exactly 10000000 passes; non-integer text
     // makes parseLong throw here, before convert runs, so it reaches the outer catch and shows
     // the internal-error message rather than a field error.
     if ((NumberSystem.DECIMAL.equals(numberSystem)) && Long.valueOf(Long.parseLong(value)) > 10000000L) {
      inputValue.setError("Max 10000000 is allowed");
      return;
     }
     try {
      String number = MatrixOperations.convert(numberSystem, value);
      outputValue.setText(number);
      outputValueType.setText(getOppositeType(RomanConverterFragment.this, numberSystem.name()) + ":");
     } catch (InvalidNumberException e) {
      inputValue.setError("Please enter valid " + numberSystem.toString().toLowerCase() + " number");
      outputValue.setText("");
      outputValueType.setText("");
     }
    } catch (Exception e) {
     // Every exception other than InvalidNumberException, including the NumberFormatException from
     // parseLong, ends here.
     outputValue.setText("Some internal error occurred. Please try again.");
     outputValueType.setText("");
    }
   }
  });

  reset.setOnClickListener(new View.OnClickListener() {

   @Override
   public void onClick(View v) {
    // Clearing the text also triggers the watcher, which repeats the output clearing done below.
    inputValue.setText("");
    inputValue.setError(null);
    outputValue.setText("");
    outputValueType.setText("");
   }
  });

  AdView adView = (AdView) v.findViewById(R.id.adView);
  AdRequest adRequest = new AdRequest.Builder().build();
  // Start loading the ad in the background.
  adView.loadAd(adRequest);

  MainActivity activity2 = (MainActivity) requireActivity();

  StringBuilder b = new StringBuilder();
  b.append("Roman-Decimal Converter");
  // The action bar title is set on the hosting activity, which must be a MainActivity for the cast
  // above to succeed.
  activity2.getSupportActionBar().setTitle(new String(b));

  return v;
 }

 /**
  * Returns "Roman" when old equals "decimal" in any letter case, and "Decimal" for every other
  * string.
  */
 public static String getOppositeType(RomanConverterFragment fragment, String old) {
  return old.equalsIgnoreCase("decimal") ? "Roman" : "Decimal";
 }
}
