package com.prilatia.up.domain;

import java.io.Serializable;

/**
 * Common envelope of the API answers read through Gson: a code and a message.
 */
public class BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code;
	private String msg;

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
}
