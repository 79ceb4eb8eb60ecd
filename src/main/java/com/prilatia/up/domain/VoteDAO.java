/*
 * Holds one vote option: its id, its title, how many votes it has, and whether the user has voted.
 * All values are kept as text under the same keys as the sample object shown below.
 */
package com.prilatia.up.domain;

import java.io.Serializable;

public class VoteDAO implements Serializable {
	// {"is_vote":"0","optiontitle":"男","optionnum":"3","oid":"732"},
	private String is_vote;// 0是未投，1是投过
	private String optiontitle;// 标题
	/**
	 * A count stored as text, so totals need parsing. For example, "3" out of 10 votes cast is 30
	 * percent.
	 */
	private String optionnum;// 投下的数量
	private String oid;// 选项的id

	public String getIs_vote() {
		return is_vote;
	}

	public void setIs_vote(String is_vote) {
		this.is_vote = is_vote;
	}

	

	public String getOptiontitle() {
		return optiontitle;
	}

	public void setOptiontitle(String optiontitle) {
		this.optiontitle = optiontitle;
	}

	public String getOptionnum() {
		return optionnum;
	}

	public void setOptionnum(String optionnum) {
		this.optionnum = optionnum;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

}
