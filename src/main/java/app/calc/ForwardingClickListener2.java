/*
 * Forwards every click on the view it is attached to into the bitshift fragment's calculate
 * method, whichever view was clicked.
 */
package app.calc;

import android.view.View;

public  class ForwardingClickListener2 implements View.OnClickListener{
    public final BitshiftFragment target;

    public ForwardingClickListener2(BitshiftFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        target.calculate();
    }
}
