/*
 * Resizes a row's video area to the reported video size in pixels and centres it in its parent;
 * the completion callback is left empty.
 */
package unnamed;

import android.widget.RelativeLayout;

import com.prilatia.up.UIService.UperSurfaceView;

class VideoSizeListener2 implements UperSurfaceView.VideoSizeListener {
    final ActionCardAdapter owner;
    final ActionCardAdapter.ActionHolder holder;

    VideoSizeListener2(final ActionCardAdapter owner, final ActionCardAdapter.ActionHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onVideoCompleted() {
    }

    @Override
    public void onSizeChanged(int videoWidth, int videoHeight) {
        // Both views share one LayoutParams object, so they always get the same size and centring
        // rule; for example 640 by 360 gives both views 640 by 360 pixels.
        RelativeLayout.LayoutParams surfaceLayout = new RelativeLayout.LayoutParams
                (videoWidth, videoHeight);
        surfaceLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.videoRoot.setLayoutParams(surfaceLayout);
        holder.videoContainer.setLayoutParams(surfaceLayout);
    }
}
