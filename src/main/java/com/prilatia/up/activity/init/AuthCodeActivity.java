/*
 * Collects a verification code for the phone number passed in the launching intent and submits it
 * to the phone-verify endpoint. onCreate reads the "phoneNum" and "registType" extras and shows
 * the number. A tap on the next button trims the entered code and, if anything is left, calls
 * PhoneVerify. PhoneVerify shows a progress dialog, builds an AES-encrypted, signed parameter set
 * and posts it with an AuthCodeCallBack bound to this activity.
 */
package com.prilatia.up.activity.init;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;

import net.tsz.afinal.http.AjaxParams;

import unnamed.AesCipher;
import unnamed.AuthCodeCallBack;
import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.FileDownloader;
import unnamed.JsonResponseParser;
import unnamed.ApiUrls;
import unnamed.ProgressDialogHelper;
import unnamed.SignUtils;

/**
 * 输入验证码
 *
 */
//验证码处理
public class AuthCodeActivity extends Activity implements View.OnClickListener {

	private EditText codeEdit;

	public String mPhoneNum;

	public JsonResponseParser mAnalysisJson;
	
	public int registType;
	
	public Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_init_auth_code);
		((Button) findViewById(R.id.btn_auth_code_next)).setOnClickListener(this);
		codeEdit = (EditText) findViewById(R.id.et_auth_code);
		Intent intent = getIntent();
		mPhoneNum = intent.getStringExtra("phoneNum");
		// Defaults to -1 when the extra is absent; that value matches neither role branch in
		// PhoneVerify, so no login_name is sent.
		registType = intent.getIntExtra("registType", -1);
		
		mAnalysisJson = JsonResponseParser.getInstance();
		((TextView)findViewById(R.id.tv_input)).setText(mPhoneNum);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_auth_code_next:
			String authCode = codeEdit.getText().toString().trim();
			// Whitespace-only input trims to empty and only shows a toast; no request is made.
			if (TextUtils.isEmpty(authCode)) {
				ToastUtils.show(this, "请先输入验证码");
			} else {
				PhoneVerify(authCode);
			}
			break;
		 

		default:
			break;
		}
	}


	

	/**
	 * Despite its name, the parameter receives the entered verification code; the phone number
	 * comes from mPhoneNum.
	 */
	private void PhoneVerify(String phoneNum) {
		 dialog = ProgressDialogHelper.getSharedInstance().createProgressDialog(AuthCodeActivity.this, "验证验证码...");
		dialog.show();
		
		AjaxParams params = new AjaxParams();
		try {
			 AesCipher cipher = new AesCipher(CommonUtils.getFixedKeyBytes());
			if(registType == Constants.ROLE_2) {
				params.put("login_name", cipher.encrypt(mPhoneNum));
			}else if(registType == Constants.ROLE_1) {
				// For ROLE_1 the "+86" prefix is added once, so "13800000000" becomes
				// "+8613800000000". mPhoneNum is overwritten, so a second submission does not
				// prefix it again, and the prefixed value is also what gets signed below.
				if(!mPhoneNum.startsWith("+86")) {
					mPhoneNum = "+86"+mPhoneNum;
				}
				params.put("login_name", cipher.encrypt(mPhoneNum));
			}
			
			params.put("verify", cipher.encrypt(phoneNum));
			
			String strSign = SignUtils.sign(mPhoneNum+phoneNum);
			// Drops the first five and last five characters of the SignUtils result, so a
			// 32-character signature leaves 22. A result shorter than ten characters throws, and
			// the catch below absorbs it.
			params.put("sign", strSign.substring(5, strSign.length()-5));
			
			params.put("login_type", Constants.TYPE_ONE);
			CommonUtils.putCommonParams(cipher,params,AuthCodeActivity.this);
		}catch(Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}
		
		FileDownloader http = new FileDownloader();
		http.post(ApiUrls.phoneVerifyUrl, params, new AuthCodeCallBack(AuthCodeActivity.this));
	}
	
}
