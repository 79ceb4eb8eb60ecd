/*
 * Verifies a code for a phone number or email passed in the starting intent, with registType
 * choosing between them. On start it disables the get-code text and schedules a
 * PhoneAuthCountdownTask on a Timer; onDestroy stops that timer and re-enables the text. The next
 * button validates input and posts the login name, code and sign to the verify URL, while the
 * get-code text posts to the find-password URL. Each request shows a loading dialog and passes
 * this activity to its callback, and fields such as dialog, running and getAuthCode are public.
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

import cn.trinea.android.common.service.impl.ImageMemoryCache;
import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;

import java.util.Timer;

import net.tsz.afinal.http.AjaxParams;

import unnamed.BackClickListener;
import unnamed.PhoneAuthCountdownTask;
import unnamed.GetAuthCodeCallback;
import unnamed.VerifyAuthCodeCallback;
import unnamed.ReGetAuthCodeCancelListener;
import unnamed.ReGetAuthCodeConfirmListener;
import unnamed.FindPwdCallback;
import unnamed.AppConstants;
import unnamed.DialogUtils;
import unnamed.HttpRequestClient;
import unnamed.ApiUrls;
import unnamed.AesCipher;
import unnamed.AppSecurityUtil;

/** 验证码 */
public class PhoneAuthCodeActivity extends Activity implements View.OnClickListener {

	/**
	 * Dialog 对象
	 */
	public Dialog dialog;

	private TextView phoneNumTV;

	private EditText authCodeE;

	private Button btnNext;

	/** 获取验证码 */
	public TextView getAuthCode;

	/**
	 * Set true when a countdown starts and false in onDestroy; public, so code holding this
	 * activity can read it.
	 */
	public boolean running = false;

	private Timer timer;

	private TextView leftText;

	/** 手机号 */
	public String mPhoneNum;

	/** 国家名称 */
	public String countryName;
	/** 国家区号 */
	public String countryCode;

	public int registType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_init_phone_auth_code);
		Intent intent = getIntent();
		mPhoneNum = intent.getStringExtra("phoneNum");
		countryName = intent.getStringExtra("countryName");
		countryCode = intent.getStringExtra("countryCode");

		// Yields -1 when the extra is absent; registType picks email or phone handling below and
		// is sent as login_type.
		registType = intent.getIntExtra("registType", -1);

		leftText = (TextView) findViewById(R.id.tv_left);
		TextView titleText = (TextView) findViewById(R.id.tv_middle);

		leftText.setText("返回");
		leftText.setOnClickListener(new BackClickListener(this));
		leftText.setVisibility(View.VISIBLE);
		// A view keeps one click listener, so this replaces the BackClickListener set just above;
		// back presses reach onClick, which calls finish.
		leftText.setOnClickListener(this);
		leftText.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);

		initWidgets();
		// 开始获取验证码的倒计时
		showGetAuthAfterSeconds();
		// An email is shown alone; a phone number is shown after the country code and a space.
		if (registType == AppConstants.REGIST_TYPE_EMAIL) {
			titleText.setText("邮箱验证");
			phoneNumTV.setText(mPhoneNum);
		} else {
			titleText.setText("手机验证");
			phoneNumTV.setText(countryCode + " " + mPhoneNum);
		}
	}

	private void initWidgets() {
		// 验证码输入框
		phoneNumTV = (TextView) findViewById(R.id.tv_phone_num);
		btnNext = (Button) findViewById(R.id.btn_auth_code_next);
		authCodeE = (EditText) findViewById(R.id.et_auth_code);
		getAuthCode = (TextView) findViewById(R.id.et_auth_prompt);
		btnNext.setOnClickListener(this);
		getAuthCode.setOnClickListener(this);
	}

	/** 开始获取验证码的倒计时 */
	public final void showGetAuthAfterSeconds() {
		running = true;
		// 在倒计时时禁止点击
		getAuthCode.setEnabled(false);
		// A new Timer is made for each countdown; schedule(task, 0) runs the task once, without
		// delay, on the timer's own thread.
		timer = new Timer();
		PhoneAuthCountdownTask task = new PhoneAuthCountdownTask(this);
		timer.schedule(task, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		running = false;
		// timer is null only if no countdown ever started; cancel drops pending tasks and purge
		// clears them from its queue.
		if (timer != null) {
			timer.cancel();
			timer.purge();
			if (getAuthCode != null)
				getAuthCode.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btnNext) {// 下一步
			if (StringUtils.isEmpty(mPhoneNum)) {
				ToastUtils.show(this, "请输入正确的手机号");
				return;
			}
			if (StringUtils.isEmpty(authCodeE.getText().toString())) {
				ToastUtils.show(this, "请输入正确的验证码");
				return;
			}
			if (authPhoneFormat(mPhoneNum)) {
				if (registType == AppConstants.REGIST_TYPE_EMAIL) {
					requestAuth(mPhoneNum, authCodeE.getText().toString());
					return;
				}
				// Email logins send the address alone, while phone logins send the country code
				// and number joined with no space.
				requestAuth(countryCode + mPhoneNum, authCodeE.getText()
						.toString());
			} else {
				ToastUtils.show(this, "请输入正确的手机号");
			}
		} else if (v == leftText) {// 返回
			finish();
		} else if (v == getAuthCode) {// 获取验证码
			if (!StringUtils.isEmpty(mPhoneNum)) {
				if (registType == AppConstants.REGIST_TYPE_EMAIL) {
					// The get-code text requests through Findpwd, not requestGetAuthCode, using
					// the same email or prefixed-phone choice as the next button.
					Findpwd(mPhoneNum);
					return;
				}
				if (authPhoneFormat(mPhoneNum)) {
					Findpwd(countryCode + mPhoneNum);

				} else {
					ToastUtils.show(this, "请输入正确的手机号");
				}
			} else {
				ToastUtils.show(this, "请输入正确的手机号");
			}
		}
	}

	/**
	 * 对手机号做格式校验
	 * 
	 * @param authNum
	 *            手机号
	 * @return true 验证通过 false 验证失败
	 */
	public final boolean authPhoneFormat(String authNum) {
		if (StringUtils.isEmpty(authNum)) {
			return false;
		}
		// Only "+86" numbers are checked: they must start with 1 and have exactly 11 characters,
		// so a 10-character number fails; any other country code accepts every non-empty value.
		if ("+86".equals(countryCode)) {
			if (authNum.startsWith("1") && authNum.length() == 11) {
				return true;
			}
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 获取验证码http请求
	 * 
	 * @param phoneNum
	 *            手机号 或邮箱
	 */
	public final void requestGetAuthCode(String phoneNum) {
		DialogUtils.resetDialog();
		dialog = DialogUtils.createLoadingDialog(this, "获取验证...");
		dialog.show();
		// An exception in the block below is only logged; the post still goes out with whatever
		// params were added before it.
		AjaxParams params = new AjaxParams();
		try {
            AesCipher aesCode = new AesCipher(AppSecurityUtil.getAesKey());
			params.put("phone", aesCode.encrypt(phoneNum));
            String uuid = String.valueOf(System.currentTimeMillis());
			params.put("login_uuid", aesCode.encrypt(uuid));
			// The sign text is phone plus the millisecond uuid, hashed and cut by five characters
			// at each end; phone and uuid are encrypted, the sign is not.
			String signUin = phoneNum + uuid;

			signUin = ImageMemoryCache.MessageObject.getMD5Str(signUin);

			signUin = signUin.substring(5, signUin.length() - 5);// 签名计算

			params.put("sign", signUin);
			// 设备信息
            AppSecurityUtil.addCommonParams(aesCode, params, this);
		} catch (Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}
		// 请求回调
		new HttpRequestClient().post(ApiUrls.sendSmsUrl, params,
				new GetAuthCodeCallback(this));
	}

	/**
	 * 验证短信验证码http请求
	 * 
	 * @param phoneNum
	 *            手机号
	 * @param code
	 *            验证码
	 */
	private void requestAuth(String phoneNum, String code) {
		DialogUtils.resetDialog();
		dialog = DialogUtils.createLoadingDialog(this, "验证验证码...");
		dialog.show();
		AjaxParams params = new AjaxParams();
		try {
            AesCipher aesCode = new AesCipher(AppSecurityUtil.getAesKey());
			params.put("login_name", aesCode.encrypt(phoneNum));
			params.put("verify", aesCode.encrypt(code));
			// Here the sign covers login name and code, and login_type is sent as plain text,
			// unlike in Findpwd where it is encrypted.
			String sign = phoneNum + code;

			sign = ImageMemoryCache.MessageObject.getMD5Str(sign);

			sign = sign.substring(5, sign.length() - 5);// 签名计算
			params.put("sign", sign);
			params.put("login_type", String.valueOf(registType));
			// 设备信息
            AppSecurityUtil.addCommonParams(aesCode, params, this);
		} catch (Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}
		// 请求回调
		new HttpRequestClient().post(ApiUrls.phoneVerifyUrl, params,
				new VerifyAuthCodeCallback(this));
	}

	/**
	 * 取验证码过期是否重新获取
	 */
	public void ifDeedReGetAuthCode() {
		// What happens on confirm or cancel lies in the two listeners, each given this activity.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("提示").setMessage("验证码过期是否重新获取？");
		dialog
				.setPositiveButton("确定", new ReGetAuthCodeConfirmListener(this))
				.setNegativeButton("取消", new ReGetAuthCodeCancelListener(this))
				.show();
	}

	/**
	 * 手机号找回密码
	 * 
	 * @param name
	 *            手机号 或邮箱
	 */
	private void Findpwd(String name) {
		DialogUtils.resetDialog();
		dialog = DialogUtils.createLoadingDialog(this, "获取验证...");
		dialog.show();
		AjaxParams params = new AjaxParams();
		try {
            AesCipher aesCode = new AesCipher(AppSecurityUtil.getAesKey());
			String regtype = String.valueOf(registType);
			params.put("login_name", aesCode.encrypt(name));
			params.put("login_type", aesCode.encrypt(regtype));
			// registType is signed in its decimal form, for example the name followed by "1" when
			// registType is 1.
			String sign = name + regtype;

			sign = ImageMemoryCache.MessageObject.getMD5Str(sign);

			sign = sign.substring(5, sign.length() - 5);// 签名计算
			params.put("sign", sign);
			params.put("is_reg", "0");
			// 设备信息
            AppSecurityUtil.addCommonParams(aesCode, params, this);
		} catch (Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}
		// 请求回调
		new HttpRequestClient().post(ApiUrls.findPwdUrl, params,
				new FindPwdCallback(this));
	}
}
