package com.prilatia.up.domain;

import java.io.Serializable;

/**
 * Serializable login result with a code, a message, a user id, a perfect value and a nested
 * UserMessageDAO. It carries its own code and msg instead of extending BaseModel, so code written
 * against BaseModel doesn't accept it.
 */
public class LoginDAO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code;
	private String msg;
	private String user_id;
	private String perfect;
	/**
	 * Serializing a LoginDAO with this set needs UserMessageDAO to be Serializable too, or
	 * NotSerializableException follows.
	 */
	private UserMessageDAO mUserMessageDAO;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getPerfect() {
		return perfect;
	}

	public void setPerfect(String perfect) {
		this.perfect = perfect;
	}

	public UserMessageDAO getmUserMessageDAO() {
		return mUserMessageDAO;
	}

	public void setmUserMessageDAO(UserMessageDAO mUserMessageDAO) {
		this.mUserMessageDAO = mUserMessageDAO;
	}
}
