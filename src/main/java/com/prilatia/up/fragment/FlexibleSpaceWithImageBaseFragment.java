/*
 * Abstract base for fragments whose scrollable view, found by id scroll, tracks a scroll offset.
 * Scroll callbacks and updateScrollY both pass the offset and the current view to applyScrollY,
 * which each subclass implements. setScrollYArgument stores an offset in the arguments, and
 * scrollContentTo moves the scrollable view directly.
 */
package com.prilatia.up.fragment;

import android.os.Bundle;
import android.view.View;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.prilatia.up.R;

import com.github.ksoichiro.android.observablescrollview.Scrollable;

public abstract class FlexibleSpaceWithImageBaseFragment<S extends Scrollable> extends BaseFragment implements ObservableScrollViewCallbacks {

    /**
     * A negative offset is ignored. Otherwise the whole arguments bundle is replaced by one
     * holding only ARG_SCROLL_Y.
     */
    public void setScrollYArgument(int scrollY) {
        if (scrollY < 0) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt("ARG_SCROLL_Y", scrollY);
        setArguments(args);
    }


    /**
     * Does nothing when the view or its scroll child does not exist yet.
     */
    public void scrollContentTo(int scrollYToScrollTo, int headerHeight) {
        final View view = getView();
        if (view == null) {
            return;
        }

        final Scrollable scroll = (Scrollable) view.findViewById(R.id.scroll);
        if (scroll == null) {
            return;
        }

        scroll.scrollVerticallyTo(scrollYToScrollTo);
    }

    /**
     * getView() may be null here, so applyScrollY must accept a null view.
     */
    public void updateScrollY(int scrollY) {
        applyScrollY(scrollY, getView());
    }


    @Override
    public void onScrollChanged(int scrollY, boolean dragging, boolean dragging2) {
        // Events that arrive after the view is gone are dropped.
        if (getView() == null) {
            return;
        }
        applyScrollY(scrollY, getView());

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * subclasses implement this method to scroll to their content
     */
    protected abstract void applyScrollY(int scrollY, View view);
}
