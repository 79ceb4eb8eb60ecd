/*
 * Wraps a list child in a FrameLayout. It adds a pull-down header above the list and a footer for
 * loading more rows. dispatchTouchEvent tracks drag distance to lock the gesture direction and
 * feeds a GestureDetector; its onScroll moves the header and list together through moveHeader. On
 * release, handleRelease holds the header open or slides it back, and FlingRunner animates that
 * slide with a Scroller. A RefreshListener gets onRefresh and onLoadMore, and callers finish each
 * with onRefreshComplete or onLoadMoreComplete. onFinishInflate creates the footer views and takes
 * the list from child 1, so it must run before the footer methods.
 */
package com.prilatia.up.custom;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import cn.trinea.android.common.util.ScreenUtils;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.prilatia.up.R;

import unnamed.RefreshHandler4;
import unnamed.RefreshClickListener;
import unnamed.LoadMoreScrollListener;
import unnamed.PullToRefreshClickListener;
import unnamed.PullRefreshScrollListener;
import unnamed.PullRefreshScrollForwarder;
import unnamed.PullRefreshHandler;
import unnamed.PullRefreshHandler2;

public class PullToRefreshView extends FrameLayout implements GestureDetector.OnGestureListener {

	private GestureDetector gestureDetector;
	/**
	 * Static, so all instances share it. initDefaults sets it to 48 dp in pixels. Header tops run
	 * from -headerHeight (hidden) to 0 (fully shown), and above 0 when pulled further.
	 */
	public static int headerHeight = 0;
	private boolean autoLoadMore = true;
	private boolean hasMore = true;
	private LinearLayout headerLayout;
	public AbsListView listView;
	LinearLayout footerView, emptyFooter, emptyHeader;
	private View headerView, emptyHeaderView;
	private TextView footerText;
	private ProgressBar footerProgress;
	// -1 idle, 1 refreshing or loading more, 2 refresh finished, 3 header settling before a refresh
	private int state;
	private RefreshListener refreshListener;
	private FlingRunner scroller;
	/**
	 * Header top that onLayout uses. It is copied from headerLayout.getTop() after every move so a
	 * relayout keeps the header where it was dragged.
	 */
	private int currentOffset;
	private boolean headerPulled = true;
	/**
	 * Stop point of the current FlingRunner animation: 0 when holding the header open,
	 * -headerHeight when hiding it. moveHeader clamps animated moves against it.
	 */
	private int targetOffset;
	private boolean resetPending = false;
	/**
	 * While set, dispatchTouchEvent drops every event except ACTION_DOWN. LongPressCancel sets it
	 * after cancelling the children's gesture.
	 */
	private boolean dispatching;
	boolean loadingMore = false;
	private boolean longPressPosted = false;

	Rect hitRect = new Rect();
	private LongPressCheck longPressCheck = new LongPressCheck();
	private LongPressCancel longPressCancel = new LongPressCancel();
	private AbsListView.OnScrollListener scrollListener;
	private ImageView arrowImage;
	private AnimationDrawable loadingAnimation;
	private float lastY = 0;
	private float lastX = 0;
	private float totalDy;
	private float totalDx;
	private boolean useEmptyHeader = true;
	String TAG = "PullDownListView";
	int headerVisibility = View.VISIBLE;
	/**
	 * 0 while the direction is undecided, 1 once the drag is vertical, 2 once it is horizontal.
	 * The running totals stop growing once it is non-zero.
	 */
	private int gestureLock = 0;
	/**
	 * Copy of the latest ACTION_DOWN, recycled when replaced. LongPressCancel builds its cancel
	 * event from its times and position.
	 */
	private MotionEvent pendingEvent;
	private boolean refreshEnabled = true;
	private boolean refreshTouchEnabled = true;

	private boolean loadMoreEnabled = true;

	public PullToRefreshView(Context context) {
		super(context);
		gestureDetector = new GestureDetector(context, this);
		scroller = new FlingRunner();
		initViews();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Reads the boolean attribute "useempty" with no namespace, defaulting to true.
		// onFinishInflate uses it to decide whether a placeholder header is added to a ListView.
		useEmptyHeader = attrs.getAttributeBooleanValue(null,"useempty",true);
		gestureDetector = new GestureDetector(this);
		scroller = new FlingRunner();
		initViews();
	}

	private void initViews() {
		// Inflated without a parent and added as child 0 from the constructor, so the list
		// declared in the layout XML becomes child 1.
		headerView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_header, null);
		addView(headerView);
		headerLayout = (LinearLayout) headerView;
		arrowImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
		headerLayout.setVisibility(headerVisibility);
	}

	public void setHeaderVisibility(int headerVisibility) {
		this.headerVisibility = headerVisibility;
		if (headerLayout != null) {
			headerLayout.setVisibility(headerVisibility);
		}
	}

	public void setOnScrollListener(AbsListView.OnScrollListener scrollListioner) {
		this.scrollListener = scrollListioner;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initDefaults();
		// Index 1 is the first XML child, because initViews already put the header at index 0. The
		// cast fails if that child is not an AbsListView.
		listView = (AbsListView) getChildAt(1);

		// emptyFooter is the container registered as the list footer. footerView holds the text
		// and progress bar and is moved in and out of it by resetFooter and updateFooter, so the
		// footer can be emptied without removing the list footer.
		emptyFooter = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.empty_main, null);
		footerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.ref2, null);
		footerText = (TextView) footerView.findViewById(R.id.ref);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.refbar);
		footerProgress.setVisibility(View.GONE);
		if(useEmptyHeader){
			emptyHeader = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.empty_main, null);
			if (listView instanceof ListView) {
				((ListView) listView).addHeaderView(emptyHeader);
			}
		}
		if (listView instanceof ListView && loadMoreEnabled) {
			((ListView) listView).addFooterView(emptyFooter);
		}
		footerView.setOnClickListener(new PullToRefreshClickListener(this));
		// Both branches replace the list's scroll listener with one built around this view;
		// ObservableListView takes its own listener type.
		if (listView instanceof ObservableListView) {
			attachObservableScroll((ObservableListView) listView);
		} else {
			attachScrollListener();
		}
	}

	public void attachObservableScroll(ObservableListView view) {
		view.setOnScrollListener(new PullRefreshScrollListener(this));
	}

	private void attachScrollListener() {
		listView.setOnScrollListener(new PullRefreshScrollForwarder(this));
	}

	public void setEmptyHeaderView(View empty) {
		emptyHeaderView = empty;
	}

	/**
	 * Needs emptyHeader, which exists only when useEmptyHeader was true at inflation. Removing all
	 * views first keeps the placeholder from being added twice.
	 */
	public void fillEmptyHeader() {
		emptyHeader.removeAllViews();
		if (emptyHeaderView != null) {
			emptyHeader.addView(emptyHeaderView);
		}
	}

	public void clearEmptyHeader() {
		if (emptyHeaderView != null && emptyHeader != null) {
			emptyHeader.removeView(emptyHeaderView);
		}
	}

	private void initDefaults() {
		headerHeight =  ScreenUtils.dpToPxInt(getContext(),48);
		setDrawingCacheEnabled(false);
		setBackgroundDrawable(null);
		setClipChildren(false);
		gestureDetector.setIsLongpressEnabled(false);
		// Starts the header one full height above the top, so it is hidden on the first layout.
		currentOffset = -(headerHeight);
	}


	/**
	 * Shifts header and list together by -dy pixels: positive dy pushes them up, negative pulls
	 * them down. It then records the header top. It returns false when the header is already
	 * hidden and dy pushes up, leaving that scroll to the list. Otherwise it returns true,
	 * including when refresh or touch refresh is off and nothing moves.
	 */
	private boolean moveHeader(float dy, boolean flung) {
		boolean result = false;
		if (dy > 0 && headerLayout.getTop() == -headerHeight) {
			currentOffset = -(headerHeight);
		} else if (refreshEnabled && refreshTouchEnabled) {
			if (flung) {
				// Animated moves stop exactly on targetOffset. For example, with the top at 20,
				// target 0 and dy 30, dy becomes 20 and the header lands on 0 instead of -10.
				if (headerLayout.getTop() - dy < targetOffset) {
					dy = headerLayout.getTop() - targetOffset;
				}
				headerLayout.offsetTopAndBottom((int) (-dy));
				listView.offsetTopAndBottom((int) (-dy));
				currentOffset = (headerLayout.getTop());
				// The header landing on 0 while holdHeader's state 3 is set is what starts the
				// refresh. A refresh therefore begins only after the header has settled fully
				// open.
				if (targetOffset == 0 && headerLayout.getTop() == 0 && state == 3) {
					startRefresh();
				} else if (targetOffset == -(headerHeight)) {

				}
				invalidate();
				updateArrow();
				result = true;
			} else {
				// Outside a refresh, or when pushing up during one, the header follows the finger
				// freely. While refreshing, a downward pull stops at top 0: with the top at -10
				// and dy -30, dy becomes -10 and the header ends at 0.
				if (state != 1 || (state == 1 && dy > 0)) {
					headerLayout.offsetTopAndBottom((int) (-dy));
					listView.offsetTopAndBottom((int) (-dy));
					currentOffset = (headerLayout.getTop());
				} else if (state == 1 && dy < 0) {
					if (headerLayout.getTop() <= 0) {
						if (headerLayout.getTop() - dy > 0) {
							dy = headerLayout.getTop();
						}
						headerLayout.offsetTopAndBottom((int) (-dy));
						listView.offsetTopAndBottom((int) (-dy));
						currentOffset = (headerLayout.getTop());
					}
				}
				updateArrow();
				invalidate();
				result = true;
			}
		} else if (refreshEnabled && refreshTouchEnabled && dy > 0 && headerLayout.getTop() <= -(headerHeight)) {
			currentOffset = -(headerHeight);
			float off = -(headerHeight) - headerLayout.getTop();
			headerLayout.offsetTopAndBottom((int) (off));
			listView.offsetTopAndBottom((int) (off));
			currentOffset = (headerLayout.getTop());

			updateArrow();
			invalidate();

		} else {
			result = true;
		}
		return result;
	}

	/**
	 * During a refresh, or with the header exactly at 0, the arrow's visibility is left as it is.
	 * Otherwise the arrow is made visible.
	 */
	private void updateArrow() {
		if (state != 1) {
			if (headerLayout.getTop() < 0) {
				arrowImage.setVisibility(View.VISIBLE);
			} else if (headerLayout.getTop() > 0) {
				arrowImage.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Runs on touch up or cancel. A set resetPending is only cleared, and true is returned.
	 * Otherwise a header pulled below its resting place (top above 0) is held open, which leads to
	 * a refresh, and any other position slides back hidden. In that case false is returned.
	 */
	private boolean handleRelease() {
		boolean result = false;
		if (resetPending) {
			result = true;
			resetPending = false;
		} else {
			if (headerLayout.getTop() > 0) {
				holdHeader(false);
			} else {
				resetHeader();
			}
			invalidate();
		}
		return result;
	}

	private void resetHeader() {
		// Scrolls up by a full header height. moveHeader clamps at -headerHeight, so from any top
		// at or below 0 the header ends fully hidden.
		targetOffset = -(headerHeight);
		scroller.startScroll(headerHeight, 300);
	}

	/**
	 * Enters state 3 and animates the header top toward 0. With full set it scrolls 50 px, clamped
	 * at 0; otherwise it scrolls by the current top. The refresh itself starts in moveHeader once
	 * the top reaches 0.
	 */
	public void holdHeader(boolean full) {
		state = 3;
		targetOffset = 0;
		scroller.startScroll(full ? 50 : headerLayout.getTop(), 300);
	}

	public interface RefreshListener {
		public void onRefresh();

		public void onLoadMore();
	}

	/**
	 * Resets the footer to "has more" and enters state 1, which limits touch moves and sends touch
	 * up to the list. It then swaps the arrow for an animation drawable and calls onRefresh when a
	 * listener is set. The cast requires that drawable resource to be an AnimationDrawable.
	 */
	public void startRefresh() {
		setHasMore(true);
		state = 1;
		arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.head_refrash_animation));
		loadingAnimation = (AnimationDrawable) arrowImage.getDrawable();
		loadingAnimation.start();
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	public void scheduleRefreshComplete() {
		// Posts an empty message, 300 ms later, to a PullRefreshHandler built with this view.
		new PullRefreshHandler(this).sendEmptyMessageDelayed(0, 300);
	}

	public void onRefreshComplete() {
		onRefreshComplete(null);
	}

	public void onHeaderRefreshComplete() {
		onRefreshComplete(null);
	}

	/**
	 * State 2 lets FlingRunner return to idle (-1) when the hide animation ends. The header slides
	 * up only after the footer or empty placeholder has been rebuilt from the current item count.
	 */
	public void onRefreshComplete(String strDateTime) {
		state = 2;
		if (loadingAnimation != null) {
			loadingAnimation.stop();
		}
		arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.refrash_head_one));
		footerProgress.setVisibility(View.GONE);
		updateFooter();
		resetHeader();
	}

	/**
	 * Both branches show footerView, turn off footer dividers and hide the progress bar. With more
	 * data the text is a single space; without it, the no-more string.
	 */
	public void setHasMore(boolean more) {
		hasMore = more;
		footerView.setVisibility(View.VISIBLE);
		if (hasMore) {
			if (listView instanceof ListView)
				((ListView) listView).setFooterDividersEnabled(false);
			footerText.setVisibility(View.VISIBLE);
			footerText.setText(" ");
			footerProgress.setVisibility(View.GONE);
		} else {
			if (listView instanceof ListView)
				((ListView) listView).setFooterDividersEnabled(false);
			footerText.setVisibility(View.VISIBLE);
			footerText.setText(R.string.drop_down_list_footer_no_more_text);
			footerProgress.setVisibility(View.GONE);
		}
	}


	/**
	 * A ListView whose count equals its header plus footer views has no data rows. For example,
	 * one placeholder header, one footer and a count of 2 empties the footer container and shows
	 * the placeholder. Any other count removes the placeholder and puts footerView back.
	 */
	private void updateFooter() {
		if (listView instanceof ListView) {
			int count = listView.getCount();
			int headers = ((ListView) listView).getHeaderViewsCount();
			int footers = ((ListView) listView).getFooterViewsCount();
			if (count == (headers + footers)) {
				Log.e("out", "数据为空");
				emptyFooter.removeAllViews();
				if (useEmptyHeader) {
					fillEmptyHeader();
				}
				return;
			}
		}
		clearEmptyHeader();
		if (listView instanceof ListView)
			((ListView) listView).setFooterDividersEnabled(false);
		resetFooter();
	}

	public void scheduleLoadMoreComplete() {
		new PullRefreshHandler2(this).sendEmptyMessageDelayed(0, 300);
	}

	/**
	 * loadingMore blocks a second call while one is running. It is set only when a listener
	 * exists, so without one each call repeats the setup. The footer is disabled so clicks are
	 * ignored until onLoadMoreComplete re-enables it.
	 */
	public void startLoadMore() {
		if (!loadingMore) {
			footerView.setVisibility(View.VISIBLE);
			footerView.setEnabled(false);
			state = 1;
			footerProgress.setVisibility(View.VISIBLE);
			footerText.setText(R.string.xlistview_header_hint_loading);
			footerText.setVisibility(View.GONE);
			if (refreshListener != null) {
				loadingMore = true;
				refreshListener.onLoadMore();
			}
		}
	}

	public void onLoadMoreComplete() {
		onLoadMoreComplete(null);
	}

	public void onFooterRefreshComplete() {
		onLoadMoreComplete(null);
	}

	/**
	 * Returns to idle and clears loadingMore. updateFooter may reattach footerView, which is then
	 * hidden and re-enabled for the next load.
	 */
	public void onLoadMoreComplete(String strDateTime) {
		loadingMore = false;
		state = -1;
		footerProgress.setVisibility(View.GONE);
		if (hasMore) {
			footerText.setVisibility(View.VISIBLE);
			footerText.setText(" ");
		}
		updateFooter();
		footerView.setVisibility(View.GONE);
		footerView.setEnabled(true);
	}

	public void scheduleHeaderReset() {
		RefreshHandler4 handler = new RefreshHandler4(this);
		handler.sendEmptyMessageDelayed(0, 300);
	}

	/**
	 * Every event goes to the GestureDetector first, whose onScroll may move the header. The
	 * switch then decides whether the children receive the event, and in what form.
	 */
	@Override public boolean dispatchTouchEvent(MotionEvent event) {
		boolean result = true;
		float y = event.getY();
		float x = event.getX();
		int action = event.getAction();
		// Once LongPressCancel has run, the rest of the gesture up to the next down is reported as
		// unhandled.
		if (dispatching && (action != MotionEvent.ACTION_DOWN)) {
			result = false;
			return result;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			dispatching = true;
		}
		// True when onScroll consumed a move through moveHeader.
		boolean handled = gestureDetector.onTouchEvent(event);
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastY = y;
				lastX = x;
				totalDx = 0;
				totalDy = 0;
				gestureLock = 0;
				if (pendingEvent != null) {
					pendingEvent.recycle();
				}
				// A copy is kept because the passed event may be reused after dispatch.
				pendingEvent = MotionEvent.obtain(event);
				// Cleared on every down, so a gesture blocked by LongPressCancel does not block
				// the next one.
				dispatching = false;
				// Fires the long-press timeout plus 100 ms after the down. It is removed on the next
				// down or up, or once a vertical gesture is recognised.
				removeCallbacks(longPressCheck);
				removeCallbacks(longPressCancel);
				postDelayed(longPressCheck, (ViewConfiguration.getLongPressTimeout() + 100));
				longPressPosted = false;
				super.dispatchTouchEvent(event);
				break;
			case MotionEvent.ACTION_UP:
				removeCallbacks(longPressCheck);
				removeCallbacks(longPressCancel);
				// For a mostly vertical gesture, the list gets the up only when the detector did
				// not consume it, the header is hidden and the finger is inside the list's
				// vertical bounds, or during a refresh. Otherwise the header is released and the
				// list never sees the up. Other gestures always reach the list, after a release
				// unless refreshing.
				if (Math.abs(totalDy) > Math.abs(totalDx)) {
					boolean insideList = (listView.getTop() <= event.getY())
							&& (event.getY() <= listView.getBottom());
					if ((!handled && (headerLayout.getTop() == -(headerHeight)) && insideList) || (state == 1)) {
						super.dispatchTouchEvent(event);
					} else {
						handleRelease();
					}
				} else {
					if (state != 1) {
						handleRelease();
					}
					result = super.dispatchTouchEvent(event);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Positive when the finger moves up or to the left.
				float dy = lastY - y;
				float dx = lastX - x;
				if (gestureLock == 0) {
					totalDx += dx;
					totalDy += dy;
				}
				lastY = y;
				lastX = x;
				// Example: 120 px up and 30 px sideways locks the gesture as vertical and drops
				// the pending long-press check, because 120 > 30 and 120 > 100.
				if ((Math.abs(totalDy) > Math.abs(totalDx)) && (Math.abs(totalDy) > 100)) {
					gestureLock = 1;
					if (!longPressPosted) {
						removeCallbacks(longPressCheck);
						longPressPosted = true;
					}
					if (!handled && headerLayout.getTop() == -(headerHeight)) {
						try {
							result = super.dispatchTouchEvent(event);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (handled && listView.getTop() > 0 && dy < 0) {
						// send the list a cancel event
						event.setAction(MotionEvent.ACTION_CANCEL);
						super.dispatchTouchEvent(event);
					} else {
						super.dispatchTouchEvent(event);
					}
				} else if ((Math.abs(totalDx) > Math.abs(totalDy) && (Math.abs(totalDx) > 100))) {
					gestureLock = 2;
					result = super.dispatchTouchEvent(event);
				} else {
					result = super.dispatchTouchEvent(event);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if (state != 1) {
					handleRelease();
				}
				super.dispatchTouchEvent(event);
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_UP:
				// Extra pointers bypass the FrameLayout dispatch and go straight to the list.
				listView.dispatchTouchEvent(event);
				break;
		}
		return result;
	}

	@Override public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override public boolean onFling(MotionEvent e1, MotionEvent e2,float velocityX, float velocityY) {
		return false;
	}

	/**
	 * Example: headerHeight 144, currentOffset -144 and height 1000 put the header at -144..0 and
	 * the list at -4..1000. The list starts 4 px above the header's bottom edge and moves with
	 * currentOffset.
	 */
	@Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int top = currentOffset;
		int width = getMeasuredWidth();
		headerLayout.layout(0, top, width, top + headerHeight);
		top += getMeasuredHeight();
		int topEdge = this.currentOffset + headerHeight;
		listView.layout(0, topEdge - 4, width, top + headerHeight);
	}

	@Override public void onLongPress(MotionEvent event) {

	}

	/**
	 * Mostly horizontal scrolls are ignored. dy is 0.9 of the finger distance, so the header
	 * trails the finger slightly. The list counts as at its top when it is empty or its first row
	 * is at position 0 with top 0. The header moves when pulling down at the top, or whenever
	 * child 0, the header, is partly shown, so it can be pushed back.
	 */
	@Override public boolean onScroll(MotionEvent e1, MotionEvent e2,float distanceX, float distanceY) {
		boolean result = false;
		if (Math.abs(distanceY) < Math.abs(distanceX)) {
			return result;
		}
		float dy = (float) ((float) distanceY * 0.9);
		View app = getChildAt(0);
		boolean scrolledToTop = false;
		if (listView.getCount() == 0) {
			scrolledToTop = true;
		} else {
			View child = listView.getChildAt(0);
			if ((listView.getFirstVisiblePosition() == 0) && (child != null) && (child.getTop() == 0)) {
				scrolledToTop = true;
			}
		}
		if ((dy < 0 && scrolledToTop)|| (app.getTop() > -(headerHeight))) {
			result = moveHeader(dy, false);
		} else {
			result = false;
		}
		return result;
	}

	@Override public void onShowPress(MotionEvent event) {

	}

	@Override public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}

	public boolean isHeaderPulled() {
		return headerPulled;
	}

	public void setHeaderPulled(boolean headerPulled) {
		this.headerPulled = headerPulled;
	}

	public void setRefreshListioner(RefreshListener refreshListioner) {
		refreshListener = refreshListioner;
	}

	public void setAutoLoadMore(boolean b) {
		autoLoadMore = b;
		if (autoLoadMore) {
			// Replaces the scroll listener set in onFinishInflate. It needs listView and
			// footerView, so it must run after inflation.
			listView.setOnScrollListener(new LoadMoreScrollListener(this));
			footerView.setOnClickListener(null);
		} else {
			footerView.setOnClickListener(new RefreshClickListener(this));
			listView.setOnScrollListener(null);
		}
	}

	public boolean isAutoLoadMore(){
		return autoLoadMore;
	}

	public static boolean isAutoLoadMore(PullToRefreshView view) {
		return view.autoLoadMore;
	}

	public static boolean hasMoreData(PullToRefreshView view) {
		return view.hasMore;
	}

	public static boolean isLoadMoreEnabled(PullToRefreshView view) {
		return view.loadMoreEnabled;
	}

	public static AbsListView.OnScrollListener getScrollListener(PullToRefreshView view) {
		return view.scrollListener;
	}

	/**
	 * Removing first is needed because addView fails if footerView already has a parent, such as
	 * from an earlier call.
	 */
	public void resetFooter() {
		emptyFooter.removeAllViews();
		emptyFooter.addView(footerView);
	}

	public void setRefreshViewVisibility(int visibility) {
		headerView.setVisibility(visibility);
	}

	public void setFooterViewBackgroudColor(int color) {
		emptyFooter.setBackgroundColor(color);
	}

	public void setRefreshEnableTouch(boolean b) {
		this.refreshTouchEnabled = b;
	}

	public void setRefreshEnable(boolean b) {
		this.refreshEnabled = b;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setLoadMoreEnable(boolean b) {
		this.loadMoreEnabled = b;
		// This check runs after loadMoreEnabled has been assigned b.
		if (!b && listView instanceof ListView && loadMoreEnabled) {
			((ListView) listView).addFooterView(emptyFooter);
		}
	}

	/**
	 * Each frame takes the change in the Scroller's Y since the previous frame and passes it to
	 * moveHeader as an animated move. It reposts itself with postOnAnimation until the Scroller
	 * finishes. At the end a finished refresh (state 2) returns to idle.
	 */
	class FlingRunner implements Runnable {

		private Scroller scroller;

		private int lastOffset;

		public FlingRunner() {
			scroller = new Scroller(getContext());
		}

		private void cancelScroll() {
			removeCallbacks(this);
		}

		public void run() {
			boolean animating = scroller.computeScrollOffset();
			int offset = scroller.getCurrY();
			float off = offset - lastOffset;
			if (animating) {
				moveHeader(off, true);
				lastOffset = offset;
				postOnAnimation(this);
			} else {
				removeCallbacks(this);
				if (state == 2) {
					state = -1;
				}
			}
		}

		/**
		 * Positive offsets move the header up. Any pending frame is removed and lastOffset reset,
		 * so a new animation does not inherit the previous one's progress.
		 */
		public void startScroll(int offset, int duration) {
			if (offset == 0)
				offset -= 1;
			cancelScroll();
			lastOffset = 0;
			scroller.startScroll(0, 0, 0, offset, duration);
			postOnAnimation(this);
		}
	}

	/**
	 * Runs the long-press timeout plus 100 ms after a down that was not followed by an up or a
	 * vertical drag. Only when the list has an item long-click listener does it schedule
	 * LongPressCancel 100 ms later.
	 */
	class LongPressCheck implements Runnable {
		public void run() {
			if (listView.getOnItemLongClickListener() != null) {
				postDelayed(longPressCancel, 100);
			}
		}
	}

	class LongPressCancel implements Runnable {
		public void run() {
			dispatching = true;
			// Cancel at the saved down position, timed one long-press timeout after the down. It
			// goes through the superclass dispatch so this class's own gesture handling is
			// bypassed.
			MotionEvent e = MotionEvent.obtain(pendingEvent.getDownTime(), pendingEvent.getEventTime() + ViewConfiguration.getLongPressTimeout(), MotionEvent.ACTION_CANCEL, pendingEvent.getX(), pendingEvent.getY(), pendingEvent.getMetaState());
			PullToRefreshView.super.dispatchTouchEvent(e);
		}
	}

}
