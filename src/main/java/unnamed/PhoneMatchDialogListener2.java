/*
 * Dialog button handler that starts phone-contact friend matching through
 * PushSetupActivity.getPhoneMatchFriends. The handler itself does not dismiss the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.me.PushSetupActivity;

public class PhoneMatchDialogListener2 implements DialogInterface.OnClickListener
{
    final PushSetupActivity activity;

    public PhoneMatchDialogListener2(PushSetupActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.getPhoneMatchFriends();
    }
}
