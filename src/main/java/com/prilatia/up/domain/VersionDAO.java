/*
 * Carries many settings as strings: release and version values, server addresses, share images,
 * location settings, video and watermark values, and meet defaults. It also holds one nested
 * VersionImageParamsDAO for image parameters. Each field has a getter and setter that store and
 * return values unchanged, with no parsing, defaults or checks, so null means never set. Accessors
 * appear in a different order from the fields, so find them by name.
 */
package com.prilatia.up.domain;

public class VersionDAO {

	/**
	 * Several version values live side by side (version_code, app_release_version, app_version and
	 * the channel, filter, watermark and meetTag versions), and none is derived from another. A
	 * caller comparing two of them must parse them first: as text, "10".compareTo("9") is
	 * negative, so "10" would sort before "9".
	 */
	private String version_code;
	private String app_release_version;
	private String app_release_content;
	private String msg_need_encode; /* 是否需要解密 */
	private String app_version; /* 应用商店版本号 */
	private String app_file; /* 应用包apk */
	private String channel_type_version; /* 频道数组的版本号 */
	private String channel_type_new_version; /* 新手机频道数组的版本号 */
	/**
	 * msg_server_new and im_host_name are separate fields; setting one does not fill the other.
	 */
	private String msg_server_new;
	private String im_host_name; /* IM服务器地址 */
	private String sms_invite_content; /* 短信邀请同事 */
	private String face_path; /* 表情包 */
	/**
	 * share_html5_url and share_html5_img have no inline notes; both are plain strings with no URL
	 * check.
	 */
	private String share_html5_url;
	private String share_html5_img;
	private String weibo_img; /* 微博分享时的图片 */
	private String facebook_img; /* facebook分享时的图片 */
	private String twitter_img; /* twitter分享时的图片 */
	private String releaseNote; /* 版本升级，新更新内容 */
	private String filter_type_version; /* 滤镜数组的版本号 */
	/**
	 * An interval stored as text with no unit recorded here. Parse it, and handle null and
	 * non-numeric text, before scheduling with it.
	 */
	private String home_scroll_Interval; /* 首页广告轮播的时间间隔 */
	/**
	 * distanceFilter, desiredAccuracy and update_location_interval are numbers held as strings
	 * with no units or ranges recorded here, so each reader sets its own parse and fallback.
	 */
	private String distanceFilter; /* 定位距离变化 */
	private String desiredAccuracy; /* 定位精确值 */
	private String update_location_interval; /* 定位时间间隔 */
	/**
	 * gd_poi_types is one string, not a list; any splitting into types is up to the reader.
	 */
	private String gd_poi_types;
	/**
	 * A duration held as text. Integer.parseInt("15") gives 15, but null or an empty string
	 * throws, so readers need a fallback.
	 */
	private String video_max_length; /* 视频最大录制时长 */
	private String watermark_version; /* 水印文件version_code */
	private String watermark_package_version;
	private String video_website_support_desc; /* 视频网站支持说明 */
	private String meet_default_url; /* 默认图片的url地址 */
	/**
	 * A ratio kept as text; its format is not fixed here, so the reader parses and checks it.
	 */
	private String meet_default_url_wh; /* 默认图片的宽高比 */
	private String location_watermark_verson;
	private String newst_watermark_image_url;
	/**
	 * A timeout as text with no unit recorded; a missing value stays null and gets no default.
	 */
	private String meet_time_out;/* 附近聚会超时时间 */
	/**
	 * The only non-String field, holding the image parameters. It stays null until setDao runs, so
	 * getDao().getCompress_quality() throws NullPointerException on an unfilled instance.
	 */
	private VersionImageParamsDAO dao;
	private String meetTag_version;
	/**
	 * A count kept as text; parse it before using it as a limit, and decide what a missing value
	 * means.
	 */
	private String high_quality_max_num; /* 同屏显示的美图个数 */
	/**
	 * eliteCondition has no inline note; it is a single string whose contents are not interpreted
	 * here.
	 */
	private String eliteCondition;
	

	public String getVersion_code() {
		return version_code;
	}

	public void setVersion_code(String version_code) {
		this.version_code = version_code;
	}

	public String getApp_version() {
		return app_version;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	public String getReleaseNote() {
		return releaseNote;
	}

	public void setReleaseNote(String releaseNote) {
		this.releaseNote = releaseNote;
	}

	public String getApp_file() {
		return app_file;
	}

	public void setApp_file(String app_file) {
		this.app_file = app_file;
	}

	/**
	 * Returns the nested object itself, not a copy, so changes made through it show up in this
	 * VersionDAO too.
	 */
	public VersionImageParamsDAO getDao() {
		return dao;
	}

	/**
	 * Stores the given reference; a null argument clears the image parameters.
	 */
	public void setDao(VersionImageParamsDAO dao) {
		this.dao = dao;
	}

	public String getFilter_type_version() {
		return filter_type_version;
	}

	public void setFilter_type_version(String filter_type_version) {
		this.filter_type_version = filter_type_version;
	}

	public String getHome_scroll_Interval() {
		return home_scroll_Interval;
	}

	public void setHome_scroll_Interval(String home_scroll_Interval) {
		this.home_scroll_Interval = home_scroll_Interval;
	}

	public String getVideo_max_length() {
		return video_max_length;
	}

	public void setVideo_max_length(String video_max_length) {
		this.video_max_length = video_max_length;
	}

	public String getIm_host_name() {
		return im_host_name;
	}

	public void setIm_host_name(String im_host_name) {
		this.im_host_name = im_host_name;
	}

	public String getSms_invite_content() {
		return sms_invite_content;
	}

	public void setSms_invite_content(String sms_invite_content) {
		this.sms_invite_content = sms_invite_content;
	}

	public String getEliteCondition() {
		return eliteCondition;
	}

	public void setEliteCondition(String eliteCondition) {
		this.eliteCondition = eliteCondition;
	}

	public String getWeibo_img() {
		return weibo_img;
	}

	public void setWeibo_img(String weibo_img) {
		this.weibo_img = weibo_img;
	}

	public String getMsg_server_new() {
		return msg_server_new;
	}

	public void setMsg_server_new(String msg_server_new) {
		this.msg_server_new = msg_server_new;
	}

	public String getHigh_quality_max_num() {
		return high_quality_max_num;
	}

	public void setHigh_quality_max_num(String high_quality_max_num) {
		this.high_quality_max_num = high_quality_max_num;
	}

	public String getVideo_website_support_desc() {
		return video_website_support_desc;
	}

	public void setVideo_website_support_desc(String video_website_support_desc) {
		this.video_website_support_desc = video_website_support_desc;
	}

	public String getFace_path() {
		return face_path;
	}

	public void setFace_path(String face_path) {
		this.face_path = face_path;
	}

	public String getWatermark_version() {
		return watermark_version;
	}

	public void setWatermark_version(String watermark_version) {
		this.watermark_version = watermark_version;
	}

	public String getDistanceFilter() {
		return distanceFilter;
	}

	public void setDistanceFilter(String distanceFilter) {
		this.distanceFilter = distanceFilter;
	}

	public String getDesiredAccuracy() {
		return desiredAccuracy;
	}

	public void setDesiredAccuracy(String desiredAccuracy) {
		this.desiredAccuracy = desiredAccuracy;
	}

	public String getUpdate_location_interval() {
		return update_location_interval;
	}

	public void setUpdate_location_interval(String update_location_interval) {
		this.update_location_interval = update_location_interval;
	}

	public String getFacebook_img() {
		return facebook_img;
	}

	public void setFacebook_img(String facebook_img) {
		this.facebook_img = facebook_img;
	}

	public String getTwitter_img() {
		return twitter_img;
	}

	public void setTwitter_img(String twitter_img) {
		this.twitter_img = twitter_img;
	}

	public String getChannel_type_version() {
		return channel_type_version;
	}

	public void setChannel_type_version(String channel_type_version) {
		this.channel_type_version = channel_type_version;
	}

	public String getWatermark_package_version() {
		return watermark_package_version;
	}

	public void setWatermark_package_version(String watermark_package_version) {
		this.watermark_package_version = watermark_package_version;
	}

	public String getChannel_type_new_version() {
		return channel_type_new_version;
	}

	public void setChannel_type_new_version(String channel_type_new_version) {
		this.channel_type_new_version = channel_type_new_version;
	}

	public String getMsg_need_encode() {
		return msg_need_encode;
	}

	public void setMsg_need_encode(String msg_need_encode) {
		this.msg_need_encode = msg_need_encode;
	}

	public String getApp_release_version() {
		return app_release_version;
	}

	public void setApp_release_version(String app_release_version) {
		this.app_release_version = app_release_version;
	}

	public String getApp_release_content() {
		return app_release_content;
	}

	public void setApp_release_content(String app_release_content) {
		this.app_release_content = app_release_content;
	}

	public String getGd_poi_types() {
		return gd_poi_types;
	}

	public void setGd_poi_types(String gd_poi_types) {
		this.gd_poi_types = gd_poi_types;
	}

	public String getMeet_default_url() {
		return meet_default_url;
	}

	public void setMeet_default_url(String meet_default_url) {
		this.meet_default_url = meet_default_url;
	}

	public String getMeet_default_url_wh() {
		return meet_default_url_wh;
	}

	public void setMeet_default_url_wh(String meet_default_url_wh) {
		this.meet_default_url_wh = meet_default_url_wh;
	}

	public String getLocation_watermark_verson() {
		return location_watermark_verson;
	}

	public void setLocation_watermark_verson(String location_watermark_verson) {
		this.location_watermark_verson = location_watermark_verson;
	}

	public String getShare_html5_url() {
		return share_html5_url;
	}

	public void setShare_html5_url(String share_html5_url) {
		this.share_html5_url = share_html5_url;
	}

	public String getShare_html5_img() {
		return share_html5_img;
	}

	public void setShare_html5_img(String share_html5_img) {
		this.share_html5_img = share_html5_img;
	}

	public String getNewst_watermark_image_url() {
		return newst_watermark_image_url;
	}

	public void setNewst_watermark_image_url(String newst_watermark_image_url) {
		this.newst_watermark_image_url = newst_watermark_image_url;
	}

	public String getMeetTag_version() {
		return meetTag_version;
	}

	public void setMeetTag_version(String meetTag_version) {
		this.meetTag_version = meetTag_version;
	}

	public String getMeet_time_out() {
		return meet_time_out;
	}

	/**
	 * Like every setter here, this stores the text unchanged, so "30" and "30s" are both accepted.
	 */
	public void setMeet_time_out(String meet_time_out) {
		this.meet_time_out = meet_time_out;
	}

}
