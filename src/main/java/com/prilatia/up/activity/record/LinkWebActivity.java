/*
 * Reloads the inherited web view whenever this screen pauses.
 */
package com.prilatia.up.activity.record;

public class LinkWebActivity extends WebViewActivity {

	@Override
	protected void onPause() {
		webView.reload();
		super.onPause();
	}
}
