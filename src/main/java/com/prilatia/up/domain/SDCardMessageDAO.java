/*
 * Serializable record of twenty-one fields with plain accessors: eighteen strings plus three ints.
 * Strings start null except burning, ints start 0, and the setters store values unchecked.
 */
package com.prilatia.up.domain;

import java.io.Serializable;

public class SDCardMessageDAO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	private String time;
	/**
	 * Text, not a number; arithmetic needs a parse that handles null.
	 */
	private String count;
	private String nickName;
	private String CType;
	private String user_id;
	private String headUrl;
	/**
	 * isLook is a string while is_send and isSuccess are ints, so flags here are tested in two
	 * different ways.
	 */
	private String isLook;
	/**
	 * 0 both when unset and when set to 0; the two can't be told apart.
	 */
	private int is_send;
	private String xmppGUID;
	/**
	 * An int starting at 0; no range is checked.
	 */
	private int length;
	/**
	 * myUserId and user_id are independent strings; nothing compares them here.
	 */
	private String myUserId;
	private int isSuccess;
	private String isSina_v;
	private String picUrl;
	/**
	 * uuId and xmppGUID are separate fields; nothing keeps them in step.
	 */
	private String uuId;
	private String meet_id;
	private String location;
	/**
	 * Coordinates are text; numeric use needs a parse that handles null.
	 */
	private String longitude;
	private String latitude;
	private String burning = "0"; // "0" until the conversation moves on past it (MessageChatActivity)

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getCType() {
		return CType;
	}

	public void setCType(String CType) {
		this.CType = CType;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getIsLook() {
		return isLook;
	}

	public void setIsLook(String isLook) {
		this.isLook = isLook;
	}

	public int getIs_send() {
		return is_send;
	}

	public void setIs_send(int is_send) {
		this.is_send = is_send;
	}

	public String getXmppGUID() {
		return xmppGUID;
	}

	public void setXmppGUID(String xmppGUID) {
		this.xmppGUID = xmppGUID;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public String getMyUserId() {
		return myUserId;
	}

	public void setMyUserId(String myUserId) {
		this.myUserId = myUserId;
	}

	public int getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(int isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getIsSina_v() {
		return isSina_v;
	}

	public void setIsSina_v(String isSina_v) {
		this.isSina_v = isSina_v;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getUuId() {
		return uuId;
	}

	public void setUuId(String uuId) {
		this.uuId = uuId;
	}

	public String getMeet_id() {
		return meet_id;
	}

	public void setMeet_id(String meet_id) {
		this.meet_id = meet_id;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getBurning() {
		return burning;
	}

	/**
	 * Accepts null, which replaces the "0" default, so getBurning can return null after this.
	 */
	public void setBurning(String burning) {
		this.burning = burning;
	}
}
