/*
 * Cross-fades the current detail page and the next one while the pager is dragged. Each scroll
 * callback picks a fade mode once per drag and computes a fade fraction from the pixel offset and
 * the page height. It then sets the current page's alpha to one minus that fraction and the next
 * page's alpha to the fraction. Only onPageScrolled does any work.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.prilatia.up.activity.other.ActivityDetailActivity;

public class ActivityDetailPageListener implements ViewPager.OnPageChangeListener {
	final ActivityDetailActivity activity;
	/**
	 * Fade mode for the current drag: 0 while undecided, 1 when the first nonzero offset was below
	 * half the screen height, 2 when it was above.
	 */
	int slideMode;

	public ActivityDetailPageListener(ActivityDetailActivity activity) {
		this.activity = activity;
		slideMode = 0;
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// A zero offset means the pager rests on a page, so the next drag chooses its mode afresh.
		if (positionOffsetPixels == 0) {
			slideMode = 0;
		}
		if (slideMode == 0 && positionOffsetPixels > 0) {
			if (positionOffsetPixels > CommonUtils.getScreenHeight(activity) / 2f) {
				slideMode = 2;
			} else if (positionOffsetPixels < CommonUtils.getScreenHeight(activity) / 2f) {
				slideMode = 1;
			}
		}

		// The last page has no next page to fade into, so this returns early; slideMode has
		// already been updated above.
		if (position < 0 || position >= activity.detailFragmentAdapter.getCount() - 1) {
			return;
		}
		Fragment fragment = (Fragment) activity.detailFragmentAdapter.instantiateItem(
				activity.directionalViewPager, position);
		Fragment fragmentNext = (Fragment) activity.detailFragmentAdapter.instantiateItem(
				activity.directionalViewPager, position + 1);

		float PULL_DISTANCE = 0f;
		float topDistance = 0f;

		View view = fragment.getView();
		if (view != null) {
			// Example: a view height of 1600 and a screen height of 1920 give PULL_DISTANCE 800 +
			// 960 - 300 = 1460 and topDistance 1920 - 1460 = 460.
			PULL_DISTANCE = (view.getHeight() / 2f + CommonUtils
					.getScreenHeight(activity) / 2f - 300f);
			topDistance = CommonUtils.getScreenHeight(activity) - PULL_DISTANCE;
		}

		// When there is no view, or the formula gives zero or less, fixed distances are used, so
		// the divisions below never divide by zero.
		if (PULL_DISTANCE <= 0) {
			PULL_DISTANCE = 800f;
			topDistance = 400f;
		}

		float offset = -1f;
		// Mode 1 fades from the start, for example 730 / 1460 = 0.5, and holds at 1. Mode 2 waits
		// for topDistance, for example (1190 - 460) / 1460 = 0.5.
		if (slideMode == 1) {
			offset = (positionOffsetPixels <= PULL_DISTANCE) ? positionOffsetPixels
					/ PULL_DISTANCE : 1f;
		} else if (slideMode == 2) {
			offset = (positionOffsetPixels - topDistance >= 0) ? (positionOffsetPixels - topDistance)
					/ PULL_DISTANCE
					: 0f;
		}
		DebugLog.logInfo("offset: " + offset);
		if (fragment != null) {
			View view1 = fragment.getView();
			if (view1 != null) {
				view1.setAlpha(1 - offset);
			}
		}
		if (fragmentNext != null) {
			View view1 = fragmentNext.getView();
			if (view1 != null) {
				view1.setAlpha(offset);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
