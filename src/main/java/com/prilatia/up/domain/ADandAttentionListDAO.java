/*
 * Holds three lists, of ad entries, attention entries and recommended-user entries, plus a next
 * string. Each one is set and read through its own getter and setter.
 */
package com.prilatia.up.domain;

import java.util.ArrayList;

public class ADandAttentionListDAO {
	private ArrayList<adDAO> adLists;
	private ArrayList<AttentionDAO> attentionDAO;

	private ArrayList<RecommedUserDAO> recommedDAOList;
	/**
	 * Stored and returned as given; nothing in this class reads or interprets it.
	 */
	private String next;

	public ArrayList<adDAO> getAdLists() {
		return adLists;
	}

	public void setAdLists(ArrayList<adDAO> adLists) {
		this.adLists = adLists;
	}

	public ArrayList<AttentionDAO> getAttentionDAO() {
		return attentionDAO;
	}

	public void setAttentionDAO(ArrayList<AttentionDAO> attentionDAO) {
		this.attentionDAO = attentionDAO;
	}

	public ArrayList<RecommedUserDAO> getRecommedDAOList() {
		return recommedDAOList;
	}

	public void setRecommedDAOList(ArrayList<RecommedUserDAO> recommedDAOList) {
		this.recommedDAOList = recommedDAOList;
	}

	public String getNext() {
		return next;
	}

	public void setNext(String next) {
		this.next = next;
	}
}
