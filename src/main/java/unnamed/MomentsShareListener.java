/*
 * Dismisses the popup, then shares to WeChat Moments with the content type read from the post when
 * the popup content was built.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.nums.ShareByType;

class MomentsShareListener implements View.OnClickListener {
    final SharePopup owner;
    final String snType;

    MomentsShareListener(SharePopup owner, String snType) {
        this.owner = owner;
        this.snType = snType;
    }

    public void onClick(View view) {
        owner.popupWindow.dismiss();
        owner.shareTo(snType, ShareByType.WEIXIN_PENGYOUQUAN);
    }
}
