/*
 * Dialog button handler whose only effect is to dismiss the dialog that was clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.main.MessageActivity;

public class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final MessageActivity activity;

    public DismissDialogListener2(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
