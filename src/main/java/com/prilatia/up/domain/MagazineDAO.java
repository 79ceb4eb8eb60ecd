/*
 * Mutable bean for one magazine feed entry: author details, content, issue number and date, share
 * link, image and video data, and the nested layout held in type_setting. Each field has a plain
 * getter and setter with no checks or conversion, so code-like fields such as sn_type,
 * follow_type, is_sina_v and is_praise keep exactly the strings they were set with. The class has
 * no constructor or parser of its own. Instances are filled from outside, and MagazineUpDAO
 * gathers them into a list.
 */
package com.prilatia.up.domain;

import java.util.List;

public class MagazineDAO {

	/**
	 * Held as a String, so tests must compare text such as "5". NearbyMapModel documents the same
	 * codes but stores them as an int.
	 */
	private String sn_type;// 0表示普通 1表示约会 2表示问答 3表示新品 4表示点子 5表示图集 6表示视频 7
							// 表示直播
	private String activity_id;
	/**
	 * Text here, while MeetModel keeps follow_type as an int and its comment gives 2 a different
	 * meaning, so values from the two classes are not interchangeable.
	 */
	private String follow_type;// 0未关注，1已关注，2黑名单
	private String user_id;
	private String profession;
	private String nick_name;
	private String main_img_url;
	private String content;
	private String number;// 期号
	private String issue_date;
	/**
	 * A String here but a boolean in MeetModel, which turns "1" into true while parsing; nothing
	 * in this class does that conversion.
	 */
	private String is_sina_v;// 是否是V达人
	private String is_praise;// 是否赞了此图 0 没有 1 赞过
	/**
	 * Stored independently of type_setting; nothing here keeps it equal to the number of images in
	 * those settings.
	 */
	private int image_count;
	private String share_url;
	/**
	 * setType_setting keeps the caller's list object itself, so later changes to that list are
	 * seen here; it is null until set.
	 */
	private List<MagazineTypeSettingItemDAO> type_setting;

	private String current_label;
	private String head_img_url;
	private String merchant_info;
	private String page_en_name;
	private String page_name;
	/**
	 * t_size_width/t_size_height and imageWidth/imageHeight are separate pairs; setting one pair
	 * leaves the other at its own value, 0 by default.
	 */
	private int t_size_width;
	private int t_size_height;

	/**
	 * 图片的高
	 */
	private int imageHeight;
	
	/**
	 * 图片的宽
	 */
	private int imageWidth;
	
	
	
	
	/**
	 * 视频地址
	 */
	private String video_url ;

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public int getImage_count() {
		return image_count;
	}

	public void setImage_count(int image_count) {
		this.image_count = image_count;
	}

	public List<MagazineTypeSettingItemDAO> getType_setting() {
		return type_setting;
	}

	public void setType_setting(List<MagazineTypeSettingItemDAO> type_setting) {
		this.type_setting = type_setting;
	}

	public int getT_size_width() {
		return t_size_width;
	}

	public void setT_size_width(int t_size_width) {
		this.t_size_width = t_size_width;
	}

	public int getT_size_height() {
		return t_size_height;
	}

	public void setT_size_height(int t_size_height) {
		this.t_size_height = t_size_height;
	}

	public String getVideo_url() {
		return video_url;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}

	public String getCurrent_label() {
		return current_label;
	}

	public void setCurrent_label(String current_label) {
		this.current_label = current_label;
	}

	public String getHead_img_url() {
		return head_img_url;
	}

	public void setHead_img_url(String head_img_url) {
		this.head_img_url = head_img_url;
	}

	public String getMerchant_info() {
		return merchant_info;
	}

	public void setMerchant_info(String merchant_info) {
		this.merchant_info = merchant_info;
	}

	public String getPage_en_name() {
		return page_en_name;
	}

	public void setPage_en_name(String page_en_name) {
		this.page_en_name = page_en_name;
	}

	public String getPage_name() {
		return page_name;
	}

	public void setPage_name(String page_name) {
		this.page_name = page_name;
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

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getFollow_type() {
		return follow_type;
	}

	public void setFollow_type(String follow_type) {
		this.follow_type = follow_type;
	}

	public String getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	public String getSn_type() {
		return sn_type;
	}

	public void setSn_type(String sn_type) {
		this.sn_type = sn_type;
	}

	public String getIs_praise() {
		return is_praise;
	}

	public void setIs_praise(String is_praise) {
		this.is_praise = is_praise;
	}

	public String getMain_img_url() {
		return main_img_url;
	}

	public void setMain_img_url(String main_img_url) {
		this.main_img_url = main_img_url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getIssue_date() {
		return issue_date;
	}

	public void setIssue_date(String issue_date) {
		this.issue_date = issue_date;
	}

	public String getIs_sina_v() {
		return is_sina_v;
	}

	public void setIs_sina_v(String is_sina_v) {
		this.is_sina_v = is_sina_v;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}



}
