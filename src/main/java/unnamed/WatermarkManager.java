/*
 * Downloads a sticker package zip next to its target folder, unpacks it into that folder, loads
 * its stickers through the sticker database, saves the package and removes the zip; deletePackage
 * undoes the unpacking. One instance holds the application context and two listener lists. Each
 * status change is written onto the model first and then reported to a copy of the listener list,
 * so listeners may add or remove themselves during a callback. The status moves from
 * DOWNLOAD_START through DOWNLOAD_LOADING on each progress step, then ends at DOWNLOAD_SUCCESS or
 * DOWNLOAD_FAILED.
 */
package unnamed;

import android.content.Context;

import com.prilatia.up.domain.WatermarkCategoryModel;
import com.prilatia.up.domain.WatermarkModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Downloads a sticker package (a zip), unpacks it under ROOT_DIR/watermark/<package_id>, stores it
 * in the sticker database, and deletes it again. Every listener hears about every package.
 */
public class WatermarkManager {

	public interface DownloadListener {
		void onDownloadStart(WatermarkCategoryModel model);

		void onDownloading(WatermarkCategoryModel model);

		void onDownloadSuccess(WatermarkCategoryModel model);

		void onDownloadFailure(WatermarkCategoryModel model);
	}

	public interface UnDownloadListener {
		void onUnDownload(WatermarkCategoryModel model);
	}

	private static WatermarkManager instance;
	private final Context context;
	private final List<DownloadListener> downloadListeners = new ArrayList<DownloadListener>();
	private final List<UnDownloadListener> unDownloadListeners = new ArrayList<UnDownloadListener>();

	private WatermarkManager(Context context) {
		// Keeping the application context stops the singleton from holding on to whichever
		// activity created it.
		this.context = context.getApplicationContext();
	}

	public static WatermarkManager getInstance(Context context) {
		if (instance == null) {
			instance = new WatermarkManager(context);
		}
		return instance;
	}

	public void addDownloadListener(DownloadListener listener) {
		// Adding the same listener twice has no effect, so each listener hears each event once.
		if (!downloadListeners.contains(listener))
			downloadListeners.add(listener);
	}

	public void removeDownloadListener(DownloadListener listener) {
		downloadListeners.remove(listener);
	}

	public void addUnDownloadListener(UnDownloadListener listener) {
		if (!unDownloadListeners.contains(listener))
			unDownloadListeners.add(listener);
	}

	public void removeUnDownloadListener(UnDownloadListener listener) {
		unDownloadListeners.remove(listener);
	}

	public void downloadPackage(final WatermarkCategoryModel model) {
		final File dir = new File(Constants.ROOT_DIR + "watermark/" + model.getPackage_id());
		// Only the parent folder is made here, because unzip clears and creates the package folder
		// itself.
		dir.getParentFile().mkdirs();
		// The zip sits beside its folder. For example, package 12 downloads to watermark/12.zip
		// and unpacks into watermark/12.
		final File zip = new File(dir.getPath() + ".zip");
		model.setCurrentDownload(0);
		model.setDownloadStatus(WatermarkCategoryModel.DOWNLOAD_START);
		for (DownloadListener l : new ArrayList<DownloadListener>(downloadListeners))
			l.onDownloadStart(model);
		new FileDownloader().download(model.getDownload_url(), zip.getPath(),
				new AjaxCallBack<File>() {
					@Override
					public void onLoading(long count, long current) {
						// A count of 0 or less leaves the stored package size as it was.
						if (count > 0)
							model.setPackage_size((int) count);
						model.setCurrentDownload((int) current);
						model.setDownloadStatus(WatermarkCategoryModel.DOWNLOAD_LOADING);
						for (DownloadListener l : new ArrayList<DownloadListener>(downloadListeners))
							l.onDownloading(model);
					}

					@Override
					public void onSuccess(File file) {
						ArrayList<WatermarkModel> models = null;
						try {
							unzip(zip, dir);
							model.setUnzipDir(dir.getAbsolutePath());
							models = WatermarkDatabase.getInstance(context).loadWatermarks(model);
						} catch (IOException e) {
							e.printStackTrace();
						}
						// The zip is removed whether or not unpacking and loading worked.
						zip.delete();
						if (models == null) {
							// An unzip error or a null result from loadWatermarks goes through the
							// same failure path as a network error, with a null throwable.
							onFailure(null, 0, "bad package");
							return;
						}
						model.setModels(models);
						model.setCurrentDownload(0);
						model.setDownloadStatus(WatermarkCategoryModel.DOWNLOAD_SUCCESS);
						// The status is set before saving, so the stored row already says
						// DOWNLOAD_SUCCESS.
						WatermarkDatabase.getInstance(context).savePackage(model);
						for (DownloadListener l : new ArrayList<DownloadListener>(downloadListeners))
							l.onDownloadSuccess(model);
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						model.setCurrentDownload(0);
						model.setDownloadStatus(WatermarkCategoryModel.DOWNLOAD_FAILED);
						for (DownloadListener l : new ArrayList<DownloadListener>(downloadListeners))
							l.onDownloadFailure(model);
					}
				});
	}

	/**
	 * Removes the unpacked files; the stored row stays with status 0, so the package no longer
	 * counts as ready.
	 */
	public void deletePackage(WatermarkCategoryModel model) {
		// A package with no unzip folder has nothing to delete, but its row is still updated and
		// the listeners are still told.
		if (model.getUnzipDir() != null)
			MediaUtils.deleteRecursively(new File(model.getUnzipDir()));
		model.setCurrentDownload(0);
		model.setDownloadStatus(WatermarkCategoryModel.DOWNLOAD_NONE);
		model.setModels(null);
		WatermarkDatabase.getInstance(context).updatePackage(model);
		for (UnDownloadListener l : new ArrayList<UnDownloadListener>(unDownloadListeners))
			l.onUnDownload(model);
	}

	private static void unzip(File zip, File dir) throws IOException {
		// Clearing the folder first keeps files from a previous unpack out of the new contents.
		MediaUtils.deleteRecursively(dir);
		dir.mkdirs();
		// The trailing separator stops a sibling folder such as watermark/12x from passing the
		// prefix test meant for watermark/12.
		String base = dir.getCanonicalPath() + File.separator;
		ZipFile zipFile = new ZipFile(zip);
		try {
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File out = new File(dir, entry.getName());
				// Entries whose canonical path falls outside the folder, such as names containing
				// "../", are skipped.
				if (!out.getCanonicalPath().startsWith(base))
					continue;
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				// Parent folders are created here because a zip need not list a folder entry
				// before the files inside it.
				out.getParentFile().mkdirs();
				InputStream in = zipFile.getInputStream(entry);
				try {
					OutputStream os = new FileOutputStream(out);
					try {
						byte[] buffer = new byte[8192];
						int len;
						// The entry is copied in 8 KB chunks until read returns -1 at its end.
						while ((len = in.read(buffer)) != -1)
							os.write(buffer, 0, len);
					} finally {
						os.close();
					}
				} finally {
					in.close();
				}
			}
		} finally {
			zipFile.close();
		}
	}
}
