// Stand-in for clusterkraf's ClusteringTask (com.twotoasters.clusterkraf, not served by any registry):
// groups input points whose screen positions (taken through the map's Projection when the task is
// made, as the map may move meanwhile) lie within a pixel distance.
package com.twotoasters.clusterkraf;

import android.graphics.Point;
import android.os.AsyncTask;

import com.amap.api.maps.Projection;
import com.twotoasters.clusterkraf.util.Distance;

import java.util.ArrayList;
import java.util.List;

public class ClusteringTask extends AsyncTask<ClusteringTask.Argument, Void, ClusteringTask.Result> {

	public static class Argument {
		public List<InputPoint> points;
		/** screen position of each point, in the same order */
		public List<Point> screenPoints;
		public double pixelDistanceToJoinCluster;

		public Argument(Projection projection, List<InputPoint> points, double pixelDistanceToJoinCluster) {
			this.points = new ArrayList<InputPoint>(points);
			this.screenPoints = new ArrayList<Point>();
			for (InputPoint point : this.points) {
				screenPoints.add(projection.toScreenLocation(point.getMapPosition()));
			}
			this.pixelDistanceToJoinCluster = pixelDistanceToJoinCluster;
		}
	}

	public static class Result {
		public ArrayList<ClusterPoint> currentClusters;
	}

	@Override
	protected Result doInBackground(Argument... args) {
		Argument arg = args[0];
		Result result = new Result();
		result.currentClusters = cluster(arg.points, arg.screenPoints, arg.pixelDistanceToJoinCluster);
		return result;
	}

	/**
	 * Each point, in the given order, joins the nearest cluster whose screen centre is within
	 * pixelDistance of it, or starts a new cluster.
	 */
	static ArrayList<ClusterPoint> cluster(List<InputPoint> points, List<Point> screenPoints, double pixelDistance) {
		ArrayList<ClusterPoint> clusters = new ArrayList<ClusterPoint>();
		for (int i = 0; i < points.size(); i++) {
			InputPoint point = points.get(i);
			Point screen = screenPoints.get(i);
			ClusterPoint nearest = null;
			double nearestDistance = 0;
			for (ClusterPoint cluster : clusters) {
				double d = Distance.from(screen.x, screen.y, cluster.screenX, cluster.screenY);
				if (d <= pixelDistance && (nearest == null || d < nearestDistance)) {
					nearest = cluster;
					nearestDistance = d;
				}
			}
			if (nearest == null) {
				nearest = new ClusterPoint();
				clusters.add(nearest);
			}
			nearest.add(point, screen.x, screen.y);
		}
		return clusters;
	}
}
