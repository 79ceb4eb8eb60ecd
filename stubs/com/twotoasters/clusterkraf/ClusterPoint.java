// Stand-in for clusterkraf's ClusterPoint (com.twotoasters.clusterkraf, not served by any registry):
// the input points that lie close together on screen, shown as one marker at their mean position.
package com.twotoasters.clusterkraf;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;

public class ClusterPoint {

	private final ArrayList<InputPoint> pointsInCluster = new ArrayList<InputPoint>();

	/** Screen position of the cluster: the mean of its points' screen positions. */
	double screenX;
	double screenY;

	/** The marker that shows this cluster on the map, once it is added. */
	private Marker marker;

	ClusterPoint() {
	}

	public Marker getMarker() {
		return marker;
	}

	public void setMarker(Marker marker) {
		this.marker = marker;
	}

	void add(InputPoint point, double x, double y) {
		int n = pointsInCluster.size();
		screenX = (screenX * n + x) / (n + 1);
		screenY = (screenY * n + y) / (n + 1);
		pointsInCluster.add(point);
	}

	public int size() {
		return pointsInCluster.size();
	}

	public ArrayList<InputPoint> getPointsInCluster() {
		return pointsInCluster;
	}

	public boolean containsInputPoint(InputPoint point) {
		return pointsInCluster.contains(point);
	}

	/** Mean latitude and longitude of the points in the cluster. */
	public LatLng getMapPosition() {
		double lat = 0, lng = 0;
		for (InputPoint p : pointsInCluster) {
			lat += p.getMapPosition().latitude;
			lng += p.getMapPosition().longitude;
		}
		int n = pointsInCluster.size();
		return new LatLng(lat / n, lng / n);
	}
}
