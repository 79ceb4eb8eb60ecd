/*
 * Update listener handed to UpdateChecker by ShareConfigCallback; confirming or cancelling the
 * update dialog triggers nothing further here.
 */
package unnamed;

import android.content.DialogInterface;

class VersionUpdateDialogListener implements AppUpdater.UpdateListener
{

	final ShareConfigCallback parent;

	VersionUpdateDialogListener(final ShareConfigCallback parent)
	{
		this.parent = parent;
	}

	@Override
	public void onConfirm(final DialogInterface dialog)
	{
	}

	@Override
	public void onCancel(final DialogInterface dialog)
	{
	}

}
