/*
 * Serializable record of eight values, six strings and two ints, with plain accessors. The static
 * factory getFootPrintsDynamicModel fills a new instance from one JSONObject through JSONUtils,
 * reading one key per field under the same name. A renamed field therefore needs its key string
 * changed too.
 */
package com.prilatia.up.domain;

import cn.trinea.android.common.util.JSONUtils;
import java.io.Serializable;
import org.json.JSONObject;

public class FootPrintsDynamicModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sn_id;
	private String sort_id;
	private String user_id;
	/**
	 * The ints default to 0, both here and in the factory's fallback.
	 */
	private int sn_type;
	private int sub_category;
	private String img_url;
	/**
	 * Coordinates stay as text; any numeric use needs a parse that handles null.
	 */
	private String latitude;
	private String longitude;

	public String getSn_id() {
		return sn_id;
	}

	public void setSn_id(String sn_id) {
		this.sn_id = sn_id;
	}

	public String getSort_id() {
		return sort_id;
	}

	public void setSort_id(String sort_id) {
		this.sort_id = sort_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public int getSn_type() {
		return sn_type;
	}

	public void setSn_type(int sn_type) {
		this.sn_type = sn_type;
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
	/**
	 * Reads one footprint of the footprints list; a missing key leaves null (0 for the types).
	 */
	public static FootPrintsDynamicModel getFootPrintsDynamicModel(JSONObject object) {
		// Each call returns a new instance; nothing is cached or shared between calls.
		FootPrintsDynamicModel model = new FootPrintsDynamicModel();
		model.setSn_id(JSONUtils.getString(object, "sn_id", null));
		model.setSort_id(JSONUtils.getString(object, "sort_id", null));
		model.setUser_id(JSONUtils.getString(object, "user_id", null));
		// The fallback is 0, so a missing sn_type reads the same as a real 0 and callers can't
		// tell them apart.
		model.setSn_type(JSONUtils.getInt(object, "sn_type", 0));
		model.setSub_category(JSONUtils.getInt(object, "sub_category", 0));
		model.setImg_url(JSONUtils.getString(object, "img_url", null));
		model.setLatitude(JSONUtils.getString(object, "latitude", null));
		model.setLongitude(JSONUtils.getString(object, "longitude", null));
		return model;
	}

}
