/*
 * Holds one user entry of a friend list and fills it from a JSON object through getFriendsModel.
 * Most fields are copied as strings with null as the fallback; follow_type falls back to "0", and
 * is_sina_v is reduced to a boolean. current_label and u_l are not read from JSON and change only
 * through their setters.
 */
package com.prilatia.up.domain;

import cn.trinea.android.common.util.JSONUtils;

import org.json.JSONObject;

public class FriendsModel {

	private String user_id;
	private String nick_name;
	private String phone_contact_name;
	private String head_img_url;
	private String bg_img_url;
	private String signature;
	
	private String recommend_type;
	private String company;
	private String profession;
	
	/**
	 * Kept as a boolean here, unlike the string is_sina_v fields of GetAllFriendList and HotDAO.
	 */
	private boolean is_sina_v;
	
	/**
	 * getFriendsModel sets this to "0" when the response omits the key.
	 */
	private String follow_type;
	
	/**
	 * getFriendsModel assigns neither this nor u_l, so both stay null unless a setter is called.
	 */
	private String current_label;
	private String u_l;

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

	public String getFollow_type() {
		return follow_type;
	}

	public void setFollow_type(String follow_type) {
		this.follow_type = follow_type;
	}

	public boolean isIs_sina_v() {
		return is_sina_v;
	}

	public void setIs_sina_v(boolean is_sina_v) {
		this.is_sina_v = is_sina_v;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getPhone_contact_name() {
		return phone_contact_name;
	}

	public void setPhone_contact_name(String phone_contact_name) {
		this.phone_contact_name = phone_contact_name;
	}

	public String getBg_img_url() {
		return bg_img_url;
	}

	public void setBg_img_url(String bg_img_url) {
		this.bg_img_url = bg_img_url;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getRecommend_type() {
		return recommend_type;
	}

	public void setRecommend_type(String recommend_type) {
		this.recommend_type = recommend_type;
	}


	public String getHead_img_url() {
		return head_img_url;
	}

	public void setHead_img_url(String head_img_url) {
		this.head_img_url = head_img_url;
	}


	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	/**
	 * Builds a fresh instance on each call. Keys are looked up by name, so their order in the JSON
	 * does not matter. A key missing from the object leaves its field at the fallback passed
	 * below.
	 */
	public static FriendsModel getFriendsModel(JSONObject jsonObject) {
		FriendsModel friendsModel = new FriendsModel();
		
		// The "0" fallback gives follow_type a value even for responses that leave the key out.
		friendsModel.setFollow_type(JSONUtils.getString(jsonObject, 
				   "follow_type", "0"));
		// Only the exact string "1" counts as true. Because the fallback is "0", a response
		// without "is_sina_v" yields false, as do "0", "true" or any other text.
		friendsModel.setIs_sina_v("1".equals(
				 JSONUtils.getString(jsonObject, 
						   "is_sina_v", "0")));
		friendsModel.setNick_name(JSONUtils.getString(jsonObject, 
				   "nick_name", null));
		friendsModel.setPhone_contact_name(JSONUtils.getString(jsonObject, 
				   "phone_contact_name", null));
		friendsModel.setBg_img_url(JSONUtils.getString(jsonObject, 
				   "bg_img_url", null));
		friendsModel.setProfession(JSONUtils
				.getString(jsonObject, "profession", null));
		friendsModel.setCompany(JSONUtils.getString(jsonObject, "company", null));
		friendsModel.setRecommend_type(JSONUtils.getString(jsonObject, "recommend_type",
				null));
		friendsModel.setHead_img_url(JSONUtils.getString(jsonObject, "head_img_url", null));
		// user_id is kept as a string and never parsed, so ids too large for an int are kept
		// intact.
		friendsModel.setUser_id(JSONUtils.getString(jsonObject,
				"user_id", null));
		
		friendsModel.setSignature(JSONUtils
				.getString(jsonObject, "signature", null));
		
		return friendsModel;
	}

}
