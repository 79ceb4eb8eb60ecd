/*
 * Handles the response of the configuration request sent from MainActivity and runs the follow-up
 * startup work in a fixed order. After a success code, parseVersion receives the response and
 * share settings are read from the KEY_VERSION preferences. A new HTML5 share page opens
 * HtmlADActivity once, the watermark version goes to updateData, and contacts are uploaded when
 * the phone-binding bit is set. Finally an UpdateChecker checks currentVersionCode for the given
 * channel. Any exception ends the work silently and skips the later steps.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.trinea.android.common.util.StringUtils;

import com.prilatia.up.activity.main.HtmlADActivity;
import com.prilatia.up.activity.main.MainActivity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * 获取分享配置.
 */
public class ShareConfigCallback extends AjaxCallBack<Object>
{
	final MainActivity activity;
	final String channel;

	public ShareConfigCallback(final MainActivity activity, final String channel)
	{
		super();
		this.activity = activity;
		this.channel = channel;
	}

	@Override
	public void onFailure(final Throwable t, final int errorNo,
			final String strMsg)
	{
		super.onFailure(t, errorNo, strMsg);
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
				JsonResponseParser.getInstance().parseVersion(json,
						this.activity);
				final SharedPreferences spdata = this.activity
						.getSharedPreferences(Constants.KEY_VERSION,
								Context.MODE_PRIVATE);
				final String share_html5_url = spdata.getString(
						"share_html5_url", "").trim();
				final String share_html5_img = spdata.getString(
						"share_html5_img", "").trim();
				// 如果访问过后 不需要再访问
				final SharedPreferences mHasVisit = this.activity
						.getSharedPreferences(Constants.KEY_HAS_VISIT,
								Context.MODE_PRIVATE);
				// The KEY_HAS_VISIT preferences remember the last URL shown, saved before
				// HtmlADActivity starts. A first response with URL A opens the page and stores A,
				// a repeat of A does nothing, and a later URL B opens it again. An empty URL never
				// opens it.
				final String oldUrl = mHasVisit.getString("share_html5_url", "");
				// 分享的APP下载页面
				if (!StringUtils.isEmpty(share_html5_url)
						&& !share_html5_url.equals(oldUrl))
				{
					final SharedPreferences.Editor editor = mHasVisit.edit();
					editor.putString("share_html5_url", share_html5_url);
					editor.commit();
					// 跳转到h5
					final Intent intent = new Intent(this.activity,
							HtmlADActivity.class);
					intent.putExtra("share_html5_url", share_html5_url);
					intent.putExtra("share_html5_img", share_html5_img);
					this.activity.startActivity(intent);
				}
				final String watermark_version = spdata.getString(
						"watermark_version", null);
				this.activity.updateData(watermark_version);
				// binding_type is stored as a decimal string and a missing key reads as "0". A
				// non-numeric value throws NumberFormatException, which the catch absorbs,
				// skipping the contact upload and the update check.
				final boolean phonebinding = ((Integer.parseInt(this.activity.mSp
						.getString("binding_type", "0")) & Constants.BIT_2) == Constants.BIT_2) ? true
						: false;
				if (phonebinding)
				{
					final ContactUploader contactUploader = new ContactUploader(
							this.activity, this.activity.mUserId,
							this.activity.loginTime);
					contactUploader.loadContacts();
				}
				final boolean isFirst = this.activity
						.getSharedPreferences(Constants.KEY_LOGIN,
								Context.MODE_PRIVATE).getBoolean("isFirst",
								false);
				// Check the Version.
				final UpdateChecker color = new UpdateChecker(this.activity,
						spdata, isFirst, new VersionUpdateDialogListener(this));
				color.checkUpdate(this.activity.currentVersionCode,
						this.channel, new VersionUpdateResultListener(this));
			}
		}
		catch (final Exception e)
		{
		}
	}
}
