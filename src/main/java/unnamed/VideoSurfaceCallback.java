/*
 * Sets up playback once a video surface exists. It shows the player layout and resolves the item's
 * local file name through PicGridLayout.VideoFileInfo. It then points the surface view and its
 * MediaPlayer at downLoadVideoPath plus that name, prepares the player, and hands off to the
 * activity's swichPlayer. When the surface is destroyed, the player is paused.
 */
package unnamed;

import android.view.SurfaceHolder;
import android.view.View;

import com.prilatia.up.UIService.UperSurfaceView;

class VideoSurfaceCallback implements UperSurfaceView.SurfaceEventListener {
    final PersonalVideoClickListener owner;

    VideoSurfaceCallback(PersonalVideoClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSurfaceCreated(UperSurfaceView surfaceView,
            SurfaceHolder holder) {
        owner.holder.videoPlayLayout.setVisibility(View.VISIBLE);
        String fileName = new PicGridLayout.VideoFileInfo(
                owner.dao, owner.activity.downLoadVideoPath).prepare().getFileName();

        surfaceView.setParams(owner.activity.phoneWdith, owner.activity.downLoadVideoPath
                + fileName);

        // If setting the source or preparing fails, the method returns without calling
        // swichPlayer, and the player layout stays visible.
        try {
            surfaceView.mediaPlayer.setDataSource(owner.activity.downLoadVideoPath
                    + fileName);
            // prepare() is synchronous and returns only once the player is ready.
            surfaceView.mediaPlayer.prepare();
        } catch (Exception e) {
            return;
        }

        owner.activity.swichPlayer(owner.holder);

    }

    @Override
    public void onSurfaceChanged(UperSurfaceView surfaceView,
            SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void onSurfaceDestroyed(UperSurfaceView surfaceView,
            SurfaceHolder holder) {
        if (surfaceView.mediaPlayer != null) {
            surfaceView.mediaPlayer.pause();
        }
    }
}
