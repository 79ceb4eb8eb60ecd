/*
 * Prepares images for sharing, then opens ShareActivity. onPreExecute shows a loading dialog
 * stored on the host. doInBackground turns the given path list into local files off the main
 * thread. onPostExecute dismisses that dialog and, when at least one file remains, starts
 * ShareActivity with the share type, the host's shareImage and the paths; otherwise it toasts that
 * sharing is not possible for now. execute must receive the ArrayList of paths as its first
 * argument.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;

import cn.trinea.android.common.util.ToastUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.activity.main.HtmlADActivity;
import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.activity.other.ShareActivity;
import com.prilatia.up.nums.ShareByType;

import java.io.File;
import java.util.ArrayList;

class ShareImagesTask2 extends AsyncTask {
    final ShareDialog host;
    final ShareByType shareType;

    ShareImagesTask2(ShareDialog host, ShareByType shareType) {
        this.host = host;
        this.shareType = shareType;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // params[0] is cast unchecked to a String list; any other first argument fails when an
        // element is read as a String.
        return copyImagesToLocal((ArrayList<String>) params[0]);
    }

    @Override
    protected void onPostExecute(Object o) {
        launchShare((ArrayList<String>) o);
    }

    @Override
    protected void onPreExecute() {
        host.loadingDialog = ProgressDialogHelper.getSharedInstance().createProgressDialog((Activity) host.context, "");
        host.loadingDialog.show();
    }

    // 返回能在本地找到的图片文件
    protected ArrayList<String> copyImagesToLocal(ArrayList<String>... params) {
        // An entry counts as remote when its first four characters are "http", so each entry needs
        // at least four characters or subSequence throws. Every other entry is kept as is, without
        // checking that the file exists.
        final ArrayList<String> tmpImages = params[0];
        final ArrayList<String> realImages = new ArrayList<String>();

        for (String image : tmpImages) {
            String prefix = (String) image.subSequence(0, 4);
            if ("http".equals(prefix)) {
                // With fb, a cached bitmap is saved under savedPath with a
                // millisecond-based name. Without it, the image loader's disk-cache file is used
                // directly. Remote images found in neither cache are dropped without notice.
                if (host.fb != null) {
                    Bitmap bitmap = host.fb.getBitmapFromDiskCache(image);
                    if (bitmap != null) {
                        long time = System.currentTimeMillis();
                        final String name = host.savedPath + time + ".png";
                        // If saving throws, the stack trace is printed and only this image is left
                        // out; the loop goes on.
                        try {
                            CommonUtils.saveBitmapAsPng(name, bitmap);
                            realImages.add(name);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Without fb, the image loader's disk cache is looked up by URL and the cached
                    // file's own path is shared, with no copy made.
                    File file = ImageLoader.getInstance().getDiskCache().get(image);
                    if (file != null && file.exists()) {
                        realImages.add(file.getAbsolutePath());
                    }
                }
            } else {
                realImages.add(image);
            }
        }
        return realImages;
    }

    protected void launchShare(ArrayList<String> files) {
        // Runs first, so the dialog closes whether or not anything can be shared.
        host.loadingDialog.dismiss();
        final ArrayList<String> allFiles = files;
        // With PersonalActionActivity, three files turn the description into description +
        // "(含3张高清图)". The change is made on the host's shareImage itself, so each run through this
        // branch appends again. With HtmlADActivity, title and description both take the share
        // info title.
        if (allFiles.size() > 0) {
            if (host.context instanceof PersonalActionActivity) {
                host.shareImage.description = host.shareImage.description + "(含" + allFiles.size() + "张高清图" + ")";
            } else if (host.context instanceof HtmlADActivity) {
                host.shareImage.description = host.shareInfo.getTitle();
                host.shareImage.title = host.shareInfo.getTitle();
            }
            Intent iAction = new Intent(host.context, ShareActivity.class);
            Bundle bAction = new Bundle();

            // ShareActivity receives the type as a one-element integer list under "ShareByType".
            ArrayList<Integer> list = new ArrayList<Integer>();
            list.add(shareType.getType());
            bAction.putIntegerArrayList("ShareByType", list);

            bAction.putSerializable("ShareImage", host.shareImage);
            bAction.putStringArrayList("ImagePath", allFiles);
            iAction.putExtras(bAction);
            host.context.startActivity(iAction);
        } else {
            ToastUtils.show(host.context, "暂时无法分享,请稍后");
        }
    }
}
