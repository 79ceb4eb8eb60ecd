/*
 * Dialog button listener with an empty click handler, so the button has only the dialog's default
 * effect. The activity passed in is kept but never read.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.other.FindThemePlaymatesActivity;

public class FindPlaymatesEmptyClickListener2 implements DialogInterface.OnClickListener {
    final FindThemePlaymatesActivity activity;

    public FindPlaymatesEmptyClickListener2(FindThemePlaymatesActivity findThemePlaymatesActivity) {
        this.activity = findThemePlaymatesActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
