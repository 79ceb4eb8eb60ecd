/*
 * Click listener that closes ImageQualityActivity by finishing it when the attached view is
 * tapped.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.me.ImageQualityActivity;

public class ImageQualityCloseListener implements View.OnClickListener {

    final ImageQualityActivity activity;

    public ImageQualityCloseListener(ImageQualityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
