/*
 * Serializable pair of strings, a user id and a user name, each null until set; the setters store
 * values unchecked.
 */
package com.prilatia.up.domain;

import java.io.Serializable;

public class AtUserDAO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String userName;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
