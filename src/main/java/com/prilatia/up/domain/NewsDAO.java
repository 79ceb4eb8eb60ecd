/*
 * Serializable holder of eleven strings with plain accessors; every field starts null and the
 * setters store values unchecked.
 */
package com.prilatia.up.domain;

import java.io.Serializable;

public class NewsDAO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pkid;
	private String type;
	private String poster_id;
	private String poster_img;
	private String title;
	private String poster_content;
	/**
	 * Stored as given; nothing checks its form.
	 */
	private String url;
	/**
	 * Kept as text; turning it into a time needs a parse that copes with null.
	 */
	private String timestamp;
	/**
	 * A flag held as a string; tests must compare text.
	 */
	private String freezed;
	/**
	 * img_width and img_height are text; arithmetic needs a parse, and Integer.parseInt throws
	 * NumberFormatException on null or non-numeric input.
	 */
	private String img_width;
	private String img_height;

	public String getPkid() {
		return pkid;
	}

	public void setPkid(String pkid) {
		this.pkid = pkid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPoster_id() {
		return poster_id;
	}

	public void setPoster_id(String poster_id) {
		this.poster_id = poster_id;
	}

	public String getPoster_img() {
		return poster_img;
	}

	public void setPoster_img(String poster_img) {
		this.poster_img = poster_img;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPoster_content() {
		return poster_content;
	}

	public void setPoster_content(String poster_content) {
		this.poster_content = poster_content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getFreezed() {
		return freezed;
	}

	public void setFreezed(String freezed) {
		this.freezed = freezed;
	}

	public String getImg_width() {
		return img_width;
	}

	public void setImg_width(String img_width) {
		this.img_width = img_width;
	}

	public String getImg_height() {
		return img_height;
	}

	public void setImg_height(String img_height) {
		this.img_height = img_height;
	}
}
