/*
 * Decodes image files at reduced sample sizes, writes bitmaps to disk as JPEG after EXIF rotation,
 * and composes badge, overlay, watermark and center-cropped inset images on a Canvas. It also
 * resolves content URIs to file paths and picks an upload quality type. The saveBitmap overloads
 * fill in what they can infer and hand on in a chain: the extension comes from the source path,
 * JPEG sources are rotated by their EXIF data, the type maps to a quality, and compressToFile
 * writes the file. Three of the composing methods recycle some inputs, so callers must not draw
 * those inputs afterwards.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ImageUtils;
import cn.trinea.android.common.util.ScreenUtils;
import cn.trinea.android.common.util.StringUtils;

import com.prilatia.up.R;
import com.prilatia.up.UPApplication;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapLoader extends ImageUtils {

    /**
     * Target bounds for the one-argument getSampleSize. Both scaled edges must fall below these
     * before the doubling stops.
     */
    private static int defaultWidth = 480;
    private static int defaultHeight = 960;

    /**
     * 根据图像宽高获取拉伸因子
     * 
     * @param path 图像路径
     * @return 图像拉升因子
     */
    public static int getSampleSize(final String path) {
        return getSampleSize(path, defaultWidth, defaultHeight);
    }
    
    /**
     * Reads only the header, because inJustDecodeBounds is set, and doubles the factor until both
     * scaled edges are strictly below the request, so the result is a power of two. Example: a
     * 4000x3000 image against 480x960 goes 1, 2, 4, 8, 16. 4000/16 = 250 is the first width under
     * 480, and 3000/16 = 187 is already under 960. An edge equal to the request still doubles.
     */
    public static int getSampleSize(final String path, int reqWidth, int reqHeight) {
        int sampleSize = 1;

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;

        while (outWidth / sampleSize >= reqWidth || outHeight / sampleSize >= reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
    
    /**
     * Reads the file twice: once for bounds inside getSampleSize, then once for pixels at that
     * factor.
     */
    public static Bitmap decodeSampledBitmap(final String path, int reqWidth, int reqHeight) {
    	BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = getSampleSize(path, reqWidth, reqHeight);
		return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 根据要求压缩bitmap
     */
    public static Bitmap decodeScaledBitmap(final String path, final int width, final int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The bounds come from the first pass. inJustDecodeBounds must be reset before the second
        // decode, or that decode returns no pixels.
        options.inSampleSize = getSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Unlike the path overload, width and height only set the aspect ratio and the trigger. The
     * target is fixed at 640 on the long edge or 480 on the short edge. Images within the bounds
     * on both edges keep 1. The factor is the smaller of the two rounded per-edge ratios and need
     * not be a power of two.
     */
    public static int getSampleSize(BitmapFactory.Options options, int width, int height) {
        final int originalHeight = options.outHeight;
        final int originalWidth = options.outWidth;
        int sampleSize = 1;

        if (originalHeight > height || originalWidth > width) {
            int scaleLongEdge = 640;
            int scaleShortEdge = 480;

            int scaleHeight;
            int scaleWidth;
            float orientation = (float) originalHeight / originalWidth;
            float scaleOrientation = (float) height / width;
            // An image taller in proportion than the request pins the height to 640; otherwise the
            // width is pinned to 480. Example: 3000 wide by 4000 high against 720x1280 compares
            // 1.33 with 1.78, so width 480 and height 640. Both ratios are round(6.25) = 6, giving
            // sample size 6.
            if (orientation > scaleOrientation) {
                scaleHeight = scaleLongEdge;
                scaleWidth = (int) (scaleLongEdge / orientation);
            } else {
                scaleWidth = scaleShortEdge;
                scaleHeight = (int) (scaleShortEdge * orientation);
            }
            final int halfHeight = Math.round((float) originalHeight / scaleHeight);
            final int halfWidth = Math.round((float) originalWidth / scaleWidth);
            sampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
        }

        return sampleSize;
    }
    
    public static Bitmap decodeSampledBitmap(String path) {
    	BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = getSampleSize(path);
		return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 保存图片到本地
     * 
     * @param rootPath 原图路径
     * @param path 保存路径
     * @param toUploadImg 要缓存的图片
     * @return 保存的图片
     * @throws IOException
     * @throws FileNotFoundException
     */
    public static Bitmap saveBitmap(final String rootPath, final String path, Bitmap toUploadImg) throws IOException, FileNotFoundException {
        // The extension keeps its dot, so "photo.JPG" gives ".JPG". With no dot the format is ".",
        // whose part after the dot is empty, so no EXIF rotation happens.
        int dotIndex = rootPath.lastIndexOf(".");
        String imgFormat = dotIndex >= 0 ? rootPath.substring(dotIndex) : ".";
        return saveBitmap(rootPath, path, toUploadImg, imgFormat);
    }

    /**
     * 保存图片到本地
     * 
     * @param rootPath 原图路径
     * @param path 保存路径
     * @param toUploadImg 要缓存的图片
     * @param imgFormat 图片格式
     * @throws IOException
     * @throws FileNotFoundException
     */
    public static Bitmap saveBitmap(final String rootPath, final String path, Bitmap toUploadImg, final String imgFormat) throws IOException, FileNotFoundException {
        return saveBitmap(rootPath, path, toUploadImg, imgFormat, AppConstants.TYPE_ONE);
    }

    /**
     * 保存图片到本地
     * 
     * @param rootPath 原图路径
     * @param path 保存路径
     * @param toUploadImg 要缓存的图片
     * @param imgFormat 图片格式
     * @param imgType 压缩质量类型
     * @throws IOException
     * @throws FileNotFoundException
     */
    public static Bitmap saveBitmap(final String rootPath, final String path, Bitmap toUploadImg, final String imgFormat,
            final int imgType) throws IOException, FileNotFoundException {
        Bitmap rastateImage = null;
        // Only JPEG sources are rotated; the check drops the leading dot and ignores case.
        // rootPath must be the readable original file, because ExifInterface reads it.
        if ("jpeg".equalsIgnoreCase(imgFormat.substring(1)) || "jpg".equalsIgnoreCase(imgFormat.substring(1))) {
            ExifInterface exif = new ExifInterface(rootPath);
            rastateImage = MediaUtils.rotateBitmapByExif(toUploadImg, exif);
        } else {
            rastateImage = toUploadImg;
        }
        return saveBitmap(path, rastateImage, imgType);
    }

    public static Bitmap saveBitmap(final String path, final Bitmap toUploadImg, final int imgType) throws IOException, FileNotFoundException {
        // TYPE_ONE maps to 90 and TYPE_TWO to 50. Any other type keeps the default of 90.
        int quality = 90;

        if (imgType == AppConstants.TYPE_ONE) {
            quality = 90;
        } else  if (imgType == AppConstants.TYPE_TWO) {
            quality = 50;
        }

        return compressToFile(path, toUploadImg, quality);
    }

    public static Bitmap compressToFile(final String path, final Bitmap toUploadImg, final int quality) throws FileNotFoundException {
        FileOutputStream fos;
        fos = new FileOutputStream(path);
        try {
            // Always writes JPEG, whatever format the caller named. The stream is closed in
            // finally, and a failure to close is only printed.
            toUploadImg.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Returns the same bitmap it was given, not recycled, so callers can keep using it.
        return toUploadImg;
    }

    public static Bitmap saveBitmap(String path, Bitmap toUploadImg) throws IOException, FileNotFoundException {
        return saveBitmap(path, toUploadImg, AppConstants.TYPE_ONE);
    }

    /**
     * 图片上加数字
     */
    public static Bitmap createNumberBadge(Context context, NinePatchDrawable bg, int number) {
        String NumberBadge = String.valueOf(number);

        // Renders the number in white 12dp text, centered on the nine-patch background, by laying
        // out a detached TextView and taking its drawing cache.
        TextView tvnb = new TextView(context);
        tvnb.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        tvnb.setGravity(Gravity.CENTER);
        tvnb.setDrawingCacheEnabled(true);
        tvnb.setBackgroundDrawable(bg);
        tvnb.setText(NumberBadge);
        tvnb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tvnb.setTextColor(Color.WHITE);

        // UNSPECIFIED lets the view take its natural size for text plus background. Measure and
        // layout must both run before buildDrawingCache, or the view has no size to cache.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tvnb.measure(widthMeasureSpec, heightMeasureSpec);
        tvnb.layout(0, 0, tvnb.getMeasuredWidth(), tvnb.getMeasuredHeight());
        tvnb.buildDrawingCache();
        Bitmap bitmap = tvnb.getDrawingCache();
        return bitmap;
    }

    /**
     * 重叠图片
     * 
     * @param background 主图
     * @param icon 副图
     */
    public static Bitmap overlayBitmap(Context context, Bitmap background, Bitmap icon) {
        return overlayBitmap(context, background, icon, true);
    }

    public static Bitmap overlayBitmap(Context context, Bitmap background, Bitmap icon, boolean recyle) {
        Bitmap targetBitmap = null;
        // Returns null when either input is null, and nothing is recycled in that case.
        if (background != null && icon != null) {
            // The icon overhangs the background's top-right corner by half its size, less 6dp and
            // 5dp. Example at density 2 with a 40x40 icon: paddingLeft = 20 - 12 = 8 and
            // paddingTop = 20 - 10 = 10. A 100x100 background then yields 108x110, with the
            // background at y 10 and the icon at x 68, y 0.
            int paddingLeft = icon.getWidth() / 2 - (int) ScreenUtils.dpToPx(context, 6);
            int paddingTop = icon.getHeight() / 2 - (int) ScreenUtils.dpToPx(context, 5);
            int width = background.getWidth() + paddingLeft;
            int height = background.getHeight() + paddingTop;
            targetBitmap = Bitmap.createBitmap(width, height, ImageOptions.bitmapConfig);
            Canvas canvas = new Canvas(targetBitmap);
            Paint p = new Paint();
            p.setAntiAlias(true);
            canvas.drawBitmap(background, 0, paddingTop, p);
            canvas.drawBitmap(icon, targetBitmap.getWidth() - icon.getWidth(), 0, p);

            // The two-argument overload passes true, so after that call neither input can be
            // drawn.
            if (recyle) {
                background.recycle();
                icon.recycle();
            }
        }
        return targetBitmap;
    }

    /**
     * 在图片左下角加上图标和作者名
     * 
     * @param background 原图
     * @param icon 图标
     * @param hasFugle 是否绘制图标和作者名
     * @param authorName 作者名
     */
    public static Bitmap addAuthorWatermark(Context context, Bitmap background, Bitmap icon, boolean hasFugle, String authorName) {
        Bitmap targetBitmap = null;
        if (background != null && icon != null) {
            int originalWidth = background.getWidth();
            int originalHeight = background.getHeight();

            int targetWidth, targetHeight;
            // The icon is scaled to one twelfth of the image's shorter edge, keeping its aspect
            // ratio. Example: a 1200x800 background with a 100x50 icon gives height 800/12 = 66
            // and width 66*100/50 = 132.
            if (originalWidth > originalHeight) {
                targetHeight = (int) (originalHeight / 12);
                targetWidth = (int) (1.0f * targetHeight * icon.getWidth() / icon.getHeight());
            } else {
                targetWidth = (int) (originalWidth / 12);
                targetHeight = (int) (1.0f * targetWidth * icon.getHeight() / icon.getWidth());
            }

            Bitmap scaledIcon = scaleImage(icon, 1.0f * targetWidth / icon.getWidth(), 1.0f * targetHeight / icon.getHeight());

            targetBitmap = Bitmap.createBitmap(background.getWidth(), background.getHeight(), ImageOptions.bitmapConfig);
            Canvas canvas = new Canvas(targetBitmap);
            Paint p = new Paint();
            p.setAntiAlias(true);
            canvas.drawBitmap(background, 0, 0, p);
            if (hasFugle) {
                int paddingLeft = ScreenUtils.dpToPxInt(context, 8);
                // Places the icon at the bottom left, 8dp from the left edge, with its bottom 5dp
                // above the image bottom.
                int paddingTop = background.getHeight() - scaledIcon.getHeight() - ScreenUtils.dpToPxInt(context, 5);
                canvas.drawBitmap(scaledIcon, paddingLeft, paddingTop, p);

                if (!TextUtils.isEmpty(authorName)) {
                    // Text size is half the icon height. The baseline sits at the icon's vertical
                    // middle, and the text starts at 15dp plus the icon width, which is 7dp past
                    // the icon's right edge.
                    p.setTextSize(scaledIcon.getHeight() / 2);
                    p.setColor(Color.WHITE);
                    canvas.drawText("@" + authorName, ScreenUtils.dpToPxInt(context, 15) + scaledIcon.getWidth(), background.getHeight() - scaledIcon.getHeight() / 2, p);
                }
            }

            // targetBitmap is newly created, so the caller's background is recycled here. The
            // caller's icon is kept; only the scaled copy is recycled, and only when scaleImage
            // returned a different object.
            if (targetBitmap != background) {
                background.recycle();
            }

            if (scaledIcon != icon) {
                scaledIcon.recycle();
            }
        }
        return targetBitmap;
    }

    /**
     * 加上圆角遮罩图层
     * 
     * @param bgBmp 原图
     * @param maskBmp 遮罩图
     * @param leftOffsetDip 左间距（dp）
     * @param rightOffsetDip 右间距（dp）
     * @param topOffsetDip 顶部间距（dp）
     * @param bottomOffsetDip 底部间距（dp）
     */
    public static Bitmap createRoundedImage(Context context, Bitmap bgBmp, Bitmap maskBmp, int leftOffsetDip, int rightOffsetDip,
            int topOffsetDip, int bottomOffsetDip, boolean isGif) {
        // The output matches bgBmp in size and config. bgBmp is drawn first, then maskBmp fills an
        // inset rectangle through a shader. Both inputs are recycled before returning.
        Bitmap target = Bitmap.createBitmap(bgBmp.getWidth(), bgBmp.getHeight(), bgBmp.getConfig());
        Canvas c = new Canvas(target);

        // Applies anti-aliasing and bitmap filtering to every draw on this canvas, which smooths
        // the scaled shader and the play icon.
        c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Paint p = new Paint();
        p.setAntiAlias(true);
        c.drawBitmap(bgBmp, 0, 0, p);

        if (maskBmp != null) {
            BitmapShader bp = new BitmapShader(maskBmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            p.setShader(bp);

            // -----设置圆角矩形的上、左、右、下距离---------
            Rect anchorRect = new Rect();
            // Offsets are given in dp and measured inward from each edge of the output.
            anchorRect.left = (int) ScreenUtils.dpToPx(context, leftOffsetDip);
            anchorRect.right = target.getWidth() - (int) ScreenUtils.dpToPx(context, rightOffsetDip);
            anchorRect.top = (int) ScreenUtils.dpToPx(context, topOffsetDip);
            anchorRect.bottom = target.getHeight() - (int) ScreenUtils.dpToPx(context, bottomOffsetDip);

            // 居中裁剪
            Matrix m = new Matrix();
            float dx = 0, dy = 0;
            float scale;
            int midWidth = maskBmp.getWidth();
            int midHeight = maskBmp.getHeight();
            int dstWidth = anchorRect.width();
            int dstHeight = anchorRect.height();
            // Center-crop that compares aspect ratios by cross-multiplying. A relatively wider
            // source is scaled to the rect height and shifted left by half its overflow; otherwise
            // it is scaled to the width and shifted up. Example: a 200x100 source in a 100x100
            // rect gives scale 1 and dx -50.
            if (midWidth * dstHeight > dstWidth * midHeight) {
                scale = (float) dstHeight / midHeight;
                dx = (dstWidth - midWidth * scale) * 0.5f;
            } else {
                scale = (float) dstWidth / midWidth;
                dy = (dstHeight - midHeight * scale) * 0.5f;
            }
            m.postScale(scale, scale);
            // Adding 0.5 before the cast rounds the offset to whole pixels. The shader matrix
            // places the image, while drawRect only limits where it shows.
            m.postTranslate((int) (dx + 0.5f + anchorRect.left), (int) (dy + 0.5f + anchorRect.top));
            bp.setLocalMatrix(m);

            c.drawRect(anchorRect, p);
            // Cleared so the play icon below is drawn as a plain bitmap, not through the shader.
            p.setShader(null);

            if (isGif) {
                Matrix matrix = new Matrix();
                Bitmap playIconBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.up_item_play);
                // The play icon is scaled to half the rect width and centered in the rect. It is
                // drawn only when a mask image was given.
                float iconScale = anchorRect.width() / 2.0f / playIconBmp.getWidth();
                matrix.postScale(iconScale, iconScale);
                float px = (int) (anchorRect.left + (anchorRect.width() - iconScale * playIconBmp.getWidth()) / 2);
                float py = (int) (anchorRect.top + (anchorRect.height() - iconScale * playIconBmp.getHeight()) / 2);
                matrix.postTranslate(px, py);

                c.drawBitmap(playIconBmp, matrix, p);
            }

        }

        if (bgBmp != null) {
            bgBmp.recycle();
        }

        if (maskBmp != null) {
            maskBmp.recycle();
        }

        return target;
    }

    /**
     * Returns null when the URI has no authority, such as a plain file URI. A document URI carries
     * an id like "image:42"; the part after the colon is looked up by _ID among external images,
     * and the result stays null if no row matches. Other content URIs are queried directly for the
     * DATA column.
     */
    public static String getImagePath(final Activity activity, Uri imageUri) {
        String imagePath = null;

        if (!StringUtils.isEmpty(imageUri.getAuthority())) {
            // DocumentProvider
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(activity, imageUri)) {
                String docId = DocumentsContract.getDocumentId(imageUri);
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = new String[] { id };
                String[] filePathColumn = { MediaStore.Images.Media.DATA };
                Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filePathColumn, selection,
                        selectionArgs, null);
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (cursor.moveToFirst()) {
                    imagePath = cursor.getString(columnIndex);
                }
                cursor.close();
            } else {
                String[] filePathColumn = { MediaStore.Images.Media.DATA };
                Cursor cursor = activity.getContentResolver().query(imageUri, filePathColumn, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                imagePath = cursor.getString(column_index);
                cursor.close();
            }
        }

        return imagePath;
    }
    
    /**
     * 获得上传图片的质量
     */
    public static int getUploadQuality(Context context) {
        // The stored choice under showPhotoUpload. STATE_INT_0, which is also the default when
        // nothing is stored, means the type is picked from the network.
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.KEY_SHOW_PHOTO, Context.MODE_PRIVATE);
        int postUploadImg = preferences.getInt("showPhotoUpload", AppConstants.STATE_INT_0);

		if (postUploadImg == AppConstants.STATE_INT_0) {
			int netWorkState = UPApplication.getInstance().getNetworkType(context);
			int uploadImgState = AppConstants.TYPE_ONE;
			// KIND_1 keeps TYPE_ONE, KIND_2 selects TYPE_TWO, and any other network falls back to
			// TYPE_ONE. saveBitmap maps these types to quality 90 and 50.
			if (netWorkState == AppConstants.KIND_1) {
				uploadImgState = AppConstants.TYPE_ONE;
			} else if (netWorkState == AppConstants.KIND_2) {
				uploadImgState = AppConstants.TYPE_TWO;
			}
			postUploadImg = uploadImgState;
		}
        return postUploadImg;
    }
}
