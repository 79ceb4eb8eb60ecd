/*
 * Toggles a floating layout on each scroll event by checking where the inline write bar sits on
 * screen. The floating layout shows while the bar's top is more than one bar height below the
 * screen bottom, and hides otherwise.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.prilatia.up.activity.other.MagazineActivity;

public class MagazineScrollListener implements AbsListView.OnScrollListener {
    final MagazineActivity activity;

    public MagazineScrollListener(MagazineActivity magazineActivity) {
        this.activity = magazineActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This holds the full screen height, which serves as the bottom edge in the check below.
        int headerHeight = CommonUtils.getScreenHeight(this.activity);
        int[] vLocation = new int[2];
        // Index 1 receives the bar's top y in screen pixels. Example: with a 1920 screen and a
        // 100-pixel bar, the floating layout shows once y exceeds 2020.
        this.activity.magazine_write.getLocationOnScreen(vLocation);
        // Show the floating bar while the inline write bar is below the visible screen
        if (vLocation[1] > this.activity.magazine_write.getHeight() + headerHeight) {
            this.activity.floatLayout.setVisibility(View.VISIBLE);
        } else {
            this.activity.floatLayout.setVisibility(View.GONE);
        }
    }
}
