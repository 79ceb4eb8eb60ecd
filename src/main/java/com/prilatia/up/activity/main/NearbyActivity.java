/*
 * Shows nearby posts as markers on a map and nearby users in a pull-to-refresh list, switching
 * between the two from the title bar and the back key. onCreate builds the gender filter options,
 * then create() loads preferences, wires the views and the map, and registers the follow-state
 * receiver. A location fix places an animated location marker and pans the camera. Visible-area
 * requests go out through requestAround, and clustering results come back through ClusterTask,
 * which picks one post per cluster, rebuilds the markers and then swaps in image icons as the
 * images finish loading. currentMarkers and the static instance are shared with the helper
 * callbacks, and list paging runs through pageNO in onRefresh and onLoadMore.
 */
package com.prilatia.up.activity.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.twotoasters.clusterkraf.AbstractNearbyClusterTask;
import com.twotoasters.clusterkraf.ClusterPoint;
import com.twotoasters.clusterkraf.ClusteringTask;
import com.twotoasters.clusterkraf.InputPoint;
import com.twotoasters.clusterkraf.util.Distance;
import com.prilatia.up.R;
import com.prilatia.up.UIService.HotAttentionBtn;
import com.prilatia.up.UIService.UperHeadView;
import com.prilatia.up.UIService.UperNickName;
import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.activity.other.FindFriendActionActivity;
import com.prilatia.up.activity.other.NearbySettingActivity;
import com.prilatia.up.activity.other.NearbySettingActivity.ShowType;
import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.custom.PullToRefreshView;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.domain.BlackDAO;
import com.prilatia.up.domain.NearbyMapModel;
import com.prilatia.up.domain.NearbyUserModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import unnamed.ImageOptions;
import unnamed.MapLoadedListener;
import unnamed.NearbyDataCallBack;
import unnamed.NearbySortComparator;
import unnamed.NearbyCameraCallback;
import unnamed.DismissDialogListener;
import unnamed.NearbyGuanZhuClickListener;
import unnamed.NearbyRefreshHandler;
import unnamed.AddFriendClickListener;
import unnamed.FollowCallback;
import unnamed.FollowStateReceiver;
import unnamed.NearbyListCallback;
import unnamed.NearbyRefreshTask;
import unnamed.NearbyMarkerClickListener;
import unnamed.NearbyCameraListener;
import unnamed.LocationHelper;
import unnamed.AppConstants;
import unnamed.DatabaseManager;
import unnamed.FileDownloader;
import unnamed.ApiUrls;
import unnamed.GuanZhuClickListener;
import unnamed.LocationInfo;
import unnamed.BitmapLoader;
import unnamed.Logger;
import unnamed.Md5Util;
import unnamed.MediaUtils;
import unnamed.EventLogger;

/**
 * 附近的界面
 */
public class NearbyActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, PullToRefreshView.RefreshListener, GuanZhuClickListener {

	/**
	 * Fetched from the LocationHelper singleton each time requestLocation runs, so it stays null
	 * until the first location request.
	 */
	private LocationHelper locationManagerBusiness;

	private MapView mapView;
	public AMap aMap;
	/**
	 * The single animated marker for the device position; createLocationMarker removes the old one
	 * before adding a new one, so at most one exists at a time.
	 */
	private Marker locationMarker;// 定位图点
	/**
	 * Last fix from onLocationChanged; it stays null until the first fix, and while it is null
	 * onRefresh and onLoadMore end the gesture without sending a request.
	 */
	private AMapLocation mLocation;
	// 是否第一次定位？
	private boolean isFirstLocation = true;
	private UiSettings mUiSettings;
	private ImageView locationIV;// 定位重置
	/**
	 * Timeout in milliseconds, computed in create() from the "meet_time_out" preference given in
	 * seconds; for example "30" becomes 30000.
	 */
	private long refreshTotalTime = 0;

	/**
	 * True while the user list is showing in place of the map; the left button, the back key and
	 * hideListView each flip it.
	 */
	boolean isShowListView = false;

	private TextView leftTV;
	private TextView title;

	private FrameLayout mapLLayout;
	private ListView listView;

	/***************
	 * 以下是列表页参数
	 **********************/
	public PullToRefreshView pullToRefreshView;
	/**
	 * The three filter entries built in onCreate, whose hide values -1, 0 and 1 match the values
	 * showType can hold.
	 */
	private ArrayList<ShowType> showTypes;
	/**
	 * Built in initView over meetModels, with this activity set as its follow-click listener.
	 */
	public MeetListAdapter adapter;
	/**
	 * The same list instance is handed to the adapter, so changing its contents changes what the
	 * adapter reports through getCount and getView.
	 */
	public List<NearbyUserModel> meetModels;
	private SharedPreferences sp;
	private SharedPreferences showShare;
	private String mUserId;
	private int apnsType;
	private int headerHeight;
	private int headerWidth;

	/**
	 * Used in two ways: it shows a frame animation while requestAround is pending, and it shows a
	 * centre icon while the user drags the map.
	 */
	public ImageView loadIV;
	/**
	 * Held so that the next requestAround can stop the running animation before it starts a new
	 * one.
	 */
	public AnimationDrawable animationDrawable;

	/**************** 请求参数 ***********************/
	int pageNO = 1;

	// 下拉刷新
	public int REFRESH_TYPE_PULL = 0;

	// 上拉加载
	public int REFRESH_TYPE_PUSH = 1;

	/**
	 * Key for the guide dialog of this screen.
	 */
	private static final String guideTag = "nearbyActivityGuideDialog";

	/**
	 * Gender filter sent as "gender": -1 shows everyone, 0 men only and 1 women only, matching the
	 * labels built in onCreate. create() restores it from preferences and onActivityResult saves
	 * it.
	 */
	int showType = -1;

	/**
	 * Value stored under "isShowFriend", defaulting to SELECT_0, and sent as "viewmeet" with list
	 * requests; it is re-read whenever the filter screen returns.
	 */
	public String isShow;

	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null before creation and
	 * after destruction.
	 */
	private static NearbyActivity instance;

	/**
	 * Built in initMap but not attached to the map there; onLocationChanged sets the map's camera
	 * listener to null before a programmatic pan.
	 */
	public AMap.OnCameraChangeListener cameraChangeListener;

	/**
	 * Posts delayedRunnable; onStop removes any pending post so that no queued refresh runs while
	 * the activity is stopped.
	 */
	public Handler cameraHandler;

	public Runnable delayedRunnable;

	/**
	 * Both centre coordinates stay -1 until setMapCenter computes them from the map view's visible
	 * size.
	 */
	private int mapCenterX = -1;

	private int mapCenterY = -1;

	/**
	 * Registered in reAttention during create() and unregistered in onDestroy; the two calls must
	 * stay paired.
	 */
	private BroadcastReceiver mBroadcastReceiver = new FollowStateReceiver(this);

	/**
	 * Builds the filter entries before create() runs, because create() and the settings flow rely
	 * on showTypes already existing.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		showShare = this.getSharedPreferences(AppConstants.KEY_HAS_RED, Context.MODE_PRIVATE);
		showTypes = new ArrayList<ShowType>();
		ShowType show = new ShowType();
		show.setKey("查看全部");
		// showType is still -1 at this point because create() loads the stored value later, so the
		// "查看全部" entry is the one marked checked here.
		show.setChecked((showType == -1 ? true : false));
		show.setHideValue(-1);
		showTypes.add(show);

		show = new ShowType();
		show.setKey("只看男生");
		show.setChecked((showType == 0 ? true : false));
		show.setHideValue(0);
		showTypes.add(show);

		show = new ShowType();
		show.setKey("只看女生");
		show.setChecked((showType == 1 ? true : false));
		show.setHideValue(1);
		showTypes.add(show);
		isShow = showShare.getString("isShowFriend", AppConstants.SELECT_0);
		// All layout, map and receiver setup is in create(), which takes the saved state that the
		// map view needs.
		create(savedInstanceState);
	}

	/**
	 * The order matters here: setContentView must come before any findViewById, mapView.onCreate
	 * must come before initMap reads the map, and initMaxBgBitmapConfig must come before any
	 * bounds calculation uses the marker size.
	 */
	public void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_nearby);
		isFirstLocation = true;
		// Loads the marker size that builderLatLngBounds later uses to inset the visible area.
		initMaxBgBitmapConfig();
		// 添加到Activity管理器
		UPApplication.getInstance().addActivity(this);
		sp = getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
		// Long.parseLong throws NumberFormatException if the stored value is not numeric, and that
		// would abort create().
		refreshTotalTime = Long.parseLong((this.getSharedPreferences(AppConstants.KEY_VERSION, Context.MODE_PRIVATE).getString("meet_time_out", "0"))) * 1000;
		mUserId = sp.getString("user_id", "");
		// Restores the saved gender filter and falls back to -1, which shows everyone.
		showType = sp.getInt("showType", -1);

		// 创建图片缓存目录
		String cache_filepath = AppConstants.ROOT_DIR + mUserId + "/imageload/pic";
		// Per-user image cache folder under ROOT_DIR; the adapter constructor makes the same
		// directory.
		File cacheFilepath = new File(cache_filepath);
		if (!cacheFilepath.exists()) {
			cacheFilepath.mkdirs();
		}

		showShare = this.getSharedPreferences(AppConstants.KEY_HAS_RED, Context.MODE_PRIVATE);
		isShow = showShare.getString("isShowFriend", AppConstants.SELECT_0);
		// 加载头部标题
		title = (TextView) findViewById(R.id.tv_middle);
		title.setText("发现");
		leftTV = (TextView) findViewById(R.id.tv_left);
		leftTV.setVisibility(View.VISIBLE);
		leftTV.setText("");
		leftTV.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.nearby_list), null, null, null);
		leftTV.setOnClickListener(this);
		TextView rightTV = (TextView) findViewById(R.id.tv_right);
		rightTV.setVisibility(View.VISIBLE);
		rightTV.setText("");
		rightTV.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.nearby_setting), null);
		rightTV.setOnClickListener(this);
		mapView = (MapView) findViewById(R.id.map);
		// Forwards the saved state into the map view, which the map view needs before getMap is
		// called in initMap.
		mapView.onCreate(savedInstanceState);
		initView();
		initMap();
		// Starts listening for ATTENTION_RETURN_ACTION broadcasts; onDestroy unregisters the same
		// receiver.
		reAttention();
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.pulldownlistview);
		// Routes the pull and push gestures to onRefresh and onLoadMore.
		pullToRefreshView.setRefreshListioner(this);
		listView = (ListView) findViewById(R.id.nearby_map_listview);
		mapLLayout = (FrameLayout) findViewById(R.id.nearby_map_llayout);
		loadIV = (ImageView) findViewById(R.id.activity_nearbyactivity_ivload);
		locationIV = (ImageView) findViewById(R.id.activity_nearbyactivity_opration_location);
		locationIV.setOnClickListener(this);
		meetModels = new ArrayList<NearbyUserModel>();
		// The adapter shares the meetModels list rather than holding its own.
		adapter = new MeetListAdapter(NearbyActivity.this, meetModels);
		// Follow-button taps in the rows reach onGuanZhuClick through this listener.
		adapter.setListener(this);
		listView.setAdapter(adapter);
	}

	/**
	 * Request code 300 is the filter screen started from the right title button. Any result that
	 * carries data schedules a map refresh 500 ms later, whatever its request code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if (requestCode == 300) {
				// Keeps the current filter if the result has no "showType" extra.
				showType = data.getIntExtra("showType", showType);

				sp = getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("showType", showType);
				editor.commit();
				// Reloads the list flag so that later list requests send whatever the settings
				// screen stored.
				isShow = showShare.getString("isShowFriend", AppConstants.SELECT_0);

				// Removes the markers drawn under the old filter before the delayed refresh
				// redraws them; the location marker is put back.
				clearMarkersWithOutLocMarker();
			}
			// 延时刷新
			new NearbyRefreshHandler(this).sendEmptyMessageDelayed(0, 500);
		}
	}

	/**
	 * 初始化地图监听等
	 */
	private void initMap() {
		// The handler and runnable are recreated on every call, while the map listeners below are
		// set only once because of the null check.
		cameraHandler = new Handler();
		delayedRunnable = new NearbyRefreshTask(this);
		if (aMap == null) {
			aMap = mapView.getMap();
			mUiSettings = aMap.getUiSettings();
			mUiSettings.setCompassEnabled(false);
			mUiSettings.setRotateGesturesEnabled(false);
			mUiSettings.setZoomControlsEnabled(false);

			// Marker taps go to a listener that holds this activity; each marker carries its model
			// through setObject.
			aMap.setOnMarkerClickListener(new NearbyMarkerClickListener(this));

			cameraChangeListener = new NearbyCameraListener(this);

			aMap.setOnMapLoadedListener(new MapLoadedListener(this));
		}
	}

	/**
	 * Drops a pending delayed refresh so that it does not fire while the activity is stopped.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (cameraHandler != null) {
			if (delayedRunnable != null) {
				cameraHandler.removeCallbacks(delayedRunnable);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();//在activity执行onResume时必须调用mapView. onResume ()
	}

	// 请求定位
	public final void requestLocation() {
		// Passes this activity as both context and listener, so fixes arrive in
		// onLocationChanged(AMapLocation).
		locationManagerBusiness = LocationHelper.getInstance();
		locationManagerBusiness.requestLocation(this, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();//在activity执行onPause时必须调用mapView.onPause()
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		mapView.onSaveInstanceState(outState);//在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，实现地图生命周期管理
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in reAttention; unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		unregisterReceiver(mBroadcastReceiver);
		// Clears the static reference so getInstance no longer returns a destroyed activity.
		instance = null;
		mapView.onDestroy();//在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
	}

	@Override
	public void onClick(View v) {
		// Handles three controls: the left title button toggles between map and list, the right
		// one opens the filter screen, and the location button asks for a fresh fix.
		switch (v.getId()) {
			case R.id.tv_left: {
				if (isShowListView) {
					mapLLayout.setVisibility(View.VISIBLE);
					pullToRefreshView.setVisibility(View.GONE);
					leftTV.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.nearby_list), null, null, null);
					title.setText("发现");
				} else {
					EventLogger.onEvent(this, "地图页跳转附近的人");

					mapLLayout.setVisibility(View.GONE);
					pullToRefreshView.setVisibility(View.VISIBLE);
					leftTV.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.nearby_close), null, null, null);
					title.setText("附近的人");

					// The list is told that loading is complete as soon as it is shown.
					pullToRefreshView.scheduleLoadMoreComplete();
				}
				// The flag flips only after the views have been switched, so each branch above
				// tests the state from before the tap.
				isShowListView = isShowListView ? false : true;
			}
			break;
			case R.id.tv_right: {
				EventLogger.onEvent(this, "地图页跳转筛选");

				Intent intent = new Intent(NearbyActivity.this, NearbySettingActivity.class);
				// The filter screen gets isOnlyShowVisible as true from the map and false from the
				// list, together with the current gender filter.
				if (isShowListView) {
					intent.putExtra("isOnlyShowVisible", false);
				} else {
					intent.putExtra("isOnlyShowVisible", true);
				}

				intent.putExtra("showType", showType);
				// The result comes back in onActivityResult under request code 300.
				startActivityForResult(intent, 300);
			}
			break;
			case R.id.activity_nearbyactivity_opration_location:
				requestLocation();
				break;
			default:
				break;
		}
	}

	/**
	 * Back first closes the list and returns to the map. On the map, the first press shows a
	 * toast, sets MainActivity.tag and consumes the key. Once the tag is set, the key falls
	 * through to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isShowListView) {
				mapLLayout.setVisibility(View.VISIBLE);
				pullToRefreshView.setVisibility(View.GONE);
				leftTV.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.nearby_list), null, null, null);
				title.setText("发现");
				isShowListView = isShowListView ? false : true;
				return true;
			} else {
				if (!MainActivity.tag) {
					ToastUtils.show(this, "再按一次将退出uper");
					MainActivity.tag = true;
					return handled;

				}
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shrinks a rectangle by the given margins on each side; for example (0,0,1080,1500) with
	 * margins 40,50,40,50 becomes (40,50,1040,1450).
	 */
	private Rect LatLngBoundsOffset(Rect boundsRect, int left, int top, int right, int bottom) {

		Rect rect = new Rect(boundsRect.left + left, boundsRect.top + top, boundsRect.right - right, boundsRect.bottom - bottom);

		return rect;
	}

	/**
	 * The size of the no-image talent marker, read once in initMaxBgBitmapConfig; half of each
	 * dimension is used as the inset in builderLatLngBounds.
	 */
	@SuppressLint("ResourceAsColor")
	private int maxBgWidth;

	private int maxBgHeight;

	/**
	 * 初始化最大背景图宽高
	 */
	private void initMaxBgBitmapConfig() {
		// The bitmap is decoded only to read its size.
		Bitmap maxBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nearby_map_talent_noimg);
		maxBgWidth = maxBgBitmap.getWidth();
		maxBgHeight = maxBgBitmap.getHeight();
	}

	/**
	 * Takes the map view's visible rectangle and insets it by half a marker on each side. It then
	 * converts the top-right corner to the north-east point and the bottom-left corner to the
	 * south-west point. Positions closer to an edge than half a marker fall outside the returned
	 * bounds.
	 */
	public final LatLngBounds builderLatLngBounds() {
		LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
		Rect boundsRect = new Rect();
		mapView.getGlobalVisibleRect(boundsRect);

		boundsRect = LatLngBoundsOffset(boundsRect, maxBgWidth / 2, maxBgHeight / 2, maxBgWidth / 2, maxBgHeight / 2);
		Projection projection = aMap.getProjection();
		LatLng northeast = projection.fromScreenLocation(new Point(boundsRect.right, boundsRect.top));
		LatLng southwest = projection.fromScreenLocation(new Point(boundsRect.left, boundsRect.bottom));
		// 东北角
		boundsBuilder.include(northeast);
		// 西南角
		boundsBuilder.include(southwest);

		return boundsBuilder.build();
	}

	/**
	 * 地图请求条件
	 */
	public final void requestAround(LatLngBounds bounds, String onlyMeet) {
		// Stops any animation from an earlier request so that only one runs at a time on loadIV.
		if (animationDrawable != null) {
			animationDrawable.stop();
			animationDrawable = null;
		}
		loadIV.setVisibility(View.VISIBLE);
		loadIV.setImageDrawable(getResources().getDrawable(R.drawable.nearby_request_frame_animation));
		// The cast only works because that drawable resource is a frame animation; any other
		// drawable type throws ClassCastException here.
		animationDrawable = (AnimationDrawable) loadIV.getDrawable();
		animationDrawable.start();

		AjaxParams params = new AjaxParams();

		try {
			// The user id and the millisecond timestamp are encrypted with the cipher key. The
			// sign is the md5 of user id plus timestamp with its first five and last five
			// characters removed, so the digest must be longer than ten characters.
			LocationInfo info = new LocationInfo(MediaUtils.getCipherKey());
			params.put("user_id", info.encrypt(mUserId));
			long uuid = System.currentTimeMillis();
			params.put("login_uuid", info.encrypt(String.valueOf(uuid)));
			String sign = Md5Util.md5(mUserId + uuid);
			params.put("sign", sign.substring(5, sign.length() - 5));

			// The bounds, gender and only_meet values are sent as plain strings, unlike the
			// encrypted identity fields.
			params.put("minLat", String.valueOf(bounds.southwest.latitude));
			params.put("minLng", String.valueOf(bounds.southwest.longitude));
			params.put("maxLat", String.valueOf(bounds.northeast.latitude));
			params.put("maxLng", String.valueOf(bounds.northeast.longitude));
			params.put("gender", String.valueOf(showType));
			params.put("only_meet", onlyMeet);

			MediaUtils.appendCommonParams(info, params, this);
		} catch (Exception e) {
			System.out.println("AES 失败");
			e.printStackTrace();
		}

		FileDownloader fd = new FileDownloader();
		// The response is handled by NearbyDataCallBack, which receives this activity.
		fd.post(ApiUrls.mapActivitiesUrl, params, new NearbyDataCallBack(this));
	}

	/**
	 * 由InputPoint列表找到对应业务实体，放入mapModels列表
	 */
	private void findModelFromInputPoints(List<NearbyMapModel> mapModels, ArrayList<InputPoint> inputPoints) {
		// Turns one cluster's points into at most one model. Points are sorted into four groups:
		// the current user's own posts, talent posts (sn_type equal to STATUS_MINUS_ONE), play
		// posts (sub_category TYPE_1 or TYPE_2) and all others. Each group is sorted, and a single
		// point is picked by priority. An empty or null cluster adds nothing.
		if (inputPoints == null || inputPoints.size() <= 0) {
			return;
		}

		// 优先显示：当前用户＞极客＞找玩伴＞其它人
		List<InputPoint> me = new ArrayList<InputPoint>();
		// A point goes into the first group it matches, so the current user's own talent post goes
		// into me and not into talent.
		List<InputPoint> talent = new ArrayList<InputPoint>();
		List<InputPoint> play = new ArrayList<InputPoint>();
		List<InputPoint> user = new ArrayList<InputPoint>();
		for (InputPoint p : inputPoints) {
			NearbyMapModel m = (NearbyMapModel) p.getTag();
			String sn_type = m.getSn_type() + "";
			String sub_category = m.getSub_category() + "";
			String user_id = mUserId + "";
			boolean meIsMe = user_id.equals(m.getUser_id() + "");// 是否是自己
			if (meIsMe) {
				// 当前用户动态
				me.add(p);
			} else if (AppConstants.STATUS_MINUS_ONE.equals(sn_type + "")) {
				talent.add(p);
			} else {
				if (AppConstants.TYPE_1.equals(sub_category + "") || AppConstants.TYPE_2.equals(sub_category + "")) {
					// 找玩伴
					play.add(p);
				} else {
					// 其它
					user.add(p);
				}
			}
		}

		InputPoint point = null;

		// 排序
		sortDESC(me);
		// Sorting before picking makes get(0) the first point by NearbySortComparator's order in
		// each group.
		sortDESC(talent);
		sortDESC(play);
		sortDESC(user);

		// Among the user's own posts, a talent post wins, then a play post, then the first one.
		// For example, if the own posts are a plain post and a play post, the play post is picked.
		if (me.size() > 0) {
			if (point == null) {
				for (InputPoint p : me) {
					String sn_type = ((NearbyMapModel) p.getTag()).getSn_type() + "";
					if (AppConstants.STATUS_MINUS_ONE.equals(sn_type + "")) {
						point = p;
						break;
					}
				}
			}

			if (point == null) {
				for (InputPoint p : me) {
					String sub_category = ((NearbyMapModel) p.getTag()).getSub_category() + "";
					if (AppConstants.TYPE_1.equals(sub_category + "") || AppConstants.TYPE_2.equals(sub_category + "")) {
						point = p;
						break;
					}
				}
			}

			// 如果仍未找到，取自己的最上面一个
			if (point == null) {
				point = me.get(0);
			}
		}
		// Points from other users are considered only when the user has no post in the cluster, in
		// the order talent, then play, then the rest. For example, a cluster holding another
		// user's play post and a talent post yields the talent post.
		if (talent.size() > 0 && point == null) {
			point = talent.get(0);
		}
		if (play.size() > 0 && point == null) {
			point = play.get(0);
		}
		if (user.size() > 0 && point == null) {
			point = user.get(0);
		}

		if (point != null) {
			NearbyMapModel model = (NearbyMapModel) point.getTag();
			// Only the chosen model of each cluster is flagged as clickable.
			model.setCanClick(true);
			mapModels.add(model);
		}
	}

	private void sortDESC(List<InputPoint> points) {
		// The order comes entirely from NearbySortComparator, which receives this activity.
		Collections.sort(points, new NearbySortComparator(this));
	}

	// 定位监听
	@Override
	public void onLocationChanged(Location location) {

	}

	/**
	 * The platform location callbacks are left empty; all location handling happens in the
	 * AMapLocation overload below.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	/**
	 * 高德地图定位回调
	 */
	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// A null fix is ignored. A valid fix sets isFirstLocation to false, which lets
		// onNetworkSucess ask again later. It then replaces the location marker and pans to the
		// fix over 500 ms. The camera-change listener is set to null first so that this
		// programmatic pan does not trigger it, and NearbyCameraCallback runs when the animation
		// ends.
		if (aLocation != null) {
			isFirstLocation = false;
			mLocation = aLocation;

			createLocationMarker(mLocation);

			aMap.setOnCameraChangeListener(null);
			aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(mLocation.getLatitude(), mLocation.getLongitude())), 500, new NearbyCameraCallback(this));
		}
	}

	/**
	 * Uses half of the visible map size as the centre point; for a 1080 by 1500 area that is (540,
	 * 750), which is passed to setPointToCenter.
	 */
	public final void setMapCenter() {
		Rect mapRect = new Rect();
		mapView.getGlobalVisibleRect(mapRect);
		if (mapRect.top != 0 || mapRect.bottom != 0 || mapRect.left != 0 || mapRect.right != 0 || aMap != null) {
			mapCenterX = (mapRect.right - mapRect.left) / 2;
			mapCenterY = (mapRect.bottom - mapRect.top) / 2;
			aMap.setPointToCenter(mapCenterX, mapCenterY);
		}
	}

	/**
	 * Only asks for a new fix after the network comes back if at least one fix has already
	 * arrived.
	 */
	@Override
	public void onNetworkSucess() {
		// 网络恢复且不是第一次定位时，重新请求定位
		if (!isFirstLocation) {
			requestLocation();
		}
	}

	/**
	 * Keys of the markers on the map. MarkerKey compares by model fields, so ArrayList.remove
	 * finds an entry for a different Marker instance that carries the same post.
	 */
	ArrayList<MarkerKey> currentMarkers = new ArrayList<MarkerKey>();

	/**
	 * 在地图上添加标记点
	 */
	private void createMarkers(List<NearbyMapModel> models, boolean continueCrate) {
		// With continueCrate true, each marker starts with a local placeholder icon and an image
		// load is started for it. With false, each marker gets a static no-image icon. A model
		// whose latitude or longitude text is empty is skipped.
		for (NearbyMapModel m : models) {
			String lastLat = m.getLatitude() + "";
			String lastLog = m.getLongitude() + "";
			if (StringUtils.isEmpty(lastLat) || StringUtils.isEmpty(lastLog)) {
				continue;
			}
			LatLng latLng = new LatLng(m.getLatitude(), m.getLongitude());

			MarkerOptions options = new MarkerOptions().position(latLng).title("").perspective(true);
			if (continueCrate) {
				// 有图片
				Bitmap bgBitmap = null;
				// sn_type 1 to 3 uses the action background and 4 uses the play background. Any
				// other value leaves the source bitmap null, and for sub_category 1 or 2 that
				// leaves the options without a custom icon.
				switch (m.getSn_type()) {
					case 1:
					case 2:
					case 3:
						bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nearby_map_action_default);
						break;
					case 4:
						bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nearby_map_play_default);
						break;
					default:
						break;
				}

				setMarkerDrawbleByLocalPath(bgBitmap, m, options);
				Marker marker = aMap.addMarker(options);
				marker.setObject(m);

				// ArrayList.add always returns true, so every marker created on this path starts a
				// network image load.
				if (currentMarkers.add(new MarkerKey(marker))) {
					setMarkerDrawbleFromNetwork(m, marker, latLng);
				}
			} else {
				// 无图片
				int resid = R.drawable.nearby_map_action_more_noimg;
				switch (m.getSn_type()) {
					case 1:
					case 2:
					case 3:
						resid = R.drawable.nearby_map_action_more_noimg;
						break;
					case 4:
						resid = R.drawable.nearby_map_play_more_noimg;
						break;
					default:
						resid = R.drawable.nearby_map_action_more_noimg;
						break;
				}
				setDefaultMarkerDrawble(options, resid);
				Marker marker = aMap.addMarker(options);
				marker.setObject(m);

				currentMarkers.add(new MarkerKey(marker));
			}
		}
	}

	/**
	 * 设置marker网络图片
	 */
	private void setMarkerDrawbleFromNetwork(NearbyMapModel m, Marker marker, LatLng latLng) {
		// An off-screen ImageView serves as the load target, and its tag carries what the loading
		// listener needs to rebuild the marker. The view stays in imageViews until the load
		// completes, fails or is cancelled.
		ImageView remoteView = new ImageView(this);
		imageViews.add(remoteView);

		MarkerTag tag = new MarkerTag();

		String imgUrl = "";
		// Play posts (sub_category 1 or 2) show the poster's head image, and all other posts show
		// the post image; both are requested as 150-size thumbnails.
		switch (m.getSub_category()) {
			case 1:
			case 2:
				imgUrl = MediaUtils.createVideoThumbnail(m.getHead_img_url(), AppConstants.SUFFIX_150);
				break;
			default:
				imgUrl = MediaUtils.createVideoThumbnail(m.getImg_url(), AppConstants.SUFFIX_150);
				break;
		}
		tag.imageUrl = imgUrl;
		tag.latLng = latLng;
		tag.marker = marker;
		tag.model = m;
		remoteView.setTag(tag);

		marker.setObject(m);
		MarkerImageLoadingListener imageLoadingListener = new MarkerImageLoadingListener();
		ImageLoader.getInstance().displayImage(imgUrl, remoteView, ImageOptions.avatarOptions, imageLoadingListener);
	}

	/**
	 * Leaves the options without a custom icon if the resource cannot be decoded.
	 */
	private void setDefaultMarkerDrawble(MarkerOptions options, int resid) {
		Bitmap bgBitmap = findBgBitmap(resid);
		if (bgBitmap != null) {
			options.icon(BitmapDescriptorFactory.fromBitmap(bgBitmap));
		}
	}

	/**
	 * 设置marker本地路径图片
	 */
	private void setMarkerDrawbleByLocalPath(Bitmap source, NearbyMapModel m, MarkerOptions options) {
		// Builds the marker icon from a source image. Sub-category 0 frames the image in a talent
		// or post background with the matching label. Sub-categories 1 and 2 crop the image into a
		// circle inside a play background labelled "找玩伴". Any other sub-category, or a null source
		// for 1 or 2, leaves the options without an icon.
		switch (m.getSub_category()) {
			case 0: {
				int padding_bottom = noPaddingBottom;

				String text = "";
				int centerIcon = 0;

				if (AppConstants.STATUS_MINUS_ONE.equals(m.getSn_type() + "")) {
					text = "uper+";
					centerIcon = R.drawable.nearby_map_talent_noimg;
				} else {
					text = "动态";
					centerIcon = R.drawable.nearby_map_noimg;
				}

				Bitmap bgBitmap = findBgBitmap(centerIcon);
				// The source image is placed inside the background using the no-image insets of 3
				// px on three sides and 12 px at the bottom.
				Bitmap marker = BitmapLoader.createRoundedImage(this, bgBitmap, source, noPaddingLeft, noPaddingRight,
						noPaddingTop, padding_bottom, false);

				marker = mergeTag(marker, text);

				options.icon(BitmapDescriptorFactory.fromBitmap(marker));

			}
			break;

			case 1:
			case 2: {
				if (source == null) {
					break;
				}
				// 找玩伴图标
				Bitmap bgBitmap = null;
				// The current user's own play posts get a different frame from other users' play
				// posts.
				if (mUserId.equals(m.getUser_id() + "")) {
					// 自己的
					bgBitmap = findBgBitmap(R.drawable.nearby_map_play_me_noimg);
				} else {
					bgBitmap = findBgBitmap(R.drawable.nearby_map_play_noimg);
				}

				// 去除控制点宽高占用
				int maxWidth = bgBitmap.getWidth() - playPaddingLeft - playPaddingRight;
				int maxHeight = bgBitmap.getHeight() - playPaddingTop - playPaddingBottom;

				// 取最短的为直径，然后取最长的边，保持原比例，为了头像充满整个圆
				int diameter = Math.min(maxWidth, maxHeight);
				int max = Math.max(maxWidth, maxHeight);

				Paint paint = new Paint();
				paint.setAntiAlias(true);// 消除锯齿
				Bitmap dest = Bitmap.createBitmap(diameter, diameter, ImageOptions.bitmapConfig);
				// 裁剪圆图
				Bitmap scaledBitmap;
				// Scales so that the shorter side equals max while keeping the aspect ratio. A 200
				// by 100 source becomes 210 by 105, and a 100 by 200 source becomes 105 by 210.
				if (source.getWidth() > source.getHeight()) {
					// 计算宽的裁剪比例
					scaledBitmap = Bitmap.createScaledBitmap(source, (int) (max * ((float) source.getWidth() / (float) source.getHeight())), max, false);
				} else {
					// 计算高的裁剪比例
					scaledBitmap = Bitmap.createScaledBitmap(source, max, (int) (max / ((float) source.getWidth() / (float) source.getHeight())), false);
				}

				// 缩放后回收原图
				if (scaledBitmap != source) {
					source.recycle();
				}

				Canvas canvas = new Canvas(dest);
				// The opaque circle followed by SRC_IN keeps only the image pixels inside the
				// circle. The negative offsets centre the scaled image; for a 210 by 105 image and
				// a diameter of 94, it is drawn at (-58, -5).
				canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2, paint);

				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				canvas.drawBitmap(scaledBitmap, -((scaledBitmap.getWidth() - diameter) / 2), -((scaledBitmap.getHeight() - diameter) / 2), paint);

				if (dest != scaledBitmap) {
					scaledBitmap.recycle();
				}

				String text = "找玩伴";

				// 背景加中间图片生成
				Bitmap markerBitmap = BitmapLoader.createRoundedImage(this, bgBitmap, dest, playPaddingLeft, playPaddingRight, playPaddingTop,
						playPaddingBottom, false);

				markerBitmap = mergeTag(markerBitmap, text);

				options.icon(BitmapDescriptorFactory.fromBitmap(markerBitmap));
			}
			break;
			default:
				break;
		}

	}

	/**
	 * Pixel insets of the image area within the play marker background; the larger bottom inset
	 * leaves room below the circle.
	 */
	private int playPaddingLeft = 3;
	private int playPaddingRight = 3;
	private int playPaddingTop = 3;
	private int playPaddingBottom = 12;

	/**
	 * The same insets applied to the no-image post and talent backgrounds in sub-category 0.
	 */
	private int noPaddingLeft = 3;
	private int noPaddingRight = 3;
	private int noPaddingTop = 3;
	private int noPaddingBottom = 12;

	/**
	 * 合并自定义标签
	 */
	private Bitmap mergeTag(Bitmap markerBitmap, String text) {
		// Returns a new bitmap 20 px taller than the input, with an 18 px rounded translucent
		// strip at the top holding the white label and the marker drawn below it. A null bitmap or
		// empty text returns the input unchanged. The input is recycled, so callers must use only
		// the returned bitmap.
		if (markerBitmap == null || TextUtils.isEmpty(text)) {
			return markerBitmap;
		}

		Paint paint = new Paint();

		paint.setAntiAlias(true);

		int defText = 15;
		paint.setTextSize(defText);// 默认大小15
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextAlign(Paint.Align.CENTER);

		Bitmap taggedBitmap = Bitmap.createBitmap(markerBitmap.getWidth(), (markerBitmap.getHeight() + 20), ImageOptions.bitmapConfig);
		Canvas canvas = new Canvas(taggedBitmap);
		// 制定名称被绘制的位置，并且为它定义一个背景
		paint.setColor(getResources().getColor(R.color.black_translucent));

		// The strip starts 3 px from the left and ends noPaddingLeft plus noPaddingRight px before
		// the right edge.
		final RectF rectF = new RectF(noPaddingLeft, 0, markerBitmap.getWidth() - noPaddingLeft - noPaddingRight, 18);
		canvas.drawRoundRect(rectF, 5, 5, paint);

		// 绘制文本
		paint.setColor(Color.WHITE);

		Rect boundsRect = new Rect();
		paint.getTextBounds(text, 0, text.length() - 1, boundsRect);
		// 注意这段代码的位置，一定要在canvas.drawRoundRec这段代码的下面，不然创建的圆角矩形的颜色会覆盖原图片文本的颜色，到时看到的效果和想象的不一样

		canvas.drawText(text, rectF.width() / 2, rectF.height() - 3, paint);
		// 绘制图像，将底下的绘制内容往下移动20
		canvas.drawBitmap(markerBitmap, 0, 20, paint);
		if (markerBitmap != taggedBitmap) {
			markerBitmap.recycle();
		}
		markerBitmap = taggedBitmap;
		return markerBitmap;
	}

	/**
	 * 查找背景
	 */
	private Bitmap findBgBitmap(int resid) {
		// Decodes the resource again on every call; nothing is cached between markers.
		return BitmapFactory.decodeResource(getResources(), resid);
	}

	private void createLocationMarker(AMapLocation location) {
		// 自定义定位图 先去移除老图标
		if (locationMarker != null) {
			locationMarker.remove();
		}

		// 定位点帧动画图标
		ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point1));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point2));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point3));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point4));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point5));
		giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point6));

		// Six frames cycle as the location marker's animation; the ordering of the giflist entries
		// is the frame order.
		MarkerOptions options = new MarkerOptions().icons(giflist).period(50);

		locationMarker = aMap.addMarker(options);
		locationMarker.setFlat(true);
		// With a null location the marker is added without a position being set.
		if (location != null) {
			locationMarker.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
		}
	}

	/**
	 * 清除所有Markers
	 */
	private void clearMarkersWithOutLocMarker() {
		// aMap.clear removes every marker, including the location marker, so the location marker
		// is recreated right after from the last fix. The key list is then emptied to match the
		// map.
		if (aMap != null) {
			aMap.clear();

			createLocationMarker(mLocation);
		}
		if (currentMarkers != null) {
			currentMarkers.clear();
		}
	}

	public static NearbyActivity getInstance() {
		// Returns null before onCreate and after onDestroy.
		return instance;
	}

	// 网络图片加载完成后生成标记图标所需的信息
	class MarkerTag {
		/**
		 * Holds what the image listener needs to replace a placeholder marker: the requested URL,
		 * the position, the old marker and the post.
		 */
		String imageUrl;
		LatLng latLng;
		Marker marker;
		NearbyMapModel model;
	}

	/**
	 * Keeps each pending off-screen load target referenced until its load completes, fails or is
	 * cancelled.
	 */
	List<ImageView> imageViews = new ArrayList<ImageView>();

	/**
	 * When an image arrives for a marker, it builds a new icon, removes the placeholder marker and
	 * its key, then adds the new marker and key. Every outcome also drops the load target from
	 * imageViews.
	 */
	class MarkerImageLoadingListener extends SimpleImageLoadingListener {
		public MarkerImageLoadingListener() {

		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				MarkerTag tag = (MarkerTag) view.getTag();
				if (tag == null || tag.imageUrl == null) {
					return;
				}

				// An image is applied only when it matches the URL stored on the view's tag.
				if (tag.imageUrl.equals(imageUri)) {
					MarkerOptions options = new MarkerOptions().position(tag.latLng).title("").perspective(true);

					String localPath = null;
					// The disk cache file makes it possible to decode the image again if the
					// in-memory bitmap was already recycled by an earlier icon build.
					File disk = ImageLoader.getInstance().getDiskCache().get(imageUri);
					if (disk != null) {
						localPath = disk.getAbsolutePath();
					}

					// With the bitmap recycled and no cached file, there is nothing left to draw,
					// so the placeholder is kept.
					if (localPath == null && loadedImage.isRecycled()) {
						return;
					}
					if (!loadedImage.isRecycled()) {
						setMarkerDrawbleByLocalPath(loadedImage, tag.model, options);
					} else if (localPath != null) {
						setMarkerDrawbleByLocalPath(BitmapLoader.decodeSampledBitmap(localPath), tag.model, options);
					}

					if (tag.marker != null) {
						// The key is removed before the marker so that the list and the map stay
						// in step; removal matches on model fields, not on the marker instance.
						currentMarkers.remove(new MarkerKey(tag.marker));

						tag.marker.remove();
					}
					Marker marker = aMap.addMarker(options);
					marker.setObject(tag.model);

					currentMarkers.add(new MarkerKey(marker));
				}
			}

			if (view != null) {
				imageViews.remove(view);
			}
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			if (view != null) {
				imageViews.remove(view);
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			if (view != null) {
				imageViews.remove(view);
			}
		}
	}

	/**
	 * Identifies a marker by its post's user_id, sn_id, sn_type and sub_category instead of by the
	 * Marker instance.
	 */
	class MarkerKey {
		Marker marker;

		public MarkerKey(Marker marker) {
			super();
			this.marker = marker;
		}

		@Override
		public int hashCode() {

			// The hash is the sum of the four fields; for example, user 5, sn 7, type 1 and
			// sub-category 0 give 13. Different posts can share a sum, and equals then tells them
			// apart.
			if (marker.getObject() != null) {
				int hash = 0;

				NearbyMapModel model = (NearbyMapModel) marker.getObject();
				if (model != null) {
					hash = model.getUser_id() + model.getSn_id() + model.getSn_type();
					hash = hash + model.getSub_category();
					return hash;
				}
			}
			return super.hashCode();
		}

		@Override
		public boolean equals(Object o) {
			// Equal only when both markers carry a model and all four fields match with ==; a key
			// whose marker has no model is not equal to anything.
			NearbyMapModel otherModel = (NearbyMapModel) ((MarkerKey) o).marker.getObject();
			NearbyMapModel model = (NearbyMapModel) marker.getObject();
			if (otherModel != null && model != null) {

				return otherModel.getUser_id() == model.getUser_id()
						&& otherModel.getSn_id() == model.getSn_id()
						&& otherModel.getSn_type() == model.getSn_type()
						&& otherModel.getSub_category() == model.getSub_category();

			}
			return false;
		}
	}

	/**
	 * Clustering callback that redraws the map from the current clusters.
	 */
	public class ClusterTask extends AbstractNearbyClusterTask {

		public ClusterTask(Context context) {
			super(context);
		}

		@Override
		protected void onCurrentClustersSet(ClusteringTask.Result result) {
			// Gathers at most one model per cluster, then clears every marker except the location
			// marker before creating the new ones. Clearing first keeps the old and new sets from
			// overlapping.
			ArrayList<ClusterPoint> clusters = result.currentClusters;

			List<NearbyMapModel> mapModels = new ArrayList<NearbyMapModel>();

			if (clusters != null && clusters.size() > 0) {
				for (ClusterPoint point : clusters) {
					ArrayList<InputPoint> inputPoints = point.getPointsInCluster();
					findModelFromInputPoints(mapModels, inputPoints);
				}
			}

			clearMarkersWithOutLocMarker();

			createMarkers(mapModels, true);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Uses raw screen coordinates. On down, it records the start point and whether the touch
		// began outside loadIV. On move from outside, once the finger is more than 10 px from the
		// start, loadIV shows the centre icon; for example, down at (100,100) and move to
		// (100,112) gives 12. On up or cancel, loadIV is hidden. The event is always passed on
		// afterwards.
		int x = (int) ev.getRawX();
		int y = (int) ev.getRawY();

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			isTouching = true;
			isTouchOutsideLoad = true;
			Rect loadRect = new Rect();
			loadIV.getGlobalVisibleRect(loadRect);
			if (loadRect.contains(x, y)) {
				// 触摸点在加载区域内
				isTouchOutsideLoad = false;
			}
			dPoint = new Point(x, y);
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			isTouching = true;
			// 移动
			if (isTouchOutsideLoad) {
				Point movePoint = new Point(x, y);
				double distance = Distance.from(dPoint, movePoint);

				Logger.logInfo("distance: " + distance);
				if (distance > 10) {
					if (loadIV != null) {
						loadIV.setVisibility(View.VISIBLE);
						loadIV.setImageDrawable(getResources().getDrawable(R.drawable.nearby_center_icon));
					}
				}
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			isTouching = false;
			if (loadIV != null) {
				loadIV.setVisibility(View.GONE);
			}
		}

		Logger.logInfo("v: " + isTouchOutsideLoad);

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Both flags are set only by dispatchTouchEvent.
	 */
	boolean isTouchOutsideLoad = false;
	boolean isTouching = false;

	Point dPoint;

	/**
	 * The row's model comes from the tag set on the follow button in bindView. If a stored
	 * black-list entry has type FLAG_1_D, the action is refused with a toast. Follow types
	 * ON_STATE and CODE_2_B ask to confirm an unfollow, CODE_3_B and OFF_STATE send a follow with
	 * ON_STATE, and any other type does nothing.
	 */
	@Override
	public void onGuanZhuClick(final View v, final int position, String type) {
		EventLogger.onEvent(this, "附近的人关注按钮点击");

		NearbyUserModel model = (NearbyUserModel) v.getTag();// 可以采用 （setTag） 和 （getTag）方法在ListView中存储数据

		BlackDAO blackDAO = DatabaseManager.getInstance(this).getBlack(mUserId, model.getUser_id() + "");
		if (blackDAO != null) {
			blackDAO.getBlack();
			String isTalent = blackDAO.getType();

			if (AppConstants.FLAG_1_D.equals(isTalent)) {
				ToastUtils.show(this, "该用户设置了权限，无法进行此操作");
				return;
			}
		}

		if (AppConstants.ON_STATE.equals(model.getFollow_type() + "")) {
			cancleAttention(model, v, position);
		} else if (AppConstants.CODE_2_B.equals(model.getFollow_type() + "")) {
			cancleAttention(model, v, position);
		} else if (AppConstants.CODE_3_B.equals(model.getFollow_type() + "")) {
			AddFrind(model, AppConstants.ON_STATE, v, true, position);
		} else if (AppConstants.OFF_STATE.equals(model.getFollow_type() + "")) {
			AddFrind(model, AppConstants.ON_STATE, v, true, position);
		}
	}

	private void cancleAttention(NearbyUserModel model, View v, int position) {
		// The confirm button's listener carries the model, view and position; cancel dismisses the
		// dialog.
		new AlertDialog.Builder(this).setTitle("提示").setMessage("确定取消关注吗?").setPositiveButton("确定", new AddFriendClickListener(this, model, v, position)).setNegativeButton("取消", new DismissDialogListener(this)).create().show();
	}

	/**
	 * Shows the row's progress bar when asked and disables the tapped view so that further taps
	 * are blocked while the request is pending. It then posts the follow change. The sign is the
	 * md5 of the two user ids without its first five and last five characters, and FollowCallback
	 * receives the views and type so it can update the row.
	 */
	public final void AddFrind(NearbyUserModel model, String type, final View v, final boolean showPb, final int position) {
		final TextView attentionBtn = (TextView) v.findViewById(R.id.btn_attention);
		final ProgressBar pbLoading = (ProgressBar) v.findViewById(R.id.pb_two);
		final TextView tvFollow = (TextView) v.findViewById(R.id.btn_up_fragment_holt_item_attention_two);
		if (showPb) {
			pbLoading.setVisibility(View.VISIBLE);
		}
		v.setEnabled(false);

		AjaxParams params = new AjaxParams();

		try {
			LocationInfo info = new LocationInfo(MediaUtils.getCipherKey());
			params.put("user_id", info.encrypt(mUserId));

			params.put("target_user_id", info.encrypt(model.getUser_id() + ""));

			String sign = Md5Util.md5(mUserId + model.getUser_id());
			params.put("sign", sign.substring(5, sign.length() - 5));

			params.put("is_add_or_cancel", type);

			// As in requestAround, an encryption failure is printed and the request is still sent
			// with the parameters gathered so far.
			MediaUtils.appendCommonParams(info, params, this);
		} catch (Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}

		FileDownloader fd = new FileDownloader();
		fd.post(ApiUrls.addFriendUrl, params, new FollowCallback(this, v, showPb, pbLoading, model, tvFollow, type));
	}

	/************ 收到关注消息动作 **********************/

	// 重构关注
	private void reAttention() {
		// Registers the follow-state receiver for ATTENTION_RETURN_ACTION; onDestroy unregisters
		// it.
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.ATTENTION_RETURN_ACTION);

		registerReceiver(mBroadcastReceiver, filter);
	}

	// ================== 附近的人列表处理 =====================

	public class MeetListAdapter extends BaseAdapter {
		/**
		 * The context must be an Activity because the row click listeners cast it to start
		 * activities for results.
		 */
		Context context;
		/**
		 * The same list object as the activity's meetModels.
		 */
		List<NearbyUserModel> models;

		private GuanZhuClickListener listener;

		public GuanZhuClickListener getListener() {
			return listener;
		}

		@Override
		public Object getItem(int position) {
			return getUserModel(position);
		}

		public void setListener(GuanZhuClickListener listener) {
			this.listener = listener;
		}

		public MeetListAdapter(Context context, List<NearbyUserModel> models) {
			this.context = context;
			this.models = models;
			//图片缓存目录
			String cache_filepath = AppConstants.ROOT_DIR + mUserId + "/imageload/pic";
			File cacheFilepath = new File(cache_filepath);
			if (!cacheFilepath.exists()) {
				cacheFilepath.mkdirs();
			}
			context.getSharedPreferences(AppConstants.KEY_SHOW_PHOTO, Context.MODE_PRIVATE);
		}

		/**
		 * The row count follows the shared list directly.
		 */
		@Override
		public int getCount() {
			return models.size();
		}

		public NearbyUserModel getUserModel(int position) {
			return models.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions double as ids.
			return position;
		}

		/**
		 * Reuses convertView with its ViewHolder tag, so bindView must reset every visible state
		 * on each call; otherwise a recycled row would keep the previous user's data.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.activity_up_fragment_holt_item, null);
				//第一排用户信息
				holder.llTwo = (LinearLayout) convertView.findViewById(R.id.ll_up_fragment_holt_two);//第一排用户信息Linearlayout
				holder.timeLayout = (LinearLayout) convertView.findViewById(R.id.ll_up_item_time_paming);//隐藏第一排中时间
				holder.headView = (UperHeadView) convertView.findViewById(R.id.iv_up_fragment_holt_item_head_two);//用户头像
				holder.orderText = (TextView) convertView.findViewById(R.id.tv_up_fragment_holt_item_order);// 排行数
				holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_two_item);
				holder.nickName = (UperNickName) convertView.findViewById(R.id.iv_up_fragment_holt_item_name_two);//用户昵称
				holder.worksText = (TextView) convertView.findViewById(R.id.iv_up_fragment_holt_item_works_two);//用户的距离时间
				holder.worksText.setTextColor(context.getResources().getColor(R.color.color_show_font));
				holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_two);//关注进度框
				holder.attentionBtn = (HotAttentionBtn) convertView.findViewById(R.id.rl_up_fragment_holt_item_attention_two);
				holder.attentionText = (TextView) convertView.findViewById(R.id.btn_up_fragment_holt_item_attention_two);

				//第三排三张图片
				holder.otherImageOne = (ImageView) convertView.findViewById(R.id.iv_holt_other_one);
				holder.otherImageTwo = (ImageView) convertView.findViewById(R.id.iv_holt_other_two);
				holder.otherImageThree = (ImageView) convertView.findViewById(R.id.iv_holt_other_three);

				//设置覆盖playbtn图标
				holder.playOverlayOne = (ImageView) convertView.findViewById(R.id.iv_holt_other_one_play);
				holder.playOverlayTwo = (ImageView) convertView.findViewById(R.id.iv_holt_other_two_play);
				holder.playOverlayThree = (ImageView) convertView.findViewById(R.id.iv_holt_other_three_play);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			bindView(holder, convertView, position);

			return convertView;
		}

		public class ViewHolder {
			private LinearLayout llTwo;
			private LinearLayout timeLayout;
			private TextView orderText;
			private LinearLayout itemLayout;
			private UperHeadView headView;
			private UperNickName nickName;
			private TextView worksText;
			private HotAttentionBtn attentionBtn;
			private ProgressBar progressBar;
			private TextView attentionText;

			private ImageView otherImageOne;
			private ImageView otherImageTwo;
			private ImageView otherImageThree;

			private ImageView playOverlayOne;
			private ImageView playOverlayTwo;
			private ImageView playOverlayThree;

			ViewHolder() {
			}
		}

		private void bindView(ViewHolder holder, View v, final int position) {
			long startTime = System.currentTimeMillis();
			final NearbyUserModel model = getUserModel(position);

			final String target_id = model.getUser_id() + "";
			String type = model.getFollow_type() + "";
			boolean isSina = model.isIs_sina_v();

			// Reads the first three entries of the attention list, so a list with fewer than three
			// entries throws IndexOutOfBoundsException.
			ArrayList<AttentionDAO> daoList = model.getAttentionList();
			String sn_type_one = daoList.get(0).getSn_type();
			String sn_type_two = daoList.get(1).getSn_type();
			String sn_type_three = daoList.get(2).getSn_type();

			String main_img_url_one = daoList.get(0).getMain_img_url();
			String main_img_url_two = daoList.get(1).getMain_img_url();
			String main_img_url_three = daoList.get(2).getMain_img_url();

			String sn_id_one = daoList.get(0).getSpot_news_id();
			String sn_id_two = daoList.get(1).getSpot_news_id();
			String sn_id_three = daoList.get(2).getSpot_news_id();

			String sub_category_one = daoList.get(0).getSub_category();
			String sub_category_two = daoList.get(1).getSub_category();
			String sub_category_three = daoList.get(2).getSub_category();

			String headimage = model.getHead_img_url();
			String nickname = model.getNick_name();
			String company = model.getCompany();
			String profession = model.getProfession();
			String merchant_info = model.getMerchant_info();

			holder.itemLayout.setOnClickListener(new UserClickListener(context, model));

			holder.llTwo.setVisibility(View.VISIBLE);
			if (position > 99) {
				holder.timeLayout.setVisibility(View.GONE);

			} else {
				holder.timeLayout.setVisibility(View.VISIBLE);
			}
			holder.timeLayout.setVisibility(View.GONE);
			String distance = model.getDistance() + "";
			String time = model.getLoc_up_time() + "";

			// The current user's own row hides the follow button.
			if (mUserId.equals(model.getUser_id() + "")) {
				// 自己不显示关注按钮
				holder.attentionBtn.setVisibility(View.GONE);
			} else {
				holder.attentionBtn.setVisibility(View.VISIBLE);
			}

			// onGuanZhuClick reads the model back from this tag.
			holder.attentionBtn.setTag(model);
			holder.attentionBtn.setOnClickListener(new NearbyGuanZhuClickListener(this, position, type));
			holder.attentionBtn.setParams(type, false);

			holder.nickName.setParams(merchant_info, nickname, 16, 0);

			String worksCount = "";
			try {
				// Shows the formatted distance, a slash and the time since loc_up_time; any
				// formatting exception leaves the text empty.
				worksCount = MediaUtils.formatMeters(model.getDistance() + "") + "/" + MediaUtils.getTimeAgo(MediaUtils.getDateTimeFormat().format(new Date(model.getLoc_up_time())));
			} catch (Exception e) {
				worksCount = "";
			}

			holder.worksText.setText(worksCount);

			holder.otherImageOne.setOnClickListener(new ActionClickListener(context, model.getUser_id() + "", sn_id_one, sub_category_one));
			holder.otherImageTwo.setOnClickListener(new ActionClickListener(context, model.getUser_id() + "", sn_id_two, sub_category_two));
			holder.otherImageThree.setOnClickListener(new ActionClickListener(context, model.getUser_id() + "", sn_id_three, sub_category_three));

			// The play overlay shows only for sn_type STATUS_2 or STATUS_3 and is hidden
			// otherwise, because a reused row could still have it visible.
			if (AppConstants.STATUS_2.equals(sn_type_one) || AppConstants.STATUS_3.equals(sn_type_one)) {
				holder.playOverlayOne.setVisibility(View.VISIBLE);
			} else {
				holder.playOverlayOne.setVisibility(View.GONE);
			}

			if (AppConstants.STATUS_2.equals(sn_type_two) || AppConstants.STATUS_3.equals(sn_type_two)) {
				holder.playOverlayTwo.setVisibility(View.VISIBLE);
			} else {
				holder.playOverlayTwo.setVisibility(View.GONE);
			}

			if (AppConstants.STATUS_2.equals(sn_type_three) || AppConstants.STATUS_3.equals(sn_type_three)) {
				holder.playOverlayThree.setVisibility(View.VISIBLE);
			} else {
				holder.playOverlayThree.setVisibility(View.GONE);
			}

			// 主图和用户头像处理
			if (!"".equals(main_img_url_one)) {
				String thumbnailUrl = MediaUtils.createVideoThumbnail(main_img_url_one, AppConstants.SUFFIX_300);

				ImageLoader.getInstance().displayImage(thumbnailUrl, holder.otherImageOne, ImageOptions.avatarOptions);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(holder.otherImageOne);
				holder.otherImageOne.setImageDrawable(null);
			}
			if (!"".equals(main_img_url_two)) {
				String thumbnailUrl = MediaUtils.createVideoThumbnail(main_img_url_two, AppConstants.SUFFIX_300);
				ImageLoader.getInstance().displayImage(thumbnailUrl, holder.otherImageTwo, ImageOptions.avatarOptions);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(holder.otherImageTwo);
				holder.otherImageTwo.setImageDrawable(null);
			}
			if (!"".equals(main_img_url_three)) {
				String thumbnailUrl = MediaUtils.createVideoThumbnail(main_img_url_three, AppConstants.SUFFIX_300);
				ImageLoader.getInstance().displayImage(thumbnailUrl, holder.otherImageThree, ImageOptions.avatarOptions);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(holder.otherImageThree);
				holder.otherImageThree.setImageDrawable(null);
			}

			// The first argument is "1" when the user is marked is_sina_v and "0" otherwise; the
			// head image is requested at the 100 suffix.
			holder.headView.setParams(isSina ? "1" : "0", MediaUtils.createVideoThumbnail(headimage, AppConstants.SUFFIX_100), ImageLoader.getInstance(), ImageOptions.headOptions, model.getUser_id() + "", nickname, AppConstants.PHASE_2);

		}

		/**
		 * Opens the user's profile with request code 100.
		 */
		class UserClickListener implements View.OnClickListener {
			private NearbyUserModel model;
			private Context context;

			public UserClickListener(Context context, NearbyUserModel model) {
				super();
				this.model = model;
				this.context = context;
			}

			@Override
			public void onClick(View v) {
				EventLogger.onEvent(context, "附近的人进入个人主页");

				String targetId = model.getUser_id() + "";
				String targetName = model.getNick_name();
				Intent intent = new Intent(context, PersonalMessageActivity.class);
				intent.putExtra("targetId", targetId);
				intent.putExtra("nickName", targetName);
				((Activity) context).startActivityForResult(intent, 100);
			}
		}

		class ActionClickListener implements View.OnClickListener {

			private Context context;

			private String userId;

			private String snId;

			private String subCategory;

			/**
			 * The time of the last accepted click; taps within 1000 ms of it are ignored. Each
			 * bindView creates a new listener, so rebinding a row resets this time.
			 */
			private long lastClickTime = 0L;

			public ActionClickListener(Context context, String userId, String snId, String subCategory) {
				super();
				this.context = context;
				this.userId = userId;
				this.snId = snId;
				this.subCategory = subCategory;
			}

			@Override
			public void onClick(View v) {
				// 防止重复点击
				final long thisTime = System.currentTimeMillis();
				if (thisTime - lastClickTime > 1000) {
					lastClickTime = thisTime;

					EventLogger.onEvent(context, "附近的人进入动态详情");

					// Play posts (TYPE_1 or TYPE_2) open the find-friend detail with request code
					// 200, and other posts open the personal detail with 100.
					if (AppConstants.TYPE_1.equals(subCategory) || AppConstants.TYPE_2.equals(subCategory)) {
						Intent intent = new Intent(context, FindFriendActionActivity.class);
						intent.putExtra("user_id", userId);
						intent.putExtra("sn_id", snId);
						((Activity) context).startActivityForResult(intent, 200);
					} else {
						Intent intent = new Intent(context, PersonalActionActivity.class);
						intent.putExtra("user_id", userId);
						intent.putExtra("sn_id", snId);
						((Activity) context).startActivityForResult(intent, 100);
					}
				}
			}

		}
	}

	/**
	 * Returns to the map the same way the back key does, checks each view for null, and does
	 * nothing when the map is already showing.
	 */
	public void hideListView() {
		if (!isShowListView) return;

		if (mapLLayout != null) mapLLayout.setVisibility(View.VISIBLE);
		if (pullToRefreshView != null) pullToRefreshView.setVisibility(View.GONE);
		if (leftTV != null) leftTV.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.nearby_list), null, null, null);
		if (title != null) title.setText("发现");
		isShowListView = isShowListView ? false : true;
	}

	@Override
	public void onRefresh() {
		// With no fix yet, the pull gesture is completed at once; otherwise the list restarts at
		// page 1.
		if (mLocation == null) {
			pullToRefreshView.scheduleRefreshComplete();
		} else {
			pageNO = 1;
			requestAroundMeets(pageNO, mLocation, REFRESH_TYPE_PULL, isShow);
		}
	}

	@Override
	public void onLoadMore() {
		// With no fix yet, the header is reset; otherwise the next page is requested.
		if (mLocation == null) {
			pullToRefreshView.scheduleHeaderReset();
		} else {
			pageNO++;
			requestAroundMeets(pageNO, mLocation, REFRESH_TYPE_PUSH, isShow);
		}
	}

	/**
	 * The parameters take the place of the fields with the same names. The current position is
	 * sent as both min and max bounds. The page number is encrypted and included in the md5 sign,
	 * and NearbyListCallback receives the refresh type so it can tell a pull from a load-more.
	 */
	private void requestAroundMeets(int pageNO, AMapLocation mLocation, int type, String isShow) {
		AjaxParams params = new AjaxParams();
		try {
			LocationInfo info = new LocationInfo(MediaUtils.getCipherKey());
			params.put("user_id", info.encrypt(mUserId));
			params.put("page_no", info.encrypt(String.valueOf(pageNO)));
			String sign = Md5Util.md5(mUserId + pageNO);
			params.put("sign", sign.substring(5, sign.length() - 5));

			params.put("minLat", String.valueOf(mLocation.getLatitude()));
			params.put("minLng", String.valueOf(mLocation.getLongitude()));
			params.put("maxLat", String.valueOf(mLocation.getLatitude()));
			params.put("maxLng", String.valueOf(mLocation.getLongitude()));
			params.put("gender", String.valueOf(showType));
			params.put("viewmeet", isShow);

			MediaUtils.appendCommonParams(info, params, this);
		} catch (Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}
		FileDownloader fd = new FileDownloader();
		fd.post(ApiUrls.arountUsersUrl, params, new NearbyListCallback(this, type));
	}

	/**
	 * 重新定位并刷新地图标记
	 */
	public void refreshMarks() {
		// Redrawing starts from a new fix, which flows through onLocationChanged and the camera
		// callback.
		requestLocation();
	}

}
