// Stand-in for the AMap SDK's AMap (the AMap SDK can't be had): the state of the stand-in map
// behind a MapView: its camera, markers and listeners. Camera animations do not draw frames: the
// camera takes its new position when the duration has passed on the main looper, then the camera
// listener hears onCameraChange/onCameraChangeFinish and the callback onFinish. A new animation
// cancels one still pending (its callback hears onCancel).
package com.amap.api.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;
    /** Duration of an animateCamera call that names none. */
    private static final long DEFAULT_DURATION_MS = 250;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final ArrayList<Marker> markers = new ArrayList<Marker>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Before any move the camera looks at Beijing at zoom 10, as the map opens by default. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private Point pointToCenter;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;
    private Animation pending;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markerHost, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
        view.invalidate();
    }

    /** Makes the pixel (x, y) of the map view the place where the camera target is shown. */
    public void setPointToCenter(int x, int y) {
        pointToCenter = new Point(x, y);
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        cancelPending();
        setCamera(update.applyTo(camera, MIN_ZOOM, MAX_ZOOM));
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, DEFAULT_DURATION_MS, callback);
    }

    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        cancelPending();
        pending = new Animation(update.applyTo(camera, MIN_ZOOM, MAX_ZOOM), callback);
        handler.postDelayed(pending, durationMs);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** What a marker asks of the map it stands on. */
    private final Marker.Host markerHost = new Marker.Host() {
        @Override
        public void removeMarker(Marker marker) {
            markers.remove(marker);
            view.invalidate();
        }

        @Override
        public void invalidateMarkers() {
            view.invalidate();
        }

        @Override
        public LatLng positionAt(Point pixel) {
            return projection.fromScreenLocation(pixel);
        }
    };

    // ---- used by MapView ----

    List<Marker> markers() {
        return markers;
    }

    Point centerPoint() {
        if (pointToCenter != null) {
            return pointToCenter;
        }
        return new Point(view.getWidth() / 2, view.getHeight() / 2);
    }

    float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    void mapLoaded() {
        if (mapLoadedListener != null) {
            mapLoadedListener.onMapLoaded();
        }
    }

    /** A drag of the map by (dx, dy) pixels: the camera target moves the other way. */
    void panBy(int dx, int dy) {
        cancelPending();
        Point center = centerPoint();
        camera = new CameraPosition(projection.fromScreenLocation(new Point(center.x - dx, center.y - dy)),
                camera.zoom, camera.tilt, camera.bearing);
        view.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    void panFinished() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    boolean markerClicked(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /** The map view is gone: pending animations are dropped without callbacks. */
    void destroy() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    private void cancelPending() {
        Animation old = pending;
        if (old != null) {
            pending = null;
            handler.removeCallbacks(old);
            if (old.callback != null) {
                old.callback.onCancel();
            }
        }
    }

    private void setCamera(CameraPosition position) {
        camera = position;
        view.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    private final class Animation implements Runnable {
        final CameraPosition to;
        final CancelableCallback callback;

        Animation(CameraPosition to, CancelableCallback callback) {
            this.to = to;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (pending != this) {
                return;
            }
            pending = null;
            setCamera(to);
            if (callback != null) {
                callback.onFinish();
            }
        }
    }
}
