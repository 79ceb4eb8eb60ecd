/*
 * Shares an image or a video link to QQ through the Tencent SDK. Both share methods first check
 * that mobile QQ is installed. They then bundle the target URL, image, title and summary with
 * req_type 1 and post a QQShareRunnable that calls shareToQQ. tencent is created only in
 * onShareCancelled, so that call must come before a share, or the runnable does nothing. Results
 * come back through QQUiListener into the cancel, success and error tasks.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.trinea.android.common.util.ToastUtils;

import com.tencent.open.utils.SystemUtils;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.Tencent;
import com.prilatia.up.business.ShareBusiness;

public class QQShare implements ShareActionListener {

	Context context;
	Tencent tencent = null;
	ShareCallback callback;

	public QQShare(Context context, ShareCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onImageReady(ShareBusiness.ShareImage shareImage) {
		if (TextUtils.isEmpty(shareImage.actionUrl))
			shareImage.actionUrl = ApiConfig.siteUrl;
		onImageShared(shareImage);
	}

	@Override
	public void onImageShared(ShareBusiness.ShareImage shareImage) {
		if (!SystemUtils.checkMobileQQ(context)) {
			ToastUtils.show(context, "请先安装QQ");
		} else {
			final Bundle params = new Bundle();
			params.putString("targetUrl", shareImage.actionUrl);
			params.putString("imageUrl", shareImage.SDImageUrl);
			params.putString("title", shareImage.title);
			params.putString("summary", shareImage.description);
			params.putInt("req_type", 1);
			this.postShare(params, 1);
		}

	}

	@Override
	public void onShareResult(ShareBusiness.ShareVideo result) {
		if (!SystemUtils.checkMobileQQ(context)) {
			ToastUtils.show(context, "请先安装QQ");
		} else {
			final Bundle params = new Bundle();
			params.putString("targetUrl", result.actionUrl);
			params.putString("imageUrl", result.imageUrl);
			params.putString("title", result.title);
			params.putString("summary", result.description);
			params.putInt("req_type", 1);
			this.postShare(params, 1);
		}

	}

	private void postShare(final Bundle params, final int ret) {
		// Posting to the main handler makes shareToQQ run later on the main thread, so this method
		// returns before the share starts.
		ThreadManager.getMainHandler().post(new QQShareRunnable(this, params));

	}

	@Override
	public void onShareCancelled() {
		new ThirdPartyLogin(context);
		// Creates the Tencent instance that QQShareRunnable needs; until this runs, tencent stays
		// null.
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
	}

	/**
	 * When callback is null, the QQ result tasks show toasts instead of calling it.
	 */
	public interface ShareCallback {
		public void onError(String errorInfo);
		public void onSuccess();
		public void onCancel();
	}
}
