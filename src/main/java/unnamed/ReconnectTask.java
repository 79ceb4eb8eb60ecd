/*
 * Timer job that logs in again with the stored user id and password when there is no connection or
 * it is not connected. The first attempt is made only if the isFirst login flag is set. After a
 * failed attempt it loops, reconnecting every six seconds, and holds the timer thread until a
 * login succeeds.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.prilatia.up.xmpp.UpService;

import java.util.TimerTask;

/**
 * 定时重连任务
 * 
 */
public class ReconnectTask extends TimerTask {
	
	final UpService service;
	
	public ReconnectTask(UpService service) {
		super();
		this.service = service;
	}
	
	@Override
	public void run() {
		 if (UpService.getConnection(service) == null || !UpService.getConnection(service).isConnected()) {
			 System.out.println("timer 内");
			 SharedPreferences prefs = service.getSharedPreferences(Constants.KEY_LOGIN, Context.MODE_PRIVATE);
			 if (prefs.getBoolean("isFirst", false) == true) {
				try {
					UpService.setConnection(service, XmppManager.getInstance(UpService.getContext(service)).connect());
					UpService.getConnection(service).login("iphone"+UpService.getUserId(service), UpService.getPassword(service), "iphone");
					UpService.setupListeners(service);
				} catch (Exception e) {
					UpService.setReconnectState(service, 1);
					e.printStackTrace();
				}
			 }
			 //重连状态：1为需要重连，0为不需要
			 while (UpService.getReconnectState(service) == 1) {
				try {
					UpService.setConnection(service, XmppManager.getInstance(UpService.getContext(service)).connect());
					UpService.getConnection(service).login("iphone"+UpService.getUserId(service), UpService.getPassword(service), "iphone");
					UpService.setupListeners(service);
					UpService.setReconnectState(service, 0);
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
	}
}
