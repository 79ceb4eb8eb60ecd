/*
 * Handler bound to a BaseActivity that hides the activity's layout view when it receives a message
 * whose what is 1; any other what value is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.prilatia.up.activity.init.BaseActivity;

public class BaseActivityHandler extends Handler {
    final BaseActivity activity;

    public BaseActivityHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // GONE hides the view and also frees the space it took in the layout.
                this.activity.layout.setVisibility(View.GONE);
                break;
        }
    }

}
