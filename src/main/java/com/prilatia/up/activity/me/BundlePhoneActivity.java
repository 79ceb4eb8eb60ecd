/*
 * Binds a phone number to the stored user in two network steps. "Get code" checks the number and
 * posts a request for an SMS code. "Verify" posts the number together with the typed code. Each
 * request shows a progress dialog, held in the public dialog field, before it starts. Replies go
 * to callback objects built with this activity, as do the text watcher and dialog listeners. The
 * area code begins at "+86" and changes when the country picker returns a result. A Timer-driven
 * countdown task can be started through showGetAuthAfterSeconds, and onDestroy stops it.
 */
package com.prilatia.up.activity.me;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.activity.record.CountryPhoneCodeActivity;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;

import net.tsz.afinal.http.AjaxParams;

import unnamed.ApiUrls;
import unnamed.AuthCodeCallback;
import unnamed.AuthCountdownTask;
import unnamed.BindPhoneCallback;
import unnamed.Constants;
import unnamed.FileDownloader;
import unnamed.LocationInfo;
import unnamed.Md5Util;
import unnamed.MediaUtils;
import unnamed.PhoneDialogDismissListener;
import unnamed.PhoneTextWatcher;
import unnamed.ProgressDialogHelper;
import unnamed.RequestAuthCodeListener;

/**
 * 绑定手机
 */
public class BundlePhoneActivity extends BaseActivity implements View.OnClickListener {
    private TextView leftText;
    /**
     * The area code is prefixed to the number in both requests and decides which format check
     * authPhoneFormat uses.
     */
    public String phone_area_code = "+86";
    private TextView country;
    public EditText phoneNO;
    public EditText authCode;
    public Button getAuthCode;
    public Button auth;
    private String mUserId;

    /**
     * Holds the most recent progress dialog; every request replaces it with a new one.
     */
    public Dialog dialog;//验证码接收提示框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_bundle_phone);
        leftText = (TextView) findViewById(R.id.tv_left);
        leftText.setText("返回");
        leftText.setVisibility(View.VISIBLE);
        leftText.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_middle);
        title.setText("手机绑定");
        SharedPreferences preferences = getSharedPreferences(Constants.KEY_USER, MODE_PRIVATE);
        mUserId = preferences.getString("user_id", "");

        initWedgets();
    }

    private void initWedgets() {
        country = (TextView) findViewById(R.id.bundle_phone_country);
        phoneNO = (EditText) findViewById(R.id.bundle_phone_phoneNO);
        authCode = (EditText) findViewById(R.id.bundle_phone_authCode);
        getAuthCode = (Button) findViewById(R.id.bundle_phone_getAuthCode);
        auth = (Button) findViewById(R.id.bundle_phone_auth);

        country.setOnClickListener(this);
        getAuthCode.setOnClickListener(this);
        auth.setOnClickListener(this);

        getAuthCode.setEnabled(true);
        // Verify starts disabled; the only code here that watches the code field is the
        // PhoneTextWatcher below.
        auth.setEnabled(false);

        authCode.addTextChangedListener(new PhoneTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        // Request code 100 must match the check in onActivityResult.
        if (country == v) {
            //选择国家
            startActivityForResult(new Intent(this, CountryPhoneCodeActivity.class), 100);


        } else if (getAuthCode == v) {
            // A number that is empty and one that fails the format check show the same toast.
            String phoneNum = phoneNO.getText().toString();
            if (!StringUtils.isEmpty(phoneNum)) {
                if (authPhoneFormat(phoneNum)) {
                    requestGetAuthCode(phone_area_code + phoneNum);
                } else {
                    ToastUtils.show(this, "请输入正确的手机号");
                }
            } else {
                ToastUtils.show(this, "请输入正确的手机号");
            }


        } else if (auth == v) {
            //点击验证
            String phoneNum = phoneNO.getText().toString();

            // The empty checks come first, so authPhoneFormat only runs once both the number and
            // the code have text.
            if (StringUtils.isEmpty(phoneNum)) {
                ToastUtils.show(this, "请输入正确的手机号");
                return;

            } else if (StringUtils.isEmpty(authCode.getText().toString())) {
                ToastUtils.show(this, "请输入正确的验证码");
                return;
            }
            if (authPhoneFormat(phoneNum)) {
                requestAuth(phone_area_code + phoneNum, authCode.getText().toString());
            } else {
                ToastUtils.show(this, "请输入正确的手机号");
            }
        } else if (leftText == v) {
            finish();
        }

    }

    /**
     * 判断手机号码格式
     *
     * @param phoneNum
     * @return
     */
    public final boolean authPhoneFormat(String phoneNum) {
        // Example: with "+86", "13800000000" passes (11 characters, starts with "1") and
        // "1380000000" fails. With any other area code, every non-empty string passes.
        if (StringUtils.isEmpty(phoneNum)) {
            return false;
        }
        if ("+86".equals(phone_area_code)) {
            if (phoneNum.startsWith("1") && phoneNum.length() == 11) {
                return true;
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * 验证手机号
     *
     * @param phone
     * @param code
     */
    private void requestAuth(String phone, final String code) {
        // Request flow: the progress dialog appears first, then the params are built and the post
        // is sent; BindPhoneCallback receives the reply.
        dialog = ProgressDialogHelper.getSharedInstance().createProgressDialog(this, "验证验证码...");
        dialog.show();

        AjaxParams params = new AjaxParams();
        try {
            // Both the user id and the full number (area code plus local number) go through
            // LocationInfo.encrypt, built from MediaUtils.getFixedKeyBytes.
            LocationInfo locationInfo = new LocationInfo(MediaUtils.getFixedKeyBytes());

            params.put("user_id", locationInfo.encrypt(mUserId));
            params.put("phone", locationInfo.encrypt(phone));
            String sign = Md5Util.md5(mUserId + phone);
            // The sign is the MD5 of the plain user id joined to the phone, with five characters
            // cut from each end. A 32-character digest leaves indices 5 to 26, which is 22
            // characters.
            params.put("sign", sign.substring(5, sign.length() - 5));
            // The code the user typed is sent as-is, not encrypted.
            params.put("verify", code);


            // If any step in this block throws, the trace is printed and the post below still goes
            // out with whatever params were added before the failure.
            MediaUtils.putCommonParams(locationInfo, params, this);
        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }
        FileDownloader downloader = new FileDownloader();
        downloader.post(ApiUrls.phonebookPhoneVerifyUrl, params, new BindPhoneCallback(this));
    }

    /**
     * 选择国家后获取返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The country only changes when request and result code are both 100 and the returned
        // "CountryList" has at least one entry; the first entry supplies the area code and name.
        if (data != null) {
            if (100 == requestCode) {
                if (100 == resultCode) {
                    // This is an unchecked cast of the serialized extra into a list of string
                    // maps.
                    ArrayList<Map<String, String>> list = (ArrayList<Map<String, String>>) data.getSerializableExtra("CountryList");
                    if (list != null && list.size() > 0) {
                        Map<String, String> map = list.get(0);
                        phone_area_code = map.get("phone_area_code");
                        country.setText(map.get("name") + " " + phone_area_code);
                    }
                }
            }
        }

    }

    /**
     * 请求发送注册验证码
     *
     * @param phone
     */
    public final void requestGetAuthCode(final String phone) {

        // Same encryption and sign scheme as requestAuth, except that this request also sends the
        // plain area code and posts to the SMS endpoint, with AuthCodeCallback handling the reply.
        dialog = ProgressDialogHelper.getSharedInstance().createProgressDialog(this, "获取验证...");
        dialog.show();

        AjaxParams params = new AjaxParams();
        try {
            LocationInfo locationInfo = new LocationInfo(MediaUtils.getFixedKeyBytes());

            params.put("user_id", locationInfo.encrypt(mUserId));
            params.put("phone", locationInfo.encrypt(phone));
            String sign = Md5Util.md5(mUserId + phone);
            params.put("sign", sign.substring(5, sign.length() - 5));
            params.put("phone_area_code", phone_area_code);

            MediaUtils.putCommonParams(locationInfo, params, this);
        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }

        FileDownloader downloader = new FileDownloader();
        downloader.post(ApiUrls.phonebookSendSmsUrl, params, new AuthCodeCallback(this));
    }

    /**
     * 验证码过期时询问是否重新获取
     */
    public void ifDeedReGetAuthCode() {
        // "确定" asks for a new code through RequestAuthCodeListener, and "取消" goes to
        // PhoneDialogDismissListener; both receive this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示").
                setMessage("验证码过期是否重新获取？");
        builder.setPositiveButton("确定", new RequestAuthCodeListener(this))
                .setNegativeButton("取消", new PhoneDialogDismissListener(this)).show();
    }

    private Timer timer;
    /**
     * Set to true when a countdown starts and set back to false in onDestroy; it is public, so
     * code outside this class can read it.
     */
    public boolean running = false;


    /**
     * 启动获取验证码的计时任务
     */
    public final void showGetAuthAfterSeconds() {
        running = true;
        timer = new Timer();
        AuthCountdownTask task = new AuthCountdownTask(this);
        // With a delay of 0 and no period, the task runs only once, as soon as possible, on the
        // Timer's background thread.
        timer.schedule(task, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared before the timer is cancelled; the Get Code button is re-enabled
        // only if a timer was ever started.
        running = false;
        if (timer != null) {
            timer.cancel();
            timer.purge();
            if (getAuthCode != null) {
                getAuthCode.setEnabled(true);
            }
        }
    }


}
