/*
 * Dialog button listener whose click finishes the activity it was given, closing that screen
 * whichever button or dialog raised the event.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.other.FindThemePlaymatesActivity;

public class FindPlaymatesCloseListener implements DialogInterface.OnClickListener {
    final FindThemePlaymatesActivity activity;

    public FindPlaymatesCloseListener(FindThemePlaymatesActivity findThemePlaymatesActivity) {
        this.activity = findThemePlaymatesActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
