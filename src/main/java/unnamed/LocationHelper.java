/*
 * Wraps AMap location updates behind a lazily created singleton. requestLocation checks that a
 * provider is on, builds options with a wrapping listener and starts updates through
 * LocationManagerProxy. stopLocation removes that listener and destroys the proxy. On an AMap fix,
 * ForwardingLocationListener either shows the shared warning dialog, when the fix is null or at
 * latitude and longitude 0, or forwards the fix, stops all updates and restarts with the once
 * options. The warning dialog is one static instance, replaced on each show and cleared when
 * dismissed.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

public class LocationHelper {
	/**
	 * Created on the first getInstance call; the constructor is private, so this class's own code
	 * is the only place an instance is made.
	 */
	private static LocationHelper instance = null;
	
	/**
	 * Holds at most one warning dialog: showLocationDialog dismisses the old one before building a
	 * new one, and the dismiss listener clears this field.
	 */
	private static Dialog dialog;
	
    /**
     * Replaced on each startLocation call, and the previous proxy is destroyed before the new
     * request is made.
     */
    private LocationManagerProxy locationProxy = null;
    
    /**
     * True after creation and after stopLocation, false once requestLocation starts updates.
     */
    private boolean stopped;
    
    /**
     * Options of the running continuous request; stopLocation resets it to null, and the
     * forwarding listener reads its Context for the warning dialog.
     */
    private LocationOptions options;
    
    /**
     * Returned by getOnceOptions and passed to startLocation after a valid fix; startLocation does
     * nothing while it is null.
     */
    private LocationOptions onceOptions;
    
    public LocationOptions getOnceOptions() {
        return onceOptions;
    }

    /**
     * Plain holder for one request's parameters; startLocation reads the context, interval,
     * distance and listener from it.
     */
    class LocationOptions {
        private boolean once;

        public boolean isOnce() {
            return once;
        }

        public void setOnce(boolean once) {
            this.once = once;
        }

        private Context context;
        
        private long interval;
        
        private float distance;
        
        private AMapLocationListener locationListener;

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public long getInterval() {
            return interval;
        }

        public void setInterval(long interval) {
            this.interval = interval;
        }

        public float getDistance() {
            return distance;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        public AMapLocationListener getLocationListener() {
            return locationListener;
        }

        public void setLocationListener(AMapLocationListener locationListener) {
            this.locationListener = locationListener;
        }
    }

    private LocationHelper() {

    }
    
    /**
     * Closes any dialog still held, then builds and shows a warning that a touch outside cannot
     * cancel, but only for an Activity context; for any other context nothing is shown and the
     * field stays null.
     */
    public static void showLocationDialog(Context context) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 所属的Activity已销毁，窗口已不存在
            }
            dialog = null;
        }
    	if (context instanceof Activity) {
    		dialog = new AlertDialog.Builder(context).
			setTitle("温馨提示").
			setMessage("1、定位服务权限被禁止  请在设置里的权限管理中开启uper定位权限。\n"
					+ "2、网络不给力，无法获取位置信息").
			setPositiveButton("确定", new NoOpClickListener()).
			create();
    		dialog.setCanceledOnTouchOutside(false);
    		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
    			@Override
    			public void onDismiss(DialogInterface d) {
    				// Compared by identity, so when an older dialog finishes dismissing after a
    				// newer one was shown, the reference to the newer one is kept.
    				if (dialog == d) {
    					dialog = null;
    				}
    			}
    		});
    		dialog.show();
    	}
    }

    /**
     * GPS、wifi、基站的开关
     */
    public static final boolean isLocationEnabled(Context context) {
        // Only Activity contexts are checked; any other context is reported as enabled without
        // asking LocationManager.
        if (context instanceof Activity) {
            LocationManager locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            boolean passiveEnabled = locationManager
                    .isProviderEnabled(LocationManager.PASSIVE_PROVIDER);
            // Any one of GPS, network or passive being on counts as enabled, e.g. GPS off with
            // network on returns true.
            return gpsEnabled || networkEnabled || passiveEnabled;
        }
        return true;
    }

    public static LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
            instance.stopped = true;
        }
        return instance;
    }

    /**
     * Does nothing when options is null; otherwise it destroys the current proxy, gets one for the
     * options' Context and requests updates on the "lbs" provider with the options' interval,
     * distance and listener.
     */
    private void startLocation(LocationOptions options) {
        if (options != null) {
            if (locationProxy != null) {
                locationProxy.destory();
            }
            locationProxy = LocationManagerProxy.getInstance(options.getContext());
            locationProxy.requestLocationData("lbs", 
                    options.getInterval(), options.getDistance(), options.getLocationListener());
        }
    }
    
    public void requestLocation(Context context, 
            AMapLocationListener locationListener) {
    	if (!isLocationEnabled(context)) { // 有没有可能没获取过可用位置呢？
			showLocationDialog(context);
		} else {
		    // Continuous request, at most every 2000 ms and 10 m. The caller's listener is wrapped
		    // so that the first valid fix ends these updates.
		    options = new LocationOptions();
		    options.setOnce(false);
		    options.setContext(context);
            options.setInterval(2000);
            options.setDistance(10);
            options.setLocationListener(new ForwardingLocationListener(
                    getInstance(), locationListener, options.isOnce()));
            stopped = false;
            startLocation(options);
		}
    }
    
    /**
     * Unregisters the wrapping listener held in options before destroying the proxy; when no proxy
     * exists, only the flag and options are reset.
     */
    public void stopLocation() {
	    if (locationProxy != null) {
        	if (options != null && options.getLocationListener() != null) {
        		locationProxy.removeUpdates(options.getLocationListener());
        	}
        	locationProxy.destory();
	    }
	    stopped = true;
	    options = null;
    }
    
    /**
     * Wraps the caller's listener: the Android Location and provider status callbacks pass
     * straight through, and only the AMap fix callback applies the validity check and the
     * stop-and-restart step.
     */
    class ForwardingLocationListener implements AMapLocationListener {
        private boolean once;

        public ForwardingLocationListener(LocationHelper owner,
                AMapLocationListener listener, boolean once) {
            super();
            this.listener = listener;
            this.owner = owner;
            this.once = once;
        }

        private AMapLocationListener listener;
        private LocationHelper owner;

        @Override
        public void onLocationChanged(Location location) {
            listener.onLocationChanged(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            listener.onStatusChanged(provider, status, extras);
        }

        @Override
        public void onProviderEnabled(String provider) {
            listener.onProviderEnabled(provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            listener.onProviderDisabled(provider);
        }

        @Override
        public void onLocationChanged(AMapLocation location) {
            // Both branches run the same steps and differ only in which object supplies the
            // dialog's Context: options for a continuous request, onceOptions for a once request.
            if (!once) {
                // A null fix or one exactly at 0,0 counts as no position and shows the warning
                // instead of being forwarded; if options is already null, the fix is forwarded as
                // is, even when null.
                if ((location == null || (location.getLatitude() == 0 && location.getLongitude() == 0))
                        && options != null) {
                    // 从真正的options里取参数
                    showLocationDialog(options.getContext());
                } else {
                    listener.onLocationChanged(location);
                    // Order matters: stopLocation destroys the proxy and nulls options, then
                    // startLocation makes a new proxy only if once options are set.
                    owner.stopLocation(); // 停止一切location定位
                    owner.startLocation(owner.getOnceOptions()); // 开启一个ONCE
                }
            } else {
                if ((location == null || (location.getLatitude() == 0 && location.getLongitude() == 0))
                        && onceOptions != null) {
                    // 从真正的options里取参数
                    showLocationDialog(onceOptions.getContext());
                } else {
                    listener.onLocationChanged(location);
                    owner.stopLocation();
                    owner.startLocation(owner.getOnceOptions());
                }
            }
        }

    }
    
}
