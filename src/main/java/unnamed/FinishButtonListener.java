/*
 * Click handler that closes the watermark preview activity by calling finish, whatever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.record.WatermarkProviewActivity;

public class FinishButtonListener implements View.OnClickListener {
    final WatermarkProviewActivity activity;

    public FinishButtonListener(WatermarkProviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
