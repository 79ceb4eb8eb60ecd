/*
 * Image load listener that resizes the target ImageView once its bitmap arrives. The new width is
 * the screen width minus 20dp, and the height is scaled to keep the bitmap's aspect ratio; the
 * start, failure and cancel callbacks do nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.trinea.android.common.util.ScreenUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.prilatia.up.activity.record.WatermarkAddActivity;

public class WatermarkImageLoadListener  implements ImageLoadingListener{


    final WatermarkAddActivity activity;

    final ImageView imageView;

    public WatermarkImageLoadListener(WatermarkAddActivity activity, ImageView imageView){
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // A null or recycled bitmap leaves the layout params unchanged.
        if (bitmap != null && !bitmap.isRecycled()) {
            //获取图片的宽和高
            int width = 0;
            int height = 0;
            int screen_width = MediaUtils.getScreenWidth(activity);
            int padding = ScreenUtils.dpToPxInt(activity, 20);
            width = (screen_width - padding);
            // The float cast keeps the fraction until the end. For example, a width of 1020 and a
            // 500x250 bitmap give 1020 * 250 / 500 = 510.
            height = (int)((float)width * bitmap.getHeight() / bitmap.getWidth());
            // Replaces the view's params with new RelativeLayout params, so the parent must be a
            // RelativeLayout and any earlier rules on the view are lost.
            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(width, height);
            imageView.setLayoutParams(para);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
