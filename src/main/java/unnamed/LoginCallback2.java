/*
 * Handles the login response for UPLoginActivity, dismissing its progress dialog on every outcome;
 * a network failure shows the no_net toast. On a success code the typed phone number is saved in
 * the KEY_LOGIN preferences. The user then goes to MainActivity when the perfect flag is "1", or
 * to FaceAuthActivity otherwise, and the login screen finishes. Other codes show the server's
 * message.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.FaceAuthActivity;
import com.prilatia.up.activity.init.UPLoginActivity;
import com.prilatia.up.activity.main.MainActivity;
import com.prilatia.up.domain.LoginDAO;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCallback2 extends AjaxCallBack<Object>
{
	final UPLoginActivity activity;

	public LoginCallback2(final UPLoginActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(final Throwable t, final int errorNo,
			final String strMsg)
	{
		super.onFailure(t, errorNo, strMsg);
		ToastUtils.show(this.activity, R.string.no_net);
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
		this.activity.dialog.dismiss();
		final String result = t.toString();
		try
		{
			final JSONObject json = new JSONObject(result);
			final LoginDAO dao = JsonResponseParser.getInstance()
					.parseLoginInfo(json, this.activity);

			final int code = dao.getCode();
			final String message = dao.getMsg();

			if (code == Constants.SUCCESS_CODE)
			{
				final SharedPreferences.Editor mLoginEditor = this.activity
						.getSharedPreferences(Constants.KEY_LOGIN,
								Context.MODE_PRIVATE).edit();
				// The trimmed phoneNumEdit text is saved and commit writes it synchronously, so
				// the preference is stored before the next screen starts.
				mLoginEditor.putString("accountNumber",
						this.activity.phoneNumEdit.getText().toString().trim());
				mLoginEditor.commit();
				// Any perfect value other than "1", including null, takes the FaceAuthActivity
				// path, which is started with perfect set to "0".
				if ("1".equals(dao.getPerfect()))
				{
					final Intent intent = new Intent(this.activity,
							MainActivity.class);
					this.activity.startActivity(intent);
					this.activity.finish();
				}
				else
				{
					final Intent intent = new Intent(this.activity,
							FaceAuthActivity.class);
					intent.putExtra("perfect", "0");
					this.activity.startActivity(intent);
					this.activity.finish();
				}

			}
			else
			{
				ToastUtils.show(this.activity, message);
			}

		}
		catch (final JSONException e)
		{
			e.printStackTrace();
			// Unparseable JSON shows the 数据异常 toast; the dialog was already dismissed above, so it
			// does not stay open.
			ToastUtils.show(this.activity, "数据异常");
		}
	}
}
