// Stand-in for the AMap SDK's PoiItemDetail (the AMap SDK can't be had). The stand-in PoiSearch
// never looks up details, so none is made.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class PoiItemDetail extends PoiItem {
    public PoiItemDetail(String poiId, LatLonPoint point, String title, String snippet) {
        super(poiId, point, title, snippet);
    }
}
