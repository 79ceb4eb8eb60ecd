/*
 * Starts sharing the watermark package shown in the preview activity, using its publicity image
 * from the Universal Image Loader disk cache. When the image is cached, it builds a ShareInfo from
 * the category model and opens a ShareDialog stored on the activity. Otherwise it shows a toast
 * asking to try again later.
 */
package unnamed;

import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.activity.record.WatermarkProviewActivity;

import java.io.File;
import java.util.ArrayList;

public class ShareButtonListener implements View.OnClickListener {
    final WatermarkProviewActivity activity;

    public ShareButtonListener(WatermarkProviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only a file already on the disk cache is used and nothing is downloaded here, so a click
        // before the image has loaded ends in the toast.
        File cacheFile = ImageLoader.getInstance().getDiskCache().get(
                activity.categoryModel.getPublicity_img_url());
        if (cacheFile != null) {
            ArrayList<String> imagePathList = new ArrayList<String>();
            imagePathList.add(cacheFile.getAbsolutePath());
            ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
            shareInfo.setBaseUrl(activity.categoryModel.getShare_url());
            shareInfo.setText(activity.categoryModel.getDes());
            shareInfo.setSourceType(Constants.STATUS_1);
            // The model's title is placed in the url field, while the share url becomes the base
            // url.
            shareInfo.setUrl(activity.categoryModel.getTitle());
            activity.share = new ShareDialog(activity, null, imagePathList, shareInfo,
                    null, "", null, 0);
            // The dialog's actions are disabled before the popup is shown.
            activity.share.setActionsEnabled(false);
            activity.share.showPopup();
        } else {
            ToastUtils.show(activity, "暂时无法分享,请稍后");
        }
    }
}
