package app.calc;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Any edit of the constant clears the shown solution.
 */
public class ConValueWatcher implements TextWatcher {
    public final LinearEquationFragment fragment;

    public ConValueWatcher(LinearEquationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.clearSolution();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
