package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.me.PushSetupActivity;

public class PhoneUnbindDialogListener implements DialogInterface.OnClickListener
{
    final PushSetupActivity activity;

    public PhoneUnbindDialogListener(PushSetupActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Recomputes the bind state and redraws the phone row without changing binding_type.
        dialog.dismiss();
        activity.setSinaPhoneBundleState();
        activity.updatePhoneUI();
    }

}
