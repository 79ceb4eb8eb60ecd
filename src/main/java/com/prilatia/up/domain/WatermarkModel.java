/*
 * Holds one watermark item parsed from server JSON, plus local state such as the category
 * directory, location icon and city, and view config. getWatermarkModel reads each JSON value as a
 * string and converts the numeric ones with Integer.parseInt. cloneWatermarkModel copies the
 * fields into a new instance, and toString gives a short debug form. type uses the TYPE_ codes and
 * operation the OPERATION_ codes.
 */
package com.prilatia.up.domain;

import cn.trinea.android.common.util.JSONUtils;

import java.io.Serializable;

import org.json.JSONObject;

import unnamed.WatermarkViewConfig;

public class WatermarkModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private int watermark_id;

	private String title;

	private String des;

	private String watermark_img_url;

	private String watermark_preimg_url;

	private int type;

	/**
	 * 分类的目录
	 */
	private String categoryDir;

	/**
	 * TYPE_ACTIVE (1) and TYPE_ACTIVE2 (-1) match the category codes for the newest items,
	 * TYPE_LOCATION is 2 and TYPE_CUSTOM is 3. TYPE_NO (-2) marks JSON with no type key.
	 */
	public static final int TYPE_ACTIVE = 1;

	public static final int TYPE_ACTIVE2 = -1;

	public static final int TYPE_LOCATION = 2;
	
	public static final int TYPE_CUSTOM =3;
	
	public static final int TYPE_NO = -2;

	private int locationIconId;

	/**
	 * 城市名字
	 */
	private String locationCity;

	private String use_num;

	private String channel_id;

	private boolean is_new_watermark;

	public WatermarkViewConfig getWatermarkViewConfig() {
		return watermarkViewConfig;
	}

	public void setWatermarkViewConfig(WatermarkViewConfig watermarkViewConfig) {
		this.watermarkViewConfig = watermarkViewConfig;
	}

	private boolean is_lock;

	private String update_time;

	private String status;

	private String share_url;

	public static final int OPERATION_ADD = 1;

	public static final int OPERATION_UPDATE = 2;

	public static final int OPERATION_DELETE = 3;

	// 操作类型，1：新增；2：更新；3：删除；
	private int operation;

	private WatermarkViewConfig watermarkViewConfig;

	public String getCategoryDir() {
		return categoryDir;
	}
	
	/**
	 * Starts false, but getWatermarkModel copies is_lock into it, so a parsed model is locked for
	 * the user exactly when the server marks it locked. The setter can change it on its own
	 * afterwards.
	 */
	private boolean is_lock_for_user = false;

	public boolean isIs_lock_for_user() {
		return is_lock_for_user;
	}

	public void setIs_lock_for_user(boolean is_lock_for_user) {
		this.is_lock_for_user = is_lock_for_user;
	}

	public void setCategoryDir(String categoryDir) {
		this.categoryDir = categoryDir;
	}

	public int getLocationIconId() {
		return locationIconId;
	}

	public void setLocationIconId(int locationIconId) {
		this.locationIconId = locationIconId;
	}

	public String getLocationCity() {
		return locationCity;
	}

	public void setLocationCity(String locationCity) {
		this.locationCity = locationCity;
	}

	public int getWatermark_id() {
		return watermark_id;
	}

	public void setWatermark_id(int watermark_id) {
		this.watermark_id = watermark_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getWatermark_img_url() {
		return watermark_img_url;
	}

	public void setWatermark_img_url(String watermark_img_url) {
		this.watermark_img_url = watermark_img_url;
	}

	public String getWatermark_preimg_url() {
		return watermark_preimg_url;
	}

	public void setWatermark_preimg_url(String watermark_preimg_url) {
		this.watermark_preimg_url = watermark_preimg_url;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUse_num() {
		return use_num;
	}

	public void setUse_num(String use_num) {
		this.use_num = use_num;
	}

	public String getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	public boolean isIs_new_watermark() {
		return is_new_watermark;
	}

	public void setIs_new_watermark(boolean is_new_watermark) {
		this.is_new_watermark = is_new_watermark;
	}

	public boolean isIs_lock() {
		return is_lock;
	}

	public void setIs_lock(boolean is_lock) {
		this.is_lock = is_lock;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public int getOperation() {
		return operation;
	}

	public void setOperation(int operation) {
		this.operation = operation;
	}

	/**
	 * Each numeric field goes through Integer.parseInt, so a non-numeric value such as "abc"
	 * throws NumberFormatException out of this method. An absent watermark_id gives 0. An absent
	 * operation gives -1, which matches none of the OPERATION_ constants.
	 */
	public static WatermarkModel getWatermarkModel(JSONObject json) {
		WatermarkModel model = new WatermarkModel();
		model.setWatermark_id(Integer.parseInt(JSONUtils.getString(json,
				"watermark_id", "0")));
		model.setTitle(JSONUtils.getString(json, "title", null));
		model.setDes(JSONUtils.getString(json, "des", null));
		model.setWatermark_img_url(JSONUtils.getString(json,
				"watermark_img_url", null));
		model.setWatermark_preimg_url(JSONUtils.getString(json,
				"watermark_preimg_url", null));

		// Every present type ends up as its parsed int. "2" yields TYPE_LOCATION, which is 2, and
		// "-1", "1" and any other numeric string parse directly. Only a missing key gives TYPE_NO
		// (-2).
		String type = JSONUtils.getString(json, "type", null);
		if (type != null) {
			if ("2".equals(type)) {
				model.setType(TYPE_LOCATION);
			} else if ("-1".equals(type)) {
				model.setType(Integer.parseInt(type));
			} else if ("1".equals(type)) {
				model.setType(Integer.parseInt(type));
			} else {
				model.setType(Integer.parseInt(type));
			}
		} else {
			model.setType(TYPE_NO);
		}
		model.setUse_num(JSONUtils.getString(json, "use_num", null));
		model.setChannel_id(JSONUtils.getString(json, "channel_id", null));
		// Both flags are true only for the exact string "1"; any other value, or an absent key,
		// gives false.
		model.setIs_new_watermark("1".equals(JSONUtils.getString(json,
				"is_new_watermark", "0")));
		model.setIs_lock("1".equals(JSONUtils
				.getString(json, "is_lock", "0")));
		
		model.setIs_lock_for_user(model.isIs_lock());

		model.setUpdate_time(JSONUtils
				.getString(json, "update_time", null));
		model.setStatus(JSONUtils.getString(json, "status", null));
		model.setShare_url(JSONUtils.getString(json, "share_url", null));
		model.setOperation(Integer.parseInt(JSONUtils.getString(json,
				"operation", "-1")));
		return model;
	}

	@Override
	public String toString() {
		// Produces text such as {title#Rain,type#2,watermarkId#15}; a null title appears as
		// "null".
		StringBuffer buffer = new StringBuffer();
		buffer.append("{");
		buffer.append("title#" + getTitle() + ",");
		buffer.append("type#" + getType() + ",");
		buffer.append("watermarkId#" + getWatermark_id());
		buffer.append("}");

		return buffer.toString();
	}

	/**
	 * Copies every field except watermarkViewConfig, so the clone's view config is null until it
	 * is set. String fields share the same immutable instances.
	 */
	public WatermarkModel cloneWatermarkModel() {
		WatermarkModel model = new WatermarkModel();
		model.setCategoryDir(getCategoryDir());
		model.setChannel_id(getChannel_id());
		model.setDes(getDes());
		model.setIs_lock(isIs_lock());
		model.setIs_lock_for_user(isIs_lock_for_user());
		model.setIs_new_watermark(isIs_new_watermark());
		model.setLocationCity(getLocationCity());
		model.setLocationIconId(getLocationIconId());
		model.setOperation(getOperation());
		model.setShare_url(getShare_url());
		model.setStatus(getStatus());
		model.setTitle(getTitle());
		model.setType(getType());
		model.setUpdate_time(getUpdate_time());
		model.setUse_num(getUse_num());
		model.setWatermark_id(getWatermark_id());
		model.setWatermark_img_url(getWatermark_img_url());
		model.setWatermark_preimg_url(getWatermark_preimg_url());

		return model;
	}

}
