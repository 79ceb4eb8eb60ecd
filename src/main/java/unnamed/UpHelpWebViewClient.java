/*
 * Keeps each URL the help page navigates to inside the same WebView.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prilatia.up.activity.me.UpHelpActivity;

/** Handle redirects from WebView. */
public class UpHelpWebViewClient extends WebViewClient {

	final UpHelpActivity activity;

	public UpHelpWebViewClient(UpHelpActivity activity) {
		this.activity = activity;
	}

	/**
	 * 强制点击链接在当前Activity显示
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells the WebView the URL is handled, and the loadUrl call above loads it
		// into this view.
		return true;
	}
}
