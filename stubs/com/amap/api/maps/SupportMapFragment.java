// Stand-in for the AMap SDK's SupportMapFragment (the AMap SDK can't be had). The project's
// subclass builds its own view holding a MapView, so this is a plain support Fragment.
package com.amap.api.maps;

import android.support.v4.app.Fragment;

public class SupportMapFragment extends Fragment {
}
