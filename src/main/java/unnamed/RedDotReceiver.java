/*
 * Broadcast receiver that makes SetupActivity's red-dot image visible when
 * NEW_FRIEND_MESSAGE_ACTION arrives. It changes nothing for other actions and never hides the dot
 * itself.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.prilatia.up.activity.me.SetupActivity;

public class RedDotReceiver extends BroadcastReceiver
{
    final SetupActivity activity;

    public RedDotReceiver(SetupActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // equals is called on the intent's action, so a broadcast carrying no action would throw
        // NullPointerException here.
        if (action.equals(AppConstants.NEW_FRIEND_MESSAGE_ACTION))
        {
            activity.redImage.setVisibility(View.VISIBLE);
        }
    }

}
