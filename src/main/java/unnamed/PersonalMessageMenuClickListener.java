/*
 * Handles the buttons of PersonalMessageActivity's photo menu. The popup is always dismissed
 * first. Take photo delegates to doPickPhotoAction, and pick photo opens an image chooser whose
 * result returns to the activity under request code 3021.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.me.PersonalMessageActivity;

public class PersonalMessageMenuClickListener implements View.OnClickListener {

	final PersonalMessageActivity activity;

	public PersonalMessageMenuClickListener(PersonalMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.menuWindow.dismiss();
		switch (v.getId()) {
		case R.id.btn_take_photo:
			activity.doPickPhotoAction();
			break;
		case R.id.btn_pick_photo:
		//从相册选取
			try {
				Intent intent = new Intent();
				// From Android 4.4 (API 19) ACTION_OPEN_DOCUMENT is used, older versions fall back
				// to ACTION_GET_CONTENT, and both are limited to image MIME types.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 19及以上
					intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
				} else {
					intent.setAction(Intent.ACTION_GET_CONTENT);
				}
				intent.setType("image/*");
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
