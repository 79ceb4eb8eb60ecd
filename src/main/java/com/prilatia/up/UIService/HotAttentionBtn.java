/*
 * Extends AttentionButton and only stores the context it was built with.
 */
package com.prilatia.up.UIService;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Private methods are not overridden, so AttentionButton's own inflateLayout still inflates the
 * layout during super(), and this class's inflateLayout then runs to save the context.
 */
public class HotAttentionBtn extends AttentionButton {

    private Context context;

    public HotAttentionBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflateLayout(context);
    }

    public HotAttentionBtn(Context context) {
        super(context);

        inflateLayout(context);
    }

    public HotAttentionBtn(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateLayout(context);
    }

    /**
     * 保存上下文
     */
    private void inflateLayout(Context context) {
        this.context = context;
    }
}
