/*
 * Groups image parameters that VersionDAO holds through getDao: compression qualities, aspect
 * ratios, maximum heights and sizes, all as strings. Setters store values unchanged and getters
 * return them, so null means never set, and no number is parsed or range-checked here.
 */
package com.prilatia.up.domain;

public class VersionImageParamsDAO {

	private String compress_quality; /* 压缩图片的质量 */
	private String waterfall_aspect_ratio; /* 瀑布流宽高比控制 */
	/**
	 * highQuality_aspect_ratio is a separate value from waterfall_aspect_ratio; setting one leaves
	 * the other untouched.
	 */
	private String highQuality_aspect_ratio;
	private String waterfall_long_max_height; /* 瀑布流, 图片显示最长的高度 */
	private String publish_max_height; // 发布最大高度
	/**
	 * big_size, big_size_compress_quality and max_size have no inline notes and no units recorded
	 * here. A reader must parse each one and pick a fallback for null.
	 */
	private String big_size;
	private String big_size_compress_quality;
	private String max_size;
	private String waterfall_long_max_ratio; // 宽高比
	
	public String getPublish_max_height() {
		return publish_max_height;
	}

	public void setPublish_max_height(String publish_max_height) {
		this.publish_max_height = publish_max_height;
	}

	public String getWaterfall_long_max_ratio() {
		return waterfall_long_max_ratio;
	}

	public void setWaterfall_long_max_ratio(String waterfall_long_max_ratio) {
		this.waterfall_long_max_ratio = waterfall_long_max_ratio;
	}

	/**
	 * Quality as text: Integer.parseInt("80") gives 80, while null or "0.8" throws
	 * NumberFormatException, so parse with a fallback.
	 */
	public String getCompress_quality() {
		return compress_quality;
	}

	public void setCompress_quality(String compress_quality) {
		this.compress_quality = compress_quality;
	}

	public String getBig_size() {
		return big_size;
	}

	public void setBig_size(String big_size) {
		this.big_size = big_size;
	}

	public String getBig_size_compress_quality() {
		return big_size_compress_quality;
	}

	public void setBig_size_compress_quality(String big_size_compress_quality) {
		this.big_size_compress_quality = big_size_compress_quality;
	}

	public String getMax_size() {
		return max_size;
	}

	public void setMax_size(String max_size) {
		this.max_size = max_size;
	}

	public String getWaterfall_aspect_ratio() {
		return waterfall_aspect_ratio;
	}

	public void setWaterfall_aspect_ratio(String waterfall_aspect_ratio) {
		this.waterfall_aspect_ratio = waterfall_aspect_ratio;
	}

	public String getHighQuality_aspect_ratio() {
		return highQuality_aspect_ratio;
	}

	public void setHighQuality_aspect_ratio(String highQuality_aspect_ratio) {
		this.highQuality_aspect_ratio = highQuality_aspect_ratio;
	}

	public String getWaterfall_long_max_height() {
		return waterfall_long_max_height;
	}

	public void setWaterfall_long_max_height(String waterfall_long_max_height) {
		this.waterfall_long_max_height = waterfall_long_max_height;
	}

}
