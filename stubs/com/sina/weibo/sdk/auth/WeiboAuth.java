// Stand-in for the Weibo SDK's WeiboAuth (the Weibo SDK can't be had): only keeps the app's
// sign-in settings; the Weibo sign-in service is not rebuilt.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {
    private final Context context;
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
        this.context = context;
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
