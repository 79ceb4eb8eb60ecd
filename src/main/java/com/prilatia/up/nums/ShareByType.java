/*
 * Share targets, each paired with a fixed integer code that getType returns.
 */
package com.prilatia.up.nums;

public enum ShareByType {

    WEIXIN_PENGYOUQUAN(1), WEIXIN_HAOYOU(2), SINA(3), INSTRAGRAM(4), QQ(5), FACEBOOK(6), TWITTER(7);

    private int type;

    ShareByType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
