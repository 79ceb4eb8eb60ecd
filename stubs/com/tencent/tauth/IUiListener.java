// Stand-in for the QQ SDK's IUiListener (the QQ SDK can't be had).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
