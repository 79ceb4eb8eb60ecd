/*
 * Holds a list or ScrollView in a vertical LinearLayout, adds a footer under it, and reveals the
 * footer by scrolling this whole layout up rather than moving the child. A touch is intercepted
 * only for an upward drag past touchSlop while canPullUp finds the content at its end.
 * onTouchEvent then moves the content by half the finger distance. Releasing with the footer fully
 * shown starts a load and calls the listener; onFooterRefreshComplete and its aliases scroll back
 * to 0 and restore the idle footer.
 */
package com.prilatia.up.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prilatia.up.R;

/**
 * 上拉加载更多：holds a list (an AdapterView) or a ScrollView and puts a footer under it.
 * Pulling up at the end of the content shows the footer; released past the footer's height it
 * loads more through OnFooterRefreshListener, until the load is reported complete.
 */
public class FooterRefreshView extends LinearLayout {

	public interface OnFooterRefreshListener {
		void onFooterRefresh(FooterRefreshView view);
	}

	private AdapterView<?> adapterView;
	private ScrollView scrollView;
	private View footerView;
	private ImageView footerImage;
	private TextView footerText;
	private ProgressBar footerProgress;
	private int footerHeight;
	private int touchSlop;
	private int lastY;
	/**
	 * True while this view owns a pull gesture; moves are ignored otherwise.
	 */
	private boolean pulling;
	/**
	 * True from startLoading until onFooterRefreshComplete; it blocks new pulls.
	 */
	private boolean loading;
	private boolean hasMore = true;
	private boolean footerHidden;
	private OnFooterRefreshListener footerListener;

	public FooterRefreshView(Context context) {
		super(context);
		init();
	}

	public FooterRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The last AdapterView or ScrollView among the inflated children becomes the content that
		// canPullUp checks.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AdapterView) {
				adapterView = (AdapterView<?>) child;
			} else if (child instanceof ScrollView) {
				scrollView = (ScrollView) child;
			}
		}
		footerView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_footer, this, false);
		footerImage = (ImageView) footerView.findViewById(R.id.pull_to_load_image);
		footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);
		// A positive fixed height from the footer's layout is kept exactly. Otherwise the footer
		// is measured at its natural height, which becomes its fixed height when added.
		int fixedHeight = footerView.getLayoutParams() != null ? footerView.getLayoutParams().height : 0;
		footerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), fixedHeight > 0
				? MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		footerHeight = footerView.getMeasuredHeight();
		addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
		showIdle();
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		this.footerListener = listener;
	}

	/**
	 * With false, pulling up no longer loads.
	 */
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	/**
	 * Hides the footer for good: the content cannot be pulled up any more.
	 */
	public void hideFooter() {
		footerHidden = true;
		onFooterRefreshComplete();
		footerView.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Raw coordinates are used because this view scrolls itself during the pull, which would
		// shift view-relative values.
		int y = (int) ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only an upward move of at least touchSlop is taken, for example from 900 to 884 with
			// a slop of 16, and only when the content is at its end.
			if (y - lastY <= -touchSlop && canPullUp()) {
				lastY = y;
				pulling = true;
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A touch on no child, e.g. below a short list.
			lastY = y;
			pulling = canPullUp();
			return true;
		}
		if (!pulling) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Half the finger distance moves the content, limited to between 0 and twice the
			// footer height: with a 120 px footer, a 100 px upward drag adds -50 to the margin.
			int margin = getContentMargin() + (y - lastY) / 2;
			setContentMargin(Math.max(-2 * footerHeight, Math.min(0, margin)));
			if (footerText != null) {
				footerText.setText(-getContentMargin() >= footerHeight ? "松开后加载" : "上拉加载更多");
			}
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			// A release at or past the footer height starts loading; a shorter pull slides back.
			if (-getContentMargin() >= footerHeight) {
				startLoading();
			} else {
				onFooterRefreshComplete();
			}
			break;
		}
		return true;
	}

	private boolean canPullUp() {
		if (loading || !hasMore || footerHidden || footerListener == null) {
			return false;
		}
		if (adapterView != null) {
			int count = adapterView.getChildCount();
			if (count == 0) {
				return false;
			}
			View last = adapterView.getChildAt(count - 1);
			// At the end only when the last adapter position is on screen and the last child's
			// bottom is within the bottom padding.
			return adapterView.getLastVisiblePosition() == adapterView.getCount() - 1
					&& last.getBottom() <= adapterView.getHeight() - adapterView.getPaddingBottom();
		}
		if (scrollView != null && scrollView.getChildCount() > 0) {
			// A ScrollView is at its end when its child's height fits within the visible height
			// plus the scroll offset.
			return scrollView.getChildAt(0).getMeasuredHeight() <= scrollView.getHeight() + scrollView.getScrollY();
		}
		return false;
	}

	private void startLoading() {
		loading = true;
		// Holds the content exactly one footer height up, so the footer stays fully shown while
		// loading.
		setContentMargin(-footerHeight);
		if (footerProgress != null) {
			footerProgress.setVisibility(VISIBLE);
		}
		if (footerImage != null) {
			footerImage.setVisibility(GONE);
		}
		if (footerText != null) {
			footerText.setText("加载中…");
		}
		footerListener.onFooterRefresh(this);
	}

	/**
	 * Ends a load: the footer slides away again.
	 */
	public void onFooterRefreshComplete() {
		loading = false;
		setContentMargin(0);
		showIdle();
	}

	public void onLoadMoreComplete() {
		onFooterRefreshComplete();
	}

	public void onRefreshComplete() {
		onFooterRefreshComplete();
	}

	public void hideLoading() {
		onFooterRefreshComplete();
	}

	public void stopLoading() {
		onFooterRefreshComplete();
	}

	/**
	 * Puts the footer back to its waiting state once a load has ended.
	 */
	public void startRefresh() {
		onFooterRefreshComplete();
	}

	private void showIdle() {
		if (footerProgress != null) {
			footerProgress.setVisibility(GONE);
		}
		if (footerImage != null) {
			footerImage.setVisibility(VISIBLE);
		}
		if (footerText != null) {
			footerText.setText("上拉加载更多");
		}
	}

	/**
	 * How far the content is pulled up, as a negative offset: the view scrolls by that much and
	 * shows the footer under the content.
	 */
	private int getContentMargin() {
		return -getScrollY();
	}

	private void setContentMargin(int margin) {
		// Scrolls to the negated margin: a margin of -120 scrolls the layout 120 px, bringing the
		// footer into view.
		scrollTo(0, -margin);
	}
}
