/*
 * Serializable holder of sixteen fields with plain accessors: strings, ints, a boolean and a list
 * of strings. Strings start null, ints 0, camera false, and watermarkIds stays null until set.
 */
package com.prilatia.up.domain;

import java.io.Serializable;
import java.util.ArrayList;

public class PICMessageDAO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int mid;
	private String snId;
	/**
	 * A String here, while FootPrintsDynamicModel holds sn_type as an int, so moving a value
	 * across needs a conversion.
	 */
	private String sn_type;
	private String subCatogray;
	private String userId;
	private String nikeName;
	private String time;
	private int section;
	private String picPath;
	private String initPath;
	private String playUrl;
	/**
	 * width and height are unchecked ints, 0 until set, so a ratio computed from them must guard
	 * against 0.
	 */
	private int width;
	private int height;
	/**
	 * An int starting at 0; nothing stops it going negative.
	 */
	private int showCount;
	private boolean camera;
	/**
	 * setWatermarkIds keeps the list it is given, and getWatermarkIds hands back that same list,
	 * so changes through either reach this object. Serializing works since ArrayList and String
	 * are both Serializable.
	 */
	private ArrayList<String> watermarkIds;

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public String getSnId() {
		return snId;
	}

	public void setSnId(String snId) {
		this.snId = snId;
	}

	public String getSn_type() {
		return sn_type;
	}

	public void setSn_type(String sn_type) {
		this.sn_type = sn_type;
	}

	public String getSubCatogray() {
		return subCatogray;
	}

	public void setSubCatogray(String subCatogray) {
		this.subCatogray = subCatogray;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNikeName() {
		return nikeName;
	}

	public void setNikeName(String nikeName) {
		this.nikeName = nikeName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getSection() {
		return section;
	}

	public void setSection(int section) {
		this.section = section;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getInitPath() {
		return initPath;
	}

	public void setInitPath(String initPath) {
		this.initPath = initPath;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getShowCount() {
		return showCount;
	}

	public void setShowCount(int showCount) {
		this.showCount = showCount;
	}

	public boolean isCamera() {
		return camera;
	}

	public void setCamera(boolean camera) {
		this.camera = camera;
	}

	public ArrayList<String> getWatermarkIds() {
		return watermarkIds;
	}

	public void setWatermarkIds(ArrayList<String> watermarkIds) {
		this.watermarkIds = watermarkIds;
	}
}
