// Stand-in for the AMap SDK's Marker (the AMap SDK can't be had): a marker on the stand-in map,
// placed at a LatLng or pinned to a screen pixel of the map view.
package com.amap.api.maps.model;

import android.graphics.Point;

import java.util.ArrayList;

public final class Marker {
    /** The map the marker stands on: it draws the marker and removes it. */
    public interface Host {
        void removeMarker(Marker marker);

        void invalidateMarkers();

        LatLng positionAt(Point pixel);
    }

    private final Host host;
    private LatLng position;
    private Point pixel;
    private Object object;
    private boolean flat;
    private final String title;
    private final ArrayList<BitmapDescriptor> icons;
    private final float anchorU;
    private final float anchorV;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.position = options.position;
        this.title = options.title;
        this.icons = options.icons;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
    }

    public void remove() {
        host.removeMarker(this);
    }

    public void setPosition(LatLng position) {
        this.position = position;
        this.pixel = null;
        host.invalidateMarkers();
    }

    /** The marker's place on the map; for a marker pinned to a pixel, the place under that pixel. */
    public LatLng getPosition() {
        return pixel != null ? host.positionAt(pixel) : position;
    }

    /** Pins the marker to a pixel of the map view, so that it stays there while the map moves. */
    public void setPositionByPixels(int x, int y) {
        this.pixel = new Point(x, y);
        host.invalidateMarkers();
    }

    /** The pixel the marker is pinned to, or null when it stands at a LatLng. */
    public Point getPixel() {
        return pixel;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setFlat(boolean flat) {
        this.flat = flat;
    }

    public String getTitle() {
        return title;
    }

    /** The first frame of the marker's image, or null. */
    public BitmapDescriptor getIcon() {
        return icons.isEmpty() ? null : icons.get(0);
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }
}
