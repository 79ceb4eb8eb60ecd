/*
 * Dialog button listener with an empty click body. Pressing its button runs no code of this class
 * and leaves the theme-playmates activity as it is.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.other.FindThemePlaymatesActivity;

public class ThemePlaymatesNoOpDialogListener implements
        DialogInterface.OnClickListener {
    final FindThemePlaymatesActivity activity;

    public ThemePlaymatesNoOpDialogListener(
            FindThemePlaymatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
