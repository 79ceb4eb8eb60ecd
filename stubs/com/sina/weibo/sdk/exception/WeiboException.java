// Stand-in for the Weibo SDK's WeiboException (the Weibo SDK can't be had).
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
