/*
 * Forwards any View click to the stored ClickHandler's onButtonClick, discarding the clicked view
 * itself.
 */
package app.calc;

import android.view.View;

public class ForwardingClickListener3 implements View.OnClickListener {
 public final ClickHandler target;

 public ForwardingClickListener3(ClickHandler target) {
  this.target = target;
 }

 @Override
 public void onClick(View view) {
  target.onButtonClick();
 }
}
