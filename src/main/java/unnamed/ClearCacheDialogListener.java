/*
 * Confirm handler on SetupActivity's clear-cache dialog: it empties the directories named by
 * sizeStr2 and sizeStr1, then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.me.SetupActivity;

public class ClearCacheDialogListener implements DialogInterface.OnClickListener {

	final SetupActivity activity;

    public ClearCacheDialogListener(SetupActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		boolean sizeStr2DeleteSuccess = (MediaUtils
				.deleteDirectoryContents(activity.sizeStr2));
		boolean sizeStr1DeleteSuccess = (MediaUtils
				.deleteDirectoryContents(activity.sizeStr1));

		// Only sizeStr1's deletion result decides whether the size label is reset to "0.0 MB"; the
		// label keeps its old text when that deletion fails.
		if (sizeStr1DeleteSuccess) {
			String dubStr = "0.0" + " MB";
			activity.sizeText.setText(dubStr);
		}
		dialog.dismiss();
	}
	

}
