/*
 * Shows nearby map items on an AMap map inside a support map fragment, with a pull-to-refresh list
 * of nearby users that can be shown over the map. For the map, the visible area, shrunk by half a
 * default marker on every side, becomes a bounding box posted to the map-activities endpoint. The
 * clustering task then reduces each cluster to one representative model, clears the map and adds a
 * marker per representative. Each marker starts with a default-background icon, and an
 * asynchronous image load later swaps in a composed, labelled icon. The list pages through the
 * nearby-users endpoint around the last located position. Static accessors expose private state to
 * the separate callback classes; onCreateView builds the map, adapter and broadcast receiver, and
 * onDestroyView tears them down.
 */
package com.prilatia.up.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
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
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.twotoasters.clusterkraf.AbstractNearbyClusterTask;
import com.twotoasters.clusterkraf.ClusterPoint;
import com.twotoasters.clusterkraf.ClusteringTask;
import com.twotoasters.clusterkraf.InputPoint;
import com.prilatia.up.R;
import com.prilatia.up.UIService.HotAttentionBtn;
import com.prilatia.up.UIService.UperHeadView;
import com.prilatia.up.UIService.UperNickName;
import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.activity.other.FindFriendActionActivity;
import com.prilatia.up.activity.other.FindMapActivity;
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
import unnamed.LocationHelper;
import unnamed.Prefetcher;
import unnamed.Constants;
import unnamed.DatabaseManager;
import unnamed.DismissDialogListener6;
import unnamed.InputPointSortComparator;
import unnamed.MapRefreshHandler;
import unnamed.NearbyListCallBack;
import unnamed.DialogDismissListener5;
import unnamed.NearbyUserClickListener;
import unnamed.FollowUserCallback;
import unnamed.AttentionReceiver;
import unnamed.MapDataRunnable;
import unnamed.MarkerClickListener;
import unnamed.CameraChangeListener2;
import unnamed.MapLoadedListener2;
import unnamed.AnimationEndListener;
import unnamed.ToggleViewAnimatorListener;
import unnamed.NearbyDataCallback;
import unnamed.CameraMoveCallback;
import unnamed.FollowClickListener3;
import unnamed.HttpClientWrapper;
import unnamed.ApiConfig;
import unnamed.GuanZhuClickListener;
import unnamed.AesCipher;
import unnamed.AppPreferences;
import unnamed.PhotoImageUtils;
import unnamed.SignUtils;
import unnamed.CommonUtils;

/**
 * Most view-related fields are rebuilt in onCreateView, and mapView, aMap and the handler
 * callbacks are released in onDestroyView. Any callback that reaches the fragment through the
 * static accessors after that sees null map references.
 */
public class FindMapFragment extends SupportMapFragment implements OnClickListener, AMapLocationListener,
        PullToRefreshView.RefreshListener, GuanZhuClickListener {

    /**
     * 定位工具的实例
     */
    private LocationHelper locationHelper;

    /**
     * 下拉刷新的view
     */
    private PullToRefreshView refreshView;

    /**
     * 需要显示的集合
     */
    private List<NearbyUserModel> nearbyUsers;

    /**
     * 显示集合数据的adapter
     */
    private NearbyUserAdapter adapter;

    /**
     * 显示集合数据的listview
     */
    private ListView listView;

    /**
     * 地图上显示的帧布局
     */
    private FrameLayout mapContainer;

    /**
     * 地图类的实例
     */
    private AMap aMap;

    /**
     * 状态栏的设置按钮(进入设置页面)
     */
    private ImageView settingButton;

    /**
     * 状态栏的人物按钮(显示一个列表页面)
     */
    private ImageView personButton;

    /**
     * 用户的userId
     */
    private String userId;

    /**
     * 第一次进入页面自动定位的
     */
    private boolean autoLocate = true;

    /**
     * 地图上显示的marker对象
     */
    ArrayList<MarkerWrapper> markers;
    /**
     * 地图上显示的图片对象(防止被垃圾回收器回收)
     */
    List<ImageView> markerImageViews;

    /**
     * 自定义切换的view对象(用来摆放地图及上面的帧布局)
     */
    private View rootView;

    /**
     * 定位的
     */
    private ImageView locationButton;

    /**
     * 保存用户信息的属性文件
     */
    private SharedPreferences userPrefs;

    /**
     * 设置筛选条件的
     */
    private SharedPreferences friendPrefs;

    /**
     * 是否只看好友的值
     */
    private String showFriendValue;

    /**
     * 地图中点与横坐标的距离
     */
    private int centerX = -1;

    /**
     * 地图中点与纵坐标的距离
     */
    private int centerY = -1;

    /**
     * 需要筛选的值
     */
    int showType = -1;

    /**
     * 是否正在加载的view
     */
    private ImageView loadingView;

    /**
     * 正在加载的图片工具对象
     */
    private AnimationDrawable loadingAnimation;

    /**
     * mapview的布局
     */
    private MapView mapView;

    /**
     * 重点展示的主播(或者服务)的marker左右上下都需要空一定的间隙
     */
    private int paddingLeft = 3;
    /**
     * These pixel insets into the background bitmap shape sub_category 1 and 2 icons: with a
     * 100x120 background the photo area is 100-3-3 = 94 wide and 120-3-12 = 105 high.
     */
    private int paddingRight = 3;
    private int paddingTop = 3;
    private int paddingBottom = 12;
    /**
     * 默认Marker图片的宽度
     */
    private int markerWidth;
    /**
     * 默认Marker图片的高度
     */
    private int markerHeight;

    /**
     * 其他主播(或者服务,或动态)空一定的间隙
     */
    private int frameLeft = 3;
    /**
     * Insets used for sub_category 0 icons, and by addLabelToBitmap for the horizontal extent of
     * the label box.
     */
    private int frameRight = 3;
    private int frameTop = 3;
    private int frameBottom = 12;

    /**
     * 地图加载Marker的显示图片的工具对象
     */
    private DisplayImageOptions imageOptions;
    /**
     * 地图的监听对象
     */
    private AMap.OnCameraChangeListener cameraListener;
    /**
     * 地图重新请求networt的Runnable
     */
    private Runnable refreshRunnable;
    /**
     * 地图的显示值
     */
    private ArrayList<NearbySettingActivity.ShowType> showTypes;
    /**
     * Obtained in initMap, where compass, rotate gestures and zoom controls are switched off.
     */
    private UiSettings uiSettings;

    /**
     * 注册的广播receiver
     */
    private BroadcastReceiver receiver = new AttentionReceiver(this);

    /**
     * 地图的处理器(用来隔一段时间触发网络请求)
     */
    private Handler handler;

    /**
     * 地图的位置对象
     */
    private Marker locationMarker;
    /**
     * 两个列表是否展示的标记
     */
    public boolean personPanelShown = false;
    /**
     * Last fix delivered to onLocationChanged. It stays null until the first fix, and while it is
     * null, pull-to-refresh and load-more finish at once without sending a request.
     */
    private AMapLocation location;
    /**
     * Page index for the list endpoint: onRefresh resets it to 1 and onLoadMore increments it
     * before the request, so a refresh followed by two load-mores asks for pages 1, 2 and 3.
     */
    private int pageNo = 1;
    /**
     * These two values are passed as the what argument to NearbyListCallBack, so the callback can
     * tell a refresh response (0) from a load-more response (1).
     */
    private int refreshMode = 0;
    private int loadMoreMode = 1;

    // 供外部回调类访问的静态方法
    public static LatLngBounds getMapBounds(FindMapFragment fragment) {
        // The box comes from mapView's current on-screen rectangle, so it changes with layout and
        // with the camera position.
        return fragment.computeMapBounds();
    }

    /**
     * A null bounds makes requestUsersInBounds return without starting the loading animation or
     * posting anything.
     */
    public static void requestUsers(FindMapFragment fragment, LatLngBounds bounds, String onlyMeet) {
        fragment.requestUsersInBounds(bounds, onlyMeet);
    }

    /**
     * Same path as a follow tap in the list: the progress bar is shown only when showProg is true,
     * and followState is sent unchanged as is_add_or_cancel.
     */
    public static void followUser(FindMapFragment fragment, NearbyUserModel user, String followState, View view, boolean showProg,
            int position) {
        fragment.requestFollow(user, followState, view, showProg, position);
    }

    public static String getShowFriendValue(FindMapFragment fragment) {
        return fragment.showFriendValue;
    }

    /**
     * handler and refreshRunnable are recreated on every initMap call; onDestroyView removes
     * pending posts of refreshRunnable from this handler.
     */
    public static Handler getHandler(FindMapFragment fragment) {
        return fragment.handler;
    }

    public static Runnable getRefreshRunnable(FindMapFragment fragment) {
        return fragment.refreshRunnable;
    }

    /**
     * updateMapCenter dereferences mapView, so this must not run after onDestroyView has set
     * mapView to null.
     */
    public static void centerMap(FindMapFragment fragment) {
        fragment.updateMapCenter();
    }

    /**
     * Returns the listener built in initMap; initMap does not attach it to the map itself.
     */
    public static AMap.OnCameraChangeListener getCameraListener(FindMapFragment fragment) {
        return fragment.cameraListener;
    }

    public static AMap getAMap(FindMapFragment fragment) {
        return fragment.aMap;
    }

    /**
     * The fix arrives asynchronously in onLocationChanged(AMapLocation), which also moves the
     * camera.
     */
    public static void locate(FindMapFragment fragment) {
        fragment.startLocationService();
    }

    public static PullToRefreshView getRefreshView(FindMapFragment fragment) {
        return fragment.refreshView;
    }

    public static FrameLayout getMapContainer(FindMapFragment fragment) {
        return fragment.mapContainer;
    }

    public static AnimationDrawable getLoadingAnimation(FindMapFragment fragment) {
        return fragment.loadingAnimation;
    }

    public static ImageView getLoadingView(FindMapFragment fragment) {
        return fragment.loadingView;
    }

    /**
     * Always 0, the what value requestNearbyPage is given for a pull-to-refresh.
     */
    public static int getRefreshMode(FindMapFragment fragment) {
        return fragment.refreshMode;
    }

    public static int getLoadMoreMode(FindMapFragment fragment) {
        return fragment.loadMoreMode;
    }

    /**
     * Returns the live list the adapter renders, not a copy, so any change to it must be followed
     * by notifyDataSetChanged on the adapter from getAdapter.
     */
    public static List<NearbyUserModel> getNearbyUsers(FindMapFragment fragment) {
        return fragment.nearbyUsers;
    }

    public static NearbyUserAdapter getAdapter(FindMapFragment fragment) {
        return fragment.adapter;
    }

    /**
     * 算取需要展示的边界值
     */
    private LatLngBounds computeMapBounds() {
        // The builder receives two corner points derived from the map's visible rectangle; if
        // mapView is null, no point is included before build is called.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        Rect rect = new Rect();
        // 获取地图展示的矩形
        if (mapView != null) {
            // The inset trims half a default marker from every edge. For example, a visible rect
            // of 0,200,1080,1900 with an 80x100 marker becomes 40,250,1040,1850.
            mapView.getGlobalVisibleRect(rect);
            // 地图上面的marker应该有一半的高度出去
            rect = insetRect(rect, markerWidth / 2, markerHeight / 2, markerWidth / 2, markerHeight / 2);
            // 算取右上角的经纬度
            Projection projection = aMap.getProjection();
            // Screen y grows downward, so the top-right pixel gives the northeast corner and the
            // bottom-left pixel gives the southwest corner.
            LatLng northeast = projection.fromScreenLocation(new Point(rect.right, rect.top));
            // 算取左下角的值
            LatLng southwest = projection.fromScreenLocation(new Point(rect.left, rect.bottom));
            // 设置地图边界
            builder.include(northeast);
            builder.include(southwest);
        }

        return builder.build();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without a parent; the returned rootView becomes this fragment's view, and
        // super.onCreateView is not called.
        rootView = inflater.inflate(R.layout.activity_nearby, null);
        markers = new ArrayList<MarkerWrapper>();
        markerImageViews = new ArrayList<ImageView>();
        // This preferences file supplies isShowFriend here and again in onActivityResult after the
        // settings screen returns.
        friendPrefs = getActivity().getSharedPreferences(Constants.KEY_HAS_RED, Context.MODE_PRIVATE);
        showTypes = new ArrayList<ShowType>();

        // The checked flags use the showType the fragment held before the stored value is read
        // further down. On a first creation that is -1, so only the first of the three entries
        // (hide values -1, 0, 1) is checked.
        ShowType showType1 = new ShowType();
        showType1.setKey("查看全部");
        showType1.setChecked(showType == -1);
        showType1.setHideValue(-1);
        showTypes.add(showType1);

        ShowType showType2 = new ShowType();
        showType2.setKey("只看男生");
        showType2.setChecked(showType == 0);
        showType2.setHideValue(0);
        showTypes.add(showType2);

        ShowType showType3 = new ShowType();
        showType3.setKey("只看女生");
        showType3.setChecked(showType == 1);
        showType3.setHideValue(1);
        showTypes.add(showType3);

        // Falls back to Constants.SELECT_0 when the key is absent; the value is sent as viewmeet
        // by requestNearbyPage and handed to callbacks through getShowFriendValue.
        showFriendValue = friendPrefs.getString("isShowFriend", Constants.SELECT_0);
        // 重置地图起始位置
        autoLocate = true;
        // 获取默认图片的大小
        measureDefaultImage();
        // The disk cache matters here: MarkerImageListener looks up the cached file for a URL when
        // it builds a marker icon.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        // 保存用户信息的sp
        userPrefs = getActivity().getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE);
        // 用来比对用户是否是同一个
        userId = userPrefs.getString("user_id", "");
        // Read after the ShowType entries above were built. The gender filter sent by both
        // requests comes from this value, which onActivityResult later updates and writes back.
        showType = userPrefs.getInt("showType", -1);
        // 查看原图的放本地的文件
        String sub = Constants.ROOT_DIR + userId + "/imageload/pic";
        // Per-user image directory under ROOT_DIR, built from the userId just read; it is created
        // only when missing.
        File directory = new File(sub);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        mapView = (MapView) rootView.findViewById(R.id.map);
        // MapView must receive onCreate with the saved state before initMap calls getMap. It then
        // follows onResume, onPause and onDestroy in this fragment's lifecycle methods.
        mapView.onCreate(savedInstanceState);
        // initViews constructs the adapter, whose constructor reads the userId field, so userId
        // must already be set at this point.
        initViews();
        initMap();
        // 注册receiver
        registerLocationReceiver();
        FragmentActivity activity = getActivity();
        // The guide dialog appears only when the preference helper returns true for this screen,
        // and setFindMapFragment is called right after it is shown. A tap anywhere on the guide
        // view dismisses it through DismissDialogListener6.
        if (activity != null && AppPreferences.getInstance().getFindMapFragment(activity)) {
            View guideView = View.inflate(activity, R.layout.guide_3_2_0_layout, null);
            ImageView iv = (ImageView) guideView.findViewById(R.id.guide_3_2_0_iv);
            iv.setImageResource(R.drawable.guide_find_map_fragment);
            final Dialog loadingDialog = new Dialog(activity, R.style.loading_dialog);
            loadingDialog.setContentView(guideView);
            Window window = loadingDialog.getWindow();
            // An empty BitmapDrawable replaces the dialog window's background, so only the guide
            // image is visible.
            window.setBackgroundDrawable(new BitmapDrawable());
            loadingDialog.show();
            guideView.setOnClickListener(new DismissDialogListener6(FindMapFragment.this, loadingDialog));
            AppPreferences.getInstance().setFindMapFragment(activity);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The AMap MapView does not follow the fragment lifecycle on its own, so resume and pause
        // are forwarded here.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView(); // 注销地图移动监听器
        // The camera listener is detached and the MapView destroyed first. aMap is then nulled, so
        // the next initMap fetches a new map from the next MapView instead of keeping this one.
        aMap.setOnCameraChangeListener(null);
        mapView.onDestroy();
        // Pairs with registerLocationReceiver in onCreateView. Android throws
        // IllegalArgumentException for a receiver that is not registered, so both calls must stay
        // on the view create/destroy pair.
        getActivity().unregisterReceiver(receiver);
        mapView = null;
        aMap = null;
        autoLocate = true;
        // Removes any queued refreshRunnable so that no delayed map request fires after the map is
        // gone.
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
        // Drops decoded bitmaps held by the shared image loader, including the ones used for
        // marker icons.
        ImageLoader.getInstance().clearMemoryCache();
    }

    private void initViews() {
        refreshView = (PullToRefreshView) rootView.findViewById(R.id.pulldownlistview);
        // Pull and load-more gestures on this view call onRefresh and onLoadMore below.
        refreshView.setRefreshListioner(this);
        listView = (ListView) rootView.findViewById(R.id.nearby_map_listview);
        // 地图对应的帧布局
        mapContainer = (FrameLayout) rootView.findViewById(R.id.nearby_map_llayout);
        // 加载中的动画图片
        loadingView = (ImageView) rootView.findViewById(R.id.activity_nearbyactivity_ivload);
        // 定位按钮
        locationButton = (ImageView) rootView.findViewById(R.id.activity_nearbyactivity_opration_location);
        // The three toolbar buttons share this fragment's onClick, which switches on the view id.
        locationButton.setOnClickListener(this);
        // 设置按钮
        settingButton = (ImageView) rootView.findViewById(R.id.activity_nearbyactivity_opration_setting);
        settingButton.setOnClickListener(this);
        // 人物列表按钮
        personButton = (ImageView) rootView.findViewById(R.id.activity_nearbyactivity_opration_person);
        personButton.setOnClickListener(this);
        // 需要展示的集合数据的adapter
        nearbyUsers = new ArrayList<NearbyUserModel>();
        // The adapter keeps a reference to nearbyUsers itself, so callbacks that fill that list
        // feed the adapter directly. The fragment is stored as the adapter's GuanZhuClickListener,
        // reachable through getListener.
        adapter = new NearbyUserAdapter(getActivity(), nearbyUsers);
        adapter.setListener(this);
        listView.setAdapter(adapter);
    }

    private void initMap() {
        // A new Handler and MapDataRunnable are created on every view creation; only the runnable
        // from the latest call is removed in onDestroyView.
        handler = new Handler();
        refreshRunnable = new MapDataRunnable(this);
        // aMap is null on first creation and after onDestroyView, so the map is configured once
        // per MapView.
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
            uiSettings.setCompassEnabled(false);
            uiSettings.setRotateGesturesEnabled(false);
            uiSettings.setZoomControlsEnabled(false);
            // Marker taps, map-loaded events and camera changes are handled by separate classes
            // that get this fragment and reach its state through the static accessors.
            aMap.setOnMarkerClickListener(new MarkerClickListener(this));
            // Only constructed here; this method does not attach it to the map.
            cameraListener = new CameraChangeListener2(this);
            aMap.setOnMapLoadedListener(new MapLoadedListener2(this));
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the three toolbar button ids wired in initViews; any other view falls
        // through and does nothing.
        switch (v.getId()) {
            // 人物状态栏
            case R.id.activity_nearbyactivity_opration_person:
                // 如果没有展示,需要显示,反之隐藏
                if (!personPanelShown) {
                    // Scrolls the list to the first row before showing it, but only when there is
                    // a row to select.
                    if (nearbyUsers != null && nearbyUsers.size() > 0) {
                        listView.setSelection(0);
                    }
                    Prefetcher.prefetchWithTag(getActivity(), "地图页跳转附近的人");
                    // The map container is hidden and the list made visible before the animation
                    // starts, so the list grows in over the space the map left.
                    mapContainer.setVisibility(View.GONE);
                    refreshView.setVisibility(View.VISIBLE);
                    // 使用ObjectAnimator作动画
                    ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(refreshView, "alpha", 0f, 1f);
                    // Alpha and both scales animate from 0 to 1 together, with an accelerating
                    // curve, over the platform's short animation time.
                    ObjectAnimator fadeAnim2 = ObjectAnimator.ofFloat(refreshView, "scaleY", 0f, 1f);
                    ObjectAnimator fadeAnim3 = ObjectAnimator.ofFloat(refreshView, "scaleX", 0f, 1f);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setInterpolator(new AccelerateInterpolator());
                    animatorSet.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
                    animatorSet.playTogether(fadeAnim, fadeAnim3, fadeAnim2);
                    // AnimationEndListener receives the fragment and runs when the set finishes.
                    // The host activity is cast to FindMapActivity right after, so this fragment
                    // can only live in that activity.
                    animatorSet.addListener(new AnimationEndListener(FindMapFragment.this));
                    animatorSet.start();
                    ((FindMapActivity) getActivity()).setPersonTitle();
                }
                // The flag flips on every click of this button. When it was already true, the
                // click only sets it to false; the hide animation is in hidePersonPanel, not in
                // this branch.
                personPanelShown = !personPanelShown;
                break;
            // 设置状态栏
            case R.id.activity_nearbyactivity_opration_setting:
                Prefetcher.prefetchWithTag(getActivity(), "地图页跳转筛选");
                // Opens the filter screen with request code 300 and the current showType; its
                // result is handled in onActivityResult.
                Intent intent = new Intent(getActivity(), NearbySettingActivity.class);
                intent.putExtra("isOnlyShowVisible", true);
                intent.putExtra("showType", showType);
                startActivityForResult(intent, 300);
                break;
            // 定位的
            case R.id.activity_nearbyactivity_opration_location:
                // Starts a one-off location request; the camera moves when the fix arrives.
                startLocationService();
                break;
        }
    }

    public boolean isPersonPanelShown() {
        return personPanelShown;
    }

    public void hidePersonPanel() {
        // Does nothing unless the list is shown, and this method does not reset personPanelShown
        // itself. The host activity is cast to FindMapActivity for setTitle.
        if (personPanelShown) {
            // 使用ObjectAnimator作动画
            ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(refreshView, "alpha", 1f, 0f);
            ObjectAnimator fadeAnim2 = ObjectAnimator.ofFloat(refreshView, "scaleY", 1f, 0f);
            ObjectAnimator fadeAnim3 = ObjectAnimator.ofFloat(refreshView, "scaleX", 1f, 0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new AccelerateInterpolator());
            animatorSet.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            animatorSet.playTogether(fadeAnim, fadeAnim3, fadeAnim2);
            // Plays the reverse of the show animation, from 1 to 0, and hands completion to
            // ToggleViewAnimatorListener.
            animatorSet.addListener(new ToggleViewAnimatorListener(this));
            animatorSet.start();
            ((FindMapActivity) getActivity()).setTitle();
        }
    }

    /**
     * 算取图片的大小
     */
    private void measureDefaultImage() {
        // Decoded only to read its size; the width and height set the inset that computeMapBounds
        // applies.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nearby_map_talent_noimg);
        markerWidth = bitmap.getWidth();
        markerHeight = bitmap.getHeight();
    }

    private void startLocationService() {
        // The helper is fetched as a singleton, and this fragment is registered as the listener
        // for the request.
        locationHelper = LocationHelper.getInstance();
        locationHelper.requestLocation(getActivity(), this);
    }

    /**
     * 发起网络请求获取需要显示的Marker
     */
    private void requestUsersInBounds(LatLngBounds bounds, String onlyMeet) {
        // With null bounds nothing happens: no animation and no request.
        if (bounds != null) {
            // Any running animation is stopped and dropped before a new frame drawable is set, so
            // repeated requests restart one animation instead of stacking several.
            if (loadingAnimation != null) {
                loadingAnimation.stop();
                loadingAnimation = null;
            }
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setImageDrawable(getResources().getDrawable(R.drawable.nearby_request_frame_animation));
            loadingAnimation = (AnimationDrawable) loadingView.getDrawable();
            loadingAnimation.start();
            AjaxParams params = new AjaxParams();
            try {
                // A cipher built from the fixed key bytes encrypts user_id and login_uuid. The
                // same cipher is handed to putCommonParams for the shared parameters.
                AesCipher cipher = new AesCipher(CommonUtils.getFixedKeyBytes());
                params.put("user_id", cipher.encrypt(userId));
                // The current time in milliseconds serves as login_uuid. It is signed together
                // with the userId, so every request carries a different signature.
                long loginUUID = System.currentTimeMillis();
                params.put("login_uuid", cipher.encrypt(String.valueOf(loginUUID)));
                String sign = SignUtils.sign(userId + loginUUID);
                // The signature loses its first and last five characters: a 42-character signature
                // sends characters 5 through 36, that is 32 characters. A signature shorter than
                // 10 characters makes substring throw, and the catch below handles it.
                params.put("sign", sign.substring(5, sign.length() - 5));
                // 左下点的坐标值
                params.put("minLat", String.valueOf(bounds.southwest.latitude));
                // The southwest corner supplies the minimum latitude and longitude, and the
                // northeast corner the maximums.
                params.put("minLng", String.valueOf(bounds.southwest.longitude));
                // 右上点的坐标值
                params.put("maxLat", String.valueOf(bounds.northeast.latitude));
                params.put("maxLng", String.valueOf(bounds.northeast.longitude));
                // showType is sent as-is: -1, 0 or 1, matching the hide values of the three
                // ShowType entries.
                params.put("gender", String.valueOf(showType));
                params.put("only_meet", onlyMeet);
                CommonUtils.putCommonParams(cipher, params, getActivity());
            } catch (Exception e) {
                System.out.println("AES 失败");
                e.printStackTrace();
            }
            // NearbyDataCallback receives the fragment and handles the response for the map.
            new HttpClientWrapper().post(ApiConfig.mapActivitiesUrl, params, new NearbyDataCallback(FindMapFragment.this));
        }
    }

    /**
     * 获取展示的矩形
     */
    private Rect insetRect(Rect rect, int dLeft, int dTop, int dRight, int dBottom) {
        // Shrinks each side inward by its own amount: 0,200,1080,1900 with 40,50,40,50 gives
        // 40,250,1040,1850.
        return new Rect(rect.left + dLeft, rect.top + dTop, rect.right - dRight, rect.bottom - dBottom);
    }

    private void updateMapCenter() {
        Rect mRect = new Rect();
        // The rectangle is used only for its width and height, not for its screen position.
        mapView.getGlobalVisibleRect(mRect);

        // Returns early only when the rectangle is all zeros and aMap is null together.
        if (mRect.top == 0 && mRect.bottom == 0 && mRect.left == 0 && mRect.right == 0 && aMap == null) {
            return;
        }

        // Half the map's width and height: a map 1080 wide and 1700 high gives 540 and 850.
        centerX = (mRect.right - mRect.left) / 2;
        centerY = (mRect.bottom - mRect.top) / 2;
        // Sets the given pixel position as the map's center point.
        aMap.setPointToCenter(centerX, centerY);
    }

    /**
     * The four android.location callbacks do nothing; only the AMapLocation overload further down
     * acts on a fix.
     */
    @Override
    public void onLocationChanged(Location location) {
        //定位变化的时候会执行
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        //状态改变的时候回执行
    }

    @Override
    public void onProviderEnabled(String provider) {
        // 当GPS启动的时候回执行
    }

    @Override
    public void onProviderDisabled(String provider) {
        //当GPS关闭的时候会执行
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // isAdded guards against a fix that arrives after the fragment has left its activity,
        // since the map and resources are used below.
        if (location != null && isAdded()) {
            autoLocate = false;
            this.location = location;
            // 改变定位的图标为自定义Marker图标
            showLocationMarker(this.location);
            // The camera listener is removed before the 500 ms camera animation;
            // CameraMoveCallback gets the fragment for the finish or cancel of that move.
            aMap.setOnCameraChangeListener(null);
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(this.location.getLatitude(), this.location.getLongitude())), 500,
                    new CameraMoveCallback(this));
        }

    }

    /**
     * 改变定位的显示的效果让显示帅的动画效果
     */
    private void showLocationMarker(AMapLocation location) {
        // The previous location marker is removed first, so repeated fixes leave only one location
        // marker on the map.
        if (locationMarker != null) {
            locationMarker.remove();
        }
        // The six point frames, set through icons and period, make the location marker animated.
        ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point1));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point2));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point3));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point4));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point5));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point6));
        MarkerOptions options = new MarkerOptions().icons(giflist).period(50);
        locationMarker = aMap.addMarker(options);
        // A flat marker lies on the map plane instead of facing the screen.
        locationMarker.setFlat(true);
        // With a null location the marker is added without a position being set here, which
        // happens when refreshMarkers runs before the first fix.
        if (location != null) {
            locationMarker.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }

    // ========================================下拉刷新的===============================================================
    @Override
    public void onRefresh() {
        // Without a fix there is no center for the list query, so the refresh indicator is closed
        // at once.
        if (location == null) {
            refreshView.onRefreshComplete();
            return;
        }
        // A refresh always restarts at page 1, whatever page load-more had reached.
        pageNo = 1;
        requestNearbyPage(pageNo, location, refreshMode, showFriendValue);
    }

    @Override
    public void onLoadMore() {
        // Same rule as onRefresh: without a fix the load-more indicator is closed and pageNo stays
        // as it is.
        if (location == null) {
            refreshView.onLoadMoreComplete();
            return;
        }
        // Incremented before posting: after a refresh (page 1), the next load-more asks for page
        // 2.
        pageNo++;
        requestNearbyPage(pageNo, location, loadMoreMode, showFriendValue);
    }

    /**
     * 找出需要在地图上显示的对象
     */
    private void pickClusterRepresentative(List<NearbyMapModel> repData, ArrayList<InputPoint> inputPoints) {
        // Picks at most one model from a cluster. Null or empty input adds nothing.
        if (inputPoints != null && inputPoints.size() > 0) {
            InputPoint chosen = null;
            ArrayList<InputPoint> self = new ArrayList<InputPoint>();
            ArrayList<InputPoint> uperPlus = new ArrayList<InputPoint>();
            ArrayList<InputPoint> partner = new ArrayList<InputPoint>();
            ArrayList<InputPoint> activity = new ArrayList<InputPoint>();
            // Each point goes into exactly one group, checked in this order: the current user's
            // own items, then sn_type equal to STATUS_MINUS_ONE, then sub_category TYPE_1 or
            // TYPE_2, then everything else.
            for (InputPoint input : inputPoints) {
                NearbyMapModel model = (NearbyMapModel) input.getTag();
                int snType = model.getSn_type();
                int subCate = model.getSub_category();
                // The numeric user id is turned into a string so it can be compared with the
                // userId read from preferences.
                if (userId.equals(model.getUser_id() + "")) {
                    self.add(input);
                } else if (Constants.STATUS_MINUS_ONE.equals(snType + "")) {
                    uperPlus.add(input);
                } else if (Constants.TYPE_1.equals(subCate + "") || Constants.TYPE_2.equals(subCate + "")) {
                    partner.add(input);
                } else {
                    activity.add(input);
                }
            }
            // 各组内排序
            sortInputPoints(self);
            // The fallbacks below take index 0, so InputPointSortComparator decides which member
            // wins inside each group.
            sortInputPoints(uperPlus);
            sortInputPoints(partner);
            sortInputPoints(activity);
            // Among the user's own items, one with sn_type STATUS_MINUS_ONE comes first, then one
            // with sub_category TYPE_1 or TYPE_2, then the first in sorted order.
            if(self.size() > 0){
                // 优先选择uper+类型
                int countTalent = 0;
                for (InputPoint inputPoint : self) {
                    NearbyMapModel model = (NearbyMapModel) inputPoint.getTag();
                    if (Constants.STATUS_MINUS_ONE.equals(model.getSn_type() + "")) {
                        chosen = inputPoint;
                        // The break right after means countTalent can only be 0 or 1, and it is 1
                        // exactly when chosen was set in this loop.
                        countTalent++;
                        break;
                    }
                }
                if (countTalent == 0) {
                    for (InputPoint inputPoint : self) {
                        NearbyMapModel model = (NearbyMapModel) inputPoint.getTag();
                        if (Constants.TYPE_1.equals(model.getSub_category() + "") || Constants.TYPE_2.equals(model.getSub_category() + "")) {
                            chosen = inputPoint;
                            break;
                        }
                    }
                }
                if(chosen == null){
                    chosen = self.get(0);
                }
            }
            // When the cluster has no own item, the groups are tried in order: STATUS_MINUS_ONE
            // items, then TYPE_1 or TYPE_2 items, then the rest. For example, a cluster of one
            // TYPE_2 item and two others yields the TYPE_2 item.
            if(uperPlus.size() > 0 && chosen == null){
                chosen = uperPlus.get(0);
            }
            if(partner.size() > 0 && chosen == null){
                chosen = partner.get(0);
            }
            if(activity.size() > 0 && chosen == null){
                chosen = activity.get(0);
            }
            // The chosen model is marked clickable before it is collected, and this is the only
            // place in this file that sets the flag.
            if(chosen != null){
                NearbyMapModel model = (NearbyMapModel) chosen.getTag();
                model.setCanClick(true);
                repData.add(model);
            }
        }
    }

    private void sortInputPoints(ArrayList<InputPoint> list) {
        // A new comparator is built on each call and given the fragment.
        Collections.sort(list, new InputPointSortComparator(this));
    }

    /**
     * 清除所有覆盖物
     */
    private void refreshMarkers() {
        // aMap.clear also removes the location marker, so it is added again at once from the last
        // fix, which may still be null.
        if (aMap != null) {
            // 获取已经添加的所有覆盖物（不包括地图本身添加的），即在地图上添加的 maker 集合
            aMap.clear();
            showLocationMarker(location);
        }
        if (markers != null) {
            // 清除Marker对象
            markers.clear();
        }
    }

    /**
     * 添加显示的Marker的地方
     */
    private void addMarkers(List<NearbyMapModel> repData, boolean isShowImg) {
        // Adds one marker per model. The marker carries the model as its object, which the marker
        // wrappers and the image listener read.
        for (NearbyMapModel model : repData) {
            if (StringUtils.isEmpty(model.getLatitude() + "") || StringUtils.isEmpty(model.getLongitude() + "")) {
                continue;
            }
            // 声明一个坐标的点
            LatLng latLng = new LatLng(model.getLatitude(), model.getLongitude());
            MarkerOptions options = new MarkerOptions();
            options.position(latLng).title("").perspective(true);
            // With images: a default background icon is built now, and loadMarkerImage later
            // replaces the marker with one showing the downloaded picture.
            if (isShowImg) {
                // 根据类型判断图片的背景
                Bitmap roundedImage = null;
                // sn_type 1, 2 and 3 share one background and 4 has another. Any other value
                // leaves roundedImage null.
                switch (model.getSn_type()) {
                    // 视频.文章.图片
                    case 1:
                    case 2:
                    case 3:
                        roundedImage = BitmapFactory.decodeResource(getResources(), R.drawable.nearby_map_action_default);
                        break;
                    case 4:// 服务
                        roundedImage = BitmapFactory.decodeResource(getResources(), R.drawable.nearby_map_play_default);
                        break;
                }
                // For sub_category 1 or 2 with a null bitmap, and for other sub_category values,
                // buildMarkerIcon sets no icon, so the marker keeps AMap's default icon.
                buildMarkerIcon(roundedImage, model, options);
                // 返回的是那个marker的对象
                Marker marker = aMap.addMarker(options);
                // 设置额外的对象
                marker.setObject(model);
                // ArrayList.add always returns true, so an image load starts for every marker
                // added in this branch.
                boolean hasMarker = markers.add(new MarkerWrapper(marker));
                if (hasMarker) {
                    loadMarkerImage(model, marker, latLng);
                }
            } else {
                // 设置那个marker的背景图(用来加载完地图图片后显示)
                int redId = R.drawable.nearby_map_action_more_noimg;
                switch (model.getSn_type()) {
                    // 视频.文章.图片
                    case 1:
                    case 2:
                    case 3:
                        redId = R.drawable.nearby_map_action_more_noimg;
                        break;
                    case 4:// 服务
                        redId = R.drawable.nearby_map_play_more_noimg;
                        break;
                }
                // If the resource cannot be decoded, setMarkerIcon leaves the options without an
                // icon.
                setMarkerIcon(options, redId);
                Marker marker = aMap.addMarker(options);
                marker.setObject(model);
                markers.add(new MarkerWrapper(marker));
            }
        }
    }

    /**
     * Markerviews(主要用来异步加载图片完成后不影响原来map中的marker对象)
     */
    class MarkerWrapper {
        /**
         * Wraps a marker so that list lookups compare the attached model instead of the marker
         * instance; the image listener relies on this to find the placeholder it replaces.
         */
        Marker marker;

        public MarkerWrapper(Marker marker) {
            this.marker = marker;
        }

        @Override
        public int hashCode() {
            // The hash is the sum of the four model fields. For example, user 10, sn 5, type 1 and
            // sub 0 give 16. Sums can collide (11, 4, 1, 0 also gives 16), and equals tells them
            // apart.
            if (marker.getObject() != null) {
                NearbyMapModel model = (NearbyMapModel) marker.getObject();
                if (model != null) {
                    return model.getUser_id() + model.getSn_id() + model.getSn_type() + model.getSub_category();
                }
            }
            return super.hashCode();
        }

        @Override
        public boolean equals(Object o) {
            // Two wrappers are equal when user_id, sn_id, sn_type and sub_category all match, even
            // if they wrap different Marker objects.
            NearbyMapModel model1 = (NearbyMapModel) ((MarkerWrapper) o).marker.getObject();
            NearbyMapModel model2 = (NearbyMapModel) marker.getObject();
            // When either marker has no model attached, the wrappers never compare equal, so
            // markers.remove finds nothing for them.
            if (model1 != null && model2 != null) {
                return model1.getUser_id() == model2.getUser_id() && model1.getSn_id() == model2.getSn_id()
                        && model1.getSn_type() == model2.getSn_type() && model1.getSub_category() == model2.getSub_category();
            }
            return false;
        }
    }

    /**
     * 给marker设置的tag对象(以便异步获取数据完毕之后正常显示marker对象上的图片)
     */
    class MarkerTag {
        /**
         * 图片的url地址
         */
        String imageUrl;
        /**
         * 图片对应position
         */
        LatLng position;
        /**
         * marker本身
         */
        Marker marker;
        /**
         * 数据本身
         */
        NearbyMapModel model;
    }

    /**
     * Receives the clustering result and redraws the map from it: one representative per cluster,
     * with images.
     */
    public class NearbyClusterTask extends AbstractNearbyClusterTask {
        public NearbyClusterTask(Context context) {
            super(context);
        }

        @Override
        protected void onCurrentClustersSet(ClusteringTask.Result result) {
            // Every current cluster contributes at most one representative, picked by
            // pickClusterRepresentative.
            ArrayList<ClusterPoint> currentClusters = result.currentClusters;
            List<NearbyMapModel> representatives = new ArrayList<NearbyMapModel>();
            if (currentClusters != null && currentClusters.size() > 0) {
                for (ClusterPoint cluster : currentClusters) {
                    ArrayList<InputPoint> insideCps = cluster.getPointsInCluster();
                    pickClusterRepresentative(representatives, insideCps);
                }
            }
            // The map is always cleared before the new markers are added, so an empty or null
            // result leaves only the location marker.
            refreshMarkers();
            addMarkers(representatives, true);
        }
    }

    /**
     * 显示异步加载的图片
     */
    class MarkerImageListener extends SimpleImageLoadingListener {
        /**
         * One instance is created per marker image request in loadMarkerImage.
         */
        public MarkerImageListener() {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // The rest runs only while the fragment has an activity, and the activity object
            // serves as the lock, so completed loads modify markers one at a time.
            if (getActivity() != null) {
                synchronized (getActivity()) {
                    // A recycled or missing bitmap, or a fragment that is no longer added, skips
                    // the replacement; the view is still released further down.
                    if (isAdded() && loadedImage != null && !loadedImage.isRecycled()) {
                        MarkerTag markerTag = (MarkerTag) view.getTag();
                        // The tag is the MarkerTag set in loadMarkerImage; without it the
                        // placeholder marker stays as it is.
                        if (markerTag == null || markerTag.imageUrl == null) {
                            // 加载完成不正常,仅忽略，等待用户下次操作的时候担负起更新地图的任务
                            return;
                        }

                        // The URL must match the one this view was tagged with, so a completion
                        // for another URL does not redraw this marker.
                        if (markerTag.imageUrl.equals(imageUri)) {
                            MarkerOptions options = new MarkerOptions();
                            options.position(markerTag.position).title("").perspective(true);

                            String imgPath = null;
                            // The cached file path is looked up as a fallback source in case the
                            // bitmap in memory has been recycled.
                            File cachedImageFile = ImageLoader.getInstance().getDiskCache().get(imageUri);
                            if (cachedImageFile != null) {
                                imgPath = cachedImageFile.getAbsolutePath();
                            }

                            // Gives up when the bitmap is recycled and no cached file exists,
                            // leaving the placeholder on the map.
                            if (imgPath == null && loadedImage.isRecycled()) {
                                return;
                            }

                            // buildMarkerIcon may recycle the bitmap it is given when it scales
                            // it, as in the sub_category 1 and 2 branch.
                            if (!loadedImage.isRecycled()) {
                                buildMarkerIcon(loadedImage, markerTag.model, options);
                            } else if (imgPath != null) {
                                Bitmap bm = PhotoImageUtils.decodeSampledBitmap(imgPath);
                                buildMarkerIcon(bm, markerTag.model, options);
                            }

                            // The placeholder wrapper is found by model identity through
                            // MarkerWrapper.equals and removed from the list, and the placeholder
                            // marker is removed from the map.
                            if (markerTag.marker != null) {
                                markers.remove(new MarkerWrapper(markerTag.marker));
                                markerTag.marker.remove();
                            }

                            // The replacement is a new marker carrying the same model; it is
                            // tracked in markers like the placeholder was.
                            Marker realMarker = FindMapFragment.getAMap(FindMapFragment.this).addMarker(options);
                            realMarker.setObject(markerTag.model);
                            MarkerWrapper item = new MarkerWrapper(realMarker);
                            markers.add(item);
                        }
                    }
                    // Releasing the view ends the strong reference that kept it alive during the
                    // download.
                    if (view != null) {
                        markerImageViews.remove(view);
                    }
                }
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // A failed or cancelled load only releases the view; the placeholder marker stays on
            // the map.
            if (view != null) {
                markerImageViews.remove(view);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            if (view != null) {
                markerImageViews.remove(view);
            }
        }
    }

    /**
     * 异步加载marker对象的图片
     */
    private void loadMarkerImage(NearbyMapModel model, Marker realMarker, LatLng latLng) {
        // 首先需要的是加载图片
        ImageView imageView = new ImageView(getActivity());
        // The ImageView is never shown; it serves only as a load target, and this list holds it
        // until one of the listener callbacks removes it.
        markerImageViews.add(imageView);
        // 设置图片对应的tag对象
        MarkerTag markerTag = new MarkerTag();
        int subCate = model.getSub_category();
        // sub_category 1 and 2 use the head image URL, and every other value uses the item image
        // URL. Both get SUFFIX_150 appended.
        switch (subCate) {
            case 1:
            case 2:
                markerTag.imageUrl = CommonUtils.appendJpgSuffix(model.getHead_img_url(), Constants.SUFFIX_150);
                break;

            default:
                markerTag.imageUrl = CommonUtils.appendJpgSuffix(model.getImg_url(), Constants.SUFFIX_150);
                break;
        }
        markerTag.position = latLng;
        markerTag.marker = realMarker;
        markerTag.model = model;
        // The tag carries URL, position, placeholder marker and model to MarkerImageListener,
        // which checks the URL before replacing the marker.
        imageView.setTag(markerTag);
        // 设置对象的对应数据
        realMarker.setObject(model);
        // 设置监听器
        MarkerImageListener markerImageListener = new MarkerImageListener();
        // Uses the fragment's options with memory and disk caching, which the listener depends on
        // for its disk-cache lookup.
        ImageLoader.getInstance().displayImage(markerTag.imageUrl, imageView, imageOptions, markerImageListener);
    }

    /**
     * 快速设置marker对象的背景图片(主要用来异步获取图片并没有完成,先展示一个了背景图)
     */
    private void setMarkerIcon(MarkerOptions options, int redId) {
        // Decoded on each call; a null result leaves the options without an icon, so AMap's
        // default icon is used.
        Bitmap roundedImage = loadBitmapResource(redId);
        if (roundedImage != null) {
            options.icon(BitmapDescriptorFactory.fromBitmap(roundedImage));
        }
    }

    /**
     * 给FindMap中的marker对象的背景图加上用户的头像
     */
    private void buildMarkerIcon(Bitmap bitmap, NearbyMapModel model, MarkerOptions options) {
        // Only sub_category 0, 1 and 2 set an icon; for any other value the options are left as
        // they are.
        int subCate = model.getSub_category();
        switch (subCate) {
            case 0:
                // sub_category 0: the source bitmap goes into a frame background using the frame
                // insets, and the bottom inset is frameBottom (12).
                int heightSpace = frameBottom;
                String title = "动态";
                int type = R.drawable.nearby_map_noimg;
                ;
                // sn_type STATUS_MINUS_ONE switches both the label (from 动态 to uper+) and the
                // background resource.
                if (Constants.STATUS_MINUS_ONE.equals(model.getSn_type() + "")) {
                    title = "uper+";
                    type = R.drawable.nearby_map_talent_noimg;
                }
                Bitmap bg = loadBitmapResource(type);
                // 将头像放到大图中去
                Bitmap roundedImage = PhotoImageUtils.createRoundedImage(getActivity(), bg, bitmap, frameLeft, frameRight, frameTop, heightSpace,
                        false);
                // The label is added above the framed image; addLabelToBitmap recycles the framed
                // bitmap and returns a new one.
                Bitmap buildImage = addLabelToBitmap(roundedImage, title);
                options.icon(BitmapDescriptorFactory.fromBitmap(buildImage));
                break;
            case 1:
            case 2:
                // sub_category 1 and 2 need a source bitmap; without one no icon is set.
                if (bitmap == null) {
                    break;
                }
                // The current user's own items get a different background resource.
                boolean isMe = userId.equals(model.getUser_id() + "");
                int redId = R.drawable.nearby_map_play_noimg;
                if (isMe) {
                    redId = R.drawable.nearby_map_play_me_noimg;
                }
                bg = loadBitmapResource(redId);
                // Available photo area inside the background. Example: a 100x120 background gives
                // width 94 and height 105, so min is 94 and max is 105.
                int width = bg.getWidth() - paddingLeft - paddingRight;
                int height = bg.getHeight() - paddingTop - paddingBottom;
                int min = Math.min(width, height);
                int max = Math.max(width, height);
                // 将显示的图像放到圆形中去
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                // The circular crop is drawn into a min by min square, 94x94 in the example.
                Bitmap targetBitmap = Bitmap.createBitmap(min, min, ImageOptions.bitmapConfig);
                // 重新算下取那种比例的图片
                Bitmap finalBitmap = null;
                // 判断图片的尺寸是否需要转换的
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    // Landscape source: the height becomes max and the width keeps the ratio. A
                    // 200x100 source gives 2.0 x 105 = 210, so it is scaled to 210x105.
                    int newWidth = (int) (((float) bitmap.getWidth() / bitmap.getHeight()) * max);
                    finalBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, max, false);
                } else {
                    // Portrait or square source: the width becomes max. A 100x200 source has ratio
                    // 0.5, so the height is 105 / 0.5 = 210, giving 105x210.
                    int newHeight = (int) (max / ((float) bitmap.getWidth() / bitmap.getHeight()));
                    finalBitmap = Bitmap.createScaledBitmap(bitmap, max, newHeight, false);
                }
                // The caller's bitmap is recycled whenever scaling produced a new one, so callers
                // must not draw that bitmap after this call.
                if (finalBitmap != bitmap) {
                    bitmap.recycle();
                }
                // 做正换图片的剪切(支持圆形的处理)
                Canvas canvas = new Canvas(targetBitmap);
                int rx = min / 2, ry = min / 2;
                // The opaque circle is drawn first; SRC_IN then keeps only the pixels of the photo
                // that fall inside it.
                canvas.drawCircle(rx, ry, min / 2, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                // The scaled photo is centered on the square. For 210x105 with min 94, the offsets
                // are -(116)/2 = -58 and -(11)/2 = -5, the latter truncated toward zero.
                canvas.drawBitmap(finalBitmap, -(finalBitmap.getWidth() - min) / 2, -(finalBitmap.getHeight() - min) / 2, paint);
                // The scaled copy is no longer needed once it has been drawn into targetBitmap.
                if (targetBitmap != finalBitmap) {
                    finalBitmap.recycle();
                }
                // 将头像放到大图中去
                roundedImage = PhotoImageUtils
                        .createRoundedImage(getActivity(), bg, targetBitmap, paddingLeft, paddingRight, paddingTop, paddingBottom, false);
                // This branch always uses the 找玩伴 label, whatever the sn_type.
                title = "找玩伴";
                buildImage = addLabelToBitmap(roundedImage, title);
                options.icon(BitmapDescriptorFactory.fromBitmap(buildImage));
                break;
        }
    }

    /**
     * 在图片顶部加上文字标签
     */
    private Bitmap addLabelToBitmap(Bitmap frameBitmap, String title) {
        // A null bitmap or an empty title returns the input unchanged and allocates nothing.
        if (frameBitmap == null || TextUtils.isEmpty(title)) {
            return frameBitmap;
        }
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        // Text size is in pixels, not scaled by screen density.
        textPaint.setTextSize(15);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 将头像搞在图上面
        int heght = frameBitmap.getHeight() + 20;
        // The output is 20 pixels taller than the frame, leaving room for the label strip. A
        // 100x120 frame gives a 100x140 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(frameBitmap.getWidth(), heght, ImageOptions.bitmapConfig);
        // 绘制文字到中点
        Canvas canvas = new Canvas(bitmap);
        textPaint.setColor(getResources().getColor(R.color.black_translucent));
        // 开辟顶部的文字显示空间
        int topHeigth = 18;
        // The label box runs from x = frameLeft to width - frameLeft - frameRight, 18 pixels high.
        // For width 100 that is 3 to 94.
        RectF rectf = new RectF(frameLeft, 0, frameBitmap.getWidth() - frameLeft - frameRight, topHeigth);
        canvas.drawRoundRect(rectf, 5, 5, textPaint);
        // 显示图层的所有值
        textPaint.setColor(Color.WHITE);
        Rect tangle = new Rect();
        textPaint.getTextBounds(title, 0, title.length() - 1, tangle);
        // Centered at half the box width measured from 0 (45.5 for width 100), with the baseline
        // at 15 pixels.
        canvas.drawText(title, rectf.width() / 2, rectf.height() - 3, textPaint);
        // The frame is drawn 20 pixels down (18 for the label plus a 2-pixel gap), which matches
        // the 20 pixels added to the height.
        canvas.drawBitmap(frameBitmap, 0, topHeigth + 2, textPaint);
        // 将图片对象回收
        if (frameBitmap != bitmap) {
            // The input frame is always recycled here, so callers must use only the returned
            // bitmap.
            frameBitmap.recycle();
        }
        frameBitmap = bitmap;
        return frameBitmap;
    }

    /**
     * 加载Bitmap
     */
    private Bitmap loadBitmapResource(int resId) {
        // Decodes a fresh bitmap on every call; nothing is cached.
        return BitmapFactory.decodeResource(getResources(), resId);
    }

    @Override
    // 回调执行结束要刷新一次地图
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with null data are ignored entirely, with no redraw. For any non-null result a
        // MapRefreshHandler message follows 500 ms later. Requests started by the adapter's
        // listeners go through the activity's startActivityForResult, so their results are
        // delivered to the activity, not here.
        if (data != null) {
            switch (requestCode) {
                case 300:
                    // 交友的筛选
                    showType = data.getIntExtra("showType", showType);
                    // The new filter is persisted so that the next onCreateView reads it again;
                    // commit writes synchronously.
                    userPrefs = getActivity().getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = userPrefs.edit();
                    edit.putInt("showType", showType);
                    edit.commit();
                    // 是否只看好友
                    showFriendValue = friendPrefs.getString("isShowFriend", Constants.SELECT_0);
                    // Clears the map right away; the delayed message sent below triggers the new
                    // data load.
                    refreshMarkers();
                    break;
                default:
                    break;
            }
            // 刷新所有数据
            new MapRefreshHandler(this).sendEmptyMessageDelayed(0, 500);
        }
    }

    /**
     * 下拉得到的数据所有数据
     */
    private void requestNearbyPage(int pageNo, AMapLocation location, final int what, String showFriendValue) {
        // 请求接口，获取列表信息
        AjaxParams params = new AjaxParams();
        // A list page request built from the last fix, the page number and the two filter values.
        try {
            AesCipher cipher = new AesCipher(CommonUtils.getFixedKeyBytes());
            params.put("user_id", cipher.encrypt(userId));
            // The page number is both encrypted and part of the signed text, so "123" with page 2
            // signs "1232".
            params.put("page_no", cipher.encrypt(String.valueOf(pageNo)));
            String sign = SignUtils.sign(userId + pageNo);
            params.put("sign", sign.substring(5, sign.length() - 5));
            // The minimum and maximum are both set to the user's own position, so the box sent has
            // zero size at that point.
            params.put("minLat", String.valueOf(location.getLatitude()));
            params.put("minLng", String.valueOf(location.getLongitude()));
            params.put("maxLat", String.valueOf(location.getLatitude()));
            params.put("maxLng", String.valueOf(location.getLongitude()));
            params.put("gender", String.valueOf(showType));
            // showFriendValue is sent as viewmeet here, whereas the map request sends its onlyMeet
            // argument as only_meet.
            params.put("viewmeet", showFriendValue);
            CommonUtils.putCommonParams(cipher, params, getActivity());
        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }
        // The what value (refreshMode or loadMoreMode) goes to NearbyListCallBack along with the
        // fragment.
        new HttpClientWrapper().post(ApiConfig.arountUsersUrl, params, new NearbyListCallBack(FindMapFragment.this, what));
    }

    /**
     * 列表中的点击关注的按钮的点击事件
     */
    @Override
    public void onGuanZhuClick(View view, int position, String register) {
        Prefetcher.prefetchWithTag(getActivity(), "附近的人关注按钮点击");
        // The attention button's tag is set to its row's NearbyUserModel in bindViewHolder, which
        // is what makes this cast valid.
        NearbyUserModel user = (NearbyUserModel) view.getTag();
        // When a block record of type FLAG_1_D exists for the pair, a toast is shown and nothing
        // else happens.
        BlackDAO black = DatabaseManager.getInstance(getActivity()).getBlack(userId, user.getUser_id() + "");
        if (black != null) {
            black.getBlack();
            String type = black.getType();
            if (Constants.FLAG_1_D.equals(type)) {
                ToastUtils.show(getActivity(), "该用户设置了权限，无法进行此操作");
                return;
            }
        }
        // 1.如果点击的是关注,并且已经关注了,确定是否取消关注
        if (Constants.ON_STATE.equals(user.getFollow_type() + "")) {
            // ON_STATE and CODE_2_B both ask for confirmation before unfollowing; CODE_3_B and
            // OFF_STATE follow straight away with progress shown.
            confirmUnfollow(user, view, position);
        } else if (Constants.CODE_2_B.equals(user.getFollow_type() + "")) {
            confirmUnfollow(user, view, position);
            // 没有关注,可以直接关注
        } else if (Constants.CODE_3_B.equals(user.getFollow_type() + "")) {
            requestFollow(user, Constants.ON_STATE, view, true, position);
        } else if (Constants.OFF_STATE.equals(user.getFollow_type() + "")) {
            // Any other follow_type value falls through without a request.
            requestFollow(user, Constants.ON_STATE, view, true, position);

        }
    }

    /**
     * dialog是否确定取关点击事件
     */
    private void confirmUnfollow(NearbyUserModel user, View view, int position) {
        // The positive button hands the user, view and position to NearbyUserClickListener, and
        // the negative button goes to DialogDismissListener5.
        new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("确定取消关注吗?")
                .setPositiveButton("确定", new NearbyUserClickListener(this, user, view, position))
                .setNegativeButton("取消", new DialogDismissListener5(this)).create().show();
    }

    /**
     * 关注按钮是否点击事件请求网络
     */
    private void requestFollow(NearbyUserModel user, final String followState, View view, boolean showProg, final int position) {
        // The three views are looked up inside the clicked view, and only the progress bar and the
        // attention label are passed to FollowUserCallback.
        final TextView tv = (TextView) view.findViewById(R.id.btn_attention);
        final ProgressBar pb = (ProgressBar) view.findViewById(R.id.pb_two);
        final TextView attention = (TextView) view.findViewById(R.id.btn_up_fragment_holt_item_attention_two);
        if (showProg) {
            pb.setVisibility(View.VISIBLE);
        }
        // The view is disabled before posting so that repeated taps send no second request; this
        // method does not enable it again.
        view.setEnabled(false);
        // 请求服务器添加或取消关注
        AjaxParams params = new AjaxParams();
        try {
            AesCipher cipher = new AesCipher(CommonUtils.getFixedKeyBytes());
            params.put("user_id", cipher.encrypt(userId));
            params.put("target_user_id", cipher.encrypt(user.getUser_id() + ""));
            // The signed text is the current userId joined with the target's user id.
            String sign = SignUtils.sign(userId + user.getUser_id());
            params.put("sign", sign.substring(5, sign.length() - 5));
            params.put("is_add_or_cancel", followState);
            CommonUtils.putCommonParams(cipher, params, getActivity());
        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }
        // FollowUserCallback receives the view, progress bar, user, label and requested state to
        // update the row once the server responds.
        new HttpClientWrapper().post(ApiConfig.addFriendUrl, params, new FollowUserCallback(FindMapFragment.this, view, showProg, pb, user,
                attention, followState));
    }

    /**
     * 注册receiver实时刷新
     */
    private void registerLocationReceiver() {
        // 注册receiver
        IntentFilter filter = new IntentFilter();
        // Listens for Constants.ATTENTION_RETURN_ACTION broadcasts, which AttentionReceiver
        // handles with this fragment.
        filter.addAction(Constants.ATTENTION_RETURN_ACTION);
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * Binds nearbyUsers, the same list the fragment holds, to rows showing a head image, name,
     * distance and time, a follow button and three item images.
     */
    public class NearbyUserAdapter extends BaseAdapter {
        private Context context;
        private List<NearbyUserModel> users;
        /**
         * Read once in the constructor from the KEY_SHOW_PHOTO preferences, -1 when absent, and
         * passed to buildImageUrl for each item image.
         */
        private int photoDownloadMode;// 下载的模式
        /**
         * Holds the value of UPApplication.getNetworkType, passed to buildImageUrl alongside
         * photoDownloadMode.
         */
        private int imageWidth;// 图片的宽度
        private GuanZhuClickListener listener;

        @Override
        public Object getItem(int position) {
            // Returns the user model at that position; an out-of-range position throws from the
            // list.
            return getUserAt(position);
        }

        public void setListener(GuanZhuClickListener listener) {
            this.listener = listener;
        }

        public NearbyUserAdapter(Context context, List<NearbyUserModel> users) {
            this.context = context;
            this.users = users;
            // 查看原图的放本地的文件
            String sub = Constants.ROOT_DIR + userId + "/imageload/pic";
            // Uses the outer fragment's userId, so the adapter must be constructed after that
            // field is read.
            File directory = new File(sub);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            // 获取相关下载的模式
            SharedPreferences downLoadPics = context.getSharedPreferences(Constants.KEY_SHOW_PHOTO, Context.MODE_PRIVATE);
            photoDownloadMode = downLoadPics.getInt("showPhotoDownLoad", -1);
            imageWidth = UPApplication.getInstance().getNetworkType(context);
        }

        @Override
        public int getCount() {
            // The count follows the shared list directly, so it changes as soon as the list does.
            return users.size();
        }

        public NearbyUserModel getUserAt(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Standard holder reuse: views are looked up only when a row is inflated, and recycled
            // rows reuse the holder stored in the row's tag.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.activity_up_fragment_holt_item, null);
                holder.twoLayout = (LinearLayout) convertView.findViewById(R.id.ll_up_fragment_holt_two);
                // 排名相关的
                holder.pamingLayout = (LinearLayout) convertView.findViewById(R.id.ll_up_item_time_paming);
                holder.headView = (UperHeadView) convertView.findViewById(R.id.iv_up_fragment_holt_item_head_two);
                holder.orderText = (TextView) convertView.findViewById(R.id.tv_up_fragment_holt_item_order);
                holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_two_item);
                // 名字
                holder.nickName = (UperNickName) convertView.findViewById(R.id.iv_up_fragment_holt_item_name_two);
                // 作品数量和距离
                holder.worksText = (TextView) convertView.findViewById(R.id.iv_up_fragment_holt_item_works_two);
                // 设置作品的颜色
                holder.worksText.setTextColor(context.getResources().getColor(R.color.color_show_font));
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_two);
                holder.attentionButton = (HotAttentionBtn) convertView.findViewById(R.id.rl_up_fragment_holt_item_attention_two);
                holder.attentionText = (TextView) convertView.findViewById(R.id.btn_up_fragment_holt_item_attention_two);
                holder.imageOne = (ImageView) convertView.findViewById(R.id.iv_holt_other_one);
                holder.imageTwo = (ImageView) convertView.findViewById(R.id.iv_holt_other_two);
                holder.imageThree = (ImageView) convertView.findViewById(R.id.iv_holt_other_three);
                // 获取播放按钮的图标
                holder.playOne = (ImageView) convertView.findViewById(R.id.iv_holt_other_one_play);
                holder.playTwo = (ImageView) convertView.findViewById(R.id.iv_holt_other_two_play);
                holder.playThree = (ImageView) convertView.findViewById(R.id.iv_holt_other_three_play);
                // Stored in the tag so that a recycled row skips the findViewById calls.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every row, new or recycled, is fully rebound, so every view the bind touches must be
            // set on each path to avoid showing a previous row's state.
            bindViewHolder(holder, convertView, position);
            return convertView;
        }

        // 将现有的数据和读取图片等相关配置分离割开
        private void bindViewHolder(ViewHolder holder, View convertView, int position) {
            long timeMillis = System.currentTimeMillis();
            NearbyUserModel user = getUserAt(position);
            // This local userId is the row user's id and shadows the fragment field; the own-user
            // check below uses FindMapFragment.this.userId explicitly.
            final String userId = user.getUser_id() + "";
            final String followType = user.getFollow_type() + "";
            boolean isVugual = user.isIs_sina_v();
            ArrayList<AttentionDAO> attentionList = user.getAttentionList();
            // Indexes 0 to 2 are read without a size check, so each user must carry at least three
            // attention entries.
            String snTypeOne = attentionList.get(0).getSn_type();
            String snTypeTwo = attentionList.get(1).getSn_type();
            String snTypeThree = attentionList.get(2).getSn_type();
            String mainImgUrlOne = attentionList.get(0).getMain_img_url();
            String mainImgUrlTwo = attentionList.get(1).getMain_img_url();
            String mainImgUrlThree = attentionList.get(2).getMain_img_url();
            String spotIdOne = attentionList.get(0).getSpot_news_id();
            String spotIdTwo = attentionList.get(1).getSpot_news_id();
            String spotIdThree = attentionList.get(2).getSpot_news_id();
            String subCateOne = attentionList.get(0).getSub_category();
            String subCateTwo = attentionList.get(1).getSub_category();
            String subCateThree = attentionList.get(2).getSub_category();
            String headImgUrl = user.getHead_img_url();
            String nickName = user.getNick_name();
            // 公司
            user.getCompany();
            // 职位
            user.getProfession();
            // 用来显示名字的相关模式
            String name = user.getMerchant_info();
            // 点击头像进入的监听事件
            holder.itemLayout.setOnClickListener(new PersonalClickListener(context, user));
            // A new listener per bind ties the row tap to this row's user.
            holder.twoLayout.setVisibility(View.VISIBLE);
            // 排名
            if (position > 99) {
                holder.pamingLayout.setVisibility(View.GONE);
            } else {
                holder.pamingLayout.setVisibility(View.VISIBLE);
            }
            holder.pamingLayout.setVisibility(View.GONE);
            String distance = user.getDistance() + "";
            String upTime = user.getLoc_up_time() + "";
            // The follow button is hidden on the current user's own row.
            if (FindMapFragment.this.userId.equals(String.valueOf(user.getUser_id()))) {
                holder.attentionButton.setVisibility(View.GONE);
            } else {
                holder.attentionButton.setVisibility(View.VISIBLE);
            }
            // 设置点击事件
            holder.attentionButton.setTag(user);
            // The tag must stay set: onGuanZhuClick reads the user model back from the clicked
            // view.
            holder.attentionButton.setOnClickListener(new FollowClickListener3(this, position, followType));
            // The button state is set from this row's follow_type on each bind.
            holder.attentionButton.setParams(followType, false);
            // 设置名字的宽高
            holder.nickName.setParams(name, nickName, 16, 0);
            // 设置作品的数量和距离
            try {
                // Builds "formatted distance/time ago"; any failure while formatting blanks the
                // text.
                String distanceStr = user.getDistance() + "";
                long locUpTime = user.getLoc_up_time();
                // loc_up_time is treated as epoch milliseconds, formatted to a date string and
                // then turned into a relative time.
                String dateStr = CommonUtils.getDateTimeFormat().format(new Date(locUpTime));
                holder.worksText.setText(CommonUtils.formatMeters(distanceStr) + "/" + CommonUtils.getTimeAgo(dateStr));
            } catch (Exception e) {
                holder.worksText.setText("");
            }
            // Each image opens the matching entry's detail; the listener also holds that entry's
            // sub_category for routing.
            holder.imageOne.setOnClickListener(new ActionClickListener(context, user.getUser_id() + "", spotIdOne, subCateOne));
            holder.imageTwo.setOnClickListener(new ActionClickListener(context, user.getUser_id() + "", spotIdTwo, subCateTwo));
            holder.imageThree.setOnClickListener(new ActionClickListener(context, user.getUser_id() + "", spotIdThree, subCateThree));
            // The play overlay is shown only for entries whose sn_type is STATUS_2 or STATUS_3.
            if (Constants.STATUS_2.equals(snTypeOne) || Constants.STATUS_3.equals(snTypeOne)) {
                holder.playOne.setVisibility(View.VISIBLE);
            } else {
                holder.playOne.setVisibility(View.GONE);
            }
            if (Constants.STATUS_2.equals(snTypeTwo) || Constants.STATUS_3.equals(snTypeTwo)) {
                holder.playTwo.setVisibility(View.VISIBLE);
            } else {
                holder.playTwo.setVisibility(View.GONE);
            }
            if (Constants.STATUS_2.equals(snTypeThree) || Constants.STATUS_3.equals(snTypeThree)) {
                holder.playThree.setVisibility(View.VISIBLE);
            } else {
                holder.playThree.setVisibility(View.GONE);
            }

            // Only an exactly empty URL counts as missing; a null URL takes the load branch.
            if (!"".equals(mainImgUrlOne)) {
                String mainImageOne = CommonUtils.buildImageUrl(mainImgUrlOne, photoDownloadMode, imageWidth);
                ImageLoader.getInstance().displayImage(mainImageOne, holder.imageOne, ImageOptions.avatarOptions);
            } else {
                // Cancelling and clearing stops a recycled row from keeping, or later receiving,
                // the previous user's image.
                ImageLoader.getInstance().cancelDisplayTask(holder.imageOne);
                holder.imageOne.setImageDrawable(null);
            }
            if (!"".equals(mainImgUrlTwo)) {
                String mainImageTwo = CommonUtils.buildImageUrl(mainImgUrlTwo, photoDownloadMode, imageWidth);
                ImageLoader.getInstance().displayImage(mainImageTwo, holder.imageTwo, ImageOptions.avatarOptions);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(holder.imageTwo);
                holder.imageTwo.setImageDrawable(null);
            }
            if (!"".equals(mainImgUrlThree)) {
                String mainImageThree = CommonUtils.buildImageUrl(mainImgUrlThree, photoDownloadMode, imageWidth);
                ImageLoader.getInstance().displayImage(mainImageThree, holder.imageThree, ImageOptions.avatarOptions);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(holder.imageThree);
                holder.imageThree.setImageDrawable(null);
            }
            // 是否加V
            String isSinaV = isVugual ? "1" : "0";
            // Head images use SUFFIX_100, and the V flag is passed as "1" or "0".
            headImgUrl = CommonUtils.appendJpgSuffix(headImgUrl, Constants.SUFFIX_100);
            holder.headView.setParams(isSinaV, headImgUrl, ImageLoader.getInstance(), ImageOptions.headOptions, user.getUser_id() + "", nickName,
                    Constants.PHASE_2);
        }

        //===============================监听器==============================================
        public GuanZhuClickListener getListener() {
            // Returns the fragment set through setListener in initViews.
            return listener;
        }

        /**
         * Caches the row's child views; some fields are assigned in getView but not read in this
         * adapter.
         */
        public class ViewHolder {
            private LinearLayout twoLayout;
            private TextView orderText;
            private ProgressBar progressBar;
            private LinearLayout itemLayout;
            private UperHeadView headView;
            private UperNickName nickName;
            private TextView worksText;
            private ImageView imageOne;
            private ImageView imageTwo;
            private ImageView imageThree;
            private HotAttentionBtn attentionButton;
            private TextView attentionText;
            // 播放图标
            private ImageView playOne;
            private ImageView playTwo;
            private ImageView playThree;
            // 表示名次的
            private LinearLayout pamingLayout;

            ViewHolder() {
            }
        }

        /**
         * Opens the personal page for the row's user.
         */
        class PersonalClickListener implements OnClickListener {
            private NearbyUserModel user;
            private Context context;

            public PersonalClickListener(Context context, NearbyUserModel user) {
                this.user = user;
                this.context = context;
            }

            @Override
            public void onClick(View v) {
                // The context is the activity passed to the adapter, which makes the cast to
                // Activity below valid.
                Prefetcher.prefetchWithTag(context, "附近的人进入个人主页");
                // 进入个人主页
                String targetId = user.getUser_id() + "";
                String targetName = user.getNick_name();
                // 跳转到个人信息页
                Intent intentPersonal = new Intent(context, PersonalMessageActivity.class);
                intentPersonal.putExtra("targetId", targetId);
                // Started from the activity with request code 100, so the result goes to the
                // activity, not to this fragment.
                intentPersonal.putExtra("nickName", targetName);
                ((Activity) context).startActivityForResult(intentPersonal, 100);
            }

        }

        /**
         * 动态图片点击事件
         */
        class ActionClickListener implements OnClickListener {
            /**
             * Opens an item's detail screen, with at most one launch per second per listener
             * instance.
             */
            private Context context;
            private String userId;
            private String subCategory;
            private String snId;
            /**
             * Per instance; bindViewHolder creates new listeners on each bind, so a rebind starts
             * from 0 again.
             */
            private long lastClickTime = 0;

            public ActionClickListener(Context context, String userId, String snId, String subCategory) {
                this.context = context;
                this.userId = userId;
                this.snId = snId;
                this.subCategory = subCategory;
            }

            @Override
            public void onClick(View v) {
                // 跳转到下一个界面，带数据
                long currentTime = System.currentTimeMillis();
                long compare = 1000L;
                // A click counts only when more than 1000 ms have passed since the last accepted
                // one. Clicks at 0, 600 and 1200 ms launch at 0 and 1200; the one at 600 is
                // ignored.
                if (currentTime - lastClickTime > compare) {
                    // 更新时间值
                    lastClickTime = currentTime;
                    Prefetcher.prefetchWithTag(context, "附近的人进入动态详情");
                    // sub_category TYPE_1 or TYPE_2 opens FindFriendActionActivity with request
                    // code 200; every other value opens PersonalActionActivity with 100.
                    if (Constants.TYPE_1.equals(subCategory) || Constants.TYPE_2.equals(subCategory)) {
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

}
