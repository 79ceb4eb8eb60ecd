/*
 * Runs when video playback ends. It pauses the player, shows the cover area and play label again,
 * and removes the video surface from its container.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.prilatia.up.UIService.UperSurfaceView;
import com.prilatia.up.activity.other.PersonalActionActivity;

public class VideoCompletionListener2 implements MediaPlayer.OnCompletionListener {
    final PersonalActionActivity activity;
    final UperSurfaceView videoView;
    final PersonalActionActivity.ItemHolder viewHolder;

    public VideoCompletionListener2(PersonalActionActivity activity, UperSurfaceView view, PersonalActionActivity.ItemHolder viewHolder) {
        this.activity = activity;
        this.videoView = view;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Pauses through the UperSurfaceView's own mediaPlayer field rather than the player passed
        // into the callback.
        videoView.mediaPlayer.pause();
        this.viewHolder.videoRelative.setVisibility(View.VISIBLE);
        this.viewHolder.playLabel.setVisibility(View.VISIBLE);
        this.viewHolder.videoContainer.removeAllViews();
    }
}
