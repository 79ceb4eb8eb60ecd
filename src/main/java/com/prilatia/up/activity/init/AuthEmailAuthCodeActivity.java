/*
 * Checks an email address or a phone number, chosen by registType, against a code the user types,
 * and lets the user request a new code. onCreate reads the address and country extras, wires the
 * back text, the next button and the get-code text, and starts the countdown at once. The next
 * button validates the address and code, then requestAuth posts encrypted login_name and verify
 * fields to the phone-verify endpoint. The get-code text validates the address and calls Findpwd,
 * which posts to the find-password endpoint. Each request keeps its progress dialog in the public
 * dialog field and hands the reply to a callback that holds this activity.
 */
package com.prilatia.up.activity.init;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;

import java.util.Timer;

import net.tsz.afinal.http.AjaxParams;

import unnamed.AesCipher;
import unnamed.AuthCodeConfirmListener;
import unnamed.AuthCodeCountdownTask;
import unnamed.AuthEmailBackListener;
import unnamed.AuthEmailCodeCallBack;
import unnamed.AuthEmailRegistCallBack;
import unnamed.AuthEmailSendCallBack;
import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.DialogDismissListener;
import unnamed.FileDownloader;
import unnamed.ApiUrls;
import unnamed.ProgressDialogHelper;
import unnamed.SignUtils;

public class AuthEmailAuthCodeActivity extends Activity implements View.OnClickListener{
	
	private TextView phoneNumTV;
	private EditText authCodeE;
	public String mPhoneNum;
	public TextView getAuthCode;
	public String countryName;
	public String countryCode;
	/**区分是邮箱还是手机注册*/
	public int registType;
	
	private TextView leftText;
	public Dialog dialog;
	
	private Button btnNext;
	
    private Timer timer;
 /**
  * 判断是否为倒计时*/
	public boolean running = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_init_phone_auth_code);
		
		Intent intent = getIntent();
		mPhoneNum = intent.getStringExtra("phoneNum");
		countryName =  intent.getStringExtra("countryName");
		countryCode =  intent.getStringExtra("countryCode");
		this.registType = intent.getIntExtra("registType", -1);
		
		leftText = (TextView) findViewById(R.id.tv_left);
		TextView middleText = (TextView) findViewById(R.id.tv_middle);
		 
		leftText.setText("返回");
		leftText.setOnClickListener(new AuthEmailBackListener(
				AuthEmailAuthCodeActivity.this));
		
		leftText.setVisibility(View.VISIBLE);
		// Replaces the AuthEmailBackListener set just above, because a view keeps one click
		// listener; back taps therefore reach onClick, which calls finish.
		leftText.setOnClickListener(this);
		leftText.setVisibility(View.VISIBLE);
		middleText.setVisibility(View.VISIBLE);
		
		initWidgets();
		// The get-code text is disabled as soon as the screen opens.
		showGetAuthAfterSeconds();
		
		if (registType == Constants.ROLE_2) {
			// For email the country code becomes empty, so phone_area_code in requestGetAuthCode
			// is sent empty and no prefix is added anywhere.
			countryCode = "";//计划置空
			middleText.setText("邮箱验证");
			phoneNumTV.setText(mPhoneNum);
		}else {
			middleText.setText("手机验证");
			phoneNumTV.setText(countryCode+" " + mPhoneNum);
		}
		
	}
	
	private void initWidgets() {
		
		phoneNumTV = (TextView) findViewById(R.id.tv_phone_num);
		btnNext = (Button) findViewById(R.id.btn_auth_code_next);
		authCodeE = (EditText) findViewById(R.id.et_auth_code);
		
		getAuthCode = (TextView) findViewById(R.id.et_auth_prompt);
		btnNext.setOnClickListener(this);
		getAuthCode.setOnClickListener(this);
	}

	public final void showGetAuthAfterSeconds() {
		running = true;
		getAuthCode.setEnabled(false);
		timer = new Timer();
		AuthCodeCountdownTask countdownTask = new AuthCodeCountdownTask(AuthEmailAuthCodeActivity.this);
		// Scheduled once, with zero delay and no period, on the Timer's own background thread
		// rather than the UI thread.
		timer.schedule(countdownTask, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		running = false;
		// cancel drops the scheduled task and purge removes it from the queue; a task that is
		// already running finishes its current run.
		if (timer != null) {
			timer.cancel();
			timer.purge();
			if(getAuthCode != null)
			   getAuthCode.setEnabled(true);
		}
	}

	@Override
	public void onClick(View view) {
		if (view == btnNext) {
			if (StringUtils.isEmpty(mPhoneNum)) {
				if (registType == Constants.ROLE_2) {
					ToastUtils.show(this, "请输入正确的Email地址");
				}else {
					ToastUtils.show(this, "请输入正确的手机号");
				}
				
			}else if(StringUtils.isEmpty(authCodeE.getText().toString())){
				ToastUtils.show(this, "请输入正确的验证码");
				
			}else if(authFormat(mPhoneNum)){//必填项都已填写且格式符合要求就请求服务器验证
				if(registType == Constants.ROLE_2) {
					requestAuth(mPhoneNum,authCodeE.getText().toString());
				}else{//如果不是邮箱登录就拼接的新的
					// Phone numbers are sent with the country code in front, so "+86" and
					// "13800000000" give "+8613800000000".
					requestAuth(countryCode+mPhoneNum,authCodeE.getText().toString());
				}
				
			}else {//以上情况都不符合，就是手机或者邮箱格式不符合要求
				if (registType == Constants.ROLE_2) {
					ToastUtils.show(this, "请输入正确的Email地址");
				}else {
					ToastUtils.show(this, "请输入正确的手机号");
				}
			}
			
		} else if (view == leftText) {
			finish();
		}else if(view == getAuthCode){
			if (StringUtils.isEmpty(mPhoneNum)) {
				if (registType == Constants.ROLE_2) {
					ToastUtils.show(this, "请输入正确的Email地址");
				}else {
					ToastUtils.show(this, "请输入正确的手机号");
				}
				
			}else if(registType == Constants.ROLE_2) {//邮箱直接请求验证码
				  // Email skips authFormat on this path, so any non-empty address is requested.
				  Findpwd(mPhoneNum);
			}else if(authFormat(mPhoneNum)){//如果不是邮箱登录且格式符合就按照新的请求验证码
					Findpwd(countryCode+mPhoneNum);
				  
			}else {//以上条件都不符合，就代表手机号格式不符合要求
				if (registType == Constants.ROLE_2) {
					ToastUtils.show(this, "请输入正确的Email地址");
				}else {
					ToastUtils.show(this, "请输入正确的手机号");
				}
			}
		}
	}

	
	/**
	 * 根据格式判断是否正确
	 * @param phoneNum
	 * @return
	 */
	public final boolean authFormat(String phoneNum){
		// Null or empty input returns false. For email, the trimmed address needs an '@' that is
		// neither first nor last, so "a@b" passes and "@b" fails. With countryCode "+86", a number
		// must start with 1 and be 11 characters long. Any other country code accepts any
		// non-empty string.
		boolean mark = false;
		if(!StringUtils.isEmpty(phoneNum)){
			if(registType == Constants.ROLE_2) {
				phoneNum = phoneNum.trim();
				if(phoneNum.contains("@")&&!phoneNum.startsWith("@")&&!phoneNum.endsWith("@")){
					mark =  true;//判断邮箱
				}
			}else if(("+86").equals(countryCode)){//国内手机号需以1开头且为11位
				// Only the first character and the length are checked, so "1abcdefghij" passes.
				if(phoneNum.startsWith("1")&&phoneNum.length() == 11){
					mark = true;
				}
			}else {
				mark = true;
			}
		}
		return mark;
	 }
	/**
	 * 请求服务器发送验证码
	 * @param authCode
	 */
public final void requestGetAuthCode(String authCode){
		dialog = ProgressDialogHelper.getSharedInstance().createProgressDialog(
				AuthEmailAuthCodeActivity.this, "获取验证...");
	dialog.show();
	
	AjaxParams params = new AjaxParams();
	try {
		 AesCipher cipher = new AesCipher(CommonUtils.getFixedKeyBytes());
		params.put("phone", cipher.encrypt(authCode));
		
		// The same millisecond string is encrypted as login_uuid and signed together with the
		// number, so both must come from this one reading.
		String time = String.valueOf(System.currentTimeMillis());
		
		params.put("login_uuid", cipher.encrypt(time));
		
		String strSign = SignUtils.sign(authCode+time);
		// Keeps the characters between the first five and the last five of the signature.
		params.put("sign", strSign.substring(5, strSign.length()-5));
		// The area code is sent as plain text, unlike the encrypted fields.
		params.put("phone_area_code", countryCode);//传入国家区号
		CommonUtils.putCommonParams(cipher,params,AuthEmailAuthCodeActivity.this);
	}catch(Exception e) {
		System.out.println("AES 异常");
		e.printStackTrace();
	}
		
	FileDownloader http = new FileDownloader();
	http.post(ApiUrls.sendSmsUrl, params, new AuthEmailCodeCallBack(AuthEmailAuthCodeActivity.this));
}
	
	/**
	 * 通过验证码进行注册
	 * @param phoneNum
	 * @param pass
	 */
	private void requestAuth(String phoneNum,String pass){

		dialog = ProgressDialogHelper.getSharedInstance().createProgressDialog(
						AuthEmailAuthCodeActivity.this, "验证验证码...");
		dialog.show();

		AjaxParams params = new AjaxParams();
		try {
			AesCipher cipher = new AesCipher(CommonUtils.getFixedKeyBytes());
			params.put("login_name", cipher.encrypt(phoneNum));

			params.put("verify", cipher.encrypt(pass));

			String strSign = SignUtils.sign(phoneNum+pass);
			params.put("sign", strSign.substring(5, strSign.length() - 5));

			// login_type here is registType as an unencrypted decimal string, whereas Findpwd
			// encrypts its login_type.
			params.put("login_type", String.valueOf(registType));
			CommonUtils.putCommonParams(cipher, params,
					AuthEmailAuthCodeActivity.this);
		} catch (Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}

		FileDownloader http = new FileDownloader();
		http.post(ApiUrls.phoneVerifyUrl, params,
				new AuthEmailRegistCallBack(AuthEmailAuthCodeActivity.this));
	}
	
	/**
	 * 验证码过期时询问是否重新获取
	 */
	public void ifDeedReGetAuthCode() {
			// The positive button's AuthCodeConfirmListener and the negative button's
			// DialogDismissListener both receive this activity.
			AlertDialog alertDialog = new AlertDialog.Builder( AuthEmailAuthCodeActivity.this)
					.setTitle("提示")
					.setMessage(
							"验证码过期是否重新获取？")
					.setPositiveButton("确定",
							new AuthCodeConfirmListener(
									AuthEmailAuthCodeActivity.this))
					.setNegativeButton(
							"取消",
							new DialogDismissListener( AuthEmailAuthCodeActivity.this))
					.show();
		}
	
	/**
	 * 请求获取验证码
	 * @param phoneNum
	 */
	private void Findpwd(String phoneNum){

		dialog = ProgressDialogHelper.getSharedInstance().createProgressDialog(
				AuthEmailAuthCodeActivity.this, "获取验证...");
		dialog.show();

		AjaxParams params = new AjaxParams();
		try {
			AesCipher cipher = new AesCipher(CommonUtils.getFixedKeyBytes());
			// login_type is ROLE_2 whatever registType is, and is_reg is fixed at "0".
			int role = Constants.ROLE_2;
			String type = String.valueOf(role);
			params.put("login_name", cipher.encrypt(phoneNum));
			params.put("login_type", cipher.encrypt(type));
			// The signed input is the address followed by the digits of the role value.
			String strSign = SignUtils.sign(phoneNum+type);
			params.put("sign", strSign.substring(5, strSign.length()-5));
			params.put("is_reg", "0");
			CommonUtils.putCommonParams(cipher,params,AuthEmailAuthCodeActivity.this);
		}catch(Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}
		
		FileDownloader http = new FileDownloader();
		http.post(ApiUrls.findPwdUrl, params, new AuthEmailSendCallBack(AuthEmailAuthCodeActivity.this));
	}
	
}
