/*
 * A HorizontalScrollView that keeps its parent from taking touch events and intercepts from its
 * children only while the gesture stays horizontal. A flag starts true, switches off on the first
 * scroll step that is more vertical than horizontal, and is reset only when the finger lifts.
 */
package com.prilatia.up.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MyScrollView extends HorizontalScrollView {

	private GestureDetector scrollGestureDetector;
	/**
	 * Once false it stays false for the rest of the gesture, because onScroll only re-tests while
	 * it is still true.
	 */
	private boolean horizontalScrolling;
	
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scrollGestureDetector = new GestureDetector(new ScrollDirectionListener());
		horizontalScrolling = true;
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent event) {
		// This runs on every event that reaches this view, so the parent never gets a chance to
		// intercept.
		getParent().requestDisallowInterceptTouchEvent(true);
		if(event.getAction() == MotionEvent.ACTION_UP){
			horizontalScrolling = true;
		}
		// The single & makes the detector see every event even when super declines.
		return super.onInterceptTouchEvent(event) & scrollGestureDetector.onTouchEvent(event);
	}
	
	class ScrollDirectionListener extends GestureDetector.SimpleOnGestureListener{

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if(horizontalScrolling){
				// Ties stay horizontal: dx 4 and dy 4 keep the flag true; dx 3 and dy 4 turn it
				// off.
				if(Math.abs(distanceY) <= Math.abs(distanceX)){
					horizontalScrolling = true;
				}else{
					horizontalScrolling = false;
				}
			}
			return horizontalScrolling;
		}
		
	}
	
}
