/*
 * Flat record for one entry in a FindFriendDao list, carrying author profile, post content and
 * media, location and meeting-tag fields, all as strings. It implements Serializable with a fixed
 * serialVersionUID, so an entry can be passed or stored as one object. Every field is null until
 * its setter runs, and no accessor checks or transforms its value.
 */
package com.prilatia.up.domain;

import java.io.Serializable;

public class FindFriendListDao implements Serializable {

    /**
     * The fixed serial version keeps earlier serialized entries readable after compatible changes.
     * Changing a field's type still breaks reading those stored copies.
     */
    private static final long serialVersionUID = 1L;

    private String main_img_url;
    /**
     * uid is held apart from user_id; neither is set from the other, so each must be filled on its
     * own.
     */
    private String uid;
    private String content;
    private String sn_type;
    private String user_id;
    private String spot_news_id;
    private String is_sina_v;
    private String nick_name;
    private String head_img_url;
    /**
     * tag_id and meet_tag_id are separate fields with separate accessors, and nothing here keeps
     * them equal.
     */
    private String tag_id;
    private String current_label;
    /**
     * Coordinates are text, as in AttentionDAO, so numeric use needs parsing, and callers must
     * handle null or empty values.
     */
    private String latitude;
    private String longitude;
    private String location;
    private String bg_img_url;
    private String publish_date;
    /**
     * A single String here, while AttentionDAO holds other_imgs_url as an ArrayList of strings, so
     * this one value cannot be copied across directly by name.
     */
    private String other_imgs_url;
    private String meet_state;
    /**
     * distance is text, so sorting or comparing entries by it needs parsing first, and callers
     * must handle null or empty values.
     */
    private String distance;
    private String meet_time;
    private String meet_tag_id;
    private String meet_tag_name;
    private String meet_require_gender;
    /**
     * meet_tag_content and joined_meet have no counterpart field in AttentionDAO, so moving an
     * entry's values into that type leaves them behind.
     */
    private String meet_tag_content;
    private String meet_tag_image;
    /**
     * joined_meet is a string rather than a boolean, so callers compare its text, and null means
     * it was never set.
     */
    private String joined_meet;

    public String getMeet_tag_content() {
        return meet_tag_content;
    }

    public void setMeet_tag_content(String meet_tag_content) {
        this.meet_tag_content = meet_tag_content;
    }

    public String getJoined_meet() {
        return joined_meet;
    }

    public void setJoined_meet(String joined_meet) {
        this.joined_meet = joined_meet;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getSpot_news_id() {
        return spot_news_id;
    }

    public void setSpot_news_id(String spot_news_id) {
        this.spot_news_id = spot_news_id;
    }

    public String getMain_img_url() {
        return main_img_url;
    }

    public void setMain_img_url(String main_img_url) {
        this.main_img_url = main_img_url;
    }

    public String getBg_img_url() {
        return bg_img_url;
    }

    public void setBg_img_url(String bg_img_url) {
        this.bg_img_url = bg_img_url;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getSn_type() {
        return sn_type;
    }

    public void setSn_type(String sn_type) {
        this.sn_type = sn_type;
    }

    public String getMeet_state() {
        return meet_state;
    }

    public void setMeet_state(String meet_state) {
        this.meet_state = meet_state;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMeet_tag_id() {
        return meet_tag_id;
    }

    public void setMeet_tag_id(String meet_tag_id) {
        this.meet_tag_id = meet_tag_id;
    }

    public String getIs_sina_v() {
        return is_sina_v;
    }

    public void setIs_sina_v(String is_sina_v) {
        this.is_sina_v = is_sina_v;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getCurrent_label() {
        return current_label;
    }

    public void setCurrent_label(String current_label) {
        this.current_label = current_label;
    }

    public String getMeet_tag_image() {
        return meet_tag_image;
    }

    public void setMeet_tag_image(String meet_tag_image) {
        this.meet_tag_image = meet_tag_image;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getHead_img_url() {
        return head_img_url;
    }

    public void setHead_img_url(String head_img_url) {
        this.head_img_url = head_img_url;
    }

    /**
     * Returns the single stored string as is; no splitting into separate image addresses happens
     * here.
     */
    public String getOther_imgs_url() {
        return other_imgs_url;
    }

    public void setOther_imgs_url(String other_imgs_url) {
        this.other_imgs_url = other_imgs_url;
    }

    public String getMeet_time() {
        return meet_time;
    }

    public void setMeet_time(String meet_time) {
        this.meet_time = meet_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMeet_tag_name() {
        return meet_tag_name;
    }

    public void setMeet_tag_name(String meet_tag_name) {
        this.meet_tag_name = meet_tag_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * The publish date is returned exactly as stored, with no parsing or format check.
     */
    public String getPublish_date() {
        return publish_date;
    }

    public void setPublish_date(String publish_date) {
        this.publish_date = publish_date;
    }

    public String getMeet_require_gender() {
        return meet_require_gender;
    }

    public void setMeet_require_gender(String meet_require_gender) {
        this.meet_require_gender = meet_require_gender;
    }

}
