/*
 * Describes one followed user: ids, names, image URLs, work details, flags held as strings, and an
 * integer check tag. Annotations from the afinal library map the class to the EachAttention table,
 * with id as its key column. Instances are Serializable and sort by nickname.
 */
package com.prilatia.up.domain;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name="EachAttention")
public class AtDAO implements Serializable, Comparable<Object>{

	/**
	 * Fixed so that serialized instances stay readable while the class keeps this identifier.
	 */
	private static final long serialVersionUID = 1L;
	
	public int getCheckTag() {
		return checkTag;
	}

	public void setCheckTag(int checkTag) {
		this.checkTag = checkTag;
	}

	
	@Id(column = "id")
	private String id;
	private String follow_type;
	private String charStr;
	private String user_id;
	private String nick_name;
	private String head_img_url;
	private String bg_img_url;
	private String company;
	private String profession;
	private String timestamp;
	private String is_sina_v;
	private String is_star_friend;
	/**
	 * Plain int, so it starts at 0 until setCheckTag is called.
	 */
	private int checkTag;
	
	public String getFollow_type() {
		return follow_type;
	}

	public void setFollow_type(String follow_type) {
		this.follow_type = follow_type;
	}

	public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

	public String getCharStr() {
		return charStr;
	}

	public void setCharStr(String charStr) {
		this.charStr = charStr;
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

	@Override
	public int compareTo(Object another) {
		AtDAO atDAO = (AtDAO) another;
		// A null nickname sorts before any non-null nickname, and two null nicknames are equal.
		if (getNick_name() == null) {
			return atDAO.getNick_name() == null ? 0 : -1;
		}
		if (atDAO.getNick_name() == null) {
			return 1;
		}
		return getNick_name().compareTo(atDAO.getNick_name());
	}

}
