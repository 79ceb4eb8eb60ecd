// Stand-in for the AMap SDK's AMapLocation (the AMap SDK can't be had): an Android Location with
// the address that Android's Geocoder gives for it. getExtras() always holds "desc", the address
// as "province city district street place", or the fix's "latitude,longitude" when the Geocoder
// knows no address for it.
package com.amap.api.location;

import android.location.Address;
import android.location.Location;
import android.os.Bundle;

public class AMapLocation extends Location {
    private String city;
    private String desc;

    public AMapLocation(Location location) {
        super(location);
        desc = location.getLatitude() + "," + location.getLongitude();
        Bundle extras = new Bundle();
        extras.putString("desc", desc);
        setExtras(extras);
    }

    public AMapLocation(Location location, Address address) {
        this(location);
        if (address != null) {
            city = address.getLocality();
            StringBuilder text = new StringBuilder();
            for (String part : new String[] {address.getAdminArea(), city, address.getSubLocality(),
                    address.getThoroughfare(), address.getFeatureName()}) {
                if (part != null && part.length() > 0 && text.indexOf(part) < 0) {
                    text.append(text.length() > 0 ? " " : "").append(part);
                }
            }
            if (text.length() == 0 && address.getMaxAddressLineIndex() >= 0) {
                text.append(address.getAddressLine(0));
            }
            if (text.length() > 0) {
                desc = text.toString();
                getExtras().putString("desc", desc);
            }
        }
    }

    public String getCity() {
        return city;
    }
}
