/*
 * Login clients, each tied to a fixed integer code returned by getType.
 */
package com.prilatia.up.nums;

/**
 * 登陆的客户端
 * 
 */
public enum LoginType {
    UP(1), SINA(2), TENCENT_WEIBO(3), QQ(4), PHONE(5), FACEBOOK(6), TWITTER(7);

    private int type;

    LoginType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
