/*
 * Handles clicks on the face-auth photo menu, which is dismissed before anything else. The
 * take-photo button swaps the still image for the camera surface and frame and changes the prompt
 * and button images. The pick-photo button opens the system image picker, and its result comes
 * back to the activity under request code 3021.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.FaceAuthActivity;

public class FaceAuthClickListener implements View.OnClickListener {
    final FaceAuthActivity activity;

    public FaceAuthClickListener(FaceAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.menuWindow.dismiss();
        // Any other view id only closes the menu.
        switch (v.getId()) {
            case R.id.btn_take_photo:
                activity.cameraOn = true;
                // Without a surface view, cameraOn is the only thing that changes.
                if (activity.surfaceView != null) {
                    activity.surfaceView.setVisibility(View.VISIBLE);
                    activity.camera_frame.setVisibility(View.VISIBLE);
                    activity.imageView.setVisibility(View.GONE);
                    activity.promput.setImageResource(R.drawable.face_by_card);
                    activity.btn.setImageResource(R.drawable.face_by_camera);
                    // Camera setup, keep-screen-on, the push-buffer type and the holder callback
                    // happen only while cameraInitSuccess is false. After that, a click just
                    // restarts the preview, and only if mCamera exists.
                    if (!activity.cameraInitSuccess) {
                        activity.initCamera();
                        activity.surfaceView.getHolder().setKeepScreenOn(true);
                        activity.surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                        activity.surfaceView.getHolder().addCallback(activity.new CameraSurfaceCallback());
                    } else {
                        if (activity.mCamera != null) {
                            activity.mCamera.startPreview();
                        }
                    }
                }
                break;
            case R.id.btn_pick_photo:
                try {
                    Intent intent = new Intent();

                    // ACTION_OPEN_DOCUMENT exists from KitKat (API 19) on; earlier versions use
                    // ACTION_GET_CONTENT.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                    } else {
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                    }
                    intent.setType("image/*");
                    activity.startActivityForResult(intent, 3021);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.show(activity, "没有找到照片");
                }
                break;
        }
    }
}
