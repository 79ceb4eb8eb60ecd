/*
 * Serializable record of thirteen user fields with plain accessors, twelve strings and one int.
 * Many names match fields in CommendContentDAO and ShutUpDAO, but there is no shared base type, so
 * a change to one class doesn't reach the others.
 */
package com.prilatia.up.domain;

import java.io.Serializable;

public class SearchUserDAO implements Serializable {

	/**
	 * Declared, so Java serialization doesn't derive a hash from the class shape; changing it
	 * makes stored objects fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String user_id;
	private String nick_name;
	private String bg_img_url;
	private String head_img_url;
	/**
	 * A flag held as a string, not a boolean; tests must compare text and allow for null.
	 */
	private String is_sina_v;
	private String signature;
	private String company;
	private String profession;
	private String u_l;
	private String current_label;
	private String merchant_info;
	/**
	 * A string compared as text, null until set.
	 */
	private String follow_type;
	/**
	 * An int starting at 0, so an unset value and a real 0 are the same.
	 */
	private int apns_push_type;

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

	public String getBg_img_url() {
		return bg_img_url;
	}

	public void setBg_img_url(String bg_img_url) {
		this.bg_img_url = bg_img_url;
	}

	public String getHead_img_url() {
		return head_img_url;
	}

	public void setHead_img_url(String head_img_url) {
		this.head_img_url = head_img_url;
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

	public String getU_l() {
		return u_l;
	}

	public void setU_l(String u_l) {
		this.u_l = u_l;
	}

	public String getCurrent_label() {
		return current_label;
	}

	public void setCurrent_label(String current_label) {
		this.current_label = current_label;
	}

	public String getMerchant_info() {
		return merchant_info;
	}

	public void setMerchant_info(String merchant_info) {
		this.merchant_info = merchant_info;
	}

	public String getFollow_type() {
		return follow_type;
	}

	public void setFollow_type(String follow_type) {
		this.follow_type = follow_type;
	}

	public int getApns_push_type() {
		return apns_push_type;
	}

	public void setApns_push_type(int apns_push_type) {
		this.apns_push_type = apns_push_type;
	}
}
