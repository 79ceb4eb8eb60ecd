/*
 * Posts an image, or a video's cover image with its link, to Weibo as a status with a picture
 * through StatusesAPI. onShareCancelled reads the saved access token and creates statusesApi, so
 * it must run before either share method uploads. The status text is the description, then the
 * actionUrl, then a fixed mention suffix. Replies go to WeiboRequestListener, which reads this
 * object's context and callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.prilatia.up.business.ShareBusiness;

public class WeiboShare implements ShareActionListener {

	private StatusesAPI statusesApi;
	private Oauth2AccessToken token;
	private ShareBusiness.ShareImage image;
	private ShareBusiness.ShareVideo link;
	Context context;
	WeiboCallback callback;

	public WeiboShare(Context context, WeiboCallback callback) {
		this(context);
		this.callback = callback;
	}

	public WeiboShare(Context context) {
		this.context = context;
	}

	/**
	 * Field initializers run before the constructor bodies. The listener only keeps this reference
	 * and reads context and callback when a reply arrives, by which time they are set.
	 */
	private RequestListener requestListener = new WeiboRequestListener(this);

	@Override
	public void onImageReady(ShareBusiness.ShareImage shareImage) {
		if (TextUtils.isEmpty(shareImage.actionUrl))
			shareImage.actionUrl = ApiConfig.siteUrl;
		onImageShared(shareImage);
	}

	@Override
	public void onImageShared(ShareBusiness.ShareImage shareImage) {
		image = shareImage;
		// 获取路径
		String imgPath = image.SDImageUrl;
		// 获取Bitmap
		Bitmap bitmap = PhotoImageUtils.decodeSampledBitmap(imgPath);
		// 发送微博
		String statusString = image.description;
		// The URL is appended with no separator: description "Hi" and actionUrl "u" give "Hiu
		// @sampleapp官方".
		if (image.actionUrl != null) {
			statusString += image.actionUrl + " @sampleapp官方";
		} else {
			statusString += " @sampleapp官方";
		}
		statusesApi.upload(statusString, bitmap, null, null, requestListener);
	}

	@Override
	public void onShareResult(ShareBusiness.ShareVideo shareResult) {
		link = shareResult;
		// 获取路径
		String imgPath = link.imageUrl;
		// 获取Bitmap
		Bitmap bitmap = PhotoImageUtils.decodeSampledBitmap(imgPath);
		String statusString = link.description;
		// Builds the text the same way as for images: description, then actionUrl, then the
		// suffix.
		if (link.actionUrl != null) {
			statusString += link.actionUrl + " @sampleapp官方";
		} else {
			statusString += " @sampleapp官方";
		}
		statusesApi.upload(statusString, bitmap, null, null, requestListener);
	}

	@Override
	public void onShareCancelled() {
		token = SinaAuthManager.readAccessToken(context);
		statusesApi = new StatusesAPI(token);
	}

	public interface WeiboCallback {
		public void onSuccess(String info);

		public void onError(WeiboException errinfo);
	}
}
