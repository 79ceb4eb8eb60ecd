/*
 * Holds one album of pictures: an image id and two path strings for its cover, the album name, and
 * the list of PhotoInfo entries it contains, each set and read as is.
 */
package com.prilatia.up.picture;

import java.io.Serializable;
import java.util.List;

/**
 * One album (bucket) of the phone's pictures: its name, its cover picture and its photos.
 */
public class AlbumInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int image_id;
	private String name_album;
	private String path_absolute;
	private String path_file;
	/**
	 * Stored by reference, not copied. A change made through getList, such as setChoose on a
	 * PhotoInfo, is seen by everything holding this AlbumInfo.
	 */
	private List<PhotoInfo> list;

	public int getImage_id() {
		return image_id;
	}

	public void setImage_id(int image_id) {
		this.image_id = image_id;
	}

	public String getName_album() {
		return name_album;
	}

	public void setName_album(String name_album) {
		this.name_album = name_album;
	}

	public String getPath_absolute() {
		return path_absolute;
	}

	public void setPath_absolute(String path_absolute) {
		this.path_absolute = path_absolute;
	}

	public String getPath_file() {
		return path_file;
	}

	public void setPath_file(String path_file) {
		this.path_file = path_file;
	}

	public List<PhotoInfo> getList() {
		return list;
	}

	public void setList(List<PhotoInfo> list) {
		this.list = list;
	}
}
