/*
 * Reacts to layout height changes larger than 50 px: a shrink shows faceRootView and hides
 * viewpageLayout, while a growth only hides viewpageLayout. While ifNeedResize is false the event
 * is ignored, and the flag is set back to true after each call, so clearing it skips exactly the
 * next resize.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.CommentActivity;
import com.prilatia.up.custom.ResizeLayout;

/**
 * Shows or hides the comment panels when the layout is resized by the soft keyboard.
 */
public class CommentKeyboardListener implements ResizeLayout.OnResizeListener {
    final CommentActivity activity;

    public CommentKeyboardListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        if (activity.ifNeedResize) {
            if (h < oldh && Math.abs(oldh - h) > 50) {
                // 打开软键盘
                activity.faceRootView.setVisibility(View.VISIBLE);
                activity.viewpageLayout.setVisibility(View.GONE);
            } else if (Math.abs(oldh - h) > 50) {
                activity.viewpageLayout.setVisibility(View.GONE);
            }
        }
        activity.ifNeedResize = true;
    }
}
