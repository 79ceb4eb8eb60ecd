/*
 * Handles clicks on one AtFollowAdapter row's attention button, holding the row position, follow
 * type and click state captured at bind time.
 */
package unnamed;

import android.view.View;

class AtFollowClickListener implements View.OnClickListener {
    private final AtFollowAdapter adapter;
    private final AtFollowAdapter.AtViewHolder holder;
    private final AtFollowAdapter.AtClickState atState;
    private final int position;
    private final String followType;

    AtFollowClickListener(final AtFollowAdapter adapter, final AtFollowAdapter.AtViewHolder holder, final AtFollowAdapter.AtClickState atState, final int position, final String followType) {
        this.adapter = adapter;
        this.holder = holder;
        this.atState = atState;
        this.position = position;
        this.followType = followType;
    }

    @Override
    public void onClick(View v) {
        // Reads the adapter's listener at click time, and sets the state tag before the callback
        // so the callback finds it on the button.
        if (adapter.listener != null) {
            holder.attentionButton.setTag(atState);
            adapter.listener.onGuanZhuClick(v, position, followType);
        }
    }
}
