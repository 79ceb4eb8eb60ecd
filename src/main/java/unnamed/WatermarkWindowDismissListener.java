/*
 * Click listener that closes the activity's mWindow if it exists, and does nothing otherwise.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.record.WatermarkAddActivity;

public class WatermarkWindowDismissListener implements View.OnClickListener{

    final WatermarkAddActivity activity;

    public WatermarkWindowDismissListener(WatermarkAddActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mWindow != null) {
            activity.mWindow.dismiss();
        }
    }
}
