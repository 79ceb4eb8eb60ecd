/*
 * Describes one topic: its SpotNews images plus title, description, ids, type, reason text and
 * main image. getFindTopicModel builds it from one JSON object. It first turns the
 * "activity_images" array into SpotNews entries and then copies the scalar fields, each with its
 * own fallback.
 */
package com.prilatia.up.domain;

import cn.trinea.android.common.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindTopicModel {

	private List<SpotNews> activity_images;
	private String topic_title;
	private String topic_des;
	private int topic_id;
	private int topic_type;
	private String rmd_reason;

	private String pkid;
	
	private String topic_main_img;

	public String getTopic_main_img() {
		return topic_main_img;
	}

	public void setTopic_main_img(String topic_main_img) {
		this.topic_main_img = topic_main_img;
	}

	
	public String getPkid() {
		return pkid;
	}

	public void setPkid(String pkid) {
		this.pkid = pkid;
	}

	public List<SpotNews> getActivity_images() {
		return activity_images;
	}

	public void setActivity_images(List<SpotNews> activity_images) {
		this.activity_images = activity_images;
	}

	public String getTopic_title() {
		return topic_title;
	}

	public void setTopic_title(String topic_title) {
		this.topic_title = topic_title;
	}

	public String getTopic_des() {
		return topic_des;
	}

	public void setTopic_des(String topic_des) {
		this.topic_des = topic_des;
	}

	public int getTopic_id() {
		return topic_id;
	}

	public void setTopic_id(int topic_id) {
		this.topic_id = topic_id;
	}

	public int getTopic_type() {
		return topic_type;
	}

	public void setTopic_type(int topic_type) {
		this.topic_type = topic_type;
	}

	public String getRmd_reason() {
		return rmd_reason;
	}

	public void setRmd_reason(String rmd_reason) {
		this.rmd_reason = rmd_reason;
	}

	/**
	 * FindModel calls this once per element of its topic array. Any field whose key is absent from
	 * the object keeps the fallback value passed below.
	 */
	public static FindTopicModel getFindTopicModel(JSONObject jsonObject) {
		FindTopicModel topicItem = new FindTopicModel();
		JSONArray jsonArray = JSONUtils.getJSONArray(jsonObject,
				"activity_images", null);
		List<SpotNews> lists = new ArrayList<SpotNews>();
		// An absent "activity_images" array still yields an empty list, so callers can iterate
		// without a null check.
		if (jsonArray != null) {
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject itemObject = JSONUtils.getJsonObjectFromJsonArray(
						jsonArray, i);
				lists.add(SpotNews.getSpotNews(itemObject));
			}
		}
		topicItem.setActivity_images(lists);

		topicItem.setTopic_title(JSONUtils.getString(jsonObject, "topic_title",
				null));
		topicItem.setTopic_des(JSONUtils.getString(jsonObject, "topic_des",
				null));
		// Both int fields fall back to 0, so a topic with no "topic_id" cannot be told apart from
		// one whose id really is 0.
		topicItem.setTopic_id(JSONUtils.getInt(jsonObject, "topic_id", 0));
		topicItem.setTopic_type(JSONUtils.getInt(jsonObject, "topic_type", 0));
		topicItem.setRmd_reason(JSONUtils.getString(jsonObject, "rmd_reason",
				null));
		
		
		// Like the other string fields, pkid and topic_main_img fall back to null when their key
		// is absent.
		topicItem.setPkid(JSONUtils.getString(jsonObject, "pkid", null));
		topicItem.setTopic_main_img(JSONUtils.getString(jsonObject, "topic_main_img", null));
		
		return topicItem;
	}

}
