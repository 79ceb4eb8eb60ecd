/*
 * Broadcast receiver tied to a BaseActivity that reacts to connectivity change broadcasts. It
 * stores the current ConnectivityManager and the active NetworkInfo on the activity. It then calls
 * onNetworkSucess when a network is available and onNetworkFailed otherwise.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.prilatia.up.activity.init.BaseActivity;

public class NetworkChangeReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    public NetworkChangeReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            this.activity.connectivityManager = (ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            this.activity.info = this.activity.connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, so a null value counts
            // as failure.
            if (this.activity.info != null && this.activity.info.isAvailable()) {
                this.activity.onNetworkSucess();
            } else {
                this.activity.onNetworkFailed();
            }
        }
    }
}
