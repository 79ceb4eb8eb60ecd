/*
 * Handles clicks on one FollowChildAdapter row's attention button, carrying the row position,
 * follow type and click state fixed at bind time.
 */
package unnamed;

import android.view.View;

class FollowChildClickListener implements View.OnClickListener {
    final FollowChildAdapter adapter;
    final FollowChildAdapter.FollowViewHolder holder;
    final FollowChildAdapter.FollowClickState state;
    final int position;
    final String followType;

    FollowChildClickListener(final FollowChildAdapter adapter, final FollowChildAdapter.FollowViewHolder holder, final FollowChildAdapter.FollowClickState state,
            final int position, final String followType) {
        this.adapter = adapter;
        this.holder = holder;
        this.state = state;
        this.position = position;
        this.followType = followType;
    }

    @Override
    public void onClick(View v) {
        // Tags the button with the state before the callback, so GuanZhuClickListener can read it
        // from the clicked button.
        if (adapter.listener != null) {
            holder.attentionButton.setTag(state);
            adapter.listener.onGuanZhuClick(v, position, followType);
        }
    }
}
