/*
 * Report action in ShareDialog's popup, offered when userId differs from the work's owner. It
 * closes the popup if there is one, then opens ReportActivity with the work's AttentionDAO and the
 * current user id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.prilatia.up.activity.other.ReportActivity;

/**
 * 举报作品点击事件
 */
class ReportWorkClickListener implements View.OnClickListener {
    final ShareDialog owner;

    ReportWorkClickListener(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.popupWindow != null) {
            owner.popupWindow.dismiss();
        }
        Intent intent = new Intent(owner.context, ReportActivity.class);
        intent.putExtra("attentionDAO", owner.ad);
        intent.putExtra("userId", owner.userId);
        owner.context.startActivity(intent);
    }
}
