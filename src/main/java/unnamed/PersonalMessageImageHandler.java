/*
 * Shows the picture stored at activity.imagePath in setImage whenever any message arrives. An
 * empty path is skipped; a file BitmapFactory cannot decode gives a null bitmap.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import cn.trinea.android.common.util.StringUtils;

import com.prilatia.up.activity.me.PersonalMessageActivity;

public class PersonalMessageImageHandler extends Handler {

	final PersonalMessageActivity activity;

	public PersonalMessageImageHandler(PersonalMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!StringUtils.isEmpty(activity.imagePath)) {
			activity.setImage.setImageBitmap(BitmapFactory.decodeFile(activity.imagePath));

		}

	}

}
