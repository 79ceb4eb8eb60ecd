/*
 * Applies a watermark when clicked: it hides the share view, closes the activity's mWindow if
 * present, then calls addWatermark with the watermark captured at construction.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.record.WatermarkAddActivity;
import com.prilatia.up.domain.WatermarkModel;

public class WatermarkApplyClickListener implements View.OnClickListener {

    final WatermarkAddActivity activity;

    final View shareView;

    final WatermarkModel watermark;

    public WatermarkApplyClickListener(WatermarkAddActivity activity, View shareView, WatermarkModel watermark){
        this.activity = activity;
        this.shareView = shareView;
        this.watermark = watermark;
    }

    @Override
    public void onClick(View view) {

        // The view is hidden before the watermark is added, so it is already gone when
        // addWatermark runs.
        shareView.setVisibility(View.GONE);
        if (activity.mWindow != null) {
            activity.mWindow.dismiss();
        }
        activity.addWatermark(watermark);
    }
}
