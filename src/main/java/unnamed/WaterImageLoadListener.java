/*
 * Image-loading listener for the watermark header image. Only completion is handled: it resizes
 * the title image to full screen width, then sets the bitmap and the #title# header text. Start,
 * failure and cancel do nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class WaterImageLoadListener implements ImageLoadingListener {
    final WaterShowCallback outer;

    WaterImageLoadListener(WaterShowCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        int width = outer.activity.getResources().getDisplayMetrics().widthPixels;
        // Width comes from the display metrics, and height is screen width times 0.4074074,
        // truncated; a 1080-pixel-wide screen gives a height of about 440.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int) (CommonUtils.getScreenWidth(outer.activity) * 0.4074074f));
        outer.activity.waterTitleImage.setLayoutParams(params);
        outer.activity.waterTitleImage.setImageBitmap(loadedImage);
        outer.activity.water_show_head_title.setText("#" + outer.activity.waterDao.getTitle() + "#");
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
