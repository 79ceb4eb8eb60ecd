// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview, not served by any registry): a ListView
// whose rows slide left under a sideways drag to show a menu of buttons made by the SwipeMenuCreator.
// A row opens when dragged past half its menu and closes again on a tap elsewhere; a tap on a button
// goes to the OnMenuItemClickListener, and the row closes unless the listener returns true.
package com.baoyz.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import unnamed.DownloadBusiness;

public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		/** position: the row's adapter position; index: the button's place in the menu. */
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	/** Not the library's: the app's DownloadDialogFragment is given one; e() hands it its download. */
	public interface b {
		DownloadBusiness e();
	}

	private static final int STATE_NONE = 0;
	private static final int STATE_SWIPE = 1;
	private static final int STATE_SCROLL = 2;
	private static final int STATE_SWALLOW = 3;

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;
	private final int touchSlop;

	private int touchState = STATE_NONE;
	private float downX;
	private float downY;
	private int downOffset;
	private SwipeMenuLayout touchLayout;
	private SwipeMenuLayout openLayout;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.onMenuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		openLayout = null;
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	private SwipeMenuLayout layoutAt(float x, float y) {
		int position = pointToPosition((int) x, (int) y);
		if (position == INVALID_POSITION) {
			return null;
		}
		View child = getChildAt(position - getFirstVisiblePosition());
		return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			touchState = STATE_NONE;
			touchLayout = layoutAt(downX, downY);
			if (openLayout != null && (openLayout != touchLayout || !openLayout.isOnMenu(downX))) {
				// a tap outside the open menu only closes it
				openLayout.smoothClose();
				openLayout = null;
				touchState = STATE_SWALLOW;
				return true;
			}
			downOffset = touchLayout == null ? 0 : touchLayout.offset;
			break;
		case MotionEvent.ACTION_MOVE:
			if (startSwipeIfNeeded(ev)) {
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	private boolean startSwipeIfNeeded(MotionEvent ev) {
		if (touchState != STATE_NONE) {
			return touchState == STATE_SWIPE;
		}
		float dx = Math.abs(ev.getX() - downX);
		float dy = Math.abs(ev.getY() - downY);
		if (dy > touchSlop && dy >= dx) {
			touchState = STATE_SCROLL;
		} else if (dx > touchSlop && touchLayout != null && touchLayout.menuWidth() > 0) {
			touchState = STATE_SWIPE;
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (touchState == STATE_SWALLOW) {
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				touchState = STATE_NONE;
			}
			return true;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			// no row took the touch, so interception saw the down already
			return super.onTouchEvent(ev);
		}
		if (action == MotionEvent.ACTION_MOVE && touchState == STATE_NONE && startSwipeIfNeeded(ev)) {
			// the list stops treating the gesture as a press or a scroll
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		if (touchState != STATE_SWIPE) {
			return super.onTouchEvent(ev);
		}
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			touchLayout.setOffset(downOffset + (int) (ev.getX() - downX));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only the released drag distance decides here, so a short quick fling leaves the row
			// closed; the library's SwipeMenuLayout also opens the menu on a fling in the menu's
			// direction.
			if (-touchLayout.offset > touchLayout.menuWidth() / 2) {
				touchLayout.smoothOpen();
				openLayout = touchLayout;
			} else {
				touchLayout.smoothClose();
				if (openLayout == touchLayout) {
					openLayout = null;
				}
			}
			touchState = STATE_NONE;
			break;
		}
		return true;
	}

	void onMenuItemClick(SwipeMenuLayout layout, int index) {
		boolean keepOpen = onMenuItemClickListener != null
				&& onMenuItemClickListener.onMenuItemClick(layout.position, layout.menu, index);
		if (!keepOpen) {
			layout.smoothClose();
			if (openLayout == layout) {
				openLayout = null;
			}
		}
	}

	/** Puts each row of the given adapter, with its menu, into a SwipeMenuLayout. */
	class MenuAdapter implements WrapperListAdapter {
		final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SwipeMenuLayout layout = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
			View content = adapter.getView(position, layout == null ? null : layout.contentView, parent);
			if (layout == null || layout.contentView != content) {
				SwipeMenu menu = new SwipeMenu(getContext());
				menu.setViewType(adapter.getItemViewType(position));
				if (menuCreator != null) {
					menuCreator.create(menu);
				}
				layout = new SwipeMenuLayout(SwipeMenuListView.this, content, menu);
			}
			if (openLayout == layout) {
				openLayout = null;
			}
			layout.cancelAnimation();
			layout.setOffset(0);
			layout.position = position;
			return layout;
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}
	}

	/** A row: the adapter's view, and the menu's buttons laid out to its right. */
	static class SwipeMenuLayout extends ViewGroup {
		final SwipeMenuListView list;
		final View contentView;
		final SwipeMenu menu;
		final LinearLayout menuView;
		int position;
		/** how far the row is slid left, from 0 (closed) to -menuWidth() (open) */
		int offset;
		private ValueAnimator animator;

		SwipeMenuLayout(SwipeMenuListView list, View contentView, SwipeMenu menu) {
			super(list.getContext());
			this.list = list;
			this.contentView = contentView;
			this.menu = menu;
			setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			menuView = new LinearLayout(getContext());
			menuView.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0; i < menu.getMenuItems().size(); i++) {
				menuView.addView(createItemView(menu.getMenuItem(i), i),
						new LinearLayout.LayoutParams(menu.getMenuItem(i).getWidth(), LayoutParams.MATCH_PARENT));
			}
			addView(contentView);
			addView(menuView);
		}

		private View createItemView(SwipeMenuItem item, final int index) {
			TextView view = new TextView(getContext());
			view.setGravity(Gravity.CENTER);
			view.setBackgroundDrawable(item.getBackground());
			view.setText(item.getTitle());
			if (item.getTitleSize() > 0) {
				view.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
			}
			view.setTextColor(item.getTitleColor());
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					list.onMenuItemClick(SwipeMenuLayout.this, index);
				}
			});
			return view;
		}

		int menuWidth() {
			int width = 0;
			for (SwipeMenuItem item : menu.getMenuItems()) {
				width += item.getWidth();
			}
			return width;
		}

		boolean isOnMenu(float x) {
			return offset < 0 && x >= getWidth() + offset;
		}

		void setOffset(int newOffset) {
			// The clamp between -menuWidth() and 0 lets rows slide only to the left, while the
			// library can also be set to swipe to the right.
			newOffset = Math.max(-menuWidth(), Math.min(0, newOffset));
			int delta = newOffset - offset;
			offset = newOffset;
			if (delta != 0) {
				contentView.offsetLeftAndRight(delta);
				menuView.offsetLeftAndRight(delta);
				invalidate();
			}
		}

		void cancelAnimation() {
			if (animator != null) {
				animator.cancel();
				animator = null;
			}
		}

		private void animateTo(int target) {
			cancelAnimation();
			animator = ValueAnimator.ofInt(offset, target);
			animator.setDuration(200);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					setOffset((Integer) animation.getAnimatedValue());
				}
			});
			animator.start();
		}

		void smoothOpen() {
			animateTo(-menuWidth());
		}

		void smoothClose() {
			animateTo(0);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			LayoutParams lp = contentView.getLayoutParams();
			int contentHeightSpec = lp != null && lp.height > 0
					? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), contentHeightSpec);
			int height = contentView.getMeasuredHeight();
			menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int width = getMeasuredWidth();
			contentView.layout(offset, 0, offset + width, contentView.getMeasuredHeight());
			menuView.layout(offset + width, 0, offset + width + menuView.getMeasuredWidth(), getMeasuredHeight());
		}
	}
}
