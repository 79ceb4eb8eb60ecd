/*
 * Holds a list of followed-user entries together with one charStr string, each with its own getter
 * and setter.
 */
package com.prilatia.up.domain;

import java.util.ArrayList;

public class AtListDAO {
	private ArrayList<AtDAO> lists;
	private String charStr;
	
	public String  getCharStr() {
		return charStr;
	}

	public void setCharStr(String charStr) {
		this.charStr = charStr;
	}

	public ArrayList<AtDAO> getLists() {
		return lists;
	}

	public void setLists(ArrayList<AtDAO> lists) {
		this.lists = lists;
	}
}
