// Stand-in for the QQ SDK's UserInfo (the QQ SDK can't be had). The QQ service is not rebuilt:
// getUserInfo answers, on the main looper, the way an unreachable service does.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(-1, "无法连接QQ服务", "无法连接QQ服务，未取得用户信息"));
            }
        });
    }
}
