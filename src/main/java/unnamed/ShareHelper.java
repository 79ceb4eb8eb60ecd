package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.trinea.android.common.util.ToastUtils;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.prilatia.up.business.ShareBusiness;
import com.prilatia.up.nums.ShareByType;

import java.io.File;

/**
 * Shares to WeChat by handing an ACTION_SEND intent to the WeChat app: share type 0 goes to a
 * friend, 1 to the moments. api is created only in onShareCancelled, so that must run before
 * sharing. The callback, or the global share listener, hears of the share once WeChat has taken
 * it.
 */
public abstract class ShareHelper implements ShareActionListener {

    private static final String WEIXIN_PACKAGE = "com.tencent.mm";
    private static final String WEIXIN_FRIEND_UI = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String WEIXIN_MOMENTS_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    Context context;
    ShareBase.ShareListener callback;
    IWXAPI api;

    public ShareHelper(Context context, ShareBase.ShareListener callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 0 shares to a WeChat friend, 1 to the WeChat moments.
     */
    public abstract int getShareType();

    @Override
    public void onShareCancelled() {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID", false);
    }

    @Override
    public void onImageReady(ShareBusiness.ShareImage shareImage) {
        if (TextUtils.isEmpty(shareImage.actionUrl))
            shareImage.actionUrl = ApiConfig.siteUrl;
        onImageShared(shareImage);
    }

    @Override
    public void onImageShared(ShareBusiness.ShareImage shareImage) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(shareImage.SDImageUrl)));
        String text = buildText(shareImage.title, shareImage.description, shareImage.actionUrl);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The moments screen reads its text from Kdescription.
        intent.putExtra("Kdescription", text);
        send(intent);
    }

    @Override
    public void onShareResult(ShareBusiness.ShareVideo result) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        String text = buildText(result.title, result.description, result.actionUrl);
        // A local cover goes along as the picture; otherwise only the text and link are sent.
        if (!TextUtils.isEmpty(result.imageUrl) && new File(result.imageUrl).exists()) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(result.imageUrl)));
            intent.putExtra("Kdescription", text);
        } else {
            intent.setType("text/plain");
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        send(intent);
    }

    private String buildText(String title, String description, String url) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(title).append("\n");
        }
        if (!TextUtils.isEmpty(description)) {
            text.append(description);
        }
        if (!TextUtils.isEmpty(url)) {
            text.append(" ").append(url);
        }
        return text.toString();
    }

    /**
     * Result of an upload (HttpUploader, ChunkUploader). The two methods keep the names of
     * SpotNewsPublisher.PublishCallback: onFailed gets the server's answer, which the receiver
     * parses, and onPublished reports that the upload did not go through.
     */
    public interface ShareCallback {
        void onFailed(String result);

        void onPublished();

        /** The upload's answer, passed on to onFailed. */
        default void onResult(String result) {
            onFailed(result);
        }

        /** A failed upload, passed on to onPublished. */
        default void onFailure() {
            onPublished();
        }
    }

    private void send(Intent intent) {
        if (api == null || !api.isWXAppInstalled()) {
            ToastUtils.show(context, "请先安装微信");
            return;
        }
        intent.setComponent(new ComponentName(WEIXIN_PACKAGE,
                getShareType() == 1 ? WEIXIN_MOMENTS_UI : WEIXIN_FRIEND_UI));
        int code;
        String message;
        try {
            context.startActivity(intent);
            code = ShareBase.CODE_OK;
            message = null;
        } catch (ActivityNotFoundException e) {
            code = ShareBase.CODE_FAILED;
            message = e.getMessage();
        }
        if (callback != null) {
            callback.onShareResult(code, message);
        } else if (code != ShareBase.CODE_OK) {
            ToastUtils.show(context, "分享失败");
        }
        if (ShareBusiness.shareListener != null)
            ShareBusiness.shareListener.onShareFinished(getShareType() == 1
                    ? ShareByType.WEIXIN_PENGYOUQUAN : ShareByType.WEIXIN_HAOYOU);
    }
}
