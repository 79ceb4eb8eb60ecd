package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.PersonalInfoActivity;

/**
 * The head-photo popup of the profile screen: take a photo, or pick one from the album.
 */
public class PhotoPopupItemClickListener implements View.OnClickListener {

	final PersonalInfoActivity activity;

	public PhotoPopupItemClickListener(PersonalInfoActivity activity) {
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
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
				} else {
					intent.setAction(Intent.ACTION_GET_CONTENT);
				}
				intent.setType("image/*");
				// 3021 is the request code the activity reads the picked image under.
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
