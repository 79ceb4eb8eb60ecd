/*
 * Plain holder for one user entry with profile, relation and location fields, plus a list of
 * AttentionDAO items; HotUpDAO collects these into its hotlists. Nothing here parses or checks
 * values. Every field is stored as given, returned unchanged, and reads null until its setter
 * runs.
 */
package com.prilatia.up.domain;

import java.util.ArrayList;

public class HotDAO {

	/**
	 * Kept as text like loc_up_time, so any time comparison needs the caller to parse it first.
	 */
	private String last_up_time;
	private String user_id;
	private String nick_name;
	private String gender;
	private String company;
	private String profession;
	private String location;
	/**
	 * location and location_code are independent strings, and changing one leaves the other as it
	 * was.
	 */
	private String location_code;
	private String bg_img_url;
	private String head_img_url;
	/**
	 * The is_ fields (is_sina_v, is_black, is_black_other, is_star_friend, is_binding_sina) are
	 * strings here, not booleans as in FriendsModel, so callers compare their text values.
	 */
	private String is_sina_v;
	private String signature;
	private String birthday;
	private String constellation;
	private String uusid;
	private String user_type_id;
	private String is_black;
	private String is_black_other;
	private String follow_type;
	private String is_star_friend;
	/**
	 * social_id and binding_social_id are separate fields, and setting one does not touch the
	 * other.
	 */
	private String social_id;
	private String binding_social_id;
	private String is_binding_sina;
	/**
	 * Starts null. getLists hands back this same ArrayList, so changes made through it show up in
	 * this object.
	 */
	private ArrayList<AttentionDAO> lists;	
	private String	loc_up_time;
	/**
	 * Stored as text, so sorting entries by distance needs the caller to parse it and to handle a
	 * null or unparsable value there.
	 */
	private String	distance;
	/**
	 * Passed through as an opaque string; its contents are neither split nor read here.
	 */
	private String merchant_info;
	/**
	 * Same key name as FindTopicModel.rmd_reason, and likewise kept as a string.
	 */
	private String rmd_reason;
	public String getRmd_reason() {
		return rmd_reason;
	}
	public void setRmd_reason(String rmd_reason) {
		this.rmd_reason = rmd_reason;
	}
	public String getMerchant_info() {
		return merchant_info;
	}
	public void setMerchant_info(String merchant_info) {
		this.merchant_info = merchant_info;
	}
	public String getLast_up_time() {
		return last_up_time;
	}
	public void setLast_up_time(String last_up_time) {
		this.last_up_time = last_up_time;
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
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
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
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getLocation_code() {
		return location_code;
	}
	public void setLocation_code(String location_code) {
		this.location_code = location_code;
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
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getConstellation() {
		return constellation;
	}
	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}
	public String getUusid() {
		return uusid;
	}
	public void setUusid(String uusid) {
		this.uusid = uusid;
	}
	public String getUser_type_id() {
		return user_type_id;
	}
	public void setUser_type_id(String user_type_id) {
		this.user_type_id = user_type_id;
	}
	public String getIs_black() {
		return is_black;
	}
	public void setIs_black(String is_black) {
		this.is_black = is_black;
	}
	public String getIs_black_other() {
		return is_black_other;
	}
	public void setIs_black_other(String is_black_other) {
		this.is_black_other = is_black_other;
	}
	public String getFollow_type() {
		return follow_type;
	}
	public void setFollow_type(String follow_type) {
		this.follow_type = follow_type;
	}
	public String getIs_star_friend() {
		return is_star_friend;
	}
	public void setIs_star_friend(String is_star_friend) {
		this.is_star_friend = is_star_friend;
	}
	public String getSocial_id() {
		return social_id;
	}
	public void setSocial_id(String social_id) {
		this.social_id = social_id;
	}
	public String getBinding_social_id() {
		return binding_social_id;
	}
	public void setBinding_social_id(String binding_social_id) {
		this.binding_social_id = binding_social_id;
	}
	public String getIs_binding_sina() {
		return is_binding_sina;
	}
	public void setIs_binding_sina(String is_binding_sina) {
		this.is_binding_sina = is_binding_sina;
	}
	public ArrayList<AttentionDAO> getLists() {
		return lists;
	}
	/**
	 * Stores the given list itself, not a copy, so the caller and this object share it afterward.
	 */
	public void setLists(ArrayList<AttentionDAO> lists) {
		this.lists = lists;
	}
	public String getLoc_up_time() {
		return loc_up_time;
	}
	public void setLoc_up_time(String loc_up_time) {
		this.loc_up_time = loc_up_time;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	
	
}
