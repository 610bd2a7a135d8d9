/*
 * Forwards every click on the attached view to solve on the held LinearEquationFragment.
 */
package app.calc;

import android.view.View;

public class DelegatingClickListener implements View.OnClickListener {

	/**
	 * The fragment whose solve runs on each click, fixed once at construction.
	 */
	public final LinearEquationFragment target;

	public DelegatingClickListener(LinearEquationFragment target) {
		super();
		this.target = target;
	}

	@Override
	public void onClick(final View view) {

		this.target.solve();
	}
}
