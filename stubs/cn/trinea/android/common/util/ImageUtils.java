// Stand-in for trinea's ImageUtils (trinea common is served by no registry): unnamed.BitmapLoader extends it and
// calls scaleImage, so that is the one member it holds.
package cn.trinea.android.common.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageUtils {

    /** Returns a copy of org scaled by scaleWidth across and scaleHeight down; null for a null org. */
    public static Bitmap scaleImage(Bitmap org, float scaleWidth, float scaleHeight) {
        if (org == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(org, 0, 0, org.getWidth(), org.getHeight(), matrix, true);
    }
}
