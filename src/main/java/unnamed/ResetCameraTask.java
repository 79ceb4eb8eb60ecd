/*
 * Main-thread step that sets the activity's cameraOn flag to false and dismisses its dialog when
 * that field is not null.
 */
package unnamed;

class ResetCameraTask implements Runnable {
    final FaceDetectCallback owner;

    ResetCameraTask(FaceDetectCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.cameraOn = false;
        if (owner.activity.dialog != null) {
            owner.activity.dialog.dismiss();
        }
    }
}
