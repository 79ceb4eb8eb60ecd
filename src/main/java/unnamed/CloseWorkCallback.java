/*
 * After the close request succeeds, broadcasts DO_PRAISES_ACTION with the work id and type
 * GROUP_6, then turns the button into a disabled "closed" label and hides the image.
 */
package unnamed;

import android.content.Intent;

import com.prilatia.up.R;
import com.prilatia.up.activity.other.FindFriendActionActivity;

public class CloseWorkCallback implements ActivityTypeApi.ActivityTypeListener {

	final FindFriendActionActivity activity;

	public CloseWorkCallback(FindFriendActionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(String workId) {
		Intent intent = new Intent();
		intent.setAction(AppConstants.DO_PRAISES_ACTION);
		intent.putExtra("workId", workId);
		// WorkActionReceiver reacts to GROUP_6 by setting the matching item's meet_state to "0".
		intent.putExtra("type", AppConstants.GROUP_6);
		activity.sendBroadcast(intent);
		activity.mCanlceOrOkBtn.setText("已关闭");
		// With clicks disabled, further taps on the label do nothing.
		activity.mCanlceOrOkBtn.setClickable(false);
		activity.mCanlceOrOkBtn.setBackgroundResource(R.drawable.bg_white_pressed);
		activity.imageShow(false);
	}
}
