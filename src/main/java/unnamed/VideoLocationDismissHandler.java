/*
 * Handler that dismisses the activity's dialog when it receives what 1 and ignores every other
 * message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.activity.record.VideoLocationActivity;

public class VideoLocationDismissHandler  extends Handler{
    final VideoLocationActivity activity;

    public VideoLocationDismissHandler(VideoLocationActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.dialog.dismiss();
                break;
        }
    }
}
