// Stand-in for the AMap SDK's PoiSearch (the AMap SDK can't be had). It knows no map data of its
// own: it asks Android's Geocoder for the query's keyword (by name) or, with an empty keyword, for
// the places around the bound's centre, keeps the places that carry coordinates, contain the
// keyword and lie inside the bound, sorts them by distance when the bound asks so, and answers the
// requested page. When the Geocoder knows no such place, fails or is missing (under Robolectric it
// knows none), the first page holds the searched place itself: the keyword, or the coordinates
// for an empty keyword, at the bound's centre or, without a bound, at the device's last known
// location (no place at all without one). The listener hears onPoiSearched(page, 0) on the main
// looper. The category is not used (the Geocoder has none).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String category) {
            this.query = query;
            this.category = category;
        }

        public String getQueryString() {
            return query;
        }

        public String getCategory() {
            return category;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.range = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }

        public boolean isDistanceSort() {
            return distanceSort;
        }
    }

    private static final int SUCCESS = 0;

    private final Context context;
    private final Query query;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * Unlike AMap's PoiSearch, which does its network search off the main thread, this whole
     * lookup runs in a Runnable on the main looper, so below API 33 the blocking Geocoder call
     * holds up the main thread until it returns.
     */
    public void searchPOIAsyn() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                search();
            }
        });
    }

    private void search() {
        String keyword = query.getQueryString() == null ? "" : query.getQueryString().trim();
        int wanted = (query.getPageNum() + 1) * query.getPageSize();
        List<Address> addresses = new ArrayList<Address>();
        if (Geocoder.isPresent() && (keyword.length() > 0 || bound != null)) {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            try {
                if (keyword.length() == 0) {
                    addresses = geocoder.getFromLocation(bound.getCenter().getLatitude(), bound.getCenter().getLongitude(), wanted);
                } else if (Build.VERSION.SDK_INT >= 33) {
                    geocoder.getFromLocationName(keyword, wanted, new Geocoder.GeocodeListener() {
                        @Override
                        public void onGeocode(final List<Address> found) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    answer(found);
                                }
                            });
                        }

                        @Override
                        public void onError(String errorMessage) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    answer(new ArrayList<Address>());
                                }
                            });
                        }
                    });
                    return;
                } else {
                    addresses = geocoder.getFromLocationName(keyword, wanted);
                }
            } catch (Exception e) {
                addresses = new ArrayList<Address>();
            }
        }
        answer(addresses);
    }

    private void answer(List<Address> addresses) {
        if (listener == null) {
            return;
        }
        if (addresses == null) {
            addresses = new ArrayList<Address>();
        }
        String keyword = query.getQueryString() == null ? "" : query.getQueryString().trim().toLowerCase(Locale.getDefault());
        ArrayList<Hit> found = new ArrayList<Hit>();
        for (Address address : addresses) {
            if (address == null || !address.hasLatitude() || !address.hasLongitude()) {
                continue;
            }
            String title = titleOf(address);
            String snippet = snippetOf(address);
            if (keyword.length() > 0 && !(title + " " + snippet).toLowerCase(Locale.getDefault()).contains(keyword)) {
                continue;
            }
            float distance = 0;
            if (bound != null) {
                float[] result = new float[1];
                Location.distanceBetween(bound.getCenter().getLatitude(), bound.getCenter().getLongitude(),
                        address.getLatitude(), address.getLongitude(), result);
                distance = result[0];
                if (distance > bound.getRange()) {
                    continue;
                }
            }
            LatLonPoint point = new LatLonPoint(address.getLatitude(), address.getLongitude());
            // The POI ID here is the coordinates' text, not an ID issued by the AMap service.
            found.add(new Hit(new PoiItem(point.toString(), point, title, snippet), distance));
        }
        if (bound != null && bound.isDistanceSort()) {
            Collections.sort(found, new Comparator<Hit>() {
                @Override
                public int compare(Hit a, Hit b) {
                    return Float.compare(a.distance, b.distance);
                }
            });
        }
        if (found.isEmpty() && query.getPageNum() == 0) {
            LatLonPoint point = searchedPoint();
            if (point != null) {
                String place = point.getLatitude() + "," + point.getLongitude();
                String title = keyword.length() > 0 ? query.getQueryString().trim() : place;
                found.add(new Hit(new PoiItem(place, point, title, place), 0));
            }
        }
        int size = Math.max(1, query.getPageSize());
        int from = Math.min(found.size(), query.getPageNum() * size);
        int to = Math.min(found.size(), from + size);
        ArrayList<PoiItem> page = new ArrayList<PoiItem>();
        for (Hit hit : found.subList(from, to)) {
            page.add(hit.item);
        }
        // This stub answers with code 0 even when the Geocoder failed or found nothing, while
        // AMap's PoiSearch reports failures through other result codes.
        listener.onPoiSearched(new PoiResult(query, page, (found.size() + size - 1) / size), SUCCESS);
    }

    /** The bound's centre, or else the newest last known location of the device, or null. */
    private LatLonPoint searchedPoint() {
        if (bound != null) {
            return bound.getCenter();
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location known = manager.getLastKnownLocation(provider);
            if (known != null && (newest == null || known.getTime() > newest.getTime())) {
                newest = known;
            }
        }
        return newest == null ? null : new LatLonPoint(newest.getLatitude(), newest.getLongitude());
    }

    private static final class Hit {
        final PoiItem item;
        final float distance;

        Hit(PoiItem item, float distance) {
            this.item = item;
            this.distance = distance;
        }
    }

    /** The place's own name, or else its first address line. */
    private static String titleOf(Address address) {
        if (address.getFeatureName() != null && address.getFeatureName().length() > 0) {
            return address.getFeatureName();
        }
        return address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "";
    }

    /** The address lines, or else the address's parts from street up to province. */
    private static String snippetOf(Address address) {
        StringBuilder text = new StringBuilder();
        if (address.getMaxAddressLineIndex() >= 0) {
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                text.append(text.length() > 0 ? " " : "").append(address.getAddressLine(i));
            }
            return text.toString();
        }
        for (String part : new String[] {address.getThoroughfare(), address.getSubLocality(), address.getLocality(), address.getAdminArea()}) {
            if (part != null && part.length() > 0) {
                text.append(text.length() > 0 ? " " : "").append(part);
            }
        }
        return text.toString();
    }
}
