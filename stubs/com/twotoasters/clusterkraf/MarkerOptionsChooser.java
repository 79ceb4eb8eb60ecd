// Stand-in for clusterkraf's MarkerOptionsChooser (com.twotoasters.clusterkraf, not served by any
// registry): sets the look of the marker for a cluster; the updater takes options made later.
package com.twotoasters.clusterkraf;

import com.amap.api.maps.model.MarkerOptions;

import unnamed.MarkerUpdater;

public abstract class MarkerOptionsChooser {

	public abstract void choose(MarkerOptions markerOptions, ClusterPoint clusterPoint, MarkerUpdater markerUpdater);
}
