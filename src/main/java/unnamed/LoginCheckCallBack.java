/*
 * Handles the reply to a login check by comparing the login uuid the server returns with the one
 * this callback was created with. A mismatch clears the isFirst login flag, stops background
 * services and closes all activities. It then posts a notification and asks the service to sync
 * user info. A match starts UpService again. Failures and progress go to the base class unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.prilatia.up.UPApplication;
import com.prilatia.up.xmpp.UpService;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCheckCallBack extends AjaxCallBack<Object> {
	final UpService service;
	final String loginUuid;
	
	public LoginCheckCallBack(UpService service, String loginUuid)
	{
		super();
		this.service = service;
		this.loginUuid = loginUuid;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		String response = t.toString();
		JSONObject responseJSONObject;
		try {		
			responseJSONObject = new JSONObject(response);
			String nowLoginUuid = JsonResponseParser.getInstance().parseLoginUuid(responseJSONObject).getLogin_uuid();
			// Clearing isFirst also keeps LoginRunnable and ReconnectTask from starting a new
			// login, since each first attempt is made only while the flag is true.
			if (!loginUuid.equals(nowLoginUuid)) {
				//账号已在其他设备登录
				SharedPreferences prefs = service.getSharedPreferences(Constants.KEY_LOGIN, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("isFirst", false);
				editor.commit();
				try {
					CommonUtils.stopBackgroundServices(UpService.getContext(service));
					UPApplication.getInstance().finishAllActivities();
				} catch (Exception e) {
					e.printStackTrace();
				}
				UpService.postLoginNotification(service, "您的账号已在其他设备登陆");
				UpService.requestSyncUserInfo(service);
			}
			else {
				//再次启动Message服务
				Intent startService = new Intent();
				startService.setClass(UpService.getContext(service), UpService.class);
				UpService.getContext(service).startService(startService);
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
