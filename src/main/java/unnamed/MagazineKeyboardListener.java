/*
 * Reacts to layout height changes larger than 50 px: a shrink shows faceRootView and hides
 * viewpageLayout, while a growth hides both. ifNeedResize gates the check and is set back to true
 * after every call, so clearing it lets the next resize pass without changing any view.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.MagazineActivity;
import com.prilatia.up.custom.ResizeLayout;

/**
 * Shows or hides the magazine comment panels when the layout is resized by the soft keyboard.
 */
public class MagazineKeyboardListener implements ResizeLayout.OnResizeListener {
    final MagazineActivity activity;

    public MagazineKeyboardListener(MagazineActivity activity) {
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
                activity.faceRootView.setVisibility(View.GONE);
                activity.viewpageLayout.setVisibility(View.GONE);
            }
        }
        activity.ifNeedResize = true;
    }
}
