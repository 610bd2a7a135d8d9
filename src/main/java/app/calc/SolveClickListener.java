/*
 * Forwards every click on the view it is attached to into the equations fragment's solve method.
 */
package app.calc;

import android.view.View;

public class SolveClickListener implements  View.OnClickListener{
    public final EquationsFragment target;

    public SolveClickListener(EquationsFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        target.solve();
    }
}
