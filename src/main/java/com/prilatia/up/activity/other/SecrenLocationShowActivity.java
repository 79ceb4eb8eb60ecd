/*
 * Shows one location, read from the intent's "latLng" parcelable extra, as a marker on a map, and
 * finishes with a toast when the extra is missing. Each onResume posts a CameraZoomHandler message
 * one second later. The first finished camera change centres the map on the point and then removes
 * the listener, so the recentring happens once.
 */
package com.prilatia.up.activity.other;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.prilatia.up.R;
import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.init.BaseActivity;

import unnamed.CameraZoomHandler;

public class SecrenLocationShowActivity extends BaseActivity implements View.OnClickListener, AMap.OnCameraChangeListener {

    public LatLng latLng;
    public AMap aMap;
    private MapView mapView;
    private UiSettings mUiSettings;
    private Marker centerMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        create(savedInstanceState);
    }

    public void create(Bundle savedInstanceState) {
        setContentView(R.layout.activity_secren_position_show);
        UPApplication.getInstance().addActivity(this);

        TextView topTV_Left = (TextView) this.findViewById(R.id.tv_left);
        topTV_Left.setVisibility(View.VISIBLE);
        topTV_Left.setText("返回");
        topTV_Left.setOnClickListener(this);
        TextView topTV_Center = (TextView) this.findViewById(R.id.tv_middle);
        topTV_Center.setText("位置");

        latLng = (LatLng) this.getIntent().getParcelableExtra("latLng");
        // When the extra is missing the map is never set up and mapView stays null, which is why
        // onDestroy checks it.
        if (latLng == null) {
            ToastUtils.show(this, "缺少参数");
            finish();
        } else {
            mapView = (MapView) findViewById(R.id.map);
            mapView.onCreate(savedInstanceState);// 此方法必须调用

            initMap();
        }

    }

    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setCompassEnabled(false);// 设置指南针是否显示
            mUiSettings.setRotateGesturesEnabled(false);// 设置旋转手势是否可以利用
            mUiSettings.setZoomControlsEnabled(false);
        }

        // Registered on every initMap call; onCameraChangeFinish removes it after the first
        // finished move.
        aMap.setOnCameraChangeListener(this);

        centerMarker = aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.secren_location_icon)).perspective(true).draggable(true));

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // The handler gets this activity and handles the message one second later, on every
        // resume.
        new CameraZoomHandler(this).sendEmptyMessageDelayed(0, 1000);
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
        if (mapView != null) mapView.onDestroy();
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }

    private void setMapCenter() {
        // Converts the stored location to its current screen pixel and makes that pixel the map's
        // centre point.
        Point point = aMap.getProjection().toScreenLocation(latLng);
        aMap.setPointToCenter(point.x, point.y);
    }

    @Override
    public void onCameraChange(CameraPosition arg0) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition arg0) {
        setMapCenter();
        // Removing the listener keeps later camera moves from recentring the map again.
        aMap.setOnCameraChangeListener(null);
    }
}
