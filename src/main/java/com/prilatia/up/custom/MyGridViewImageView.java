/*
 * An ImageView that reports its size each time it is measured. After the normal measure pass it
 * hands the measured width and height to an optional listener, so a caller can react to the size
 * the view actually got.
 */
package com.prilatia.up.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * GridView图片动态设置高度
 *
 */
public class MyGridViewImageView extends ImageView{
    private OnMeasureListener onMeasureListener;

    public void setOnMeasureListener(OnMeasureListener onMeasureListener)
    {
        this.onMeasureListener = onMeasureListener;
    }

    public MyGridViewImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyGridViewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // super must run first so that getMeasuredWidth and getMeasuredHeight hold this pass's
        // values; the listener can be called several times, once per measure pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (onMeasureListener != null)
        {
            onMeasureListener.onSizeMeasured(getMeasuredWidth(), getMeasuredHeight());
        }
    }
    public interface OnMeasureListener
    {
        public void onSizeMeasured(int width , int height);
    }
}
