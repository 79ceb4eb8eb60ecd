package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.trinea.android.common.util.ToastUtils;

import com.tencent.tauth.UiError;
import com.prilatia.up.R;
import com.prilatia.up.nums.LoginType;

import org.json.JSONObject;

/**
 * Handles the QQ user-info answer on the main thread: what 0 carries the user JSON, what 1 the
 * UiError and what 2 a cancel. The user data goes to the callback, or is posted as a third-party
 * login when there is none, as for Sina.
 */
public class QqAuthHandler extends Handler {
    final ThirdPartyLogin login;
    final ThirdPartyLogin.QQUserInfoListener listener;

    public QqAuthHandler(ThirdPartyLogin login, ThirdPartyLogin.QQUserInfoListener listener) {
        this.login = login;
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                JSONObject user = (JSONObject) msg.obj;
                if (user == null) {
                    ToastUtils.show(login.context,
                            ResourceUtils2.getString2(login.context, R.string.obtain_userinfo_failed));
                    return;
                }
                // The open id comes from the login answer, the profile from the user-info answer.
                ThirdPartyLogin.LoginUserInfo userInfo = new ThirdPartyLogin.LoginUserInfo();
                userInfo.snsId = listener.userObject == null ? null : listener.userObject.optString("openid");
                userInfo.nickName = user.optString("nickname");
                userInfo.userType = LoginType.QQ.getType();
                userInfo.registerType = 2;
                String head = user.optString("figureurl_qq_2");
                if (TextUtils.isEmpty(head)) {
                    head = user.optString("figureurl_qq_1");
                }
                userInfo.headImageUrl = head;
                userInfo.signature = null;
                if ("男".equals(user.optString("gender"))) {
                    userInfo.gender = "0";
                } else {
                    userInfo.gender = "1";
                }
                userInfo.sinaVerified = "0";
                if (login.callback != null) {
                    login.callback.onLoadError(userInfo);
                } else {
                    login.postUserInfo(userInfo);
                }
                break;
            }
            case 1: {
                UiError error = (UiError) msg.obj;
                String detail = error == null ? ResourceUtils2.getString2(login.context,
                        R.string.obtain_userinfo_failed) : error.errorDetail;
                if (login.callback != null) {
                    login.callback.onLoadSucceeded(detail);
                } else {
                    ToastUtils.show(login.context, detail);
                }
                break;
            }
            case 2:
                ToastUtils.show(login.context,
                        ResourceUtils2.getString2(login.context, R.string.auth_cancelled));
                if (login.callback != null) {
                    login.callback.onLoadStarted();
                }
                break;
            default:
                break;
        }
    }
}
