/*
 * Serializable tag with an int id and two strings; plain accessors, nothing validated.
 */
package com.prilatia.up.domain;

import java.io.Serializable;

public class MeetTag implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * An int defaulting to 0, so an unset id and an id of 0 look the same.
	 */
	private int tag_id;
	private String tag_name;
	private String tag_image;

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
}
