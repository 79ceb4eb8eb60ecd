/*
 * Keeps a header above the content, hidden by a negative top margin, and appends a footer after
 * inflation, giving the order header, content, footer. Once a vertical drag of at least 20 pixels
 * starts while the AdapterView or ScrollView sits at its top or bottom, the drag is intercepted.
 * It then moves the header's top margin by 0.3 of the finger travel, which shifts every child so
 * the header or footer comes into view. On release the margin snaps back, or the view starts
 * refreshing or loading and calls the matching listener. Until onRefreshComplete runs,
 * onTouchEvent consumes events without moving anything.
 */
package com.prilatia.up.custom;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prilatia.up.R;

/**
 * 自定义布局 实现下拉 刷新 （headerview）和上拉加载（footerview）
 */
public class MagazinePullToRefreshView extends LinearLayout {
	/** 下拉刷新标记  */
	private static final int PULL_TO_REFRESH = 1,
	/** 上拉加载标记 */
	PULL_TO_LOAD = 0,
	/** 拖动中 */
	PULLING = 2,
	/** 释放  */
	RELEASE_TO_REFRESH = 3,
	/** 刷新中 */
	REFRESHING = 4,
	/** 加载中的 */
	LOADING = REFRESHING;
	/** 下拉箭头翻转角度值  */
	private final int arrowStartAngle = 0;
	private final float arrowEndAngle = -180.0F;
	
	/** 动画时间    */
	private final int animDuration = 250;
	private final float pullDamping = .5f;

	private LayoutInflater inflater;
	/** 自定义下拉刷新提示头部    */
	private View headerView;
	/** 自定义加载底部    */
	private View footerView;
	/** 列表框 */
	private AdapterView<?> adapterView;
	/** 滚动框   */
	private ScrollView scrollView;

	/** 头部下拉刷新图标  */
	private ImageView headerArrow;
	/** 加载更多图标    */
	private ImageView footerArrow;
	/** 下拉暑松开刷新文字提示  */
	private TextView headerText;
	/** 加载更多文字提示 */
	private TextView footerText;
	/** 更新时间提示   */
	private TextView headerUpdatedText;
	/** 加载更多进度等待窗.    */
	private ProgressBar footerProgress;
	/** 头部高度  */
	private int headerHeight, footerHeight;
	/**  头部默认的状态值  */
	private int headerState, footerState;
	/** 上次触摸的Y坐标   */
	private int lastY;
	/**  是否头部刷新   */
	private boolean refreshing;
	/** 刷新回调接口   */
	private OnHeaderRefreshListener headerListener;
	/** 加载更多回调刷新    */
	private OnFooterRefreshListener footerListener;
	/** 头部箭头图片动画  */
	private AnimationDrawable arrowAnimation;

	/** pull 反向 是头部还是  底部    */
	private int pullDirection;

	/**  初始化 MagazinePullToRefreshView   */
	public MagazinePullToRefreshView(Context context) {
		super(context);
		initView();
	}

	@Override
	protected void onFinishInflate() {
		// This runs after the XML children exist, so the footer lands after them and
		// findContentView can check them.
		super.onFinishInflate();
		addFooter();
		findContentView();
	}

	public MagazinePullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**  初始化头部  */
	private void initView() {
		inflater = LayoutInflater.from(getContext());
		addHeader();
	}

	private void addHeader() {
		// The header is not attached here, so it can be added below with its own height and
		// margin.
		headerView = inflater.inflate(R.layout.magazine_refresh_header, this,
				false);
		headerArrow = (ImageView) headerView
				.findViewById(R.id.pull_to_refresh_image);

		headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
		headerUpdatedText = (TextView) headerView
				.findViewById(R.id.pull_to_refresh_updated_at);

		// The header is measured before layout so its height is known for the hiding margin.
		measureItem(headerView);
		headerHeight = headerView.getMeasuredHeight();

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				headerHeight);
		// A margin of minus the header height hides it above the top edge. This margin is the
		// single value the drag code moves, for both the header and the footer.
		params.topMargin = -headerHeight;
		addView(headerView, params);
	}
	
	private void addFooter() {
		footerView = inflater.inflate(R.layout.refresh_footer, this, false);
		footerArrow = (ImageView) footerView
				.findViewById(R.id.pull_to_load_image);
		footerArrow.setVisibility(View.GONE);
		footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.pull_to_load_progress);

		measureItem(footerView);
		footerHeight = footerView.getMeasuredHeight();

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				footerHeight);
		// The footer has no negative margin, so it sits below the content and comes into view once
		// the header margin drops below minus the header height.
		addView(footerView, params);
	}

	private void findContentView() {
		int count = getChildCount();
		// Three children are expected: header, content and footer.
		if (count < 3) {
			throw new IllegalArgumentException(
					"thislayout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
		}
		View view = null;
		// The last child is the footer and is skipped; if several views qualify, the last one
		// found wins.
		for (int i = 0; i < count - 1; ++i) {
			view = getChildAt(i);
			if (view instanceof AdapterView<?>) {
				adapterView = (AdapterView<?>) view;
			}
			if (view instanceof ScrollView) {
				scrollView = (ScrollView) view;
			}
		}
		if (adapterView == null && scrollView == null) {
			throw new IllegalArgumentException(
					"must contain a AdapterView or ScrollView in this layout!");
		}
	}

	private void measureItem(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 is UNSPECIFIED, so a MATCH_PARENT or WRAP_CONTENT width is measured
		// without a bound, and only a fixed width is exact.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// Only a positive fixed height is exact; otherwise the view takes its natural height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/** 拦截触屏事件，监听刷新 判断第一个条目是否在开始位置  */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = false;
		// Raw screen coordinates are used, so shifting the children by changing the margin does
		// not change the values being compared.
		int y = (int) ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - lastY;
			if (headerView.getVisibility() == View.VISIBLE && deltaY < 0) {
				headerView.setVisibility(View.GONE);
			}
			// canPull also records pullDirection, which onTouchEvent and handleRelease read later.
			if (Math.abs(deltaY) >= 20 && canPull(deltaY)) {
				headerView.setVisibility(View.VISIBLE);
				intercepted = true;
			}
			break;
		}
		return intercepted;
	}

	/** 处理触屏事件 处理刷新动画 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While refreshing or loading, every event is consumed and the margin stays where it is.
		if (refreshing) {
			return true;
		}
		int currentY = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// lastY moves with each event, so deltaY is the travel since the previous move, not
			// since the touch began.
			int deltaY = currentY - lastY;
			if (pullDirection == PULL_TO_REFRESH) {
				updateHeaderState(deltaY);
			} else if (pullDirection == PULL_TO_LOAD) {
				updateFooterState(deltaY);
			}
			lastY = currentY;
			break;
		case MotionEvent.ACTION_UP:
			// no break;
		case MotionEvent.ACTION_CANCEL:
			// Cancel is handled like a release, so an interrupted drag still snaps back or
			// triggers.
			handleRelease(getHeaderTopMargin());
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * A refresh starts when the header was pulled fully in, with margin 0 or more. Loading starts
	 * when the margin reached minus the sum of header and footer heights, for example -110 or
	 * lower for a 60-pixel header and a 50-pixel footer. Any shorter pull returns to the hiding
	 * margin.
	 */
	private void handleRelease(int margin) {
		if (pullDirection == PULL_TO_REFRESH) {
			if (margin >= 0) {
				headerRefreshComplete();
			} else {
				setHeaderMargin(-headerHeight);
			}
		} else if (pullDirection == PULL_TO_LOAD) {
			if (Math.abs(margin) >= headerHeight + footerHeight) {
				startFooterLoading();
			} else {
				setHeaderMargin(-headerHeight);
			}
		}
	}

	/**
	 * Returns whether the content sits at the edge the drag points toward, and sets pullDirection
	 * as a side effect. A ScrollView is checked after any AdapterView and can override both
	 * results.
	 */
	private boolean canPull(int direction) {
		boolean isTop = false;
		if ((headerState != REFRESHING) && (footerState == LOADING)) {
		}
		if (adapterView != null) {
			// pull down
			if (direction > 0) {
				View childAt = adapterView.getChildAt(0);
				if (childAt == null) {
					return false;
				}
				// Pulling down needs the first item at position 0 with its top at 0, or within 8
				// pixels of the list's top padding.
				if (adapterView.getFirstVisiblePosition() == 0
						&& childAt.getTop() == 0) {
					pullDirection = PULL_TO_REFRESH;
					isTop = true;
				} else {
					isTop = false;
				}

				int top = childAt.getTop();
				int padding = adapterView.getPaddingTop();
				if ((adapterView.getFirstVisiblePosition() == 0 && Math
						.abs(top - padding) <= 8)) {
					pullDirection = PULL_TO_REFRESH;
					isTop = true;
				}
			} else if (direction < 0) {
				View lastChild = adapterView.getChildAt(adapterView
						.getChildCount() - 1);
				if (lastChild == null) {
					isTop = false;
				} else if (lastChild.getBottom() <= getHeight()
						&& adapterView.getLastVisiblePosition() == adapterView
								.getCount() - 1) {
					pullDirection = PULL_TO_LOAD;
					isTop = true;
				} else {
					isTop = false;
				}
			} else {
				isTop = false;
			}
		} else {
			isTop = false;
		}
		if (scrollView != null) {
			View childAt = scrollView.getChildAt(0);
			if (direction > 0 && scrollView.getScrollY() == 0) {
				pullDirection = PULL_TO_REFRESH;
				isTop = true;
			} else if (direction < 0
					&& childAt.getMeasuredHeight() <= getHeight()
							+ scrollView.getScrollY()) {
				pullDirection = PULL_TO_LOAD;
				isTop = true;
			}
		}
		return isTop;
	}

	/** pull down 改变头部状态*/
	private void updateHeaderState(int deltaY) {
		// With a 60-pixel header, a margin of -20 or more gives the release state, and a margin
		// between -20 and -60 gives the pulling state.
		int margin = computeHeaderMargin(deltaY);
		if (margin >= -20 && headerState != RELEASE_TO_REFRESH) { // 松开刷新
			headerUpdatedText.setVisibility(View.VISIBLE);
			headerState = RELEASE_TO_REFRESH;
		} else if (margin < -20 && margin > -headerHeight) { // 下拉刷新
			headerState = PULLING;
		}
	}

	/**
	 * pull up 改变底部状态
	 */
	private void updateFooterState(int deltaY) {
		int margin = computeHeaderMargin(deltaY);
		// The text switches once the pull passes the sum of header and footer heights, the same
		// threshold handleRelease uses.
		if (Math.abs(margin) >= headerHeight + footerHeight && footerState != RELEASE_TO_REFRESH) {
			footerText.setText("松开后加载");
			footerState = RELEASE_TO_REFRESH;
		} else if (Math.abs(margin) < headerHeight + footerHeight) {
			footerText.setText("上拉加载更多");
			footerState = PULLING;
		}
	}

	/**
	 * 计算头部距离顶部值
	 */
	private int computeHeaderMargin(int deltaY) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		// Only 0.3 of the finger travel moves the margin, so a 100-pixel drag shifts it 30 pixels.
		float newMargin = params.topMargin + deltaY * 0.3F;
		// 这里对上拉做一下判断
		if (deltaY > 0 && pullDirection == PULL_TO_LOAD
				&& Math.abs(params.topMargin) <= headerHeight) {
			return params.topMargin;
		}
		if (deltaY < 0 && pullDirection == PULL_TO_REFRESH
				&& Math.abs(params.topMargin) >= headerHeight) {
			return params.topMargin;
		}
		// The cast truncates toward zero.
		params.topMargin = (int) newMargin;
		headerView.setLayoutParams(params);
		invalidate();
		return params.topMargin;
	}

	/** 头部进入刷新状态，并回调刷新接口  */
	public void headerRefreshComplete() {
		// Enters the refreshing state with the header fully shown, then calls the header listener;
		// handleRelease also calls this.
		headerState = REFRESHING;
		refreshing = true;
		setHeaderMargin(0);
		if (arrowAnimation != null) {
			arrowAnimation.stop();
		}
		headerView.setVisibility(View.VISIBLE);
		if (headerListener != null) {
			headerListener.onRefresh(this);
		}
	}

	private void startFooterLoading() {
		footerState = LOADING;
		refreshing = true;
		// Holding the margin at minus the sum of header and footer heights keeps the footer in
		// view while loading.
		int margin = -(headerHeight + footerHeight);
		setHeaderMargin(margin);
		footerArrow.setVisibility(View.GONE);
		footerArrow.clearAnimation();
		footerArrow.setImageDrawable(null);
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText("加载中…");
		if (footerListener != null) {
			footerListener.onRefresh(this);
		}
	}

	/** 刷新或加载完成，隐藏头部和底部，重新接受下拉和上拉 */
	public void onRefreshComplete() {
		// Clears the flag that makes onTouchEvent consume every event, and hides the header and
		// footer by restoring the hiding margin.
		refreshing = false;
		setHeaderMargin(-headerHeight);
		footerProgress.setVisibility(View.GONE);
		footerText.setText("上拉加载更多");
	}

	private void setHeaderMargin(int margin) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		params.topMargin = margin;
		headerView.setLayoutParams(params);
		invalidate();
	}

	public void setLastUpdated(CharSequence lastUpdated) {
		// A null value hides the update text.
		if (lastUpdated != null) {
			headerUpdatedText.setVisibility(View.VISIBLE);
			headerUpdatedText.setText(lastUpdated);
		} else {
			headerUpdatedText.setVisibility(View.GONE);
		}
	}

	private int getHeaderTopMargin() {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		return params.topMargin;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
		headerListener = headerRefreshListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		footerListener = footerRefreshListener;
	}

	/**
	 * 头部刷新接口
	 */
	public interface OnHeaderRefreshListener {
		/**
		 * The owner calls onRefreshComplete when its work ends, which re-enables dragging.
		 */
		public void onRefresh(MagazinePullToRefreshView view);
	}

	/**
	 * 底部刷新接口
	 */
	public interface OnFooterRefreshListener {
		public void onRefresh(MagazinePullToRefreshView view);
	}
}
