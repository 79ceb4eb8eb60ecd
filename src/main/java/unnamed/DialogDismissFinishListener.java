/*
 * Dismiss listener that finishes the theme-playmates activity whenever its dialog is dismissed,
 * whether by a button, by back or by code.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.other.FindThemePlaymatesActivity;

public class DialogDismissFinishListener implements DialogInterface.OnDismissListener {

    final FindThemePlaymatesActivity activity;

    public DialogDismissFinishListener(FindThemePlaymatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
