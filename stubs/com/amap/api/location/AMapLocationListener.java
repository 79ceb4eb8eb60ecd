// Stand-in for the AMap SDK's AMapLocationListener (the AMap SDK can't be had): Android's
// LocationListener plus the AMap fix.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
