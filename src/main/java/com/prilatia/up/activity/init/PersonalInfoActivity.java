/*
 * Collects the avatar, nickname and gender a user fills in after sign-up, then submits them. The
 * avatar comes from the camera or a picked image, and both results go to CropImageActivity. The
 * cropped path it returns is stored in imagePath and shown on headBtn. The OK button checks that
 * an avatar and a name exist, shows a loading dialog and starts a HeadUploadTask thread.
 * requestPerfectInfo builds an encrypted, signed form, uploads it with the avatar file and reports
 * to myHandler as message 1 with the response or message 2 on failure.
 */
package com.prilatia.up.activity.init;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.trinea.android.common.service.impl.ImageMemoryCache;
import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.ab.util.AbStrUtil;
import com.prilatia.up.R;
import com.prilatia.up.activity.me.CropImageActivity;
import com.prilatia.up.activity.record.BundleWebViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;

import unnamed.PersonalInfoHandler;
import unnamed.HeadUploadTask;
import unnamed.PhotoPopupItemClickListener;
import unnamed.AppConstants;
import unnamed.SelectPicPopupWindow;
import unnamed.DialogUtils;
import unnamed.MultipartUploadUtil;
import unnamed.ApiUrls;
import unnamed.AesCipher;
import unnamed.BitmapLoader;
import unnamed.AppSecurityUtil;

/**
 * 初始化-补全个人信息
 */
public class PersonalInfoActivity extends Activity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	private TextView serviceTV;

	/**
	 * 头像按钮
	 */
	private ImageView headBtn;

	private EditText nameText;

	private String sex;

	/**
	 * 图片操作类
	 */
	private FinalBitmap fb;

	/**
	 * Request codes used with startActivityForResult and matched in onActivityResult; camera and
	 * picked-image results both lead to a crop request with CAMERA_CROP_DATA.
	 */
	private final static int CAMERA_WITH_DATA = 3023;

	private final static int PHOTO_PICKED_WITH_DATA = 3021;

	private final static int CAMERA_CROP_DATA = 3022;

	/**
	 * 图片路径
	 */
	private String imagePath;
	/** 用户 Id */
	private String mUserId;

	/**
	 * Receives the Message built by requestPerfectInfo: what 1 carries the response JSON in obj,
	 * what 2 means the request threw.
	 */
	private Handler myHandler = new PersonalInfoHandler(this);

	/**
	 * Dialog对象
	 */

	public Dialog dialog;
	/**
	 * 选择头像的弹出窗口
	 */
	public SelectPicPopupWindow menuWindow;

	/**
	 * 拍照的保存位置
	 */
	private File PHOTO_DIR = null;

	/**
	 * Set before the camera is launched, because the camera writes into this file and
	 * onActivityResult reads the path from here rather than from the result intent.
	 */
	private File mCurrentPhotoFile;// 照相机拍照得到的图片

	private String mFileName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target saved in onSaveInstanceState, so a result arriving after the
		// activity was recreated still finds the file; without it mCurrentPhotoFile would be null
		// in the CAMERA_WITH_DATA branch.
		if (savedInstanceState != null) {
			String photoPath = savedInstanceState.getString("current_photo_file");
			if (photoPath != null) {
				mCurrentPhotoFile = new File(photoPath);
			}
		}
		setContentView(R.layout.activity_personal_info);
		// 目录路径依赖用户 Id，需先读取
		mUserId = getSharedPreferences(AppConstants.PREFS_NAME, MODE_PRIVATE).getString("user_id", "");
		String top = AppConstants.DATA_DIR + mUserId + "/";
		// PHOTO_DIR stays null when no storage is mounted; doPickPhotoAction checks the same state
		// before doTakePhoto uses it.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			PHOTO_DIR = new File(top);
			if (!PHOTO_DIR.exists()) {
				PHOTO_DIR.mkdir();
			}
		} else {
			ToastUtils.show(this, "没有可用的存储卡");
		}
		initView();

		// 初始化imageload
		String cachePath = AppConstants.DATA_DIR + mUserId
				+ "/imageload/pic";
		File pathFile = new File(cachePath);
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}
		fb = FinalBitmap.create(this);
		fb.configDiskCachePath(cachePath);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mCurrentPhotoFile != null) {
			outState.putString("current_photo_file", mCurrentPhotoFile.getPath());
		}
	}

	/** 初始化 */
	private void initView() {
		TextView tv_left = (TextView) findViewById(R.id.tv_left);
		TextView tv_middle = (TextView) findViewById(R.id.tv_middle);
		tv_middle.setText("个人资料");

		tv_left.setVisibility(View.VISIBLE);
		tv_left.setText("返回");
		tv_left.setVisibility(View.VISIBLE);

		tv_left.setOnClickListener(this);
		headBtn = (ImageView) findViewById(R.id.iv_change_head);
		serviceTV = (TextView) findViewById(R.id.terms_of_service);
		serviceTV.setOnClickListener(this);
		nameText = (EditText) findViewById(R.id.et_change_name);
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_change);
		RadioButton rb_0 = (RadioButton) findViewById(R.id.rb_nan);
		findViewById(R.id.rb_nv);
		Button okBtn = (Button) findViewById(R.id.btn_change_ok);
		radioGroup.setOnCheckedChangeListener(this);
		okBtn.setOnClickListener(this);
		headBtn.setOnClickListener(this);
		SharedPreferences settings = getSharedPreferences(AppConstants.PREFS_NAME, MODE_PRIVATE);
		mUserId = settings.getString("user_id", "");

		menuWindow = new SelectPicPopupWindow(PersonalInfoActivity.this,
				itemsOnClick);
		// The check-change listener is already attached, so checking the first button fires
		// onCheckedChanged and sex starts as "0" before the user picks anything.
		rb_0.setChecked(true);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the checked button to the value sent as "gender": rb_nan gives "0", rb_nv gives
		// "1"; any other Id leaves sex unchanged.
		if (checkedId == R.id.rb_nan) {
			sex = "0";
		} else if (checkedId == R.id.rb_nv) {
			sex = "1";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			finish();
			break;
		case R.id.iv_change_head:
			// 检查拍照权限
            AppSecurityUtil.checkCameraPermission(this);
			// 弹出拍照页面
			menuWindow.showAtLocation((View) findViewById(R.id.rl_parent),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.btn_change_ok:
			// 点击提交
			if (StringUtils.isEmpty(imagePath)) {
				ToastUtils.show(this, "请选择头像");
				return;
			} else if (StringUtils.isEmpty(nameText.getText().toString())) {
				ToastUtils.show(this, "请填写姓名");
				return;
			}
			DialogUtils.resetDialog();
			dialog = DialogUtils.createLoadingDialog(this, "提交中...");
			dialog.show();
			// HeadUploadTask runs on a new thread, leaving the UI thread free while the loading
			// dialog shows.
			new Thread(new HeadUploadTask(PersonalInfoActivity.this)).start();
			break;
		case R.id.terms_of_service:
			Intent termsIntent = new Intent(this, BundleWebViewActivity.class);
			termsIntent.putExtra("url", ApiUrls.siteUrl
					+ "agreement.html");
			termsIntent.putExtra("title", "服务条款");
			startActivity(termsIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转到初始化的下一个界面
	 */
	public final void next() {
		Intent intent = new Intent(this, HaoYouRecommendActivity.class);
		startActivity(intent);
	}

	/**
	 * 提交个人资料和头像的http请求
	 */
	public final void requestPerfectInfo() {
		// Runs the whole upload on the calling thread: MultipartUploadUtil.upload returns the
		// response string, so this waits for the server, and the outcome goes back through
		// myHandler.
		Message msg = new Message();
		HashMap<String, String> params = new HashMap<String, String>();
		ArrayList<String> filesList = new ArrayList<String>();// 要上传的文件列表
		try {
            AesCipher aesCode = new AesCipher(AppSecurityUtil.getAesKey());
			String loginUid = mUserId;
			params.put("user_id", aesCode.encrypt(loginUid));
            // The current time in milliseconds serves as login_uuid and is part of the signed
            // text, so each call signs a different value.
            String uuid = String.valueOf(System.currentTimeMillis());
			params.put("login_uuid", aesCode.encrypt(uuid));
			String signUin = mUserId + uuid;

			// The sign is the MD5 text of user Id plus uuid with five characters cut from each
			// end; if getMD5Str returns a 32-character hex string, substring(5, 27) keeps 22
			// characters. The sign is sent unencrypted.
			signUin = ImageMemoryCache.MessageObject.getMD5Str(signUin);

			signUin = signUin.substring(5, signUin.length() - 5);// 签名计算

			params.put("sign", signUin);
			params.put("nick_name", nameText.getText().toString().trim());
			params.put("location", "");
			params.put("profession", "");
			params.put("company", "");
			params.put("job", "");
			params.put("gender", sex);
			params.put("signature", "");
			params.put("birthday", "");
			params.put("constellation", "");
			// 设备信息
            AppSecurityUtil.addCommonParams(aesCode, params, this);

			File file = new File(imagePath);
			// A missing file is left out of filesList, and the form is still uploaded without an
			// avatar.
			if (file.exists()) {
				filesList.add(imagePath);
			}
			String responseJson = MultipartUploadUtil.upload(filesList,
					ApiUrls.userPerfectInfoUrl, params, null,
                    AppSecurityUtil.getScreenWidth(this),
                    AppSecurityUtil.getScreenHeight(this));
			msg.obj = responseJson;
			msg.what = 1;
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 2;
		}
		myHandler.sendMessage(msg);
	}

	/**
	 * 有存储卡时拍照选头像
	 */
	public final void doPickPhotoAction() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			doTakePhoto();
		} else {
			ToastUtils.show(this, "没有可用的存储卡");
		}
	}

	/**
	 * 调用系统相机
	 */
	protected void doTakePhoto() {
		try {
			mFileName = System.currentTimeMillis() + ".jpg";
			mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);

			Intent intent = new Intent();
			// 指定开启系统相机的Action
			intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			// 把文件地址转换成Uri格式
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(mCurrentPhotoFile));
			intent.setFlags(0);
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			ToastUtils.show(this, "未找到系统相机程序");
		}
	}

	// 监听事件
	private View.OnClickListener itemsOnClick = new PhotoPopupItemClickListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// A cancelled or failed camera, picker or crop stops here, leaving imagePath and the shown
		// avatar unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		String path;
		Intent cropIntent;
		switch (requestCode) {
		case PHOTO_PICKED_WITH_DATA:
			// 相冊返回
			path = BitmapLoader.getImagePath(this, intent.getData());
			if (!AbStrUtil.isEmpty(path)) {
				cropIntent = new Intent(PersonalInfoActivity.this,
						CropImageActivity.class);
				cropIntent.putExtra("PATH", path);
				this.startActivityForResult(cropIntent, CAMERA_CROP_DATA);
			} else {
				ToastUtils.show(this, "未在存储卡中找到这个文件");
			}

			break;
		case CAMERA_CROP_DATA:
			// 图片裁切完毕
			path = intent.getStringExtra("PATH");
			// Only the crop result sets imagePath; the cropped file is decoded in full to display
			// it.
			imagePath = path;
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			headBtn.setImageBitmap(bitmap);
			break;
		case CAMERA_WITH_DATA:
			// 相机
			path = mCurrentPhotoFile.getPath();
			cropIntent = new Intent(PersonalInfoActivity.this,
					CropImageActivity.class);
			cropIntent.putExtra("PATH", path);
			this.startActivityForResult(cropIntent, CAMERA_CROP_DATA);
			break;
		default:
			break;
		}

	}

}
