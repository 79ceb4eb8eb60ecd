/*
 * Runs the screen where a signed-in user posts a theme-based request for playmates: a list whose
 * header holds the theme card and the post form, and whose rows are recommended users with follow
 * buttons. onCreate reads the user id, builds the views, starts a location request and asks
 * MeetTagService for the current theme, with this class as the callback. onSuccess either shows
 * the theme, hands over to FindPlaymatesActivity, or shows a prompt and then closes. Location
 * fixes and the results from the location and mention pickers fill latLonPoint, currentLocation
 * and mCheckedLists, and each change calls publishBtnEnable again. Publishing passes the form
 * values to PublishBusiness, and follow taps go through onGuanZhuClick to AddFrind.
 */
package com.prilatia.up.activity.other;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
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
import com.prilatia.up.UIService.UperHeadView;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.activity.record.AtActivity;
import com.prilatia.up.activity.record.PublishLocationActivity;
import com.prilatia.up.custom.ClickTextView;
import com.prilatia.up.domain.AtDAO;
import com.prilatia.up.domain.BlackDAO;
import com.prilatia.up.domain.FriendsModel;
import com.prilatia.up.domain.RecommendModel;
import com.prilatia.up.domain.SpotNewsModel;
import com.prilatia.up.domain.ThemeMeetTagModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.Constants;
import unnamed.DatePickerFragment;
import unnamed.DateSelectListener;
import unnamed.DatabaseManager;
import unnamed.DebugLog;
import unnamed.FindPlaymatesAddFriendListener;
import unnamed.FindPlaymatesCloseListener;
import unnamed.FindPlaymatesDateListener;
import unnamed.FindPlaymatesDismissListener;
import unnamed.FindPlaymatesEmptyClickListener;
import unnamed.FindPlaymatesEmptyClickListener2;
import unnamed.FindPlaymatesEmptyClickListener3;
import unnamed.FindPlaymatesKeyWatcher;
import unnamed.FindPlaymatesToPlaymatesListener;
import unnamed.FollowButtonClickListener;
import unnamed.FollowRequestCallback;
import unnamed.GuanZhuClickListener;
import unnamed.ImageOptions;
import unnamed.LocationHelper;
import unnamed.PlaymatesNameSpan;
import unnamed.PlaymatesNameSpan2;
import unnamed.PlaymatesNameSpan3;
import unnamed.ProgressDialogHelper;
import unnamed.Prefetcher;
import unnamed.PublishBusiness;
import unnamed.RequestCallback;
import unnamed.ThemePlaymatesNoOpDialogListener;
import unnamed.DialogDismissFinishListener;
import unnamed.HttpClientWrapper;
import unnamed.ApiConfig;
import unnamed.MeetTagService;
import unnamed.AesCipher;
import unnamed.SignUtils;
import unnamed.CommonUtils;

public class FindThemePlaymatesActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener,
		GuanZhuClickListener, RequestCallback
{
	private String mUserId;
	private ImageView selectIV;
	private TextView tagTV;
	private ListView listView;
	private Button publishBtn;
	private TextView contentTV, dateTV;
	private ImageView descImg;
	private EditText editText;
	public TextView keyTV;
	private ImageView tagIV;
	private View meettagsSelectedView, selectLayout;
	private View headView;
	private TextView descTV;
	private LinearLayout locationLayout;
	private LinearLayout atLLayout;
	private TextView atKeyValue, atValue;
	private TextView mapKeyText, mapText;
	/**
	 * Users mentioned in the post. The list is sent to AtActivity and comes back from it under the
	 * same "mCheckedLists" extra. It is replaced on each result, so it is never edited on the
	 * picker's copy.
	 */
	private ArrayList<AtDAO> mCheckedLists = new ArrayList<AtDAO>();
	private View recommentView;
	private FindThemePlaymatesActivity.RecommendAdapter myAdapter;
	/**
	 * The adapter holds this same list, so onSuccess changes it in place with clear and addAll.
	 * Assigning a new list here would leave the adapter showing the old rows.
	 */
	List<RecommendModel> recommendModels;
	/**
	 * Progress dialog shown in onCreate while the theme loads. Both onSuccess and onFailed dismiss
	 * it.
	 */
	private Dialog dialog;
	private LocationHelper locationManagerBusiness;

	private AMapLocation aMapLocation;
	private String currentLocation;
	private LatLonPoint latLonPoint;

	/**
	 * Theme response from MeetTagService. It stays null until onSuccess runs, so the "自定义" click
	 * and toPalymates both check it before reading the meet types.
	 */
	private MeetTagService.MeetTagInfo getThemeMeeTagModel;

	public TextView timeKeyTV;

	private RadioGroup genderRG;

	/**
	 * Main image URL and tag id of the loaded theme. They are set only in the show-theme branch of
	 * onSuccess, and verifParams needs both, so publishing stays disabled in every other branch.
	 */
	String urlOrPath;
	String themeMeetTagId;

	private TextView nextTV;

	private View timeView;

	public TextView timeTV;

	public static final String KEY_IS_PUBLISH_SUCCESS = "success";

	public static final String KEY_IS_PUBLISH_MEETMODEL = "meetModel";

	private DateSelectListener listener = new FindPlaymatesDateListener(this);

	/**
	 * Date selected in the picker. It starts as null, and the time-row click sets it to the
	 * current time before the picker first opens.
	 */
	public Date mDate = null;

	/**
	 * Allowed range for the picker, parsed from the theme's start and end times in onSuccess. They
	 * stay null if the response is missing or cannot be parsed, and the time row then only shows a
	 * toast.
	 */
	private Date minDate = null;
	private Date maxDate = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		SharedPreferences sp = getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE);
		mUserId = sp.getString("user_id", "");

		SharedPreferences versionPrefs = getSharedPreferences(Constants.KEY_VERSION, Context.MODE_PRIVATE);
		// The stored value is multiplied by 1000 with no further checks. For example, "30" gives
		// 30000 and the default "0" gives 0. A non-numeric stored value makes Long.parseLong throw
		// during onCreate.
		String meetTimeOut = versionPrefs.getString("meet_time_out", String.valueOf(0));
		long meetTimeOutMillis = Long.parseLong(meetTimeOut) * 1000;
		
		setContentView(R.layout.activity_other_find_theme_playmates);

		TextView tvNavMiddle = (TextView) findViewById(R.id.tv_middle);
		tvNavMiddle.setText("主题找玩伴");

		TextView tvNavLeft = (TextView) findViewById(R.id.tv_left);
		tvNavLeft.setVisibility(View.VISIBLE);
		tvNavLeft.setText("返回");
		tvNavLeft.setOnClickListener(this);

		TextView tvNavRight = (TextView) findViewById(R.id.tv_right);
		tvNavRight.setVisibility(View.VISIBLE);
		tvNavRight.setText("自定义");
		tvNavRight.setOnClickListener(this);

		recommendModels = new ArrayList<RecommendModel>();

		// The views must exist before the location request and the theme load. Both callbacks
		// write into mapText, publishBtn and the header views.
		initWigets();
		requestLocation();

		dialog = ProgressDialogHelper.getSharedInstance().createProgressDialog(FindThemePlaymatesActivity.this, "");
		dialog.show();

		// The theme load is asynchronous. Its answer arrives in onSuccess or onFailed below,
		// because this activity is passed as the callback.
		MeetTagService.getInstance().loadMeetTag(null, mUserId, this, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// resultCode is not checked. Any result that carries data is applied, and a result with no
		// data leaves the form unchanged.
		if (data != null)
		{
			if (requestCode == 100)
			{
				// An empty or missing selection resets the list to empty. It also clears the
				// mention text and switches to the disabled mention icon.
				mCheckedLists = (ArrayList<AtDAO>) data.getSerializableExtra("mCheckedLists");
				if (mCheckedLists != null && mCheckedLists.size() != 0)
				{
					atUserData();
					atKeyValue.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.find_friend_at, 0, 0, 0);
				}
				else
				{
					if (mCheckedLists == null)
					{
						mCheckedLists = new ArrayList<AtDAO>();
					}
					mCheckedLists.clear();
					atValue.setText("");
					atKeyValue.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.find_friend_at_disable, 0, 0,
							0);
				}
			}
			else if (requestCode == 200) // 选取位置
			{
				String location = data.getStringExtra("location");
				latLonPoint = data.getParcelableExtra("latLonPoint");
				// Both branches show the returned text. Only a non-empty location also sets the
				// active location icon, so an empty pick clears the text but leaves whichever icon
				// was already there.
				if ("".equals(location))
				{
					mapText.setText(location);
				}
				else
				{
					mapText.setText(location);
					mapKeyText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.find_friend_locaiton, 0, 0, 0);
				}
				currentLocation = location;

				// The picked point may be null or the text may be empty, and either one disables
				// publishing.
				publishBtnEnable();
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back never closes the screen directly. It always goes through the confirmation dialog.
		comfirmBack();
	}

	/**
	 * 提示放弃找玩伴离开
	 */
	private void comfirmBack()
	{
		new AlertDialog.Builder(FindThemePlaymatesActivity.this).setTitle("提示").setCancelable(true).
				setMessage("确定放弃主题找玩伴吗?").setPositiveButton("确认", new FindPlaymatesCloseListener(this)).
				setNegativeButton("取消", new ThemePlaymatesNoOpDialogListener(this)).create().show();
	}

	private void initWigets()
	{
		nextTV = (TextView) findViewById(R.id.plaments_next_theme);

		listView = (ListView) findViewById(R.id.nearby_map_listview);

		initHeadWigets();
		// The form lives in a list header, so header and rows scroll together. The header is added
		// before setAdapter is called.
		listView.addHeaderView(headView);

		publishBtn = (Button) findViewById(R.id.plaments_publish);
		publishBtn.setOnClickListener(this);// 发布

		myAdapter = new RecommendAdapter(this, recommendModels, this);
		listView.setAdapter(myAdapter);
	}

	private void initHeadWigets()
	{
		headView = View.inflate(this, R.layout.activity_other_find_theme_playmates_head, null);

		descTV = (TextView) headView.findViewById(R.id.find_playmates_desc_value);
		dateTV = (TextView) headView.findViewById(R.id.find_playmates_desc_date);
		contentTV = (TextView) headView.findViewById(R.id.find_playmates_desc_content);
		descImg = (ImageView) headView.findViewById(R.id.find_playmates_desc_img);

		editText = (EditText) headView.findViewById(R.id.plaments_content);

		keyTV = (TextView) headView.findViewById(R.id.plaments_content_key);

		atLLayout = (LinearLayout) headView.findViewById(R.id.nearby_item_at_llayout);
		atLLayout.setOnClickListener(this);
		atKeyValue = (TextView) headView.findViewById(R.id.nearby_item_at_key);
		atValue = (TextView) headView.findViewById(R.id.nearby_item_at_value);

		mapKeyText = (TextView) headView.findViewById(R.id.nearby_item_location_key);
		mapText = (TextView) headView.findViewById(R.id.nearby_item_location_value);

		selectIV = (ImageView) headView.findViewById(R.id.find_playmates_select_iv);
		
		selectIV.setVisibility(View.VISIBLE);
		selectLayout = headView.findViewById(R.id.find_playmates_select_llayout);
		selectLayout.setVisibility(View.GONE);
		// The theme image fills the screen width at a 4:3 ratio. For example, a width of 1080
		// gives a height of (int)(1080 / 1.3333) = 810.
		selectIV.setLayoutParams(new RelativeLayout.LayoutParams(CommonUtils.getScreenWidth(this), (int) (CommonUtils
				.getScreenWidth(this) / 1.3333f)));

		meettagsSelectedView = headView.findViewById(R.id.find_playmates_meettags_selected_llayout);
		meettagsSelectedView.setVisibility(View.GONE);

		recommentView = headView.findViewById(R.id.plaments_recomment_llayout);

		locationLayout = (LinearLayout) headView.findViewById(R.id.nearby_item_location_llayout);
		locationLayout.setOnClickListener(this);

		tagTV = (TextView) headView.findViewById(R.id.find_playmates_meettags_selected_tv);
		tagIV = (ImageView) headView.findViewById(R.id.find_playmates_meettags_selected_iv);

		timeView = headView.findViewById(R.id.nearby_item_time_llayout);
		timeTV = (TextView) headView.findViewById(R.id.nearby_item_time_value);
		timeKeyTV = (TextView) headView.findViewById(R.id.nearby_item_time_key);
		timeView.setOnClickListener(this);

		genderRG = (RadioGroup) headView.findViewById(R.id.plaments_gender_rg);

		// The watcher gets the whole activity, which is why keyTV is public.
		editText.addTextChangedListener(new FindPlaymatesKeyWatcher(this));
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.tv_left:
				comfirmBack();
				break;
			case R.id.tv_right:
				// When the loaded theme reports meet type 1 as 0, custom mode is blocked and its
				// message is shown instead of the switch dialog. If nothing is loaded yet, the
				// dialog is offered anyway.
				if (getThemeMeeTagModel != null)
				{
					if (getThemeMeeTagModel.getMeetType1() == 0)
					{
						showDisablePrompt(getThemeMeeTagModel.getMeetType1Msg());
						return;
					}
				}
				new AlertDialog.Builder(FindThemePlaymatesActivity.this).
						setTitle("提示").setMessage("确定退出主题找玩伴，选择自定义找玩伴？").
						setPositiveButton("确认", new FindPlaymatesToPlaymatesListener(this)).
						setNegativeButton("取消", new FindPlaymatesEmptyClickListener3(this)).create()
						.show();
				break;
			//发布
			case R.id.plaments_publish:
				// This button is enabled only after verifParams passes, and verifParams requires
				// latLonPoint to be non-null. That is what makes the getLatitude and getLongitude
				// calls below reachable.
				String time = timeTV.getText().toString();
				String gender = genderById(genderRG.getCheckedRadioButtonId());
				SharedPreferences sp = getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE);
				PublishBusiness business = PublishBusiness.getInstance(this);
				business.publishPost(mCheckedLists, sp, null, latLonPoint.getLatitude() + "", latLonPoint
						.getLongitude() + "", editText, mapText, null, 1, urlOrPath, themeMeetTagId, time, gender,
						Constants.TYPE_2, tagTV.getText().toString(), "");
				break;
			//选择开始结束时间
			case R.id.nearby_item_time_llayout:
				// The picker is bounded by the theme's dates, so it cannot open until onSuccess
				// has parsed them.
				if(minDate==null || maxDate==null){
					ToastUtils.show(this, "开始时间和结束时间没有准备好");
					return;
				}
				if(mDate==null){
					mDate = new Date();
				}
				new DatePickerFragment.DatePickerBuilder(getSupportFragmentManager()).
					setListener(listener).setSelectedDate(mDate).setMinDate(minDate)
					.setMaxDate(maxDate).setShowTitle(true)
					.setTheme(android.R.style.Theme_Holo_Light).build()
					.show();
				break;
			//选择位置
			case R.id.nearby_item_location_llayout:
				Intent intent = new Intent(this, PublishLocationActivity.class);
				// Coordinates are passed only when a fix exists. The text is always passed, and it
				// may be null before any location is known.
				if (latLonPoint != null)
				{
					intent.putExtra("mLatitude", latLonPoint.getLatitude());
					intent.putExtra("mLongitude", latLonPoint.getLongitude());
				}
				intent.putExtra("mLocation", currentLocation);
				intent.putExtra("closeLocation", true);
				startActivityForResult(intent, 200);
				break;
			//提到别人
			case R.id.nearby_item_at_llayout:
				Intent atIntent = new Intent(this, AtActivity.class);
				atIntent.putExtra("mCheckedLists", mCheckedLists);
				startActivityForResult(atIntent, 100);
				break;
			default:
				break;
		}
	}

	/**
	 * Opens the custom playmate screen and finishes this one, so back does not come back here.
	 * Meet type 2's code and message are forwarded only when the theme has loaded, as in the
	 * meetType2 == 0 branch. In the onFailed path they are forwarded only if a theme was loaded
	 * earlier.
	 */
	public final void toPalymates()
	{
		Intent intent = new Intent(this, FindPlaymatesActivity.class);
		if (getThemeMeeTagModel != null)
		{
			intent.putExtra(FindPlaymatesActivity.THEME_TYPE_CODE, getThemeMeeTagModel.getMeetType2());
			intent.putExtra(FindPlaymatesActivity.THEME_TYPE_MSG, getThemeMeeTagModel.getMeetType2Msg());
		}
		startActivity(intent);
		finish();
	}

	/**
	 * Maps the checked radio button to the gender value sent with the post: girl gives "1", boy
	 * gives "0". "All", or no checked button (id -1), gives an empty string.
	 */
	private String genderById(int id)
	{
		String value = "";
		switch (id)
		{
			case R.id.plaments_gender_girl:
				value = "1";
				break;
			case R.id.plaments_gender_boy:
				value = "0";
				break;
			case R.id.plaments_gender_all:
				value = "";
				break;
			default:
				break;
		}
		return value;
	}

	private boolean verifParams()
	{
		// Every condition must hold. The theme loaded with an image and an id, a time was chosen,
		// a coordinate exists, and the location text is not empty. Any one missing keeps the
		// publish button disabled.
		boolean isPass = !TextUtils.isEmpty(urlOrPath) && themeMeetTagId != null
				&& (timeTV.getText() != null && !TextUtils.isEmpty(timeTV.getText().toString())) && latLonPoint != null &&
				!StringUtils.isEmpty(currentLocation);
		return isPass;
	}

	public final void publishBtnEnable()
	{
		if (verifParams())
			publishBtn.setEnabled(true);
		else
			publishBtn.setEnabled(false);
	}

	private void meetModelUserData(TextView tv, String atContent) throws Exception
	{
		if (!StringUtils.isEmpty(atContent))
		{ // 判断at是否为空
			JSONArray atContentJSONArray = new JSONArray(atContent);
			StringBuffer atName = new StringBuffer();
			int length = atContentJSONArray.length();
			// The first pass only builds the full text, because a SpannableString cannot grow. The
			// second pass walks the same objects in the same key order, so its offsets line up
			// with that text.
			for (int i = 0; i < length; i++)
			{
				JSONObject tempAtJSONObject;
				tempAtJSONObject = atContentJSONArray.getJSONObject(i);
				Iterator<String> keys = tempAtJSONObject.keys();
				// An object with no keys adds nothing in either pass. A value that is not a String
				// throws ClassCastException to the caller.
				if (keys.hasNext())
				{
					atName.append("@" + (String) tempAtJSONObject.get(keys.next()));
				}
			}
			SpannableString textAtSpannableString = new SpannableString(atName);
			int atIndex = 0;
			for (int i = 0; i < length; i++)
			{

				JSONObject tempAtJSONObject;
				tempAtJSONObject = atContentJSONArray.getJSONObject(i);
				Iterator<String> keys = tempAtJSONObject.keys();
				if (keys.hasNext())
				{
					String key = keys.next();
					String value = "@" + (String) tempAtJSONObject.get(key);

					AtDAO atDAO = new AtDAO();
					atDAO.setUser_id(key);
					// Drops the leading "@" so the nickname is stored bare.
					atDAO.setNick_name(value.substring(1, value.length()));
					mCheckedLists.add(atDAO);

					textAtSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6d7282")), atIndex, atIndex
							+ value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					textAtSpannableString.setSpan(new PlaymatesNameSpan(this, key, value), atIndex, atIndex
							+ value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// Example: [{"7":"Ann"},{"9":"Bo"}] builds "@Ann@Bo". The spans cover [0,4)
					// and [4,7).
					atIndex += value.length();
				}
				// This runs once per array entry, but each call sets the same finished spannable,
				// so the final state matches a single call after the loop.
				tv.setMovementMethod(ClickTextView.ClickMovementMethod.getInstance());
				tv.setText(textAtSpannableString);
			}
		}
	}

	private void atUserData()
	{
		if (mCheckedLists == null)
		{
			return;
		}
		StringBuffer atName = new StringBuffer();
		for (AtDAO atDAO : mCheckedLists)
		{
			atName.append("@");
			atName.append(atDAO.getNick_name());
		}

		SpannableString textAtSpannableString = new SpannableString(atName);
		int atIndex = 0;
		for (int i = 0; i < mCheckedLists.size(); i++)
		{
			String name = mCheckedLists.get(i).getNick_name();
			String value = mCheckedLists.get(i).getUser_id();
			// Each span is the name's length plus one, to cover the "@". Example: "Ann" then "Bo"
			// gives "@Ann@Bo", with spans [0,4) and [4,7).
			textAtSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6d7282")), atIndex, atIndex + name
					.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textAtSpannableString.setSpan(new PlaymatesNameSpan2(this, value, name), atIndex,
					atIndex + name.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			atIndex += name.length() + 1;
		}
		atValue.setMovementMethod(ClickTextView.ClickMovementMethod.getInstance());
		atValue.setText(textAtSpannableString);
	}

	private void requestLocation()
	{
		locationManagerBusiness = LocationHelper.getInstance();
		// Fixes come back through onLocationChanged(AMapLocation) below.
		locationManagerBusiness.requestLocation(this, this);
	}

	/**
	 * Parses the same JSON as meetModelUserData, but it only renders the text with
	 * PlaymatesNameSpan3. It does not add anything to mCheckedLists.
	 */
	private void atUserData(TextView tv, String atContent) throws Exception
	{
		if (!StringUtils.isEmpty(atContent))
		{
			JSONArray atContentJSONArray = new JSONArray(atContent);
			StringBuffer atName = new StringBuffer();
			int length = atContentJSONArray.length();
			for (int i = 0; i < length; i++)
			{
				JSONObject tempAtJSONObject;
				tempAtJSONObject = atContentJSONArray.getJSONObject(i);
				Iterator<String> keys = tempAtJSONObject.keys();
				if (keys.hasNext())
				{
					atName.append("@" + (String) tempAtJSONObject.get(keys.next()));
				}
			}
			SpannableString textAtSpannableString = new SpannableString(atName);
			int atIndex = 0;
			for (int i = 0; i < length; i++)
			{
				JSONObject tempAtJSONObject;
				tempAtJSONObject = atContentJSONArray.getJSONObject(i);
				Iterator<String> keys = tempAtJSONObject.keys();
				if (keys.hasNext())
				{
					String key = keys.next();
					String value = "@" + (String) tempAtJSONObject.get(key);

					textAtSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6d7282")), atIndex, atIndex
							+ value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					textAtSpannableString.setSpan(new PlaymatesNameSpan3(this, key, value), atIndex, atIndex
							+ value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					atIndex += value.length();
				}
				tv.setMovementMethod(ClickTextView.ClickMovementMethod.getInstance());
				tv.setText(textAtSpannableString);
			}
		}
	}

	/**
	 * Opens the PersonalActionActivity screen for a tapped spot image. The adapter builds it with
	 * mUserId, the signed-in user, and the spot news id of that image.
	 */
	class PersonalEventClickListener implements View.OnClickListener
	{
		private String userId;
		private String snId;

		public PersonalEventClickListener(String userId, String snId)
		{
			this.userId = userId;
			this.snId = snId;
		}

		@Override
		public void onClick(View v)
		{
			// The prefetch with this tag is started before the new screen is launched.
			Prefetcher.prefetchWithTag(FindThemePlaymatesActivity.this, "discover_personal_event");
			Intent intent = new Intent(FindThemePlaymatesActivity.this, PersonalActionActivity.class);
			intent.putExtra("user_id", userId);
			intent.putExtra("sn_id", snId);
			// Uses request code 100, which is the same code as the mention picker, so
			// onActivityResult sees this result under that code.
			FindThemePlaymatesActivity.this.startActivityForResult(intent, 100);
		}
	}

	public class RecommendAdapter extends BaseAdapter
	{
		List<RecommendModel> models;

		/**
		 * The two layout types used by getItemViewType. getViewTypeCount must stay at 2 to match
		 * them, so that ListView only recycles rows of the same kind.
		 */
		int viewTypeNormal = 0, viewTypeSpot = 1;

		LayoutInflater inflater;

		public GuanZhuClickListener callback;

		public RecommendAdapter(Context context, List<RecommendModel> models, GuanZhuClickListener callback)
		{
			super();
			this.callback = callback;
			this.models = models;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getItemViewType(int position)
		{
			RecommendModel model = models.get(position);
			// A row with at least one spot uses the image layout. A null or empty spot list uses
			// the plain layout.
			if (model.getSpotList() != null && model.getSpotList().size() > 0)
			{
				return viewTypeSpot;
			}
			else
			{
				return viewTypeNormal;
			}

		}

		@Override
		public int getViewTypeCount()
		{
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			int type = getItemViewType(position);
			ViewHolder holder;
			if (convertView == null)
			{
				holder = new ViewHolder();
				if (type == viewTypeNormal)
				{
					convertView = inflater.inflate(R.layout.activity_init_haoyou_recommends_list_item, parent, false);
				}
				else if (type == viewTypeSpot)
				{
					convertView = inflater.inflate(R.layout.activity_init_haoyou_recommends_list_item2, parent, false);
					// Only the spot layout has image slots, so the spot fields stay null in
					// holders for plain rows. They are read only when type is viewTypeSpot.
					holder.spotImg1 = (ImageView) convertView.findViewById(R.id.iv_holt_other_one);
					holder.spotImg2 = (ImageView) convertView.findViewById(R.id.iv_holt_other_two);
					holder.spotImg3 = (ImageView) convertView.findViewById(R.id.iv_holt_other_three);
					holder.spotImg4 = (ImageView) convertView.findViewById(R.id.iv_holt_other_four);

					holder.spotPlayIcon1 = (ImageView) convertView.findViewById(R.id.iv_holt_other_one_play);
					holder.spotPlayIcon2 = (ImageView) convertView.findViewById(R.id.iv_holt_other_two_play);
					holder.spotPlayIcon3 = (ImageView) convertView.findViewById(R.id.iv_holt_other_three_play);
					holder.spotPlayIcon4 = (ImageView) convertView.findViewById(R.id.iv_holt_other_four_play);
				}

				holder.headView = (UperHeadView) convertView.findViewById(R.id.iv_at_list_item_head);
				holder.nameTV = (TextView) convertView.findViewById(R.id.tv_at_list_item_name);
				holder.crownIV = (ImageView) convertView.findViewById(R.id.tv_at_list_item_crown);
				holder.workTV = (TextView) convertView.findViewById(R.id.tv_at_list_item_work);
				holder.work2TV = (TextView) convertView.findViewById(R.id.tv_at_list_item_work2);
				holder.gzLayout = (RelativeLayout) convertView.findViewById(R.id.tv_at_list_item_gz);
				holder.attentionTV = (TextView) convertView.findViewById(R.id.btn_up_fragment_holt_item_attention_two);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// 当前对象
			RecommendModel model = models.get(position);

			holder.nameTV.setText(model.getNick_name());
			holder.crownIV.setVisibility(View.GONE);
			holder.headView.setParams(model.isIs_sina_v() ? "1" : "0",
					CommonUtils.appendJpgSuffix(model.getHead_img_url(), Constants.SUFFIX_100), ImageLoader.getInstance(),
					ImageOptions.headOptions, model.getUser_id(), model.getNick_name(), Constants.PHASE_1);
			holder.workTV.setText(model.getCompany());
			holder.work2TV.setText("ＵＰ推荐");

			// Four follow states are handled, and two of them map to the same "关注" look. Any other
			// value leaves the text and background from whichever row this view showed before.
			if (Constants.OFF_STATE.equals(model.getFollow_type()))     // 未关注
			{
				holder.attentionTV.setText("关注");
				holder.gzLayout.setBackgroundResource(R.drawable.up_action_btn_bg);
			}
			else if (Constants.ON_STATE.equals(model.getFollow_type())) // 已互相关注
			{
				holder.attentionTV.setText("互相关注");
				holder.gzLayout.setBackgroundResource(R.drawable.up_fragment_one_attention);
			}
			else if (Constants.CODE_3_B.equals(model.getFollow_type())) // 未关注
			{
				holder.attentionTV.setText("关注");
				holder.gzLayout.setBackgroundResource(R.drawable.up_action_btn_bg);
			}
			else if (Constants.CODE_2_B.equals(model.getFollow_type())) // 已关注
			{
				holder.attentionTV.setText("已关注");
				holder.gzLayout.setBackgroundResource(R.drawable.up_fragment_one_attention);
			}

			// The tag and a fresh listener are set on every bind, so a recycled row always points
			// at its current model and position.
			holder.gzLayout.setTag(models.get(position));
			holder.gzLayout.setOnClickListener(new FollowButtonClickListener(this, position, model));

			if (type == viewTypeSpot)
			{
				ImageView[] imgs = new ImageView[]{ holder.spotImg1, holder.spotImg2, holder.spotImg3,
						holder.spotImg4 };
				ImageView[] playIconImgs = new ImageView[]{ holder.spotPlayIcon1, holder.spotPlayIcon2,
						holder.spotPlayIcon3, holder.spotPlayIcon4 };
				int i = 0;

				for (SpotNewsModel spotNewsModel : model.getSpotList())
				{
					// At most four spots are drawn. Once i passes 3 the loop stops, however long
					// the list is.
					if (i <= 3)
					{
						if (Constants.STATUS_2.equals(spotNewsModel.getSn_type()))
						{
							playIconImgs[i].setVisibility(View.VISIBLE);
						}
						else
						{
							playIconImgs[i].setVisibility(View.GONE);
						}
						((View) imgs[i].getParent()).setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(spotNewsModel.getMain_img_url(), imgs[i],
								ImageOptions.avatarOptions);
						imgs[i].setOnClickListener(new PersonalEventClickListener(mUserId, spotNewsModel
								.getSpot_news_id()));
					}
					else
					{
						break;
					}
					i++;
				}

				// 隐藏多余的图片位置
				for (int j = i; j < imgs.length; j++)
				{
					((View) imgs[j].getParent()).setVisibility(View.GONE);
				}
			}
			// Example: two spots fill slots 0 and 1, and the hide loop above sets the parents of
			// slots 2 and 3 to GONE.
			return convertView;
		}

		@Override
		public int getCount()
		{
			return models.size();
		}

		@Override
		public Object getItem(int position)
		{
			return models.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		class ViewHolder
		{
			UperHeadView headView;
			TextView nameTV;
			ImageView crownIV;
			TextView workTV;
			TextView work2TV;
			RelativeLayout gzLayout;
			TextView attentionTV;

			ImageView spotImg1;
			ImageView spotImg2;
			ImageView spotImg3;
			ImageView spotImg4;

			ImageView spotPlayIcon1, spotPlayIcon2, spotPlayIcon3, spotPlayIcon4;
		}

	}

	/**
	 * Only the AMapLocation overload below does any work. These platform location callbacks are
	 * left empty.
	 */
	@Override
	public void onLocationChanged(Location location)
	{
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}

	@Override
	public void onProviderEnabled(String provider)
	{
	}

	@Override
	public void onProviderDisabled(String provider)
	{
	}

	@Override
	public void onLocationChanged(AMapLocation location)
	{
		if (null != location)
		{
			// The description comes from the fix's extras with its spaces removed. If there are no
			// extras it stays an empty string.
			aMapLocation = location;
			Bundle locBundle = aMapLocation.getExtras();
			String desc = "";
			if (locBundle != null)
			{
				desc = locBundle.getString("desc", "");
				desc = desc.replace(" ", "");
			}
			// A latitude or longitude of exactly 0.0 counts as no usable fix. latLonPoint is then
			// set to null, and publishing turns off.
			if (aMapLocation == null || aMapLocation.getLatitude() == 0.0 || aMapLocation.getLongitude() == 0.0)
			{
				latLonPoint = null;
			}
			else
			{
				latLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
			}
			// This is set even when the description is empty. In that case verifParams fails, even
			// though mapText keeps its old text.
			currentLocation = desc;
			// The text only changes when the fix came with a non-empty description.
			if (!TextUtils.isEmpty(currentLocation) && mapText != null)
			{
				mapText.setText(currentLocation);
				mapKeyText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.find_friend_locaiton, 0, 0, 0);
			}
			publishBtnEnable();
		}
	}

	@Override
	public void onSuccess(Object request, Object response)
	{
		if (dialog != null)
			dialog.dismiss();

		getThemeMeeTagModel = (MeetTagService.MeetTagInfo) response;
		ThemeMeetTagModel themeMeetTagModel = getThemeMeeTagModel.getMeetTag();
		// There are three outcomes. If both meet types are 0, a prompt is shown and the screen
		// closes when it is dismissed. If only type 2 is 0, the screen switches to custom mode.
		// Otherwise the theme is shown.
		if (getThemeMeeTagModel.getMeetType1() == 0 && getThemeMeeTagModel.getMeetType2() == 0)
		{
			showDisablePromptForceFinish(getThemeMeeTagModel.getMeetType1Msg());
			publishBtnEnable();
		}
		else if (getThemeMeeTagModel.getMeetType2() == 0)
		{
			publishBtnEnable();
			toPalymates();
		}
		else
		{
			ImageLoader.getInstance().displayImage(themeMeetTagModel.getTag_main_image(), selectIV, ImageOptions.avatarOptions);
			ImageLoader.getInstance().displayImage(themeMeetTagModel.getTag_image(), tagIV, ImageOptions.avatarOptions);
			tagTV.setText(themeMeetTagModel.getTag_name());
			// These two values are what verifParams checks, so this branch is the only way
			// publishing can become enabled.
			urlOrPath = themeMeetTagModel.getTag_main_image();
			themeMeetTagId = themeMeetTagModel.getTag_id()+"";
			
			try
			{
				// Start and end times are parsed with the shared date-time format. Any parse or
				// null failure is swallowed, which leaves minDate and maxDate null and dateTV
				// unchanged.
				minDate = CommonUtils.getDateTimeFormat().parse(themeMeetTagModel.getStart_time());
				maxDate = CommonUtils.getDateTimeFormat().parse(themeMeetTagModel.getEnd_time());
				// Only the date part is shown, in the pattern yyyy.MM.dd, as "活动时间:start-end".
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
				String dateStr = "活动时间:"+sdf.format(minDate)+"-"+sdf.format(maxDate);
				dateTV.setText(dateStr);
			} catch (Exception e)
			{}
			
			
			
			List<RecommendModel> recommendModelsTemp = getThemeMeeTagModel.getRecommendUsers();
			// An empty or missing recommendation list hides the recommendation section and keeps
			// the old rows.
			if (recommendModelsTemp != null && recommendModelsTemp.size() > 0)
			{
				recommendModels.clear();
				recommendModels.addAll(recommendModelsTemp);
				myAdapter.notifyDataSetChanged();
				recommentView.setVisibility(View.VISIBLE);
			}
			else
			{
				recommentView.setVisibility(View.GONE);
			}
			nextTV.setText(themeMeetTagModel.getNext_name());
			descTV.setText(themeMeetTagModel.getTag_name());
			contentTV.setText(themeMeetTagModel.getTag_content());
			descImg.setImageResource(R.drawable.find_friend_theme);
			publishBtnEnable();
		}
	}

	/**
	 * Closes the activity when the dialog is dismissed by any means, including the button, back or
	 * an outside tap, because the finish is tied to dismissal.
	 */
	private void showDisablePromptForceFinish(String prompt)
	{
		new AlertDialog.Builder(this).setTitle("提示").setMessage(prompt).setCancelable(true)
				.setPositiveButton("我知道了", new FindPlaymatesEmptyClickListener(this))
				.setOnDismissListener(new DialogDismissFinishListener(this)).create().show();
	}

	private void showDisablePrompt(String prompt)
	{
		new AlertDialog.Builder(this).setTitle("提示").setMessage(prompt).setCancelable(true)
				.setPositiveButton("我知道了", new FindPlaymatesEmptyClickListener2(this)).create().show();
	}

	/**
	 * Any load failure also finishes this activity, because toPalymates calls finish.
	 */
	@Override
	public void onFailed(Object request, String msg)
	{
		if (dialog != null)
			dialog.dismiss();
		// 失败时进入自定义找玩伴
		toPalymates();
	}

	/**
	 * 关注按钮
	 */
	@Override
	public void onGuanZhuClick(View v, int position, String attention)
	{
		// The tag must be a FriendsModel. The adapter sets each row's model as the tag of its
		// follow button.
		FriendsModel friend = (FriendsModel) v.getTag();
		// 查询对方是否在黑名单中
		BlackDAO blackDAO = DatabaseManager.getInstance(FindThemePlaymatesActivity.this)
				.getBlack(mUserId, friend.getUser_id());
		// A stored block record whose type equals FLAG_1_D stops the action with a toast, before
		// any request is sent.
		if (blackDAO != null)
		{
			blackDAO.getBlack();
			// 代表在黑名单中
			if (Constants.FLAG_1_D.equals(blackDAO.getType()))
			{
				ToastUtils.show(FindThemePlaymatesActivity.this, "该用户设置了权限，无法进行此操作");
				return;
			}
		}
		// Both followed states ask for confirmation before cancelling. Both unfollowed states send
		// the follow request at once, with ON_STATE and the progress bar shown. Any other state
		// does nothing.
		if (Constants.ON_STATE.equals(friend.getFollow_type())) // 已互相关注
		{
			// 取消关注
			cancleAttention(friend, v, position);

		}
		else if (Constants.CODE_2_B.equals(friend.getFollow_type())) // 已关注
		{
			// 取消关注
			cancleAttention(friend, v, position);

		}
		else if (Constants.CODE_3_B.equals(friend.getFollow_type())) // 未关注
		{
			// 添加关注
			AddFrind(friend, Constants.ON_STATE, v, true, position);

		}
		else if (Constants.OFF_STATE.equals(friend.getFollow_type()))     // 未关注
		{
			// 添加关注
			AddFrind(friend, Constants.ON_STATE, v, true, position);

		}
	}

	/**
	 * Only shows the confirmation. The confirm button passes the friend, the view and the position
	 * to FindPlaymatesAddFriendListener, and cancel goes to FindPlaymatesDismissListener.
	 */
	private void cancleAttention(final FriendsModel friend, final View v, final int position)
	{
		new AlertDialog.Builder(FindThemePlaymatesActivity.this).setTitle("提示").setMessage("确定取消关注吗?").setPositiveButton
				("确定", new FindPlaymatesAddFriendListener(this, friend, v, position)).setNegativeButton("取消", new
				FindPlaymatesDismissListener(this)).create()
				.show();
	}

	/**
	 * Sends the follow or unfollow request for friend, with attention as the is_add_or_cancel
	 * value. The result goes to FollowRequestCallback, which also receives the view, the progress
	 * bar and the label it may need to update.
	 */
	public final void AddFrind(FriendsModel friend, String attention, View v, boolean isShowPB, final int position)
	{
		DebugLog.logInfo("attention pre : " + friend.getFollow_type());
		DebugLog.logInfo("isAttention : " + attention);

		// v must be the follow layout, because the label and the progress bar are looked up inside
		// it.
		final TextView attentionTv = (TextView) v.findViewById(R.id.btn_up_fragment_holt_item_attention_two);
		final ProgressBar pb = (ProgressBar) v.findViewById(R.id.pb_two);
		if (isShowPB)
		{
			pb.setVisibility(View.VISIBLE);
		}
		// 禁用加关注和取消关注
		v.setEnabled(false);
		String url = ApiConfig.addFriendUrl;
		AjaxParams params = new AjaxParams();
		AesCipher aesCipher;
		try
		{
			aesCipher = new AesCipher(CommonUtils.getFixedKeyBytes());
			// Both user ids are sent encrypted. The signature is computed over the plain ids
			// joined together, with mUserId first.
			params.put("user_id", aesCipher.encrypt(mUserId));
			params.put("target_user_id", aesCipher.encrypt(friend.getUser_id()));
			String sign = SignUtils.sign(mUserId + friend.getUser_id());
			// Five characters are cut from each end of the signature. For example, a 32-character
			// result becomes its middle 22 characters.
			sign = sign.substring(5, sign.length() - 5);
			params.put("sign", sign);
			params.put("is_add_or_cancel", attention);

			CommonUtils.putCommonParams(aesCipher, params, this);
		} catch (Exception e1)
		{
			System.out.println("AES 异常");
			e1.printStackTrace();
		}
		HttpClientWrapper fh = new HttpClientWrapper();
		fh.post(url, params, new FollowRequestCallback(this, v, isShowPB, pb, friend, attentionTv, attention));
	}

}
