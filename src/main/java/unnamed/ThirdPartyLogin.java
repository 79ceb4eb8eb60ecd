/*
 * Runs QQ and Sina Weibo sign-in and turns the result into a login post to the app server. loginQQ
 * or loginSina records loginType and starts the SDK's authorization, and the host Activity must
 * pass its onActivityResult through so the matching SDK receives the result. A successful Sina
 * auth saves the token and fetches the user with UsersAPI. A successful QQ auth saves the token
 * and requests UserInfo, whose replies go to QqAuthHandler. A Sina profile becomes a
 * LoginUserInfo, handed to the LoadCallback when one was given and otherwise to postUserInfo,
 * whose reply LoginCallback3 handles before calling syncLoginInfo.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.trinea.android.common.util.ToastUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.User;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.prilatia.up.R;
import com.prilatia.up.nums.LoginType;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 微博和QQ的登陆
 *
 */
public class ThirdPartyLogin {
    /**
     * Must be an Activity for login, posting and the QQ toasts, because those paths cast it.
     */
    Context context;
    private SsoHandler ssoHandler;
    private Tencent tencent;
    private QQAuth qqAuth;
    private WeiboAuth weiboAuth;
    /**
     * Optional. When set, errors reach it through onLoadSucceeded, cancellations and activity
     * results through onLoadStarted, and a Sina profile through onLoadError, instead of a toast or
     * the server post.
     */
    LoadCallback callback;
    private UsersAPI usersApi;
    /**
     * Set by loginQQ or loginSina and read by onActivityResult to choose which SDK receives the
     * result.
     */
    private LoginType loginType;

    /**
     * Created by postLogin and dismissed by LoginCallback3 when the reply arrives.
     */
    Dialog loadingDialog;

    public ThirdPartyLogin(Context context) {
        this.context = context;
    }
    
    public ThirdPartyLogin(Context context, LoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Creates fresh QQ instances on every login, replacing any earlier ones.
     */
    private void initQQ() {
        qqAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", context);
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
    }

    /**
     * qq授权
     */
    public void loginQQ() {
        loginType = LoginType.QQ;
        initQQ();
        // Requests the "all" scope; results arrive in QQAuthListener.
        tencent.login((Activity) context, "all", new QQAuthListener());
    }

    /**
     * Builds the Weibo auth from the app key, a redirect address and a comma-separated scope list,
     * then an SsoHandler bound to the Activity.
     */
    private void initWeibo() {
        weiboAuth = new WeiboAuth(context, "YOUR_WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,"
                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog," + "invitation_write");
        ssoHandler = new SsoHandler((Activity) context, weiboAuth);
    }

    /**
     * sina 微博授权
     */
    public void loginSina() {
        loginType = LoginType.SINA;
        initWeibo();
        // Any exception from authorize is reported to the callback with a fixed message; with no
        // callback it is ignored.
        try {
            ssoHandler.authorize(new SinaAuthListener());
        } catch (Exception e) {
            if (callback != null) {
                callback.onLoadSucceeded("没有安装sina微博");
            }
        }
    }

    /**
     * The fields are package-private and are filled directly by the Sina listener before
     * postUserInfo reads them.
     */
    public static class LoginUserInfo {
        String snsId;
        String nickName;
        int userType;
        int registerType;
        String headImageUrl;
        String signature;
        String gender;
        String sinaVerified;

        public String getSnsId() {
            return snsId;
        }

        public String getNickName() {
            return nickName;
        }

        public String isSinaVerified() {
            return sinaVerified;
        }

    }

    /*提交第三方登录的用户信息*/
    void postUserInfo(LoginUserInfo userInfo) {
        // snsId and nickName are AES-encrypted with the fixed key. The sign is a digest of their
        // plain concatenation with five characters cut from each end, e.g. a 32-character digest
        // leaves characters 5 to 26, 22 in all.
        AjaxParams params = new AjaxParams();
        try {
            AesCipher aes = new AesCipher(CommonUtils.getFixedKeyBytes());

            String snsId = aes.encrypt(userInfo.snsId);
            String nickName = aes.encrypt(userInfo.nickName);
            params.put("sns_id", snsId);
            params.put("nick_name", nickName);
            String sign = SignUtils.digest(userInfo.snsId+userInfo.nickName);
            params.put("sign", sign.substring(5, sign.length()-5));
            params.put("user_type_id", String.valueOf(userInfo.userType));
            params.put("register_type", String.valueOf(userInfo.registerType));
            params.put("head_img_url", userInfo.headImageUrl);
            // A null signature or gender is sent as an empty string, and a null or empty verified
            // flag as "0".
            String signature = userInfo.signature == null ? "" : userInfo.signature;
            params.put("signature", signature);

            String gender = userInfo.gender == null ? "" : userInfo.gender;
            params.put("gender", gender);
            params.put("is_sina_v", TextUtils.isEmpty(userInfo.sinaVerified) ? "0" : userInfo.sinaVerified);

            // Any exception here is swallowed, and the post below still goes out with whatever
            // parameters were set before it.
            CommonUtils.putCommonParams(aes, params, context);
        } catch (Exception e) {

        }

        postLogin(ApiConfig.threeLoginUrl, params);
    }

    /*登录接口*/
    private void postLogin(String url, AjaxParams params) {
        // The dialog is kept in the field so LoginCallback3 can dismiss it on either outcome.
        loadingDialog = ProgressDialogHelper.getSharedInstance()
                .createProgressDialog(((Activity) context), "登陆中...");
        loadingDialog.show();

        HttpClientWrapper net = new HttpClientWrapper();
        net.post(url, params, new LoginCallback3(this));
    }

    /**
     * Handles the UsersAPI reply for the token passed in; the token is kept as Object and cast
     * back to Oauth2AccessToken when the profile arrives.
     */
    class SinaUserListener implements RequestListener {
        private Object token;

        public SinaUserListener(Object token) {
            this.token = token;
        }

        @Override
        public void onWeiboException(WeiboException e) {
            if (callback != null) {
                callback.onLoadSucceeded(StringResourceUtil.getString2(context,
                        R.string.obtain_userinfo_failed));
            } else {
                ToastUtils.show(context,
                        StringResourceUtil.getString2(context, R.string.obtain_userinfo_failed));
            }
        }

        @Override
        public void onComplete(String response) {
            // An empty response does nothing: no toast and no callback.
            if (!TextUtils.isEmpty(response)) {
                User weiboUser = User.parse(response);
                if (weiboUser != null) {
                    Oauth2AccessToken accessToken = (Oauth2AccessToken) token;
                    LoginUserInfo userInfo = new LoginUserInfo();
                    userInfo.snsId = accessToken.getUid();
                    userInfo.nickName = weiboUser.screen_name;
                    userInfo.userType = LoginType.SINA.getType();
                    userInfo.registerType = 2;
                    userInfo.headImageUrl = weiboUser.profile_image_url;
                    userInfo.signature = null;
                    // Only "m" maps to "0"; any other value, including an unknown one or null,
                    // maps to "1".
                    if ("m".equals(weiboUser.gender)) {
                        userInfo.gender = "0";
                    } else {
                        userInfo.gender = "1";
                    }
                    userInfo.sinaVerified = weiboUser.verified ? "1" : "0";

                    // With a callback, the profile is handed over instead of posted, so the caller
                    // decides when to log in.
                    if (callback != null) {
                        callback.onLoadError(userInfo);
                    } else {
                        postUserInfo(userInfo);
                    }
                } else {
                    ToastUtils.show(context,
                            StringResourceUtil.getString2(context, R.string.obtain_userinfo_failed));
                }
            }
        }
    }

    class SinaAuthListener implements WeiboAuthListener {
        @Override
        public void onWeiboException(WeiboException e) {
            ToastUtils.show(context, e.getMessage());
            if (callback != null) {
                callback.onLoadSucceeded(e.getMessage());
            }
        }

        @Override
        public void onComplete(Bundle values) {
            Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
            // A valid token is saved, then its uid, parsed as a long, drives the profile request;
            // an invalid token reports the auth-failed text to the callback or as a toast.
            if (accessToken.isSessionValid()) {
                SinaAuthManager.saveAccessToken(context, accessToken);
                usersApi = new UsersAPI(accessToken);
                long uid = Long.parseLong(accessToken.getUid());
                usersApi.show(uid, new SinaUserListener(accessToken));
            } else {
                if (callback != null) {
                    callback.onLoadSucceeded(StringResourceUtil.getString2(context,
                            R.string.auth_failed));
                } else {
                    ToastUtils.show(context,
                            StringResourceUtil.getString2(context, R.string.auth_failed));
                }
            }
        }

        @Override
        public void onCancel() {
            ToastUtils.show(context,
                    StringResourceUtil.getString2(context, R.string.auth_cancelled));
            if (callback != null) {
                callback.onLoadStarted();
            }
        }
    }

    /**
     * Sets the QQ token only when access_token, expires_in and openid are all present and
     * non-empty; a missing key throws JSONException, which is swallowed and leaves the token
     * unset.
     */
    public void saveQQToken(JSONObject jsonResponse) {
        try {
            String token = jsonResponse.getString("access_token");
            String expires = jsonResponse.getString("expires_in");
            String openId = jsonResponse.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Posts each SDK outcome to QqAuthHandler as a message instead of acting in the SDK callback:
     * what 0 for complete with the value, 1 for error with the UiError, 2 for cancel.
     */
    class QQUserInfoListener implements IUiListener {

        private boolean cancelled = false;
        private Handler mHandler;
        private Context mContext;
        /**
         * The auth response that came before this request, kept with this listener, which
         * QqAuthHandler receives.
         */
        JSONObject userObject;

        public QQUserInfoListener(Context context, JSONObject userObject) {
            mHandler = new QqAuthHandler(ThirdPartyLogin.this, this);
            this.mContext = context;
            this.userObject = userObject;
        }

        @Override
        public void onComplete(Object value) {
            if (!cancelled) {
                Message message = mHandler.obtainMessage();
                message.what = 0;
                message.obj = value;
                mHandler.sendMessage(message);
            }
        }

        @Override
        public void onError(UiError error) {
            if (!cancelled) {
                Message message = mHandler.obtainMessage();
                message.what = 1;
                message.obj = error;
                mHandler.sendMessage(message);
            }
        }

        @Override
        public void onCancel() {
            if (!cancelled) {
                Message message = mHandler.obtainMessage();
                message.what = 2;
                mHandler.sendMessage(message);
            }
        }
    }

    /**
     * 登录验证回调
     *
     */
    class QQAuthListener implements IUiListener {
        @Override
        public void onComplete(Object value) {
            // A null reply shows a failure dialog and reports to the callback, then returns before
            // any token work.
            if (value == null) {
                MessageUtil.showDialog(context, "返回为空", "登录失败");
                if (callback != null) {
                    callback.onLoadSucceeded("返回为空");
                }
                return;
            }
            JSONObject jsonResponse = (JSONObject) value;
            // The token must be saved before UserInfo is built, because UserInfo is given
            // tencent.getQQToken().
            saveQQToken(jsonResponse);
            UserInfo uInfo = new UserInfo(context, tencent.getQQToken());
            uInfo.getUserInfo(new QQUserInfoListener(context, jsonResponse));
        }

        @Override
        public void onError(UiError e) {
            MessageUtil.showToast((Activity)context, "onError: " + e.errorDetail);
            if (callback != null) {
                callback.onLoadSucceeded(e.errorDetail);
            }
        }

        @Override
        public void onCancel() {
            MessageUtil.showToast((Activity)context, "取消授权");
            if (callback != null) {
                callback.onLoadStarted();
            }
        }
    }

    /**
     * loginType must already be set by loginQQ or loginSina, since switching on a null enum throws
     * NullPointerException. In either case the callback is told through onLoadStarted after the
     * SDK gets the result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (loginType) {
            case QQ:
                if (tencent != null) {
                    tencent.onActivityResult(requestCode, resultCode, data);
                }
                if (callback != null) {
                    callback.onLoadStarted();
                }
                break;
            case SINA:
                if (ssoHandler != null) {
                    ssoHandler.authorizeCallBack(requestCode, resultCode, data);
                }
                if (callback != null) {
                    callback.onLoadStarted();
                }
                break;
            default:
                break;
        }
    }
    
    /*同步登录信息*/
    final void syncLoginInfo() {
        /*读取登录成功的user_id*/
        String userId = context.getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE).getString("user_id", "") ;
        
        /*获取uuid*/
        String uuid = CommonUtils.getDeviceId2(context);
        
        // Sends the user_id saved in the KEY_USER preferences (empty if absent) and the device id,
        // both encrypted with the fixed key. They are signed over their plain concatenation, cut
        // the same way as in postUserInfo.
        AjaxParams params = new AjaxParams();
        try {
            AesCipher aes = new AesCipher(CommonUtils.getFixedKeyBytes());
            params.put("user_id", aes.encrypt(userId));
            params.put("login_uuid",aes.encrypt(uuid));
            String sign = SignUtils.digest(userId+uuid);
            params.put("sign", sign.substring(5, sign.length()-5));
            
            
            CommonUtils.putCommonParams(aes, params, context);
        } catch (Exception e) {
            // An encryption error is only logged, and the post below is still sent with whatever
            // was added.
            System.out.println("AES 异常");
            e.printStackTrace();
        }
        
        HttpClientWrapper net = new HttpClientWrapper();
        // The reply goes to SyncCallback.
        net.post(ApiConfig.setLoginUuidUrl, params, new SyncCallback(this));
    }
}
