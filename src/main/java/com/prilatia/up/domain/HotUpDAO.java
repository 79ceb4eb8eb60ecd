/*
 * Groups a set of HotDAO entries with a list of adDAO items and a next_id string. Both lists are
 * shared, not copied, on get and set.
 */
package com.prilatia.up.domain;

import java.util.ArrayList;

public class HotUpDAO {
	private String next_id;
	private ArrayList<HotDAO> hotlists;
	private ArrayList<adDAO> posterLists;
	
	public String getNext_id() {
		return next_id;
	}
	public void setNext_id(String next_id) {
		this.next_id = next_id;
	}
	public ArrayList<HotDAO> getHotlists() {
		return hotlists;
	}
	public void setHotlists(ArrayList<HotDAO> list) {
		this.hotlists = list;
	}
	public ArrayList<adDAO> getPosterLists() {
		return posterLists;
	}
	public void setPosterLists(ArrayList<adDAO> posterLists) {
		this.posterLists = posterLists;
	}
	
	
}
