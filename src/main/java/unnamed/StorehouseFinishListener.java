/*
 * Click handler that closes the watermark storehouse activity by calling finish on it, regardless
 * of which view was clicked.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.record.WatermarkStorehouseActivity;

public class StorehouseFinishListener implements View.OnClickListener {
    final WatermarkStorehouseActivity activity;

    public StorehouseFinishListener(WatermarkStorehouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
