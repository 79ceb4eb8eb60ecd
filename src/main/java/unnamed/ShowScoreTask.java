/*
 * Shows the annotated image and enables entry once the best face score reaches 60, or after three
 * results below 60 in a row. faliedCount on the activity carries that streak between runs. It
 * resets to 0 on a pass and when the third failure unlocks entry. canEnter is only ever set to
 * true here, never cleared.
 */
package unnamed;

import com.prilatia.up.R;

import java.util.Random;

class ShowScoreTask implements Runnable {
    final FaceDetectCallback owner;
    final float score;

    ShowScoreTask(FaceDetectCallback owner, float score) {
        this.owner = owner;
        this.score = score;
    }

    @Override
    public void run() {
        owner.activity.imageView.setImageBitmap(owner.activity.img);
        if (score < 60) {// 不及格,反复3次，取消反复，可以进入
            owner.activity.faliedCount ++;
            if(owner.activity.faliedCount>=3){
                owner.activity.faliedCount = 0;
                owner.activity.canEnter = true;
                owner.activity.promput.setImageResource(R.drawable.face_by_success);
                owner.activity.btn.setImageResource(R.drawable.face_btn_jr);
            }else{
                owner.activity.btn.setImageResource(R.drawable.face_btn_zz);
                // The array holds one drawable, so the random pick always yields face_by_boss.
                final int[] masters = {R.drawable.face_by_boss};
                owner.activity.promput.setImageResource(masters[new Random().nextInt(masters.length)]);
            }
        }else{
            owner.activity.faliedCount = 0;
            owner.activity.canEnter = true;
            owner.activity.promput.setImageResource(R.drawable.face_by_success);
            owner.activity.btn.setImageResource(R.drawable.face_btn_jr);
        }
    }
}
