/*
 * Wraps the nearby users parsed from a response's user_object array, passing each element in array
 * order to NearbyUserModel.getNearbyUserModel.
 */
package com.prilatia.up.domain;

import cn.trinea.android.common.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NearbyListModel {

	List<NearbyUserModel> userModels;

	public List<NearbyUserModel> getUserModels() {
		return userModels;
	}

	public void setUserModels(List<NearbyUserModel> userModels) {
		this.userModels = userModels;
	}

	public static NearbyListModel getNearbyListModel(JSONObject jsonObject) {
		NearbyListModel nearbyListModel = new NearbyListModel();

		JSONArray data = JSONUtils.getJSONArray(jsonObject, "user_object", null);
		// When the array is missing or has length 0, userModels stays null rather than becoming an
		// empty list, so callers must null-check getUserModels.
		if (data != null && data.length() > 0) {
			List<NearbyUserModel> userModels = new ArrayList<NearbyUserModel>();
			for (int i = 0; i < data.length(); i++) {
				JSONObject object = JSONUtils.getJsonObjectFromJsonArray(data,
						i);
				NearbyUserModel nearbyUserModel = NearbyUserModel
						.getNearbyUserModel(object);
				userModels.add(nearbyUserModel);
			}
			nearbyListModel.setUserModels(userModels);
		}

		return nearbyListModel;
	}

}
