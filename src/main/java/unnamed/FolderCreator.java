/*
 * Rebuilds an AlbumItem from a Parcel by reading its name string and then its paths list, so the
 * writing side must write the fields in that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class FolderCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return  readFolder(parcel);
  }

  public AlbumItem[] createArray(int i)
  {
    return null;
  }

  public AlbumItem readFolder(Parcel parcel)
  {
    AlbumItem albumitem = new AlbumItem();
    albumitem.name = parcel.readString();
    albumitem.paths = parcel.readArrayList(AlbumItem.class.getClassLoader());
    return albumitem;
  }

  @Override
  public Object[] newArray(int i)
  {
    return createArray(i);
  }
}
