/*
 * Handler that moves the activity's pager to currrentItem when it receives what 1, reading that
 * field at the moment the message is handled.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.activity.record.WaterGuidActivity;

public class WaterGuidPageHandler extends Handler{
    final WaterGuidActivity activity;
    public WaterGuidPageHandler(WaterGuidActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.pager.setCurrentItem(activity.currrentItem);
                break;
        }
    }
}
