/*
 * Receives POI search results, stores their POI list on the activity and builds a new result
 * adapter from it; item detail callbacks are ignored.
 */
package unnamed;

import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.prilatia.up.activity.record.PublishLocationActivity;

public class PoiSearchResultListener implements PoiSearch.OnPoiSearchListener {
    final PublishLocationActivity activity;

    public PoiSearchResultListener(PublishLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPoiSearched(PoiResult result, int errcode) {
        // A null result leaves the previous list and adapter in place; errcode is not inspected.
        if (result != null) {
            activity.mSearchLists = result.getPois();
            PoiAdapter poiAdapter = new PoiAdapter(activity.mSearchLists, activity, null);
            activity.mSearchListView.setAdapter(poiAdapter);
        }
    }


    @Override
    public void onPoiItemDetailSearched(PoiItemDetail detail, int errcode) {

    }

}
