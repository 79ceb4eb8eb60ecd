/*
 * Receives the video's display size and gives the cover area and the player layout that same width
 * and height, centred in their parent.
 */
package unnamed;

import android.widget.RelativeLayout;

import com.prilatia.up.UIService.UperSurfaceView;
import com.prilatia.up.activity.other.PersonalActionActivity;

public class VideoSizeListener implements UperSurfaceView.VideoSizeListener {
    final PersonalActionActivity activity;
    final PersonalActionActivity.ItemHolder viewHolder;

    public VideoSizeListener(PersonalActionActivity activity, PersonalActionActivity.ItemHolder viewHolder) {
        this.activity = activity;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                width, height);
        // One LayoutParams object is shared by both views.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewHolder.videoRelative.setLayoutParams(layoutParams);
        viewHolder.videoPlayLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onVideoCompleted() {
    }
}
