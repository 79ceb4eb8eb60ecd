/*
 * Dialog button listener that only dismisses the dialog it is called for; onClick never uses the
 * activity it holds.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.init.AuthEmailAuthCodeActivity;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    final AuthEmailAuthCodeActivity activity;

    public DialogDismissListener(AuthEmailAuthCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
