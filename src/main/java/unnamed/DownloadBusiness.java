package unnamed;

import com.ab.download.DownFile;

/**
 * The update download that DownloadDialogFragment shows: the apk at url, fetched through
 * AppUpdater, which reports the progress in its notification and offers the file for install.
 * downFile is what the dialog says of the file. Once released (the dialog is gone), a download not
 * started yet is not started.
 */
public class DownloadBusiness {
	public DownFile downFile;
	private final AppUpdater updater;
	private final String url;
	private boolean released;

	public DownloadBusiness(AppUpdater updater, String url) {
		this.updater = updater;
		this.url = url;
	}

	void download() {
		if (!released) {
			updater.downloadApk(url);
		}
	}

	public void release() {
		released = true;
	}
}
