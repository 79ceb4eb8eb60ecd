/*
 * Builds a FindModel from one JSON response. The recommendation block is parsed from the same
 * object, each element of a named array becomes a FindTopicModel, and the "next_id" string is
 * copied last. The static factories are the only code here that reads JSON; the rest are plain
 * accessors.
 */
package com.prilatia.up.domain;

import cn.trinea.android.common.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindModel {

	private List<FindTopicModel> topics;
	private FindRecommendModel recommendModel;
	private String next_id;
	public List<FindTopicModel> getTopics() {
		return topics;
	}

	public void setTopics(List<FindTopicModel> topics) {
		this.topics = topics;
	}

	public FindRecommendModel getRecommendModel() {
		return recommendModel;
	}

	public void setRecommendModel(FindRecommendModel recommendModel) {
		this.recommendModel = recommendModel;
	}

	
	public String getNext_id() {
		return next_id;
	}

	public void setNext_id(String next_id) {
		this.next_id = next_id;
	}

	/**
	 * Reads topics from the "topics" key. Use the two-argument form when the array sits under
	 * another key.
	 */
	public static FindModel getFindModel(JSONObject jsonObject) {
		return getFindModel(jsonObject, "topics");
	}

	public static FindModel getFindModel(JSONObject jsonObject, String name) {
		FindModel findModel = new FindModel();
		findModel.setRecommendModel(FindRecommendModel
				.getFindRecommendModel(jsonObject));

		JSONArray jsonArray = JSONUtils.getJSONArray(jsonObject, name, null);
		List<FindTopicModel> lists = new ArrayList<FindTopicModel>();
		// A missing array leaves topics as an empty list rather than null.
		if (jsonArray != null) {
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject itemObject = JSONUtils.getJsonObjectFromJsonArray(
						jsonArray, i);
				lists.add(FindTopicModel.getFindTopicModel(itemObject));
			}
		}
		findModel.setTopics(lists);
		findModel
				.setNext_id(JSONUtils.getString(jsonObject, "next_id", null));
		return findModel;
	}

}
