/*
 * Presents a password login screen that takes a phone number or an email, with an optional country
 * dial code and two third-party login buttons. onCreate inflates the layout and calls initView,
 * which routes every clickable view to the single onClick dispatcher and pre-fills the account
 * from preferences. A ForgetPasswordPopup is then built with a LoginMenuClickListener bound to
 * this activity. A login click checks the input, adds the dial code unless the text passes
 * CommonUtils.isValidEmail, and UserLogin encrypts, signs and posts the fields to
 * ApiConfig.userLoginUrl. onActivityResult passes results to the third-party login object, applies
 * a country picked under request code 100, and finishes on Constants.ROLE_2_B results.
 */
package com.prilatia.up.activity.init;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.record.CountryPhoneCodeActivity;

import java.util.ArrayList;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

import unnamed.AesCipher;
import unnamed.ApiConfig;
import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.ForgetPasswordPopup;
import unnamed.HttpClientWrapper;
import unnamed.LoginCallback2;
import unnamed.LoginMenuClickListener;
import unnamed.ProgressDialogHelper;
import unnamed.SignUtils;
import unnamed.ThirdPartyLogin;

public class UPLoginActivity extends Activity implements OnClickListener {
    public EditText phoneNumEdit;
    private EditText passWordEdit;
    private Button btn;
    private TextView countryLogin;
    private TextView leftText;

    private TextView countryCodeE, countryNameE;
    /**
     * The code keeps its own plus sign because it is prepended directly to non-email account text.
     * It is replaced by a country picked in onActivityResult and reset by the country toggle in
     * onClick.
     */
    private String countryCode = "+86";
    private String countryName = "中国";
    
    public ForgetPasswordPopup menuWindow;
    /**
     * Stays null until a QQ or Sina button is clicked, and each such click replaces it with a new
     * instance. onActivityResult forwards results to it only when it is set.
     */
    private ThirdPartyLogin business;

    public Dialog dialog;//进度条
    private OnClickListener itemsOnClick = new LoginMenuClickListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_login_phone);
        initView();
        // The popup is created after initView and shown only by the forget-password click, which
        // anchors it to the rl_parent root.
        menuWindow = new ForgetPasswordPopup(this, itemsOnClick);
    }

    private void initView() {
        leftText = (TextView) findViewById(R.id.tv_left);
        TextView middleText=(TextView) findViewById(R.id.tv_middle);

        leftText.setText("取消");
        leftText.setVisibility(View.VISIBLE);
        leftText.setOnClickListener(this);

        middleText.setText("登录uper");

        countryLogin = (TextView) findViewById(R.id.tv_forget_country_login);
        countryCodeE = (TextView) findViewById(R.id.tv_country_code);
        countryNameE = (TextView) findViewById(R.id.tv_country_name);
        countryLogin.setOnClickListener(this);
        ((View) countryNameE.getParent()).setOnClickListener(this);
        countryCodeE.setText(countryCode);
        countryNameE.setText(countryName);

        TextView forgetPasswrod = (TextView) findViewById(R.id.tv_forget_password);
        forgetPasswrod.setOnClickListener(this);

        SharedPreferences sp = getSharedPreferences(Constants.KEY_LOGIN, Context.MODE_PRIVATE);
        // The empty default leaves the account field blank when no account was saved under
        // Constants.KEY_LOGIN.
        String accountNumber = sp.getString("accountNumber", "");

        passWordEdit = (EditText) findViewById(R.id.et_password);
        phoneNumEdit = (EditText) findViewById(R.id.et_phone_num);
        btn = (Button) findViewById(R.id.btn_password_login);

        btn.setOnClickListener(this);
        phoneNumEdit.setText(accountNumber);

        TextView mQQLoginLayout = (TextView) findViewById(R.id.ll_qq_login);
        TextView mSinaLoginLayout = (TextView) findViewById(R.id.ll_sina_login);
        mQQLoginLayout.setOnClickListener(this);
        mSinaLoginLayout.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A ROLE_2_B result from any child is handed to this screen's caller and closes it. It
        // skips both the third-party forwarding and the country handling.
        if (resultCode == Constants.ROLE_2_B) {
            setResult(resultCode);
            finish();
        } else {
            if (business != null) {
                // This hands the result to the ThirdPartyLogin object created by the last QQ or
                // Sina click.
                business.onActivityResult(requestCode, resultCode, data);
            }
            super.onActivityResult(requestCode, resultCode, data);
            // Both codes must be 100, the request code that onClick uses to start
            // CountryPhoneCodeActivity.
            if (data != null && 100 == requestCode && 100 == resultCode) {
                ArrayList<Map<String, String>> countryList = (ArrayList<Map<String, String>>) data
                        .getSerializableExtra("CountryList");
                // Only the first entry is used, and an empty or missing list keeps the current
                // country. For example, an entry with phone_area_code "+44" turns a later login of
                // "7700" into "+447700".
                if (countryList != null && countryList.size() > 0) {
                    Map<String, String> map = countryList.get(0);
                    countryCode = map.get("phone_area_code");
                    countryName = map.get("name");
                    countryCodeE.setText(countryCode);
                    countryNameE.setText(countryName);

                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btn) {
            String phone = phoneNumEdit.getText().toString().trim();
            String pswd = passWordEdit.getText().toString();

            // The phone text is trimmed but the password is not, so spaces inside the password are
            // sent.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pswd)) {
                ToastUtils.show(UPLoginActivity.this, "用户名或密码不能为空");
            } else {
                CommonUtils.hideKeyboard(UPLoginActivity.this);
                // For example, "13800000000" with the default code is sent as "+8613800000000",
                // while text that passes the email check is sent unchanged.
                if (!CommonUtils.isValidEmail(phone)) {
                    phone = countryCode + phone;
                }
                UserLogin(phone, pswd);
            }

        } else if (v.getId() == R.id.tv_forget_password) {
            CommonUtils.hideKeyboard(UPLoginActivity.this);
            menuWindow.showAtLocation((View) this.findViewById(R.id.rl_parent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        } else if (v == leftText) {
            // Both the cancel label and the back key open LoginListActivity and finish this
            // screen.
            startActivity(new Intent(UPLoginActivity.this, LoginListActivity.class));
            finish();
        } else if (v == (View) countryNameE.getParent()) {
            startActivityForResult(new Intent(UPLoginActivity.this, CountryPhoneCodeActivity.class), 100);
        } else if (v == countryLogin) {

            // The check uses the row's visibility as the toggle state. Both branches clear the
            // typed number and restore the default code and name fields.
            if (((View) countryNameE.getParent()).getVisibility() == View.VISIBLE) {
                ((View) countryNameE.getParent()).setVisibility(View.GONE);
                countryLogin.setText("国际手机号登陆");
                phoneNumEdit.setText("");
                countryCode = "+86";
                countryName = "中国";
            } else {
                ((View) countryNameE.getParent()).setVisibility(View.VISIBLE);
                countryLogin.setText("中国手机号登陆");
                phoneNumEdit.setText("");
                countryCode = "+86";
                countryName = "中国";
            }
        } else if (v.getId() == R.id.ll_sina_login) {
            // Each click makes a fresh ThirdPartyLogin, so only the latest one receives activity
            // results.
            business = new ThirdPartyLogin(this);
            business.loginSina();
        } else if (v.getId() == R.id.ll_qq_login) {
            business = new ThirdPartyLogin(this);
            business.loginQQ();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(UPLoginActivity.this, LoginListActivity.class));
            finish();
            // Returning true consumes the back key, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void UserLogin(String phone, String pswd) {
        // The progress dialog is shown before the parameters are built, so it is already visible
        // while encryption runs.
        dialog = ProgressDialogHelper.getSharedInstance().createProgressDialog(UPLoginActivity.this, "登录中...");
        dialog.show();
        AjaxParams p = new AjaxParams();
        // 创建一个AES算法的加解密类
        try {
            // A single AesCipher, keyed with CommonUtils.getFixedKeyBytes, encrypts both fields
            // and is then passed to putCommonParams.
            AesCipher aes = new AesCipher(CommonUtils.getFixedKeyBytes());
            p.put("login_name", aes.encrypt(phone));
            p.put("password", aes.encrypt(pswd));
            // The signature input is the plain account text followed by the plain password, not
            // the encrypted values.
            String code = phone + pswd;
            String fProfile = SignUtils.sign(code);
            // This drops five characters from each end of the signature. A 32-character result
            // keeps indices 5 to 26, which is 22 characters. A result shorter than ten characters
            // makes substring throw into the catch.
            fProfile = fProfile.substring(5, fProfile.length() - 5);
            p.put("sign", fProfile);
            p.put("token", "");
            p.put("login_uuid", CommonUtils.getDeviceId2(UPLoginActivity.this));
            CommonUtils.putCommonParams(aes, p, UPLoginActivity.this);
        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }
        // LoginCallback2 receives this activity and handles the server's reply.
        new HttpClientWrapper().post(ApiConfig.userLoginUrl, p, new LoginCallback2(this));
    }

}
