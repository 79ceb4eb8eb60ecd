/*
 * Holds the settings tied to one login: its uuid and time, a device description, the language, and
 * a set of push and social-account flags. Every field is a string with no parsing, and each reads
 * null until its setter is called.
 */
package com.prilatia.up.domain;

public class LoginUUIDDAO {
	private String login_uuid;
	/**
	 * Kept as text, so any time arithmetic needs the caller to parse it first.
	 */
	private String login_time;
	private String mobile_type;
	private String device_name;
	private String lang;
	private String review;
	/**
	 * pl is stored and returned unchanged; no meaning is derived from it here.
	 */
	private String pl;
	/**
	 * The push and is_rmd_ flags are strings, not booleans, so callers compare their text values.
	 * The spelling is_push_remiandMe_msg is repeated in its accessor names.
	 */
	private String is_push_nearby_msg;
	private String is_push_remiandMe_msg;
	/**
	 * phonef and sinaweibo are plain strings stored as given, and nothing here checks their
	 * format.
	 */
	private String phonef;
	private String sinaweibo;
	private String is_rmd_twitter;
	private String is_rmd_facebook;
	private String is_rmd_instagram;
	public String getLogin_uuid() {
		return login_uuid;
	}
	public void setLogin_uuid(String login_uuid) {
		this.login_uuid = login_uuid;
	}
	public String getLogin_time() {
		return login_time;
	}
	public void setLogin_time(String login_time) {
		this.login_time = login_time;
	}
	public String getMobile_type() {
		return mobile_type;
	}
	public void setMobile_type(String mobile_type) {
		this.mobile_type = mobile_type;
	}
	public String getDevice_name() {
		return device_name;
	}
	public void setDevice_name(String device_name) {
		this.device_name = device_name;
	}
	public String getLang() {
		return lang;
	}
	public void setLang(String lang) {
		this.lang = lang;
	}
	public String getReview() {
		return review;
	}
	public void setReview(String review) {
		this.review = review;
	}
	public String getPl() {
		return pl;
	}
	public void setPl(String pl) {
		this.pl = pl;
	}
	public String getIs_push_nearby_msg() {
		return is_push_nearby_msg;
	}
	public void setIs_push_nearby_msg(String is_push_nearby_msg) {
		this.is_push_nearby_msg = is_push_nearby_msg;
	}
	public String getIs_push_remiandMe_msg() {
		return is_push_remiandMe_msg;
	}
	public void setIs_push_remiandMe_msg(String is_push_remiandMe_msg) {
		this.is_push_remiandMe_msg = is_push_remiandMe_msg;
	}
	public String getPhonef() {
		return phonef;
	}
	public void setPhonef(String phonef) {
		this.phonef = phonef;
	}
	public String getSinaweibo() {
		return sinaweibo;
	}
	public void setSinaweibo(String sinaweibo) {
		this.sinaweibo = sinaweibo;
	}
	public String getIs_rmd_twitter() {
		return is_rmd_twitter;
	}
	public void setIs_rmd_twitter(String is_rmd_twitter) {
		this.is_rmd_twitter = is_rmd_twitter;
	}
	public String getIs_rmd_facebook() {
		return is_rmd_facebook;
	}
	public void setIs_rmd_facebook(String is_rmd_facebook) {
		this.is_rmd_facebook = is_rmd_facebook;
	}
	public String getIs_rmd_instagram() {
		return is_rmd_instagram;
	}
	public void setIs_rmd_instagram(String is_rmd_instagram) {
		this.is_rmd_instagram = is_rmd_instagram;
	}

}
