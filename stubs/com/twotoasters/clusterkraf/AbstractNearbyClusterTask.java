// Stand-in for clusterkraf's AbstractNearbyClusterTask (com.twotoasters.clusterkraf, not served by any
// registry): takes the points' screen positions on the map as it is now, clusters them in the
// background and hands the clusters to the subclass on the main thread.
package com.twotoasters.clusterkraf;

import android.content.Context;

import com.amap.api.maps.AMap;

import java.util.List;

public abstract class AbstractNearbyClusterTask {

	/** Points closer than this on screen (about one marker's width) share a marker. */
	private static final int CLUSTER_DISTANCE_DP = 80;

	private final double pixelDistanceToJoinCluster;

	public AbstractNearbyClusterTask(Context context) {
		pixelDistanceToJoinCluster = CLUSTER_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
	}

	public void executeTask(AMap map, List<InputPoint> points) {
		ClusteringTask.Argument arg = new ClusteringTask.Argument(map.getProjection(), points, pixelDistanceToJoinCluster);
		new ClusteringTask() {
			@Override
			protected void onPostExecute(Result result) {
				onCurrentClustersSet(result);
			}
		}.execute(arg);
	}

	protected abstract void onCurrentClustersSet(ClusteringTask.Result result);
}
