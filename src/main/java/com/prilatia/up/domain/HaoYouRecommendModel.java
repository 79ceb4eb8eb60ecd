/*
 * Carries a set of recommended users: the RecommendModel list plus next_min_id, a recommendation
 * type and relation fields, all set by callers.
 */
package com.prilatia.up.domain;

import java.util.List;

/**好友推荐的数据类型**/
public class HaoYouRecommendModel {
	/**
	 * Because it is an int, it reads 0 rather than null before setNext_min_id is called.
	 */
	private int next_min_id;
	private int recommendType;
	private String relation_type;
	private String user_sns_name;
	public String getRelation_type() {
		return relation_type;
	}
	public void setRelation_type(String relation_type) {
		this.relation_type = relation_type;
	}
	public int getRecommendType() {
		return recommendType;
	}
	public void setRecommendType(int recommendType) {
		this.recommendType = recommendType;
	}
	/**
	 * Explicitly null until setList is called, so read it with a null check.
	 */
	private List<RecommendModel> list=null;
	public List<RecommendModel> getList() {
		return list;
	}
	public void setList(List<RecommendModel> list) {
		this.list = list;
	}
	public String getUser_sns_name() {
		return user_sns_name;
	}
	public void setUser_sns_name(String user_sns_name) {
		this.user_sns_name = user_sns_name;
	}
	public int getNext_min_id() {
		return next_min_id;
	}
	public void setNext_min_id(int next_min_id) {
		this.next_min_id = next_min_id;
	}
	
}
