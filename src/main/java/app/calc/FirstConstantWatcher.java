package app.calc;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Any edit of the first constant clears the shown answer and steps.
 */
public class FirstConstantWatcher implements TextWatcher {
    public final EquationsFragment fragment;

    public FirstConstantWatcher(EquationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.clearOutput();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
