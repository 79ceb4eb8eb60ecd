/*
 * Container pairing a list of MagazineDAO entries with a list of adDAO entries; both setters keep
 * the caller's ArrayList, and either list is null until set.
 */
package com.prilatia.up.domain;

import java.util.ArrayList;

/**
 * 上拉刷新返回的json
 */
public class MagazineUpDAO {
	
	
	private ArrayList<MagazineDAO> magazienList ;
	private ArrayList<adDAO> adLists ;
	
	

	public ArrayList<MagazineDAO> getMagazienList() {
		return magazienList;
	}

	public void setMagazienList(ArrayList<MagazineDAO> magazienList) {
		this.magazienList = magazienList;
	}

	public ArrayList<adDAO> getAdLists() {
		return adLists;
	}

	public void setAdLists(ArrayList<adDAO> adLists) {
		this.adLists = adLists;
	}

}
