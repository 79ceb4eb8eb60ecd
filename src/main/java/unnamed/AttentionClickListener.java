/*
 * Click handler for a card's video. It plays the file if it is already cached; otherwise it starts
 * a download whose VideoLoadCallback builds the player surface later. Each video layout gets one
 * surface, found again by its fixed id, so later clicks only toggle playback through the adapter.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.R;
import com.prilatia.up.UIService.UperSurfaceView;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.domain.PlayDAO;

import java.util.ArrayList;

/**
 * 
 * 播放视频
 * 
 */
class AttentionClickListener implements View.OnClickListener {
	final PicGridLayout videoManager;
	final ActionCardAdapter.ActionHolder holder;
	final AttentionDAO dao;
	final ActionCardAdapter owner;

	AttentionClickListener(ActionCardAdapter owner, AttentionDAO dao,
			PicGridLayout videoManager, final ActionCardAdapter.ActionHolder holder) {
		this.owner = owner;
		this.dao = dao;
		this.videoManager = videoManager;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if(!owner.canOperate(dao)) {
			return;
		}
		
		//如果没缓存则等待缓存
		if(!videoManager.isVideoCached(dao, owner.downloadDir)) {
			//如果缓存中则直接返回
			if(!videoManager.isDownloading(dao.getVideo_url())) {
				// The play label is hidden before the download starts, and VideoLoadCallback adds
				// the surface when the download succeeds.
				holder.playLabel.setVisibility(View.GONE);
				videoManager.downloadVideo(dao, owner.downloadDir, new ArrayList<PlayDAO>(), new VideoLoadCallback(this));
			}
		} else {
			UperSurfaceView surfaceView = (UperSurfaceView) holder.videoLayout.findViewById(R.id.activity_uper_action_surfaceview);
			// A null lookup means this holder has no surface yet. The new surface gets the same
			// id, so the next click takes the toggle branch.
			if (surfaceView == null) {
				surfaceView = new UperSurfaceView(owner.context, new CachedSurfaceCallback(this));
				surfaceView.setId(R.id.activity_uper_action_surfaceview);
				owner.bindVideoSurface(holder, surfaceView);
				videoManager.showPlayerSurface(dao, owner.downloadDir, surfaceView);
				holder.videoContainer.setVisibility(View.VISIBLE);
				holder.videoLayout.addView(surfaceView);
			} else {
				holder.videoContainer.setVisibility(View.VISIBLE);
				owner.toggleVideoPlay(holder);
			}
		}
	}
}
