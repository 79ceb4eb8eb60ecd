/*
 * Dialog button listener that hands control to the activity's toPalymates method on click, with no
 * check of which button or dialog fired.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.other.FindThemePlaymatesActivity;

public class FindPlaymatesToPlaymatesListener implements DialogInterface.OnClickListener {
    final FindThemePlaymatesActivity activity;

    public FindPlaymatesToPlaymatesListener(FindThemePlaymatesActivity findThemePlaymatesActivity) {
        this.activity = findThemePlaymatesActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.toPalymates();
    }
}
