/*
 * Shows a user's profile in one of two modes, chosen by whether a PersonalMessageDAO arrives in
 * the PersonMessage extra. Without it, fields come from private preferences and stay editable. The
 * user picks gender and birthday, can shoot a photo that is cropped into a new head image, and
 * presses the right title label to validate input, show a progress dialog and start a
 * PerfectInfoRunnable2 thread. With it, fields show that record read-only, login type and bound
 * accounts link to web pages, and tapping the head image opens it enlarged.
 */
package com.prilatia.up.activity.other;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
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
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.activity.me.CropImageActivity;
import com.prilatia.up.domain.PICMessageDAO;
import com.prilatia.up.domain.PersonalMessageDAO;
import com.prilatia.up.nums.LoginType;
import com.prilatia.up.showPhoto.ShowPhotoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;

import unnamed.AesCipher;
import unnamed.BirthdayPickerTouchListener;
import unnamed.ChangeInfoCallback;
import unnamed.ChangeInfoHandler;
import unnamed.ChangeInfoPhotoClickListener;
import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.DebugLog;
import unnamed.HeadImageEditPopup;
import unnamed.HttpUploader;
import unnamed.ImageOptions;
import unnamed.PerfectInfoRunnable2;
import unnamed.PhotoImageUtils;
import unnamed.ProgressDialogHelper;
import unnamed.SignUtils;
import unnamed.SpotNewsPublisher;
import unnamed.ApiConfig;
import unnamed.WebViewOpenListener;

public class ChangeInfoActivity extends BaseActivity implements
		DatePickerDialog.OnDateSetListener,OnClickListener, OnCheckedChangeListener {
	/**
	 * Request codes for onActivityResult; a gallery pick and a camera shot both continue into
	 * CropImageActivity, whose answer returns under CAMERA_CROP_DATA.
	 */
	private final static int PHOTO_PICKED_WITH_DATA = 3021;
	private static final int CAMERA_CROP_DATA = 3022;
	private static final int CAMERA_WITH_DATA = 3023;
	private ImageView headBtn;// 用户选择头像后的图片
	private TextView rightText;
	private EditText nameText;// 昵称
	private EditText locationText;// 地址
	private EditText pomText;// 公司
	private EditText workText;// 职业
	public EditText birthText;// 出生年月
	private EditText singleText;// 个性签名
	private TextView xingZuo;
	private TextView accountType;//绑定社交网站
	private TextView bundleSina;//绑定新浪微博
	private TextView bundleTiwtter;//绑定twitter
	private TextView bundleFacebook;//绑定facebook


	// 用于修改信息的线程通信
	public Handler myHandler = new ChangeInfoHandler(this);
	/**
	 * Callback given to HttpUploader.postFiles in UserperfectInfo, built around this activity.
	 */
	SpotNewsPublisher.PublishCallback addlistener = new ChangeInfoCallback(
			this);

	/**
	 * Set only by a crop result; while null, a submit sends no file.
	 */
	private String imagePath;// 裁剪后的图片路径，用于上传
	/**
	 * Filled only in edit mode by initView; UserperfectInfo encrypts it and uses it in the sign.
	 */
	private String mUserId;
	public Dialog dialog;

	public HeadImageEditPopup menuWindow;
	/**
	 * Stays null when external storage was not mounted while initView ran.
	 */
	private File PHOTO_DIR = null;
	private String mFileName;
	private File mCurrentPhotoFile;// 照相机拍照得到的图片
	private String birthDay;//点击完成时格式化的生日
	/**
	 * Null until a gender button is checked; in edit mode the setChecked call at the end of
	 * initView fires onCheckedChanged, so a stored gender fills it.
	 */
	private String sex;//点击完成时性别
	private PersonalMessageDAO dao;
	// 为弹出窗口实现按钮监听
	private OnClickListener itemsOnClick = new ChangeInfoPhotoClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target saved in onSaveInstanceState, so a camera result arriving
		// after recreation still finds the shot.
		if (savedInstanceState != null) {
			String photoPath = savedInstanceState.getString("current_photo_file");
			if (photoPath != null) {
				mCurrentPhotoFile = new File(photoPath);
			}
		}
		this.setContentView(R.layout.activity_other_change_info);
		SharedPreferences big = getSharedPreferences(
				Constants.KEY_USER, Context.MODE_PRIVATE);
		final String userId = big.getString("user_id", "");

		// mkdirs also creates the user's folder that initView later uses as PHOTO_DIR.
		String pathDir = Constants.ROOT_DIR + userId + "/imageload/pic";

		final File directory = new File(pathDir);
		if (!directory.exists()) {
			directory.mkdirs();
		}
		// Null when the extra is absent, and that null switches initView between edit and view
		// mode.
		dao=(PersonalMessageDAO)this.getIntent().getSerializableExtra("PersonMessage");
		
		this.initView();
	}

	private void initView() {
		TextView leftText = (TextView) findViewById(R.id.tv_left);
		TextView middleText = (TextView) findViewById(R.id.tv_middle);

		rightText = (TextView) findViewById(R.id.tv_right);
		
		leftText.setVisibility(View.VISIBLE);
		middleText.setVisibility(View.VISIBLE);
		this.rightText.setText("完成");
		leftText.setText("返回");
		leftText.setOnClickListener(this);
		headBtn = (ImageView) findViewById(R.id.iv_change_head);
		headBtn.setOnClickListener(this);
		headTV = (TextView) findViewById(R.id.tv_change_head_prompt);

		nameText = (EditText) findViewById(R.id.et_change_name);
		locationText = (EditText) findViewById(R.id.et_change_location);
		pomText = (EditText) findViewById(R.id.et_change_pom);
		workText = (EditText) findViewById(R.id.et_change_work);
		singleText = (EditText) findViewById(R.id.et_change_single);
		birthText = (EditText) findViewById(R.id.et_change_brithday);
		accountType=(TextView) findViewById(R.id.tv_change_account);
		bundleSina=(TextView) findViewById(R.id.tv_change_bundle_sina);
		bundleTiwtter=(TextView) findViewById(R.id.tv_change_bundle_twitter);
		bundleFacebook=(TextView) findViewById(R.id.tv_change_bundle_facebook);
		xingZuo = (TextView) findViewById(R.id.et_change_xingzuo);
		birthText.setOnTouchListener(new BirthdayPickerTouchListener(this));

		final RadioGroup sexRadioGroup = (RadioGroup) findViewById(R.id.rg_change);
		final RadioButton nanRadio = (RadioButton) findViewById(R.id.rb_nan);
		final RadioButton nvRadio = (RadioButton) findViewById(R.id.rb_nv);
		String nick_name="";
		String birthday ="";
		String location = "";
		String company = "";
		String profession ="";
		String signature ="";
		String gender ="";
		String head_img_url = "";
		if(dao==null){
			((View)accountType.getParent()).setVisibility(View.GONE);
			((View)bundleSina.getParent().getParent()).setVisibility(View.GONE);
			// The gender listener is registered only here and before the radio buttons are checked
			// below, so sex is tracked only in edit mode.
			sexRadioGroup.setOnCheckedChangeListener(this);
			// The submit label is visible and clickable only in this branch, so the tv_right case
			// of onClick can only run in edit mode.
			rightText.setVisibility(View.VISIBLE);
			rightText.setOnClickListener(this);
			headTV.setVisibility(View.VISIBLE);
			middleText.setText("修改资料");
			SharedPreferences big = getSharedPreferences(
					Constants.KEY_USER, Context.MODE_PRIVATE);
			mUserId = big.getString("user_id", "");
			final String pathDir = Constants.ROOT_DIR
					+ mUserId + "/";
			// PHOTO_DIR is set only when storage is mounted; otherwise a toast is shown and the
			// camera folder stays null.
			if (Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				PHOTO_DIR = new File(pathDir);
				if (!PHOTO_DIR.exists()) {
					PHOTO_DIR.mkdir();
				}
			} else {
				ToastUtils.show(this, "没有可用的存储卡");
			}
			nick_name = big.getString("nick_name", "");
			gender = big.getString("gender", "");
			birthday = big.getString("birthday", "");
			location = big.getString("location", "");
			company = big.getString("company", "");
			profession = big.getString("profession", "");
			signature = big.getString("signature", "");
			head_img_url = big.getString("head_img_url", "");
			
			birthText.setHint("请填写生日");
			// The photo menu exists only in edit mode, matching the dao == null test in onClick.
			menuWindow=new HeadImageEditPopup(this, itemsOnClick);
		}else{
			((View)accountType.getParent()).setVisibility(View.VISIBLE);
			headTV.setVisibility(View.GONE);
			rightText.setVisibility(View.INVISIBLE);
			middleText.setText("个人资料");
			nick_name = dao.getNick_name();
			birthday = dao.getBirthday();
			location = dao.getLocation();
			company = dao.getCompany();
			profession = dao.getProfession();
			signature = dao.getSignature();
			gender = dao.getGender();
			head_img_url = dao.getHead_img_url();
			nameText.setHint("");
			birthText.setHint("");
			locationText.setHint("");
			pomText.setHint("");
			workText.setHint("");
			singleText.setHint("");
			nameText.setEnabled(false);
			birthText.setEnabled(false);
			locationText.setEnabled(false);
			pomText.setEnabled(false);
			workText.setEnabled(false);
			singleText.setEnabled(false);
			nanRadio.setEnabled(false);
			nvRadio.setEnabled(false);
			// user_type_id chooses how the login is shown: Facebook, Sina and Twitter get an icon
			// that opens their social URL, other known types get a text label. A missing id keeps
			// type at -1 and the label empty.
			String user_type_id = dao.getUser_type_id();
			String typeResult="";
			int type=-1;
			accountType.setBackgroundDrawable(null);
			if(!StringUtils.isEmpty(user_type_id)){
				type = Integer.parseInt(user_type_id);
				if(type == LoginType.FACEBOOK.getType()){//FACEBOOK
					accountType.setBackgroundResource(R.drawable.facebook_icon);
					goBundleActivity(accountType, dao.getFacebook_social_url(), "FACEBOOK");
				}else if(type == LoginType.PHONE.getType()//手机号登陆
						){
					typeResult="手机号登陆";
				}else if(type == LoginType.QQ.getType()){//QQ登陆
					typeResult="QQ登陆";
				}else if(type == LoginType.SINA.getType()){//新浪微博
					accountType.setBackgroundResource(R.drawable.sina_icon);
					goBundleActivity(accountType, dao.getWeibo_social_url(), "新浪微博");
				}else if(type == LoginType.TENCENT_WEIBO.getType()){//腾讯微博
					typeResult="腾讯微博登陆";
				}else if(type == LoginType.TWITTER.getType()){//TWITTER
					accountType.setBackgroundResource(R.drawable.twitter_icon);
					goBundleActivity(accountType, dao.getTwitter_social_url(), "TWITTER");
				}else if(type == LoginType.UP.getType()){//UP邮箱
					typeResult="邮箱登陆";
				}
			}
			if(!StringUtils.isEmpty(typeResult)){
				accountType.setText(typeResult);
			}
			
			// A binding flag of "1" shows its row unless that network is already the login type
			// linked above. isBundled becomes true when any row is shown and decides whether their
			// shared container is visible.
			boolean isBundled = false; 
			if("1".equals(dao.getIs_binding_sina())){
				if(type != LoginType.SINA.getType()){
					bundleSina.setVisibility(View.VISIBLE);
					isBundled=true;
					goBundleActivity(bundleSina, dao.getWeibo_social_url(), "新浪微博");
				}else{
					bundleSina.setVisibility(View.GONE);
				}
			}else{
				bundleSina.setVisibility(View.GONE);
			}
			if("1".equals(dao.getIs_binding_twitter())){
				if(type != LoginType.TWITTER.getType()){
					bundleTiwtter.setVisibility(View.VISIBLE);
					isBundled=true;
					goBundleActivity(bundleTiwtter, dao.getTwitter_social_url(), "TWITTER");
				}else{
					bundleTiwtter.setVisibility(View.GONE);
				}
			}else{
				bundleTiwtter.setVisibility(View.GONE);
			}
			if("1".equals(dao.getIs_binding_facebook())){
				if(type != LoginType.FACEBOOK.getType()){
					bundleFacebook.setVisibility(View.VISIBLE);
					isBundled=true;
					goBundleActivity(bundleFacebook, dao.getFacebook_social_url(), "FACEBOOK");
				}else{
					bundleFacebook.setVisibility(View.GONE);
				}
			}else{
				bundleFacebook.setVisibility(View.GONE);
			}
			if(isBundled){
				((View)bundleSina.getParent().getParent()).setVisibility(View.VISIBLE);
			}else{
				((View)bundleSina.getParent().getParent()).setVisibility(View.GONE);
			}
		}
		
		// Both modes reach here; the URL gets the 300 suffix before loading into headBtn.
		ImageLoader.getInstance().displayImage(
				CommonUtils.appendJpgSuffix(head_img_url,
						Constants.SUFFIX_300), headBtn,
				ImageOptions.headOptions);

		nameText.setText(nick_name);
		// Stored birthdays are MM-dd and are shown as MM月dd日, e.g. 03-07 becomes 03月07日 and sets
		// the zodiac label. A text that fails to parse clears the field.
		if(!StringUtils.isEmpty(birthday)){
			try {
				Date date = DateUtils.parseDate(birthday,new String[]{"MM-dd"});
				birthText.setText(DateUtils.formatDate(date, "MM月dd日"));
				xingZuo.setText(CommonUtils.getZodiacSign(date));
			} catch (DateParseException e) {
				birthText.setText("");
			}
		}
		
		locationText.setText(location);
		pomText.setText(company);
		workText.setText(profession);
		singleText.setText(signature);
		// In edit mode checking a button here fires onCheckedChanged and fills sex. A gender
		// matching neither option leaves both buttons unchecked and sex null.
		if(Constants.OPTION_0.equals(gender)){
			nanRadio.setChecked(true);
		}else if(Constants.OPTION_1.equals(gender)){
			nvRadio.setChecked(true);
		}
	}

	/**
	 * Replaces any click listener on the view with one built from the url and the typeName shown
	 * for it.
	 */
	private void goBundleActivity(View view,String url,String typeName) {
		view.setOnClickListener(new WebViewOpenListener(this, url, typeName));
		
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear is zero-based, hence the +1. Picking 7 March gives monthOfYear 2 and the
		// text 03月07日, the same format initView writes and onClick parses back.
		DebugLog.logInfo(year+"年"+(monthOfYear+1)+"月"+dayOfMonth+"日");
		xingZuo.setText(CommonUtils.getZodiacSign(new Date(year, monthOfYear, dayOfMonth)));
		birthText.setText(String.format("%02d",(monthOfYear+1))+"月"+String.format("%02d",dayOfMonth)+"日");
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Ids other than the two gender buttons leave sex unchanged.
		switch (checkedId) {
		case R.id.rb_nan:
			sex = "0";
			break;
		case R.id.rb_nv:
			sex = "1";
			break;
		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left://返回
			this.finish();
			break;
		case R.id.tv_right://点击完成
			// Turns the shown birthday back into MM-dd, e.g. 03月07日 becomes 03-07. An empty field
			// is sent empty, and a text that fails to parse ends the click with nothing sent and
			// no message.
			birthDay = birthText.getText().toString().trim();
			if (!StringUtils.isEmpty(birthDay)) {
				try {
					birthDay = DateUtils.formatDate(DateUtils.parseDate(birthDay,new String[]{"MM月dd日"}), "MM-dd");
				} catch (Exception e) {
					break;
				}
			}
			// Gender must be chosen and the trimmed name non-empty; each failure shows a toast and
			// stops the submit before the dialog appears.
			if (StringUtils.isEmpty(sex)) {
				ToastUtils.show(this, "请选择性别");
				break;
			}
			if (StringUtils.isEmpty(nameText.getText().toString().trim())) {
				ToastUtils.show(this, "请输入您的姓名");
				break;
			}

			// The dialog is stored in the public field before the worker thread starts.
			dialog = ProgressDialogHelper.getSharedInstance().createProgressDialog(ChangeInfoActivity.this, "提交中...");
			dialog.show();
			new Thread(new PerfectInfoRunnable2(this)).start();
			break;
		case R.id.iv_change_head://点击头像
			// Edit mode hides the keyboard and opens the photo menu at the bottom of rl_parent.
			// View mode wraps the head URL as a one-item list opened at position 0.
			if (this.dao == null) {
				CommonUtils.hideKeyboard(this);
				menuWindow.showAtLocation((View) this.findViewById(R.id.rl_parent),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			} else {// 点击头像对该头像放大
				Intent intent = new Intent(this,
						ShowPhotoActivity.class);
				ArrayList<PICMessageDAO> allPic = new ArrayList<PICMessageDAO>();
				PICMessageDAO pic = new PICMessageDAO();
				pic.setPicPath(this.dao.getHead_img_url());
				allPic.add(pic);
				intent.putExtra("imageUrls",allPic); 
				intent.putExtra("position",0); 
				intent.putExtra("nikeName",this.dao.getNick_name());
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

		/**
		 * Builds the profile form and posts it with the optional head image. user_id and
		 * login_uuid are AES encrypted with the fixed key, and the uuid is the current time in
		 * milliseconds. sign is computed from mUserId followed by that uuid, with five characters
		 * cut from each end. Any exception is printed and nothing is posted.
		 */
		public final void UserperfectInfo() {
		final HashMap<String, String> map = new HashMap<String, String>();
		ArrayList<String> images = new ArrayList<String>();
		try {
			AesCipher aes = new AesCipher(CommonUtils.getFixedKeyBytes());
			map.put("user_id", aes.encrypt(mUserId));// 用户id
			String uuid = String.valueOf(System.currentTimeMillis());
			map.put("login_uuid", aes.encrypt(uuid));// 随机数

			String signStrInput = mUserId + uuid;
			String sign = SignUtils.sign(signStrInput);
			map.put("sign", sign.substring(5, sign.length() - 5));// 签名
			map.put("nick_name", nameText.getText().toString().trim());
			map.put("location", locationText.getText().toString().trim());
			map.put("profession", workText.getText().toString().trim());
			map.put("company", pomText.getText().toString().trim());
			// job and profession both carry the work field; constellation is always sent empty.
			map.put("job", workText.getText().toString().trim());
			map.put("gender", sex);
			map.put("signature", singleText.getText().toString().trim());
			map.put("birthday", birthDay);
			map.put("constellation", "");
			
			CommonUtils.putCommonParams(aes, map, this);

			// The image list stays empty unless a crop produced a path whose file still exists.
			if (imagePath != null) {
				File file = new File(imagePath);
				if (file.exists()) {
					images.add(imagePath);
				}
			}
			HttpUploader.postFiles(images,
					ApiConfig.userPerfectInfoUrl, map, null, CommonUtils.getScreenWidth(this), CommonUtils.getScreenHeight(this),
					addlistener);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** 检查存储卡后拍照 */
	public final void doPickPhotoAction() {
		// Storage is checked again at call time because it may have changed since initView.
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			doTakePhoto();
		} else {
			ToastUtils.show(this, "没有可用的存储卡");
		}
	}

	/**
	 * 拍照获取图片
	 * */
	protected void doTakePhoto() {
		try {
			mFileName = System.currentTimeMillis() + ".jpg";
			// The target is stored before the camera starts so onActivityResult knows where the
			// picture was written.
			mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);

			Intent intent = new Intent();
			intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(mCurrentPhotoFile));

			intent.setFlags(0);
			startActivityForResult(intent, CAMERA_WITH_DATA);

		} catch (Exception e) {
			ToastUtils.show(this, "未找到系统相机程序");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mCurrentPhotoFile != null) {
			outState.putString("current_photo_file", mCurrentPhotoFile.getPath());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PHOTO_PICKED_WITH_DATA:
				Uri uri = data.getData();

				// 相册图片启动裁剪
				String path = PhotoImageUtils
						.getImagePath(ChangeInfoActivity.this, uri);

				if (!StringUtils.isEmpty(path)) {
					Intent intent = new Intent(ChangeInfoActivity.this,
							CropImageActivity.class);
					intent.putExtra("PATH", path);
					startActivityForResult(intent, CAMERA_CROP_DATA);

				} else {
					ToastUtils.show(ChangeInfoActivity.this, "未在存储卡中找到这个文件");
				}
				break;
			case CAMERA_CROP_DATA:
				// The cropped file path is kept for upload and decoded for the preview.
				imagePath = data.getStringExtra("PATH");
				headBtn.setImageBitmap(BitmapFactory.decodeFile(imagePath));
				break;
			case CAMERA_WITH_DATA:

				// 照相机程序返回的,再次调用图像剪辑程序去修剪图像
				if (mCurrentPhotoFile.exists()) {
					final String fileAbsPath = mCurrentPhotoFile.getPath();
					Intent intent = new Intent(ChangeInfoActivity.this,
							CropImageActivity.class);

					intent.putExtra("PATH", fileAbsPath);

					startActivityForResult(intent, CAMERA_CROP_DATA);
				}
				break;
			}
		}

	}

	/**
	 * Date dialog whose title follows the picker. month is zero-based and the addition runs before
	 * string concatenation, so month 11 and day 25 give 12月25日.
	 */
	public class DatePickerTitleDialog extends DatePickerDialog {

		public DatePickerTitleDialog(Context context,
				OnDateSetListener callBack, int year, int monthOfYear,
				int dayOfMonth) {
			super(context, callBack, year, monthOfYear, dayOfMonth);
		}

		@Override
		public void onDateChanged(DatePicker view, int year, int month, int day) {
			super.onDateChanged(view, year, month, day);
			setTitle(month + 1 + "月" + day + "日");
		}

	}
	/**
	 * Prompt under the head image, visible in edit mode and hidden in view mode.
	 */
	private TextView headTV;
}
