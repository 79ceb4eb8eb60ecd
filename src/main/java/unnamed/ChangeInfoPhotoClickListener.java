/*
 * Handles the photo menu of the profile screen. The popup always closes first. The camera button
 * is passed to doPickPhotoAction, and the album button opens a system image picker.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.other.ChangeInfoActivity;

public class ChangeInfoPhotoClickListener implements View.OnClickListener {
	final ChangeInfoActivity activity;

	public ChangeInfoPhotoClickListener(ChangeInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.menuWindow.dismiss();
		switch (v.getId()) {
		case R.id.btn_take_photo:
			// 拍照
			activity.doPickPhotoAction();
			break;
		case R.id.btn_pick_photo:
			// 去相册取
			try {
				Intent intent = new Intent();
				// API 19 and above use ACTION_OPEN_DOCUMENT; older devices use ACTION_GET_CONTENT.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
				} else {
					intent.setAction(Intent.ACTION_GET_CONTENT);
				}
				intent.setType("image/*");
				// The picked image comes back to the activity's result handling under request code
				// 3021.
				activity.startActivityForResult(intent, 3021);
			} catch (ActivityNotFoundException e) {
				ToastUtils.show(activity, "没有找到照片");
			}
			break;
		default:
			break;
		}

	}
}
