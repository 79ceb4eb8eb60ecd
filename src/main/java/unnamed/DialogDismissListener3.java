/*
 * Click listener that closes the Dialog it was given at construction each time the view it is
 * attached to is clicked.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.prilatia.up.activity.other.WaterShowActivity;

public class DialogDismissListener3 implements View.OnClickListener {
    final WaterShowActivity activity;
    final Dialog dialog;

    public DialogDismissListener3(final WaterShowActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
    }
}
