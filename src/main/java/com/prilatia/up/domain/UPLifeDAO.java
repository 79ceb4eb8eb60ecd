/*
 * Groups a next_id string with a list of AttentionDAO entries and a list of adDAO entries. It has
 * no parsing, so each field stays null until its setter runs.
 */
package com.prilatia.up.domain;

import java.util.ArrayList;

public class UPLifeDAO {

	private String next_id;
	private ArrayList<AttentionDAO> lifes;
	private ArrayList<adDAO> adLists;

	public String getNext_id() {
		return next_id;
	}

	public void setNext_id(String next_id) {
		this.next_id = next_id;
	}

	public ArrayList<AttentionDAO> getLifes() {
		return lifes;
	}

	public void setLifes(ArrayList<AttentionDAO> lifes) {
		this.lifes = lifes;
	}

	public ArrayList<adDAO> getAdLists() {
		return adLists;
	}

	public void setAdLists(ArrayList<adDAO> adLists) {
		this.adLists = adLists;
	}
}
