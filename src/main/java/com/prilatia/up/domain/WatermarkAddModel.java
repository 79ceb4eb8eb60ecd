/*
 * Wraps a batch of WatermarkAddItemModel entries together with one picture type and one publish
 * tag.
 */
package com.prilatia.up.domain;

import java.util.List;

public class WatermarkAddModel {
	/**
	 * The three KEY_ strings are static, so every instance shares them. KEY_pictureType and
	 * KEY_publishTag hold the same text as their field names, while "filelist" differs from the
	 * addItemModels field.
	 */
	public static String KEY_filelist = "filelist";
	public static String KEY_pictureType = "pictureType";
	public static String KEY_publishTag = "publishTag";
	private List<WatermarkAddItemModel> addItemModels;
	/**
	 * An int that defaults to 0 when never set.
	 */
	private int pictureType;
	private String publishTag;

	public List<WatermarkAddItemModel> getAddItemModels() {
		return addItemModels;
	}

	public void setAddItemModels(List<WatermarkAddItemModel> addItemModels) {
		this.addItemModels = addItemModels;
	}

	public int getPictureType() {
		return pictureType;
	}

	public void setPictureType(int pictureType) {
		this.pictureType = pictureType;
	}

	public String getPublishTag() {
		return publishTag;
	}

	public void setPublishTag(String publishTag) {
		this.publishTag = publishTag;
	}

}
