/*
 * Serializable holder of three strings with plain accessors; each field stays null until set, and
 * the setters store any value, empty or null, unchecked.
 */
package com.prilatia.up.domain;

import java.io.Serializable;

public class ActionWaterDAO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String package_id;
	private String object_type;
	private String title;

	public String getPackage_id() {
		return package_id;
	}

	public void setPackage_id(String package_id) {
		this.package_id = package_id;
	}

	public String getObject_type() {
		return object_type;
	}

	public void setObject_type(String object_type) {
		this.object_type = object_type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
