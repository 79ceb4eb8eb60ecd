package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.facepp.error.FaceppParseException;
import com.facepp.http.HttpRequests;
import com.facepp.http.PostParameters;
import com.prilatia.up.activity.init.FaceAuthActivity;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

/**
 * Makes a blocking detection request with a downscaled JPEG, then hands the JSON to
 * activityRef.callback if set.
 */
public class DetectFaceTask implements Runnable {
    final FaceAuthActivity.ImageProcessor activityRef;

    public DetectFaceTask(FaceAuthActivity.ImageProcessor activityRef) {
        this.activityRef = activityRef;
    }
    @Override
    public void run() {
        HttpRequests httpRequests = new HttpRequests("YOUR_API_KEY", "YOUR_API_SECRET", true, false);
        // 缩小过后的图片数据流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();// 新建一个新的输出流

        // Shrinks so neither side exceeds 600 px and never enlarges. For 1200x800 the scale is
        // 0.5, giving 600x400.
        float scale = Math.min(1, Math.min(600f / activityRef.activity.img.getWidth(), 600f / activityRef.activity.img.getHeight()));
        Matrix matrix = new Matrix();

        matrix.postScale(scale, scale);

        // At scale 1 this can return the source itself, which the screen still shows. That is why
        // the finally block recycles only when it differs from that source; the callback has
        // already pointed activity.img at its drawn copy by then.
        Bitmap source = activityRef.activity.img;
        Bitmap mbitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);

        mbitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] array = baos.toByteArray();
        try {
            JSONObject result = httpRequests.detectionDetect(new PostParameters().setImg(array));

            if (activityRef.callback != null) {
                activityRef.callback.onJsonResult(result);
            }
        } catch (FaceppParseException e) {
            // A parse or network failure never reaches the callback; ShowNoNetTask resets the
            // camera state instead.
            e.printStackTrace();
            activityRef.activity.runOnUiThread(new ShowNoNetTask(this));
            return;// 网络错误.

        } finally {
            if (mbitmap != null && source != mbitmap) {
                mbitmap.recycle();
            }
        }

    }
}
