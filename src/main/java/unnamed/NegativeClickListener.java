package unnamed;

import android.content.DialogInterface;

/**
 * Cancel button of the optional update dialog; it only informs the update listener and starts no
 * download.
 */
class NegativeClickListener implements DialogInterface.OnClickListener {

	final AppUpdater updater;

	NegativeClickListener(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		updater.listener.onCancel(arg0);
	}
	
}
