/*
 * Dismisses the popup, then shares to Sina Weibo with the build-time content type; shareTo may
 * start a login first.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.nums.ShareByType;

class WeiboShareListener implements View.OnClickListener {
    final SharePopup owner;
    final String snType;
    WeiboShareListener(SharePopup owner, String snType) {
        this.owner = owner;
        this.snType = snType;
    }
    public void onClick(View v) {
        owner.popupWindow.dismiss();
        owner.shareTo(snType, ShareByType.SINA);
    }
}
