/*
 * Turns the "recommend_activity_images" array of a JSON object into a list of SpotNews, one per
 * element, in array order.
 */
package com.prilatia.up.domain;

import cn.trinea.android.common.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindRecommendModel {
	private List<SpotNews> recommend_activity_images;

	public List<SpotNews> getRecommend_activity_images() {
		return recommend_activity_images;
	}

	public void setRecommend_activity_images(
			List<SpotNews> recommend_activity_images) {
		this.recommend_activity_images = recommend_activity_images;
	}

	/**
	 * Reads the array straight from the object it is given, which is why FindModel passes its
	 * whole response here rather than a nested object.
	 */
	public static FindRecommendModel getFindRecommendModel(
			JSONObject jsonObject) {
		FindRecommendModel findRecommendModel = new FindRecommendModel();
		JSONArray jsonArray = JSONUtils.getJSONArray(jsonObject,
				"recommend_activity_images", null);
		List<SpotNews> lists = new ArrayList<SpotNews>();
		// Without the array the result still holds an empty list, never null.
		if (jsonArray != null) {
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject itemObject = JSONUtils.getJsonObjectFromJsonArray(
						jsonArray, i);
				lists.add(SpotNews.getSpotNews(itemObject));
			}
		}
		findRecommendModel.setRecommend_activity_images(lists);
		return findRecommendModel;
	}

}
