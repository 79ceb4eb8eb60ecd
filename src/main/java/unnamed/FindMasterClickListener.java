/*
 * Forwards a follow-button click to FindMasterAdapter's GuanZhuClickListener, with the row
 * position and follow type captured at bind time.
 */
package unnamed;

import android.view.View;

class FindMasterClickListener implements View.OnClickListener {
    final FindMasterAdapter outer;
    private final int position;
    private final String followType;

    FindMasterClickListener(final FindMasterAdapter adapter, final int position, final String followType) {
        this.outer = adapter;
        this.position = position;
        this.followType = followType;
    }

    @Override
    public void onClick(View v) {
        // Read at click time, so a listener set after binding still receives the click.
        if (outer.guanZhuListener != null) {
            outer.guanZhuListener.onGuanZhuClick(v, position, followType);
        }
    }
}
