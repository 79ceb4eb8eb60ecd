/*
 * Moves a map marker between two screen points in steps, reposting itself on the Handler every 16
 * ms along a 320 ms curve from the Interpolator. It finally pins the marker at the activity's map
 * center.
 */
package unnamed;

import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.amap.api.maps.model.Marker;
import com.prilatia.up.activity.other.SecrenLocationActivity;

public class MarkerAnimator implements Runnable {
    final SecrenLocationActivity activity;
    final Handler handler;
    final Interpolator interpolator;
    final Marker marker;
    final Point markerDestination;
    final Point markerStartLocation;
    final long startTime;

    public MarkerAnimator(final SecrenLocationActivity activity, final long startTime, final Interpolator interpolator, final Point markerStartLocation, final Point markerDestination, final Marker marker, final Handler handler) {
        this.activity = activity;
        this.startTime = startTime;
        this.interpolator = interpolator;
        this.markerStartLocation = markerStartLocation;
        this.markerDestination = markerDestination;
        this.marker = marker;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Elapsed time is normalized to a fraction of 320 ms, so 160 ms gives 0.5 before
        // interpolation.
        final float interpolation = this.interpolator.getInterpolation((SystemClock.uptimeMillis() - this.startTime) / 320.0f);
        // Interpolation weights markerStartLocation, so 0 yields markerDestination and 1 yields
        // the start. For example, start x 100 and destination x 200 at 0.25 give 25 + 150 = 175.
        final int x = (int)(this.markerStartLocation.x * interpolation + (1.0f - interpolation) * this.markerDestination.x);
        final int y = (int)(this.markerStartLocation.y * interpolation + (1.0f - interpolation) * this.markerDestination.y);
        this.marker.setPositionByPixels(x, y);
        // Stepping stops when interpolation reaches 1 or y reaches mapCenterY, whichever comes
        // first.
        if(interpolation < 1.0 && y < this.activity.mapCenterY) {
            this.handler.postDelayed(this, 16L);
            return;
        }
        this.marker.setPositionByPixels(this.activity.mapCenterX, this.activity.mapCenterY);
    }
}
