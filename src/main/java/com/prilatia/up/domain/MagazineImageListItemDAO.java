/*
 * Serializable holder of five floats with plain accessors; each starts at 0f and the setters take
 * any value, negative or NaN included, with no range check.
 */
package com.prilatia.up.domain;

import java.io.Serializable;

public class MagazineImageListItemDAO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * x and y are separate from c_w and c_h; nothing ties a position to a size.
	 */
	private float x;
	private float y;
	private float c_w;
	private float c_h;
	private float r;

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getC_w() {
		return c_w;
	}

	public void setC_w(float c_w) {
		this.c_w = c_w;
	}

	public float getC_h() {
		return c_h;
	}

	public void setC_h(float c_h) {
		this.c_h = c_h;
	}

	public float getR() {
		return r;
	}

	public void setR(float r) {
		this.r = r;
	}
}
