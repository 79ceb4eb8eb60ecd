/*
 * Closes the host's popup and shares the stored image path with the WEIXIN_HAOYOU type;
 * popupWindow must be non-null at click time, as it is dismissed without a check.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.nums.ShareByType;

class ShareFriendClickListener implements View.OnClickListener {
    final ShareDialog host;
    final String imagePath;

    ShareFriendClickListener(ShareDialog host, String imagePath) {
        this.host = host;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View v) {
        host.popupWindow.dismiss();
        host.shareTo(imagePath, ShareByType.WEIXIN_HAOYOU);
    }
}
