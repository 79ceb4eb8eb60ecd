/*
 * Handles the response to a third-party binding request from HaoYouRecommendActivity. A success
 * code flips BIT_1 in binding_type, saves it to mSp, hides the binding UI through bindingSinaUI
 * and shows pager page 1, reloading its fragment if empty. An error code shows the server's
 * message, bad JSON a failure toast, and a request failure the timeout text.
 */
package unnamed;

import android.content.SharedPreferences;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.HaoYouRecommendActivity;
import com.prilatia.up.fragment.HaoYouRecommendFragment;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaBindingCallback extends AjaxCallBack<Object>
{
	final HaoYouRecommendActivity activity;

	public SinaBindingCallback(final HaoYouRecommendActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(final Throwable t, final int errorNo,
			final String strMsg)
	{
		super.onFailure(t, errorNo, strMsg);
		ToastUtils.show(this.activity, StringResourceUtil.getString2(
				this.activity, R.string.message_error_timeout));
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
		try
		{
			final JSONObject json = new JSONObject(result);
			final ArrayList<Object> temp = JsonResponseParser.getInstance()
					.parseCodeAndMsg(json);
			final int code = (Integer) temp.get(0);
			final String message = (String) temp.get(1);
			if (code == Constants.SUCCESS_CODE)
			{
				// 成功
				ToastUtils.show(this.activity, "绑定成功");
				// XOR flips the bit: it is set if it was clear and cleared if it was already set.
				// The new value is saved as a string at once, so anything reading binding_type
				// from mSp sees it.
				this.activity.binding_type ^= Constants.BIT_1;
				final SharedPreferences.Editor editor = this.activity.mSp.edit();
				editor.putString("binding_type",
						this.activity.binding_type + "");
				editor.commit();
				// 隐藏掉三方绑定
				this.activity.bindingSinaUI();
				this.activity.mPager.setCurrentItem(1);
				((HaoYouRecommendFragment) this.activity.mPager.getAdapter()
						.instantiateItem(this.activity.mPager, 1))
						.reloadIfEmpty();
			}
			else
			{
				// 失败
				ToastUtils.show(this.activity, message);
			}
		}
		catch (final JSONException e)
		{
			ToastUtils.show(this.activity, "绑定失败");
		}
	}
}
