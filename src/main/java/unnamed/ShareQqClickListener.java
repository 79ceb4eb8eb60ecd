/*
 * Click listener that dismisses the ShareDialog's popupWindow and then shares the stored text
 * through shareTo with ShareByType.QQ.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.nums.ShareByType;

class ShareQqClickListener implements View.OnClickListener {
    final ShareDialog shareDialog;
    final String shareText;

    ShareQqClickListener(ShareDialog shareDialog, String shareText) {
        this.shareDialog = shareDialog;
        this.shareText = shareText;
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed first, so it is already closed before sharing starts.
        this.shareDialog.popupWindow.dismiss();
        this.shareDialog.shareTo(this.shareText, ShareByType.QQ);
    }
}
