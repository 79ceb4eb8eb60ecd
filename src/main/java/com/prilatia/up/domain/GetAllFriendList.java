/*
 * Plain holder for one entry of a full friend list, with no JSON parsing of its own. Every field
 * is set by callers through its setter and returned unchanged.
 */
package com.prilatia.up.domain;

public class GetAllFriendList {
	private String user_id;
	private String nick_name;
	private String head_img_url;
	private String bg_img_url;
	private String company;
	private String profession;
	/**
	 * Stored as text, so comparing timestamps as times requires parsing them first.
	 */
	private String timestamp;
	/**
	 * Unlike FriendsModel, this and is_star_friend stay strings, so callers compare their text
	 * values rather than test a boolean.
	 */
	private String is_sina_v;
	private String is_star_friend;
	/**
	 * Shares its name with FriendsModel.follow_type, but no "0" fallback applies here; it is null
	 * until set.
	 */
	private String follow_type;
	private String current_label;
	/**
	 * The only int field: it reads 0 until setApns_push_type is called, while the string fields
	 * read null.
	 */
	private int apns_push_type;
	/**
	 * Stored and returned unchanged; nothing here derives it from the other fields.
	 */
	private String charStr;
	public String getCharStr() {
		return charStr;
	}

	public void setCharStr(String charStr) {
		this.charStr = charStr;
	}

	public String getFollow_type() {
		return follow_type;
	}

	public void setFollow_type(String follow_type) {
		this.follow_type = follow_type;
	}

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

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getIs_sina_v() {
		return is_sina_v;
	}

	public void setIs_sina_v(String is_sina_v) {
		this.is_sina_v = is_sina_v;
	}

	public String getIs_star_friend() {
		return is_star_friend;
	}

	public void setIs_star_friend(String is_star_friend) {
		this.is_star_friend = is_star_friend;
	}

	public String getCurrent_label() {
		return current_label;
	}

	public void setCurrent_label(String current_label) {
		this.current_label = current_label;
	}

	public int getApns_push_type() {
		return apns_push_type;
	}

	public void setApns_push_type(int apns_push_type) {
		this.apns_push_type = apns_push_type;
	}

	
}
