/*
 * Shows the selected image once its path is known. It decodes the file into the selection area's
 * background, swaps the placeholder image and text for the selected-state icon, and rechecks the
 * publish button. An empty path leaves the screen unchanged.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.trinea.android.common.util.StringUtils;

import com.prilatia.up.activity.other.FindPlaymatesActivity;

public class SelectedImageHandler extends Handler {

	final FindPlaymatesActivity activity;

	public SelectedImageHandler(FindPlaymatesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!StringUtils.isEmpty(activity.urlOrPath)) {
			activity.selectLayout.setBackgroundDrawable(new BitmapDrawable(
					BitmapFactory.decodeFile(activity.urlOrPath)));

			activity.selectImg.setVisibility(View.GONE);
			activity.selectTV.setVisibility(View.GONE);
			activity.selectIV.setVisibility(View.VISIBLE);
			activity.publishBtnEnable();
		}
	}

}
