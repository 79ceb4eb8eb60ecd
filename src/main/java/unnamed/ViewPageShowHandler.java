/*
 * Shows the activity's viewpageLayout when a message whose what is 1 arrives. Every other what
 * value is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.prilatia.up.activity.other.PersonalActionActivity;

public class ViewPageShowHandler extends Handler {
    final PersonalActionActivity activity;

    public ViewPageShowHandler(final PersonalActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        switch(message.what) {
            // This case falls through into default, which only returns.
            case 1: {
                this.activity.viewpageLayout.setVisibility(View.VISIBLE);
            }
            default:
                return;
        }
    }
}
