/*
 * Parses a response that carries either an "error" text or a "success" value with a "data" array,
 * and turns that array into FootPrintsDynamicModel entries. The model also serves as the
 * Comparator that sorts its own list, so entries come back ordered by sn_id, then sort_id.
 */
package com.prilatia.up.domain;

import cn.trinea.android.common.util.JSONUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FootPrintsModel implements Comparator<FootPrintsDynamicModel> {

	public static final String SUCCESS_FLAG = "ok";
	private String error;
	private String success;
	private List<FootPrintsDynamicModel> data;

	public List<FootPrintsDynamicModel> getData() {
		return data;
	}

	public void setData(List<FootPrintsDynamicModel> data) {
		this.data = data;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public static FootPrintsModel getFootPrintsModel(JSONObject jsonObject) {
		FootPrintsModel model = new FootPrintsModel();
		// isNull is true both when "error" is absent and when it holds JSON null; either case is
		// taken as the success path.
		if (jsonObject.isNull("error")) {
			model.setSuccess(JSONUtils.getString(jsonObject, "success", null));
			JSONArray jsonArray = JSONUtils.getJSONArray(jsonObject, "data",
					null);
			if (jsonArray != null) {
				int len = jsonArray.length();
				List<FootPrintsDynamicModel> footPrintsDynamicModelList = new ArrayList<FootPrintsDynamicModel>();
				for (int i = 0; i < len; i++) {
					JSONObject itemObject = JSONUtils.getJsonObjectFromJsonArray(
							jsonArray, i);
					FootPrintsDynamicModel footPrintsDynamicModel = FootPrintsDynamicModel
							.getFootPrintsDynamicModel(itemObject);
					footPrintsDynamicModelList.add(footPrintsDynamicModel);
				}
				model.setData(footPrintsDynamicModelList);
			// The model sorts its list using itself as the comparator. If the "data" array is
			// missing, this step is skipped and data stays null.
			Collections.sort(model.getData(), model);
			}
		} else {
			model.setError(JSONUtils.getString(jsonObject, "error", ""));
		}
		return model;
	}

	/**
	 * Orders entries by sn_id descending, then by sort_id ascending. For example, sn_id 7 comes
	 * before 3, and with equal sn_id, sort_id 1 comes before 2. Both ids go through
	 * Integer.parseInt, so a non-numeric or null id throws NumberFormatException out of the sort.
	 */
	@Override
	public int compare(FootPrintsDynamicModel leftModel,
			FootPrintsDynamicModel rightModel) {

		int ret = -1;
		int leftSnId = Integer.parseInt(leftModel.getSn_id());
		int rightSnId = Integer.parseInt(rightModel.getSn_id());
		if (leftSnId <= rightSnId) {
			if (leftSnId < rightSnId) {
				ret = 1;

			} else {
				int leftRetSort = Integer.parseInt(leftModel.getSort_id());
				int rightRetSort = Integer.parseInt(rightModel.getSort_id());
				if (leftRetSort > rightRetSort) {
					ret = 1;
				} else if (leftRetSort >= rightRetSort) {
					ret = 0;
				}
			}
		}
		return ret;
	}
}
