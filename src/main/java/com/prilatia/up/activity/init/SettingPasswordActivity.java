/*
 * Last registration or recovery screen: the user enters a password twice, plus a nickname when
 * registering. registType from the intent decides the outcome. ROLE_1 and ROLE_2 log in with the
 * new password through the reset endpoint. Any other value starts a background thread that uploads
 * the profile and registers, using the RegistDAO from the intent. Requests follow the same pattern
 * of LocationInfo encryption, a trimmed MD5 sign, common parameters and a FileDownloader post with
 * a callback that is given this activity.
 */
package com.prilatia.up.activity.init;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.domain.RegistDAO;

import net.tsz.afinal.http.AjaxParams;

import unnamed.SettingPasswordHandler;
import unnamed.SettingPasswordCheckCallBack;
import unnamed.ProfileUploadRunnable;
import unnamed.SettingPasswordSaveCallBack;
import unnamed.AppConstants;
import unnamed.DialogHelper;
import unnamed.ResponseParser;
import unnamed.FileDownloader;
import unnamed.ApiUrls;
import unnamed.LocationInfo;
import unnamed.Md5Util;
import unnamed.MediaUtils;

public class SettingPasswordActivity extends Activity implements View.OnClickListener {

	private Button btnLogin;
	public Dialog dialog;

	private EditText passwordE;
	private EditText password2E;
	/**
	 * 可以设置用户名
	 */
	EditText et_setting_nickname;

	private TextView leftText;
	private String mPhoneNum;
	private String countryName;
	private String countryCode;
	private int registType;
	private TextView phoneNumTV;
	public ResponseParser mAnalysisJson;
	public RegistDAO dao;
	
	public Handler myHandler = new SettingPasswordHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_init_setting_password);

		leftText = (TextView) findViewById(R.id.tv_left);
		final TextView tv3 = (TextView) findViewById(R.id.tv_middle);

		leftText.setText("返回");
		leftText.setVisibility(View.VISIBLE);
		leftText.setOnClickListener(this);

		tv3.setText("设置密码");
		
		mAnalysisJson = ResponseParser.getInstance();

		Intent intent = getIntent();
		mPhoneNum = intent.getStringExtra("phoneNum");
		countryName = intent.getStringExtra("countryName");
		countryCode = intent.getStringExtra("countryCode");
		// Must be read before initWidgets, which uses it to decide whether to show the nickname
		// field.
		registType = intent.getIntExtra("registType", -1);

		initWidgets();
		
		// Only the registration path reads dao, and it must carry an image path or registration
		// stops.
		dao = (RegistDAO) intent.getSerializableExtra("registDAO");
		
		// The shown number includes the prefix when one was passed, and registration later reads
		// this text back as the phone.
		if (StringUtils.isEmpty(countryCode)) {
			phoneNumTV.setText(mPhoneNum);
		} else {
			phoneNumTV.setText(countryCode + mPhoneNum);
		}
	}

	private void initWidgets() {
		phoneNumTV = (TextView) findViewById(R.id.et_setting_phone);
		btnLogin = (Button) findViewById(R.id.btn_setting_login);

		passwordE = (EditText) findViewById(R.id.et_setting_password);
		password2E = (EditText) findViewById(R.id.et_setting_password2);
		
		if(registType < AppConstants.ROLE_1 || registType > AppConstants.ROLE_2){
			et_setting_nickname = (EditText) findViewById(R.id.et_setting_nickname);
			et_setting_nickname.setVisibility(View.VISIBLE);
			
		}
		
		btnLogin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		if (v == btnLogin) {
			
			// A nickname is required only when its field was created and shown.
			if(et_setting_nickname != null && et_setting_nickname.getVisibility() == View.VISIBLE){

				if(et_setting_nickname.getText().toString().isEmpty()){
					ToastUtils.show(this, "还没有设置用户名");
					return ;
				}
			}
			
			
			String password = passwordE.getText().toString();
			String password2 = password2E.getText().toString();
			// The length check runs first, so an empty password gets the too-simple message rather
			// than the mismatch one. "abc12" fails here, while "abc123" entered twice passes on to
			// the type choice.
			if (password.length() < 6) {
				ToastUtils.show(this, "密码太简单");

			} else if (!StringUtils.isEmpty(password)
					&& !StringUtils.isEmpty(password2)
					&& password.equals(password2)) 
			{
				if (registType == AppConstants.ROLE_1) 
				{
					// ROLE_1 logs in with the prefix plus the number; ROLE_2 uses the stored value
					// alone.
					Resetpwd(password, countryCode + mPhoneNum);
				} else if (registType == AppConstants.ROLE_2) 
				{
					Resetpwd(password, mPhoneNum);
				} else 
				{
					// The phone passed here is the displayed text, which already includes any
					// prefix.
					requestRegister(password,phoneNumTV.getText().toString().trim(),et_setting_nickname.getText().toString(),countryName,countryCode);
					Log.i(SettingPasswordActivity.class.getSimpleName(), "requestRegister");
				}
			}else{
				ToastUtils.show(this, "请确认密码是否正确");
			}

		} else if (v == leftText) {
			finish();
		}
	}

	public final void Sendletter(String userId) 
	{

		// The current time in milliseconds serves as login_uuid and is signed together with the
		// user id.
		String LoginUUID = String.valueOf(System.currentTimeMillis());

		AjaxParams params = new AjaxParams();

		try {
			LocationInfo location = new LocationInfo(
					MediaUtils.getFixedKeyBytes());

			// 用户ID
			params.put("user_id", location.encrypt(userId));

			// 登录设备ID
			params.put("login_uuid", location.encrypt(LoginUUID));

			String sign = Md5Util.md5(userId + LoginUUID);

			params.put("sign",
					sign.substring(5,
							sign.length() - 5));

			MediaUtils.putCommonParams(location, params, this);

		} catch (Exception e1) 
		{

			System.out.println("AES 异常");

			e1.printStackTrace();
		}

		FileDownloader download = new FileDownloader();

		download.post(ApiUrls.sendLetterUrl, params,
				new SettingPasswordCheckCallBack(this));

	}

	/**
	 * 注册
	 * 
	 * @param password
	 *            :注册的密码
	 * @param phone
	 *            :注册的手机号
	 * @param nickName
	 *            :注册的用户名
	 * @param countryName
	 * @param countryCode
	 */
	private void requestRegister(String password, String phone,
			String nickName, String countryName, String countryCode) 
	{

		dialog = DialogHelper.getSharedInstance().createProgressDialog(this,"注册中...");
		dialog.show();

		// The dialog was shown first, so it is dismissed here when no avatar path is set, and the
		// user sees a toast instead of a lingering spinner.
		if(dao.getImagePath() == null ||dao.getImagePath().isEmpty())
		{
			Log.i(SettingPasswordActivity.class.getSimpleName(), "dao为空");
			dialog.dismiss();
			ToastUtils.show(this, "请先设置头像");
			return;
		}
		
		Runnable runnable = new ProfileUploadRunnable(SettingPasswordActivity.this, 
				phone, password, nickName, countryName, countryCode);
		// Upload and registration run on a plain thread off the UI thread; the runnable gets this
		// activity and all the registration values.
		new Thread(runnable).start();
		Log.i(SettingPasswordActivity.class.getSimpleName(), "requestRegister Thread-start");
		
	}

	/**
	 * 修改成功之后的登录
	 * 
	 * @param password
	 * :    注册的密码
	 * @param login
	 * :    登录名
	 */
	private void Resetpwd(String password, String login) 
	{

		dialog = DialogHelper.getSharedInstance().createProgressDialog(this,"登录中...");
		dialog.show();

		AjaxParams params = new AjaxParams();

		try {
			LocationInfo location = new LocationInfo(
					MediaUtils.getFixedKeyBytes());

			// 手机
			params.put("login_name", location.encrypt(login));
			// 密码
			params.put("password", location.encrypt(password));

			// The sign covers the plain login name and password before encryption.
			String sign = Md5Util.md5(login + password);

			params.put("sign",
					sign.substring(5,
							sign.length() - 5));

			MediaUtils.putCommonParams(location, params, this);

		} catch (Exception e1) 
		{

			System.out.println("AES 异常");

			e1.printStackTrace();
		}

		FileDownloader download = new FileDownloader();

		download.post(ApiUrls.resetPwdUrl, params, new SettingPasswordSaveCallBack(
				SettingPasswordActivity.this));

	}

	/**
	 *	好友推荐页面
	 */
	public final void goRecommened()
	{
		Intent intent = new Intent(this, HaoYouRecommendActivity.class);
		// CLEAR_TASK only takes effect together with NEW_TASK. Combined, they replace the whole
		// task with the recommendation screen, so back does not return to this flow.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("relation_type", "3");
		startActivity(intent);
	}
	
	
	
}
