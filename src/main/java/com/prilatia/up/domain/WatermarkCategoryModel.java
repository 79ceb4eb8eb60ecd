/*
 * Holds one watermark category (a downloadable package) with its watermark models, download state
 * and recommended posts, and builds such a category from a server JSON object.
 * getWatermarkCategoryModel reads scalar fields with defaults, splits a comma-separated id string,
 * copies a thumbnail URL array and parses the nested recommend_activities array into
 * WaterRecommend objects. getTitleByType turns the type codes into fixed labels and otherwise
 * falls back to the title field. Everything else is a mutable bean; downloadStatus starts at
 * DOWNLOAD_NONE (0).
 */
package com.prilatia.up.domain;

import android.text.TextUtils;

import cn.trinea.android.common.util.JSONUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WatermarkCategoryModel implements Serializable {
	/**
	 * Fixed at 1, so Java serialization keeps reading stored instances as long as field changes
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String title;

	/**
	 * 这个分类中的水印的模型
	 */
	private ArrayList<WatermarkModel> models;

	/**
	 * -1 和 1 为最新上架分类 2为 旅行 3 为自定义
	 */
	private int type;

	private int package_id;

	private String des;

	private int download_times;

	private String thumbnail_url;

	private String publicity_img_url;

	private String package_icon_url;

	private String download_url;

	private boolean isNew;

	private int package_size;

	private ArrayList<String> thumbnail_urls;

	private int indicatorCount;

	private int menuIconId;

	/**
	 * The setter accepts any int, so the value only has meaning when it is one of the DOWNLOAD_
	 * constants below.
	 */
	private int downloadStatus = 0;

	/**
	 * The five download states, 0 to 4, that downloadStatus is meant to hold.
	 */
	public static final int DOWNLOAD_NONE = 0;
	public static final int DOWNLOAD_START = 1;
	public static final int DOWNLOAD_LOADING = 2;
	public static final int DOWNLOAD_FAILED = 3;
	public static final int DOWNLOAD_SUCCESS = 4;

	private int currentDownload;

	/**
	 * 分类解压zip压缩文件的名字
	 */
	private String unzipDir;

	private boolean isLocal = false;

	public boolean isLocal() {
		return isLocal;
	}

	public void setLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}

	public int getIndicatorCount() {
		return indicatorCount;
	}

	public void setIndicatorCount(int indicatorCount) {
		this.indicatorCount = indicatorCount;
	}

	public int getDownloadStatus() {
		return downloadStatus;
	}

	public void setDownloadStatus(int downloadStatus) {
		this.downloadStatus = downloadStatus;
	}

	public int getMenuIconId() {
		return menuIconId;
	}

	public void setMenuIconId(int menuIconId) {
		this.menuIconId = menuIconId;
	}

	private String use_num;

	public String getUse_num() {
		return use_num;
	}

	public void setUse_num(String use_num) {
		this.use_num = use_num;
	}

	private List<WaterRecommend> recommend_activities;

	private String share_url;

	private ArrayList<String> watermark_ids;

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public ArrayList<String> getWatermark_ids() {
		return watermark_ids;
	}

	public void setWatermark_ids(ArrayList<String> watermark_ids) {
		this.watermark_ids = watermark_ids;
	}

	/**
	 * Defaults to true, and getWatermarkCategoryModel never sets it, so a parsed category counts
	 * as used until setUsed(false) is called.
	 */
	private boolean used = true;

	public boolean isUsed() {
		return used;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}

	public List<WaterRecommend> getRecommend_activities() {
		return recommend_activities;
	}

	public void setRecommend_activities(List<WaterRecommend> recommend_activities) {
		this.recommend_activities = recommend_activities;
	}

	/**
	 * As a non-static inner class, each WaterRecommend keeps a hidden reference to an enclosing
	 * WatermarkCategoryModel, so it can only be created through an instance, and serializing it
	 * also serializes that category. Every field is a String as read from JSON, including the
	 * image sizes.
	 */
	public class WaterRecommend implements Serializable {
		public WaterRecommend() {

		}

		String is_sina_v;
		String image_height;
		String image_width;
		String head_img_url;
		String sn_type;
		String user_id;
		String nick_name;
		String spot_news_id;
		String user_profession;
		String image_url;
		String user_company;

		public String getHead_img_url() {
			return head_img_url;
		}

		public void setHead_img_url(String head_img_url) {
			this.head_img_url = head_img_url;
		}

		public String getImage_height() {
			return image_height;
		}

		public void setImage_height(String image_height) {
			this.image_height = image_height;
		}

		public String getImage_url() {
			return image_url;
		}

		public void setImage_url(String image_url) {
			this.image_url = image_url;
		}

		public String getImage_width() {
			return image_width;
		}

		public void setImage_width(String image_width) {
			this.image_width = image_width;
		}

		public String getIs_sina_v() {
			return is_sina_v;
		}

		public void setIs_sina_v(String is_sina_v) {
			this.is_sina_v = is_sina_v;
		}

		public String getNick_name() {
			return nick_name;
		}

		public void setNick_name(String nick_name) {
			this.nick_name = nick_name;
		}

		public String getSn_type() {
			return sn_type;
		}

		public void setSn_type(String sn_type) {
			this.sn_type = sn_type;
		}

		public String getSpot_news_id() {
			return spot_news_id;
		}

		public void setSpot_news_id(String spot_news_id) {
			this.spot_news_id = spot_news_id;
		}

		public String getUser_company() {
			return user_company;
		}

		public void setUser_company(String user_company) {
			this.user_company = user_company;
		}

		public String getUser_id() {
			return user_id;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}

		public String getUser_profession() {
			return user_profession;
		}

		public void setUser_profession(String user_profession) {
			this.user_profession = user_profession;
		}

	}

	public String getTitle() {
		return title;
	}

	public ArrayList<WatermarkModel> getModels() {
		return models;
	}

	public void setModels(ArrayList<WatermarkModel> models) {
		this.models = models;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPackage_id() {
		return package_id;
	}

	public void setPackage_id(int package_id) {
		this.package_id = package_id;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public int getDownload_times() {
		return download_times;
	}

	public void setDownload_times(int download_times) {
		this.download_times = download_times;
	}

	public String getThumbnail_url() {
		return thumbnail_url;
	}

	public void setThumbnail_url(String thumbnail_url) {
		this.thumbnail_url = thumbnail_url;
	}

	public String getPublicity_img_url() {
		return publicity_img_url;
	}

	public void setPublicity_img_url(String publicity_img_url) {
		this.publicity_img_url = publicity_img_url;
	}

	public String getPackage_icon_url() {
		return package_icon_url;
	}

	public void setPackage_icon_url(String package_icon_url) {
		this.package_icon_url = package_icon_url;
	}

	public String getDownload_url() {
		return download_url;
	}

	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public int getPackage_size() {
		return package_size;
	}

	public void setPackage_size(int package_size) {
		this.package_size = package_size;
	}

	public ArrayList<String> getThumbnail_urls() {
		return thumbnail_urls;
	}

	public void setThumbnail_urls(ArrayList<String> thumbnail_urls) {
		this.thumbnail_urls = thumbnail_urls;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUnzipDir() {
		return unzipDir;
	}

	public void setUnzipDir(String unzipDir) {
		this.unzipDir = unzipDir;
	}

	public int getCurrentDownload() {
		return currentDownload;
	}

	public void setCurrentDownload(int currentDownload) {
		this.currentDownload = currentDownload;
	}

	/**
	 * Builds and returns a new category; it neither reads nor changes the instance it is called
	 * on. Absent keys fall back to the given defaults: type and package_id become -1, counts and
	 * sizes 0, strings null. Fields the JSON does not carry (models, downloadStatus, unzipDir,
	 * isLocal, used and the rest) keep their field defaults.
	 */
	public WatermarkCategoryModel getWatermarkCategoryModel(JSONObject json) {
		WatermarkCategoryModel categoryModel = new WatermarkCategoryModel();
		categoryModel.setDes(JSONUtils.getString(json, "des", null));
		categoryModel.setDownload_times(JSONUtils
				.getInt(json, "download_times", 0));
		categoryModel.setDownload_url(JSONUtils.getString(json, "download_url",
				null));
		// The default of 1 makes a category without the key count as new; only an explicit value
		// other than 1 gives false.
		categoryModel.setNew(JSONUtils.getInt(json, "isNew", 1) == 1);
		categoryModel.setPackage_icon_url(JSONUtils.getString(json,
				"package_icon_url", null));
		categoryModel
				.setPackage_id(JSONUtils.getInt(json, "package_id", -1));
		categoryModel
				.setPackage_size(JSONUtils.getInt(json, "package_size", 0));
		categoryModel.setPublicity_img_url(JSONUtils.getString(json,
				"publicity_img_url", null));
		categoryModel.setThumbnail_url(JSONUtils.getString(json,
				"thumbnail_url", null));
		categoryModel.setTitle(JSONUtils.getString(json, "title", null));
		// A missing type gives -1, which getTitleByType labels the same as 1.
		categoryModel.setType(JSONUtils.getInt(json, "type", -1));

		categoryModel.setShare_url(JSONUtils.getString(json, "share_url",null));
		categoryModel.setUse_num(JSONUtils.getString(json, "use_num", null));

		/** watermark_ids */
		String ids = JSONUtils.getString(json, "watermark_ids", null);
		// String.split never returns null and drops trailing empty pieces, so "3,7,12" gives
		// ["3","7","12"], "3,7," gives ["3","7"], and an empty string gives a list with one empty
		// entry. The ids stay strings.
		if (ids != null) {
			String[] id_index = ids.split(",");
			if (id_index != null && id_index.length > 0) {
				ArrayList<String> id_list = new ArrayList<String>();
				for (int i = 0; i < id_index.length; i++) {
					id_list.add(id_index[i]);
				}
				categoryModel.setWatermark_ids(id_list);
			}
		}

		// Only a non-empty array sets thumbnail_urls; a missing or empty array leaves the field
		// null, not an empty list. Each element is stored through toString, so a number 5 becomes
		// "5".
		JSONArray array = JSONUtils.getJSONArray(json, "thumbnail_urls", null);
		if (array != null && array.length() > 0) {
			ArrayList<String> urls = new ArrayList<String>();
			for (int i = 0; i < array.length(); i++) {
				Object o = JSONUtils.getObjectFromJsonArray(array, i);
				urls.add(o.toString());
			}
			categoryModel.setThumbnail_urls(urls);
		}
		
		
		
		// These are the strict org.json getters. A missing recommend_activities key, or any item
		// lacking one of the keys read below, throws JSONException, which is printed and
		// swallowed. recommend_activities is then left null and items parsed so far are dropped.
		// An empty array gives an empty list.
		try {
			List<WaterRecommend> listWaterRe = new ArrayList<WaterRecommend>();
			JSONArray recommendArray = json.getJSONArray("recommend_activities");
			for (int i = 0; i < recommendArray.length(); i++) {
				// The inner-class constructor binds each recommend to the instance this method was
				// called on, not to the categoryModel being built.
				WaterRecommend recommend = new WaterRecommend();
				JSONObject reJSON = recommendArray.getJSONObject(i);
				recommend.setUser_profession(reJSON.getString("user_profession"));
				recommend.setHead_img_url(reJSON.getString("head_img_url"));
				recommend.setImage_height(reJSON.getString("image_heigth"));
				recommend.setImage_url(reJSON.getString("image_url"));
				recommend.setImage_width(reJSON.getString("image_width"));
				recommend.setIs_sina_v(reJSON.getString("is_sina_v"));
				recommend.setNick_name(reJSON.getString("nick_name"));
				recommend.setSn_type(reJSON.getString("sn_type"));
				recommend.setSpot_news_id(reJSON.getString("spot_news_id"));
				recommend.setUser_company(reJSON.getString("user_company"));
				recommend.setUser_id(reJSON.getString("user_id"));
				listWaterRe.add(recommend);
			}
			categoryModel.setRecommend_activities(listWaterRe);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		
		return categoryModel;

	}

	/**
	 * [-1 和 1 最新上架频道 2 旅行频道 3 自定义频道 ]
	 */
	public String getTitleByType(int type) {
		String result = "";
		// The parameter type hides the type field, so the switch uses the argument. For example,
		// getTitleByType(-1) and getTitleByType(1) return the same label.
		switch (type) {
		case -1:
			result = "最新上架";
			break;
		case 1:
			result = "最新上架";
			break;
		case 2:
			result = "旅行贴纸";
			break;
		case 3:
			result = "自定义贴纸";
			break;
		default:
			// Only codes other than -1, 1, 2 and 3 read this instance's title field.
			// getTitleByType(5) returns "Food" when title is "Food", and returns "" when title is
			// null or empty.
			if (TextUtils.isEmpty(title))
				result = "";
			else {
				result = title;
			}
			break;
		}

		return result;
	}

}
