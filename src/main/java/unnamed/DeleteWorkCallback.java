/*
 * Handles the result of the delete request started by ShareDialog.deleteWork; both outcomes
 * dismiss the progress dialog that deleteWork showed.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * 删除作品回调方法
 */
class DeleteWorkCallback implements SpotNewsRequest.SpotNewsListener {
    final ShareDialog owner;

    DeleteWorkCallback(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.deleteDialog.dismiss();
        Intent intent = new Intent();
        // On success it broadcasts the deleted work's id with type GROUP_2_B, then finishes the
        // host, whose context must be an Activity.
        intent.setAction(Constants.DO_PRAISES_ACTION);
        intent.putExtra("type", Constants.GROUP_2_B);
        intent.putExtra("workId", owner.ad.getSpot_news_id());
        owner.context.sendBroadcast(intent);
        ((Activity) owner.context).finish();
    }

    @Override
    public void onFailure() {
        owner.deleteDialog.dismiss();
    }
}
