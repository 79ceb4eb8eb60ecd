/*
 * Loads the user id, derives the XMPP password from it, and logs in when the isFirst login flag is
 * set. If that first attempt throws, it switches to a retry loop that reconnects every six seconds
 * until a login succeeds.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.prilatia.up.xmpp.UpService;

/**
 * 读取用户信息并登录XMPP服务器，失败时循环重连
 * 
 */
public class LoginRunnable implements Runnable {
	
	final UpService service;
	
	public LoginRunnable(UpService service) {
		this.service = service;
	}

	@Override
	public void run() {
		UpService.setPrefs(service, service.getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE));
		UpService.setUserId(service, UpService.getPrefs(service).getString("user_id", ""));
		System.out.println("onStart正常连接");
		// The login name is "iphone" plus the user id, and the password is that name passed
		// through SignUtils.encode twice. ReconnectTask rebuilds the same name from the stored
		// user id.
		String dateStr = "iphone" + UpService.getUserId(service);
		UpService.setPassword(service, SignUtils.encode(SignUtils.encode(dateStr)));
		try {
			SharedPreferences prefs = service.getSharedPreferences(Constants.KEY_LOGIN, Context.MODE_PRIVATE);
			if (prefs.getBoolean("isFirst", false) == true) {
				UpService.setConnection(service, XmppManager.getInstance(UpService.getContext(service)).connect());
				UpService.getConnection(service).login(dateStr, UpService.getPassword(service), "iphone");
				UpService.setupListeners(service);
			}
		} catch (Exception e) {
			UpService.setReconnectState(service, 1);
		}
		//重连状态：1为需要重连，0为不需要
		while(UpService.getReconnectState(service) == 1) {
			try {
				SharedPreferences prefs = service.getSharedPreferences(Constants.KEY_LOGIN, Context.MODE_PRIVATE);
				if (prefs.getBoolean("isFirst", false) == true) {
					UpService.setConnection(service, XmppManager.getInstance(UpService.getContext(service)).connect());
					UpService.getConnection(service).login(dateStr, UpService.getPassword(service), "iphone");	
					UpService.setupListeners(service);
					UpService.setReconnectState(service, 0);
				}
			} catch (Exception e) {
				UpService.setReconnectState(service, 1);
				try {
					Thread.sleep(6000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
		}
	}
};
