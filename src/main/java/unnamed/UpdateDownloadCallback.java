/*
 * Receives download events for AppUpdater: progress goes to the status-bar notification, and on
 * success the file is checked against the installed app before the system installer is opened. A
 * file that fails the check is deleted and a failure notice is shown instead.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.util.Arrays;

import net.tsz.afinal.http.AjaxCallBack;

class UpdateDownloadCallback extends AjaxCallBack {

	final AppUpdater updater;

	/**
	 * The same path that downloadApk gave the downloader, so the file can be found again after
	 * success.
	 */
	final String filePath;

	UpdateDownloadCallback(AppUpdater updater, String path) {
		this.updater = updater;
		this.filePath = path;
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
		double done = current * 1.0;
		double total = count * 1.0;
		String progress = null;

		// Percent of bytes received. It is cut, not rounded, to its integer digits by its size:
		// 5.37 gives "5", 42.8 gives "42" and 100.0 gives "100".
		double progressValue = done / total * 100;
		if (progressValue < 10) {
			progress = String.valueOf(progressValue).substring(0, 1);
		} else if (progressValue >= 10 && progressValue < 100) {
			progress = String.valueOf(progressValue).substring(0, 2);
		} else {
			progress = String.valueOf(progressValue).substring(0, 3);
		}

		String message = "新版本下载中  " + progress + "%";
		// Passes "0", so progress updates stay silent and replace one another under the same
		// notification id.
		updater.showNotification(message, "0");
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);

		File apk = new File(filePath);
		// A downloaded file is installed only if it has this app's package name and the same
		// signatures; anything else is removed so it cannot be installed later.
		if (!matchesInstalledPackage(apk)) {
			apk.delete();
			updater.showNotification("下载失败", "1");
			return;
		}

		updater.showNotification("下载完成", "1");

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// The APK MIME type makes the system open its package installer for the file.
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		updater.context.startActivity(intent);
	}

	/**
	 * Returns false when the archive cannot be parsed, has no signatures, names a different
	 * package or the app is not found. Arrays.equals needs the same signatures in the same order.
	 */
	private boolean matchesInstalledPackage(File apk) {
		PackageManager pm = updater.context.getPackageManager();
		String packageName = updater.context.getPackageName();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || !packageName.equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

}
