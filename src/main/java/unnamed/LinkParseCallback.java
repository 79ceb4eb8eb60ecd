/*
 * Handles the server reply after LinkActivity submits a video link for parsing. Both outcomes
 * close the activity's dialog first. On a success code, parseImageAndTitle must return a list
 * whose entries 0 and 1 are both non-empty. Only then does PublishActionActivity start, with that
 * list, publish tag STATUS_3 and the original video URL, after which LinkActivity finishes. Any
 * other code, or an empty entry, shows a parse-failure toast, and a JSONException shows a
 * data-error toast.
 */
package unnamed;

import android.content.Intent;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.record.LinkActivity;
import com.prilatia.up.activity.record.PublishActionActivity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkParseCallback extends AjaxCallBack<Object> {
	final LinkActivity activity;
	final String videoUrl;

	public LinkParseCallback(LinkActivity activity, String videoUrl) {
		this.activity = activity;
		this.videoUrl = videoUrl;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ToastUtils.show(activity, R.string.no_net);
		activity.dialog.dismiss();
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		activity.dialog.dismiss();
		String strResult = t.toString();
		try {
			JSONObject json = new JSONObject(strResult);
			ArrayList<Object> listCodes = JsonResponseParser.getInstance().parseCodeAndMsg(json);
			// parseCodeAndMsg puts the code at index 0 as an Integer, and the cast unboxes it for
			// the comparison.
			int code = (Integer) listCodes.get(0);
			if (Constants.SUCCESS_CODE == code) {
				ArrayList<String> linkLists = JsonResponseParser.getInstance()
						.parseImageAndTitle(json);
				// A null list or an empty entry at 0 or 1 stops the flow before any navigation, so
				// the user stays on LinkActivity.
				if(linkLists == null || StringUtils.isEmpty(linkLists.get(0)) || 
						StringUtils.isEmpty(linkLists.get(1))){
					ToastUtils.show(activity, "解析失败");
					return;
				}
				Intent intent = new Intent(activity,
						PublishActionActivity.class);
				intent.putStringArrayListExtra("linkLists", linkLists);
				// STATUS_3 tells PublishActionActivity which kind of publish this is, and
				// video_url carries the link the user entered, which the parse reply does not
				// return.
				intent.putExtra("publishTag", Constants.STATUS_3);
				intent.putExtra("video_url", videoUrl);
				activity.startActivity(intent);
				// finish comes after startActivity, so pressing back from the publish screen skips
				// LinkActivity.
				activity.finish();
			}else{
				ToastUtils.show(activity, "解析失败");
			}
		} catch (JSONException e) {
			ToastUtils.show(activity, "数据异常");
			e.printStackTrace();
		}
	}
}
