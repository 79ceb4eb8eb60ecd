/*
 * First step of SMS verification by phone or email: the user enters an address, and the button
 * posts either a registration code request or a password-recovery request. registType from the
 * intent picks the screen titles and the request, and the phone path prefixes a fixed "+86". Both
 * requests encrypt their values with a LocationInfo keyed by MediaUtils' fixed bytes, add a
 * trimmed MD5 sign and the common parameters, and post through FileDownloader to a callback that
 * gets this activity and the entered text.
 */
package com.prilatia.up.activity.init;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;

import net.tsz.afinal.http.AjaxParams;

import unnamed.RegisterAuthCallBack;
import unnamed.RegisterAuthResultCallBack;
import unnamed.AppConstants;
import unnamed.ResponseParser;
import unnamed.FileDownloader;
import unnamed.ApiUrls;
import unnamed.LocationInfo;
import unnamed.Md5Util;
import unnamed.MediaUtils;

public class RegisterActivity extends Activity implements View.OnClickListener {

    /**
     * 获取短信验证码
     */
    private Button getButton;

    private EditText phoneEdit;

    public int registType;

    public ResponseParser mAnalysisJson;
    /**
     * Fixed prefix; this screen has no country picker, so every prefixed request uses +86.
     */
    private String countryCode = "+86";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_register);

        final TextView tv1 = (TextView) findViewById(R.id.tv_left);
        final TextView tv2 = (TextView) findViewById(R.id.tv_middle);
        TextView tv3 = (TextView) findViewById(R.id.tv_input_lable);

        tv1.setText("返回");
        tv1.setVisibility(View.VISIBLE);

        // -1 when absent. That value sends a registration code; any other value sends a recovery
        // request.
        registType = this.getIntent().getIntExtra("registType", -1);

        // Types other than ROLE_1 and ROLE_2 keep the layout's default titles.
        if (registType == AppConstants.ROLE_2) {
            tv2.setText("邮箱验证");
            tv3.setText("输入您注册的邮箱");
        } else if (registType == AppConstants.ROLE_1) {
            tv2.setText("手机验证");
            tv3.setText("输入您注册的手机号");
        }

        phoneEdit = (EditText) findViewById(R.id.et_register_phone);
        getButton = (Button) findViewById(R.id.btn_register_get);
        getButton.setOnClickListener(this);

        mAnalysisJson = ResponseParser.getInstance();

    }

    @Override
    public void onClick(View v) {
        /**
         *  获取短信验证码
         */
        String phone = phoneEdit.getText().toString().trim();
        // The input is trimmed before this check, so text made only of spaces counts as empty.
        if (v == getButton) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show(this, "内容不能为空");
            } else {
                if (registType == -1){
                    // The device id from MediaUtils becomes login_uuid and is also part of the
                    // sign.
                    SendMsg(phone, MediaUtils.getDeviceId2((Context) this));
                }else{
                    Findpwd(phone);
                }
            }
        }

    }

    /**
     * 发送短信验证码
     * phone:用户手机号
     * deviceId:设备ID（唯一标识）
     */
    private void SendMsg(String phone, String deviceId) {

        AjaxParams params = new AjaxParams();

        try {
            LocationInfo location = new LocationInfo(
                    MediaUtils.getFixedKeyBytes());

            // ROLE_1 prefixes the number and sends the prefix separately; otherwise the text goes
            // as entered with no area code.
            if (registType == AppConstants.ROLE_1) {
                // 用户注册的手机号或者邮箱
                params.put("phone", location.encrypt(countryCode + phone));
                // 登录设备ID     
                params.put("login_uuid", location.encrypt(deviceId));

                // Sign input example: "+86", "13800000000" and a device id "abc" give
                // md5("+8613800000000abc").
                String sign = Md5Util.md5(countryCode + phone + deviceId);

                params.put("sign",
                        sign.substring(5,
                                sign.length() - 5));

                params.put("phone_area_code", countryCode);

            } else {
                // 用户注册的手机号或者邮箱
                params.put("phone", location.encrypt(phone));
                // 登录设备ID
                params.put("login_uuid", location.encrypt(deviceId));

                String sign = Md5Util.md5(phone + deviceId);

                params.put("sign",
                        sign.substring(5,
                                sign.length() - 5));
            }

            MediaUtils.putCommonParams(location, params, this);

        } catch (Exception e1) {
            // On encryption failure the post below still runs with whatever parameters were added
            // before the exception.
            System.out.println("AES 异常");

            e1.printStackTrace();
        }

        FileDownloader download = new FileDownloader();

        download.post(ApiUrls.sendSmsUrl, params, new RegisterAuthCallBack(
                RegisterActivity.this, phone));

    }

    private void Findpwd(String phone) {

        AjaxParams params = new AjaxParams();

        try {
            LocationInfo location = new LocationInfo(
                    MediaUtils.getFixedKeyBytes());

            String login_type;
            // For ROLE_1 the login name is the prefix plus the number; for ROLE_2 it is the text
            // as entered.
            if (registType == AppConstants.ROLE_1) {
                login_type = String.valueOf(AppConstants.ROLE_1);
                // 用户注册的手机号或者邮箱
                params.put("login_name", location.encrypt(countryCode + phone));
                // 注册类型
                params.put("login_type", location.encrypt(login_type));

                String sign = Md5Util.md5(countryCode + phone + login_type);

                params.put("sign",
                        sign.substring(5,
                                sign.length() - 5));

                params.put("phone_area_code", countryCode);

            } else if (registType == AppConstants.ROLE_2) {
                login_type = String.valueOf(AppConstants.ROLE_2);
                // 用户注册的手机号或者邮箱
                params.put("login_name", location.encrypt(phone));
                // 注册类型
                params.put("login_type", location.encrypt(login_type));

                String sign = Md5Util.md5(phone + login_type);

                params.put("sign",
                        sign.substring(5,
                                sign.length() - 5));
            }

            // Added for every type. A type other than ROLE_1 or ROLE_2 sends only this and the
            // common parameters, with no login name or sign.
            params.put("is_reg", "0");

            MediaUtils.putCommonParams(location, params, this);

        } catch (Exception e1) {
            System.out.println("AES 异常");

            e1.printStackTrace();
        }

        FileDownloader download = new FileDownloader();

        // RegisterAuthResultCallBack receives the unprefixed text, as RegisterAuthCallBack does in
        // SendMsg.
        download.post(ApiUrls.findPwdUrl, params,
                new RegisterAuthResultCallBack(RegisterActivity.this, phone));

    }
}
