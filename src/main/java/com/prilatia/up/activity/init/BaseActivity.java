/*
 * Base class for screens that need an in-app push banner, network and push broadcast receivers, a
 * forced-logout dialog and a re-login request. The constructor creates a BaseActivityHandler, and
 * onCreate registers NetworkChangeReceiver for connectivity changes. onAttachedToWindow inflates
 * the banner over the content frame, registers MeetBroadcastReceiver for the nearby, login and
 * find-friend actions, and adds the activity to UPApplication's list; onDetachedFromWindow undoes
 * both. Tapping the banner opens an action screen chosen by tag and sub_category. The ImageLoader
 * memory cache is cleared on destroy and on memory trim, and Prefetcher is bound between onResume
 * and onPause.
 */
package com.prilatia.up.activity.init;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.other.FindFriendActionActivity;
import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.domain.MeetModel;

import net.tsz.afinal.http.AjaxParams;

import unnamed.AesCipher;
import unnamed.BaseActivityHandler;
import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.FileDownloader;
import unnamed.ApiUrls;
import unnamed.LoginCheckCallback;
import unnamed.LogoutDialogListener;
import unnamed.MeetBroadcastReceiver;
import unnamed.NetworkChangeReceiver;
import unnamed.Prefetcher;
import unnamed.SignUtils;

public class BaseActivity extends FragmentActivity  {
	
	public NetworkInfo info;
	public Handler myHandler;
	public RelativeLayout layout;
	public TextView nameText;
	/**
	 * This class never assigns these fields; PushClickListener reads them when tag is 0.
	 */
	public String sn_id;
	public String sub_category;
	public String sendUserId;
	/**
	 * Read when tag is 1, so it must be non-null by then.
	 */
	public MeetModel model;
	/**
	 * 0   Nearby_message_action
	 * 1  Find_friend_message_action
	 */
	public int tag;
	/**
	 * Starts at 0, so the first tap always passes the 1000 ms check.
	 */
	private long lastClickTime=0;
 
	public View getPushView(){
		return layout;
	}
	
	public BaseActivity() {
		// Created at construction, so myHandler is non-null before any lifecycle callback runs.
		myHandler = new BaseActivityHandler(this);
	}
	
	public ConnectivityManager connectivityManager;

	public void setMyContentView() {
		FrameLayout parent = (FrameLayout) findViewById(android.R.id.content);
		// inflate with a parent attaches the banner to the content FrameLayout and returns that
		// parent, which is why rl_base is then looked up. The banner starts hidden.
		layout = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.custom_push_action, parent)
				.findViewById(R.id.rl_base);
		nameText = (TextView) findViewById(R.id.tv_push_action_name);
		layout.setVisibility(View.GONE);
		
		layout.setOnClickListener(new PushClickListener());
	}
	
	class  PushClickListener  implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			long currentClickTime=System.currentTimeMillis();
			long off=currentClickTime-lastClickTime;
			
			// Taps within 1000 ms of the last accepted tap are dropped. For example, taps at 5000
			// and 5600 ms give off = 600 for the second tap, so it is ignored.
			if (off>1000) {
				lastClickTime=currentClickTime;
				if (tag==0) {
					// TYPE_1 or TYPE_2 opens FindFriendActionActivity; any other sub_category,
					// including null, opens PersonalActionActivity.
					if(Constants.TYPE_1.equals(sub_category) || Constants.TYPE_2.equals(sub_category)) {
						Intent intent = new Intent(BaseActivity.this,FindFriendActionActivity.class);
						intent.putExtra("sn_id", sn_id);
						intent.putExtra("user_id",sendUserId);
						startActivity(intent);
					}else {
						Intent intent = new Intent(BaseActivity.this,PersonalActionActivity.class);
						intent.putExtra("user_id", sendUserId);
						intent.putExtra("sn_id", sn_id);
						startActivity(intent);
					}
				}else if(tag==1){
					Intent intent = new Intent(BaseActivity.this,
							FindFriendActionActivity.class);
					intent.putExtra("sn_id", String.valueOf(model.getMeet_id()));
					intent.putExtra("user_id", String.valueOf(model.getUser_id()));
					startActivity(intent);
				}
				// A tag other than 0 or 1 only hides the banner.
				layout.setVisibility(View.GONE);
			}
		}
		
	}

	
	protected int getActionBarSize() {
		TypedValue typedValue = new TypedValue();
		int[] textSizeAttr = new int[] { R.attr.actionBarSize };
		int indexOfAttrTextSize = 0;
		TypedArray a = obtainStyledAttributes(typedValue.data, textSizeAttr);
		// Reads actionBarSize as pixels, with -1 when no value is found; the TypedArray is
		// recycled before returning.
		int actionBarSize = a.getDimensionPixelSize(indexOfAttrTextSize, -1);
		a.recycle();
		return actionBarSize;
	}

	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Runs after onCreate, so the banner is added after the subclass content and is drawn
		// above it in the content FrameLayout.
		setMyContentView();
		// All three calls register the same nearByReceiver instance, each with its own action
		// filter.
		registNearbyReceiver();
		registOtherLogin();
		registFindFriendReceiver();
		
		UPApplication upApplication = UPApplication.getInstance();
		upApplication.addActivity(this);
	}

	@Override
	public void onDetachedFromWindow(){
		super.onDetachedFromWindow();
		if(nearByReceiver != null){
			// mReceiver, registered in onCreate, is released here together with the push receiver.
			unregisterReceiver(nearByReceiver);
			unregisterReceiver(mReceiver);
		}
		
		UPApplication upApplication = UPApplication.getInstance();
		upApplication.removeActivity(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//android动态注册广播 监听网络         
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);  
        registerReceiver(mReceiver, mFilter);  
	}
	
	/**
	 * Field initializers run before the constructor body, so both receivers exist before onCreate
	 * registers them.
	 */
	private BroadcastReceiver mReceiver = new NetworkChangeReceiver(BaseActivity.this);
	//监听附近活动的广播
	private BroadcastReceiver nearByReceiver = new MeetBroadcastReceiver(BaseActivity.this);
	
    /**广播接受者监听新的消息*/
    private void registNearbyReceiver() {
    	IntentFilter intentFilter = new IntentFilter();
    	intentFilter.addAction(Constants.NEARBY_MESSAGE_ACTION);
    	registerReceiver(nearByReceiver, intentFilter);
	}
    
    private void registFindFriendReceiver() {
    	IntentFilter intentFilter = new IntentFilter();
    	intentFilter.addAction(Constants.FIND_FRIEND_MESSAGE_ACTION);
    	registerReceiver(nearByReceiver, intentFilter);
	}
    
    private void registOtherLogin() {
    	IntentFilter intentFilter = new IntentFilter();
    	intentFilter.addAction(Constants.LOGIN_ACTION);
    	registerReceiver(nearByReceiver, intentFilter);
	}
   
    /**
	  * 通知异地登陆
	  */
	 private Dialog alertDialog ;
	 public final void unLogin(String time,String address) {
		 NotificationManager manager = UPApplication.getInstance().getNotificationManager();
		 // Clears notifications 1 and 2, then dismisses any earlier dialog so only one is ever
		 // shown.
		 manager.cancel(1);
		 manager.cancel(2);
		 
			if(alertDialog != null){
			  alertDialog.dismiss();
			}
			alertDialog = new AlertDialog.Builder(
					BaseActivity.this).setTitle("温馨提示").
			setMessage("您的账号已"+time+"在"+address+"登陆,您被迫下线")
			.setPositiveButton("确定", new LogoutDialogListener(BaseActivity.this)).create();
			alertDialog.setCanceledOnTouchOutside(false);
			// The dialog can't be cancelled by back or by an outside touch, so
			// LogoutDialogListener on the positive button is the only way to leave it.
			alertDialog.setCancelable(false);
			alertDialog.show();
}
	 /**
	   * 重新登录获取最新的UUID
	   */
	 public final void LoginAndGetUUID(){
		
			SharedPreferences  preferences = getSharedPreferences(Constants.KEY_USER, MODE_PRIVATE);
			// The device id goes to the callback, not into the request.
			String phoneId = CommonUtils.getDeviceId2(BaseActivity.this);
			// Falls back to an empty user id when none is saved.
			String userId = preferences.getString("user_id", "");
			
			AjaxParams params = new AjaxParams();
			try {
				 AesCipher cipher = new AesCipher(CommonUtils.getFixedKeyBytes());
				params.put("user_id", cipher.encrypt(userId));
				String time = String.valueOf(System.currentTimeMillis());
				params.put("login_uuid", cipher.encrypt(time));
				
				// The signed input is the user id followed by the same time string that is
				// encrypted as login_uuid.
				String strSign = SignUtils.sign(userId+time);
				params.put("sign", strSign.substring(5, strSign.length()-5));
				
				CommonUtils.putCommonParams(cipher,params,BaseActivity.this);
			}catch(Exception e) {
				System.out.println("AES 异常");
				e.printStackTrace();
			}
				
			FileDownloader http = new FileDownloader();
			http.post(ApiUrls.getLoginUuidUrl, params, new  LoginCheckCallback(BaseActivity.this,phoneId));
			
		}

    /**
     * Empty by default; subclasses override these hooks.
     */
    public void onNetworkSucess(){
    }
    
    public void onNetworkFailed(){
    	
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared ImageLoader memory cache, which affects every screen that uses it.
		ImageLoader.getInstance().clearMemoryCache();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		ImageLoader.getInstance().clearMemoryCache();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Bound only while the activity is in the foreground; onPause releases it.
		Prefetcher.prefetchActivity(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Prefetcher.releaseActivity(this);
	}
	
}
