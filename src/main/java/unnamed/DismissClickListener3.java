/*
 * Dialog button listener that only dismisses the dialog it is attached to; the stored activity is
 * not used.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.other.PersonalActionActivity;

public class DismissClickListener3 implements DialogInterface.OnClickListener {
    final PersonalActionActivity activity;

    public DismissClickListener3(PersonalActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog,
            int which) {
        dialog.dismiss();
    }
}
