/*
 * Dialog button listener that only dismisses the dialog that was clicked. The activity it stores
 * is not read by the click.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.other.FindThemePlaymatesActivity;

public class FindPlaymatesDismissListener implements DialogInterface.OnClickListener {
    final FindThemePlaymatesActivity activity;

    public FindPlaymatesDismissListener(FindThemePlaymatesActivity findThemePlaymatesActivity) {
        this.activity = findThemePlaymatesActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
