/*
 * Closes the video player screen by finishing PlayVideoActivity when the clicked view is tapped.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.record.PlayVideoActivity;

public class PlayVideoCloseListener implements View.OnClickListener{

	final PlayVideoActivity activity;
	
	public PlayVideoCloseListener(PlayVideoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
