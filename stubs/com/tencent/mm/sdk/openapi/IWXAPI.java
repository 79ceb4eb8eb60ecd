// Stand-in for the WeChat SDK's IWXAPI (the WeChat SDK can't be had).
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean isWXAppInstalled();
}
