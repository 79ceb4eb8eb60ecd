/*
 * Closes the popup if present, then opens the report screen with the post as "attentionDAO" and
 * the owner's userId. It is used in place of delete for posts the user does not own.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.prilatia.up.activity.other.ReportActivity;

class ReportClickListener implements View.OnClickListener {
    final SharePopup owner;
    ReportClickListener(SharePopup owner) {
        this.owner = owner;
    }
    public void onClick(View v) {
        if (owner.popupWindow != null) {
            owner.popupWindow.dismiss();
        }
        Intent intent = new Intent(owner.context, ReportActivity.class);
        intent.putExtra("attentionDAO", owner.post);
        intent.putExtra("userId", owner.userId);
        owner.context.startActivity(intent);
    }
}
