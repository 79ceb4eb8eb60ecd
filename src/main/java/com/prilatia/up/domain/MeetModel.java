/*
 * Serializable model of one meet post, with its author and the viewer's relationship flags, built
 * from a server JSONObject by the static getMeetModel. The factory reads each key through
 * JSONUtils with a default chosen per field, maps "1"/"0" string flags to booleans, and parses
 * latitude and longitude from strings only when they are non-empty. isExpansion never comes from
 * JSON; it is UI state that starts false and changes only through setExpansion. The other members
 * are plain accessors, and several fields are declared below the methods that use them.
 */
package com.prilatia.up.domain;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class MeetModel implements Serializable {

	/**
	 * Fixed at 1, so serialized instances stay readable across builds as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int user_id; // int 用户id
	private String nick_name; // string 用户名
	private String head_img_url; // string 用户头像url
	/**
	 * Held as a boolean although the server sends a string; getMeetModel maps "1" to true and
	 * anything else to false.
	 */
	private boolean is_sina_v; // int 是否是微博达人
	private String current_label; // string 当前标签
	private int meet_id; // int 约会id
	private String content; // string 约会描述
	private int tag_id; // int 约会标签ID
	private String title; // string 约会冠名，可以为空
	private String at_users; // string with ‘，’ 被邀约用户id
	private String location; // string 约会位置描述（能显示在地图上）
	/**
	 * Stored as a float, while NearbyMapModel uses double for its coordinates, so precision beyond
	 * float is dropped when parsing here.
	 */
	private float latitude;// 纬度
	private float longitude;// 经度

	/**
	 * Kept as the raw string; getMeetModel supplies "0" rather than null as its default.
	 */
	private String remain_time; // 剩余时间 单位：秒

	private boolean isExpansion = false;// 是否属于展开状态

	public boolean isExpansion() {
		return isExpansion;
	}

	public void setExpansion(boolean isExpansion) {
		this.isExpansion = isExpansion;
	}

	public String getContent() {
		return content;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRemain_time() {
		return remain_time;
	}

	public void setRemain_time(String remain_time) {
		this.remain_time = remain_time;
	}

	public String getTag_image() {
		return tag_image;
	}

	public void setTag_image(String tag_image) {
		this.tag_image = tag_image;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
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

	public boolean isIs_sina_v() {
		return is_sina_v;
	}

	public void setIs_sina_v(boolean is_sina_v) {
		this.is_sina_v = is_sina_v;
	}

	public String getCurrent_label() {
		return current_label;
	}

	public void setCurrent_label(String current_label) {
		this.current_label = current_label;
	}

	public int getMeet_id() {
		return meet_id;
	}

	public void setMeet_id(int meet_id) {
		this.meet_id = meet_id;
	}

	public int getTag_id() {
		return tag_id;
	}

	public void setTag_id(int tag_id) {
		this.tag_id = tag_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAt_users() {
		return at_users;
	}

	public void setAt_users(String at_users) {
		this.at_users = at_users;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public float getLatitude() {
		return latitude;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public float getLongitude() {
		return longitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public String getTag_name() {
		return tag_name;
	}

	public void setTag_name(String tag_name) {
		this.tag_name = tag_name;
	}

	private String update_time; // string 约会发布时间

	private String tag_name; // string 约会标签名
	private String tag_image;// tag_image

	/**
	 * Defaults to 0 when parsing, so a real distance of 0 and a missing key look the same.
	 */
	private int distance;// 距离我的距离

	private boolean is_black;// 是否在黑名单
	private boolean is_black_other;// 是否在别人的黑名单
	private int follow_type; // 是否是好友，2 是好友

	// 下面的是否是星球好友，1是
	private boolean is_star_friend;// 是否是星球好友

	public boolean isIs_black() {
		return is_black;
	}

	public void setIs_black(boolean is_black) {
		this.is_black = is_black;
	}

	public boolean isIs_black_other() {
		return is_black_other;
	}

	public void setIs_black_other(boolean is_black_other) {
		this.is_black_other = is_black_other;
	}

	public int getFollow_type() {
		return follow_type;
	}

	public void setFollow_type(int follow_type) {
		this.follow_type = follow_type;
	}

	public boolean isIs_star_friend() {
		return is_star_friend;
	}

	public void setIs_star_friend(boolean is_star_friend) {
		this.is_star_friend = is_star_friend;
	}

	/**
	 * Returns null for a null object; otherwise it returns a new model. Missing keys take the
	 * default passed in each call: 0 for ids, distance and follow_type, null for most text, "0"
	 * for update_time and remain_time, and "" for content.
	 */
	public static MeetModel getMeetModel(JSONObject object) {
		MeetModel meetModel = null;
		if (object != null) {
			meetModel = new MeetModel();

			meetModel.setUser_id(JSONUtils.getInt(object, "user_id", 0));
			meetModel.setNick_name(JSONUtils.getString(object, "nick_name",
					null));
			meetModel.setHead_img_url(JSONUtils.getString(object,
					"head_img_url", null));
			// Only the exact string "1" gives true. For example, "1" gives true, while "0" or
			// "true" gives false; the "0" default keeps a missing flag false.
			meetModel.setIs_sina_v(JSONUtils.getString(object, "is_sina_v", "0")
					.equals("1") ? true : false);
			meetModel.setCurrent_label(JSONUtils.getString(object,
					"current_label", null));

			meetModel.setMeet_id(JSONUtils.getInt(object, "meet_id", 0));
			meetModel.setTag_id(JSONUtils.getInt(object, "tag_id", 0));
			meetModel.setTitle(JSONUtils.getString(object, "title", null));
			meetModel.setAt_users(JSONUtils.getString(object, "at_users", null));
			meetModel.setLocation(JSONUtils.getString(object, "location", null));
			// Read as text with an "" default, so an absent or empty value leaves latitude at
			// 0.0f; "31.5" becomes 31.5f, while non-numeric text makes Float.parseFloat throw
			// NumberFormatException, which this method does not catch.
			String latitude = JSONUtils.getString(object, "latitude", "");
			if (!StringUtils.isEmpty(latitude)) {
				meetModel.setLatitude(Float.parseFloat(latitude));
			}
			// Same rule as latitude: empty or absent leaves 0.0f; otherwise the text goes to
			// Float.parseFloat.
			String longitude = JSONUtils.getString(object, "longitude", ""); 
																			
			if (!StringUtils.isEmpty(longitude)) {
				meetModel.setLongitude(Float.parseFloat(longitude));
			}
			
			meetModel.setUpdate_time(JSONUtils.getString(object, "update_time",
					"0"));
			meetModel.setRemain_time(JSONUtils.getString(object, "remain_time",
					"0"));
			meetModel.setTag_name(JSONUtils.getString(object, "tag_name", null));
			meetModel.setTag_image(JSONUtils
					.getString(object, "tag_image", null));

			meetModel.setDistance(JSONUtils.getInt(object, "distance", 0));
			// Both blacklist flags use the same "1"-only test as is_sina_v, so any other value,
			// including a missing key, leaves them false.
			meetModel.setIs_black(JSONUtils.getString(object, "is_black", "0")
					.equals("1") ? true : false);
			meetModel.setIs_black_other(JSONUtils.getString(object,
					"is_black_other", "0").equals("1") ? true : false);
			meetModel.setFollow_type(JSONUtils.getInt(object, "follow_type", 0));
			// 是否是星球好友，1是
			meetModel.setIs_star_friend(JSONUtils.getString(object,
					"is_star_friend", "0").equals("1") ? true : false);
			// Unlike nick_name or title, content gets "" rather than null as its default.
			meetModel.setContent(JSONUtils.getString(object, "content", ""));
		}

		return meetModel;
	}
}
