/*
 * When a feed video finishes, pauses its player and shows the cover and play label again. It also
 * clears the layout that held the playing video, which returns the row to its idle look.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.prilatia.up.UIService.UperSurfaceView;

class VideoCompletionListener3 implements MediaPlayer.OnCompletionListener {
    final ActionCardAdapter owner;
    final UperSurfaceView surfaceView;
    final ActionCardAdapter.ActionHolder holder;

    VideoCompletionListener3(final ActionCardAdapter owner, final UperSurfaceView surfaceView, final ActionCardAdapter.ActionHolder holder) {
        this.owner = owner;
        this.surfaceView = surfaceView;
        this.holder = holder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        surfaceView.mediaPlayer.pause();
        holder.videoRoot.setVisibility(View.VISIBLE);
        holder.playLabel.setVisibility(View.VISIBLE);
        // Removing the layout's children takes the video surface out of the row entirely.
        holder.videoLayout.removeAllViews();
    }
}
