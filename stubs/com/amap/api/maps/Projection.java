// Stand-in for the AMap SDK's Projection (the AMap SDK can't be had): converts between LatLng and
// pixels of the map view. The world is a Web Mercator square of 256 dp tiles, 2^zoom tiles wide; a
// pixel's offset from the map's centre point is the same offset in that square from the camera
// target.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        double size = worldSize();
        LatLng target = map.getCameraPosition().target;
        Point center = map.centerPoint();
        double dx = (x(latLng.longitude) - x(target.longitude)) * size;
        double dy = (y(latLng.latitude) - y(target.latitude)) * size;
        return new Point((int) Math.round(center.x + dx), (int) Math.round(center.y + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        double size = worldSize();
        LatLng target = map.getCameraPosition().target;
        Point center = map.centerPoint();
        double wx = x(target.longitude) + (point.x - center.x) / size;
        double wy = y(target.latitude) + (point.y - center.y) / size;
        double longitude = wx * 360.0 - 180.0;
        longitude = ((longitude + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
        return new LatLng(latitude, longitude);
    }

    private double worldSize() {
        return 256.0 * map.density() * Math.pow(2, map.getCameraPosition().zoom);
    }

    /** Longitude as a share of the world's width, 0..1 from west to east. */
    private static double x(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** Latitude as a share of the world's height, 0..1 from north to south. */
    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
