/*
 * Wraps the map markers parsed from a response's map_object array, building one NearbyMapModel per
 * element through NearbyMapModel.getNearbyUserModel and keeping the array order.
 */
package com.prilatia.up.domain;

import cn.trinea.android.common.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NearbyModel {

	List<NearbyMapModel> mapModels;

	public List<NearbyMapModel> getMapModels() {
		return mapModels;
	}

	public void setMapModels(List<NearbyMapModel> mapModels) {
		this.mapModels = mapModels;
	}

	public static NearbyModel getNearbyModel(JSONObject jsonObject) {
		NearbyModel nearbyModel = new NearbyModel();

		JSONArray data = JSONUtils.getJSONArray(jsonObject, "map_object", null);
		// A missing or empty map_object leaves mapModels null instead of an empty list, so
		// getMapModels must be null-checked by callers.
		if (data != null && data.length() > 0) {
			List<NearbyMapModel> mapModels = new ArrayList<NearbyMapModel>();
			for (int i = 0; i < data.length(); i++) {
				JSONObject object = JSONUtils.getJsonObjectFromJsonArray(data,
						i);
				NearbyMapModel nearbyMapModel = NearbyMapModel
						.getNearbyUserModel(object);
				mapModels.add(nearbyMapModel);
			}
			nearbyModel.setMapModels(mapModels);
		}

		return nearbyModel;
	}

}
