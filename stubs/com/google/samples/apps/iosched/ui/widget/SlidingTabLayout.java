// Stand-in for SlidingTabLayout (com.google.samples.apps.iosched.ui.widget, a sample class no registry
// serves): a scrollable strip of one tab per ViewPager page, titled by the adapter's page titles, with
// a coloured bar under the selected tab that follows the pager's scrolling. A tap on a tab selects its
// page.
package com.google.samples.apps.iosched.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SlidingTabLayout extends HorizontalScrollView {

	private static final int INDICATOR_THICKNESS_DP = 3;
	private static final int TAB_PADDING_DP = 16;
	private static final int TAB_TEXT_SIZE_SP = 12;

	private final TabStrip tabStrip;
	private ViewPager viewPager;
	private int tabViewLayoutId;
	private int tabViewTextViewId;
	private boolean distributeEvenly;

	public SlidingTabLayout(Context context) {
		this(context, null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		tabStrip = new TabStrip(context);
		addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setCustomTabView(int layoutResId, int textViewId) {
		tabViewLayoutId = layoutResId;
		tabViewTextViewId = textViewId;
	}

	public void setSelectedIndicatorColors(int... colors) {
		tabStrip.colors = colors;
		tabStrip.invalidate();
	}

	public void setDistributeEvenly(boolean distributeEvenly) {
		this.distributeEvenly = distributeEvenly;
	}

	public void setViewPager(ViewPager viewPager) {
		tabStrip.removeAllViews();
		this.viewPager = viewPager;
		if (viewPager != null) {
			viewPager.addOnPageChangeListener(new PageListener());
			populateTabStrip();
		}
	}

	private void populateTabStrip() {
		PagerAdapter adapter = viewPager.getAdapter();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			View tabView = null;
			TextView titleView = null;
			if (tabViewLayoutId != 0) {
				tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
				titleView = (TextView) tabView.findViewById(tabViewTextViewId);
			}
			if (titleView == null && tabView instanceof TextView) {
				titleView = (TextView) tabView;
			}
			if (titleView == null) {
				titleView = createDefaultTabView(getContext());
				if (tabView instanceof ViewGroup) {
					((ViewGroup) tabView).addView(titleView);
				} else {
					tabView = titleView;
				}
			}
			LinearLayout.LayoutParams lp;
			if (distributeEvenly) {
				lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			} else {
				lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
			}
			titleView.setText(adapter.getPageTitle(i));
			tabView.setOnClickListener(new TabClickListener(i));
			tabStrip.addView(tabView, lp);
			tabView.setSelected(i == viewPager.getCurrentItem());
		}
		tabStrip.selectedPosition = viewPager.getCurrentItem();
		tabStrip.selectionOffset = 0;
	}

	private TextView createDefaultTabView(Context context) {
		// Unlike the library's class, the default tab gets no selectable-item background and no
		// all-caps text, so a tapped tab shows no touch highlight and titles keep the adapter's
		// case.
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_TEXT_SIZE_SP);
		textView.setTypeface(Typeface.DEFAULT_BOLD);
		int padding = (int) (TAB_PADDING_DP * getResources().getDisplayMetrics().density);
		textView.setPadding(padding, padding, padding, padding);
		return textView;
	}

	private void scrollToTab(int tabIndex, float offset) {
		int count = tabStrip.getChildCount();
		if (tabIndex < 0 || tabIndex >= count) {
			return;
		}
		View selected = tabStrip.getChildAt(tabIndex);
		int target = selected.getLeft() + Math.round(offset * selected.getWidth());
		// keep the selected tab near the start, with the previous tab still partly visible
		target -= getWidth() / 4;
		// The library's class shifts by a fixed title offset of 24 dp. Here the shift is a quarter
		// of this view's width, clamped at zero: in a 400 px wide strip, a tab whose left edge is
		// at 500 px scrolls to 400, so it sits 100 px from the start.
		scrollTo(Math.max(0, target), 0);
	}

	class TabClickListener implements OnClickListener {
		final int position;

		TabClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(position);
		}
	}

	class PageListener implements ViewPager.OnPageChangeListener {
		private int scrollState;

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (position < 0 || position >= tabStrip.getChildCount()) {
				return;
			}
			tabStrip.selectedPosition = position;
			tabStrip.selectionOffset = positionOffset;
			tabStrip.invalidate();
			scrollToTab(position, positionOffset);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			scrollState = state;
		}

		@Override
		public void onPageSelected(int position) {
			if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
				tabStrip.selectedPosition = position;
				tabStrip.selectionOffset = 0;
				tabStrip.invalidate();
				scrollToTab(position, 0);
			}
			for (int i = 0; i < tabStrip.getChildCount(); i++) {
				tabStrip.getChildAt(i).setSelected(i == position);
			}
		}
	}

	/** The row of tabs; draws the indicator under the selected tab, blended towards the next one. */
	static class TabStrip extends LinearLayout {
		final Paint paint = new Paint();
		final int thickness;
		int[] colors = { 0xFF33B5E5 };
		int selectedPosition;
		float selectionOffset;

		TabStrip(Context context) {
			super(context);
			setWillNotDraw(false);
			thickness = (int) (INDICATOR_THICKNESS_DP * getResources().getDisplayMetrics().density);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			int count = getChildCount();
			if (count == 0 || selectedPosition >= count) {
				return;
			}
			View selected = getChildAt(selectedPosition);
			int left = selected.getLeft();
			int right = selected.getRight();
			int color = colors[selectedPosition % colors.length];
			if (selectionOffset > 0f && selectedPosition < count - 1) {
				int nextColor = colors[(selectedPosition + 1) % colors.length];
				color = blend(nextColor, color, selectionOffset);
				View next = getChildAt(selectedPosition + 1);
				left = (int) (selectionOffset * next.getLeft() + (1f - selectionOffset) * left);
				right = (int) (selectionOffset * next.getRight() + (1f - selectionOffset) * right);
			}
			paint.setColor(color);
			int height = getHeight();
			canvas.drawRect(left, height - thickness, right, height, paint);
		}

		/** ratio of color1 and (1 - ratio) of color2, channel by channel */
		private static int blend(int color1, int color2, float ratio) {
			float inverse = 1f - ratio;
			int a = (int) (((color1 >>> 24) & 0xFF) * ratio + ((color2 >>> 24) & 0xFF) * inverse);
			int r = (int) (((color1 >> 16) & 0xFF) * ratio + ((color2 >> 16) & 0xFF) * inverse);
			int g = (int) (((color1 >> 8) & 0xFF) * ratio + ((color2 >> 8) & 0xFF) * inverse);
			int b = (int) ((color1 & 0xFF) * ratio + (color2 & 0xFF) * inverse);
			return (a << 24) | (r << 16) | (g << 8) | b;
		}
	}
}
