/*
 * A ListView that steals a touch gesture from its children only when the scroll is at least as
 * vertical as it is horizontal. A gesture detector judges each scroll step, and its answer is
 * combined with the normal ListView decision.
 */
package com.prilatia.up.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyListView extends ListView{

	private GestureDetector gestureDetector;
	
	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// This GestureDetector constructor uses the calling thread's Looper, so the view must be
		// created on a thread that has one, such as the UI thread.
		gestureDetector = new GestureDetector(new ListScrollListener());
	}
	
	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor removes the fading edge.
		gestureDetector = new GestureDetector(new ListScrollListener());
        setFadingEdgeLength(0);
	}
	
	public MyListView(Context context) {
		super(context);
		gestureDetector = new GestureDetector(new ListScrollListener());
	}

	/**
	 * The single & makes the detector see every event, including the DOWN that starts each scroll,
	 * even when super already returns false.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Mostly horizontal drags stay with the children.
		return super.onInterceptTouchEvent(event) & gestureDetector.onTouchEvent(event);
	}
	
	class ListScrollListener extends GestureDetector.SimpleOnGestureListener{

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Ties count as vertical: distanceX 5 and distanceY 5 return true.
			return Math.abs(distanceY)>=Math.abs(distanceX);
		}
	}
}
