/*
 * View click listener that dismisses the dialog given at construction. Any view can close that
 * dialog this way, and the clicked view is ignored.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.prilatia.up.activity.other.MessageChatActivity;

public class DismissDialogClickListener2 implements View.OnClickListener {

    final MessageChatActivity activity;
    final Dialog dialog;

    public DismissDialogClickListener2(MessageChatActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
