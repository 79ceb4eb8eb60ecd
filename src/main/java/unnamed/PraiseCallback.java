/*
 * HTTP callback for a praise toggle on CommentActivity; praiseAction holds the requested state. On
 * the success code it adjusts the praise count, stores it in mDao and broadcasts DO_PRAISES_ACTION
 * with type GROUP_1, so list screens can update the item. On failure it sets is_praise to the
 * opposite of the request.
 */
package unnamed;

import android.content.Intent;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.other.CommentActivity;
import com.prilatia.up.domain.CommendContentDAO;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class PraiseCallback extends AjaxCallBack<Object> {
	final CommentActivity activity;
	final String praiseAction;

	public PraiseCallback(CommentActivity activity, String praiseAction) {
		super();
		this.activity = activity;
		this.praiseAction = praiseAction;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		ToastUtils.show(activity, R.string.no_net);
		// For example, a failed ENABLED request leaves is_praise as DISABLED. Any other action
		// value leaves it untouched.
		if (AppConstants.ENABLED.equals(praiseAction)) {
			activity.mDao.setIs_praise(AppConstants.DISABLED);
		} else if (AppConstants.DISABLED.equals(praiseAction)) {
			activity.mDao.setIs_praise(AppConstants.ENABLED);
		}
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);

	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		String str = t.toString();
		JSONObject json;
		try {
			json = new JSONObject(str);
			int code = (Integer) ResponseParser.getInstance().parseCodeAndMsg(json).get(0);
			if (code == AppConstants.SUCCESS_CODE) {
				// The count comes from the stored string. A non-numeric value throws
				// NumberFormatException, which the JSONException catch does not handle.
				int count = Integer.parseInt(activity.mDao.getPraise_count());
				if (AppConstants.DISABLED.equals(praiseAction)) {
					// When praise is withdrawn, only the first entry by this user with content
					// type GROUP_4_B is removed. The count drops only when such an entry is found.
					for (int i = 0; i < activity.mData.size(); i++) {
						CommendContentDAO commentData = activity.mData.get(i);
						String userId = commentData.getUser_id();
						String contentType = commentData.getContent_type();
						if (activity.mUserId.equals(userId) && AppConstants.GROUP_4_B.equals(contentType)) {
							activity.mData.remove(i);
							activity.updateTitle();
							activity.mAdapter.notifyDataSetChanged();
							count--;
							break;
						}
					}
				} else if (AppConstants.ENABLED.equals(praiseAction)) {
					// Example: a stored "7" becomes 8 on ENABLED, or 6 on DISABLED when a matching
					// entry was removed.
					count++;
				}
				String comment_total = activity.mDao.getReview_total();
				String secret_total = activity.mDao.getSecret_review_total();
				activity.mDao.setPraise_count(String.valueOf(count));
				Intent intent = new Intent();
				intent.setAction(AppConstants.DO_PRAISES_ACTION);
				intent.putExtra("workId", activity.mDao.getSpot_news_id());
				intent.putExtra("praiseCount", String.valueOf(count));
				intent.putExtra("is_praise", praiseAction);
				intent.putExtra("type", AppConstants.GROUP_1);
				activity.sendBroadcast(intent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
