package com.prilatia.up.domain;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * An item the user looked at; the ids are kept in the afinal Look table until the next feed
 * request sends them.
 */
@Table(name = "Look")
public class LookDAO implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id(column = "id")
	private String id;
	private String lookId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLookId() {
		return lookId;
	}

	public void setLookId(String lookId) {
		this.lookId = lookId;
	}

}
