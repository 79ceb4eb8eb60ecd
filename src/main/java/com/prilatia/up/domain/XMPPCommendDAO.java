/*
 * Plain data record that afinal's annotations map to the table XMPPCommend, with id as the key
 * column. It holds only String fields with getters and setters and has no logic. Values are stored
 * as given, including flag-like fields such as isLook and isSina_v.
 */
package com.prilatia.up.domain;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * The table name comes from this annotation, not from the class name, so renaming the class leaves
 * the mapped table unchanged.
 */
@Table(name = "XMPPCommend")
public class XMPPCommendDAO implements Serializable {
	/**
	 * Fixed at 1, so Java serialization keeps accepting stored instances as long as field changes
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Marks id, stored in the column named "id", as the key of the record; it is a String, not a
	 * number.
	 */
	@Id(column = "id")
	private String id;

	private String comment_id;
	private String snType;
	private String content_desc;
	private String content_type;

	private String comment_type;

	private String object_type;

	private String authentication_info;

	private String nick_name;

	private String head_img_url;

	private String subCategory;
	private String magazine_id;
	private String htmlUrl;
	private String works_id;

	private String works_img_url;

	private String user_id;

	/**
	 * Kept as text, so any ordering by date depends on how the string is written.
	 */
	private String create_date;

	private String secret;

	private String content;

	/**
	 * Flag kept as a String, so callers compare text values rather than booleans.
	 */
	private String isSina_v;

	private String myUserId;

		private String uuid;
	/**
	 * 1 还没看 2 已经看过
	 */
	private String isLook;
	private String poster_id;
    private String poster_type;
	public String getPoster_id() {
		return poster_id;
	}

	public void setPoster_id(String poster_id) {
		this.poster_id = poster_id;
	}

	public String getPoster_type() {
		return poster_type;
	}

	public void setPoster_type(String poster_type) {
		this.poster_type = poster_type;
	}

	public String getMagazine_id() {
		return magazine_id;
	}

	public void setMagazine_id(String magazine_id) {
		this.magazine_id = magazine_id;
	}

	public String getHtmlUrl() {
		return htmlUrl;
	}

	public void setHtmlUrl(String htmlUrl) {
		this.htmlUrl = htmlUrl;
	}

	public String getSubCategory() {
		return subCategory;
	}

	public void setSubCategory(String subCategory) {
		this.subCategory = subCategory;
	}

	public String getSnType() {
		return snType;
	}

	public void setSnType(String snType) {
		this.snType = snType;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getIsLook() {
		return isLook;
	}

	public void setIsLook(String isLook) {
		this.isLook = isLook;
	}

	public String getComment_type() {
		return comment_type;
	}

	public void setComment_type(String comment_type) {
		this.comment_type = comment_type;
	}

	public String getObject_type() {
		return object_type;
	}

	public void setObject_type(String object_type) {
		this.object_type = object_type;
	}

	public String getIsSina_v() {
		return isSina_v;
	}

	public void setIsSina_v(String isSina_v) {
		this.isSina_v = isSina_v;
	}

	public String getMyUserId() {
		return myUserId;
	}

	public void setMyUserId(String myUserId) {
		this.myUserId = myUserId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent_type() {
		return content_type;
	}

	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}

	public String getContent_desc() {
		return content_desc;
	}

	public void setContent_desc(String content_desc) {
		this.content_desc = content_desc;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public String getWorks_id() {
		return works_id;
	}

	public void setWorks_id(String works_id) {
		this.works_id = works_id;
	}

	public String getWorks_img_url() {
		return works_img_url;
	}

	public void setWorks_img_url(String works_img_url) {
		this.works_img_url = works_img_url;
	}

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getAuthentication_info() {
		return authentication_info;
	}

	public void setAuthentication_info(String authentication_info) {
		this.authentication_info = authentication_info;
	}

}
