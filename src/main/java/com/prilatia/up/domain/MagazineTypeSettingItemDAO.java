/*
 * Pairs a column count with a list of MagazineImageListItemDAO entries; MagazineDAO holds a list
 * of these in its type_setting field.
 */
package com.prilatia.up.domain;

import java.util.List;

public class MagazineTypeSettingItemDAO {

	private int columns;

	private List<MagazineImageListItemDAO> img_list;

	public int getColumns() {
		return columns;
	}

	public void setColumns(int columns) {
		this.columns = columns;
	}

	public List<MagazineImageListItemDAO> getImg_list() {
		return img_list;
	}

	public void setImg_list(List<MagazineImageListItemDAO> img_list) {
		this.img_list = img_list;
	}

}
