/*
 * Click listener that finishes UpLifeActivity on every click, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.UpLifeActivity;

public class UpLifeBackListener implements View.OnClickListener {
    final UpLifeActivity activity;

    public UpLifeBackListener(final UpLifeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.finish();
    }
}
