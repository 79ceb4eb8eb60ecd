/*
 * Download listener that builds the card's player surface when the video finishes downloading. It
 * tags the surface with the fixed id, binds it in the adapter and adds it to the holder's video
 * layout. FirstSurfaceCallback then starts playback once the surface exists. onFailure has an
 * empty body.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.R;
import com.prilatia.up.UIService.UperSurfaceView;

class VideoLoadCallback implements PicGridLayout.DownloadListener {
	final AttentionClickListener parent;

	VideoLoadCallback(AttentionClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(String videoUrl) {
		UperSurfaceView surfaceView = new UperSurfaceView(parent.owner.context, new FirstSurfaceCallback(this));
		surfaceView.setId(R.id.activity_uper_action_surfaceview);
		parent.owner.bindVideoSurface(parent.holder, surfaceView);
		parent.videoManager.showPlayerSurface(parent.dao, parent.owner.downloadDir, surfaceView);
		parent.holder.videoContainer.setVisibility(View.VISIBLE);
		parent.holder.videoLayout.addView(surfaceView);
	}

	@Override
	public void onFailure() {

	}
}
