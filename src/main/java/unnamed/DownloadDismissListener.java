package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.me.DownloadDialogFragment;

/**
 * Hands the dialog's dismissal on to DownloadDialogFragment, whose own listener this replaces, so
 * the fragment is removed and its download released.
 */
public class DownloadDismissListener implements DialogInterface.OnDismissListener {
	final DownloadDialogFragment fragment;

	public DownloadDismissListener(DownloadDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		fragment.onDismiss(dialog);
	}
}
