package com.prilatia.up.picture;

import java.io.Serializable;

/**
 * One picture of the phone's albums: its MediaStore id, its path, its file:// address for the
 * image loader, whether it is picked and its pick count.
 */
public class PhotoInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int image_id;
	private String path_absolute;
	private String path_file;
	private boolean choose;
	private int count;

	public int getImage_id() {
		return image_id;
	}

	public void setImage_id(int image_id) {
		this.image_id = image_id;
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

	public boolean isChoose() {
		return choose;
	}

	public void setChoose(boolean choose) {
		this.choose = choose;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
