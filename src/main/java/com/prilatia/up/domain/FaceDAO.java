/*
 * Serializable holder of five strings with plain accessors; each field is null until set and the
 * setters check nothing.
 */
package com.prilatia.up.domain;

import java.io.Serializable;

public class FaceDAO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sortID;
	private String name;
	private String desc;
	private String path;
	/**
	 * Text, not a number: comparing two values as strings puts "10" before "9", so parse before
	 * ordering.
	 */
	private String version;

	public String getSortID() {
		return sortID;
	}

	public void setSortID(String sortID) {
		this.sortID = sortID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
