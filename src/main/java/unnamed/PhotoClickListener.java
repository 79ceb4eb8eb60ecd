/*
 * Handles taps on grid images from FindLoader's adapter: a single tap opens the detail screen for
 * that position, throttled to one per second, and double taps are ignored.
 */
package unnamed;

import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilatia.up.custom.UperPuBuImageView;
import com.prilatia.up.fragment.FindActionFragment;

class PhotoClickListener implements UperPuBuImageView.TapListener {

    final FindLoader owner;

    /**
     * Starts at 0, so the first tap is always accepted.
     */
    private long lastClickTime = 0;

    PhotoClickListener(FindLoader loader) {
        this.owner = loader;
    }

    @Override
    public void onSingleTap(int position) {
        long time = System.currentTimeMillis();
        // Only accepted taps move lastClickTime. With taps at t, t+800 and t+1200 ms, the second
        // is dropped and the third is accepted.
        if ((time - lastClickTime) > 1000) {
            lastClickTime = time;
            FindActionFragment.startDetail(owner.fragment, position);
        }
    }



    /**
     * Left empty, so a double tap has no effect here.
     */
    @Override
    public void onDoubleTap2(int vsp, MotionEvent event, ImageView autoHeightImageView, ImageView imageProfile, ImageView filterImg, TextView tvdesc,UperPuBuImageView pulistItem) {
    }
}
