// Stand-in for DirectionalViewPager (com.directionalviewpager, not served by any registry): support-v4's
// ViewPager that can also page vertically. Vertically, pages are moved into a column by a page
// transformer, drags are turned by swapping the touch axes, and page offsets are reported in pixels of
// height.
package com.directionalviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DirectionalViewPager extends ViewPager {

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	private int orientation = HORIZONTAL;

	public DirectionalViewPager(Context context) {
		super(context);
	}

	public DirectionalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
		if (orientation == VERTICAL) {
			setOverScrollMode(OVER_SCROLL_NEVER);
			setPageTransformer(false, new VerticalPageTransformer());
		} else {
			setPageTransformer(false, null);
		}
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		super.setOnPageChangeListener(listener == null ? null : new OffsetListener(listener));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (orientation != VERTICAL) {
			return super.onInterceptTouchEvent(ev);
		}
		float x = ev.getX(), y = ev.getY();
		swapXY(ev);
		boolean intercepted = super.onInterceptTouchEvent(ev);
		ev.setLocation(x, y);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (orientation != VERTICAL) {
			return super.onTouchEvent(ev);
		}
		float x = ev.getX(), y = ev.getY();
		swapXY(ev);
		boolean handled = super.onTouchEvent(ev);
		ev.setLocation(x, y);
		return handled;
	}

	/** A drag down the page becomes a drag across it, scaled to the pager's width. */
	private void swapXY(MotionEvent ev) {
		float width = getWidth(), height = getHeight();
		if (width == 0 || height == 0) {
			return;
		}
		ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
	}

	/** Puts each page below the previous one instead of beside it. */
	static class VerticalPageTransformer implements PageTransformer {
		@Override
		public void transformPage(View page, float position) {
			page.setTranslationX(page.getWidth() * -position);
			page.setTranslationY(page.getHeight() * position);
		}
	}

	/** Passes page offsets on in pixels along the paging direction. */
	class OffsetListener implements OnPageChangeListener {
		final OnPageChangeListener listener;

		OffsetListener(OnPageChangeListener listener) {
			this.listener = listener;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (orientation == VERTICAL) {
				positionOffsetPixels = Math.round(positionOffset * getHeight());
			}
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}

		@Override
		public void onPageSelected(int position) {
			listener.onPageSelected(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
