/*
 * Runs the e-mail registration screen. A tap on the button checks the trimmed inputs, and only
 * when they pass does it show a progress dialog and start a RegisterRunnable on a new thread,
 * handing it this activity. Sendletter separately builds AES-encrypted, signed form fields and
 * posts them to ApiConfig.sendLetterUrl with an EmailRegistCallback. The public fields (dao,
 * dialog, the edit boxes, myHandler) let the helper objects that receive this activity reach its
 * state.
 */
package com.prilatia.up.activity.init;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.UPApplication;
import com.prilatia.up.domain.RegistDAO;

import net.tsz.afinal.http.AjaxParams;

import unnamed.AesCipher;
import unnamed.ApiConfig;
import unnamed.CommonUtils;
import unnamed.EmailRegistCallback;
import unnamed.EmailRegistHandler;
import unnamed.HttpClientWrapper;
import unnamed.JsonResponseParser;
import unnamed.ProgressDialogHelper;
import unnamed.RegisterRunnable;
import unnamed.SignUtils;

public class EmailRegistActivity extends Activity implements View.OnClickListener {
    /**
     * Registration data handed over by the previous screen under the "registDAO" extra; it stays
     * null when the intent carries none.
     */
    public RegistDAO dao;
    private TextView leftText;
    public Dialog dialog;
    private JsonResponseParser mAnalysisJson;
    public EditText passwordEdit2;
    private EditText passwordEdit;
    public EditText phoneEdit;
    private Button btn;
    /**
     * Built during construction with this activity, so it already exists before onCreate runs.
     */
    public Handler myHandler = new EmailRegistHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_email_reigster);
        UPApplication.getInstance().addActivity(this);
        dao = (RegistDAO) getIntent().getSerializableExtra("registDAO");
        leftText = (TextView) findViewById(R.id.tv_left);
        TextView centerText = (TextView) findViewById(R.id.tv_middle);
        leftText.setText("返回");
        leftText.setVisibility(View.VISIBLE);
        leftText.setOnClickListener(EmailRegistActivity.this);
        centerText.setText("注册新账号");
        btn = (Button) findViewById(R.id.btn_password_login);
        btn.setOnClickListener(this);
        passwordEdit2 = (EditText) findViewById(R.id.et_password2);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        phoneEdit = (EditText) findViewById(R.id.et_phone_num);
        mAnalysisJson = JsonResponseParser.getInstance();
    }

    @Override
    public void onClick(View v) {
        // One listener serves both the submit button and the back text, and the two views are told
        // apart by identity.
        if (v == btn) {
            String pwd = passwordEdit.getText().toString().trim();
            String pwd2 = passwordEdit2.getText().toString().trim();
            String phoneNum = phoneEdit.getText().toString().trim();
            // Checks run in order: length, then e-mail format, then match. An empty password
            // (length 0) is stopped here, and "  abcde " trims to 5 characters, so it gets the
            // too-simple toast before the address is looked at.
            if (pwd.length() < 6) {
                ToastUtils.show(EmailRegistActivity.this, "密码太简单");
            } else {
                if (CommonUtils.isValidEmail(phoneNum)) {
                    if (!TextUtils.isEmpty(pwd) && pwd2.equals(pwd)) {
                        requestRegister(pwd, phoneNum, "", "");
                    } else {
                        ToastUtils.show(EmailRegistActivity.this, "密码为空或者俩次输入密码不同");
                    }
                } else {
                    ToastUtils.show(EmailRegistActivity.this,
                            "请输入正确的邮箱");
                }
            }
        } else if (leftText == v) {
            finish();
        }
    }

    /**
     * Keeps the progress dialog in the public field so it can be closed outside this method, then
     * starts the RegisterRunnable, which receives only this activity.
     */
    private void requestRegister(final String pwd, String email,
                                 final String area_code, final String area) {
        dialog = ProgressDialogHelper.getSharedInstance().createProgressDialog(
                this, "注册中..."
        );
        dialog.show();

        new Thread(new RegisterRunnable(this)).start();
    }

    /**
     * 发送信件
     *
     * @param email
     */
    public final void Sendletter(String email) {
        // One timestamp feeds both the encrypted login_uuid and the signed string, so the two
        // agree.
        String currentTime = String.valueOf(System.currentTimeMillis());

        AjaxParams params = new AjaxParams();
        try {
            AesCipher aesCipher = new AesCipher(CommonUtils.getFixedKeyBytes());
            String encryptUserId = aesCipher.encrypt(email);
            String encryptLoginUuid = aesCipher.encrypt(currentTime);

            params.put("user_id", encryptUserId);
            params.put("login_uuid", encryptLoginUuid);
            String sign = SignUtils.generateSign(email + currentTime);
            // Drops five characters from each end of the signature: a 32-character sign keeps
            // indices 5 to 26, which is 22 characters. A sign shorter than 10 characters throws
            // here.
            params.put("sign", sign.substring(5, sign.length() - 5));
            CommonUtils.putCommonParams(aesCipher, params, EmailRegistActivity.this);
        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }

        HttpClientWrapper fh = new HttpClientWrapper();
        fh.post(ApiConfig.sendLetterUrl, params,
                new EmailRegistCallback(this));
    }

}
