/*
 * Sends a typed email address as the login name to the find-password endpoint. onCreate makes the
 * back text finish the screen through FinishClickListener, wires the next button and reads
 * registType. A tap trims the entry and, if anything is left, calls Findpwd. Findpwd shows a
 * progress dialog, builds an encrypted, signed parameter set and posts it with an
 * EmailAuthCodeCallback that also receives the typed value.
 */
package com.prilatia.up.activity.init;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.prilatia.up.R;

import net.tsz.afinal.http.AjaxParams;

import unnamed.AesCipher;
import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.EmailAuthCodeCallback;
import unnamed.FileDownloader;
import unnamed.ApiUrls;
import unnamed.FinishClickListener;
import unnamed.ProgressDialogHelper;
import unnamed.SignUtils;

/**
 * 输入验证码
 *
 */
//验证码处理
public class EmailAuthCodeActivity extends Activity implements View.OnClickListener {

	private TextView getAuthCode;
	private TextView leftText;

	private EditText authCodeE;
	private String mPhoneNum;

	public int registType;
	
	public Dialog dialog; 
	private String countryName;
	public String countryCode = "+86";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_init_email_auth_code);
		leftText = (TextView) findViewById(R.id.tv_left);
		TextView middleText = (TextView) findViewById(R.id.tv_middle);
		
		leftText.setText("返回");
		leftText.setOnClickListener(new FinishClickListener(EmailAuthCodeActivity.this));
		leftText.setVisibility(View.VISIBLE);
		
		middleText.setText("邮箱验证");
		leftText.setVisibility(View.VISIBLE);
		middleText.setVisibility(View.VISIBLE);
		
		((Button) findViewById(R.id.btn_auth_code_next)).setOnClickListener(this);
		authCodeE = (EditText) findViewById(R.id.et_auth_code);
		Intent intent = getIntent();
		// Read here, but Findpwd sends ROLE_2 regardless of its value.
		registType = intent.getIntExtra("registType", -1);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_auth_code_next:
			String authCode = authCodeE.getText().toString().trim();
			// Empty input does nothing, with no toast.
			if (!StringUtils.isEmpty(authCode)) {
				Findpwd(authCode);
			}
			break;
		 

		default:
			break;
		}
	}
	
	private void Findpwd(String authCode){

		dialog = ProgressDialogHelper.getSharedInstance().createProgressDialog(
				EmailAuthCodeActivity.this, "获取验证...");
		dialog.show();

		AjaxParams params = new AjaxParams();
		try {
			AesCipher cipher = new AesCipher(CommonUtils.getFixedKeyBytes());
			int role = Constants.ROLE_2;
			String type = String.valueOf(role);
			// The typed text is sent as login_name, and login_type is the encrypted ROLE_2 digits.
			params.put("login_name", cipher.encrypt(authCode));
			params.put("login_type", cipher.encrypt(type));
			String strSign = SignUtils.sign(authCode+type);
			// The signed input is the text followed by the role digits; the first and last five
			// characters of the signature are dropped.
			params.put("sign", strSign.substring(5, strSign.length()-5));
			// is_reg is fixed at "0".
			params.put("is_reg", "0");
			CommonUtils.putCommonParams(cipher,params,EmailAuthCodeActivity.this);
		}catch(Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}
		
		FileDownloader http = new FileDownloader();
		// The callback gets the untrimmed-then-trimmed value that was sent, alongside this
		// activity.
		http.post(ApiUrls.findPwdUrl, params, new EmailAuthCodeCallback(EmailAuthCodeActivity.this,authCode));
	}
}
