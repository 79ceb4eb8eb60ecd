package com.prilatia.up.domain;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * A video the user played; the ids are kept in the afinal Play table until the next feed request
 * sends them.
 */
@Table(name = "Play")
public class PlayDAO implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id(column = "playId")
	private String playId;

	public String getPlayId() {
		return playId;
	}

	public void setPlayId(String playId) {
		this.playId = playId;
	}

}
