/*
 * A vertical LinearLayout that adds pull-down refresh and pull-up load-more around one scrollable
 * child. It adds a header first in the constructor and a footer last in onFinishInflate, so the
 * XML children sit between them. onInterceptTouchEvent takes over a vertical drag once the child
 * is scrolled to its top or bottom, and shouldIntercept records the pull direction. onTouchEvent
 * then moves the header's topMargin by part of each finger delta. On release the margin decides
 * between refresh, load-more or reset. Callers must call onHeaderRefreshComplete or
 * onFooterRefreshComplete to hide the header or footer again.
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
 * 可下拉刷新，上拉加载更多
 * 
 */
public class PublicPullToRefreshView extends LinearLayout {

	private static final float pullRatio = 0.5f;

	private static final int animationDuration = 250;

	private static final int minOffset = 0;
	
	private final float flipAngle = -180;

	/**
	 * Header and footer states share the values 2 to 4 but are kept in separate fields, so they
	 * never collide.
	 */
	private static final int HEADER_TIP_TO_REFRESH = 2;

	private static final int HEADER_RELEASE_TO_REFRESH = 3;

	private static final int HEADER_REFRESHING = 4;

	private static final int FOOTER_TIP_TO_LOAD_MORE = 2;

	private static final int FOOTER_RELEASE_TO_LOAD_MORE = 3;

	private static final int FOOTER_LOADING_MORE = 4;

	private static final int DIRECTION_DOWN = 1;

	private static final int DIRECTION_UP = 0;

	private LayoutInflater inflater;

	private ScrollView scrollView;

	private AdapterView<?> adapterView;

	private ImageView footerImage;

	private TextView footerText;

	private ProgressBar footerProgress;

	private ImageView headerImage;

	private TextView headerText;

	private TextView lastUpdatedText;

	/**
	 * Raw screen Y, so the reading does not shift as the header margin moves this layout's
	 * content.
	 */
	private int lastY;

	private int headerState;

	private int footerState;

	/**
	 * While true, onTouchEvent returns true and moves nothing.
	 */
	private boolean isLocked;

	/**
	 * Set only in shouldIntercept; it decides whether moves update the header or the footer and
	 * how the release is judged.
	 */
	private int pullDirection;

	private View headerView;

	private View footerView;

	private int headerHeight;

	private int footerHeight;

	private OnHeaderRefreshListener headerListener;

	private OnFooterRefreshListener footerListener;

	private AnimationDrawable headerAnimation;

	public PublicPullToRefreshView(Context context) {
		super(context);
		initView();
	}

	public PublicPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		inflater = LayoutInflater.from(getContext());
		initHeader();
	}

	private void initHeader() {
		headerView = inflater
				.inflate(R.layout.refresh_header, this, false);
		headerImage = (ImageView) headerView
				.findViewById(R.id.pull_to_refresh_image);
		headerImage.setVisibility(View.VISIBLE);
		headerText = (TextView) headerView
				.findViewById(R.id.pull_to_refresh_text);
		lastUpdatedText = (TextView) headerView
				.findViewById(R.id.pull_to_refresh_updated_at);
		// Measured by hand because the layout has not run yet and the height is needed for the
		// hiding margin.
		measureChild(headerView);
		headerHeight = headerView.getMeasuredHeight();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, headerHeight);
		// A negative margin equal to the height hides the header above the top, e.g. -60 for a
		// 60-pixel header; every later move changes this same margin.
		params.topMargin = -headerHeight;
		addView(headerView, params);
	}

	private void initFooter() {
		footerView = inflater
				.inflate(R.layout.refresh_footer, this, false);
		footerImage = (ImageView) footerView
				.findViewById(R.id.pull_to_load_image);
		footerImage.setVisibility(View.GONE);
		footerText = (TextView) footerView
				.findViewById(R.id.pull_to_load_text);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.pull_to_load_progress);
		measureChild(footerView);
		footerHeight = footerView.getMeasuredHeight();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, footerHeight);
		addView(footerView, params);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Added after inflation so the footer comes after the XML children.
		initFooter();
		findScrollableChild();
	}

	/**
	 * 根据子控件的类型来初始化ScrollableView，支持AdapterView及其子类和ScrollView<br>
	 * 该布局内必须传入一个AdapterView或ScollView或者其子类
	 */
	private void findScrollableChild() {
		int childCount = getChildCount();
		// Header, content and footer make the three children this check requires.
		if (childCount < 3) {
			throw new IllegalArgumentException(
					"thislayout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
		}
		// The last child, the footer, is skipped; if there are several matching views, the last
		// one found wins.
		for (int i = 0; i < childCount - 1; i++) {
			View childView = getChildAt(i);
			if (childView instanceof AdapterView) {
				adapterView = (AdapterView<?>) childView;
			}
			if (childView instanceof ScrollView) {
				scrollView = (ScrollView) childView;
			}
		}
		if (adapterView == null && scrollView == null) {
			throw new IllegalArgumentException(
					"must contain a AdapterView or ScrollView in this layout!");
		}
	}

	private void measureChild(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// A parent spec of 0 is UNSPECIFIED with size 0, so the width does not depend on this
		// layout's real size.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
				0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A fixed positive height is used exactly; match_parent or wrap_content is measured
		// UNSPECIFIED so the view takes its natural height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = false;
		int y = (int) ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			intercepted = false;
			// The DOWN position is kept, so if the drag is taken over, the first delta in
			// onTouchEvent includes the whole distance moved before that.
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - lastY;
			// An upward move hides the header view; it is shown again only if the drag is taken
			// over.
			if (headerView.getVisibility() == VISIBLE && deltaY < 0) {
				headerView.setVisibility(GONE);
			}

			// ListView或ScrollView中滑动的距离>=20时就认为用户要滑动
			if (Math.abs(deltaY) >= 20 && shouldIntercept(deltaY)) {
					headerView.setVisibility(VISIBLE);
					intercepted = true;
			}
			break;
		}
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		if (!isLocked) {
			int y = (int) event.getRawY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// The release is judged by where the header margin ended up, not by how far the
				// finger travelled.
				onPullReleased(getHeaderMargin());
				break;
			case MotionEvent.ACTION_MOVE:
				int deltaY = y - lastY;
				if (pullDirection == DIRECTION_DOWN) {
					updateHeaderState(deltaY);
				} else if (pullDirection == DIRECTION_UP) {
					updateFooterState(deltaY);
				}
				// lastY moves with each event, so each delta is only the step since the last MOVE.
				lastY = y;
				break;
			}
			result = super.onTouchEvent(event);
		}
		return result;
	}

	/**
	 * 松手时根据头部的topMargin决定刷新、加载更多或复位
	 */
	private void onPullReleased(int offset) {
		// Pulling down refreshes only once the margin reaches -20. Pulling up loads more once the
		// margin reaches -(header + footer), e.g. -110 for heights 60 and 50. Otherwise the header
		// is hidden again.
		if (pullDirection == DIRECTION_DOWN) {
			if (offset >= -20) {
				startRefresh();
			} else {
				setHeaderMargin(-headerHeight);
			}
		} else if (pullDirection == DIRECTION_UP) {
			if (Math.abs(offset) >= headerHeight + footerHeight) {
				startLoadMore();
			} else {
				setHeaderMargin(-headerHeight);
			}
		}
	}

	private boolean shouldIntercept(int deltaY) {
		boolean should = false;

		if (headerState == HEADER_REFRESHING || footerState == FOOTER_LOADING_MORE) {
			if (headerState != HEADER_REFRESHING && footerState == FOOTER_LOADING_MORE) {
			}
		}
		// 如果adapterview的顶部与顶部距离为0
		if (adapterView != null) {
			// The label lets an empty list on an upward drag skip the rest of the AdapterView
			// checks and go on to the ScrollView check.
			same : if (deltaY > 0) {
				View child = adapterView.getChildAt(0);
				// With no children this returns false at once, skipping the ScrollView check.
				if (child == null) {
					// 没有任何数据项，不拦截
					return should;
				}
				if (adapterView.getFirstVisiblePosition() == 0
						&& child.getTop() == 0) {// 数据项个数大于0
					should = true;
					pullDirection = DIRECTION_DOWN;
				}
				int top = child.getTop();
				int padding = adapterView.getPaddingTop();
				// Allows for top padding with an 8-pixel tolerance: paddingTop 10 and a child top
				// of 4 give |4 - 10| = 6, which counts as being at the top.
				if (adapterView.getFirstVisiblePosition() == 0
						&& Math.abs(top - padding) <= 8) {
					pullDirection = DIRECTION_DOWN;
					should = true;
				}
			} else if (deltaY < 0) {
				View lastChild = adapterView.getChildAt(adapterView
						.getChildCount() - 1);
				if (lastChild == null) {// 数据项个数为0
					break same;
				}
				// 最后一个子view能显示出来，而且listview的数据项个数大于0
				if (lastChild.getBottom() <= getHeight()
						&& adapterView.getLastVisiblePosition() == adapterView
								.getCount() - 1) {
					should = true;
					pullDirection = DIRECTION_UP;
				}
			}
		}

		// This runs after the AdapterView check, so if both children are present, the ScrollView's
		// result decides the direction.
		if (scrollView != null) {// 滚动到顶部时下拉，滚动到底部时上拉
			View firstChild =  scrollView.getChildAt(0);
			if (deltaY > 0 && scrollView.getScrollY() == 0) {
				pullDirection = DIRECTION_DOWN;
				should = true;
			} else if (deltaY < 0) {
				// The bottom is reached when the content fits within the visible height plus the
				// scroll: content 1500, height 800 and scrollY 700 give 1500 <= 1500, which allows
				// the pull up.
				if (firstChild.getMeasuredHeight() <= getHeight()
						+ scrollView.getScrollY()) {// 可以上拉
					pullDirection = DIRECTION_UP;
					should = true;
				}
			}
		}
		return should;
	}

	private void updateHeaderState(int deltaY) {
		// The value returned is the header's new topMargin. At -20 or above the state becomes
		// release; between -20 and -headerHeight it becomes tip.
		int flipAngle = moveHeader(deltaY);
		if (flipAngle >= -20 && headerState != HEADER_RELEASE_TO_REFRESH) {
			headerText.setText("松开后刷新");
			lastUpdatedText.setVisibility(VISIBLE);
			headerState = HEADER_RELEASE_TO_REFRESH;
		} else if ( flipAngle < -20 && flipAngle > -headerHeight  ){
			headerText.setText("下拉刷新");
			headerState = HEADER_TIP_TO_REFRESH;
		}
		headerImage.setVisibility(View.VISIBLE);
		// The static image is set again on every move.
		headerImage.setImageDrawable(getResources().getDrawable(R.drawable.refrash_head_one));
	}

	private void updateFooterState(int deltaY) {
		int flipAngle = moveHeader(deltaY);
		// With header 60 and footer 50, a margin of -115 passes the 110 threshold and switches to
		// the release state.
		if (Math.abs(flipAngle) >= headerHeight + footerHeight
				&& footerState != FOOTER_RELEASE_TO_LOAD_MORE) {
			footerText.setText("松开后加载");
			footerText.setVisibility(VISIBLE);
			footerState = FOOTER_RELEASE_TO_LOAD_MORE;
		} else if (Math.abs(flipAngle) < headerHeight + footerHeight) {
			footerText.setText("上拉加载更多");
			footerText.setVisibility(VISIBLE);
			footerState = FOOTER_TIP_TO_LOAD_MORE;
		}
	}

	private int moveHeader(int deltaY) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		// Only 0.3 of the finger movement is applied, e.g. a 30-pixel drag moves the margin by 9.
		float newTopMargin = params.topMargin + deltaY * 0.3f;// 最新要设置的头部的topMargin
		// 表示如果是在下拉且updateheader被隐藏的则不作处理
		if (deltaY > 0 && pullDirection == DIRECTION_UP && Math.abs(params.topMargin) <= headerHeight) {
			return params.topMargin;
		}
		// 表示如果是在上拉且updateheader被隐藏的则不作处理
		if (deltaY < 0 && pullDirection == DIRECTION_DOWN && Math.abs(params.topMargin) >= headerHeight) {
			return params.topMargin;
		}
		// The cast truncates toward zero, so with a negative margin a 3-pixel step gives -60 + 0.9
		// = -59.1, which becomes -59, while -60 - 0.9 = -60.9 becomes -60.
		params.topMargin = (int) newTopMargin;
		headerView.setLayoutParams(params);
		invalidate();
		return params.topMargin;
	}

	/**
	 * 进入刷新状态
	 * */
	public void startRefresh() {
		// A margin of 0 shows the whole header before the listener is told.
		showHeaderRefreshing();
		if (headerListener != null) {
			headerListener.onRefresh2(PublicPullToRefreshView.this);
		}
	}

	/**
	 * 显示刷新状态，不回调刷新接口
	 */
	public void showHeaderRefreshing() {
		headerState = HEADER_REFRESHING;
		setHeaderMargin(0);
		// Any earlier animation is stopped before its drawable is replaced.
		if(headerAnimation != null)
			headerAnimation.stop();
		headerView.setVisibility(VISIBLE);
		headerImage.setVisibility(VISIBLE);
		headerImage.setImageDrawable(getResources().getDrawable(R.drawable.head_refrash_animation));

		// The cast requires head_refrash_animation to inflate to an AnimationDrawable; any other
		// drawable throws ClassCastException.
		headerAnimation = (AnimationDrawable) headerImage.getDrawable();
		headerAnimation.start();
		
		headerText.setText("刷新…");
	}

	/**
	 * 头部刷新完成，隐藏头部
	 */
	public void onHeaderRefreshComplete() {
		headerState = HEADER_TIP_TO_REFRESH;
		// Hides the header again by restoring its starting negative margin.
		setHeaderMargin(-headerHeight);
		if(headerAnimation != null)
			headerAnimation.stop();
		headerImage.setImageDrawable(getResources().getDrawable(R.drawable.refrash_head_one));
		headerText.setText("下拉刷新");
	}

	private void startLoadMore() {
		footerState = FOOTER_LOADING_MORE;
		// Moving the header up by both heights pushes the content up by the footer height so the
		// footer shows, e.g. -110 for heights 60 and 50.
		setHeaderMargin(-(headerHeight + footerHeight));
		footerImage.setVisibility(View.GONE);
		footerImage.clearAnimation();
		footerImage.setImageDrawable(null);
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText("加载中…");
		// Only the progress bar shows while loading; the text set just above stays hidden.
		footerText.setVisibility(GONE);
		if (footerListener != null) {
			footerListener.onLoadMore2(PublicPullToRefreshView.this);
		}
	}

	/**
	 * 加载更多完成，隐藏底部
	 */
	public void onFooterRefreshComplete() {
		footerState = FOOTER_TIP_TO_LOAD_MORE;
		// Restoring -headerHeight moves the content back down and hides the footer.
		setHeaderMargin(-headerHeight);
		footerProgress.setVisibility(View.GONE);
		footerText.setText("上拉加载更多");
		footerText.setVisibility(VISIBLE);
	}

	private void setHeaderMargin(int margin) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		params.topMargin = margin;
		// Setting the params again makes the new margin take effect in the next layout.
		headerView.setLayoutParams(params);
		invalidate();
	}

	public void setLastUpdated(CharSequence lastUpdated) {
		// null hides the last-updated line; any other value shows it.
		if (lastUpdated != null) {
			lastUpdatedText.setVisibility(View.VISIBLE);
			lastUpdatedText.setText(lastUpdated);
		} else {
			lastUpdatedText.setVisibility(View.GONE);
		}
	}

	private int getHeaderMargin() {
		return ((LayoutParams) headerView.getLayoutParams()).topMargin;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerListener) {
		this.headerListener = headerListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerListener) {
		this.footerListener = footerListener;
	}

	/**
	 * Called from startRefresh after the header is showing; the implementer should later call
	 * onHeaderRefreshComplete to hide it.
	 */
	public interface OnHeaderRefreshListener {
		public void onRefresh2(PublicPullToRefreshView view);
	}

	/**
	 * Called from startLoadMore after the footer is showing; onFooterRefreshComplete hides it and
	 * resets the footer.
	 */
	public interface OnFooterRefreshListener {
		public void onLoadMore2(PublicPullToRefreshView view);
	}

}
