/*
 * Prepares video playback once the player surface exists. It builds the cached file's path from
 * the download folder and the item's dao, gives the width and path to the surface view, then loads
 * and prepares its media player before letting the activity switch the row to the player.
 * Destroying the surface pauses playback. Activity, dao and holder are reached through the
 * download callback's parent click listener.
 */
package unnamed;

import android.view.SurfaceHolder;

import com.prilatia.up.UIService.UperSurfaceView;

class PersonalSurfaceCallback implements UperSurfaceView.SurfaceEventListener {
    final PersonalVideoDownloadCallback parent;

    PersonalSurfaceCallback(PersonalVideoDownloadCallback personalVideoDownloadCallback) {
        this.parent = personalVideoDownloadCallback;
    }

    @Override
    public void onSurfaceCreated(UperSurfaceView mSurfaceView, SurfaceHolder mSurfaceHolder) {
        // The path is downLoadVideoPath plus the file name VideoFileInfo derives from the dao.
        String video_path = new PicGridLayout.VideoFileInfo(this.parent.parent.dao, this.parent.parent.activity.downLoadVideoPath).prepare().getFileName();
        // The activity's phoneWdith is passed as the width, along with the full file path.
        mSurfaceView.setParams(this.parent.parent.activity.phoneWdith, this.parent.parent.activity.downLoadVideoPath + video_path);
        try {
            mSurfaceView.mediaPlayer.setDataSource(this.parent.parent.activity.downLoadVideoPath + video_path);
            // prepare() is synchronous, so the source is ready before the switch below.
            mSurfaceView.mediaPlayer.prepare();
        } catch (Exception e) {
            // If setting or preparing the source fails, the row is not switched to the player and
            // nothing is reported.
            return;
        }
        this.parent.parent.activity.swichPlayer(this.parent.parent.holder);
    }

    @Override
    public void onSurfaceChanged(UperSurfaceView mSurfaceView, SurfaceHolder mSurfaceHolder, int format, int width, int height) {
    }

    @Override
    public void onSurfaceDestroyed(UperSurfaceView mSurfaceView, SurfaceHolder mSurfaceHolder) {
        // The player may be absent, so it is paused only when set.
        if (mSurfaceView.mediaPlayer != null) {
            mSurfaceView.mediaPlayer.pause();
        }
    }
}
