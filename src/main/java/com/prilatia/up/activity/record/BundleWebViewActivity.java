/*
 * Shows a web page whose URL and title come from the launching intent, below a title bar with a
 * back button.
 */
package com.prilatia.up.activity.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;

import unnamed.BundleWebViewCloseListener;
import unnamed.BundleWebViewFinishListener;

public class BundleWebViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_webview);
		
		TextView btnLeft = (TextView)findViewById(R.id.tv_left);
		btnLeft.setText("返回");
		btnLeft.setVisibility(View.VISIBLE);
		TextView label = (TextView)findViewById(R.id.tv_middle);
		
		btnLeft.setOnClickListener(new BundleWebViewFinishListener(this));
		btnLeft.setOnClickListener(new BundleWebViewCloseListener(this));
		
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		String title = intent.getStringExtra("title");
		
		
		label.setText(title);
		WebView webView = (WebView)findViewById(R.id.activity_webview);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webView.setWebViewClient(new WebViewClient());

		WebSettings webSettings  = webView.getSettings();  
		webView.setWebViewClient(new WebViewClient());
		// Enables zoom with built-in controls and JavaScript. Wide viewport with overview mode
		// makes pages laid out for desktop widths open zoomed out to fit the screen.
		webSettings.setSupportZoom(true); 
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webView.loadUrl(url);
	}

}
