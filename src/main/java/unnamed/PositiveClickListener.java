package unnamed;

import android.content.DialogInterface;

/**
 * Confirm button of the optional update dialog; it tells the update listener, then starts the
 * package download.
 */
class PositiveClickListener implements DialogInterface.OnClickListener {
	
	final AppUpdater updater;

	final String url;

	PositiveClickListener(AppUpdater updater, String url) {
		this.updater = updater;
		this.url = url;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// The listener runs first, so it sees the confirm before the first download notification
		// appears.
		updater.listener.onConfirm(arg0);
		updater.downloadApk(url);
	}

}
