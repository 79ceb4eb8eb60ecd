/*
 * Shows the settings screen, with rows that open the sub-screens and rows for clearing the cache
 * and logging out. onCreate reads the stored user, shows the combined size of the user and temp
 * folders in MB, labels the login type and registers a receiver that onDestroy unregisters.
 * onResume shows or hides the red new-friend dot from a stored flag. Logout has two stages:
 * loginout shows a progress dialog and posts an encrypted, signed request to the logout URL, while
 * loginOut clears notifications, resets the login flag, stops the background services and returns
 * to the login list.
 */
package com.prilatia.up.activity.me;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilatia.up.R;
import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.activity.init.HaoYouRecommendActivity;
import com.prilatia.up.activity.init.LoginListActivity;
import com.prilatia.up.activity.record.WatermarkStorehouseActivity;

import java.io.File;
import java.math.BigDecimal;

import net.tsz.afinal.http.AjaxParams;

import unnamed.AesCipher;
import unnamed.ApiConfig;
import unnamed.ClearCacheDialogListener;
import unnamed.CloseDialogListener;
import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.DismissDialogListener3;
import unnamed.HttpClientWrapper;
import unnamed.LogoutDialogListener2;
import unnamed.Prefetcher;
import unnamed.ProgressDialogHelper;
import unnamed.RedDotReceiver;
import unnamed.SetupLogoutCallback;
import unnamed.SignUtils;
import unnamed.WatermarkPrefs;

/**
 * 设置界面
 */
public class SetupActivity extends BaseActivity implements View.OnClickListener {

	private TextView leftText;
	// 水印包
	private TextView watermarkPackageIndcator;

	/** 红色提醒点 */
	public ImageView redImage;
	/**
	 * Paths of the user folder and the temp folder whose sizes are summed for the cache label;
	 * they are public, so other classes can read them.
	 */
	public String sizeStr1, sizeStr2;
	public TextView sizeText;
	// 红点广播接收器
	private BroadcastReceiver redReceiver = new RedDotReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_setup);
		TextView middleText = (TextView) findViewById(R.id.tv_middle);
		leftText = (TextView) findViewById(R.id.tv_left);
		leftText.setText("返回");
		leftText.setVisibility(View.VISIBLE);
		leftText.setOnClickListener(this);
		middleText.setText("设置");
		watermarkPackageIndcator = (TextView) findViewById(R.id.rl_me_watermark_package_right_iv);
		// Missing keys read as empty strings. An empty user id makes sizeStr1 the root directory
		// followed by "/".
		SharedPreferences sharedPreferences = getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE);
		String userId = sharedPreferences.getString("user_id", "");
		String userTypeId = sharedPreferences.getString("user_type_id", "");
		String nickName = sharedPreferences.getString("nick_name", "");
		String loginName = sharedPreferences.getString("login_name", "");

		RelativeLayout picset = (RelativeLayout) findViewById(R.id.rl_me_pic);
		RelativeLayout newpushset = (RelativeLayout) findViewById(R.id.rl_me_new_push);
		RelativeLayout shutUpset = (RelativeLayout) findViewById(R.id.rl_me_shutup);
		RelativeLayout clearup = (RelativeLayout) findViewById(R.id.rl_me_clear);
		RelativeLayout unlogin = (RelativeLayout) findViewById(R.id.rl_me_unlogin);
		RelativeLayout yinsi = (RelativeLayout) findViewById(R.id.rl_me_yinsi);
		/** 红色提醒点 */
		redImage = (ImageView) findViewById(R.id.iv_red);
		RelativeLayout about = (RelativeLayout) findViewById(R.id.rl_me_about);
		RelativeLayout rl_watermark_package = (RelativeLayout) findViewById(R.id.rl_me_watermark_package);
		RelativeLayout rl_new_friend = (RelativeLayout) findViewById(R.id.rl_me_new_friend);
		RelativeLayout rl_recommend = (RelativeLayout) findViewById(R.id.rl_me_recommend);
		RelativeLayout rl_news = (RelativeLayout) findViewById(R.id.rl_me_news);

		sizeText = (TextView) findViewById(R.id.tv_setup_size);

		TextView leixing = (TextView) findViewById(R.id.tv_login_type);

		picset.setOnClickListener(this);
		newpushset.setOnClickListener(this);
		shutUpset.setOnClickListener(this);
		clearup.setOnClickListener(this);
		unlogin.setOnClickListener(this);
		yinsi.setOnClickListener(this);
		about.setOnClickListener(this);

		rl_watermark_package.setOnClickListener(this);
		rl_new_friend.setOnClickListener(this);
		rl_recommend.setOnClickListener(this);
		rl_news.setOnClickListener(this);

		sizeStr1 = Constants.ROOT_DIR + userId + "/";
		sizeStr2 = Constants.ROOT_DIR + "temp/";// 临时文件

		File file1 = new File(sizeStr1);
		File file2 = new File(sizeStr2);
		// The folders are created if missing so their sizes can be measured. If a size lookup
		// throws, that folder counts as 0.
		if (!file1.exists()) {
			file1.mkdirs();
		}
		if (!file2.exists()) {
			file2.mkdirs();
		}
		long size1 = 0, size2 = 0;
		try {
			size1 = CommonUtils.getFolderSize(file1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			size2 = CommonUtils.getFolderSize(file2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Integer division by 10000 truncates first, and the later divide by 100 gives MB to two
		// places. For 12,345,678 bytes, 12345678 / 10000 = 1234 and 1234 / 100.0 = 12.34.
		double userDirMb = (Math.round(size1 / 10000) / (double) 100);
		double tempDirMb = (Math.round(size2 / 10000) / (double) 100);
		// Rounds each value half-up to two decimals before the two are added.
		BigDecimal userDirDecimal = new BigDecimal(userDirMb);
		BigDecimal tempDirDecimal = new BigDecimal(tempDirMb);

		userDirMb = userDirDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		tempDirMb = tempDirDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

		// The float sum goes straight into the label. For 12.34 and 0.5 the label reads "12.84
		// MB".
		float totalMb = (float) (userDirMb + tempDirMb);
		sizeText.setText(totalMb + " MB");

		// Type one and REPLY_5 show the login name, while Sina and QQ show a prefix plus the
		// nickname.
		if (Constants.TYPE_ONE.equals(userTypeId)) {
			leixing.setText(loginName);
		} else if (Constants.TYPE_TWO.equals(userTypeId)) {
			leixing.setText("新浪微博:" + nickName);
		} else if (Constants.TYPE_3.equals(userTypeId)) {
			leixing.setText("QQ:" + nickName);
		} else if (Constants.REPLY_5.equals(userTypeId)) {
			leixing.setText(loginName);
		} else if (Constants.REPLY_6.equals(userTypeId)) {

		} else if (Constants.REPLY_7.equals(userTypeId)) {

		}

		WatermarkPrefs prefs = new WatermarkPrefs(this);
		// The indicator is set only here in onCreate; tapping the watermark row hides it for the
		// rest of this screen's life.
		if (prefs.isPackageVersionNew()) {
			watermarkPackageIndcator.setVisibility(View.VISIBLE);
		} else {
			watermarkPackageIndcator.setVisibility(View.GONE);
		}
		registNewReceiver();
	}

	private void registNewReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constants.NEW_FRIEND_MESSAGE_ACTION);
		registerReceiver(redReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(redReceiver);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id. The back text finishes the screen, and the clear and logout rows
		// log a tag before opening their dialogs.
		switch (v.getId()) {
		case R.id.tv_left:
			finish();
			break;
		case R.id.rl_me_watermark_package:
			watermarkPackageIndcator.setVisibility(View.GONE);
			Intent watermarkStorehouseIntent = new Intent(this, WatermarkStorehouseActivity.class);
			watermarkStorehouseIntent.putExtra("blueTitle", true);
			startActivity(watermarkStorehouseIntent);
			break;
		case R.id.rl_me_new_friend:
			Intent intent = new Intent(this, HaoYouRecommendActivity.class);
			// The "setUp" extra tells HaoYouRecommendActivity that it was opened from settings.
			intent.putExtra("setUp", true);
			startActivity(intent);
			break;
		case R.id.rl_me_recommend:
			startActivity(new Intent(this, RecommendActivity.class));
			break;
		case R.id.rl_me_news:
			startActivity(new Intent(this, UpNewsActivity.class));
			break;
		case R.id.rl_me_about:
			startActivity(new Intent(this, AboutUpActivity.class));
			break;
		case R.id.rl_me_pic:
			startActivity(new Intent(this, ImageQualityActivity.class));
			break;
		case R.id.rl_me_new_push:
			// 如果是消息提醒
			Intent pushSetup = new Intent(SetupActivity.this, PushSetupActivity.class);
			// PushSetupActivity serves both message alerts (tag 0) and privacy settings (tag 1).
			pushSetup.putExtra("tag", 0);
			startActivity(pushSetup);
			break;
		case R.id.rl_me_shutup:
			startActivity(new Intent(SetupActivity.this, ShutUpActivity.class));
			break;
		case R.id.rl_me_yinsi:
			// 如果是隐私设置
			Intent yinsiSetup = new Intent(SetupActivity.this, PushSetupActivity.class);
			yinsiSetup.putExtra("tag", 1);
			startActivity(yinsiSetup);
			break;
		case R.id.rl_me_clear:
			// The tag is logged on the tap itself, before the confirm dialog, so it counts even if
			// the user cancels.
			Prefetcher.prefetchWithTag(SetupActivity.this, "清除缓存统计");
			clearUp();
			break;
		case R.id.rl_me_unlogin:
			Prefetcher.prefetchWithTag(SetupActivity.this, "退出登陆统计");
			unLogin();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 根据新好友标记显示或隐藏红点
		SharedPreferences preferences = getSharedPreferences(Constants.KEY_HAS_RED, Context.MODE_PRIVATE);
		boolean hasNewFriend = preferences.getBoolean("NewFriend", false);
		if (hasNewFriend == true) {

			redImage.setVisibility(View.VISIBLE);
		} else {
			redImage.setVisibility(View.GONE);
		}

	}

	/*************** 清理缓存 ****************/
	private void clearUp() {

		// The confirm button's listener receives this activity, and the cancel button only
		// dismisses the dialog.
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("您确定要清除缓存吗？").setPositiveButton("确定", new ClearCacheDialogListener(this)).setNegativeButton("取消", new DismissDialogListener3(this)).create();
		dialog.show();

	}

	/** 退出登陆 */
	private void unLogin() {
		// Unlike clearUp, the confirm label sits on the negative button and cancel on the positive
		// one. Touching outside does not close the dialog.
		Dialog dialog = new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("退出登录就无法与小伙伴互动了").setNegativeButton("确定", new LogoutDialogListener2(this)).setPositiveButton("取消", new CloseDialogListener(this)).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Progress dialog created by loginout; it is public, so a listener holding this activity can
	 * reach it.
	 */
	public Dialog dialog;

	// loginout
	public final void loginout() {
		// The progress dialog is shown before the request is built, and this method never
		// dismisses it.
		dialog = ProgressDialogHelper.getSharedInstance().createProgressDialog(SetupActivity.this, "正在退出...");
		dialog.show();
		SharedPreferences shs = getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE);
		String userId = shs.getString("user_id", "");
		// The login uuid is the fixed string "1"; it is encrypted and included in the signature
		// like the user id.
		String login_uuid = "1";
		AjaxParams params = new AjaxParams();
		AesCipher cipher;
		try {
			cipher = new AesCipher(CommonUtils.getFixedKeyBytes());
			params.put("user_id", cipher.encrypt(userId));
			params.put("login_uuid", cipher.encrypt(login_uuid));

			// The signature is the digest of user id plus uuid with five characters trimmed from
			// each end.
			String sign = SignUtils.digest(userId + login_uuid);
			sign = sign.substring(5, sign.length() - 5);
			params.put("sign", sign);
			CommonUtils.putCommonParams(cipher, params, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpClientWrapper http = new HttpClientWrapper();
		http.post(ApiConfig.loginOutUrl, params, new SetupLogoutCallback(SetupActivity.this));
	}

	/**
	 * Runs the local side of logout. It cancels notifications 1 and 2, stops background services
	 * and opens the login list with "logOut" set.
	 */
	public final void loginOut() {
		// 最后清理登陆信息
		NotificationManager manager = UPApplication.getInstance().getNotificationManager();
		manager.cancel(1);
		manager.cancel(2);
		SharedPreferences shs = getSharedPreferences(Constants.KEY_LOGIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = shs.edit();
		// Sets "isFirst" to false in the login preferences; commit writes it synchronously before
		// the activities close.
		edit.putBoolean("isFirst", false);
		edit.commit();
		CommonUtils.stopBackgroundServices(this);
		Intent intent = new Intent(this, LoginListActivity.class);
		intent.putExtra("logOut", true);
		SetupActivity.this.startActivity(intent);
		finish();

		// Runs after the login list is started, so the newly started screen is what remains.
		UPApplication.getInstance().finishAllActivities();
	}
}
