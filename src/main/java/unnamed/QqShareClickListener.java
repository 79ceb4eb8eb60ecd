/*
 * Click handler for a SharePopup's QQ button: it closes the popup, then shares under the stored
 * key on the QQ channel.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.nums.ShareByType;

/**
 * QQ点击事件
 */
class QqShareClickListener implements View.OnClickListener {
    final String shareKey;
    final SharePopup owner;

    QqShareClickListener(SharePopup owner, String key) {
        this.owner = owner;
        this.shareKey = key;
    }
    @Override
    public void onClick(View v) {
        owner.popupWindow.dismiss();
        owner.shareTo(shareKey, ShareByType.QQ);
    }
}
