/*
 * Holds a magazine item's detail fields as package-private strings, with no accessors, in a
 * Serializable class.
 */
package com.prilatia.up.domain;

import java.io.Serializable;

/**
 * 杂志详情
 */
public class MagazineDetailDAO implements Serializable {

	String spot_news_id;
	String main_img_width;
	String main_img_height;
	String is_can_paste;
	String is_praise;
	String comment_count;
	String bg_img_url;

}
