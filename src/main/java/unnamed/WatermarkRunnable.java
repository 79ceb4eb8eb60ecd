package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Message;
import android.view.View;

import com.prilatia.up.R;
import com.prilatia.up.activity.record.CameraShowPhotoActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Draws the photo area, the photo with the watermarks laid over it, into one picture and saves it
 * beside the original photo. Posts what 1 with the new path, or what 2 when it failed.
 */
public class WatermarkRunnable implements Runnable {
	final CameraShowPhotoActivity activity;

	public WatermarkRunnable(CameraShowPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = new Message();
		Bitmap bitmap = null;
		FileOutputStream out = null;
		try {
			View photoLayout = activity.findViewById(R.id.ll_show_photo);
			bitmap = Bitmap.createBitmap(photoLayout.getWidth(), photoLayout.getHeight(),
					Bitmap.Config.ARGB_8888);
			photoLayout.draw(new Canvas(bitmap));
			// The picture is named by the current time, in the folder of the original photo.
			File folder = new File(activity.fileList.get(0)).getParentFile();
			File file = new File(folder, System.currentTimeMillis() + ".jpg");
			out = new FileOutputStream(file);
			if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
				msg.what = 1;
				msg.obj = file.getAbsolutePath();
			} else {
				msg.what = 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 2;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
		activity.myHandler.sendMessage(msg);
	}
}
