/*
 * Click listener that calls resetFields on the BitshiftFragment passed to its constructor,
 * whichever view was clicked.
 */
package app.calc;

import android.view.View;

public class ForwardingClickListener implements View.OnClickListener {
    public final BitshiftFragment target;
    public ForwardingClickListener(BitshiftFragment block) {
        target = block;
    }
    @Override public void onClick(View view) {
        target.resetFields();
    }
}
