/*
 * Dismisses the popup, then shares to a WeChat friend using the post's content type captured when
 * the popup was built.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.nums.ShareByType;

class WeixinFriendShareListener implements View.OnClickListener {
    final SharePopup owner;
    final String snType;
    WeixinFriendShareListener(SharePopup owner, String snType) {
        this.owner = owner;
        this.snType = snType;
    }
    public void onClick(View v) {
        owner.popupWindow.dismiss();
        owner.shareTo(snType, ShareByType.WEIXIN_HAOYOU);
    }
}
