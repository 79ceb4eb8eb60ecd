package unnamed;

import android.animation.Animator;
import android.view.View;

import com.prilatia.up.activity.record.WatermarkAddActivity;

/**
 * Shows the sticker popup as its slide-in starts.
 */
public class PopupVisibleAnimationListener implements Animator.AnimatorListener {

    final WatermarkAddActivity activity;

    public PopupVisibleAnimationListener(WatermarkAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (activity.popuRootView != null) {
            activity.popuRootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Removes this listener, so later runs of the animator do not call it again.
        animation.removeAllListeners();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
