package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A folder of pictures on the device: its name and the paths of its pictures.
 */
public class AlbumItem implements Parcelable {

	public static final Parcelable.Creator CREATOR = new FolderCreator();

	public String name;
	public ArrayList<String> paths = new ArrayList<String>();

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Written in the order FolderCreator reads: name, then paths.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeList(paths);
	}
}
