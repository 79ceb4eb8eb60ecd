/*
 * Groups a list of GetcountbywidDAO entries with one WatermarkCategoryModel. Both start as null
 * and are only stored and returned.
 */
package com.prilatia.up.domain;

import java.util.ArrayList;

public class WaterDAO {
	private ArrayList<GetcountbywidDAO> lists;
	private WatermarkCategoryModel model;
	public ArrayList<GetcountbywidDAO> getLists() {
		return lists;
	}
	public void setLists(ArrayList<GetcountbywidDAO> lists) {
		this.lists = lists;
	}
	public WatermarkCategoryModel getModel() {
		return model;
	}
	public void setModel(WatermarkCategoryModel model) {
		this.model = model;
	}
}
