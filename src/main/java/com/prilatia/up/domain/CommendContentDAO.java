/*
 * Serializable bag of twenty-four string fields with plain getters and setters and no other logic.
 * Every field starts null, and setters store values unchecked, so readers must handle null and
 * empty text.
 */
package com.prilatia.up.domain;

import java.io.Serializable;

public class CommendContentDAO implements Serializable {

	/**
	 * Declared, so Java serialization skips computing a hash of the class shape; changing the
	 * number makes stored objects fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Ids are text, so compare them with equals rather than ==.
	 */
	private String comment_id;
	private String review_uuid;
	private String user_id;
	private String nick_name;
	private String head_img_url;
	private String bg_img_url;
	/**
	 * A flag held as a string, not a boolean; a test must compare text and allow for null.
	 */
	private String is_sina_v;
	private String signature;
	private String u_l;
	private String current_label;
	private String merchant_info;
	private String authentication_type;
	/**
	 * content, content_type and content_desc are independent; setting content_type neither checks
	 * nor changes content.
	 */
	private String content;
	private String content_type;
	private String content_desc;
	/**
	 * No date format is enforced; the string is kept exactly as set.
	 */
	private String create_date;
	private String secret;
	/**
	 * count and amount are text too; arithmetic needs a parse, and Integer.parseInt throws
	 * NumberFormatException on null or non-numeric input.
	 */
	private String count;
	private String amount;
	/**
	 * A String here, while MeetTag keeps tag_id as an int, so moving a value between them needs a
	 * conversion.
	 */
	private String tag_id;
	private String ruid;
	/**
	 * A single string; no AtUserDAO objects are built here.
	 */
	private String at_user;
	/**
	 * target_user_id and target_user_name are set separately; nothing keeps the pair consistent.
	 */
	private String target_user_id;
	private String target_user_name;

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getReview_uuid() {
		return review_uuid;
	}

	public void setReview_uuid(String review_uuid) {
		this.review_uuid = review_uuid;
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

	public String getAuthentication_type() {
		return authentication_type;
	}

	public void setAuthentication_type(String authentication_type) {
		this.authentication_type = authentication_type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTag_id() {
		return tag_id;
	}

	public void setTag_id(String tag_id) {
		this.tag_id = tag_id;
	}

	public String getRuid() {
		return ruid;
	}

	public void setRuid(String ruid) {
		this.ruid = ruid;
	}

	public String getAt_user() {
		return at_user;
	}

	public void setAt_user(String at_user) {
		this.at_user = at_user;
	}

	public String getTarget_user_id() {
		return target_user_id;
	}

	public void setTarget_user_id(String target_user_id) {
		this.target_user_id = target_user_id;
	}

	public String getTarget_user_name() {
		return target_user_name;
	}

	public void setTarget_user_name(String target_user_name) {
		this.target_user_name = target_user_name;
	}
}
