/*
 * Click listener that dismisses the ShareDialog's popupWindow and then shares the stored text
 * through shareTo with ShareByType.SINA.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.nums.ShareByType;

class ShareSinaClickListener implements View.OnClickListener {
    final ShareDialog shareDialog;
    final String shareText;

    ShareSinaClickListener(ShareDialog shareDialog, String shareText) {
        this.shareDialog = shareDialog;
        this.shareText = shareText;
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed first, so it is already closed before sharing starts.
        this.shareDialog.popupWindow.dismiss();
        this.shareDialog.shareTo(this.shareText, ShareByType.SINA);
    }
}
