/*
 * A ListView whose height is always measured to fit all of its rows, so it never needs to scroll
 * inside itself.
 */
package com.prilatia.up.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView {

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollListView(Context context) {
		super(context);
	}

	/**
	 * The shift keeps the size within the 30 bits a MeasureSpec can hold, since the top two bits
	 * carry the mode.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度修改为AT_MOST下的最大高度,
		// 这样ListView的高度就一直包含了所有的子项
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
