/*
 * Loops a video: on each completion the listener calls start on the VideoView it was given, so the
 * clip plays again.
 */
package unnamed;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.prilatia.up.activity.record.PlayVideoActivity;

public class VideoLoopListener implements MediaPlayer.OnCompletionListener{

	final PlayVideoActivity activity;
	final VideoView videoView;
	
	public VideoLoopListener(PlayVideoActivity activity,VideoView videoView){
		this.activity = activity;
		this.videoView = videoView;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		videoView.start();
	}
}
