/*
 * Dialog button listener that dismisses the dialog it was clicked in, whichever button was
 * pressed, and does nothing else.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.other.MessageChatActivity;

public class DialogDismissListener2 implements DialogInterface.OnClickListener {

    final MessageChatActivity activity;

    public DialogDismissListener2(MessageChatActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
