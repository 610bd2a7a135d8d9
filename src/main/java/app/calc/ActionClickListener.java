/*
 * Forwards every click on the view it is attached to into the fragment's solveFromInputs, ignoring
 * which view was clicked.
 */
package app.calc;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {

    public final QuadraticFragment handler;

    public ActionClickListener(QuadraticFragment handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(final View view) {
        handler.solveFromInputs();
    }
}
