/*
 * Click listener that forwards every click to resetInputs on the QuadraticFragment given at
 * construction.
 */
package app.calc;

import android.view.View;

public class ResetClickListener implements View.OnClickListener {
    public final QuadraticFragment target;

    public ResetClickListener(QuadraticFragment target)
    {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        target.resetInputs();
    }
}
