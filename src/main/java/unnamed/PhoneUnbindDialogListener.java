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
        // Recomputes the bind state from the binding_type that BindPhoneCallback stored (the phone is
        // bound, only contacts are not matched) and redraws the phone row.
        dialog.dismiss();
        activity.binding_type = Integer.parseInt(activity.sp.getString("binding_type", "0"));
        activity.setSinaPhoneBundleState();
        activity.updatePhoneUI();
    }

}
