// Stand-in for clusterkraf's InputPoint (com.twotoasters.clusterkraf, not served by any registry):
// a map position with the caller's object attached.
package com.twotoasters.clusterkraf;

import com.amap.api.maps.model.LatLng;

public class InputPoint {

	private final LatLng mapPosition;
	private final Object tag;

	public InputPoint(LatLng mapPosition, Object tag) {
		this.mapPosition = mapPosition;
		this.tag = tag;
	}

	public LatLng getMapPosition() {
		return mapPosition;
	}

	public Object getTag() {
		return tag;
	}
}
