/*
 * View click listener that finishes the owning activity, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.MyActivity;

public class FinishClickListener2 implements View.OnClickListener {

    final MyActivity activity;

    public FinishClickListener2(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
