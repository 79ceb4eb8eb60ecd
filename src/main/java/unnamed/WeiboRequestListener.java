/*
 * Handles the reply to a Weibo status upload posted by WeiboShare. A non-empty reply goes to
 * callback.onSuccess as raw JSON; without a callback, it is shown as a toast. A reply starting
 * with {"created_at" gets a fixed success message, and any other reply is shown as is. On both the
 * success and error paths, including an empty reply, the global shareListener is then told that
 * the SINA share finished.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.prilatia.up.business.ShareBusiness;
import com.prilatia.up.nums.ShareByType;

class WeiboRequestListener
  implements RequestListener
{
    final WeiboShare weiboShare;

    WeiboRequestListener(WeiboShare weiboShare) {
        this.weiboShare = weiboShare;
    }

    @Override
    public void onComplete(String jsonData) {
        if (!TextUtils.isEmpty(jsonData)) {
            if (jsonData.startsWith("{\"created_at\"")) {
                if (this.weiboShare.callback != null)
                    this.weiboShare.callback.onSuccess(jsonData);
                else
                    Toast.makeText(this.weiboShare.context, "微博发布成功", Toast.LENGTH_LONG).show();
            }
            else {
                if (this.weiboShare.callback != null)
                    this.weiboShare.callback.onSuccess(jsonData);
                else
                    Toast.makeText(this.weiboShare.context, jsonData, Toast.LENGTH_LONG).show();
            }

        }

        if (ShareBusiness.shareListener != null)
            ShareBusiness.shareListener.onShareFinished(ShareByType.SINA);
    }

    @Override
    public void onWeiboException(WeiboException e)
    {
        // The parse runs even when a callback is set, but its result is used only for the toast.
        ErrorInfo info = ErrorInfo.parse(e.getMessage());
        if (this.weiboShare.callback != null)
            this.weiboShare.callback.onError(e);
        else
            Toast.makeText(this.weiboShare.context, info.toString(), Toast.LENGTH_LONG).show();

        if (ShareBusiness.shareListener != null)
            ShareBusiness.shareListener.onShareFinished(ShareByType.SINA);
    }
}
