/*
 * Instagram share action for a SharePopup. It shares only when a local copy of the image exists,
 * named after the last segment of imagePath and prefixed directly by the popup's extraText;
 * otherwise it shows a toast.
 */
package unnamed;

import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.nums.ShareByType;

import java.io.File;

/**
 * Instagram分享点击事件
 */
class InstagramShareClickListener implements View.OnClickListener {
    final SharePopup owner;
    final String shareKey;

    InstagramShareClickListener(SharePopup owner, String key) {
        this.owner = owner;
        this.shareKey = key;
    }
    @Override
    public void onClick(View v) {
        // For imagePath "a/b/pic.jpg" fileName is "pic.jpg"; with no slash, lastIndexOf returns -1
        // and the whole path is used.
        String fileName = owner.shareContent.imagePath.substring(owner.shareContent.imagePath.lastIndexOf("/") + 1, owner.shareContent.imagePath.length());
        File file = new File(owner.extraText + fileName);
        if (file.exists()) {
            owner.shareContent.savedPath = file.getAbsolutePath();
            owner.popupWindow.dismiss();
            this.owner.shareTo(shareKey, ShareByType.INSTRAGRAM);
        } else {
            ToastUtils.show(owner.context, "暂时不能分享");
        }
    }
}
