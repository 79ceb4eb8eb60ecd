/*
 * Shows a feedback form where the user types text and may attach one photo, then sends it in the
 * background. A photo comes from the camera, written to a file under a per-user folder, or from a
 * gallery result; either one goes to CropImageActivity. The cropped path that screen returns
 * becomes imagePath and swaps the add-image layout for a preview. Sending needs text or an image,
 * shows a progress dialog, and runs FeedBackUploadTask on a new thread. Several fields are public,
 * so the helper objects built with this activity can reach its views, dialog and state.
 */
package com.prilatia.up.activity.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;

import java.io.File;

import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.FeedBackCallback;
import unnamed.FeedBackHandler;
import unnamed.FeedBackMenuClickListener;
import unnamed.FeedBackUploadTask;
import unnamed.HeadImageEditPopup;
import unnamed.PhotoImageUtils;
import unnamed.ProgressDialogHelper;
import unnamed.SpotNewsPublisher;

public class FeedBackActivity extends BaseActivity implements
		View.OnClickListener {
	
	// 请求码
	private static final int PHOTO_PICKED_WITH_DATA = 3021;// 图库获取图片
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult; the
	 * values only need to differ from each other.
	 */
	private static final int CAMERA_CROP_DATA = 3022;// 裁剪之后
	private static final int CAMERA_WITH_DATA = 3023;// 相机获取图片

	/** 当前照片文件 */
	private File mCurrentPhotoFile;
	/** 文件名 */
	private String mFileName;

	public LinearLayout contentLLayout;
	public LinearLayout successLLayout;
	public TextView sendTV;
	private TextView leftTV;

	// 选择图片
	private ImageView showImage;
	private ImageView cancel;
	private RelativeLayout noLayout;
	private RelativeLayout yesLayout;
	private EditText feedBackContent;

	public HeadImageEditPopup menuWindow;
	public String mUserId;
	/**
	 * Path of the cropped image to attach. Null means nothing is attached: taps on the add-image
	 * area then open the menu, and with empty text sending is refused.
	 */
	public String imagePath;

	/**
	 * 回调
	 */
	public SpotNewsPublisher.PublishCallback addlistener = new FeedBackCallback(this);
	public Handler myHandler =  new FeedBackHandler(this);
	public Dialog dialog ;

	// 头像的View
	private View mAvatarView = null;
	/**
	 * Stays null when onCreate finds external storage not mounted.
	 */
	private File PHOTO_DIR = null;

	// 为弹出窗口实现监听类
	private View.OnClickListener itemsOnClick = new FeedBackMenuClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target file saved in onSaveInstanceState, so a camera result that
		// arrives after the activity was recreated can still find the photo.
		if (savedInstanceState != null) {
			String photoPath = savedInstanceState.getString("current_photo_file");
			if (photoPath != null) {
				mCurrentPhotoFile = new File(photoPath);
			}
		}
		setContentView(R.layout.activity_feedback);// 问题反馈
		menuWindow = new HeadImageEditPopup(this, itemsOnClick);
		SharedPreferences userSettings = getSharedPreferences(Constants.KEY_USER, MODE_PRIVATE);
		mUserId = userSettings.getString("user_id", "");
		leftTV = (TextView)findViewById(R.id.tv_left);
		leftTV.setOnClickListener(this);
		leftTV.setText("返回");
		leftTV.setVisibility(TextView.VISIBLE);
		TextView centerTV = (TextView)findViewById(R.id.tv_middle);
		centerTV.setText("问题反馈");
		sendTV = (TextView)findViewById(R.id.tv_right);
		sendTV.setText("发送");
		sendTV.setVisibility(TextView.VISIBLE);
		sendTV.setOnClickListener(this);
		initWigets();
		// With no stored user id the folder is Constants.ROOT_DIR followed by a slash; mkdir below
		// creates only this last level, and its result is not checked.
		final String PHOTO_DIR_String = Constants.ROOT_DIR+mUserId+"/";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			PHOTO_DIR = new File(PHOTO_DIR_String);
			if (!PHOTO_DIR.exists()) {
				PHOTO_DIR.mkdir();
			}
		} else {
			ToastUtils.show(
					this, "没有可用的存储卡");
		}
	}

	private void initWigets() {
		contentLLayout = (LinearLayout) findViewById(R.id.feedback_content_llayout);
		successLLayout = (LinearLayout) findViewById(R.id.feedback_success_llayout);
		// 反馈内容
		feedBackContent = (EditText) findViewById(R.id.feedback_content);
		// 选中图片展示
		showImage = (ImageView) findViewById(R.id.selected_image_show);

		// 删除或关闭图片
		cancel = (ImageView) findViewById(R.id.cancel);
		noLayout = (RelativeLayout) findViewById(R.id.rl_no);
		yesLayout = (RelativeLayout) findViewById(R.id.rl_yes);
		// Start state: the close button is hidden, the add-image layout is visible, and the form
		// is shown instead of the success panel.
		cancel.setVisibility(View.GONE);

		// 添加监听器
		noLayout.setOnClickListener(this);
		noLayout.setVisibility(View.VISIBLE);
		cancel.setOnClickListener(this);

		contentLLayout.setVisibility(View.VISIBLE);
		successLLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (noLayout == v) {
			// Once an image is attached, taps here are ignored until cancel clears imagePath; the
			// keyboard is hidden before the popup opens at the bottom of the content view.
			if (imagePath == null) {
				CommonUtils.hideKeyboard(this);
				menuWindow.showAtLocation((View) this.findViewById(android.R.id.content),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		} else if (cancel == v) {
			// Only the path and the layouts are reset; the bitmap stays on showImage and is merely
			// hidden along with yesLayout.
			imagePath = null;
			yesLayout.setVisibility(View.GONE);
			noLayout.setVisibility(View.VISIBLE);
		} else if (sendTV == v) {
			requestFeedBack();
		} else if (leftTV == v) {
			finish();
		}
	}

	public final String getFeedBackContent() {
		String content = feedBackContent.getText().toString();
		if (StringUtils.isEmpty(content)) {
			content = "";
		}
		return content;
	}

	/** 指向后台发送反馈申请 */
	private void requestFeedBack() {
		// Sending is refused only when both the text and the image path are empty, so text alone
		// or an image alone is enough.
		if ( StringUtils.isEmpty(feedBackContent.getText()
				.toString()) &&StringUtils.isEmpty(imagePath)) {
			ToastUtils.show(
					this, "请填写反馈内容");
			return;
		}
		// The dialog is shown on the UI thread and kept in the public dialog field; the upload
		// itself runs on a new plain Thread.
		dialog = ProgressDialogHelper.getSharedInstance()
				.createProgressDialog(this, "发送中...");
		dialog.show();
		new Thread(new FeedBackUploadTask(this)).start();
	}

	/**
	 * 检查存储卡后拍照
	 */
	public final void doPickPhotoAction() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 使用相机
			doTakePhoto();// 用户点击了从照相机获取
		} else {
			ToastUtils.show(
					this, "没有可用的存储卡");
		}
	}

	/**
	 * 拍照获取图片
	 */
	protected void doTakePhoto() {
		try {
			// Each shot gets a new file name from the current millisecond count plus .jpg inside
			// PHOTO_DIR. The file is remembered so that onActivityResult can crop it.
			mFileName = System.currentTimeMillis() + ".jpg";
			mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
			final Intent intent = new Intent();
			intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(mCurrentPhotoFile));
			intent.setFlags(0);
			// Any exception while building or starting the camera intent, such as no app that
			// handles it, ends in a toast instead of a crash.
			startActivityForResult(intent, FeedBackActivity.CAMERA_WITH_DATA);
		} catch (Exception e) {
			ToastUtils.show(this,
					"未找到系统相机程序");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only a non-null photo file is saved, under the key that onCreate reads back.
		if (mCurrentPhotoFile != null) {
			outState.putString("current_photo_file", mCurrentPhotoFile.getPath());
		}
	}

	/**
	 * 处理相册、相机与裁剪的返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that were cancelled or failed are ignored for every request code.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case PHOTO_PICKED_WITH_DATA:// 如果是直接从相册获取
				// Gallery result: the returned Uri is turned into a file path. An empty path shows
				// a toast; otherwise the file goes to CropImageActivity in the PATH extra.
				String currentFilePath = PhotoImageUtils.getImagePath(this,
						data.getData());
				if (!StringUtils.isEmpty(currentFilePath)) {
					Intent intent1 = new Intent(this, CropImageActivity.class);
					intent1.putExtra("PATH", currentFilePath);
					startActivityForResult(intent1,
							FeedBackActivity.CAMERA_CROP_DATA);
				} else {
					ToastUtils.show(this,
							"未在存储卡中找到这个文件");
				}
				break;
			// Camera result: the photo is found through mCurrentPhotoFile, not through data, and
			// is cropped only if that file exists.
			case CAMERA_WITH_DATA:// 从相机获取
				// 照相机程序返回的,再次调用图 片剪辑程序去修剪图片
				if (mCurrentPhotoFile.exists()) {
					String filePath = mCurrentPhotoFile.getPath();
					Intent intent2 = new Intent(this, CropImageActivity.class);
					intent2.putExtra("PATH", filePath);
					startActivityForResult(intent2,
							FeedBackActivity.CAMERA_CROP_DATA);
				}
				break;
			case CAMERA_CROP_DATA:// 取得裁剪后的图片
				// The crop screen returns the final path in its PATH extra. The decoded bitmap is
				// shown, and the preview layout and close button replace the add-image layout.
				imagePath = data.getStringExtra("PATH");
				showImage
					.setImageBitmap(BitmapFactory.decodeFile(imagePath));
			noLayout.setVisibility(View.GONE);
			yesLayout.setVisibility(View.VISIBLE);
			cancel.setVisibility(View.VISIBLE);
				break;
			}
		}
	}
}
