/*
 * Shares a local image file or a video URI to Instagram by sending an ACTION_SEND intent
 * restricted to the Instagram package. When that package is not installed, it shows a toast
 * instead. onImageReady fills an empty actionUrl with the site URL and passes the image on to
 * onImageShared, which sends only the file.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.business.ShareBusiness;

import java.io.File;

public class InstagramShare implements ShareActionListener {

	Context context;
	private final String instagramPackage = "com.instagram.android";

	public InstagramShare(Context context) {
		this.context = context;
	}

	@Override
	public void onImageReady(ShareBusiness.ShareImage shareImage) {
		if (TextUtils.isEmpty(shareImage.actionUrl))
			shareImage.actionUrl = ApiConfig.siteUrl;
		onImageShared(shareImage);
	}

	@Override
	public void onImageShared(ShareBusiness.ShareImage shareImage) {
		if (isInstalled()) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM,
					Uri.fromFile(new File(shareImage.SDImageUrl)));
			intent.setPackage(instagramPackage);
			context.startActivity(intent);
		} else {
			ToastUtils.show(context, "instagram 未安装");
		}
	}

	@Override
	public void onShareResult(ShareBusiness.ShareVideo result) {
		if (isInstalled()) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("video/*");
			// The video URL is parsed as given, so it must already be a URI string.
			intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(result.videoUrl));
			intent.setPackage(instagramPackage);
			context.startActivity(intent);
		} else {
			ToastUtils.show(context, "instagram 未安装");
		}
	}

	@Override
	public void onShareCancelled() {

	}

	/**
	 * getApplicationInfo throws NameNotFoundException when the package is absent. The flag then
	 * stays false, and the stack trace is printed.
	 */
	public boolean isInstalled() {
		PackageManager pm = context.getPackageManager();
		boolean isInstalled = false;
		try {
			pm.getApplicationInfo(instagramPackage, 0);
			isInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return isInstalled;
	}

}
