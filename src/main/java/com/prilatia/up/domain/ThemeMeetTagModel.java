/*
 * Holds one tag of a theme: an id, a name, two image addresses, text, a next name, and start and
 * end times as strings. It also builds that tag from a JSON object. getThemeMeetTagModel reads
 * each key with JSONUtils and passes a default, so a missing key gives that default instead of
 * stopping the read. Only a null object yields null.
 */
package com.prilatia.up.domain;

import cn.trinea.android.common.util.JSONUtils;
import java.io.Serializable;
import org.json.JSONObject;

public class ThemeMeetTagModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private int tag_id;
	private String tag_name;
	private String tag_image;
	private String tag_main_image;
	private String tag_content;
	private String next_name;
	/**
	 * The start and end times stay as the strings they were set with; nothing here parses or
	 * compares them.
	 */
	private String start_time;
	private String end_time;

	public int getTag_id() {
		return tag_id;
	}

	public void setTag_id(int tag_id) {
		this.tag_id = tag_id;
	}

	public String getTag_name() {
		return tag_name;
	}

	public void setTag_name(String tag_name) {
		this.tag_name = tag_name;
	}

	public String getTag_image() {
		return tag_image;
	}

	public void setTag_image(String tag_image) {
		this.tag_image = tag_image;
	}

	public String getTag_main_image() {
		return tag_main_image;
	}

	public void setTag_main_image(String tag_main_image) {
		this.tag_main_image = tag_main_image;
	}

	public String getTag_content() {
		return tag_content;
	}

	public void setTag_content(String tag_content) {
		this.tag_content = tag_content;
	}

	public String getNext_name() {
		return next_name;
	}

	public void setNext_name(String next_name) {
		this.next_name = next_name;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	/**
	 * Reads the meet_tag object of a theme; returns null for a null object.
	 */
	public static ThemeMeetTagModel getThemeMeetTagModel(JSONObject object) {
		if (object == null) {
			return null;
		}
		ThemeMeetTagModel model = new ThemeMeetTagModel();
		// Each key falls back to its own default: 0 for tag_id and null for every string. For
		// example, {"tag_id":7} gives id 7 and leaves all seven string fields null.
		model.setTag_id(JSONUtils.getInt(object, "tag_id", 0));
		model.setTag_name(JSONUtils.getString(object, "tag_name", null));
		model.setTag_image(JSONUtils.getString(object, "tag_image", null));
		model.setTag_main_image(JSONUtils.getString(object, "tag_main_image", null));
		model.setTag_content(JSONUtils.getString(object, "tag_content", null));
		model.setNext_name(JSONUtils.getString(object, "next_name", null));
		model.setStart_time(JSONUtils.getString(object, "start_time", null));
		model.setEnd_time(JSONUtils.getString(object, "end_time", null));
		return model;
	}

}
