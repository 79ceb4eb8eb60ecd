/*
 * Linear layout that passes each size change, new width and height then old, to one optional
 * listener after the framework's own handling.
 */
package com.prilatia.up.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ResizeLayout extends LinearLayout {

    private OnResizeListener resizeListener;

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置事件
     */
    public void setOnResizeListener(OnResizeListener listener) {
        this.resizeListener = listener;
    }

    @Override

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
        if (resizeListener != null) {
            resizeListener.onResize(w, h, oldw, oldh);
        }
    }

    /**
     * Old values are 0 the first time the view gets a size.
     */
    public interface OnResizeListener {
        void onResize(int w, int h, int oldw, int oldh);
    }
}
