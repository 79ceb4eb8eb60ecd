package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.record.CameraShowPhotoActivity;

import java.util.ArrayList;

/**
 * What 1 carries the path of the watermarked photo: it becomes the first photo of the list,
 * which goes back to the caller. What 2 means the photo could not be saved.
 */
public class PhotoHandler extends Handler {
	final CameraShowPhotoActivity activity;

	public PhotoHandler(CameraShowPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}
		switch (msg.what) {
		case 1:
			String path = (String) msg.obj;
			ArrayList<String> files = new ArrayList<String>();
			if (activity.fileList != null) {
				files.addAll(activity.fileList);
			}
			if (files.size() > 0) {
				files.set(0, path);
			} else {
				files.add(path);
			}
			Intent intent = new Intent();
			intent.putStringArrayListExtra("filelist", files);
			intent.putExtra("openTag", activity.openTag);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			break;
		case 2:
			ToastUtils.show(activity, "保存失败");
			break;
		default:
			break;
		}
	}
}
