/*
 * Shows the site's help page in a WebView with JavaScript on, under a header whose left text reads
 * 返回 and gets a click listener built from this activity, and whose middle text is the title.
 */
package com.prilatia.up.activity.me;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;

import unnamed.ApiUrls;
import unnamed.UpHelpCloseListener;
import unnamed.UpHelpWebViewClient;

/**
 * uper助手：在网页中显示使用帮助
 */
public class UpHelpActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same layout as WebViewActivity, so it must hold tv_left, tv_middle and activity_webview.
		setContentView(R.layout.activity_record_webview);

		TextView leftText = (TextView) findViewById(R.id.tv_left);
		leftText.setText("返回");
		leftText.setVisibility(View.VISIBLE);
		leftText.setOnClickListener(new UpHelpCloseListener(this));

		TextView title = (TextView) findViewById(R.id.tv_middle);
		title.setText("uper助手");
		title.setVisibility(View.VISIBLE);

		WebView webView = (WebView) findViewById(R.id.activity_webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Links open in this WebView rather than in a browser.
		webView.setWebViewClient(new UpHelpWebViewClient(this));
		// No separator is added here, so siteUrl must end with one for help.html to land in the
		// right folder.
		webView.loadUrl(ApiUrls.siteUrl + "help.html");
	}
}
