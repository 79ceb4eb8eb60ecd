/*
 * Click handler that calls AppPreferences.setRemoveImage for the activity and then hides the
 * supplied layout with View.GONE, which also frees its space in the parent.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.prilatia.up.activity.record.PublishPicActivity;

public class HideLayoutClickListener implements View.OnClickListener {
    final PublishPicActivity activity;
    final LinearLayout layout;

    public HideLayoutClickListener(PublishPicActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        AppPreferences.getInstance().setRemoveImage(activity);
        layout.setVisibility(View.GONE);
    }
}
