/*
 * Holds user, profile, counter, notification-flag and login-device values, all as plain strings,
 * with one getter and setter per field. Nothing here parses or checks values: each setter stores
 * what it is given, null included, and each getter returns it unchanged. Counts such as
 * follow_count and flags such as is_push_msg must therefore be converted by the caller.
 */
package com.prilatia.up.domain;

public class UserMessageDAO {

	/**
	 * Every field, including counts and yes/no flags, is a String. A field never set reads as
	 * null, and no default such as "0" is applied.
	 */
	private String user_id; /* 用户ID */
	private String login_name; /* 登陆名 */
	private String nick_name; /* 昵称 */
	private String phone_area_code; /* 电话区号 */
	private String user_name; /* 姓名 */
	private String phone; /* 手机号 */
	private String gender; /* 性别 */
	private String company; /* 公司名称 */
	private String profession; /* 行业 */
	private String location; /* 坐标信息 */
	private String location_code; /* 坐标码 */
	private String bg_img_url; /* 个人封面_url */
	private String head_img_url; /* 用户头像_url */
	private String perfect; /* 完善 */
	/**
	 * Kept as raw text, whereas RecommendModel.getRecommendModel turns its is_sina_v key into a
	 * boolean by testing equality with "1". Code moving values between the two must do that
	 * conversion itself.
	 */
	private String is_sina_v; /* 是否是sinaV */
	/**
	 * Text, not a number: a caller doing arithmetic must parse it first, and Integer.parseInt
	 * throws NumberFormatException on null or on non-digit text.
	 */
	private String u_l; /* uplikes数量 */
	private String signature; /* 签名 */
	private String birthday; /* 生日 */
	private String constellation; /* 星座 */
	private String user_type_id; /* 用户类型id */
	/**
	 * These three counts, like follow_count and fans_count, are strings with no range check, so a
	 * negative or empty value is stored as given.
	 */
	private String works_count; /* 原创现场 */
	private String works_localtion_count; /* 发布地点 */
	private String all_browse_count; /* 总浏览 */
	/**
	 * A flag kept as text; which strings mean true is not fixed here, so compare against the value
	 * the producer uses.
	 */
	private String is_first_login; /* 是否是第一次登陆 */
	private String follow_count; /* 关注数 */
	private String fans_count; /* 粉丝数 */
	/**
	 * The push and recommend flags from here down are independent strings; changing one never
	 * updates another.
	 */
	private String is_push_direct_msg; /* 是否推送私信 */
	private String is_push_msg; /* 是否推送评论 */
	private String is_rmd_sina; /* 是否推荐sina */
	private String is_rmd_contact; /* 是否推荐通讯录 */
	private String is_push_remindMe_msg; /* 是否推送提到我的 */
	/**
	 * Has no inline note but follows the other is_push_ flags: a String with no default, so it is
	 * null until set.
	 */
	private String is_push_nearby_msg;
	private String social_id;/* 对应登录时返回的social_id */
	/**
	 * Stored separately from social_id; setting either one leaves the other unchanged.
	 */
	private String binding_social_id;/* 绑定social_id */
	private String is_binding_sina;/* 是否绑定sina */
	/**
	 * Stored as text with no format check, so ordering two login times means parsing them first.
	 */
	private String login_time;/* 登陆时间 */
	private String mobile_type;/* 手机型号 */
	private String device_name;/* 设备名称 */
	private String login_uuid;/* 设备的UUID */
	private String os_version;/* 设备的系统版本 */

	/**
	 * Getters hand back the stored reference. Strings are immutable, so a caller cannot change
	 * this object through a returned value.
	 */
	public String getUser_id() {
		return user_id;
	}

	/**
	 * Setters store the argument as given, null or empty included, with no trimming or validation.
	 */
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getLogin_name() {
		return login_name;
	}

	public void setLogin_name(String login_name) {
		this.login_name = login_name;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getPhone_area_code() {
		return phone_area_code;
	}

	public void setPhone_area_code(String phone_area_code) {
		this.phone_area_code = phone_area_code;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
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

	public String getPerfect() {
		return perfect;
	}

	public void setPerfect(String perfect) {
		this.perfect = perfect;
	}

	public String getIs_sina_v() {
		return is_sina_v;
	}

	/**
	 * Accepts any text; nothing limits it to values like "0" or "1".
	 */
	public void setIs_sina_v(String is_sina_v) {
		this.is_sina_v = is_sina_v;
	}

	public String getU_l() {
		return u_l;
	}

	public void setU_l(String u_l) {
		this.u_l = u_l;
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

	public String getUser_type_id() {
		return user_type_id;
	}

	public void setUser_type_id(String user_type_id) {
		this.user_type_id = user_type_id;
	}

	public String getWorks_count() {
		return works_count;
	}

	public void setWorks_count(String works_count) {
		this.works_count = works_count;
	}

	public String getWorks_localtion_count() {
		return works_localtion_count;
	}

	public void setWorks_localtion_count(String works_localtion_count) {
		this.works_localtion_count = works_localtion_count;
	}

	public String getAll_browse_count() {
		return all_browse_count;
	}

	public void setAll_browse_count(String all_browse_count) {
		this.all_browse_count = all_browse_count;
	}

	public String getIs_first_login() {
		return is_first_login;
	}

	public void setIs_first_login(String is_first_login) {
		this.is_first_login = is_first_login;
	}

	public String getFollow_count() {
		return follow_count;
	}

	/**
	 * Pass the count as text, for example String.valueOf(12) gives "12"; nothing here converts an
	 * int.
	 */
	public void setFollow_count(String follow_count) {
		this.follow_count = follow_count;
	}

	public String getFans_count() {
		return fans_count;
	}

	public void setFans_count(String fans_count) {
		this.fans_count = fans_count;
	}

	public String getIs_push_direct_msg() {
		return is_push_direct_msg;
	}

	public void setIs_push_direct_msg(String is_push_direct_msg) {
		this.is_push_direct_msg = is_push_direct_msg;
	}

	public String getIs_push_msg() {
		return is_push_msg;
	}

	public void setIs_push_msg(String is_push_msg) {
		this.is_push_msg = is_push_msg;
	}

	public String getIs_rmd_sina() {
		return is_rmd_sina;
	}

	public void setIs_rmd_sina(String is_rmd_sina) {
		this.is_rmd_sina = is_rmd_sina;
	}

	public String getIs_rmd_contact() {
		return is_rmd_contact;
	}

	public void setIs_rmd_contact(String is_rmd_contact) {
		this.is_rmd_contact = is_rmd_contact;
	}

	public String getIs_push_remindMe_msg() {
		return is_push_remindMe_msg;
	}

	public void setIs_push_remindMe_msg(String is_push_remindMe_msg) {
		this.is_push_remindMe_msg = is_push_remindMe_msg;
	}

	public String getIs_push_nearby_msg() {
		return is_push_nearby_msg;
	}

	public void setIs_push_nearby_msg(String is_push_nearby_msg) {
		this.is_push_nearby_msg = is_push_nearby_msg;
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

	public String getLogin_uuid() {
		return login_uuid;
	}

	public void setLogin_uuid(String login_uuid) {
		this.login_uuid = login_uuid;
	}

	public String getOs_version() {
		return os_version;
	}

	/**
	 * Like mobile_type, device_name and login_uuid, this is stored as free text, and no version
	 * format is enforced.
	 */
	public void setOs_version(String os_version) {
		this.os_version = os_version;
	}
}
