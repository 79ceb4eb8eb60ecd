/*
 * Hosts UperFragment and switches between two modes depending on whether the intent extras carry
 * both POSITION_KEY and NEXT_ID. Without them it is the "关注" feed: onScrollChanged slides and
 * fades the overlay title with the fragment's scroll view and broadcasts each scroll delta. With
 * them it shows "动态" with a back button, and scroll handling is skipped. share builds the image
 * list and opens a SharePopup, and later activity results are forwarded to that popup. A receiver
 * is registered in onCreate and unregistered in onDestroy.
 */
package com.prilatia.up.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import cn.trinea.android.common.util.ScreenUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.nineoldandroids.view.ViewHelper;
import com.prilatia.up.R;
import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.fragment.FlexibleSpaceWithImageBaseFragment;
import com.prilatia.up.fragment.UperFragment;

import java.io.File;
import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.FinishActivityListener;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import unnamed.SharePopup;
import unnamed.TitleAnimHandler;
import unnamed.UpFragmentRefreshReceiver;

/**
 * up centerActivity
 */
public class UpActivity extends BaseActivity {
	/**
	 * Both keys must be present in the intent extras for hasArgs to be true.
	 */
	public static final String NEXT_ID = "next_id";
	public static final String POSITION_KEY = "position_key";
	/**
	 * Set once in onCreate from 48 dp; e.g. 96 px at density 2.0.
	 */
	public int titleHeight;
	private boolean hasArgs = false;
	public UperFragment uperFragment;
	/**
	 * The previous scroll position; onScrollChanged uses it to compute each delta.
	 */
	private int mScrollY;

	public boolean isHasArgs() {
		return hasArgs;
	}

	/**
	 * Identifies the owner by mode: "UpActivity" or "UpActivityhasArgs".
	 */
	private String ower = "";

	public String getOwer() {
		return ower;
	}

	public void setOwer(String ower) {
		this.ower = ower;
	}

	private String mUserId;

	public String getmUserId() {
		return mUserId;
	}

	private SharePopup share;

	/**
	 * Stays -1 when the preference was never stored; it is passed straight to SharePopup.
	 */
	private int showPhotoDownLoad ; //分享需要的照片设定参数 
	private int netType ; //网络
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
		// A translucent window pixel format is set before the content view.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.activity_up);
		UPApplication.getInstance().addActivity(this);

		SharedPreferences perferences = getSharedPreferences(
				Constants.KEY_USER, Context.MODE_PRIVATE);
		mUserId = perferences.getString("user_id", "");
	
		titleHeight = ScreenUtils.dpToPxInt(this, 48);
		
		perferences = getSharedPreferences(Constants.KEY_SHOW_PHOTO, MODE_PRIVATE);
		showPhotoDownLoad = perferences.getInt("showPhotoDownLoad", -1);
		UPApplication application = UPApplication.getInstance();
		netType = application.getNetworkType(this);
		
		FragmentManager fm = getSupportFragmentManager();
		// A fresh start creates the fragment. When the activity is recreated, the restored
		// fragment with this tag is kept, uperFragment is not set here, and hasArgs is read from the intent extras.
		if (fm.findFragmentByTag("UperFragment") == null) {
			uperFragment = new UperFragment();
			Bundle bundle2 =this.getIntent().getExtras();
			if(bundle2!=null&&bundle2!=null&&bundle2.containsKey(POSITION_KEY)&&bundle2.containsKey(NEXT_ID)){
				hasArgs = true;
				// The whole extras bundle becomes the fragment's arguments.
				uperFragment.setArguments(bundle2);
			}
			fm.beginTransaction()
					.replace(R.id.activity_up, uperFragment, "UperFragment")
					.commit();
		} else {
			Bundle extras = this.getIntent().getExtras();
			hasArgs = extras != null && extras.containsKey(POSITION_KEY) && extras.containsKey(NEXT_ID);
		}
		TextView mOverTitle = (TextView) findViewById(R.id.overlay_title_tv);
		if(hasArgs){
			mOverTitle.setText("动态");
			TextView mBackTitle = (TextView) findViewById(R.id.overlay_title_left);
			mBackTitle.setVisibility(View.VISIBLE);
			// FinishActivityListener is given this activity for the back title.
			mBackTitle.setOnClickListener(new FinishActivityListener(this));
			ower = this.getClass().getSimpleName() + "hasArgs";
			
		}else{
			mOverTitle.setText("关注");
			ower = this.getClass().getSimpleName();
		}
		
		registSending();
	}
	public void onScrollChanged(int scrollY, Scrollable sv1) {
		/* 移动黑色隐藏逻辑 */
		if (!hasArgs) {
			FragmentManager fm = getSupportFragmentManager();
			// The tagged fragment must be a FlexibleSpaceWithImageBaseFragment, otherwise this
			// cast throws.
			FlexibleSpaceWithImageBaseFragment af = (FlexibleSpaceWithImageBaseFragment)fm.findFragmentByTag("UperFragment");
			// While the fragment, its view or its scroll view is missing, the position is still
			// recorded, so the first real event computes its delta from it.
			if (af == null) {
				mScrollY = scrollY;
				return;
			}
			View rootView = af.getView();
			if (rootView == null) {
				mScrollY = scrollY;
				return;
			}
			Scrollable sv2 = (Scrollable) rootView.findViewById(R.id.scroll);
			if (sv2 == null) {
				mScrollY = scrollY;
				return;
			}
			// Events from any other scrollable are ignored and do not update mScrollY.
			if (sv2 != sv1) {
				return;
			}

			// The title only moves once the previous position reaches one title height. Example
			// with titleHeight 96 px: mScrollY 200, scrollY 230 and translation 0 give getFloat(-30,
			// -96, 0) = -30, so alpha is 1 - 30/96 ≈ 0.69. Scrolling back up moves it toward 0 and
			// full opacity.
			if (mScrollY >= titleHeight) {
				View overTitle = this.findViewById(R.id.overlay_title);
				float translationY = ScrollUtils.getFloat(
						ViewHelper.getTranslationY(overTitle)
								+ (mScrollY - scrollY), -titleHeight, 0);
				ViewHelper.setTranslationY(overTitle, translationY);
				float alpha = 1 - (float) translationY / -titleHeight;
				ViewHelper.setAlpha(overTitle, alpha);

				// Receivers of this broadcast get both positions and can compare them to tell
				// scroll direction.
				Intent intent = new Intent();
				intent.putExtra("currScrollY", scrollY);
				intent.putExtra("preScrollY", mScrollY);
				intent.setAction(Constants.ATTENTION_HIDE_SHOW_TAB_ACTION);
				sendBroadcast(intent);
			}
			
			mScrollY = scrollY;
		} 
	}
	
	private void registSending() {
		//开启接受者
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Constants.MAIN_BOTTOM_LISTENER_ACTION);
		registerReceiver(refreshReceiver, intentFilter);
	}

	/**
	 * Created with the activity and registered by registSending in onCreate.
	 */
	BroadcastReceiver refreshReceiver = new UpFragmentRefreshReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}
	public void share(AttentionDAO data){
		// A null item only shows a toast; no popup is created.
		if (data == null) {
			ToastUtils.show(this, "暂时无法分享，请稍后");
			return;
		}
		/* 创建下载保存图片的路径 */
		String filepath = Constants.ROOT_DIR + mUserId + "/download/";
		File files = new File(filepath);
		if (!files.exists()) {
			files.mkdirs();
		}

		// The main image is always first; e.g. other images [b, c] give [main, b, c], and none
		// give [main].
		ArrayList<String> temp = new ArrayList<String>();
		if (data.getOther_imgs_url() != null
				&& data.getOther_imgs_url().size() > 0) {
            temp.addAll(data.getOther_imgs_url());
		}
		if (temp != null && temp.size() != 0) {
			temp.add(0, data.getMain_img_url());
		} else {
			temp = new ArrayList<String>();
			temp.add(data.getMain_img_url());
		}
		
		// The fourth argument tells the popup whether the item belongs to the current user.
		share = new SharePopup(this, CommonUtils.getScreenWidth(this),
				CommonUtils.getScreenHeight(this), filepath,
				mUserId.equals(data.getUser_id()), mUserId, temp, data,showPhotoDownLoad,netType);
	    share.togglePopup();
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded only after share has created a popup.
		if (share != null) {
			share.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * The scroll state is not read; each call posts message 0 to a new TitleAnimHandler 200 ms
	 * later.
	 */
	public void onUpOrCancelMotionEvent(ScrollState state) {
		new TitleAnimHandler(this)
		.sendEmptyMessageDelayed(0, 200);
	}
	
	
}
