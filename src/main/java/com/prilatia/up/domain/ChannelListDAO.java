/*
 * Serializable holder of six strings with plain accessors; every field starts null and nothing
 * checks what the setters store.
 */
package com.prilatia.up.domain;

import java.io.Serializable;

public class ChannelListDAO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type_id;
	private String title;
	private String group_id;
	/**
	 * Held as text, so ordering by it needs a parse first, since a string sort puts "10" before
	 * "9".
	 */
	private String seq_num;
	/**
	 * image and image_url are separate fields; nothing keeps them in step.
	 */
	private String image;
	private String image_url;

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getSeq_num() {
		return seq_num;
	}

	public void setSeq_num(String seq_num) {
		this.seq_num = seq_num;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
}
