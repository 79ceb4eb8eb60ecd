package com.prilatia.up.domain;

import cn.trinea.android.common.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds the relation description and the parsed spot list; the other fields filled by
 * getRecommendModel go through inherited FriendsModel setters.
 */
public class RecommendModel extends FriendsModel{

	private String relation_desc;
	private List<SpotNewsModel> spotList;
	
	public String getRelation_desc() {
		return relation_desc;
	}

	public void setRelation_desc(String relation_desc) {
		this.relation_desc = relation_desc;
	}

	public List<SpotNewsModel> getSpotList() {
		return spotList;
	}

	public void setSpotList(List<SpotNewsModel> spotList) {
		this.spotList = spotList;
	}


	/**
	 * Builds a model from one JSON object. Missing keys become null, except follow_type and u_l,
	 * which become "0", and relation_desc, which becomes an empty string. A missing is_sina_v
	 * counts as "0" and so yields false.
	 */
	public static RecommendModel getRecommendModel(JSONObject jsonObj){
		RecommendModel model = new RecommendModel();
		/* 职业 */
		model.setProfession(JSONUtils.getString(jsonObj, "profession", null));
		/* 关注类型 */
		model.setFollow_type(JSONUtils.getString(jsonObj, "follow_type", "0"));
		/* 喜欢数量 */
		model.setU_l(JSONUtils.getString(jsonObj, "u_l", "0"));
		/* 背景图 */
		model.setBg_img_url(JSONUtils.getString(jsonObj, "bg_img_url", null));
		/* 签名 */
		model.setSignature(JSONUtils.getString(jsonObj, "signature", null));

		model.setRecommend_type(JSONUtils.getString(jsonObj, "recommend_type", null));
		/* 是否大v */
		model.setIs_sina_v("1".equals(JSONUtils.getString(jsonObj, "is_sina_v", "0")));
		/* 用户ID */
		model.setUser_id(JSONUtils.getString(jsonObj, "user_id", null));
		/* 昵称 */
		model.setNick_name(JSONUtils.getString(jsonObj, "nick_name", null));
		/* 图钉 */
		model.setCurrent_label(JSONUtils.getString(jsonObj, "current_label", null));
		/* 公司 */
		model.setCompany(JSONUtils.getString(jsonObj, "company", null));
		/* 头像图片 */
		model.setHead_img_url(JSONUtils.getString(jsonObj, "head_img_url", null));
		/* 手机通讯录好友标识 */
		model.setPhone_contact_name(JSONUtils.getString(jsonObj, "phone_contact_name", null));
		/* 通讯录关系描述标识 */
		model.setRelation_desc(JSONUtils.getString(jsonObj, "relation_desc", ""));
		/* 现场数据 */
		JSONArray jsonArr = JSONUtils.getJSONArray(jsonObj,"spot_news_data",null);
		// Without spot_news_data the spot list stays null; an empty array gives an empty list.
		if(jsonArr != null){
			List<SpotNewsModel> spotList = new ArrayList<SpotNewsModel>();
			final int length = jsonArr.length();
			for(int i=0;i<length; i++){
				// Entries keep the array order.
				spotList.add(SpotNewsModel.getSpotNewModel(JSONUtils.getJsonObjectFromJsonArray(jsonArr, i)));
			}
			model.setSpotList(spotList);
		}
		return model;
	}
}
