/*
 * Confirm handler for SetupActivity's logout dialog. It runs loginout on the calling thread, then
 * starts a LogoutTask on a new thread for the disconnect.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.me.SetupActivity;

public class LogoutDialogListener2 implements DialogInterface.OnClickListener {

    final SetupActivity activity;

    public LogoutDialogListener2(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loginout();

        new Thread(new LogoutTask(this)).start();
    }
}
