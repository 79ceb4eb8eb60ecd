/*
 * Shared static settings for loading images with Universal Image Loader: a 480 by 720 ImageSize,
 * two int mode values, an ARGB_8888 bitmap config and two DisplayImageOptions sets. The two sets
 * differ only in their placeholder drawable, select_zhanwei for avatarOptions and head_moren for
 * headOptions. The placeholder is shown while loading, for an empty URI and on failure.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.prilatia.up.R;

public class ImageOptions {
    public static final ImageSize imageSize = new ImageSize(480, 720);

    /**
     * currentMode and altMode are mutable public statics with no logic here, so any caller can
     * change them for every other user.
     */
    public static int currentMode = 0;
    public static int altMode = 1;

    /**
     * ARGB_8888 takes 4 bytes per pixel, so a 480 by 720 bitmap needs 480 × 720 × 4 = 1,382,400
     * bytes.
     */
    public static Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    /**
     * Each load waits 200 ms before starting and then fades in over 500 ms; EXACTLY scales the
     * decoded image to match the target size.
     */
    public static final DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)//设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .showImageOnLoading(R.drawable.select_zhanwei) //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.select_zhanwei)//设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.select_zhanwei)  //设置图片加载/解码过程中出错时候显示的图片
            .imageScaleType(ImageScaleType.EXACTLY) //设置图片缩放方式
            .delayBeforeLoading(200) //加载图片前的延迟
            .displayer(new FadeInBitmapDisplayer(500))//渐现
            .build();//构建完成

    public static final DisplayImageOptions headOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)//设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .showImageOnLoading(R.drawable.head_moren) //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.head_moren)//设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.head_moren)  //设置图片加载/解码过程中出错时候显示的图片
            .imageScaleType(ImageScaleType.EXACTLY) //设置图片缩放方式
            .delayBeforeLoading(200) //加载图片前的延迟
            .displayer(new FadeInBitmapDisplayer(500))//渐现
            .build();//构建完成
}
