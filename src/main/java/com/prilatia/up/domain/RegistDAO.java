/*
 * Serializable holder of three strings, a nick name, a gender and an image path, with plain
 * accessors. Each is null until set, and gender is free text, not checked against any set of
 * values.
 */
package com.prilatia.up.domain;

import java.io.Serializable;

public class RegistDAO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nickName;
	private String gender;
	private String imagePath;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
