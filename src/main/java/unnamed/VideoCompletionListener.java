/*
 * MediaPlayer completion listener that calls onVideoCompleted on the listener returned by
 * UperSurfaceView.getSurfaceListener; the MediaPlayer argument is not used.
 */
package unnamed;

import android.media.MediaPlayer;

import com.prilatia.up.UIService.UperSurfaceView;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final UperSurfaceView surfaceView;

    public VideoCompletionListener(UperSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        UperSurfaceView.getSurfaceListener(this.surfaceView).onVideoCompleted();
    }
}
