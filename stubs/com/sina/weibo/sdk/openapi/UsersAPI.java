// Stand-in for the Weibo SDK's UsersAPI (the Weibo SDK can't be had). The Weibo service is not
// rebuilt: show answers, on the main looper, the way an unreachable service does.
package com.sina.weibo.sdk.openapi;

import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {
    private final Oauth2AccessToken accessToken;

    public UsersAPI(Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public void show(long uid, final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onWeiboException(new WeiboException("无法连接新浪微博服务"));
            }
        });
    }
}
