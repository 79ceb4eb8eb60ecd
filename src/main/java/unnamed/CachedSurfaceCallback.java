/*
 * Surface listener for a video that is already cached. Once the surface exists, it points the
 * surface's media player at the downloaded file, prepares it and asks the adapter to toggle
 * playback. When the surface is destroyed, it pauses the player if one exists.
 */
package unnamed;

import android.view.SurfaceHolder;

import com.prilatia.up.UIService.UperSurfaceView;

class CachedSurfaceCallback implements UperSurfaceView.SurfaceEventListener {
	final AttentionClickListener parent;

	CachedSurfaceCallback(AttentionClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onSurfaceCreated(UperSurfaceView surfaceView,
			SurfaceHolder surfaceHolder) {
		// The file name comes from VideoFileInfo.prepare() and is joined to downloadDir, the same
		// directory passed to the cache check and the download.
		String videoFile = new PicGridLayout.VideoFileInfo(parent.dao,
				parent.owner.downloadDir).prepare().getFileName();
		
		surfaceView.setParams(parent.owner.imageWidth,
				parent.owner.downloadDir + videoFile);
		// If the player cannot be prepared, toggleVideoPlay is skipped.
		try {
			surfaceView.mediaPlayer.setDataSource(parent.owner.downloadDir + videoFile);
			surfaceView.mediaPlayer.prepare();
		} catch (Exception e) {
			return;
		}
		
		parent.owner.toggleVideoPlay(parent.holder);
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
