/*
 * Every text change is forwarded to the LinearEquationFragment given at construction by calling
 * its clearSolution; the before and after hooks do nothing, and ConValueWatcher reuses this
 * behaviour.
 */
package app.calc;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Any edit of the x coefficient clears the shown solution.
 */
public class XValueWatcher implements TextWatcher {
    public final LinearEquationFragment fragment;

    public XValueWatcher(LinearEquationFragment fragment) {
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
