/*
 * Reacts to size changes of a ResizeLayout in PersonalActionActivity. A shrink of more than 50 px
 * shows faceRootView and hides viewpageLayout, and a growth of more than 50 px hides both.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.custom.ResizeLayout;

public class KeyboardResizeListener implements ResizeLayout.OnResizeListener {
    final PersonalActionActivity activity;

    public KeyboardResizeListener(final PersonalActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResize(final int w, final int h, final int oldw, final int oldh) {
        // A height change of more than 50 px is taken as the soft keyboard opening or closing
        if (this.activity.ifNeedResize && h < oldh && Math.abs(oldh - h) > 50) {
            this.activity.faceRootView.setVisibility(View.VISIBLE);
            this.activity.viewpageLayout.setVisibility(View.GONE);
        }
        else if(this.activity.ifNeedResize && Math.abs(oldh - h) > 50) {
            this.activity.faceRootView.setVisibility(View.GONE);
            this.activity.viewpageLayout.setVisibility(View.GONE);
        }
        // A resize is ignored while ifNeedResize is false, and the flag is then set back so that
        // later resizes are handled.
        this.activity.ifNeedResize = true;
    }
}
