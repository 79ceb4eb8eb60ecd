/*
 * Weibo auth listener for RecommendActivity. On success it toasts a fixed "recommend succeeded"
 * message. On error it parses the exception message with ErrorInfo.parse and toasts the result's
 * text.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.prilatia.up.activity.me.RecommendActivity;

public class WeiboShareListener2 implements WeiboAuthListener2 {
    final RecommendActivity activity;

    public WeiboShareListener2(RecommendActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {

        ToastUtils.show(activity, "推荐成功");
    }

    @Override
    public void onError(WeiboException e) {

        // The exception's message string is the input to ErrorInfo.parse, and toString of the
        // parsed object is the text the user sees.
        ErrorInfo info = ErrorInfo.parse(e.getMessage());
        ToastUtils.show(activity, info.toString());
    }
}
