/*
 * Reacts to three broadcasts while the fragment is attached. ATTENTION_MESSAGE_ACTION shows the
 * red dot. SEND_FAIL_ACTION and GET_DATA_ACTION each post a handler 200 ms later, holding this
 * receiver and the received intent. Other actions are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.prilatia.up.activity.main.UpActivity;
import com.prilatia.up.fragment.UperFragment;

public class RefreshBroadcastReceiver extends BroadcastReceiver {
    
    final UperFragment fragment;
    
    public RefreshBroadcastReceiver(UperFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onReceive(Context context, final Intent intent) {
    	UpActivity activity = (UpActivity) fragment.getActivity();
        if (activity != null) {
            final String action = intent.getAction();
            if (action.equals(Constants.ATTENTION_MESSAGE_ACTION)) {
                if (UperFragment.getRedIcon(fragment) != null) {
                	UperFragment.getRedIcon(fragment).setVisibility(View.VISIBLE);
                }
            } else if (action.equals(Constants.SEND_FAIL_ACTION)) {
                // The work is posted to a Handler rather than run inline, so onReceive returns at
                // once. The handler reaches the fragment through this receiver's field.
                final Handler handler = new RefreshStartHandler(
                		this, intent);
                handler.sendEmptyMessageDelayed(0, 200);
            } else if (action.equals(Constants.GET_DATA_ACTION)) {
                final Handler handler = new RefreshDelayHandler(
                		this, intent);
                handler.sendEmptyMessageDelayed(0, 200);
            }
        }
    }
}
