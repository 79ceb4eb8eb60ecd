/*
 * Phone-number screen that requests an SMS code and then submits that code for verification, with
 * a country picker that sets the dialing prefix. registType from the intent decides which code
 * request is sent: password recovery when it is positive, registration otherwise. It also decides
 * whether the prefix is joined to the number on submit. Each request shows a progress dialog
 * stored in the public dialog field, encrypts its values with a LocationInfo keyed by MediaUtils'
 * fixed bytes, adds a trimmed MD5 sign and the common parameters, and posts through FileDownloader
 * to a callback that is given this activity. The countdown and the expiry prompt are public entry
 * points.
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
import com.prilatia.up.activity.record.CountryPhoneCodeActivity;
import com.prilatia.up.domain.RegistDAO;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;

import net.tsz.afinal.http.AjaxParams;

import unnamed.GetAuthCodeCallBack;
import unnamed.RegisterPhoneCallBack;
import unnamed.DismissDialogClickListener;
import unnamed.AuthCodeClickListener;
import unnamed.AuthCodeSendCallBack;
import unnamed.AuthCodeCountdownTask2;
import unnamed.SendAuthCodeCallBack;
import unnamed.AppConstants;
import unnamed.DialogHelper;
import unnamed.FileDownloader;
import unnamed.ApiUrls;
import unnamed.LocationInfo;
import unnamed.Md5Util;
import unnamed.MediaUtils;

public class PhoneRegisterActivity extends Activity implements
		View.OnClickListener {

	private TextView leftText;
	public Button getAuthCode;
	private EditText authEdit;
	private EditText phoneEdit;
	private Timer timer;
	/**
	 * Set to true when the countdown is scheduled.
	 */
	public boolean running;
	private Button postBtn;
	private TextView countryCodeE;
	private TextView countryNameE;

	public String mPhoneNum;
	public Dialog dialog;
	public RegistDAO dao;
	/**
	 * Default prefix and name until the country picker returns a choice; onActivityResult replaces
	 * both together.
	 */
	public String countryCode = "+86";
	public String countryName = "中国";
	public int registType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_init_phone_register);

		dao = (RegistDAO) getIntent().getSerializableExtra("registDAO");
		// Defaults to -1 when absent. Values above 0 send the recovery code request, and ROLE_2
		// submits the number without the prefix.
		registType = getIntent().getIntExtra("registType", -1);

		leftText = (TextView) findViewById(R.id.tv_left);
		final TextView tv3 = (TextView) findViewById(R.id.tv_middle);

		leftText.setText("返回");
		leftText.setVisibility(View.VISIBLE);
		leftText.setOnClickListener(this);

		tv3.setText("手机注册");

		initWedgets();
	}

	private void initWedgets() {

		countryCodeE = (TextView) findViewById(R.id.tv_country_code);
		countryNameE = (TextView) findViewById(R.id.tv_country_name);
		phoneEdit = (EditText) findViewById(R.id.et_register_phone);
		getAuthCode = (Button) findViewById(R.id.btn_register_get);
		authEdit = (EditText) findViewById(R.id.et_register_auth);
		postBtn = (Button) findViewById(R.id.btn_register_post);
		postBtn.setOnClickListener(this);
		getAuthCode.setOnClickListener(this);
		((View) countryNameE.getParent()).setOnClickListener(this);
		countryCodeE.setText(countryCode);
		countryNameE.setText(countryName);
	}

	@Override
	public void onClick(View v) {
		if (v == getAuthCode) {
			String phone = phoneEdit.getText().toString();
			if (!StringUtils.isEmpty(phone)) {
				// Disabled before either request is sent; this method never re-enables it.
				getAuthCode.setEnabled(false);
				if(registType > 0){
					Findpwd(countryCode,phone);
				}else{
					requestGetAuthCode(countryCode, phone);
				}

			} else {
				ToastUtils.show(this, "请输入正确的手机号");
			}
		} else if (v == leftText) {
			finish();
		} else if (v == (View) countryNameE.getParent()) {
			Intent intent = new Intent(this, CountryPhoneCodeActivity.class);
			// Request code 100 matches the case checked in onActivityResult.
			startActivityForResult(intent, 100);
		} else if (v == postBtn) {
			mPhoneNum = phoneEdit.getText().toString();
			String auth = authEdit.getText().toString();
			if (StringUtils.isEmpty(mPhoneNum)) {
				ToastUtils.show(this, "请输入正确的手机号");
			} else if (StringUtils.isEmpty(auth)) {
				ToastUtils.show(this, "请输入正确的验证码");
			} else {
				// ROLE_2 sends the entered text as is. Every other type prepends the selected
				// prefix, so "+86" and "13800000000" become "+8613800000000".
				if(registType == AppConstants.ROLE_2){
					requestAuth(mPhoneNum, auth);
				}else{
					requestAuth(countryCode+mPhoneNum, auth);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// A null result leaves the current country unchanged.
		if (result != null) {
			switch (requestCode) {
			case 100:
				switch (resultCode) {
				case 100:
					@SuppressWarnings("unchecked")
					ArrayList<Map<String, String>> type = (ArrayList<Map<String, String>>) result
							.getSerializableExtra("CountryList");
					// Only the first entry of the returned list is used; an empty or missing list
					// keeps the current country.
					if (type != null && type.size() > 0) {
						Map<String, String> map = type.get(0);
						countryCode = (String) map.get("phone_area_code");
						countryName = (String) map.get("name");
						countryCodeE.setText(countryCode);
						countryNameE.setText(countryName);

					}
					break;
				}

				break;
			default:
				break;
			}
		}

	}

	/**
	 * Returns false for empty input. For +86 it also returns false unless the number starts with 1
	 * and has exactly 11 characters: "13800000000" passes, while "23800000000" and "1380000000"
	 * fail. Other prefixes accept any non-empty text.
	 */
	public final boolean authPhoneFormat(String phone) {
		// +86 的号码须以1开头且为11位
		if (StringUtils.isEmpty(phone)
				|| ("+86".equals(countryCode) && !(phone.startsWith("1")
						&& phone.length() == 11))) {
			return false;
		}
		return true;
	}

	/**
	 * 获取验证码
	 */
	private void requestGetAuthCode(String country, String phone) {
		// The full number, prefix included, is encrypted and signed, while the prefix is also sent
		// on its own in plain form.
		String mobile = country + phone;

		dialog = DialogHelper.getSharedInstance().createProgressDialog(this,
				"获取验证...");
		dialog.show();

		AjaxParams params = new AjaxParams();

		try {
			LocationInfo location = new LocationInfo(
					MediaUtils.getFixedKeyBytes());

			// 手机
			params.put("phone", location.encrypt(mobile));

			// The current time in milliseconds serves as login_uuid and also goes into the sign,
			// so each request signs a different string.
			String loginUUID = String.valueOf(System.currentTimeMillis());

			params.put("login_uuid", location.encrypt(loginUUID));

			String sign = Md5Util.md5(mobile + loginUUID);

			// Keeps the digest minus its first and last five characters, which is 22 of 32 for a
			// hex MD5.
			params.put("sign",
					sign.substring(5,
							sign.length() - 5));

			params.put("phone_area_code", country);

			MediaUtils.putCommonParams(location, params, this);

		} catch (Exception e) {
			// On failure only a trace is printed; the post still runs with the parameters added so
			// far.
			System.out.println("AES 异常");
			e.printStackTrace();
		}

		FileDownloader download = new FileDownloader();

		download.post(ApiUrls.sendSmsUrl, params,
				new GetAuthCodeCallBack(PhoneRegisterActivity.this));

	}

	/**
	 * 提交验证码
	 */
	private void requestAuth(String mobile, String auth) {

		dialog = DialogHelper.getSharedInstance().createProgressDialog(this,
				"验证验证码...");
		dialog.show();

		AjaxParams params = new AjaxParams();

		try {
			LocationInfo location = new LocationInfo(
					MediaUtils.getFixedKeyBytes());

			// 手机号和验证码
			params.put("login_name", location.encrypt(mobile));
			params.put("verify", location.encrypt(auth));

			// The sign covers only the number and the code; the login_type added below is plain
			// and unsigned.
			String sign = Md5Util.md5(mobile + auth);

			params.put("sign",
					sign.substring(5,
							sign.length() - 5));

			// 注册类型
			params.put("login_type", String.valueOf(registType));
			MediaUtils.putCommonParams(location, params, this);

		} catch (Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}

		FileDownloader download = new FileDownloader();

		download.post(ApiUrls.phoneVerifyUrl, params,
				new RegisterPhoneCallBack(PhoneRegisterActivity.this));

	}

	/**
	 * 验证码过期时询问是否重新获取
	 */
	public void ifDeedReGetAuthCode() {

		// The positive button triggers AuthCodeClickListener and the negative one
		// DismissDialogClickListener; both receive this activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示").setMessage("验证码过期是否重新获取？");
		builder.setPositiveButton("确定", new AuthCodeClickListener(this))
				.setNegativeButton("取消", new DismissDialogClickListener(this))
				.show();
	}

	/**
	 * 重新获取验证码
	 */
	public final void requestGetAuthCode(String phoneNum) {

		// Unlike the private overload, phoneNum is used as given with no prefix joined, while
		// phone_area_code still comes from the countryCode field.
		dialog = DialogHelper.getSharedInstance().createProgressDialog(this,
				"获取验证...");
		dialog.show();

		AjaxParams params = new AjaxParams();

		try {
			LocationInfo location = new LocationInfo(
					MediaUtils.getFixedKeyBytes());

			// 手机
			params.put("phone", location.encrypt(phoneNum));

			String loginUUID = String.valueOf(System.currentTimeMillis());

			params.put("login_uuid", location.encrypt(loginUUID));

			String sign = Md5Util.md5(phoneNum + loginUUID);

			params.put("sign",
					sign.substring(5,
							sign.length() - 5));

			params.put("phone_area_code", countryCode);

			MediaUtils.putCommonParams(location, params, this);

		} catch (Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}

		FileDownloader download = new FileDownloader();

		// AuthCodeSendCallBack handles this reply, which is a different callback from the
		// GetAuthCodeCallBack used for the first request.
		download.post(ApiUrls.sendSmsUrl, params, new AuthCodeSendCallBack(
				PhoneRegisterActivity.this));

	}

	/**
	 * 获得验证码后显示多少秒可重新获取验证的倒计时
	 */
	public final void showGetAuthAfterSeconds() {
		// Marks the countdown as active and disables the button before scheduling.
		running = true;
		getAuthCode.setEnabled(false);
		timer = new Timer();
		AuthCodeCountdownTask2 task = new AuthCodeCountdownTask2(this);
		// A delay of 0 with no period makes the Timer thread run the task once, right away.
		timer.schedule(task, 0);
	}

	/**
	 *   用户查找密码时发送验证码
	 */
	private void Findpwd(String country,String login_name) {
		dialog = DialogHelper.getSharedInstance().createProgressDialog(this, "获取验证...");
		dialog.show();

		AjaxParams params = new AjaxParams();

		try {
			LocationInfo location = new LocationInfo(MediaUtils.getFixedKeyBytes());

			// login_type is fixed to ROLE_1 here, whatever registType holds.
			String login_type = String.valueOf(AppConstants.ROLE_1);
			// 用户注册的手机号或者邮箱
			params.put("login_name", location.encrypt(country + login_name));
			// 注册类型
			params.put("login_type", location.encrypt(login_type));

			// The sign covers the prefix, the number and the login type as plain text before
			// encryption.
			String sign = Md5Util.md5(country + login_name + login_type);

			params.put("sign",
					sign.substring(5,
							sign.length() - 5));

			// is_reg is sent as "0" on this recovery request.
			params.put("is_reg", "0");

			params.put("phone_area_code", country);

			MediaUtils.putCommonParams(location, params, this);

		} catch (Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}

		FileDownloader download = new FileDownloader();

		download.post(ApiUrls.findPwdUrl, params,
				new SendAuthCodeCallBack(PhoneRegisterActivity.this));

	}

}
