/*
 * Receives POI search results and turns each point into a map of title, subTitle and a "lat:lng"
 * latLng string. Each map is appended to the activity's keywordList, and keyAdapter is then
 * refreshed. KeywordItemClickListener later splits that latLng string back into coordinates.
 * Detail searches are ignored.
 */
package unnamed;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.prilatia.up.activity.other.SecrenLocationActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class PoiSearchListener implements PoiSearch.OnPoiSearchListener {

    final SecrenLocationActivity activity;

    public PoiSearchListener(SecrenLocationActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int rCode) {
    }

    /**
     * Results are appended to keywordList, which is not cleared here. Result code rCode is ignored,
     * and a null result leaves both list and adapter untouched.
     */
    @Override
    public void onPoiSearched(final PoiResult poiResult, final int rCode) {
        if (poiResult != null) {
            final ArrayList<PoiItem> pois = poiResult.getPois();
            // A null or empty pois list adds nothing, but the adapter is still refreshed below.
            if (pois != null && pois.size() > 0) {
                for (PoiItem poiItem : pois) {
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("title", poiItem.getTitle());
                    hashMap.put("subTitle", poiItem.getSnippet());
                    LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                    // Coordinates use Java's default double text, so 31.23 and 121.47 become
                    // "31.23:121.47".
                    hashMap.put("latLng", new StringBuilder(String.valueOf(latLonPoint.getLatitude())).append(":").append(latLonPoint.getLongitude()).toString());
                    this.activity.keywordList.add(hashMap);
                }
            }
            // The first row is selected whenever the list holds anything, including entries left
            // from earlier searches.
            if (this.activity.keywordList.size() > 0) {
                this.activity.keyAdapter.setSelectedPosition(0);
            }
            this.activity.keyAdapter.notifyDataSetChanged();
        }
    }
}
