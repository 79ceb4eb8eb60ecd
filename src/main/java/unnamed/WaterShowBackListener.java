package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.WaterShowActivity;

public class WaterShowBackListener implements View.OnClickListener {
    final WaterShowActivity activity;

    public WaterShowBackListener(final WaterShowActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the activity on click.
     */
    @Override
    public void onClick(final View view) {
        this.activity.finish();
    }
}
