/*
 * Holds one user's display data: id, nickname, admin level, label, timestamp, images, verified
 * flag, user type, company, works, a relation description and type, and merchant info. Every field
 * but user_type_id is a String stored exactly as set. No method parses, validates or links fields,
 * so unset strings read as null.
 */
package com.prilatia.up.domain;

public class RecommedUserDAO {
	private String user_id;
	private String nick_name;
	private String admin_type;//管理员(包括超级管理员,CEO等) 2,普通管理员1,不是管理员0
	private String current_label;
	/**
	 * Text with no unit or format applied here.
	 */
	private String timestamp;

	private String head_img_url;
	private String bg_img_url;
	/** 是否大V **/
	private String is_sina_v;
	/** 03视频萌宠视频时间例如和摄影作者等,00普通用户 */
	private int user_type_id;

	private String company;
	/**
	 * Held as one string, not a list; any splitting into separate works is left to the caller.
	 */
	private String works;
	/** 描述 **/
	private String relation_desc;
    /**
     * Null when never set, while NearbyUserModel defaults the same key to an empty string. Code
     * receiving either model should treat null and empty alike.
     */
    private String merchant_info;
    /** 关系类型，  */
    private String relation_type;

    /**
     * @return the relation_type
     */
    public String getRelation_type() {
        return relation_type;
    }

    /**
     * @param relation_type the relation_type to set
     */
    public void setRelation_type(String relation_type) {
        this.relation_type = relation_type;
    }

    /**
     * @return the merchant_info
     */
    public String getMerchant_info() {
        return merchant_info;
    }

    /**
     * @param merchant_info
     *            the merchant_info to set
     */
    public void setMerchant_info(String merchant_info) {
        this.merchant_info = merchant_info;
    }

    public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getWorks() {
		return works;
	}

	public void setWorks(String works) {
		this.works = works;
	}

	public String getRelation_desc() {
		return relation_desc;
	}

	public void setRelation_desc(String relation_desc) {
		this.relation_desc = relation_desc;
	}

	public String getBg_img_url() {
		return bg_img_url;
	}

	public void setBg_img_url(String bg_img_url) {
		this.bg_img_url = bg_img_url;
	}

	public String getAdmin_type() {
		return admin_type;
	}

	public void setAdmin_type(String admin_type) {
		this.admin_type = admin_type;
	}

	public String getIs_sina_v() {
		return is_sina_v;
	}

	public void setIs_sina_v(String is_sina_v) {
		this.is_sina_v = is_sina_v;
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

	public String getCurrent_label() {
		return current_label;
	}

	public void setCurrent_label(String current_label) {
		this.current_label = current_label;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getHead_img_url() {
		return head_img_url;
	}

	public void setHead_img_url(String head_img_url) {
		this.head_img_url = head_img_url;
	}

	/**
	 * The only int field, so it reads 0 before any set. The field comment lists 00 for ordinary
	 * users, which as an int is the same 0, so an unset value looks like an ordinary user; 03 is
	 * held as 3.
	 */
	public int getUser_type_id() {
		return user_type_id;
	}

	public void setUser_type_id(int user_type_id) {
		this.user_type_id = user_type_id;
	}

}
