/*
 * Shows the annotated image after no face was found, with the retry prompt and the same button
 * image the failing-score branch uses.
 */
package unnamed;

import com.prilatia.up.R;

class ShowRepeatTask implements Runnable {
    final FaceDetectCallback owner;

    ShowRepeatTask(FaceDetectCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.imageView.setImageBitmap(owner.activity.img);
        owner.activity.promput.setImageResource(R.drawable.face_by_repeat);
        owner.activity.btn.setImageResource(R.drawable.face_btn_zz);
    }
}
