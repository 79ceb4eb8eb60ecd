/*
 * Handles the reply to a bulk request from HaoYouRecommendActivity. The progress dialog is
 * dismissed on every outcome, a success code closes the activity, and any other code shows a
 * toast.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.init.HaoYouRecommendActivity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部关注的返回回调.
 */
public class UnfollowAllCallback extends AjaxCallBack<Object>
{
	final HaoYouRecommendActivity activity;

	public UnfollowAllCallback(final HaoYouRecommendActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(final Throwable t, final int errorNo,
			final String strMsg)
	{
		super.onFailure(t, errorNo, strMsg);
		this.activity.dialog.dismiss();
	}

	@Override
	public void onLoading(final long count, final long current)
	{
		super.onLoading(count, current);
	}

	@Override
	public void onSuccess(final Object t)
	{
		super.onSuccess(t);
		final String result = t.toString();
		// The dialog is dismissed before parsing, so it closes even when the JSON is malformed,
		// which is only logged.
		this.activity.dialog.dismiss();
		try
		{
			final JSONObject json = new JSONObject(result);

			final ArrayList<Object> temp = JsonResponseParser.getInstance()
					.parseCodeAndMsg(json);
			final int code = (Integer) temp.get(0);
			// Only the code decides the outcome; on success the activity finishes without any
			// toast.
			if (code == Constants.SUCCESS_CODE)
			{
				this.activity.finish();
			}
			else
			{
				// 失败
				ToastUtils.show(this.activity, "全部关注失败");
			}
		}
		catch (final JSONException e)
		{
			e.printStackTrace();
		}
	}
}
