package com.prilatia.up.picture;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * One album (bucket) of the phone's pictures with its cover and its photos. Handed between screens
 * both as a parcelable list and as a serializable one.
 */
public class AlbumInfo implements Serializable, Parcelable {

	private static final long serialVersionUID = 1L;

	private int image_id;
	private String name_album;
	private String path_absolute;
	private String path_file;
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
	public AlbumInfo() {
	}

	private AlbumInfo(Parcel in) {
		image_id = in.readInt();
		name_album = in.readString();
		path_absolute = in.readString();
		path_file = in.readString();
		list = in.createTypedArrayList(PhotoInfo.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(image_id);
		dest.writeString(name_album);
		dest.writeString(path_absolute);
		dest.writeString(path_file);
		dest.writeTypedList(list);
	}

	public static final Parcelable.Creator<AlbumInfo> CREATOR = new Parcelable.Creator<AlbumInfo>() {
		@Override
		public AlbumInfo createFromParcel(Parcel in) {
			return new AlbumInfo(in);
		}

		@Override
		public AlbumInfo[] newArray(int size) {
			return new AlbumInfo[size];
		}
	};

}
