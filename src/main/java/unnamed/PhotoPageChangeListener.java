package unnamed;

import android.support.v4.view.ViewPager;

import com.prilatia.up.showPhoto.ShowPhotoActivity;

/**
 * Keeps the photo screen's position and page number in step with the pager.
 */
public class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    final ShowPhotoActivity activity;

    public PhotoPageChangeListener(ShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        ShowPhotoActivity.setPosition(activity, position);
        // position is zero-based, so page 0 is shown as 1.
        ShowPhotoActivity.getCurrentPageText(activity).setText(String.valueOf(position + 1));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
