/*
 * Lets the user choose the place attached to a post, either the current-location text or a nearby
 * point of interest, and returns that choice to the calling screen. Coordinates come from the
 * intent; if either is missing, LocationHelper is asked for a fix, and
 * onLocationChanged(AMapLocation) then sets the shared lp and mLocation. Once lp is known, an
 * empty-keyword PoiSearch within 2000 m fills the main list through onPoiSearched. Submitting text
 * in the SearchView runs an unbounded keyword search instead, and its results go to
 * PoiSearchResultListener. Tapping a nearby row sends result code 2 with the place name and point,
 * then finishes.
 */
package com.prilatia.up.activity.record;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;

import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.DismissDialogListener4;
import unnamed.LocationCancelListener;
import unnamed.LocationHelper;
import unnamed.PoiAdapter;
import unnamed.PoiItemClickListener;
import unnamed.PoiSearchResultListener;

/**
 * 编辑详细地点
 *
 */
public class PublishLocationActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SearchView.OnQueryTextListener, AMapLocationListener, PoiSearch.OnPoiSearchListener {
    /**
     * Replaced on every search, so these fields only ever hold the most recent query and search
     * object.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * Pipe-separated POI type codes that limit both the nearby search and the keyword search.
     */
    private String category;

    /**
     * Stays null until coordinates arrive from the intent or from a location fix; doSearchQuery
     * does nothing while it is null.
     */
    private LatLonPoint lp;
    /**
     * onItemClick treats row 0 as the mLocation text and row n as mLists[n - 1], so this list is
     * offset by one from the list rows.
     */
    private ArrayList<PoiItem> mLists;
    private ListView mListView;
    public ArrayList<PoiItem> mSearchLists;
    public ListView mSearchListView;
    private SearchView mSearchView;
    private LocationHelper locationManagerBusiness;
    /**
     * Text for row 0 and the value returned when row 0 is picked. It comes from the intent, or
     * from the fix's "desc" extra once a fix arrives.
     */
    private String mLocation;
    AMapLocation aMapLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_record_publish_location);

        // A non-empty stored value overrides the built-in category list. Null or empty falls back
        // to the default.
        String poiTypes = getSharedPreferences(Constants.SP_NAME, MODE_PRIVATE).getString("gd_poi_types", null);
        if (!TextUtils.isEmpty(poiTypes)) {
            category = poiTypes;
        } else {
            category = "050000|060000|080000|100000|110000|120000|140000|150000|190000|170000|200000";
        }

        TextView textView01 = (TextView) findViewById(R.id.tv_left);
        TextView textView02 = (TextView) findViewById(R.id.tv_right);

        textView01.setText("返回");
        textView02.setText("关闭位置");
        textView01.setOnClickListener(this);
        textView02.setOnClickListener(this);
        textView01.setVisibility(View.VISIBLE);
        mListView = (ListView) findViewById(R.id.lv_activity_publish_loaction);
        mListView.setOnItemClickListener(this);
        mSearchListView = (ListView) findViewById(R.id.lv_activity_publish_loaction_search);
        mSearchListView.setOnItemClickListener(new PoiItemClickListener(this));
        mSearchView = (SearchView) findViewById(R.id.search_view);
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setSubmitButtonEnabled(false);
        mSearchView.setQueryHint("搜索地点");

        // -1.0 marks a missing extra. The branch below uses it to choose between the intent's
        // coordinates and a live location request.
        double latitude = getIntent().getDoubleExtra("mLatitude", -1.0);// 获取上一个页面传过来的值
        double longitude = getIntent().getDoubleExtra("mLongitude", -1.0);// 获取上一个页面传过来的值
        mLocation = getIntent().getStringExtra("mLocation");// 获取上一个页面传过来的值
        // INVISIBLE hides the close button but keeps its space in the title bar.
        if (getIntent().getBooleanExtra("closeLocation", false)) {
            textView02.setVisibility(View.INVISIBLE);
        } else {
            textView02.setVisibility(View.VISIBLE);

        }
        // Example: an intent with no coordinate extras yields -1.0 for both, so lp stays null and
        // the nearby search waits for the location callback.
        if (latitude == -1.0 || longitude == -1.0) {
            lp = null;
            requestLocation();
        } else {
            lp = new LatLonPoint(latitude, longitude);
            doSearchQuery();

        }

    }

    /**
     * No bound is set, so matches are not limited to the 2000 m circle. Results go to
     * PoiSearchResultListener, not to this activity's onPoiSearched.
     */
    protected void doKeywordSearchQuery(String keyWord) {
        query = new PoiSearch.Query(keyWord, category);

        poiSearch = new PoiSearch(this, query);

        poiSearch.setOnPoiSearchListener(new PoiSearchResultListener(this));
        poiSearch.searchPOIAsyn();
    }

    /**
     * Passing this activity as the listener routes fixes to onLocationChanged(AMapLocation), which
     * starts the nearby search.
     */
    private void requestLocation() {
        locationManagerBusiness = LocationHelper.getInstance();
        //设置回调监听为本界面
        locationManagerBusiness.requestLocation(this, this);
    }

    /**
     * An empty keyword with the category filter returns every POI of those types inside a 2000 m
     * circle around lp.
     */
    protected void doSearchQuery() {
        query = new PoiSearch.Query("", category);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型

        if (lp != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 2000, true)); // 设置搜索区域为2000米内
            poiSearch.searchPOIAsyn();// 异步搜索
        }

    }

    /**
     * 返回附近查询结果回调
     */
  
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // A null result leaves the current list unchanged. Otherwise a new adapter replaces the
        // old one, with mLocation passed along for the first row.
        if (result != null) {
            mLists = result.getPois();
            PoiAdapter poiAdapter = new PoiAdapter(mLists, this, mLocation);
            mListView.setAdapter(poiAdapter);
        }

    }

    /**
     * 选中附近地点回调
     */
  
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Hides the keyboard before the screen closes.
        CommonUtils.hideKeyboard(PublishLocationActivity.this);

        String title = null;
        LatLonPoint latLonPoint = null;
        // Example: position 3 returns mLists[2]'s title and point. Position 0 returns mLocation
        // with a null point.
        if (position == 0) {

            title = mLocation;
        } else {
            title = mLists.get(position - 1).getTitle();
            latLonPoint = mLists.get(position - 1).getLatLonPoint();
        }

        Intent intent = new Intent(PublishLocationActivity.this, PublishActionActivity.class);
        intent.putExtra("location", title);
        intent.putExtra("latLonPoint", latLonPoint);

        // The PublishActionActivity component on the intent has no effect here. setResult delivers
        // the extras to whichever activity started this one for a result.
        setResult(2, intent);
        finish();
    }

   
    @Override
    public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {
    }

    @Override
    public void onClick(View v) {
        // The left button closes the screen without setting a result. The right button asks for
        // confirmation before turning the location off.
        if (v.getId() == R.id.tv_left) {
            finish();
        } else if (v.getId() == R.id.tv_right) {
            closeLocation();
        }
    }

    /**
     * 关闭位置对话框
     */
    private void closeLocation() {
        // What "确定" and "取消" do is defined by LocationCancelListener and DismissDialogListener4.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("提示")
                .setMessage("当前位置将记录在你的旅行足迹中,关闭后，地图上将不会记录你曾到过这里")
                .setPositiveButton("确定", new LocationCancelListener(this))
                .setNegativeButton("取消", new DismissDialogListener4(this))
                .create().show();

    }

  
    /**
     * Does nothing. Only the AMapLocation overload below acts on location updates.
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

    /**
     * Null fixes are ignored. Each non-null fix overwrites mLocation (the "desc" extra with spaces
     * removed, or "" when there are no extras), resets lp, and starts a fresh nearby search.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        if (amapLocation != null) {
            aMapLocation = amapLocation;

            Bundle locBundle = amapLocation.getExtras();
            if (locBundle != null) {
                mLocation = locBundle.getString("desc", "").replace(" ", "");
            } else {
                mLocation = "";
            }

            lp = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
            doSearchQuery();

        }

    }

   
    /**
     * Swaps the nearby list for the search list, then searches. Returning true tells the
     * SearchView the submit has been handled.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        mListView.setVisibility(View.GONE);
        mSearchListView.setVisibility(View.VISIBLE);
        CommonUtils.hideKeyboard(PublishLocationActivity.this);
        doKeywordSearchQuery(query);
        return true;
    }

    /**
     * Clearing the text brings back the nearby list. Returning false leaves all other text changes
     * to the default handling.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (TextUtils.isEmpty(newText)) {
            mListView.setVisibility(View.VISIBLE);
            mSearchListView.setVisibility(View.GONE);
            CommonUtils.hideKeyboard(PublishLocationActivity.this);
        }
        return false;
    }

}
