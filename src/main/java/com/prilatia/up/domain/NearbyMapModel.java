/*
 * Map marker data for one nearby item: image URLs, coordinates, ids, type, image size, content and
 * author id. The static getNearbyUserModel fills it from JSON, and NearbyModel collects the
 * results. Parsing reads each key through JSONUtils with its own default. canClick is not read
 * from JSON and remains false until setCanClick is called.
 */
package com.prilatia.up.domain;

import cn.trinea.android.common.util.JSONUtils;

import org.json.JSONObject;

public class NearbyMapModel {

	private String head_img_url;
	private String img_url;
	private double latitude;
	private double longitude;
	private int sn_id;
	private int sub_category;
	/**
	 * 图片类型 0表示普通 1表示约会 2表示问答 3表示新品 4表示点子 5表示图集 6表示视频 7表示直播
	 */
	private int sn_type;
	private int main_img_width;
	private int main_img_height;
	private String content;
	private int user_id;
	private int talent;
	private int sort_id;// 0表示个人档案图，1表示大图

	private boolean canClick = false; // 是否可以点击

	public int getSort_id() {
		return sort_id;
	}

	public void setSort_id(int sort_id) {
		this.sort_id = sort_id;
	}

	public boolean isCanClick() {
		return canClick;
	}

	public void setCanClick(boolean canClick) {
		this.canClick = canClick;
	}

	public String getHead_img_url() {
		return head_img_url;
	}

	public void setHead_img_url(String head_img_url) {
		this.head_img_url = head_img_url;
	}

	public int getMain_img_width() {
		return main_img_width;
	}

	public void setMain_img_width(int main_img_width) {
		this.main_img_width = main_img_width;
	}

	public int getMain_img_height() {
		return main_img_height;
	}

	public void setMain_img_height(int main_img_height) {
		this.main_img_height = main_img_height;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getTalent() {
		return talent;
	}

	public void setTalent(int talent) {
		this.talent = talent;
	}

	public int getSub_category() {
		return sub_category;
	}

	public void setSub_category(int sub_category) {
		this.sub_category = sub_category;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public int getSn_id() {
		return sn_id;
	}

	public void setSn_id(int sn_id) {
		this.sn_id = sn_id;
	}

	public int getSn_type() {
		return sn_type;
	}

	public void setSn_type(int sn_type) {
		this.sn_type = sn_type;
	}

	/**
	 * Returns a new NearbyMapModel filled from object, with no null check of its own. Missing keys
	 * take the defaults given below: -1 for sn_id and user_id, so an absent id reads as -1 rather
	 * than 0; 1 for sn_type; 0 for sort_id, sub_category, talent and the image sizes; 0.0 for the
	 * coordinates; and null for the URLs and content.
	 */
	public static NearbyMapModel getNearbyUserModel(JSONObject object) {
		NearbyMapModel nearbyUserModel = new NearbyMapModel();

		nearbyUserModel.setHead_img_url(JSONUtils.getString(object,
				"head_img_url", null));
		nearbyUserModel.setImg_url(JSONUtils.getString(object, "img_url", null));
		// Coordinates are read directly as doubles with getDouble, unlike MeetModel, which parses
		// them from strings; a missing key gives 0.0.
		nearbyUserModel
				.setLatitude(JSONUtils.getDouble(object, "latitude", 0.0));
		nearbyUserModel.setLongitude(JSONUtils
				.getDouble(object, "longitude", 0.0));
		nearbyUserModel.setSn_id(JSONUtils.getInt(object, "sn_id", -1));
		nearbyUserModel.setSort_id(JSONUtils.getInt(object, "sort_id", 0));
		// Defaults to 1, not 0, so an item without sn_type reads as type 1 rather than the code
		// listed for 0.
		nearbyUserModel.setSn_type(JSONUtils.getInt(object, "sn_type", 1));
		nearbyUserModel.setSub_category(JSONUtils.getInt(object,
				"sub_category", 0));
		nearbyUserModel.setMain_img_width(JSONUtils.getInt(object,
				"main_img_width", 0));
		nearbyUserModel.setMain_img_height(JSONUtils.getInt(object,
				"main_img_height", 0));
		nearbyUserModel.setContent(JSONUtils.getString(object, "content", null));
		nearbyUserModel.setUser_id(JSONUtils.getInt(object, "user_id", -1));
		nearbyUserModel.setTalent(JSONUtils.getInt(object, "talent", 0));

		return nearbyUserModel;
	}

}
