/*
 * Holds one item's image, coordinates, activity id, browse_count and a type string, all kept as
 * text with no parsing.
 */
package com.prilatia.up.domain;

public class LifeDAO {
	private String image_url;
	/**
	 * latitude and longitude stay strings, so any distance math needs them parsed first, and
	 * either may be null before its setter runs.
	 */
	private String latitude;
	private String activity_id;
	private String browse_count;
	private String longitude;
	/**
	 * snType is camel case, unlike the snake_case fields; its accessors are getSnType and
	 * setSnType.
	 */
	private String snType;
	
	public String getSnType() {
		return snType;
	}
	public void setSnType(String snType) {
		this.snType = snType;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getActivity_id() {
		return activity_id;
	}
	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}
	public String getBrowse_count() {
		return browse_count;
	}
	public void setBrowse_count(String browse_count) {
		this.browse_count = browse_count;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	
}
