/*
 * Positive-button handler of a confirm dialog. It closes the dialog, constructs a
 * PushSettingsRequest for the current user with the activity's returnPushListener and fixed tab,
 * reply and key values, and then opens the chat for the stored meet.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.other.RecommendActivityActivity;
import com.prilatia.up.domain.MeetModel;

public class ChatConfirmListener implements DialogInterface.OnClickListener {
	final RecommendActivityActivity activity;
	final MeetModel meet;

	public ChatConfirmListener(RecommendActivityActivity activity,
			MeetModel meet) {
		this.activity = activity;
		this.meet = meet;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		//聊天通知
		new PushSettingsRequest(activity, activity.mUserId,
				activity.returnPushListener, Constants.TAB_5, Constants.REPLY_1_B, Constants.IS_MSG_KEY);
		//跳转到聊天页面
		activity.MessageChatIntent(meet);
	}
}
