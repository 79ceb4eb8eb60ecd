/*
 * Serializable holder of nine user strings with plain accessors. The first eight names also appear
 * in SearchUserDAO, with no shared base type. Every field starts null and setters store values
 * unchecked.
 */
package com.prilatia.up.domain;

import java.io.Serializable;

public class ShutUpDAO implements Serializable {

	/**
	 * Changing this number makes objects already stored in serialized form fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String user_id;
	private String nick_name;
	private String head_img_url;
	private String bg_img_url;
	/**
	 * A flag held as text; compare strings, not booleans.
	 */
	private String is_sina_v;
	private String signature;
	private String company;
	private String profession;
	/**
	 * Unique to this class among the user records here; SearchUserDAO has no such field.
	 */
	private String authentication_info;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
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

	public String getBg_img_url() {
		return bg_img_url;
	}

	public void setBg_img_url(String bg_img_url) {
		this.bg_img_url = bg_img_url;
	}

	public String getIs_sina_v() {
		return is_sina_v;
	}

	public void setIs_sina_v(String is_sina_v) {
		this.is_sina_v = is_sina_v;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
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

	public String getAuthentication_info() {
		return authentication_info;
	}

	public void setAuthentication_info(String authentication_info) {
		this.authentication_info = authentication_info;
	}
}
