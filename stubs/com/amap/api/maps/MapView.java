// Stand-in for the AMap SDK's MapView (the AMap SDK can't be had): a plain FrameLayout with no
// map tiles. It paints a flat background and the markers' images at their places, lets a finger
// drag the map (camera listener: onCameraChange while moving, onCameraChangeFinish on lifting)
// and passes a tap on a marker to the marker click listener. The map counts as loaded after its
// first layout.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private static final int BACKGROUND = Color.rgb(0xF2, 0xEF, 0xE9);

    private final AMap map = new AMap(this);
    private boolean loadPosted;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Does nothing in this stub, where the map exists from construction; in the AMap SDK, onCreate
     * must be called to create the map before it is used.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Empty here; in the AMap SDK, onResume and onPause resume and pause the map's rendering and
     * must follow the host's lifecycle.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!loadPosted) {
            loadPosted = true;
            post(new Runnable() {
                @Override
                public void run() {
                    map.mapLoaded();
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only a flat colour, where the AMap SDK draws map tiles beneath the markers.
        canvas.drawColor(BACKGROUND);
        for (Marker marker : new ArrayList<Marker>(map.markers())) {
            RectF bounds = boundsOf(marker);
            if (bounds != null) {
                canvas.drawBitmap(marker.getIcon().getBitmap(getContext()), null, bounds, null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-finger drags and taps are handled; the AMap SDK map also zooms on pinch and
        // double tap.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!dragging && (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop)) {
                    dragging = true;
                }
                if (dragging) {
                    map.panBy(Math.round(event.getX() - lastX), Math.round(event.getY() - lastY));
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.panFinished();
                } else {
                    Marker tapped = markerAt(event.getX(), event.getY());
                    if (tapped != null) {
                        map.markerClicked(tapped);
                    }
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    map.panFinished();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    /** The topmost marker whose image covers (x, y), or null. */
    private Marker markerAt(float x, float y) {
        List<Marker> markers = map.markers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            RectF bounds = boundsOf(markers.get(i));
            if (bounds != null && bounds.contains(x, y)) {
                return markers.get(i);
            }
        }
        return null;
    }

    /** Where the marker's image is drawn, or null for a marker with no place or no image. */
    private RectF boundsOf(Marker marker) {
        BitmapDescriptor icon = marker.getIcon();
        Bitmap bitmap = icon == null ? null : icon.getBitmap(getContext());
        if (bitmap == null) {
            return null;
        }
        Point point = marker.getPixel();
        if (point == null) {
            if (marker.getPosition() == null) {
                return null;
            }
            point = map.getProjection().toScreenLocation(marker.getPosition());
        }
        float left = point.x - marker.getAnchorU() * bitmap.getWidth();
        float top = point.y - marker.getAnchorV() * bitmap.getHeight();
        return new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
    }
}
