/*
 * Runs when playback of the other party's voice message ends: it restores that side's static
 * speaker image, stops the animation, and releases the player.
 */
package unnamed;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import com.prilatia.up.R;

class OtherSpeakCompletionListener implements OnCompletionListener {
	final ChatMessageAdapter owner;

	OtherSpeakCompletionListener(ChatMessageAdapter chatMessageAdapter) {
		this.owner = chatMessageAdapter;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		owner.playingImageView.setImageDrawable(owner.context
				.getResources().getDrawable(R.drawable.custom_chat_other_speak_common));
		owner.animationDrawable.stop();
		mediaPlayer.release();
		// Nulling the owner's field records that nothing is playing and drops the released player.
		owner.mediaPlayer = null;
	}
}
