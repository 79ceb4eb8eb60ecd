/*
 * Pull-to-refresh layout. init inflates the header, measures it and adds it as child 0 with a top
 * margin of minus its height, which hides it above the content. onInterceptTouchEvent takes a
 * downward drag past the slop when canPullDown allows it. onTouchEvent then moves that margin with
 * the finger, and on release either refreshes with the margin at 0 or hides the header again.
 * While refreshing is set, no new pull starts until stopRefresh hides the header.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.prilatia.up.R;

/**
 * 下拉刷新：puts a header above its list (an AdapterView) or ScrollView. Pulling down at the top
 * of the content shows the header; released once it is fully shown it refreshes through
 * HeaderRefreshListener and stays shown until stopRefresh.
 */
public class HeadRefreshView extends LinearLayout {

	public interface HeaderRefreshListener {
		void onHeaderRefresh(HeadRefreshView view);
	}

	private View headerView;
	private ImageView headerImage;
	private TextView headerText;
	private int headerHeight;
	private AdapterView<?> adapterView;
	private ScrollView scrollView;
	private int touchSlop;
	private int lastY;
	private boolean pulling;
	private boolean refreshing;
	private HeaderRefreshListener headerListener;

	public HeadRefreshView(Context context) {
		super(context);
		init();
	}

	public HeadRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		headerView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_header, this, false);
		headerImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
		headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
		View updated = headerView.findViewById(R.id.pull_to_refresh_updated_at);
		if (updated != null) {
			updated.setVisibility(GONE);
		}
		// A positive height in the header layout's own params is used exactly; WRAP_CONTENT and
		// MATCH_PARENT are negative, so they fall back to the header's unspecified natural height.
		int fixedHeight = headerView.getLayoutParams() != null ? headerView.getLayoutParams().height : 0;
		headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), fixedHeight > 0
				? MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = headerView.getMeasuredHeight();
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
		// A negative margin equal to the height puts the header just above the top edge; every
		// later state is this margin, from -headerHeight (hidden) up to headerHeight.
		params.topMargin = -headerHeight;
		addView(headerView, params);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Starts at 1 because child 0 is the header, added in the constructor before the layout's
		// own children; if several match, the last AdapterView or ScrollView found wins.
		for (int i = 1; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AdapterView) {
				adapterView = (AdapterView<?>) child;
			} else if (child instanceof ScrollView) {
				scrollView = (ScrollView) child;
			}
		}
	}

	public void setOnHeaderRefreshListener(HeaderRefreshListener listener) {
		this.headerListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int y = (int) ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a downward drag of at least the slop is taken from the children; lastY restarts
			// there so the margin does not jump by the slop.
			if (y - lastY >= touchSlop && canPullDown()) {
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
			pulling = canPullDown();
			return true;
		}
		// Without a pull in progress the touch is still consumed, but the header does not move.
		if (!pulling) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// The margin moves by half the finger's travel, clamped to ±headerHeight: with a 100
			// px header at -100, a 60 px drag gives -70. The text switches once the margin reaches
			// 0, when the header is fully shown.
			int margin = getHeaderMargin() + (y - lastY) / 2;
			setHeaderMargin(Math.max(-headerHeight, Math.min(headerHeight, margin)));
			if (headerImage != null) {
				headerImage.setImageResource(R.drawable.refrash_head_one);
			}
			if (headerText != null) {
				headerText.setText(getHeaderMargin() >= 0 ? "松开后刷新" : "下拉刷新");
			}
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			// Releasing with the header fully shown refreshes; anything less snaps it back hidden
			// without calling the listener.
			if (getHeaderMargin() >= 0) {
				startRefreshing();
			} else {
				setHeaderMargin(-headerHeight);
			}
			break;
		}
		return true;
	}

	private boolean canPullDown() {
		// No pull starts while refreshing or without a listener, so pulling is only set when
		// startRefreshing has a listener to call.
		if (refreshing || headerListener == null) {
			return false;
		}
		if (adapterView != null) {
			View first = adapterView.getChildAt(0);
			// An empty list can always be pulled; otherwise the first item must be showing with
			// its top not above the list's top padding.
			return first == null
					|| (adapterView.getFirstVisiblePosition() == 0 && first.getTop() >= adapterView.getPaddingTop());
		}
		return scrollView != null && scrollView.getScrollY() == 0;
	}

	private void startRefreshing() {
		refreshing = true;
		// Margin 0 keeps the header fully shown for the whole refresh.
		setHeaderMargin(0);
		if (headerText != null) {
			headerText.setText("刷新…");
		}
		headerListener.onHeaderRefresh(this);
	}

	/**
	 * Ends a refresh: the header is hidden again.
	 */
	public void stopRefresh() {
		refreshing = false;
		setHeaderMargin(-headerHeight);
	}

	private int getHeaderMargin() {
		return ((LayoutParams) headerView.getLayoutParams()).topMargin;
	}

	private void setHeaderMargin(int margin) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		// Params are set again only on a change, since setLayoutParams requests a new layout.
		if (params.topMargin != margin) {
			params.topMargin = margin;
			headerView.setLayoutParams(params);
		}
	}
}
