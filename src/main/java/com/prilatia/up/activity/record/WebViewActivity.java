/*
 * Loads the page named by the "video_url" extra into a zoomable WebView with JavaScript, titling
 * the header with the "title" extra or, when that is empty, the page's own title. When the page
 * asks for a file, MenuTrigger stores the page's callback and posts the photo menu; a camera shot
 * from doPickPhotoAction or a picked image comes back through onActivityResult. returnFile answers
 * the stored callback at most once and then clears it. The failure paths, a dismissed menu, a new
 * request and onDestroy answer it with null, so a pending request is not left open.
 */
package com.prilatia.up.activity.record;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;

import java.io.File;

import unnamed.Constants;
import unnamed.HeadImageEditPopup;
import unnamed.WebViewFinishListener;
import unnamed.WebViewMenuClickListener;
import unnamed.WebViewMenuShowRunnable;

/**
 * 网页：显示 "video_url" 指向的页面（视频、外部链接、广告）。页面要上传图片时弹出拍照/相册菜单，
 * 选中的图片交给页面。
 */
public class WebViewActivity extends Activity {

	/**
	 * Request codes that tell onActivityResult where a result came from: the camera's picture is
	 * read from photoFile, a picked image from the returned intent's data.
	 */
	private static final int CAMERA_WITH_DATA = 3023;
	private static final int PHOTO_PICKED_WITH_DATA = 3021;

	protected WebView webView;

	private TextView titleText;

	/** 拍照/相册菜单 */
	public HeadImageEditPopup menuWindow;

	/** 等待图片的页面回调 */
	private ValueCallback<Uri[]> filePathCallback;

	/** 拍照得到的图片 */
	private File photoFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_webview);

		TextView leftText = (TextView) findViewById(R.id.tv_left);
		leftText.setText("返回");
		leftText.setVisibility(View.VISIBLE);
		leftText.setOnClickListener(new WebViewFinishListener(this));

		titleText = (TextView) findViewById(R.id.tv_middle);
		String title = getIntent().getStringExtra("title");
		// A given title is kept: MenuTrigger uses the page title only when this extra is empty.
		if (!TextUtils.isEmpty(title)) {
			titleText.setText(title);
		}

		menuWindow = new HeadImageEditPopup(this, new WebViewMenuClickListener(this));

		webView = (WebView) findViewById(R.id.activity_webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		// With a wide viewport and overview mode, the page is first shown zoomed out to its full
		// width.
		webSettings.setLoadWithOverviewMode(true);
		// Links stay inside this WebView; the chrome client handles titles and file choosers.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new MenuTrigger());

		String url = getIntent().getStringExtra("video_url");
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	/**
	 * 有存储卡时拍照
	 */
	public void doPickPhotoAction() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				File folder = new File(Constants.ROOT_DIR);
				if (!folder.exists()) {
					folder.mkdirs();
				}
				// Named by the millisecond clock so each shot gets a new file; the field is kept
				// for onActivityResult.
				photoFile = new File(folder, System.currentTimeMillis() + ".jpg");
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
				startActivityForResult(intent, CAMERA_WITH_DATA);
			} catch (Exception e) {
				// Reached, for example, when no app takes the capture intent; the page still gets
				// its null answer.
				ToastUtils.show(this, "未找到系统相机程序");
				returnFile(null);
			}
		} else {
			ToastUtils.show(this, "没有可用的存储卡");
			returnFile(null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri uri = null;
		// Any other outcome, such as a cancel or a camera result with no photoFile, leaves uri
		// null and answers the page with nothing.
		if (resultCode == RESULT_OK) {
			if (requestCode == PHOTO_PICKED_WITH_DATA && data != null) {
				uri = data.getData();
			} else if (requestCode == CAMERA_WITH_DATA && photoFile != null) {
				uri = Uri.fromFile(photoFile);
			}
		}
		returnFile(uri);
	}

	/**
	 * Hands the chosen picture, or none, to the waiting page. A page waits for one answer only.
	 */
	private void returnFile(Uri uri) {
		if (filePathCallback != null) {
			// Null rather than an empty array tells the page that nothing was chosen.
			filePathCallback.onReceiveValue(uri == null ? null : new Uri[] { uri });
			filePathCallback = null;
		}
	}

	/**
	 * Shows the page title, and opens the photo menu when the page asks for a file.
	 */
	public class MenuTrigger extends WebChromeClient {
		public final WebViewActivity outer = WebViewActivity.this;

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			if (TextUtils.isEmpty(getIntent().getStringExtra("title")) && !TextUtils.isEmpty(title)) {
				titleText.setText(title);
			}
		}

		@Override
		public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
				FileChooserParams params) {
			// An earlier request that is still waiting gets null before its callback is replaced.
			returnFile(null);
			filePathCallback = callback;
			// Closing the menu without a choice tells the page nothing was chosen; a choice clears
			// this listener before the menu closes.
			menuWindow.setOnDismissListener(new MenuDismissListener());
			view.post(new WebViewMenuShowRunnable(this));
			// True tells the WebView that this activity has taken the request and will answer the
			// callback.
			return true;
		}
	}

	class MenuDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			returnFile(null);
		}
	}

	@Override
	protected void onDestroy() {
		// A page still waiting for a file is answered before the WebView goes away.
		returnFile(null);
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}
}
