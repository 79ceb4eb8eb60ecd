/*
 * Groups the device's existing images into albums named by their parent directory. queryImagePaths
 * reads the DATA column from the given content URI and keeps only paths whose files exist.
 * getImageFolders turns the distinct parent names into AlbumItem entries and fills each entry with
 * its paths.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ImageFolderScanner {
	Context context;

	public ImageFolderScanner(Context context) {
		this.context = context;
	}

	public ArrayList<String> queryImagePaths(Uri contentUri) {
		// The Intent only carries contentUri, and getData returns it unchanged for the query.
		Intent intent = new Intent(Intent.ACTION_PICK, contentUri);
		Uri uri = intent.getData();

		ArrayList<String> imagePaths = new ArrayList<String>();
		String[] imageDataClumn = new String[] { MediaStore.Images.Media.DATA };

		Cursor query = context.getContentResolver().query(uri,
				imageDataClumn, null, null, null);
		while (query.moveToNext()) {
			String imagePath = query.getString(0);
			File f = new File(imagePath);
			if (f.exists())
				imagePaths.add(f.getAbsolutePath());
		}
		query.close();
		return imagePaths;
	}

	public List<AlbumItem> getImageFolders(Uri contentUri) {
		final List<AlbumItem> folders = new ArrayList<AlbumItem>();
		List<String> imagePaths = queryImagePaths(contentUri);
		List<String> dirs = new ArrayList<String>();
		if (imagePaths != null) {
			Set<String> dirSet = new TreeSet<String>();
			for (int i = 0; i < imagePaths.size(); i++) {
				String res = getFolderName(imagePaths.get(i));
				if (res != null)
					dirs.add(res);
			}
			for (int i = 0; i < dirs.size(); i++) {
				dirSet.add(dirs.get(i));
			}

			// The TreeSet removes duplicate names and sorts them, so albums appear alphabetically,
			// except that a folder named Camera is moved to the front.
			String[] dirsArray = (String[]) dirSet.toArray(new String[0]);

			for (int i = 0; i < dirsArray.length; i++) {
				String dir = dirsArray[i];
				AlbumItem folder = new AlbumItem();
				folder.name = dir;
				if("Camera".equals(folder.name)){
					folders.add(0, folder);
				}else{
					folders.add(folder);
				}
			}

			// Paths are scanned from the end of the query result, so each album lists its images
			// in the reverse of cursor order. Folders are matched by bare name, so /a/x/1.jpg and
			// /b/x/2.jpg share album x.
			for (int i = 0; i < folders.size(); i++) {
				for (int j = 0; j < imagePaths.size(); j++) {
					String cp = getFolderName(imagePaths.get(imagePaths.size()
							- 1 - j));
					if (cp != null && folders.get(i).name.equals(cp))
						folders.get(i).paths
								.add(imagePaths.get(imagePaths.size() - 1 - j));
				}
			}
		}
		return folders;
	}

	public String getFolderName(String path) {
		String ret = null;
		File file = new File(path);
		if (file.exists()) {
			String[] p = path.split("/");
			if (p != null) {
				// The second-to-last path segment is the parent directory:
				// /sdcard/DCIM/Camera/a.jpg gives Camera.
				ret = p[p.length - 2];
			}
		}
		return ret == null ? null : ret;
	}
}
