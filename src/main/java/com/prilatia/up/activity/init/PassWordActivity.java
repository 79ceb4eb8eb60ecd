/*
 * Final password step: it takes the phone number from the launching intent, and on a button press
 * it sends either a registration request or a password-reset login request. Both requests encrypt
 * the login name and password with a LocationInfo built from MediaUtils' fixed key bytes. They add
 * a trimmed MD5 sign and the common parameters, then post through FileDownloader with a callback
 * that receives this activity.
 */
package com.prilatia.up.activity.init;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;

import net.tsz.afinal.http.AjaxParams;

import unnamed.PassWordCallBack;
import unnamed.PassWordLoginCallBack;
import unnamed.AppConstants;
import unnamed.ResponseParser;
import unnamed.FileDownloader;
import unnamed.ApiUrls;
import unnamed.LocationInfo;
import unnamed.Md5Util;
import unnamed.MediaUtils;

public class PassWordActivity extends Activity implements View.OnClickListener{

	private Button btn;
	private EditText passwordEdit;
	private EditText phoneEdit;
	private String mPhoneNum;
	private int registType;

	public ResponseParser mAnalysisJson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_init_password);
		
		 btn = (Button) findViewById(R.id.btn_password_login);
		 btn.setOnClickListener(this);
		 
		 passwordEdit = (EditText) findViewById(R.id.et_password);
		 phoneEdit = (EditText) findViewById(R.id.et_phone_num);
		 
		 Intent intent = getIntent();
		 mPhoneNum = intent.getStringExtra("phoneNum");
		 // When the extra is absent this is -1, which selects registration; any other value
		 // selects reset. onCreate picks the button label from this value and onClick picks the
		 // request from it.
		 registType = intent.getIntExtra("registType", -1);
		
		
		mAnalysisJson = ResponseParser.getInstance();
		
		if(registType == -1){
			btn.setText("登录");
			
		} else{
			btn.setText("确定");

		}
		
		phoneEdit.setText(mPhoneNum);

	}
	
	@Override
	public void onClick(View v) {
		if(v == btn){
			String password = passwordEdit.getText().toString();
			
			// An empty password stops here with a toast, and no request is sent.
			if(TextUtils.isEmpty(password)){
				ToastUtils.show(this, "密码不能为空");
				
			}else{
				if(registType == -1){
					// Country and country code are sent as empty strings on this path.
					UserRegister(password,"","");
				}else{
					Resetpwd(password);
				}
			}
		}
		
	}
	
	/**
	 *  注册
	 *  password:注册的密码
	 *  Country:国家名称
	 *  CountryCode:国家区号
	 */
	private void UserRegister(String password,String Country,String CountryCode) {
		
		AjaxParams params = new AjaxParams();

		try {
			LocationInfo location = new LocationInfo(MediaUtils.getFixedKeyBytes());

			// 手机
			params.put("login_name", location.encrypt(mPhoneNum));
			// 密码
			params.put("password", location.encrypt(password));

			// The sign is computed over the plain phone number and password, not over the
			// encrypted values.
			String sign = Md5Util.md5(mPhoneNum + password);

			// Drops the first five and last five characters; for a 32-character digest this keeps
			// indexes 5 through 26, which is 22 characters.
			params.put("sign",
					sign.substring(5,
							sign.length() - 5));

			params.put("register_type", String.valueOf(AppConstants.TYPE_TWO));
			params.put("country", Country);
			params.put("countrycode", CountryCode);

			MediaUtils.putCommonParams(location, params, this);

		} catch (Exception e1) {

			// If key setup or encryption throws, only the message and trace are printed, and the
			// post below still runs with whatever parameters were added before the failure.
			System.out.println("AES 异常");

			e1.printStackTrace();
		}

		FileDownloader download = new FileDownloader();

		download.post(ApiUrls.userRegisterUrl, params, new PassWordCallBack(
				PassWordActivity.this));
		
	}
	
	
	/**
	 *  修改成功之后的登录
	 *  password:新密码
	 */
	private void Resetpwd(String password) {
		
		AjaxParams params = new AjaxParams();

		try {
			LocationInfo location = new LocationInfo(MediaUtils.getFixedKeyBytes());

			// 手机
			params.put("login_name", location.encrypt(mPhoneNum));
			// 密码
			params.put("password", location.encrypt(password));

			String sign = Md5Util.md5(mPhoneNum + password);

			params.put("sign",
					sign.substring(5,
							sign.length() - 5));


			MediaUtils.putCommonParams(location, params, this);

		} catch (Exception e1) {

			System.out.println("AES 异常");

			e1.printStackTrace();
		}

		FileDownloader download = new FileDownloader();

		// PassWordLoginCallBack handles the reset reply, unlike the PassWordCallBack used for
		// registration.
		download.post(ApiUrls.resetPwdUrl, params, new PassWordLoginCallBack(
				PassWordActivity.this));
		
	}

}
