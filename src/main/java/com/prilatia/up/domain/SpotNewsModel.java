/*
 * Maps one element of a spot_news_data array onto a model; RecommendModel.getRecommendModel calls
 * getSpotNewModel once per index. Six keys are read as strings, each null when absent, and the
 * other_imgs_url string array becomes a list. Coordinates stay text too, so any numeric use must
 * parse them first.
 */
package com.prilatia.up.domain;

import cn.trinea.android.common.util.JSONUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class SpotNewsModel {
	/**
	 * Null when the key was absent. Otherwise it is a fixed-size list backed by the parsed array,
	 * so add or remove throws UnsupportedOperationException while set is allowed.
	 */
	private List<String> other_imgs_url;
	private String location;
	private String spot_news_id;
	private String latitude;
	private String longitude;
	private String main_img_url;
	private String sn_type;
	
	public List<String> getOther_imgs_url() {
		return other_imgs_url;
	}
	public void setOther_imgs_url(List<String> other_imgs_url) {
		this.other_imgs_url = other_imgs_url;
	}
	
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getSpot_news_id() {
		return spot_news_id;
	}
	public void setSpot_news_id(String spot_news_id) {
		this.spot_news_id = spot_news_id;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getMain_img_url() {
		return main_img_url;
	}
	public void setMain_img_url(String main_img_url) {
		this.main_img_url = main_img_url;
	}
	public String getSn_type() {
		return sn_type;
	}
	public void setSn_type(String sn_type) {
		this.sn_type = sn_type;
	}
	
	public static SpotNewsModel getSpotNewModel(JSONObject jsonObj){
		SpotNewsModel model = new SpotNewsModel();
		model.setSpot_news_id(JSONUtils.getString(jsonObj, "spot_news_id", null));
		model.setLatitude(JSONUtils.getString(jsonObj, "latitude", null));
		model.setLongitude(JSONUtils.getString(jsonObj, "longitude", null));
		model.setLocation(JSONUtils.getString(jsonObj, "location", null));
		model.setMain_img_url(JSONUtils.getString(jsonObj, "main_img_url", null));
		model.setSn_type(JSONUtils.getString(jsonObj, "sn_type", null));
		String[] otherImgs = JSONUtils.getStringArray(jsonObj,"other_imgs_url",null);
		// The null check is needed because Arrays.asList throws on a null array. A missing key
		// therefore stays null instead of becoming an empty list, and readers must test for null
		// before iterating.
		model.setOther_imgs_url(otherImgs == null ? null : Arrays.asList(otherImgs));
		return model;
	}
}
