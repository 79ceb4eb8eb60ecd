/*
 * Runs in the background and asks for a location every five minutes. It saves each fix to shared
 * preferences and posts it to the server for the stored user. onCreate creates the handler and
 * starts the Timer, whose first task runs at once. Each fix arrives through
 * onLocationChanged(AMapLocation), which writes latitude, longitude and address, then calls
 * updateUserPosition only when a user_id is stored. onDestroy cancels the Timer so no new runs are
 * scheduled.
 */
package com.prilatia.up.xmpp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import java.util.Timer;

import net.tsz.afinal.http.AjaxParams;

import unnamed.AesCipher;
import unnamed.ApiUrls;
import unnamed.Constants;
import unnamed.FileDownloader;
import unnamed.LocationHandler2;
import unnamed.LocationRequestCallBack;
import unnamed.LocationTimerTask;
import unnamed.MediaUtils;
import unnamed.SignUtils;

/**
 * 后台定位服务：定时定位，保存最新位置并上报给服务器
 */
public class LocationService extends Service implements AMapLocationListener {

	private Handler handler;

	private Timer timer;

	/**
	 * 1000 × 60 × 5 = 300,000 ms, that is five minutes between runs; the first run has delay 0.
	 */
	private long locationPeriod = 1000 * 60 * 5;// 定位间隔

	/**
	 * Static accessor for code that holds the service and needs its handler; it returns null until
	 * onCreate has run.
	 */
	public static Handler getHandler(LocationService service) {
		return service.handler;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can be started but not bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Must be created before the Timer is scheduled, because the first task runs with no
		// delay.
		handler = new LocationHandler2(this);
		timer = new Timer();
		// LocationTimerTask posts what 1, and LocationHandler2 then requests a location with this
		// service as both context and listener.
		timer.schedule(new LocationTimerTask(this), 0, locationPeriod);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location == null) {
			return;
		}
		String latitude = String.valueOf(location.getLatitude());
		String longitude = String.valueOf(location.getLongitude());
		String address = null;
		if (location.getExtras() != null) {
			address = location.getExtras().getString("desc");
		}
		// 保存最新位置，发布和公共参数从这里读取
		SharedPreferences.Editor editor = getSharedPreferences(Constants.KEY_LOCATION,
				Context.MODE_PRIVATE).edit();
		editor.putString("latitude", latitude);
		editor.putString("longitude", longitude);
		// An empty or missing address keeps the previously saved location text, while latitude and
		// longitude are overwritten on every fix.
		if (!TextUtils.isEmpty(address)) {
			editor.putString("location", address);
		}
		editor.commit();

		String userId = getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE)
				.getString("user_id", "");
		// With no stored user_id the fix is saved but not reported.
		if (TextUtils.isEmpty(userId)) {
			return;
		}
		updateUserPosition(userId, latitude, longitude);
	}

	/**
	 * 上报用户位置
	 */
	private void updateUserPosition(String userId, String latitude, String longitude) {
		AjaxParams params = new AjaxParams();
		try {
			AesCipher aes = new AesCipher(MediaUtils.getFixedKeyBytes());
			params.put("user_id", aes.encrypt(userId));
			String uuid = String.valueOf(System.currentTimeMillis());
			params.put("login_uuid", aes.encrypt(uuid));
			String sign = SignUtils.md5(userId + uuid);
			// Only the middle of the digest is sent, with five characters dropped from each end; a
			// 32-character digest leaves 22.
			params.put("sign", sign.substring(5, sign.length() - 5));
			params.put("latitude", latitude);
			params.put("longitude", longitude);
			MediaUtils.putCommonParams(aes, params, this);
		} catch (Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}
		new FileDownloader().post(ApiUrls.updateUserPositionUrl, params,
				new LocationRequestCallBack(this));
	}

	/**
	 * Only the AMapLocation overload acts; this callback and the three below do nothing.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
