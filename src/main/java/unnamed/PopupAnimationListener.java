/*
 * Animation listener for the sticker popup that shows the popup root when the animation starts,
 * and on end hides it, clears the adapter's selection, clears the image memory cache and drops the
 * activity's pager references.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.activity.record.WatermarkAddActivity;

public class PopupAnimationListener  implements Animator.AnimatorListener {

    final WatermarkAddActivity activity;

    public PopupAnimationListener(WatermarkAddActivity activity){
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

        if (activity.popuRootView != null) {
            activity.popuRootView.setVisibility(View.GONE);
        }
        // Keeps the previous index before setting -1 so that updateBottomUI receives both the old
        // and the new position.
        if(activity.adapter != null){
            int oldPosition = activity.adapter.getSelectedIndex();
            activity.adapter.setSelectedIndex(-1);
            activity.updateBottomUI(oldPosition, -1);
        }


        // Detaches every listener from this animator, so this listener does not fire again if the
        // same animator is reused.
        animation.removeAllListeners();

        ImageLoader.getInstance().clearMemoryCache();
        // After this, the popup pager and its adapter must be rebuilt before the popup is shown
        // again.
        activity.popuFragmentAdapter = null;
        activity.popuPager = null;

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
