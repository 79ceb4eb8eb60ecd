/*
 * Picks a sharing platform, then hands it the picture or video to share. Each platform method
 * builds the platform object for the context given at construction. Through setPlatform, it stores
 * that object and puts the caller's result listener in all three static fields; many public
 * methods are plain aliases that reach the same setPlatform call. Each share method does nothing
 * until a platform is picked; otherwise it calls onShareCancelled and then one send call on that
 * platform. The listener fields are static, so the latest pick from any instance replaces the
 * listener of an earlier one.
 */
package com.prilatia.up.business;

import android.content.Context;
import android.text.TextUtils;

import com.prilatia.up.nums.ShareByType;

import java.io.Serializable;

import unnamed.InstagramShare;
import unnamed.QQShare;
import unnamed.ShareActionListener;
import unnamed.ShareBase;
import unnamed.ShareTypeOne;
import unnamed.ShareTypeZero;
import unnamed.WeiboShare;

/**
 * 分享：先选择平台（微信朋友圈、微信好友、新浪微博、Instagram、QQ），再分享图片或视频。
 * 选择平台时记下本次分享的结果监听，平台分享结束后通过它通知（新浪的授权结果由页面的
 * onActivityResult 通知）。
 */
public class ShareBusiness {

	/** 本次分享的结果监听，三个名字指同一个监听 */
	public static ShareResultListener resultListener;
	public static ShareResultListener shareListener;
	public static ShareResultListener shareResultListener;

	private Context context;

	/** 选中的平台 */
	private ShareActionListener platform;

	public ShareBusiness(Context context) {
		this.context = context;
	}

	/**
	 * Only the last platform picked is kept; a pick that passes a null listener, as
	 * initWeixinFriend and the Instagram methods do, clears the static listener too.
	 */
	private void setPlatform(ShareActionListener platform, ShareResultListener listener) {
		this.platform = platform;
		resultListener = listener;
		shareListener = listener;
		shareResultListener = listener;
	}

	/* ---------------- 微信朋友圈 ---------------- */

	public void shareToMoments(ShareResultListener listener) {
		// The Moments platform without its own callback; prepareWeixinTimeline is the form that
		// passes one.
		setPlatform(new ShareTypeOne(context, null), listener);
	}

	public void prepareWeixinMoments(ShareResultListener listener) {
		shareToMoments(listener);
	}

	public void initWeixinMoments(ShareResultListener listener) {
		shareToMoments(listener);
	}

	public void prepareWeixinTimeline(ShareResultListener listener, ShareBase.ShareListener callback) {
		setPlatform(new ShareTypeOne(context, callback), listener);
	}

	/**
	 * With a ShareBase.ShareListener, setShareListener picks Moments (ShareTypeOne) while
	 * setShareCallback picks friends (ShareTypeZero). The WeiboCallback overloads of both pick
	 * Weibo, and the QQ callback overload of setShareCallback picks QQ.
	 */
	public void setShareListener(ShareResultListener listener, ShareBase.ShareListener callback) {
		prepareWeixinTimeline(listener, callback);
	}

	/* ---------------- 微信好友 ---------------- */

	public void shareToFriends(ShareResultListener listener) {
		setPlatform(new ShareTypeZero(context), listener);
	}

	public void prepareWeixinFriend(ShareResultListener listener) {
		shareToFriends(listener);
	}

	public void initWeixinFriend() {
		shareToFriends(null);
	}

	public void setFriendShareListener(ShareResultListener listener, ShareBase.ShareListener callback) {
		setPlatform(new ShareTypeZero(context, callback), listener);
	}

	public void setShareCallback(ShareResultListener listener, ShareBase.ShareListener callback) {
		setFriendShareListener(listener, callback);
	}

	/* ---------------- 新浪微博 ---------------- */

	public void shareToSina(ShareResultListener listener) {
		setPlatform(new WeiboShare(context), listener);
	}

	public void prepareSina(ShareResultListener listener) {
		shareToSina(listener);
	}

	public void initSina(ShareResultListener listener) {
		shareToSina(listener);
	}

	/**
	 * Overload of the one-argument prepareSina that also passes the Weibo callback to the
	 * platform.
	 */
	public void prepareSina(ShareResultListener listener, WeiboShare.WeiboCallback callback) {
		setPlatform(new WeiboShare(context, callback), listener);
	}

	public void setShareListener(ShareResultListener listener, WeiboShare.WeiboCallback callback) {
		prepareSina(listener, callback);
	}

	public void setShareCallback(ShareResultListener listener, WeiboShare.WeiboCallback callback) {
		prepareSina(listener, callback);
	}

	/* ---------------- Instagram ---------------- */

	public void shareToInstagram() {
		setPlatform(new InstagramShare(context), null);
	}

	public void prepareInstagram() {
		shareToInstagram();
	}

	public void initInstagram() {
		shareToInstagram();
	}

	/* ---------------- QQ ---------------- */

	public void shareToQq(ShareResultListener listener) {
		setPlatform(new QQShare(context, null), listener);
	}

	public void prepareQq(ShareResultListener listener) {
		shareToQq(listener);
	}

	public void initQq(ShareResultListener listener) {
		shareToQq(listener);
	}

	public void prepareQq(ShareResultListener listener, QQShare.ShareCallback callback) {
		setPlatform(new QQShare(context, callback), listener);
	}

	public void setShareCallback(ShareResultListener listener, QQShare.ShareCallback callback) {
		prepareQq(listener, callback);
	}

	/* ---------------- 分享图片 ---------------- */

	/**
	 * 分享图片，没有跳转链接时用官网地址
	 */
	public void share(ShareImage image) {
		// With no platform picked, the image is dropped without notice.
		if (platform != null) {
			// onShareCancelled prepares the platform (the QQ and Weibo clients) before each share.
			platform.onShareCancelled();
			platform.onImageReady(image);
		}
	}

	public void sendRemoteImage(ShareImage image) {
		share(image);
	}

	/**
	 * 分享图片，链接原样使用
	 */
	public void shareImage(ShareImage image) {
		if (platform != null) {
			platform.onShareCancelled();
			platform.onImageShared(image);
		}
	}

	public void shareLoadedImage(ShareImage image) {
		shareImage(image);
	}

	public void sendLocalImage(ShareImage image) {
		shareImage(image);
	}

	/* ---------------- 分享视频 ---------------- */

	public void shareVideo(ShareVideo video) {
		if (platform != null) {
			// The callers fill the same data under different names; the platforms read actionUrl,
			// imageUrl, videoUrl and sinaWeiboUrl.
			if (video instanceof ShareContent && TextUtils.isEmpty(video.actionUrl)) {
				video.actionUrl = ((ShareContent) video).targetUrl;
			}
			if (video instanceof ShareParams) {
				ShareParams params = (ShareParams) video;
				if (TextUtils.isEmpty(video.sinaWeiboUrl)) {
					video.sinaWeiboUrl = params.sinaUrl;
				}
				if (TextUtils.isEmpty(video.videoUrl)) {
					// localFilePath is preferred; filePath is used only when it is empty, and both
					// may be empty.
					video.videoUrl = TextUtils.isEmpty(params.localFilePath) ? params.filePath : params.localFilePath;
				}
			}
			if (TextUtils.isEmpty(video.imageUrl)) {
				// imagePath is the cover fallback when imageUrl is empty.
				video.imageUrl = video.imagePath;
			}
			platform.onShareCancelled();
			platform.onShareResult(video);
		}
	}

	/**
	 * Overload for ShareContent, which extends ShareVideo through ShareParams, so both instanceof
	 * branches in shareVideo apply to it.
	 */
	public void share(ShareContent content) {
		shareVideo(content);
	}

	/**
	 * 分享结束的回调
	 */
	public interface ShareResultListener {
		void onShareResult(ShareByType shareByType);

		/** 平台分享结束时调用，同 onShareResult */
		default void onShareFinished(ShareByType shareByType) {
			// Implementers that don't override this get the finish routed to onShareResult.
			onShareResult(shareByType);
		}
	}

	/**
	 * 要分享的图片：SDImageUrl 是本地图片路径
	 */
	public static class ShareImage implements Serializable {
		private static final long serialVersionUID = 1L;
		public String title;
		public String description;
		public String actionUrl;
		public String SDImageUrl;
	}

	/**
	 * 要分享的视频：imageUrl/imagePath 是封面，savedPath 是封面的本地副本，videoUrl 是视频地址
	 */
	public static class ShareVideo implements Serializable {
		private static final long serialVersionUID = 1L;
		public String title;
		public String description;
		public String actionUrl;
		public String imageUrl;
		public String imagePath;
		public String savedPath;
		public String videoUrl;
		public String qqUrl;
		public String weixinUrl;
		public String sinaWeiboUrl;
	}

	/**
	 * 视频分享参数：sinaUrl 即 sinaWeiboUrl，filePath/localFilePath 是本地视频文件
	 */
	public static class ShareParams extends ShareVideo {
		private static final long serialVersionUID = 1L;
		/**
		 * shareVideo copies sinaUrl into sinaWeiboUrl, and localFilePath or filePath into
		 * videoUrl, only when those targets are empty.
		 */
		public String sinaUrl;
		public String filePath;
		public String localFilePath;
	}

	/**
	 * 视频分享内容：targetUrl 即 actionUrl
	 */
	public static class ShareContent extends ShareParams {
		private static final long serialVersionUID = 1L;
		public String targetUrl;
	}
}
