/*
 * Surface listener used after a fresh download. Once the surface exists, it sets up and prepares
 * the media player on the downloaded file and asks the adapter to toggle playback. When the
 * surface is destroyed, it pauses the player.
 */
package unnamed;

import android.view.SurfaceHolder;

import com.prilatia.up.UIService.UperSurfaceView;

class FirstSurfaceCallback implements UperSurfaceView.SurfaceEventListener {
	final VideoLoadCallback parent;

	FirstSurfaceCallback(VideoLoadCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onSurfaceCreated(UperSurfaceView surfaceView,
			SurfaceHolder surfaceHolder) {
		// parent.parent is the AttentionClickListener that started the download; it holds the
		// item, the adapter and the holder.
		String videoFile = new PicGridLayout.VideoFileInfo(parent.parent.dao,
				parent.parent.owner.downloadDir).prepare().getFileName();
		
		surfaceView.setParams(parent.parent.owner.imageWidth,
				parent.parent.owner.downloadDir + videoFile);
		// If setDataSource or prepare throws, playback is not toggled.
		try {
			surfaceView.mediaPlayer.setDataSource(parent.parent.owner.downloadDir + videoFile);
			surfaceView.mediaPlayer.prepare();
		} catch (Exception e) {
			return;
		}
		parent.parent.owner.toggleVideoPlay(parent.parent.holder);
	}

	@Override
	public void onSurfaceChanged(UperSurfaceView surfaceView,
			SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void onSurfaceDestroyed(UperSurfaceView surfaceView,
			SurfaceHolder surfaceHolder) {
		if (surfaceView.mediaPlayer != null) {
			surfaceView.mediaPlayer.pause();
		}
	}
}
