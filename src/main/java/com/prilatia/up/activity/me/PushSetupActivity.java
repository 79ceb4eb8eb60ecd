/*
 * Shows either the push settings section or the privacy settings section, chosen by the "tag"
 * intent extra (0 or 1), and binds each checkbox to a server-side setting. onCreate reads cached
 * flags from the Constants.KEY_USER preferences, derives Sina and phone push and binding booleans
 * from two bitmasks, and checks the boxes to match. Each switch listener takes the current value
 * from that cached state rather than from isChecked, then sends a signed request whose identifying
 * fields are AES-encrypted. Callback objects built with this activity receive the replies, and
 * updateSinaUI and updatePhoneUI resync the two account switches without firing their listeners.
 */
package com.prilatia.up.activity.me;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;

import net.tsz.afinal.http.AjaxParams;

import unnamed.AesCipher;
import unnamed.ApiUrls;
import unnamed.CancelBindingCallBack;
import unnamed.CommonUtils;
import unnamed.ContactUploader;
import unnamed.Constants;
import unnamed.FileDownloader;
import unnamed.PhoneMatchCallback;
import unnamed.PhoneMatchDialogListener2;
import unnamed.PhoneUnbindDialogListener;
import unnamed.PushSetupBackListener;
import unnamed.PushToggleCallback;
import unnamed.PushTypeCallBack;
import unnamed.PushSettingsRequest;
import unnamed.SignUtils;
import unnamed.SinaBindCallBack;
import unnamed.SinaBindingCallback2;
import unnamed.ThirdPartyLogin;

public class PushSetupActivity extends BaseActivity {
    private CheckBox friendCheck;
    private CheckBox sinaCheck;
    private CheckBox messageCheck;
    private CheckBox privateMsgCheck;
    private CheckBox atCheck;
    private CheckBox nearbyCheck;
    private CheckBox chatIsOpen;
    /**
     * Plain user id. It is encrypted for each request and also concatenated unencrypted into every
     * signature.
     */
    private String mUserId;
    private String loginTime;
    /**
     * Bitmask of bound accounts parsed from the stored "binding_type" string. BIT_1 marks Sina and
     * BIT_2 marks the phone, per setSinaPhoneBundleState.
     */
    public int binding_type;
    public SharedPreferences sp;
    public Editor editor;
    /**
     * Cached "is_push_*" strings. A switch counts as on only when its value equals
     * Constants.REPLY_1_B, so a missing key ("") reads as off.
     */
    public String privateMsg;
    public String message;
    public String at;
    public String nearby;
    /**
     * Holds one of the tag strings below to name the switch that started the current request.
     * Setpushmsg's error path reads it to pick which account switch to resync.
     */
    public String clickTag;
    public String PRIVATE_MSG = "PRIVATEMSG";
    public String MESSAGE = "MESSAGE";
    public String AT = "AT";
    public String NEARBY = "NEARBY";
    public String SINA = "SINA";
    public String PHONE = "PHONE";

    /**
     * Push flags come from apnsType and binding flags from binding_type. loginType chooses which
     * pair drives each account switch.
     */
    private boolean isSinaPush, isPhonePush;
    private boolean isSinaBundle, isPhoneBundle;
    private String loginType;
    private ThirdPartyLogin loginBusiness;
    /**
     * Push bitmask read from "apns_push_type". When the key is missing it is -1, which has every
     * bit set, so every flag derived from it reads as on.
     */
    public int apnsType;

    /**
     * Reply handler for the chat switch's PushSettingsRequest, created once per activity and
     * reused for each request.
     */
    PushSettingsRequest.PushSettingsListener returnPushListener = new PushToggleCallback(
            PushSetupActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_push_setup);
        int tag = getIntent().getIntExtra("tag", -1);
        TextView tvLeft = (TextView) findViewById(R.id.tv_left);
        TextView tvMiddle = (TextView) findViewById(R.id.tv_middle);
        tvLeft.setVisibility(View.VISIBLE);
        tvMiddle.setVisibility(View.VISIBLE);
        tvLeft.setText("返回");
        tvLeft.setOnClickListener(new PushSetupBackListener(this));
        LinearLayout ll_yinsi = (LinearLayout) findViewById(R.id.ll_yinsi_setup);
        LinearLayout ll_push = (LinearLayout) findViewById(R.id.ll_push_setup);
        // Tag 0 reveals ll_push and tag 1 reveals ll_yinsi. Any other value logs and returns
        // before the checkboxes are looked up or given listeners.
        switch (tag) {
            case 0:
                tvMiddle.setText("推送设置");
                ll_push.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvMiddle.setText("隐私设置");
                ll_yinsi.setVisibility(View.VISIBLE);
                break;
            default:
                System.out.println("传tag 错误");
                return;
        }
        friendCheck = (CheckBox) findViewById(R.id.cb_push_friend);
        sinaCheck = (CheckBox) findViewById(R.id.cb_push_sina);
        messageCheck = (CheckBox) findViewById(R.id.cb_push_message);
        privateMsgCheck = (CheckBox) findViewById(R.id.cb_push_private_message);
        atCheck = (CheckBox) findViewById(R.id.cb_push_at);
        nearbyCheck = (CheckBox) findViewById(R.id.cb_push_nearby);
        chatIsOpen = (CheckBox) findViewById(R.id.cb_is_open_chat);

        sp = getSharedPreferences(Constants.KEY_USER, MODE_PRIVATE);
        mUserId = sp.getString("user_id", "");
        loginTime = sp.getString("login_time", "");
        binding_type = Integer.parseInt(sp.getString("binding_type", ""));
        loginType = sp.getString("user_type_id", "");

        editor = sp.edit();
        privateMsg = sp.getString("is_push_direct_msg", "");
        message = sp.getString("is_push_msg", "");
        at = sp.getString("is_push_remindMe_msg", "");
        nearby = sp.getString("is_push_nearby_msg", "");
        apnsType = sp.getInt("apns_push_type", -1);
        // Both derivations must run after apnsType and binding_type are read, and before
        // updateSinaUI and updatePhoneUI, which read the flags they set.
        setSinaPhonePushState();
        setSinaPhoneBundleState();

        if (privateMsg.equals(Constants.REPLY_1_B)) {
            privateMsgCheck.setChecked(true);
        } else {
            privateMsgCheck.setChecked(false);
        }
        if (message.equals(Constants.REPLY_1_B)) {
            messageCheck.setChecked(true);
        } else {
            messageCheck.setChecked(false);
        }
        if (nearby.equals(Constants.REPLY_1_B)) {
            nearbyCheck.setChecked(true);
        } else {
            nearbyCheck.setChecked(false);
        }
        if (at.equals(Constants.REPLY_1_B)) {
            atCheck.setChecked(true);
        } else {
            atCheck.setChecked(false);
        }
        // The account switches are set through the update methods, which change the checked state
        // while no listener is attached.
        updateSinaUI();
        updatePhoneUI();

        // The test is true only when every bit of FLAG_BIT_16 is also set in apnsType.
        if (Constants.FLAG_BIT_16 == (apnsType & Constants.FLAG_BIT_16)) {
            chatIsOpen.setChecked(true);
        } else {
            chatIsOpen.setChecked(false);
        }

        /**
         * 选择手机好友开关
         */
        friendCheck.setOnCheckedChangeListener(new PhoneSwitchListener());
        /**
         * 推送设置新浪微博开关
         */
        sinaCheck.setOnCheckedChangeListener(new SinaSwitchListener());

        /**
         * 消息按钮
         */
        messageCheck.setOnCheckedChangeListener(new MessageSwitchListener());

        /**
         * 私信按钮
         */
        privateMsgCheck.setOnCheckedChangeListener(new PrivateMsgSwitchListener());

        /**
         * @按钮
         */
        atCheck.setOnCheckedChangeListener(new AtSwitchListener());

        /**
         * 附近的人按钮
         */
        nearbyCheck.setOnCheckedChangeListener(new NearbySwitchListener());

        /**
         * 是否接受聊天
         */
        chatIsOpen.setOnCheckedChangeListener(new ChatOpenSwitchListener());
    }

    /**
     * 初始化新浪和手机的推送状态
     */
    public final void setSinaPhonePushState() {
        // Example: with apnsType -1, the expression -1 & b equals b for any int b, so both
        // isSinaPush and isPhonePush become true.
        isSinaPush = (apnsType & Constants.BIT_1) == Constants.BIT_1;
        isPhonePush = (apnsType & Constants.BIT_2) == Constants.BIT_2;
    }

    /**
     * Same bit test on binding_type: isSinaBundle follows BIT_1 and isPhoneBundle follows BIT_2.
     */
    public final void setSinaPhoneBundleState() {
        isSinaBundle = (binding_type & Constants.BIT_1) == Constants.BIT_1;
        isPhoneBundle = (binding_type & Constants.BIT_2) == Constants.BIT_2;
    }

    /**
     * 设置消息/@/附近/新浪/通讯录的推送开关
     *
     * @param pushType      推送类型
     * @param isPush        设置为点击后的值
     * @param isMsgOrFriend 是个消息设置还是好友设置
     */
    private void Setpushmsg(String pushType, String isPush, String isMsgOrFriend) {

        // user_id and push_type are sent AES-encrypted with the fixed key, while is_push and
        // is_msg_or_friend are sent as plain text.
        AjaxParams params = new AjaxParams();
        try {
            AesCipher aesCipher = new AesCipher(CommonUtils
                    .getFixedKeyBytes());
            params.put("user_id", aesCipher.encrypt(mUserId));
            params.put("push_type", aesCipher.encrypt(pushType));
            // The signature covers the unencrypted user id and push type joined with no separator.
            // Five characters are then cut from each end, so a 40-character sign is sent as 30
            // characters.
            String sign = SignUtils.sign(mUserId + pushType);
            sign = sign.substring(5, sign.length() - 5);

            params.put("sign", sign);
            params.put("is_push", isPush);
            params.put("is_msg_or_friend", isMsgOrFriend);
            CommonUtils.putCommonParams(aesCipher, params, this);
        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();

            // Resyncs only the switch named by clickTag, and only if it is the Sina or phone
            // switch, restoring its cached state.
            if (PHONE.equals(clickTag)) {
                updatePhoneUI();
            } else if (SINA.equals(clickTag)) {
                updateSinaUI();
            }

        }

        FileDownloader fd = new FileDownloader();
        // PushTypeCallBack receives the sent is_push value and the setting kind so it can apply
        // the reply to this activity.
        fd.post(ApiUrls.setPushMsgUrl, params, new PushTypeCallBack(this, isPush, isMsgOrFriend));
    }


    /**
     * If loginType equals REPLY_2, the switch toggles Sina push as a TAB_2 friend-kind setting: it
     * sends REPLY_0 when isSinaPush is true and REPLY_1_B when it is false. Otherwise the switch
     * toggles the Sina binding. It unbinds with push type "2" when bound, or starts the Sina login
     * flow when not bound.
     */
    class SinaSwitchListener implements OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            clickTag = SINA;
            if (Constants.REPLY_2.equals(loginType)) {
                if (isSinaPush) {
                    Setpushmsg(Constants.TAB_2, Constants.REPLY_0, Constants.IS_FRIEND_KEY);
                } else {
                    Setpushmsg(Constants.TAB_2, Constants.REPLY_1_B, Constants.IS_FRIEND_KEY);
                }
            } else {
                if (isSinaBundle) {
                    requestCancelBindingsns("2");
                } else {
                    bindingSina();
                }
            }
        }
    }


    /**
     * Same scheme for the phone account. When loginType equals REPLY_5, the switch toggles push
     * type TAB_4 based on isPhonePush. Otherwise it unbinds with push type "4" or opens the phone
     * binding screen.
     */
    class PhoneSwitchListener implements OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            clickTag = PHONE;
            if (Constants.REPLY_5.equals(loginType)) {
                if (isPhonePush) {
                    Setpushmsg(Constants.TAB_4, Constants.REPLY_0, Constants.IS_FRIEND_KEY);
                } else {
                    Setpushmsg(Constants.TAB_4, Constants.REPLY_1_B, Constants.IS_FRIEND_KEY);
                }
            } else {
                if (isPhoneBundle) {
                    requestCancelBindingsns("4");
                } else {
                    bindingPhone();
                }
            }

        }
    }

    /**
     * The four message switches share one pattern: the cached string gives the current value, the
     * box is set to its opposite, and Setpushmsg sends REPLY_0 or REPLY_1_B under IS_MSG_KEY. The
     * types are TAB_1 for messages, TAB_2 for private messages, TAB_3 for @ and TAB_4 for nearby.
     * TAB_2 and TAB_4 are also used by the Sina and phone switches, told apart by IS_MSG_KEY
     * versus IS_FRIEND_KEY.
     */
    class MessageSwitchListener implements OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            clickTag = MESSAGE;
            if (message.equals(Constants.REPLY_1_B)) {
                messageCheck.setChecked(false);
                Setpushmsg(Constants.TAB_1, Constants.REPLY_0, Constants.IS_MSG_KEY);
            } else {
                messageCheck.setChecked(true);
                Setpushmsg(Constants.TAB_1, Constants.REPLY_1_B, Constants.IS_MSG_KEY);
            }
        }
    }

    class PrivateMsgSwitchListener implements OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            clickTag = PRIVATE_MSG;
            if (privateMsg.equals(Constants.REPLY_1_B)) {
                privateMsgCheck.setChecked(false);
                Setpushmsg(Constants.TAB_2, Constants.REPLY_0, Constants.IS_MSG_KEY);
            } else {
                privateMsgCheck.setChecked(true);
                Setpushmsg(Constants.TAB_2, Constants.REPLY_1_B, Constants.IS_MSG_KEY);
            }

        }
    }

    class AtSwitchListener implements OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            clickTag = AT;
            if (at.equals(Constants.REPLY_1_B)) {
                atCheck.setChecked(false);
                Setpushmsg(Constants.TAB_3, Constants.REPLY_0, Constants.IS_MSG_KEY);
            } else {
                atCheck.setChecked(true);
                Setpushmsg(Constants.TAB_3, Constants.REPLY_1_B, Constants.IS_MSG_KEY);
            }

        }
    }

    class NearbySwitchListener implements OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            clickTag = NEARBY;
            if (nearby.equals(Constants.REPLY_1_B)) {
                nearbyCheck.setChecked(false);
                Setpushmsg(Constants.TAB_4, Constants.REPLY_0, Constants.IS_MSG_KEY);
            } else {
                nearbyCheck.setChecked(true);
                Setpushmsg(Constants.TAB_4, Constants.REPLY_1_B, Constants.IS_MSG_KEY);
            }

        }
    }

    /**
     * Reads the FLAG_BIT_16 bits of apnsType as the current state and requests the opposite
     * through a PushSettingsRequest for TAB_5. The request object is not stored, and the reply
     * goes to returnPushListener.
     */
    class ChatOpenSwitchListener implements OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (Constants.FLAG_BIT_16 == (apnsType & Constants.FLAG_BIT_16)) {
                chatIsOpen.setChecked(false);
                new PushSettingsRequest(PushSetupActivity.this, mUserId, returnPushListener, Constants.TAB_5,
                        Constants.REPLY_0, Constants.IS_MSG_KEY);
            } else {
                chatIsOpen.setChecked(true);
                new PushSettingsRequest(PushSetupActivity.this, mUserId, returnPushListener, Constants.TAB_5,
                        Constants.REPLY_1_B, Constants.IS_MSG_KEY);
            }
        }

    }

    /**
     * 跳转到   绑定 手机号码页
     */
    public void bindingPhone() {
        // onActivityResult checks for request code 100 before offering contact matching.
        Intent intent = new Intent(this, BundlePhoneActivity.class);
        startActivityForResult(intent, 100);
    }

    /**
     * 绑定新浪
     */

    public void bindingSina() {
        // Stored in loginBusiness so onActivityResult can forward the Sina login result to it.
        loginBusiness = new ThirdPartyLogin(this, new SinaBindingCallback2(this));
        loginBusiness.loginSina();

    }

    /**
     * Sends a bind request for the given Sina account. user_id and rmd_sns_id are encrypted, while
     * push_type, is_sns_auth and nick_name are sent in plain text. The sign covers the raw user id
     * joined with sinaUserid. If an exception occurs, the Sina switch is resynced only when
     * pushType is "2".
     */
    public final void requestBindingsns(String sinaUserid, String pushType, String sinaAuth,
                                   String sinaScreen_Name) {
        AjaxParams params = new AjaxParams();
        try {
            AesCipher aesCipher = new AesCipher(CommonUtils
                    .getFixedKeyBytes());
            String uid = aesCipher.encrypt(mUserId);
            String openid = aesCipher.encrypt(sinaUserid);
            params.put("user_id", uid);
            params.put("rmd_sns_id", openid);
            String sign = SignUtils.sign(mUserId + sinaUserid);
            sign = sign.substring(5, sign.length() - 5);
            params.put("sign", sign);
            params.put("push_type", pushType);
            params.put("is_sns_auth", sinaAuth);
            params.put("nick_name", sinaScreen_Name);
            CommonUtils.putCommonParams(aesCipher, params, this);
        } catch (Exception e) {
            if ("2".equals(pushType)) {
                updateSinaUI();
            }
        }
        FileDownloader fd = new FileDownloader();
        fd.post(ApiUrls.bindSnsUrl, params, new SinaBindCallBack(this, pushType));
    }

    public final void updateSinaUI() {
        // Detaching the listener first keeps setChecked from calling onCheckedChanged and starting
        // another request. A fresh listener is attached afterwards.
        sinaCheck.setOnCheckedChangeListener(null);
        // For Sina logins (loginType REPLY_2) the switch shows the push flag; for other logins it
        // shows whether Sina is bound.
        if (Constants.REPLY_2.equals(loginType)) {
            sinaCheck.setChecked(isSinaPush);
        } else {
            sinaCheck.setChecked(isSinaBundle);
        }
        sinaCheck.setOnCheckedChangeListener(new SinaSwitchListener());
    }

    public final void updatePhoneUI() {
        friendCheck.setOnCheckedChangeListener(null);
        // For phone logins (loginType REPLY_5) the switch shows the push flag; for other logins it
        // shows whether the phone is bound.
        if (Constants.REPLY_5.equals(loginType)) {
            friendCheck.setChecked(isPhonePush);
        } else {
            friendCheck.setChecked(isPhoneBundle);
        }
        friendCheck.setOnCheckedChangeListener(new PhoneSwitchListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 100, the request code bindingPhone uses. The dialog then asks whether
        // contacts may be read, and each button is handled by its own listener object.
        if (requestCode == 100 && resultCode == 100) {
            new AlertDialog.Builder(PushSetupActivity.this)
                    .setMessage("使用通讯录匹配好友,是否允许访问通讯录")
                    .setPositiveButton("允许", new PhoneMatchDialogListener2(this))
                    .setNegativeButton("不允许", new PhoneUnbindDialogListener(this))
                    .show();
        }
        // Forwarded on every result so the Sina login sees any result it started. It is null until
        // bindingSina has run.
        if (loginBusiness != null) {
            loginBusiness.onActivityResult(requestCode, resultCode, data);
        }
        // Resets both account switches to the cached flags after any returned activity, so the
        // display does not depend on a toggle the user made.
        updateSinaUI();
        updatePhoneUI();
    }

    public final void getPhoneMatchFriends() {
        // Loads contacts through ContactUploader using the user id and login time.
        // PhoneMatchCallback receives the outcome.
        ContactUploader contactUploader = new ContactUploader(this, mUserId, loginTime);
        contactUploader.setListener(new PhoneMatchCallback(this));
        contactUploader.loadContacts();
    }

    /**
     * @param pushType 推送类型，2是新浪，4是手机
     */
    private void requestCancelBindingsns(String pushType) {
        // Unlike Setpushmsg, this request encrypts push_type as well. The sign covers the raw
        // mUserId plus pushType, trimmed by five characters at each end. The post below runs
        // whether or not this block throws, and CancelBindingCallBack gets pushType to tell Sina
        // ("2") from phone ("4").
        AjaxParams params = new AjaxParams();
        try {
            AesCipher aesCipher = new AesCipher(CommonUtils.getFixedKeyBytes());
            String uid = aesCipher.encrypt(mUserId);
            String type = aesCipher.encrypt(pushType);
            params.put("user_id", uid);
            params.put("push_type", type);
            String sign = SignUtils.sign(mUserId + pushType);
            sign = sign.substring(5, sign.length() - 5);
            params.put("sign", sign);
            CommonUtils.putCommonParams(aesCipher, params, this);
        } catch (Exception e) {
        }
        FileDownloader fd = new FileDownloader();
        fd.post(ApiUrls.cancelBindSnsUrl, params, new CancelBindingCallBack(this, pushType));
    }
}
