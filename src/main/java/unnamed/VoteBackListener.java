/*
 * Click listener that finishes VoteActivity on every click, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.VoteActivity;

public class VoteBackListener implements View.OnClickListener {
    final VoteActivity activity;

    public VoteBackListener(final VoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.finish();
    }
}
