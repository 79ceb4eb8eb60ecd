/*
 * Finishes the magazine activity on any click of the view it is attached to, with no check before
 * closing.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.MagazineActivity;

/**
 * Closes the magazine screen.
 */
public class MagazineCloseListener implements View.OnClickListener {
    final MagazineActivity activity;

    public MagazineCloseListener(MagazineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

    }
}
