/*
 * Closes EmailAuthCodeActivity when the attached view is clicked, returning to the screen beneath
 * it in the back stack.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.init.EmailAuthCodeActivity;

public class FinishClickListener implements android.view.View.OnClickListener {
  final EmailAuthCodeActivity activity;

  public FinishClickListener(EmailAuthCodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
