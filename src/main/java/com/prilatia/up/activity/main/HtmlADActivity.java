/*
 * Shows a web page from the intent's share_html5_url with JavaScript and zoom enabled, plus a
 * close button and a share button. A ShareJsBridge is exposed to page script so that the page can
 * set a share title and description, and HtmlAdWebViewClient receives this activity. The share
 * button first loads share_html5_img through ImageLoader, passing this activity to
 * HtmlAdShareImageListener. onActivityResult forwards results to share.loginSession only when both
 * exist.
 */
package com.prilatia.up.activity.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;

import unnamed.HtmlAdShareImageListener;
import unnamed.HtmlAdWebViewClient;
import unnamed.ImageOptions;
import unnamed.ShareDialog;

public class HtmlADActivity extends FragmentActivity implements OnClickListener {

	public WebView webWiew;
	public ShareDialog share;
	public String tag;
	public String share_html5_url;
	public ShareJsBridge my;
	private String share_html5_img;
	private String userId;

	@SuppressWarnings({ "JavascriptInterface" })
	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_html_ad);

		// 初始化控件
		Button btn_canlce = (Button) findViewById(R.id.btn_canlce);
		Button btn_share = (Button) findViewById(R.id.btn_share);
		btn_canlce.setOnClickListener(this);
		btn_share.setOnClickListener(this);

		share_html5_url = getIntent().getStringExtra("share_html5_url");
		share_html5_img = getIntent().getStringExtra("share_html5_img");
		tag = getIntent().getStringExtra("share_tag");
		webWiew = (WebView) findViewById(R.id.wv_ad);
		WebSettings setting = webWiew.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setSupportZoom(true);
		setting.setBuiltInZoomControls(true);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);

		setting.setDefaultTextEncodingName("utf-8");
		webWiew.loadUrl(share_html5_url);

		my = new ShareJsBridge();
		// The same bridge object is registered under two names, so page script can call setTitle
		// or setDescription through either name and update the same fields.
		webWiew.addJavascriptInterface(my, "title");
		webWiew.addJavascriptInterface(my, "description");

		/**
		 * 为webview添加事件监听
		 */
		webWiew.setWebChromeClient(new WebChromeClient() {
		});
		webWiew.setWebViewClient(new HtmlAdWebViewClient(HtmlADActivity.this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_canlce:
			finish();
			break;
		case R.id.btn_share:
			// 先加载分享图片
			ImageLoader.getInstance().loadImage(share_html5_img, ImageOptions.imageSize, ImageOptions.avatarOptions,
					new HtmlAdShareImageListener(this));
			break;
		}
	}

	public class ShareJsBridge {
		private String title, description;

		@JavascriptInterface
		public void setTitle(String title) {
			this.title = title;
		}

		@JavascriptInterface
		public void setDescription(String description) {
			this.description = description;
		}

		public String getTitle() {
			return title;
		}

		public String getDescription() {
			return description;
		}

		ShareJsBridge() {

		}
	}

	/**
	 * 分享后回调
	 */
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// share is null until another class assigns it, so results that arrive before any share
		// are dropped.
		if (share == null || share.loginSession == null) {
			return;
		}
		share.loginSession.onActivityResult(arg0, arg1, arg2);
	}
}
