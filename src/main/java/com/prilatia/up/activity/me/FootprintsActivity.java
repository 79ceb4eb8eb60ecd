/*
 * Shows a map of footprints for the user named by the "user_id" intent extra, with back and zoom
 * buttons laid over it. The activity owns a FootprintsBusiness built around the MapView and
 * forwards each lifecycle callback to it, so the map follows the activity's lifecycle. Taps inside
 * any of the three buttons dispatch normally. Every other touch is offered to the business object
 * first, and reaches the default dispatch only if the business object declines it.
 */
package com.prilatia.up.activity.me;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.amap.api.maps.MapView;
import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.business.FootprintsBusiness;

import unnamed.FootprintsHandler;

/**
 * 足迹界面
 */
public class FootprintsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 返回按钮
     */
    private Button backBtn;
    /**
     * 放大按钮
     */
    private Button zoomInBtn;
    /**
     * 缩小按钮
     */
    private Button zoomOutBtn;

    /**
     * Created in onCreate before any other lifecycle callback runs, so the forwarding methods
     * below can dereference it.
     */
    public FootprintsBusiness business;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footprints);

        MapView mMapView = (MapView) findViewById(R.id.map);
        business = new FootprintsBusiness(this, mMapView);
        Intent intent = getIntent();
        String uid = null, snId = null, latlng = null;
        if (intent != null) {
            uid = intent.getStringExtra("user_id");
            snId = intent.getStringExtra("sn_id");
            latlng = intent.getStringExtra("sn_latlng");
        }
        // The business object gets its setup, ids and position only when the user id is non-empty.
        // With null or "" only a toast is shown.
        if (!StringUtils.isEmpty(uid)) {
            business.onCreate(savedInstanceState);
            business.setUserId(uid);
            business.setSnId(snId);
            business.setSnLatLng(latlng);
            // Posts message 0 to a FootprintsHandler bound to this activity, delivered 500 ms
            // later.
            new FootprintsHandler(this).sendEmptyMessageDelayed(0, 500);
        } else {
            ToastUtils.show(this, "缺少参数");
        }
        // initWidgets must run before the two setters so the business object receives the
        // looked-up buttons rather than null.
        initWidgets();
        business.setZoomInButton(zoomInBtn);
        business.setZoomOutButton(zoomOutBtn);
    }

    /**
     * 初始化视图
     */
    private void initWidgets() {
        backBtn = (Button) findViewById(R.id.back);
        zoomInBtn = (Button) findViewById(R.id.zoomIn);
        zoomOutBtn = (Button) findViewById(R.id.zoomOut);
        backBtn.setOnClickListener(this);
        zoomInBtn.setOnClickListener(this);
        zoomOutBtn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        business.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        business.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        business.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        business.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (zoomInBtn == v) {
            business.zoomIn();
        } else if (zoomOutBtn == v) {
            business.zoomOut();
        } else if (backBtn == v) {
            this.finish();
        }
    }

    /**
     * Hit-tests the raw screen point against each button's visible on-screen rectangle. A touch
     * inside the back button's rectangle goes straight to super so the click reaches the button. A
     * touch on open map goes to business.handleTouchEvent, and a true result consumes it without
     * default dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result;

        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        Rect rect = new Rect();
        backBtn.getGlobalVisibleRect(rect);
        if (rect.contains(x, y)) {
            result = super.dispatchTouchEvent(ev);
        } else {
            zoomInBtn.getGlobalVisibleRect(rect);
            if (rect.contains(x, y)) {
                result = super.dispatchTouchEvent(ev);
            } else {
                zoomOutBtn.getGlobalVisibleRect(rect);
                if (rect.contains(x, y)) {
                    result = super.dispatchTouchEvent(ev);
                } else {
                    result = business.handleTouchEvent(ev) ? true : super.dispatchTouchEvent(ev);
                }
            }
        }
        return result;
    }
}
