/*
 * Forwards each click on a view it is attached to into a calculate call on the held
 * BitwiseFragment.
 */
package app.calc;

import android.view.View;

public class ClickForwarder implements View.OnClickListener{
    public final BitwiseFragment ctx;

    public ClickForwarder(BitwiseFragment bitwiseFragment) {
        this.ctx = bitwiseFragment;
    }

    @Override
    public void onClick(View view) {
        ctx.calculate();
    }
}
