/*
 * Handles the buttons of the optional-update dialog that UpdateChecker shows when the installed
 * version is below version_code. Both buttons dismiss the dialog, then forward it to the checker's
 * dialogListener.
 */
package unnamed;

import android.content.DialogInterface;

class OptionalUpdateListener implements AppUpdater.UpdateListener {

    OptionalUpdateListener(UpdateChecker checker) {
        this.checker = checker;
    }

    final UpdateChecker checker;

    @Override
    public void onConfirm(DialogInterface dialog) {
        dialog.dismiss();
        checker.dialogListener.onConfirm(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        checker.dialogListener.onCancel(dialog);
    }
}
