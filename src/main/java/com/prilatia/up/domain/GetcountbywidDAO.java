/*
 * Pairs a spot_news_id with an image_url as two strings, with no parsing or checks; both read null
 * until set.
 */
package com.prilatia.up.domain;

public class GetcountbywidDAO {
	private String spot_news_id;
	private String image_url;
	
	public String getSpot_news_id() {
		return spot_news_id;
	}
	public void setSpot_news_id(String spot_news_id) {
		this.spot_news_id = spot_news_id;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	
	
}
