// Stand-in for clusterkraf's OnMarkerClickDownstreamListener (com.twotoasters.clusterkraf, not served
// by any registry): told of a tap on a cluster's marker; returns whether it handled the tap.
package com.twotoasters.clusterkraf;

import com.amap.api.maps.model.Marker;

public interface OnMarkerClickDownstreamListener {

	boolean onMarkerClick(Marker marker, ClusterPoint clusterPoint);

	boolean onMarkerClick(ClusterPoint clusterPoint);
}
