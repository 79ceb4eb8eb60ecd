/*
 * Holds one poster (ad) entry as strings only: its ids and type, image, title, text and link, a
 * timestamp, a freezed flag, a share image, and the poster's nickname, avatar, company and
 * profession. There is no logic: each getter returns what its setter stored, and a field that was
 * never set reads as null. Serializable lets the whole entry be written at once.
 */
package com.prilatia.up.domain;

import java.io.Serializable;

public class adDAO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pkid;
	/**
	 * AppConstants lists the ad jump kinds as AD_TYPE_ACTION, AD_TYPE_USER and AD_TYPE_URL, all
	 * Strings. This field can be matched against them with equals, not ==.
	 */
	private String type;
	private String poster_id;
	private String poster_img;
	private String title;
	private String poster_content;
	/**
	 * Stored exactly as given; nothing here checks that it is a usable address.
	 */
	private String url;
	private String timestamp;
	/**
	 * Text rather than a boolean, so any test on it compares strings.
	 */
	private String freezed;
	private String share_image_url;
	private String nick_name;
	private String head_img_url;
	private String company;
	private String profession;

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

	public String getShare_image_url() {
		return share_image_url;
	}

	public void setShare_image_url(String share_image_url) {
		this.share_image_url = share_image_url;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getHead_img_url() {
		return head_img_url;
	}

	public void setHead_img_url(String head_img_url) {
		this.head_img_url = head_img_url;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}
}
