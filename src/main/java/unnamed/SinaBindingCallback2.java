/*
 * LoadCallback for Sina authorization in PushSetupActivity. onLoadError forwards the returned user
 * info to requestBindingsns as a type "2" binding. onLoadSucceeded and onLoadStarted only redraw
 * the Sina row, and onLoadSucceeded also toasts its text.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.me.PushSetupActivity;

public class SinaBindingCallback2 implements LoadCallback
{
    final PushSetupActivity activity;

    public SinaBindingCallback2(PushSetupActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadError(ThirdPartyLogin.LoginUserInfo info)
    {
        // info must be non-null. Its sns id, Sina-verified flag and nickname become the arguments
        // of the bind request.
        activity.requestBindingsns(info.getSnsId(), String.valueOf("2"),
                                   info.isSinaVerified(), info.getNickName());
    }

    @Override
    public void onLoadSucceeded(String text)
    {
        ToastUtils.show(activity, text);
        activity.updateSinaUI();
    }

    @Override
    public void onLoadStarted()
    {
        activity.updateSinaUI();
    }
}
