/*
 * Handles the nearby-data reply for NearbyActivity. On failure or success it first stops the
 * loading animation and hides its image. A failure shows the no-network string. A success code
 * with a non-empty map list turns each map model into a clustering input point and hands the list
 * to a ClusterTask on aMap.
 */
package unnamed;

import android.view.View;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.amap.api.maps.model.LatLng;
import com.twotoasters.clusterkraf.InputPoint;
import com.prilatia.up.R;
import com.prilatia.up.activity.main.NearbyActivity;
import com.prilatia.up.domain.NearbyMapModel;
import com.prilatia.up.domain.NearbyModel;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class NearbyDataCallBack extends AjaxCallBack<Object>{
	final NearbyActivity activity;
	
	public NearbyDataCallBack(NearbyActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ToastUtils.show(activity, R.string.no_net);
		// Either loading view may be null, so each is checked separately before use.
		if (activity.animationDrawable != null) {
			activity.animationDrawable.stop();
		}
		if (activity.loadIV != null) {
			activity.loadIV.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
	}
	
	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		if (activity.animationDrawable != null) {
			activity.animationDrawable.stop();
		}
		if (activity.loadIV != null) {
			activity.loadIV.setVisibility(View.GONE);
		}
		String jsonData = t.toString();
		
		try {
			JSONObject json = new JSONObject(jsonData);
			// A missing code defaults to -1 and a missing msg defaults to null.
			int code = JSONUtils.getInt(json, "code", -1);
			String msg = JSONUtils.getString(json, "msg", null);
			
			if (code == Constants.SUCCESS_CODE) {
				json = JSONUtils.getJSONObject(json, "data", null);
				if (json != null) {
					NearbyModel nearbyModel = NearbyModel.getNearbyModel(json);
					// A missing data object or an empty or absent map list leaves the map
					// unchanged and shows no toast.
					if (nearbyModel.getMapModels() != null && nearbyModel.getMapModels().size() > 0) {//拿到数据
						ArrayList<InputPoint> input_points = new ArrayList<InputPoint>();
						for (NearbyMapModel mapModel : nearbyModel.getMapModels()) {
							// Each point sits at its model's latitude and longitude and carries
							// the NearbyMapModel itself as its attached object.
							input_points.add(new InputPoint(new LatLng(mapModel.getLatitude(), mapModel.getLongitude()), mapModel));
						}
						activity.new ClusterTask(activity).executeTask(activity.aMap, input_points);
					}
				}
			} else {
				ToastUtils.show(activity, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(activity, "数据格式错误");
		}
	}
}
