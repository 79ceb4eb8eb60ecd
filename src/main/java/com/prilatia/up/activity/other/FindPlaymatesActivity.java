/*
 * Builds and publishes a custom playmate-finding post from a cropped cover photo, a meet tag
 * chosen in a grid, a time, a location, optional @-mentioned friends and a gender filter. Child
 * screens report back through onActivityResult, keyed by request code: 3021–3023 for the photo
 * flow, 100 for mentions and 200 for location. Each handler writes shared fields such as
 * urlOrPath, mCheckedLists, latLonPoint and currentLocation. After most changes publishBtnEnable
 * re-runs verifParams, so the publish button reflects whether photo, tag, time, coordinates and
 * location text are all present. Location lookup starts in onCreate, and the AMap callback fills
 * coordinates and the address.
 */
package com.prilatia.up.activity.other;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.activity.me.CropImageActivity;
import com.prilatia.up.activity.record.AtActivity;
import com.prilatia.up.activity.record.PublishLocationActivity;
import com.prilatia.up.custom.ClickTextView;
import com.prilatia.up.custom.GridViewWithHead;
import com.prilatia.up.domain.AtDAO;
import com.prilatia.up.domain.MeetModel;
import com.prilatia.up.domain.MeetTag;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.UserMentionSpan2;
import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.DatePickerFragment;
import unnamed.DateSelectListener;
import unnamed.EmptyDialogClickListener;
import unnamed.FindPlaymatesCancelDialogListener;
import unnamed.FindPlaymatesExitListener;
import unnamed.FindPlaymatesNoOpDialogListener;
import unnamed.GoThemePlaymatesListener;
import unnamed.HeadImageEditPopup;
import unnamed.ImageOptions;
import unnamed.KeyDrawableWatcher;
import unnamed.LocationHandler;
import unnamed.LocationHelper;
import unnamed.PhotoImageUtils;
import unnamed.PhotoMenuClickListener;
import unnamed.PublishBusiness;
import unnamed.PublishDateListener;
import unnamed.SelectedImageHandler;
import unnamed.TagSelectHandler;
import unnamed.UserLinkSpan;
import unnamed.UserNameSpan;
import unnamed.WatermarkDatabase;

/**
 * The activity is its own listener for clicks, tag-grid item clicks, gender radio changes, AMap
 * location updates and the grid's release-checked event. Helpers such as PhotoMenuClickListener,
 * SelectedImageHandler, TagSelectHandler and LocationHandler are built with this instance.
 */
public class FindPlaymatesActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		RadioGroup.OnCheckedChangeListener, AMapLocationListener,
		GridViewWithHead.OnReleaseItemCheckedListener {

	public TextView mapText;
	public TextView atValue;
	public TextView timeTV;
	public TextView timeKeyTV;
	public TextView keyTV;
	public TextView mapKeyText;
	private TextView atKeyValue;
	private Button publishBtn;
	private LinearLayout atLLayout;
	private RadioGroup genderRG;
	public EditText editText;
	public ImageView selectImg;
	public TextView selectTV;
	private View timeView;
	public ImageView selectIV;
	/**
	 * Defaults to 1 and is overwritten from the intent in onCreate. A value of 0 makes the right
	 * title button show theme_type_msg instead of offering to switch screens.
	 */
	public int theme_type_code = 1;
	public String theme_type_msg;
	/**
	 * Intent extra keys read in onCreate to fill theme_type_code and theme_type_msg.
	 */
	public static String THEME_TYPE_CODE = "theme_type_code";
	public static String THEME_TYPE_MSG = "theme_type_msg";
	/**
	 * Friends to mention. AtActivity's result replaces this list, meetModelUserData appends to it,
	 * and it is sent with the post.
	 */
	private ArrayList<AtDAO> mCheckedLists = new ArrayList<AtDAO>();

	private View.OnClickListener itemsOnClick = new PhotoMenuClickListener(this);
	public HeadImageEditPopup menuWindow;

	/**
	 * Per-user photo directory under Constants.ROOT_DIR. It is assigned only when external storage
	 * was mounted during onCreate and stays null otherwise.
	 */
	private File PHOTO_DIR = null;
	private File mCurrentPhotoFile;// 照相机拍照得到的图片
	private String mFileName;
	/**
	 * Request codes for gallery pick, crop result and camera capture. The mention and location
	 * pickers use the literals 100 and 200 instead.
	 */
	private static final int PHOTO_PICKED_WITH_DATA = 3021;// 调用系统图库的值
	private static final int CAMERA_CROP_DATA = 3022; // 返回的图片剪辑
	private static final int CAMERA_WITH_DATA = 3023;// 照相机拍照得到的图片
	public LinearLayout selectLayout;
	public String urlOrPath;
	/**
	 * Receives an empty message once a cropped image path has been stored in urlOrPath.
	 */
	Handler selectedImageHandler = new SelectedImageHandler(this);
	private LocationHelper locationManagerBusiness;
	private LinearLayout locationLayout;
	private String currentLocation;
	/**
	 * Coordinates sent with the post. The AMap callback sets them, or sets null when latitude or
	 * longitude is 0, and the location picker result overrides them.
	 */
	private LatLonPoint latLonPoint;// 定位对象
	public GridViewWithHead gridViewWithHead;
	public List<MeetTag> meetTags;

	/**
	 * Null until a grid tag is clicked, and verifParams requires it to be set.
	 */
	public MeetTag selectedMeetTag = null;

	/**
	 * Initial date for the picker. It is created lazily on the first tap of the time row.
	 */
	public Date mDate = null;

	private DateSelectListener listener = new PublishDateListener(this);

	private AMapLocation aMapLocation;

	/**
	 * LocationHandler that receives the resolved address as a what-0 message from
	 * onLocationChanged.
	 */
	private Handler handler;
	public TextView tagTV;
	public ImageView tagIV;
	private ImageView indcatorIV;
	private LinearLayout themeLLayou;
	private String mUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_find_playmates);
		TextView midTextView = (TextView) findViewById(R.id.tv_middle);
		midTextView.setText("自定义找玩伴");

		TextView leftTextView = (TextView) findViewById(R.id.tv_left);
		leftTextView.setVisibility(View.VISIBLE);
		leftTextView.setText("返回");
		leftTextView.setOnClickListener(this);

		// 右边按钮
		TextView rightTextView = (TextView) findViewById(R.id.tv_right);
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setText("主题找玩伴");
		rightTextView.setOnClickListener(this);

		// The current field value, 1, is the fallback when the extra is absent.
		theme_type_code = this.getIntent().getIntExtra(THEME_TYPE_CODE,
				theme_type_code);
		theme_type_msg = this.getIntent().getStringExtra(THEME_TYPE_MSG);

		SharedPreferences sp = getSharedPreferences(
				Constants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		mUserId = sp.getString("user_id", "");
		// 本地缓存上层目录
		String photoDir = Constants.ROOT_DIR + mUserId + "/";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			PHOTO_DIR = new File(photoDir);
			// mkdir creates only the last path element, so the parent ROOT_DIR must already exist
			// for the directory to be made.
			if (!PHOTO_DIR.exists())
				PHOTO_DIR.mkdir();
		} else {
			ToastUtils.show(FindPlaymatesActivity.this, "没有可用的存储卡");
		}

		// Must run before the adapter is set below, because it assigns gridViewWithHead.
		initWigets();
		menuWindow = new HeadImageEditPopup(FindPlaymatesActivity.this,
				itemsOnClick);
		// 设置相遇超时时间
		SharedPreferences timeSp = getSharedPreferences(
				Constants.KEY_VERSION, Context.MODE_PRIVATE);
		// The preference holds seconds as a string and is scaled to milliseconds, e.g. "30"
		// becomes 30000. The default expression evaluates to "0". A non-numeric stored value would
		// make parseLong throw NumberFormatException.
		String meet_time_out = timeSp.getString("meet_time_out", "" + 0 * 1000);
		long timeOut = Long.parseLong(meet_time_out) * 1000;

		requestLocation();

		handler = new LocationHandler(this);

		// Tags come from the local database. When the result is null the grid gets no adapter and
		// a toast is shown.
		meetTags = WatermarkDatabase.getInstance(this).getAllMeetTags();
		if (meetTags != null) {
			gridViewWithHead.setAdapter(new MeetTagAdapter(this, meetTags));
			MeetModel meetModel = (MeetModel) this.getIntent()
					.getSerializableExtra("meetModel");
			// The meetModel extra, which may be null, reaches TagSelectHandler after a one-second
			// delay rather than immediately.
			Handler tagSelectHandler = new TagSelectHandler(this);
			Message msg = new Message();
			msg.obj = meetModel;
			tagSelectHandler.sendMessageDelayed(msg, 1000);
		} else {
			ToastUtils.show(this, "没有数据");
		}
	}

	public static final String KEY_IS_PUBLISH_SUCCESS = "success";
	public static final String KEY_IS_PUBLISH_MEETMODEL = "meetModel";

	/**
	 * Despite its name, this opens the camera and never the gallery. It does so only while
	 * external storage is mounted, because the capture is written into PHOTO_DIR.
	 */
	public final void doPickPhotoAction() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			doTakePhoto();
		} else {
			ToastUtils.show(FindPlaymatesActivity.this, "没有可用的存储卡");
		}
	}

	/*
	 * 拍照得到的图片
	 */
	protected void doTakePhoto() {
		try {
			// The name is the current time in milliseconds plus ".jpg". The file is kept in
			// mCurrentPhotoFile because the camera writes to EXTRA_OUTPUT and returns no path, so
			// onActivityResult must find the capture through this field.
			mFileName = System.currentTimeMillis() + ".jpg";
			mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);

			/* 下面这句指定调用相机拍照后的照片存储的路径 */
			Intent intent = new Intent();
			intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(mCurrentPhotoFile));
			// Clears any flags so the intent starts plain.
			intent.setFlags(0);
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			ToastUtils.show(FindPlaymatesActivity.this, "未找到系统相机程序");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is never checked. A cancelled pick is recognised only by null data or, for
		// the camera, by the output file not existing.
		switch (requestCode) {
		// 图库返回的图片
		case PHOTO_PICKED_WITH_DATA:
			if (data != null) {
				String path = PhotoImageUtils.getImagePath(this, data.getData());
				if (!StringUtils.isEmpty(path)) {
					Intent intent = new Intent(FindPlaymatesActivity.this,
							CropImageActivity.class);
					intent.putExtra("PATH", path);
					// A 64:48 crop is 4:3, matching the width/1.3333 height given to selectLayout
					// in initWigets.
					intent.putExtra("mAspectRatioX", 64);
					intent.putExtra("mAspectRatioY", 48);
					startActivityForResult(intent, CAMERA_CROP_DATA);
				} else {
					ToastUtils.show(FindPlaymatesActivity.this,
							"未在存储卡中找到这个文件");
				}
			}
			break;
		case CAMERA_CROP_DATA:
			if (data != null) {
				// The crop screen returns the saved file path under "PATH". That path becomes the
				// post's image, and the handler is told to refresh.
				urlOrPath = data.getStringExtra("PATH");
				selectedImageHandler.sendEmptyMessage(0);
			}
			break;
		case CAMERA_WITH_DATA:
			if ((mCurrentPhotoFile != null) && (mCurrentPhotoFile.exists())) {
				String cameraPath = mCurrentPhotoFile.getPath();
				Intent intent = new Intent(FindPlaymatesActivity.this,
						CropImageActivity.class);
				intent.putExtra("PATH", cameraPath);
				intent.putExtra("mAspectRatioX", 64);
				intent.putExtra("mAspectRatioY", 48);
				startActivityForResult(intent, CAMERA_CROP_DATA);
			}
			break;
		}
		// The mention and location results are handled only when data is non-null, so backing out
		// of either picker leaves the current state unchanged.
		if (data != null) {
			if (requestCode == 100) {
				mCheckedLists = (ArrayList<AtDAO>) data
						.getSerializableExtra("mCheckedLists");
				// A null or empty selection resets to an empty list, blanks the text and switches
				// to the disabled @ icon.
				if (mCheckedLists == null || mCheckedLists.size() == 0) {
					if (mCheckedLists == null) {
						mCheckedLists = new ArrayList<AtDAO>();
					}
					mCheckedLists.clear();
					atValue.setText("");
					atKeyValue
							.setCompoundDrawablesRelativeWithIntrinsicBounds(
									R.drawable.find_friend_at_disable, 0, 0, 0);
				} else {
					// A non-empty selection rebuilds the clickable mention text from
					// mCheckedLists.
					atUserData();
					atKeyValue
							.setCompoundDrawablesRelativeWithIntrinsicBounds(
									R.drawable.find_friend_at, 0, 0, 0);
				}
			}
			// 返回 选择位置
			if (requestCode == 200) {
				String location = data.getStringExtra("location");
				latLonPoint = data.getParcelableExtra("latLonPoint");
				// Both branches set the same text. Only a non-empty location also switches the key
				// icon, so an empty result keeps the previous icon.
				if ("".equals(location)) {
					mapText.setText(location);
				} else {
					mapText.setText(location);
					mapKeyText
							.setCompoundDrawablesRelativeWithIntrinsicBounds(
									R.drawable.find_friend_locaiton, 0, 0, 0);
				}
				// An empty location leaves currentLocation empty, which makes verifParams fail and
				// disables publishing.
				currentLocation = location;
				publishBtnEnable();
			}
		}
	}

	/**
	 * 发布按钮的是否可点击
	 */
	public final void publishBtnEnable() {
		if (verifParams()) {
			publishBtn.setEnabled(true);
		} else {
			publishBtn.setEnabled(false);
		}
	}

	@Override
	public void onBackPressed() {
		// Back is routed through a confirmation dialog. Leaving happens only through
		// FindPlaymatesExitListener.
		comfirmBack();
	}

	private void comfirmBack() {
		new AlertDialog.Builder(this).setTitle("提示").setCancelable(true)
				.setMessage("确定放弃自定义找玩伴吗?")
				.setPositiveButton("确认", new FindPlaymatesExitListener(this))
				.setNegativeButton("取消", new EmptyDialogClickListener(this))
				.create().show();
	}

	/**
	 * Single-button notice. Here it carries theme_type_msg when theme mode is unavailable.
	 */
	private void showDisablePrompt(String msg) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(msg)
				.setCancelable(true)
				.setPositiveButton("我知道了", new FindPlaymatesNoOpDialogListener(this))
				.create().show();
	}

	private void initWigets() {
		gridViewWithHead = (GridViewWithHead) findViewById(R.id.find_playmaters_gridview);
		// onItemClick subtracts this column count from the clicked position, so the two must stay
		// in step.
		gridViewWithHead.setNumColumns(5);
		editText = (EditText) findViewById(R.id.plaments_content);
		keyTV = (TextView) findViewById(R.id.plaments_content_key);

		// 额外信息

		atLLayout = (LinearLayout) findViewById(R.id.nearby_item_at_llayout);
		atLLayout.setOnClickListener(this);
		atKeyValue = (TextView) findViewById(R.id.nearby_item_at_key);
		atValue = (TextView) findViewById(R.id.nearby_item_at_value);

		mapKeyText = (TextView) findViewById(R.id.nearby_item_location_key);
		mapText = (TextView) findViewById(R.id.nearby_item_location_value);

		selectLayout = (LinearLayout) findViewById(R.id.find_playmates_select_llayout);
		selectImg = (ImageView) findViewById(R.id.find_playmates_select_img);
		selectTV = (TextView) findViewById(R.id.find_playmates_select_tv);
		selectIV = (ImageView) findViewById(R.id.find_playmates_select_iv);
		// Height is width / 1.3333, giving 4:3. For example, a 1080-pixel-wide screen gives 1080 /
		// 1.3333 ≈ 810.02, which is cast to 810.
		selectLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				CommonUtils.getScreenWidth(this), (int) (CommonUtils
						.getScreenWidth(this) / 1.3333f)));
		selectLayout.setOnClickListener(this);
		locationLayout = (LinearLayout) findViewById(R.id.nearby_item_location_llayout);
		locationLayout.setOnClickListener(this);
		indcatorIV = (ImageView) findViewById(R.id.find_playmates_meettags_selected_indcator);
		// Turns the indicator to 180 degrees over 200 ms, the same animation onClick plays when
		// the tag grid is opened.
		Keyframe kf0 = Keyframe.ofFloat(0, 0f);
		Keyframe kf1 = Keyframe.ofFloat(.5f, 180f);
		PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(
				"rotation", kf0, kf1);
		ObjectAnimator animOpening = ObjectAnimator.ofPropertyValuesHolder(
				indcatorIV, pvhRotation);
		animOpening.setDuration(200);
		animOpening.start();
		// Single choice keeps at most one tag checked. When the grid releases that check,
		// onReleaseItemChecked clears the tag preview views.
		gridViewWithHead.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
		themeLLayou = (LinearLayout) findViewById(R.id.find_playmates_meettags_selected_llayout);
		themeLLayou.setOnClickListener(this);
		gridViewWithHead.setOnItemClickListener(this);
		gridViewWithHead.setReleaseItemChecked(this);
		tagTV = (TextView) findViewById(R.id.find_playmates_meettags_selected_tv);
		tagIV = (ImageView) findViewById(R.id.find_playmates_meettags_selected_iv);
		timeView = findViewById(R.id.nearby_item_time_llayout);
		timeTV = (TextView) findViewById(R.id.nearby_item_time_value);
		timeKeyTV = (TextView) findViewById(R.id.nearby_item_time_key);
		timeView.setOnClickListener(this);
		publishBtn = (Button) findViewById(R.id.plaments_publish);
		publishBtn.setOnClickListener(this);
		genderRG = (RadioGroup) findViewById(R.id.plaments_gender_rg);
		genderRG.setOnCheckedChangeListener(this);
		editText.addTextChangedListener(new KeyDrawableWatcher(this));
		View textLineView = findViewById(R.id.find_playmates_desc_llayout);
		View lineView = findViewById(R.id.plaments_recomment_llayout);
		// These two rows are always hidden on this screen.
		textLineView.setVisibility(View.GONE);
		lineView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:// 返回
			comfirmBack();
			break;
		case R.id.tv_right:
			// A code of 0 means theme mode is unavailable, so only the message is shown. Otherwise
			// the user must confirm abandoning this form before GoThemePlaymatesListener switches.
			if (theme_type_code == 0) {
				showDisablePrompt(theme_type_msg);
			} else {
				new AlertDialog.Builder(this)
						.setTitle("提示")
						.setCancelable(true)
						.setMessage("确定放弃自定义找玩伴吗?")
						.setPositiveButton("确认",
								new GoThemePlaymatesListener(this))
						.setNegativeButton("取消",
								new FindPlaymatesCancelDialogListener(this))
						.create().show();
			}
			break;
		case R.id.plaments_publish:
			// This branch dereferences latLonPoint and selectedMeetTag, so it must only be
			// reachable after verifParams has passed. The coordinates are turned into strings by
			// concatenation.
			String time = timeTV.getText().toString();
			String genderCode = genderById(genderRG.getCheckedRadioButtonId());
			SharedPreferences sp = getSharedPreferences(
					Constants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
			PublishBusiness.getInstance(this).publishPost(mCheckedLists, sp,
					null, latLonPoint.getLatitude() + "",
					latLonPoint.getLongitude() + "", editText, mapText, null,
					1, urlOrPath, selectedMeetTag.getTag_id() + "", time,
					genderCode, Constants.TYPE_1,
					selectedMeetTag.getTag_name(),
					selectedMeetTag.getTag_image());
			break;
		case R.id.find_playmates_select_llayout:
			// The keyboard is hidden first so the photo menu is not covered. The menu then opens
			// at the bottom centre of the content root.
			CommonUtils.hideKeyboard(this);
			menuWindow.showAtLocation((View) findViewById(android.R.id.content),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.find_playmates_meettags_selected_llayout:
			// The grid's parent is toggled. Closing animates the indicator from 180 back to 0
			// degrees and then hides the grid, while opening shows the grid first and then
			// animates 0 to 180.
			if (((View) gridViewWithHead.getParent()).getVisibility() == View.VISIBLE) {
				Keyframe kf0 = Keyframe.ofFloat(0, 180f);
				Keyframe kf1 = Keyframe.ofFloat(.5f, 0f);
				PropertyValuesHolder pvhRotation = PropertyValuesHolder
						.ofKeyframe("rotation", kf0, kf1);
				ObjectAnimator animOpening = ObjectAnimator
						.ofPropertyValuesHolder(indcatorIV, pvhRotation);
				animOpening.setDuration(200);
				animOpening.start();
				((View) gridViewWithHead.getParent())
						.setVisibility(View.GONE);
			} else {
				((View) gridViewWithHead.getParent())
						.setVisibility(View.VISIBLE);
				Keyframe kf0 = Keyframe.ofFloat(0, 0f);
				Keyframe kf1 = Keyframe.ofFloat(.5f, 180f);
				PropertyValuesHolder pvhRotation = PropertyValuesHolder
						.ofKeyframe("rotation", kf0, kf1);
				ObjectAnimator animOpening = ObjectAnimator
						.ofPropertyValuesHolder(indcatorIV, pvhRotation);
				animOpening.setDuration(200);
				animOpening.start();
			}
			break;
		case R.id.nearby_item_time_llayout:
			// The minimum date is now, so past times cannot be picked. The chosen value is
			// delivered to the listener field.
			if (mDate == null)
				mDate = new Date();
			new DatePickerFragment.DatePickerBuilder(getSupportFragmentManager())
					.setListener(listener).setInitialDate(mDate)
					.setMinDate(new Date()).setIs24HourTime(true)
					.setTheme(android.R.style.Theme_Holo_Light).build().show();
			break;
		case R.id.nearby_item_location_llayout:
			Intent locationIntent = new Intent(FindPlaymatesActivity.this,
					PublishLocationActivity.class);
			// Coordinates are passed only once known. currentLocation may still be null here, and
			// the choice comes back under request code 200.
			if (latLonPoint != null) {
				locationIntent.putExtra("mLatitude", latLonPoint.getLatitude());
				locationIntent.putExtra("mLongitude", latLonPoint.getLongitude());
			}
			locationIntent.putExtra("mLocation", currentLocation);
			locationIntent.putExtra("closeLocation", true);
			startActivityForResult(locationIntent, 200);
			break;
		case R.id.nearby_item_at_llayout:
			Intent atIntent = new Intent(FindPlaymatesActivity.this,
					AtActivity.class);
			// The current mentions go to the picker, and its returned list replaces mCheckedLists
			// under request code 100.
			atIntent.putExtra("mCheckedLists", mCheckedLists);
			startActivityForResult(atIntent, 100);
			break;
		}
	}

	/**
	 * Maps the checked radio id to a gender code: "0" for boy, "1" for girl, and "" for all or any
	 * unmatched id, including -1 when nothing is checked.
	 */
	private String genderById(int checkedId) {
		String genderCode = "";
		switch (checkedId) {
		case R.id.plaments_gender_all:
			genderCode = "";
			break;
		case R.id.plaments_gender_boy:
			genderCode = "0";
			break;
		case R.id.plaments_gender_girl:
			genderCode = "1";
			break;
		}
		return genderCode;
	}

	/**
	 * Grid adapter over the meet tags list. Each cell shows the tag's image and name, and the item
	 * id is simply the position.
	 */
	static class MeetTagAdapter extends BaseAdapter {
		Context context;
		List<MeetTag> meetTags;

		public MeetTagAdapter(Context context, List<MeetTag> meetTags) {
			this.context = context;
			this.meetTags = meetTags;
		}

		class ViewHolder {
			ImageView icon;
			TextView name;
		}

		@Override
		public int getCount() {
			return meetTags.size();
		}

		@Override
		public Object getItem(int position) {
			return getMeetTag(position);
		}

		public MeetTag getMeetTag(int position) {
			return meetTags.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView with a ViewHolder stored in the tag, so findViewById runs only when a
		 * cell is first inflated. ImageLoader then rebinds the image for the new position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			ViewHolder holder = null;

			if (rowView == null) {
				rowView = View.inflate(context, R.layout.find_playmates_item,
						null);
				holder = new ViewHolder();
				holder.icon = (ImageView) rowView
						.findViewById(R.id.find_playmates_iv);
				holder.name = (TextView) rowView
						.findViewById(R.id.find_playmates_tv);
				rowView.setTag(holder);
			} else {
				holder = (ViewHolder) rowView.getTag();
			}
			MeetTag meetTag = getMeetTag(position);
			ImageLoader.getInstance().displayImage(meetTag.getTag_image(),
					holder.icon, ImageOptions.avatarOptions);
			holder.name.setText(meetTag.getTag_name());
			return rowView;
		}

	}

	/**
	 * All of the following must hold: an image path, a chosen tag, non-empty time text,
	 * coordinates and a non-empty location. For example, a complete form whose location lookup
	 * returned "" still yields false.
	 */
	private boolean verifParams() {
		return !TextUtils.isEmpty(urlOrPath) && selectedMeetTag != null
				&& timeTV.getText() != null
				&& !TextUtils.isEmpty(timeTV.getText().toString())
				&& latLonPoint != null && !StringUtils.isEmpty(currentLocation);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are offset by one row of getNumColumns cells, so with 5 columns, position 7
		// maps to tag index 2.
		selectedMeetTag = (MeetTag) parent.getAdapter().getItem(
				position - gridViewWithHead.getNumColumns());
		ImageLoader.getInstance().displayImage(selectedMeetTag.getTag_image(),
				tagIV, ImageOptions.avatarOptions);
		tagTV.setText(selectedMeetTag.getTag_name());
		publishBtnEnable();
	}

	@Override
	public void onReleaseItemChecked() {
		tagIV.setImageDrawable(null);
		tagTV.setText("");
	}

	/**
	 * 设置相遇聊天额外信息（@好友）
	 * 
	 * @param tv
	 * @param atusers
	 * @throws Exception
	 */
	public final void meetModelUserData(TextView tv, String atusers)
			throws Exception {
		// Parses a JSON array of objects whose first key is a user id and whose value is a
		// nickname. For example, [{"12":"Ann"},{"34":"Bo"}] becomes "@Ann@Bo". The first pass
		// builds the whole text, because spans can only be applied once the SpannableString
		// exists. A non-string value throws ClassCastException, and malformed JSON throws
		// JSONException.
		if (!StringUtils.isEmpty(atusers)) {
			JSONArray jsonArray = new JSONArray(atusers);
			StringBuffer sb = new StringBuffer();
			int jsonLen = jsonArray.length();
			for (int j = 0; j < jsonLen; j++) {
				JSONObject jsonObject = jsonArray.getJSONObject(j);
				Iterator<String> keys = jsonObject.keys();
				if (keys.hasNext()) {
					String key = keys.next();
					String value = (String) jsonObject.get(key);
					value = "@" + value;
					sb.append(value);
				}
			}

			SpannableString ss = new SpannableString(sb);
			// 记录上一次字符跨度的生效位置
			int currentLenth = 0;
			for (int i = 0; i < jsonLen; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				Iterator<String> keys = jsonObject.keys();
				if (keys.hasNext()) {
					String key = keys.next();
					String value = (String) jsonObject.get(key);
					value = "@" + value;
					// 保存查找的ID
					AtDAO at = new AtDAO();
					at.setUser_id(key);
					// substring(1) drops the "@" added above, so nick_name holds the bare name.
					at.setNick_name(value.substring(1, value.length()));
					mCheckedLists.add(at);
					ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
							Color.parseColor("#6d7282"));
					ss.setSpan(foregroundColorSpan, currentLenth,
							currentLenth + value.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					ss.setSpan(
							new UserLinkSpan(FindPlaymatesActivity.this, key,
									value), currentLenth, currentLenth
									+ value.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					// Advances past this mention. In the example above the spans are [0,4) and
					// [4,7).
					currentLenth = currentLenth + value.length();
				}
				tv.setMovementMethod(ClickTextView.ClickMovementMethod.getInstance());
				tv.setText(ss);
			}
		}
	}

	private void atUserData() {
		if (mCheckedLists != null || mCheckedLists.size() >= 1) {
			StringBuffer sb = new StringBuffer();
			for (AtDAO at : mCheckedLists) {
				sb.append("@").append(at.getNick_name());
			}

			SpannableString ss = new SpannableString(sb);
			// 记录上一次字符跨度的生效位置
			int currentLenth = 0;
			for (int i = 0; i < mCheckedLists.size(); i++) {
				String value = mCheckedLists.get(i).getNick_name();
				String user_id = mCheckedLists.get(i).getUser_id();
				ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
						Color.parseColor("#6d7282"));
				ss.setSpan(foregroundColorSpan, currentLenth, currentLenth
						+ value.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new UserMentionSpan2(FindPlaymatesActivity.this,
						user_id, "@" + value), currentLenth,
						currentLenth + value.length() + 1,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				currentLenth = currentLenth + value.length() + 1;
			}
			atValue.setMovementMethod(ClickTextView.ClickMovementMethod.getInstance());
			atValue.setText(ss);
		}
	}

	/**
	 * 请求定位
	 */
	private void requestLocation() {
		// This activity is both the context and the listener, so fixes arrive in
		// onLocationChanged(AMapLocation).
		locationManagerBusiness = LocationHelper.getInstance();
		locationManagerBusiness.requestLocation(this, this);
	}

	/**
	 * 把@好友的JSON数据显示为可点击的文字
	 */
	private void atUserData(TextView tv, String atusers) throws Exception {
		// Same parsing and span layout as meetModelUserData. This version attaches UserNameSpan
		// and does not add to mCheckedLists.
		if (!StringUtils.isEmpty(atusers)) {
			JSONArray jsonArray = new JSONArray(atusers);
			StringBuffer sb = new StringBuffer();
			int jsonLen = jsonArray.length();
			for (int j = 0; j < jsonLen; j++) {
				JSONObject jsonObject = jsonArray.getJSONObject(j);
				Iterator<String> keys = jsonObject.keys();
				if (keys.hasNext()) {
					String key = keys.next();
					String value = (String) jsonObject.get(key);
					value = "@" + value;
					sb.append(value);
				}
			}

			SpannableString ss = new SpannableString(sb);
			// 记录上一次字符跨度的生效位置
			int currentLenth = 0;
			for (int i = 0; i < jsonLen; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				Iterator<String> keys = jsonObject.keys();
				if (keys.hasNext()) {
					String key = keys.next();
					String value = (String) jsonObject.get(key);
					value = "@" + value;
					ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
							Color.parseColor("#6d7282"));
					ss.setSpan(foregroundColorSpan, currentLenth,
							currentLenth + value.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					ss.setSpan(
							new UserNameSpan(FindPlaymatesActivity.this, key,
									value), currentLenth, currentLenth
									+ value.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					currentLenth = currentLenth + value.length();
				}
				tv.setMovementMethod(ClickTextView.ClickMovementMethod.getInstance());
				tv.setText(ss);
			}
		}
	}

	/**
	 * No-op platform location callbacks. Only the AMap callback below carries data.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// A null update keeps the previous coordinates and address.
		if (aMapLocation == null) {
			return;
		}

		this.aMapLocation = aMapLocation;

		Bundle locBundle = aMapLocation.getExtras();
		String address = "";
		if (locBundle != null) {
			// The address is taken from the "desc" extra with every space removed, e.g. "A B"
			// becomes "AB".
			address = locBundle.getString("desc", "").replace(" ", "");
		}
		// A zero latitude or longitude is treated as no fix. latLonPoint then becomes null, which
		// disables publishing.
		if (this.aMapLocation == null
				|| (this.aMapLocation.getLatitude() == 0 || this.aMapLocation
						.getLongitude() == 0))
			latLonPoint = null;
		else
			latLonPoint = new LatLonPoint(aMapLocation.getLatitude(),
					aMapLocation.getLongitude());
		// currentLocation is overwritten even when empty. Only a non-empty address is posted to
		// the handler.
		currentLocation = address;
		if (!TextUtils.isEmpty(currentLocation)) {
			Message msg = new Message();
			msg.what = 0;
			msg.obj = address;
			handler.sendMessage(msg);
		}
		publishBtnEnable();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// verifParams does not look at gender, so this call only re-applies the current validity
		// to the button.
		publishBtnEnable();
	}
}
