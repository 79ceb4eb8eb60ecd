/*
 * Maps one JSON object onto a SpotNews through the static getSpotNews factory; the other methods
 * are plain accessors. The id, width, height and sn_type are kept as ints, while SpotNewsModel
 * keeps spot_news_id and sn_type as strings.
 */
package com.prilatia.up.domain;

import cn.trinea.android.common.util.JSONUtils;

import org.json.JSONObject;

public class SpotNews {
	/**
	 * 现场ID
	 */
	private int spot_news_id=-1;
	/**
	 * 图片链接
	 */
	private String image_url;
	/**
	 * 图片宽度
	 */
	private int image_width;
	/**
	 * 图片高度
	 */
	private int image_heigth;
	/**
	 * 现场类型
	 */
	private int sn_type;

	public int getSpot_news_id() {
		return spot_news_id;
	}
	public void setSpot_news_id(int spot_news_id) {
		this.spot_news_id = spot_news_id;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public int getImage_width() {
		return image_width;
	}
	public void setImage_width(int image_width) {
		this.image_width = image_width;
	}
	public int getImage_heigth() {
		return image_heigth;
	}
	public void setImage_heigth(int image_heigth) {
		this.image_heigth = image_heigth;
	}
	public int getSn_type() {
		return sn_type;
	}
	public void setSn_type(int sn_type) {
		this.sn_type = sn_type;
	}

	public static SpotNews getSpotNews(JSONObject jsonObj) {
		SpotNews model = new SpotNews();
		// Each getInt call returns its default of 0 when the key is absent or not an int, so a
		// missing width or height reads as 0 instead of raising an error.
		model.setSpot_news_id(JSONUtils.getInt(jsonObj, "spot_news_id", 0));
		model.setImage_url(JSONUtils.getString(jsonObj, "image_url", null));
		model.setImage_width(JSONUtils.getInt(jsonObj, "image_width", 0));
		model.setImage_heigth(JSONUtils.getInt(jsonObj, "image_heigth", 0));
		model.setSn_type(JSONUtils.getInt(jsonObj, "sn_type", 0));
		return model;
	}
}
