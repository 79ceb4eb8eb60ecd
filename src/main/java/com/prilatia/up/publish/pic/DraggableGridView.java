/*
 * Lays picture children out at the cells of a shared CollageLayout, scrolls them vertically with
 * the finger, and lets a long-press drag one child to another cell. setmPhoneWidth must run before
 * layout: it stores the pictures and creates and starts the static layout manager if none exists.
 * onTouch records the last touch point that onClick and onLongClick map to a cell. During a drag
 * it moves the child with the finger, and on release it has the layout manager resolve the drop
 * and notifies the listener. The dragged child is drawn above the others through
 * getChildDrawingOrder.
 */
package com.prilatia.up.publish.pic;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.prilatia.up.domain.PICMessageDAO;

import java.util.ArrayList;

import unnamed.CollageLayout;
import unnamed.GridScrollRunnable;
import unnamed.LayoutCell;

public class DraggableGridView extends ViewGroup implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    /**
     * Static, so all instances share one layout and it outlives any single view; setmPhoneWidth
     * creates it only when it is null.
     */
    public static CollageLayout layoutManager;
    public static float dragScale = 0.9f;
    /**
     * Duration in milliseconds of the scale and fade started by startDragAnimation.
     */
    public static int animDuration = 150;
    /**
     * 屏幕宽度
     */
    private int screenWidth;
    /**
     * 屏幕高度
     */
    private int screenHeight;
    public int columnCount = 5;
    private ArrayList<PICMessageDAO> items;
    public int itemOffset = 0;
    public float lastDeltaY = 0;
    public Handler handler = new Handler();
    /**
     * Index of the child being dragged, or -1; it also drives the drawing order and onTouch's
     * return value.
     */
    public int dragIndex = -1;
    /**
     * Last cell found under the finger during a drag, or -1; on release it decides between moving
     * the cell and snapping the child back.
     */
    private int dropTarget = -1;
    
    /**
     * Last touch position, updated on down and after each move; the click handlers map it to a
     * cell.
     */
    protected int downX = -1;
    public int downY = -1;
    /**
     * Cleared once a non-drag move exceeds 2 px, so a scroll does not also act as a click or
     * long-press.
     */
    protected boolean clickEnabled = true;
    public boolean dragging = false;

    /**
     * One entry per child, kept in step with the children by addView and removeViewAt.
     */
    protected ArrayList<Integer> childIndexes = new ArrayList<Integer>();
    /**
     * For a cell size s, the drag box sits 2s/3 up and left of the finger and is s wide (2s/2), in
     * integer arithmetic.
     */
    private int offsetNumerator = 2;
    private int offsetDivisor = 3;
    protected Runnable pendingTask = new GridScrollRunnable(this);

    /** 监听函数 */
    private ItemActionListener listener;

    //图片数量
    private int itemTotal = 0;

    /**
     * @param context Context对象
     */
    public DraggableGridView(Context context, ItemActionListener listener) {
        super(context);
        this.listener = listener;
        initListeners();
        // Needed so getChildDrawingOrder is consulted and the dragged child draws on top.
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * itemTotal set here selects the single-picture path in onTouch; a later call with other
     * pictures does not restart an existing layout manager.
     */
    public void setmPhoneWidth(int mPhoneWidth, int mPhoneHeight, ArrayList<PICMessageDAO> pictures) {
        this.screenWidth = mPhoneWidth;
        this.screenHeight = mPhoneHeight;
        this.items = pictures;
        this.itemTotal = pictures.size();
        if (layoutManager == null) {
            layoutManager = new CollageLayout();
            layoutManager.start(mPhoneWidth, this.screenHeight, pictures);
        }
    }

    protected void initListeners() {
        setOnTouchListener(this);
        super.setOnClickListener(this);
        setOnLongClickListener(this);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        childIndexes.add(-1);
    }

    @Override
    public void removeViewAt(int index) {
        super.removeViewAt(index);
        childIndexes.remove(index);
    }

    @Override
    protected void onLayout(boolean changed, final int l, final int t, final int r, final int b) {
        layoutChildren(changed, l, t, r, b);
    }

    /**
     * Child i is placed at cell i, so there must be at least as many children as cells.
     */
    public void layoutChildren(boolean changed, final int l, final int t, final int r, final int b) {
        if (layoutManager != null && CollageLayout.cells != null) {
            for (int i = 0; i < CollageLayout.cells.size(); i++) {
                LayoutCell cell = CollageLayout.cells.get(i);
                int left = (int) cell.getLeft();
                int top = (int) cell.getTop();
                int right = (int) cell.getRight();
                int bottom = (int) cell.getBottom();
                View child = getChildAt(i);
                child.layout(left, top, right, bottom);
            }
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Moves the dragged child to the last slot and shifts the later ones down; with 4 children
        // and dragIndex 1, slots 0..3 draw 0, 2, 3, 1.
        if (dragIndex == -1)
            return i;
        else
            if (i == childCount - 1)
            return dragIndex;
        if (i >= dragIndex)
            return i + 1;
        return i;
    }

    @Override
    public void onClick(View v) {
        if (clickEnabled) {
            // The index may be -1 when the touch point is on no cell, and it is passed to the
            // listener as is.
            int i = layoutManager.findCellAt(downX, downY);
            if (listener != null) {
                listener.onItemClicked(i, items);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (clickEnabled) {
            int index = layoutManager.findCellAt(downX, downY);
            // A drag starts only over a cell and only when there is more than one child to swap
            // with.
            if (index != -1 && getChildCount() > 1) {
                dragIndex = index;
                startDragAnimation();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With a single picture there is no drag or scroll: the touch point is recorded and false
        // lets the click listeners run.
        if (itemTotal == 1) {
            this.downX = (int) event.getX();
            this.downY = (int) event.getY();
            return false;
        } else {
            int action = event.getAction();
            LayoutCell dragCell = layoutManager.getCell(dragIndex);
            // The cell's getRowIndex value serves as the drag-box size s, or -1 when nothing is
            // dragged.
            int dragSize = (dragCell != null) ? dragCell.getRowIndex() : -1;

            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    clickEnabled = true;
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    dragging = true;
                    break;

                case MotionEvent.ACTION_UP:

                    if (dragIndex != -1) {
                        // The drop is resolved from the last recorded touch point; a drop off
                        // every cell puts the child back at its original cell bounds.
                        layoutManager.resolveDrop(downX, downY, dragIndex);
                        View dragged = getChildAt(dragIndex);
                        if (dropTarget != -1) {
                            layoutManager.moveCell(dragIndex);
                            listener.onItemRemoved();
                        } else {
                            dragged.layout((int) dragCell.getLeft(),
                                    (int) dragCell.getTop(),
                                    (int) dragCell.getRight(),
                                    (int) dragCell.getBottom());
                        }
                        dragged.clearAnimation();
                        if (dragged instanceof ImageView) {
                            ((ImageView) dragged).setAlpha(255);
                        }
                        dropTarget = -1;
                        dragIndex = -1;
                    }
                    layoutManager.addScrollOffset(0);
                    dragging = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Positive when the finger moves up, because it is the previous y minus the
                    // current y.
                    int deltaY = downY - (int) event.getY();

                    if (dragIndex != -1) {
                        int left = (int) event.getX();
                        int top = (int) event.getY();

                        // With s = 300 the box's top-left sits 200 px above and left of the finger
                        // and is 300 px square.
                        left = left - (offsetNumerator * dragSize / offsetDivisor);
                        top = top - (offsetNumerator * dragSize / offsetDivisor);

                        View dragged = getChildAt(dragIndex);
                        dragged.layout(left, top, left + (offsetNumerator * dragSize / 2),
                                top + (offsetNumerator * dragSize / 2));

                        int xPos = (int) event.getX();
                        int yPos = (int) event.getY();
                        int index = layoutManager.findCellAt(xPos, yPos);

                        // Moving over a gap keeps the previous target instead of clearing it.
                        if (dropTarget != index && index != -1) {
                            dropTarget = index;
                        }
                    } else {
                        if (Math.abs(deltaY) > 2) {
                            clickEnabled = false;
                        }
                        //下面
                        if (deltaY > 0) {
                            // Content scrolls up only while the last cell's bottom is below
                            // screenHeight minus 70 px per row plus one.
                            float lastCellBottom = CollageLayout.cells.get(CollageLayout.cells.size() - 1).getBottom();
                            if (lastCellBottom > (screenHeight - 70 * (layoutManager.getRowCount() + 1))) {
                                layoutManager.addScrollOffset(deltaY);
                                layoutManager.shiftCellsUp(deltaY);
                            }
                        }
                        //上面
                        if (deltaY < 0) {
                            // Content scrolls down only while the first cell's top is above 20 px.
                            if (CollageLayout.cells.get(0).getTop() < 20)//修改上面的起终点位置
                            {
                                layoutManager.addScrollOffset(deltaY);
                                layoutManager.shiftCellsUp(deltaY);
                            }
                        }
                        // Repositions every child after the cells have shifted.
                        layoutChildren(true, getLeft(), getTop(),
                                getRight(), getBottom());
                    }

                    // Resetting the reference point makes each deltaY the step since the previous
                    // event, not since the touch began.
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    lastDeltaY = deltaY;
                    System.out.println("lastX = " + downX);
                    break;
            }

            // Events are consumed only during a drag, so click and long-click detection still see
            // the rest.
            return (dragIndex != -1);
        }

    }

    protected void startDragAnimation() {
        LayoutCell cell = layoutManager.getCell(dragIndex);
        int size = cell.getRowIndex();
        View dragged = getChildAt(dragIndex);

        // With s = 300 and a cell left of 100: cellLeft 250, dragX 50, dragR 350.
        int cellLeft = (int) (cell.getLeft() + size / 2);
        int cellTop = (int) (cell.getTop() + size / 2);

        int dragX = cellLeft - (offsetNumerator * size / offsetDivisor);
        int dragY = cellTop - (offsetNumerator * size / offsetDivisor);
        int dragR = (dragX + (offsetNumerator * size / 2));
        int dragB = dragY + (offsetNumerator * size / 2);

        dragged.layout(dragX, dragY, dragR, dragB);

        AnimationSet animSet = new AnimationSet(true);
        // Grows from two thirds to full size around a pivot 2s/3 px into the child while fading to
        // half opacity; fill-after holds that state until ACTION_UP clears the animation.
        ScaleAnimation grow = new ScaleAnimation(0.667f, 1, 0.667f, 1, (offsetNumerator * size / offsetDivisor), (offsetNumerator * size / offsetDivisor));
        grow.setDuration(animDuration);

        AlphaAnimation fade = new AlphaAnimation(1, 0.5f);
        fade.setDuration(animDuration);

        animSet.addAnimation(grow);
        animSet.addAnimation(fade);
        animSet.setFillEnabled(true);
        animSet.setFillAfter(true);

        dragged.clearAnimation();
        dragged.startAnimation(animSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full offered size whatever the spec mode.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(w, h);

        //================ Measure Each Cell ================

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int childWidthMeasureSpec = 0, childHeightMeasureSpec = 0;

            // A positive size is exact, MATCH_PARENT is exactly the parent size, WRAP_CONTENT is
            // at most the parent size; any other value leaves spec 0, which is UNSPECIFIED with
            // size 0.
            if (lp.width > 0) {
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            } else if (lp.width == LayoutParams.MATCH_PARENT)
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
            else if (lp.width == LayoutParams.WRAP_CONTENT)
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST);

            if (lp.height > 0) {
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else if (lp.height == LayoutParams.MATCH_PARENT)
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
            else if (lp.height == LayoutParams.WRAP_CONTENT)
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST);

            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
    }


    /**
     * onItemRemoved fires after a drop lands on a target cell; onItemClicked gets the index found
     * at the touch point along with the picture list.
     */
    public interface ItemActionListener {

        /**
         * 元素拖放完成事件
         */
        void onItemRemoved();

        /**
         * 元素点击事件
         * @param index 元素的下标
         * @param pictures 图片列表
         */
        void onItemClicked(int index, ArrayList<PICMessageDAO> pictures);

    }

}
