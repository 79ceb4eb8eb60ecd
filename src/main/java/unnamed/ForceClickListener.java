/*
 * Confirm button of the forced update dialog: it tells the update listener, then starts the
 * package download.
 */
package unnamed;

import android.content.DialogInterface;

class ForceClickListener implements DialogInterface.OnClickListener {

	final AppUpdater updater;
	
	final String url;
	
	ForceClickListener(AppUpdater updater, String url) {
		this.updater = updater;
		this.url = url;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		
		// The listener is called before the download begins, so anything it does happens before
		// the first notification update.
		updater.listener.onConfirm(arg0);
		updater.downloadApk(url);
		
	}
}
