/*
 * A ScrollView that is measured tall enough to hold all of its content instead of being limited to
 * its parent's height.
 */
package com.prilatia.up.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NoScrollView extends ScrollView{
    public NoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public NoScrollView(Context context) {
        super(context);
    }
    /**
     * The size is Integer.MAX_VALUE >> 2 because a MeasureSpec keeps the size in its lower 30 bits
     * and the mode in the top two.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //高度修改为AT_MOST下的最大高度, 这样ScrollView的高度就一直包含了全部内容
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
