/*
 * Callback for a meet-user request whose behaviour depends on the type string. Only type "1"
 * touches activity.dialog, which closes on both failure and success. On a success code, type "1"
 * opens the chat or defers to isAllowMsg depending on a push-preference bit. It then sends a type
 * "2" request unless WatermarkDatabase already holds this meet id. A successful type "2" stores
 * the meet in that database, so after one stored reply later type "1" successes skip the
 * follow-up. Failures of either type show the no-network toast.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.other.RecommendActivityActivity;
import com.prilatia.up.domain.MeetModel;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class MeetUserRequestCallback extends AjaxCallBack<Object> {
	
	final RecommendActivityActivity activity;
	final String type;
	final MeetModel meet;
	
	public MeetUserRequestCallback(RecommendActivityActivity activity, String type, MeetModel meet){
		this.activity = activity;
		this.type = type;
		this.meet = meet;
	}
	
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ToastUtils.show(activity, R.string.no_net);
		// Other types leave the dialog untouched.
		if ("1".equals(type)) {
			activity.dialog.dismiss();
		}
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		if ("1".equals(type)) {
			activity.dialog.dismiss();
		}
		String strResult = t.toString();
		try {
			JSONObject json = new JSONObject(strResult);
			int code = JSONUtils.getInt(json,"code", -1);
			String msgPrompt = JSONUtils.getString(json,"msg", null);
			// A code of SUCCESS_CODE marks success here. Any other code shows the server's message.
			if(Constants.SUCCESS_CODE == code){
				if ("1".equals(type)) {
					SharedPreferences preferences = activity.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
					// A missing preference yields -1.
					int options = preferences.getInt("apns_push_type", -1);
					// The bit test checks whether FLAG_BIT_16 is set. With the default -1 every
					// bit is set, so a user with no stored preference goes straight to the chat.
					if (Constants.FLAG_BIT_16 == (options & Constants.FLAG_BIT_16)) {
						activity.MessageChatIntent(meet);
					} else {
						// With the bit clear, isAllowMsg decides instead of opening the chat
						// directly.
						activity.isAllowMsg(meet);
					}
					if (WatermarkDatabase.getInstance(activity).findMeetMessage(meet.getMeet_id()) == null) {
						activity.requestAddMeetUser(meet, "2");
					}
				} else if ("2".equals(type)) {
					// Storing the meet here is what stops later type "1" replies from sending
					// another type "2".
					WatermarkDatabase.getInstance(activity).insertMeetMessage(meet);
				}
			}else{
				ToastUtils.show(activity, msgPrompt);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(activity, "数据异常");
		}
	}
	
}
