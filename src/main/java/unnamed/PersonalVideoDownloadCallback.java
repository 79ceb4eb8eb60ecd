/*
 * Once a video download succeeds, shows the row's play layout and creates a player surface whose
 * surface callback prepares the downloaded file. It registers the surface with the activity and
 * the grid layout and adds it to the row's container. A failed download changes nothing on screen.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.R;
import com.prilatia.up.UIService.UperSurfaceView;

class PersonalVideoDownloadCallback implements PicGridLayout.DownloadListener {
    final PersonalVideoClickListener parent;

    PersonalVideoDownloadCallback(PersonalVideoClickListener personalVideoClickListener) {
        this.parent = personalVideoClickListener;
    }

    @Override
    public void onSuccess(String name) {
        this.parent.holder.videoPlayLayout.setVisibility(View.VISIBLE);
        UperSurfaceView videoPlayer = new UperSurfaceView(this.parent.activity.mContext, new PersonalSurfaceCallback(this));
        // This is the id the click listener looks up, so a later tap reuses this surface instead
        // of creating another.
        videoPlayer.setId(R.id.activity_uper_action_surfaceview);
        this.parent.activity.setSurfaceViewListener(this.parent.holder, videoPlayer);
        this.parent.videoDownloader.showPlayerSurface(this.parent.dao, this.parent.activity.downLoadVideoPath, videoPlayer);
        this.parent.holder.videoContainer.addView(videoPlayer);
    }

    @Override
    public void onFailure() {
    }
}
