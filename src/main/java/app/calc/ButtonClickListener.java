/*
 * Click listener that ignores which view was clicked and calls resetInputs on the
 * EquationsFragment passed to its constructor.
 */
package app.calc;

import android.view.View;

public class ButtonClickListener implements View.OnClickListener {
	public final EquationsFragment owner;
	public ButtonClickListener(EquationsFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.resetInputs();
	}
}
