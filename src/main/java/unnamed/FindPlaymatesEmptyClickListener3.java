/*
 * Dialog button listener that ignores its click entirely, leaving the dialog's default behaviour.
 * It keeps an activity reference that the handler never uses.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.other.FindThemePlaymatesActivity;

public class FindPlaymatesEmptyClickListener3 implements DialogInterface.OnClickListener {
    final FindThemePlaymatesActivity activity;

    public FindPlaymatesEmptyClickListener3(FindThemePlaymatesActivity findThemePlaymatesActivity) {
        this.activity = findThemePlaymatesActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
