/*
 * Runs when contact-based friend matching finishes for PushSetupActivity. It toggles BIT_2 of
 * binding_type, saves the mask as a string under "binding_type", recomputes the bind state and
 * redraws the phone row.
 */
package unnamed;

import android.content.SharedPreferences;

import com.prilatia.up.activity.me.PushSetupActivity;
import com.prilatia.up.domain.FriendsModel;

import java.util.List;

public class PhoneMatchCallback implements ContactUploader.FriendsCallback
{
    final PushSetupActivity activity;

    public PhoneMatchCallback(PushSetupActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFriendsLoaded(List<FriendsModel> create)
    {
        // XOR inverts only BIT_2: a clear bit becomes set and a set bit becomes clear, while BIT_1
        // and the other bits keep their value.
        activity.binding_type = activity.binding_type ^ AppConstants.BIT_2;// 对第2位取反
        SharedPreferences.Editor p = activity.sp.edit();
        p.putString("binding_type", "" + activity.binding_type);
        p.commit();

        activity.setSinaPhoneBundleState();
        activity.updatePhoneUI();
    }
}
