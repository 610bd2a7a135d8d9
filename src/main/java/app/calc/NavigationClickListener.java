/*
 * Click handler that clears the inputs of the LinearEquationFragment it holds each time the bound
 * view is clicked.
 */
package app.calc;

import android.view.View;

public class NavigationClickListener implements View.OnClickListener {
    public final LinearEquationFragment fragment;
    public NavigationClickListener(LinearEquationFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.clearInputs();
    }
}
