/*
 * Forwards a click to the activity's canclePublish(), so what cancelling does is decided entirely
 * in PublishPicActivity.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.record.PublishPicActivity;

public class CancelPublishClickListener implements View.OnClickListener {
    final PublishPicActivity activity;

    public CancelPublishClickListener(PublishPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.canclePublish();
    }
}
