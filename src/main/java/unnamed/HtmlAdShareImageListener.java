/*
 * Builds and shows HtmlADActivity's share popup once the share image has been loaded. The image is
 * located in the ImageLoader disk cache. Its path goes into a ShareDialog together with a
 * ShareInfo holding share_html5_url, a text and the page title, and that dialog is stored in
 * activity.share and shown. Failure, cancellation or a missing cache file all show the same toast
 * instead.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.prilatia.up.activity.main.HtmlADActivity;

import java.io.File;
import java.util.ArrayList;

public class HtmlAdShareImageListener implements ImageLoadingListener
{
	final HtmlADActivity activity;

	public HtmlAdShareImageListener(final HtmlADActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(final String imageUri, final View view)
	{

	}

	@Override
	public void onLoadingFailed(final String imageUri, final View view,
			final FailReason failReason)
	{
		ToastUtils.show(this.activity, "暂时无法分享,请稍后");
	}

	@Override
	public void onLoadingComplete(final String imageUri, final View view,
			final Bitmap loadedImage)
	{
		final ImageLoader imageLoader = ImageLoader.getInstance();
		// The bitmap is not used; the share needs a file path, so the on-disk cache entry is
		// looked up by the same URI.
		final File file = imageLoader.getDiskCache().get(imageUri);
		if ((file != null) && file.exists())
		{
			final ArrayList<String> l = new ArrayList<String>();
			l.add(file.getAbsolutePath());

			final ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
			shareInfo.setBaseUrl(this.activity.share_html5_url);
			// The activity's tag text wins when non-empty; otherwise the description from
			// activity.my is shared.
			if (!TextUtils.isEmpty(this.activity.tag))
			{
				shareInfo.setText(this.activity.tag);
			}
			else
			{
				shareInfo.setText(this.activity.my.getDescription());
			}

			shareInfo.setSourceType(Constants.STATUS_1);
			shareInfo.setTitle(this.activity.my.getTitle());
			this.activity.share = new ShareDialog(this.activity, null, l,
					shareInfo, null, "", null, 0);
			this.activity.share.showPopup();

		}
		else
		{
			ToastUtils.show(this.activity, "暂时无法分享,请稍后");
		}
	}

	@Override
	public void onLoadingCancelled(final String imageUri, final View view)
	{
		ToastUtils.show(this.activity, "暂时无法分享,请稍后");
	}

}
