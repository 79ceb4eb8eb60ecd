/*
 * Receives the outcome of the delete request for the owner's post. Both paths first dismiss the
 * deleting dialog, and success also broadcasts the removed post's id and shows a toast.
 */
package unnamed;

import android.content.Intent;

import cn.trinea.android.common.util.ToastUtils;

class DeleteCallback implements SpotNewsRequest.SpotNewsListener {
    final SharePopup owner;
    DeleteCallback(SharePopup owner) {
        this.owner = owner;
    }
    @Override
    public void onSuccess() {
        owner.deleteDialog.dismiss();
        // The broadcast carries GROUP_2_B as type and the deleted post's id as workId.
        Intent intent = new Intent();
        intent.setAction(Constants.DO_PRAISES_ACTION);
        intent.putExtra("type", Constants.GROUP_2_B); // 删除
        intent.putExtra("workId", owner.post.getSpot_news_id());
        owner.context.sendBroadcast(intent);
        ToastUtils.show(owner.context, "删除动态成功");
    }
    @Override
    public void onFailure() {
        owner.deleteDialog.dismiss();
        ToastUtils.show(owner.context, "删除动态失败");
    }
}
