/*
 * Handles a tap on a video item's play area. For a cached video, it adds a new player surface to
 * the row's container, or, if the container already has one, shows the play layout and lets the
 * activity switch players. For an uncached video, it starts a download unless that URL is already
 * downloading, and the download callback builds the surface on completion.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.R;
import com.prilatia.up.UIService.UperSurfaceView;
import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.domain.PlayDAO;

import java.util.ArrayList;

public class PersonalVideoClickListener implements android.view.View.OnClickListener {
    final PersonalActionActivity activity;
    final AttentionDAO dao;
    final PersonalActionActivity.ItemHolder holder;
    final PicGridLayout videoDownloader;

    public PersonalVideoClickListener(PersonalActionActivity personalActionActivity, PicGridLayout videoDownloader, AttentionDAO attentionDAO, PersonalActionActivity.ItemHolder itemHolder) {
        this.activity = personalActionActivity;
        this.videoDownloader = videoDownloader;
        this.dao = attentionDAO;
        this.holder = itemHolder;
    }

    @Override
    public void onClick(View v) {
        if (this.videoDownloader.isVideoCached(this.dao, this.activity.downLoadVideoPath)) {
            // The surface is looked up by its fixed id, so a second tap on a cached video takes
            // the reuse branch instead of adding another view.
            if (((UperSurfaceView) this.holder.videoContainer.findViewById(R.id.activity_uper_action_surfaceview)) == null) {
                this.holder.videoPlayLayout.setVisibility(View.VISIBLE);
                UperSurfaceView videoPlayer = new UperSurfaceView(this.activity.mContext, new VideoSurfaceCallback(this));
                // Setting this id is what lets the lookup above find the surface on later taps.
                videoPlayer.setId(R.id.activity_uper_action_surfaceview);
                this.activity.setSurfaceViewListener(this.holder, videoPlayer);
                this.videoDownloader.showPlayerSurface(this.dao, this.activity.downLoadVideoPath, videoPlayer);
                this.holder.videoContainer.addView(videoPlayer);
                // The new-surface path returns without calling swichPlayer.
                return;
            }
            this.holder.videoPlayLayout.setVisibility(View.VISIBLE);
            this.activity.swichPlayer(this.holder);
        } else if (!this.videoDownloader.isDownloading(this.dao.getVideo_url())) {
            // The play label is hidden for the download's duration.
            this.holder.playLabel.setVisibility(View.GONE);
            // An empty list is passed. The callback adds the surface when the download succeeds.
            this.videoDownloader.downloadVideo(this.dao, this.activity.downLoadVideoPath, new ArrayList<PlayDAO>(), new PersonalVideoDownloadCallback(this));
        }
    }
}
