/*
 * Lets the user pick a nearby place on a map and hands its coordinates and address back to the
 * calling activity as its result. Startup runs create, then initView to wire the lists and search
 * box, then initMap to configure the map and add two markers. A location fix arrives in
 * onLocationChanged(AMapLocation), which positions the markers, measures the map centre and starts
 * a paged nearby POI search whose results onPoiSearched writes into list for the main ListView.
 * Submitting a keyword hides the map layout and shows keywordListView instead, with results
 * delivered to a separate PoiSearchListener. The send button reads the selected row of list.
 */
package com.prilatia.up.activity.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.prilatia.up.R;
import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.custom.PullToRefreshView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.CameraChangeListener;
import unnamed.CommonUtils;
import unnamed.KeywordItemClickListener;
import unnamed.LocationHelper;
import unnamed.LocationSearchRunnable;
import unnamed.MarkerAnimator;
import unnamed.NearbyLocationClickListener;
import unnamed.PagingHandler;
import unnamed.PoiSearchListener;
import unnamed.RefreshHandler2;

/**
 * 选择附近地点并发送位置
 */
public class SecrenLocationActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        SearchView.OnQueryTextListener, AMapLocationListener, PoiSearch.OnPoiSearchListener, PullToRefreshView.RefreshListener {
    public PullToRefreshView pullToRefreshView;
    public ListView keywordListView;
    public AMap aMap;
    private SearchView mSearchView;
    private MapView mapView;
    private ListView listView;
    private PositionAdapter adapter;
    private PoiSearch.Query query;
    /**
     * Page number passed to doSearchQuery; onPoiSearched clears list and relabels the first row
     * only while it is 0, so it must be reset before a fresh nearby search.
     */
    public int currentPage = 0;
    private PoiSearch poiSearch;
    /**
     * Rows for the nearby list; each map holds "title", "subTitle" and "latLng", the last stored
     * as "latitude:longitude" text.
     */
    private List<Map<String, String>> list;
    public List<Map<String, String>> keywordList;
    public PositionAdapter keyAdapter;
    private String category;
    /**
     * Becomes true only after a fix with non-zero latitude and longitude; onNetworkSucess checks
     * it to decide whether to ask for location again.
     */
    private boolean isLocationSuccess = false;
    public LatLng latLng;
    private Marker marker;
    /**
     * Pinned to the measured map centre by screen pixels once a fix arrives; it has no position
     * before that.
     */
    public Marker centerMarker;
    public View mapLayout;

    private SharedPreferences sp;
    private ImageView reTryIV;
    private UiSettings mUiSettings;
    private String mUserId;
    private Bitmap loadingBitmap;
    private Bitmap HeadLoading;
    private LocationHelper locationManagerBusiness;

    /**
     * cameraHandler and delayedRunnable are created together in initMap, and onStop cancels any
     * pending post of the runnable.
     */
    public Handler cameraHandler;
    public Runnable delayedRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        create(savedInstanceState);
    }

    /**
     * Does the real startup work for onCreate; initView must run before initMap, and
     * mapView.onCreate must come before initMap reads mapView.getMap().
     */
    public void create(Bundle savedInstanceState) {
        setContentView(R.layout.activity_secren_position_send);
        UPApplication.getInstance().addActivity(this);

        // An absent user id yields the empty string, which is then joined into the cache path
        // below.
        sp = this.getSharedPreferences(AppConstants.KEY_USER, MODE_PRIVATE);
        mUserId = sp.getString("user_id", "");

        String cachepath = AppConstants.ROOT_DIR + mUserId + "/imageload/pic";
        File file = new File(cachepath);
        // mkdirs also creates any missing parent folders.
        if (!file.exists()) {
            file.mkdirs();
        }

        SharedPreferences gdsp = this.getSharedPreferences(AppConstants.KEY_VERSION, MODE_PRIVATE);
        String gd_poi_types = gdsp.getString("gd_poi_types", null);
        // A stored type list, when present and non-empty, replaces the built-in default category
        // filter used by both nearby and keyword searches.
        if (!TextUtils.isEmpty(gd_poi_types)) {
            category = gd_poi_types;
        } else {
            category = "050000|060000|080000|100000|110000|120000|140000|150000|190000|170000|200000";
        }

        TextView topTV_Left = (TextView) this.findViewById(R.id.tv_left);
        topTV_Left.setVisibility(View.VISIBLE);
        topTV_Left.setText("取消");
        topTV_Left.setOnClickListener(this);

        TextView topTV_right = (TextView) this.findViewById(R.id.tv_right);
        topTV_right.setVisibility(View.VISIBLE);
        topTV_right.setText("发送");
        topTV_right.setOnClickListener(this);

        mapView = (MapView) findViewById(R.id.map);
        // The MapView needs every lifecycle call forwarded; onResume, onPause, onSaveInstanceState
        // and onDestroy pass the rest on.
        mapView.onCreate(savedInstanceState);// 此方法必须调用

        initView();
        initMap();
    }

    private void initMap() {
        cameraHandler = new Handler();
        delayedRunnable = new LocationSearchRunnable(this);
        // The map settings and the camera listener are applied only the first time, while aMap is
        // still null; the handler, runnable and markers above and below are made on every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setCompassEnabled(false);// 设置指南针是否显示
            mUiSettings.setRotateGesturesEnabled(false);// 设置旋转手势是否可以利用
            mUiSettings.setZoomControlsEnabled(false);
            cameraChangeListener = new CameraChangeListener(this);
            aMap.setOnCameraChangeListener(cameraChangeListener);
        }

        ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point1));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point2));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point3));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point4));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point5));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point6));

        // Cycles the six frames every 50 units of period; the anchor is horizontally centred and
        // 40% down the icon.
        marker = aMap.addMarker(new MarkerOptions().icons(giflist).anchor(0.5f, 0.4f).period(50));

        centerMarker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.secren_location_icon)).perspective(true).draggable(true));

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both may be null if create never reached initMap.
        if ((cameraHandler != null) && (delayedRunnable != null)) {
            cameraHandler.removeCallbacks(delayedRunnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Re-applies the centre point on return only after setMapCenter has measured it; the
        // initial -1 values skip this.
        if (aMap != null && mapCenterX > 0 && mapCenterY > 0) {
            aMap.setPointToCenter(mapCenterX, mapCenterY);
        }
    }

    /**
     * Passes this activity as both context and listener to the shared LocationHelper, so the fix
     * arrives in onLocationChanged(AMapLocation).
     */
    public final void requestLocation() {
        locationManagerBusiness = LocationHelper.getInstance();
        // 开始定位
        locationManagerBusiness.requestLocation(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();

        // Recycling frees the pixel memory; nulling the field keeps a later pass from recycling
        // the same bitmap twice.
        if (loadingBitmap != null) {
            loadingBitmap.recycle();
            loadingBitmap = null;
        }

        if (HeadLoading != null) {
            HeadLoading.recycle();
            HeadLoading = null;
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                // The adapter starts at -1 and onPoiSearched selects row 0 after a first page, so
                // send does nothing until some row exists and is selected.
                int position = adapter.getSelectedPosition();
                if (position >= 0) {
                    String str = list.get(position).get("latLng");
                    String subTitle = list.get(position).get("subTitle");
                    // Splits the "latitude:longitude" text written in onPoiSearched, e.g.
                    // "39.9:116.4" gives la "39.9" and lo "116.4".
                    String[] gcm = str.split(":");
                    String la = gcm[0];
                    String lo = gcm[1];

                    Intent intent = new Intent(SecrenLocationActivity.this, SecrenLocationActivity.class);
                    intent.putExtra("location", subTitle);
                    intent.putExtra("lo", lo);
                    intent.putExtra("la", la);
                    // The caller receives result code 1 with string extras location (the row's
                    // snippet), lo and la.
                    this.setResult(1, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // The load-more step runs when PagingHandler handles this message one second later.
        PagingHandler ph = new PagingHandler(this);
        ph.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onRefresh() {
        RefreshHandler2 mRefresh2 = new RefreshHandler2(this);
        mRefresh2.sendEmptyMessageDelayed(0, 1000);// 这里是构建刷新
    }

    @SuppressLint("ResourceAsColor")
    private void initView() {

        pullToRefreshView = (PullToRefreshView) findViewById(R.id.pulldownlistview);

        listView = (ListView) findViewById(R.id.lv_activity_up_fragement_holt);
        keywordListView = (ListView) findViewById(R.id.lv_activity_secren_position_send_keyword_listview);

        mapLayout = findViewById(R.id.lv_activity_secren_position_send_around_llayout);

        pullToRefreshView.setRefreshListioner(this);

        reTryIV = (ImageView) findViewById(R.id.nearby_iv);
        reTryIV.setOnClickListener(new NearbyLocationClickListener(this));

        list = new ArrayList<Map<String, String>>();
        keywordList = new ArrayList<Map<String, String>>();
        // Passing false hides the per-row checkbox for keyword results; the main adapter keeps the
        // default checkable mode. Both bind title to text1 and subTitle to text2.
        keyAdapter = new PositionAdapter(this, keywordList, R.layout.activity_secren_position_item, new String[]{"title", "subTitle"}, new int[]{android.R.id.text1, android.R.id.text2}, false);
        adapter = new PositionAdapter(this, list, R.layout.activity_secren_position_item, new String[]{"title", "subTitle"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(adapter);
        keywordListView.setAdapter(keyAdapter);
        keywordListView.setOnItemClickListener(new KeywordItemClickListener(this));
        listView.setOnItemClickListener(this);

        mSearchView = (SearchView) findViewById(R.id.search_view);
        listView.setTextFilterEnabled(true);
        mSearchView.setIconifiedByDefault(false);
        // Submit and text-change events come back to onQueryTextSubmit and onQueryTextChange
        // below.
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setSubmitButtonEnabled(false);
        mSearchView.setQueryHint("搜索地点");

    }

    @Override
    public void onLocationChanged(Location arg0) {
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
    public void onLocationChanged(AMapLocation amapLoc) {
        if (amapLoc != null) {
            // 开始制定图标，
            latLng = new LatLng(amapLoc.getLatitude(), amapLoc.getLongitude());
            float zoom;
            // A zero latitude or longitude counts as a failed fix: the camera zooms out to the
            // minimum level and the flag stays false so a later network event retries.
            if (amapLoc.getLatitude() == 0 || amapLoc.getLongitude() == 0) {
                isLocationSuccess = false;
                zoom = aMap.getMinZoomLevel();
            } else {
                isLocationSuccess = true;
                zoom = 13f;
            }

            marker.setPosition(new LatLng(amapLoc.getLatitude(), amapLoc.getLongitude()));

            centerMarker.setPosition(new LatLng(amapLoc.getLatitude(), amapLoc.getLongitude()));
            // setMapCenter must run first, since setPositionByPixels uses the mapCenterX and
            // mapCenterY it computes.
            setMapCenter();
            centerMarker.setPositionByPixels(mapCenterX, mapCenterY);

            // Resetting to page 0 makes onPoiSearched replace the list and mark the first row as
            // the current position.
            currentPage = 0;
            doSearchQuery(amapLoc.getLatitude(), amapLoc.getLongitude(), currentPage);
            // The camera moves over 1000 ms to the fix, at zoom 13 for a good fix.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(amapLoc.getLatitude(), amapLoc.getLongitude()), zoom), 1000, null);
        }
    }

    /**
     * 开始进行poi搜索
     */
    public void doSearchQuery(double latitude, double longitude, int currentPage) {
        // Empty keyword with the category filter, so the search returns any place of those types;
        // results come to onPoiSearched on this activity.
        query = new PoiSearch.Query("", category);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查询页码
        LatLonPoint lp = new LatLonPoint(latitude, longitude);
        if (lp != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // Limits results to a 2000 m radius around the point; the true flag asks for them
            // sorted by distance.
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 2000, true));
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * Unlike the nearby search there is no bound, so results are not limited to a radius, and they
     * go to a PoiSearchListener instead of onPoiSearched. It overwrites the shared query and
     * poiSearch fields.
     */
    protected void doKeywordSearchQuery(String keyword) {
        query = new PoiSearch.Query(keyword, category);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearchListener(this));
        poiSearch.searchPOIAsyn();
    }

    /**
     * 让poi图标在原来先是以下做动画，再跳下来
     */
    public final void jumpPoint(final Marker marker) {
        // Returns early while the centre is still unmeasured, both values being -1.
        int centerX = mapCenterX;
        int centerY = mapCenterY;
        if (centerX == -1 && centerY == -1) {
            return;
        }
        //初始化不加载动画
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Point centerPoint = new Point(centerX, centerY);// screenPosition
        // The two points are the measured centre and a point 50 pixels above it; MarkerAnimator
        // gets them along with the start time, the bounce interpolator, the marker and the
        // handler.
        Point afterPoint = new Point(centerX, centerY - 50);
        final BounceInterpolator interpolator = new BounceInterpolator();

        handler.post(new MarkerAnimator(SecrenLocationActivity.this, start, interpolator, centerPoint, afterPoint, marker, handler));

    }

    /**
     * Screen point the map treats as its centre; both stay -1 until setMapCenter measures a
     * laid-out map.
     */
    public int mapCenterX = -1;
    public int mapCenterY = -1;
    public AMap.OnCameraChangeListener cameraChangeListener;

    /**
     * Uses the map's parent rectangle, so the centre is half its width and height relative to that
     * rectangle. Example: left 0, right 1080, top 300, bottom 1500 gives 540 and 600.
     */
    private void setMapCenter() {
        Rect searchViewRect = new Rect();
        mSearchView.getGlobalVisibleRect(searchViewRect);
        Rect mapRect = new Rect();
        if (((View) mapView.getParent()).getVisibility() == View.VISIBLE) {
            ((View) mapView.getParent()).getGlobalVisibleRect(mapRect);
        } else {
            ((View) mapView.getParent()).getGlobalVisibleRect(mapRect);
        }
        // An all-zero rectangle means the view has not been laid out yet, so the old centre values
        // are kept.
        if ((mapRect.top != 0 || mapRect.bottom != 0 || mapRect.left != 0 || mapRect.right != 0) && aMap != null) {
            mapCenterX = (mapRect.right - mapRect.left) / 2;
            mapCenterY = (mapRect.bottom - mapRect.top) / 2;
            aMap.setPointToCenter(mapCenterX, mapCenterY);
        }
    }

    @Override
    public void onNetworkSucess() {
        if (!isLocationSuccess) {
            requestLocation();
        }
    }

    /**
     * Adds a single-choice checkbox to each row of a SimpleAdapter; the selection is a row index
     * held here, not in the ListView.
     */
    public class PositionAdapter extends SimpleAdapter {

        /**
         * -1 means no row is selected.
         */
        private int selectedPosition = -1;
        private boolean checkable = true;

        public PositionAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);

        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public PositionAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, boolean isCheckable) {
            this(context, data, resource, from, to);
            this.checkable = isCheckable;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);

            CheckBox positionCheck = (CheckBox) view.findViewById(R.id.position_check);
            if (checkable) {
                positionCheck.setVisibility(View.VISIBLE);
                if (selectedPosition == position) {
                    positionCheck.setChecked(true);
                } else {
                    positionCheck.setChecked(false);
                }
            } else {
                positionCheck.setVisibility(View.GONE);
            }

            return view;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> av, View view, int position, long arg3) {
        // Clicks count header views, so they are subtracted; a negative result means a header was
        // tapped and is ignored.
        int headerCount = listView.getHeaderViewsCount();
        position = position - headerCount;
        if (position >= 0) {
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        mapLayout.setVisibility(View.GONE);
        keywordListView.setVisibility(View.VISIBLE);
        CommonUtils.hideKeyboard((Context) this);
        doKeywordSearchQuery(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        if (TextUtils.isEmpty(query)) {
            mapLayout.setVisibility(View.VISIBLE);
            keywordListView.setVisibility(View.GONE);
            CommonUtils.hideKeyboard((Context) this);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (keywordListView.getVisibility() == View.VISIBLE) {
            mapLayout.setVisibility(View.VISIBLE);
            keywordListView.setVisibility(View.GONE);
            keywordList.clear();
            keyAdapter.notifyDataSetChanged();
            CommonUtils.hideKeyboard((Context) this);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // The pull-to-refresh header is reset on every callback, including empty or null results.
        pullToRefreshView.scheduleHeaderReset();
        int i = 0;
        if (result != null) {
            ArrayList<PoiItem> poiItems = result.getPois();
            if (poiItems != null && poiItems.size() > 0) {
                // Only a non-empty first page clears the list; an empty first page leaves the old
                // rows in place.
                if (currentPage == 0) {
                    list.clear();
                }
                for (PoiItem poiItem : poiItems) {
                    Map<String, String> map = new HashMap<String, String>();
                    // The first row of page 0 is shown as the current position rather than by its
                    // place name.
                    if (currentPage == 0 && i == 0) {
                        map.put("title", "[当前位置]");
                    } else {
                        map.put("title", poiItem.getTitle());
                    }
                    map.put("subTitle", poiItem.getSnippet());
                    LatLonPoint lp = poiItem.getLatLonPoint();
                    map.put("latLng", lp.getLatitude() + ":" + lp.getLongitude());
                    list.add(map);
                    i++;
                }

            }

            // After a first page with rows, row 0 is preselected so send works at once.
            if (currentPage == 0 && list.size() > 0) {
                adapter.setSelectedPosition(0);
            }
            adapter.notifyDataSetChanged();
        }

    }

}
