/*
 * Intercepts a touch stream only when the ListView's own interception and a gesture check both
 * agree that the drag is mostly vertical, which leaves horizontal drags to its children.
 */
package com.prilatia.up.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

/** 自定义ListView， 处理对话窗口的手势 冲突  */
public class MessageChatListView extends ListView {
	
	private GestureDetector gestureDetector;
	
	public MessageChatListView(Context context) {
		super(context);
		gestureDetector = new GestureDetector(new ScrollGestureListener());
	}
	
	public MessageChatListView(Context context,AttributeSet attrs){
		super(context, attrs);
		// The detector is created by every constructor.
		gestureDetector = new GestureDetector(new ScrollGestureListener());
		setFadingEdgeLength(0);
	}
	
	public MessageChatListView(Context context,AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		gestureDetector = new GestureDetector(new ScrollGestureListener());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// The non-short-circuit & passes every event to the detector, including the down event,
		// even when the list would not intercept, so the detector can track the whole gesture.
		return super.onInterceptTouchEvent(e) & gestureDetector.onTouchEvent(e);
	}
	
	/** 水平手势事件检测，当竖直方向滑动距离长，则 列表成竖直滚动，否则为水平滚动  */
	class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener{

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// Ties count as vertical, so distances of 5 and 5 return true.
			return Math.abs(distanceY) >= Math.abs(distanceX);
		}
		
	}
}
