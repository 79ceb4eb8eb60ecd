/*
 * Handles the two buttons of the photo popup on the feedback screen, dismissing the popup before
 * either action. Take-photo hands off to doPickPhotoAction, and pick-photo opens the system image
 * picker.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.me.FeedBackActivity;

/**
 * FeedBackMenuClickListener
 */
public class FeedBackMenuClickListener implements View.OnClickListener
{
	final FeedBackActivity	activity;
	
	public FeedBackMenuClickListener(FeedBackActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.menuWindow.dismiss();
		switch (v.getId())
		{
			case R.id.btn_take_photo:
				activity.doPickPhotoAction();
				break;
			case R.id.btn_pick_photo:
				try
				{
					Intent intent = new Intent();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
					{
						intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
					} else
					{
						intent.setAction(Intent.ACTION_GET_CONTENT);
					}
					intent.setType("image/*");
					// 3021 is the request code that the activity's onActivityResult must match to
					// receive the chosen image.
					activity.startActivityForResult(intent,
							3021);
				} catch (ActivityNotFoundException anf)
				{
					// If no app can handle the picker intent, this toast is shown instead of a
					// crash.
					ToastUtils.show(activity, "没有找到照片");
				}
				break;
			default:
				break;
		}
	}
}
