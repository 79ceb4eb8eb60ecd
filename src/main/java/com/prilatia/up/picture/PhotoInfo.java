package com.prilatia.up.picture;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One picture of the phone's albums: its MediaStore id, its path and a file:// path for the image
 * loader, whether it is picked and how many times it is picked.
 */
public class PhotoInfo implements Serializable, Parcelable {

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
	public PhotoInfo() {
	}

	private PhotoInfo(Parcel in) {
		image_id = in.readInt();
		path_absolute = in.readString();
		path_file = in.readString();
		choose = in.readInt() == 1;
		count = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(image_id);
		dest.writeString(path_absolute);
		dest.writeString(path_file);
		dest.writeInt(choose ? 1 : 0);
		dest.writeInt(count);
	}

	public static final Parcelable.Creator<PhotoInfo> CREATOR = new Parcelable.Creator<PhotoInfo>() {
		@Override
		public PhotoInfo createFromParcel(Parcel in) {
			return new PhotoInfo(in);
		}

		@Override
		public PhotoInfo[] newArray(int size) {
			return new PhotoInfo[size];
		}
	};

}
