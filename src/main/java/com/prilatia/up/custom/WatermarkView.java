/*
 * Draws an image and, while selected, a white outline around the part of the view the image fills,
 * with two icon handles centered on the outline's top-left and bottom-right corners. Each onDraw
 * rebuilds the frame from the view size, the handle offset and the drawable's aspect ratio. It
 * then builds the handle squares from the frame and rescales the icons to fit those squares. Scale
 * Y, the insets and the static icon half size set the handle offset and the padding, which keeps
 * the image clear of the handles. Property changes and frame bounds go to an optional listener.
 */
package com.prilatia.up.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.prilatia.up.R;

import unnamed.ViewBoundsProvider;
import unnamed.ViewTransformer;

public class WatermarkView extends ImageView implements ViewBoundsProvider {
    /**
     * Static, so every instance shares it; each constructor overwrites it with half the delete
     * icon's intrinsic width, and 8 only holds until the first view is built.
     */
    private static int iconHalfSize = 8;

    private boolean selected = false;
    protected Rect frameRect;
    private Rect deleteRect;
    private Rect rotateRect;
    private Paint borderPaint;


    private float strokeWidth;

    private int insetLeft = 0, insetTop = 0, insetRight = 0, insetBottom = 0;
    private BitmapDrawable deleteIcon = null;
    private BitmapDrawable rotateIcon = null;
    private Bitmap deleteBitmap = null;
    private Bitmap rotateBitmap = null;
    /**
     * Distance from the view edge to the frame, and half the side of each handle square, in
     * unscaled view pixels.
     */
    private int handleOffset;
    private ViewTransformer changeListener;

    public void setChangeListener(ViewTransformer changeListener) {
        this.changeListener = changeListener;
    }


    public WatermarkView(Context context) {
        this(context, null);
    }

    public WatermarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WatermarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.deleteIcon = (BitmapDrawable) getResources().getDrawable(R.drawable.water_delete);
        this.rotateIcon = (BitmapDrawable) getResources().getDrawable(R.drawable.water_rotate);


        iconHalfSize = deleteIcon.getIntrinsicWidth() / 2;

        // Padding pushes the image in on each side by the icon half size, leaving room for handles
        // that straddle the frame corners.
        setPadding(iconHalfSize + insetLeft, iconHalfSize + insetTop, iconHalfSize + insetRight, iconHalfSize + insetBottom);

        handleOffset = iconHalfSize;
        strokeWidth = 2.0f;

        initRects();
        initPaint();
    }

    protected void setInsets(int insetLeft, int insetTop, int insetRight, int insetBottom) {
        this.insetLeft = insetLeft;
        this.insetTop = insetTop;
        this.insetRight = insetRight;
        this.insetBottom = insetBottom;
        // Dividing by scale Y keeps the handles at the icon's size on screen: with iconHalfSize 16
        // and scale Y 2 the offset is 8 local pixels, which render as 16.
        handleOffset = (int) (iconHalfSize / getScaleY());
        setPadding(this.handleOffset + insetLeft, this.handleOffset + insetTop, this.handleOffset + insetRight, this.handleOffset + insetBottom);
    }

    private void initRects() {
        frameRect = new Rect();
        deleteRect = new Rect();
        rotateRect = new Rect();
    }

    private void initPaint() {
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Order matters: the handle squares come from the frame, and the icon bitmaps are sized
        // from the handle squares.
        updateFrameRect();
        updateHandleRects();
        updateBitmaps();

        if (selected && !deleteBitmap.isRecycled() && !rotateBitmap.isRecycled()) {
            // Turns on anti-aliasing and bitmap filtering for bitmaps and shapes that the canvas
            // scales.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
            canvas.drawRect(frameRect, borderPaint);
            canvas.drawBitmap(deleteBitmap, deleteRect.left, deleteRect.top, null);
            canvas.drawBitmap(rotateBitmap, rotateRect.left, rotateRect.top, null);
        }
    }

    private void updateFrameRect() {
        int w = getWidth();
        int h = getHeight();

        frameRect.left = handleOffset;
        frameRect.top = handleOffset;
        frameRect.right = w - handleOffset;
        frameRect.bottom = h - handleOffset;

        Drawable drawable = getDrawable();

        // Shrink the frame to fit the drawable's aspect ratio
        if (drawable != null) {
            int bw = drawable.getIntrinsicWidth();
            int bh = drawable.getIntrinsicHeight();

            // Example: a 200x120 view with offset 10 and no insets gives a 180x100 frame; a
            // 300x100 drawable gives boundsH 100*180/300 = 60, remainder 40 and offset 20, so top
            // becomes 30 and bottom 90, matching the image's 3:1 shape. A square drawable takes
            // the else branch, and a 0x0 drawable leaves the frame unchanged.
            if (bw > bh && bw > 0) {
                int boundsH = bh * (frameRect.width() - insetLeft - insetRight) / bw;

                int remainderH = frameRect.height() - insetTop - insetBottom - boundsH;

                int offsetH = remainderH / 2;

                // Only shrinks: when the scaled image would not fit, the offset is zero or
                // negative and the frame keeps its full size.
                if (offsetH > 0) {
                    frameRect.top += offsetH;
                    frameRect.bottom -= offsetH;
                }
            } else if (bh > 0) {
                int boundsW = bw * (frameRect.height() - insetTop - insetBottom) / bh;

                int remainderW = frameRect.width() - insetLeft - insetRight - boundsW;

                int offsetW = remainderW / 2;

                if (offsetW > 0) {
                    frameRect.left += offsetW;
                    frameRect.right -= offsetW;
                }
            }
        }

        // The listener gets frameRect itself, the same object that is rewritten on every draw.
        if (changeListener != null) {
            changeListener.setBounds(this, frameRect);
        }
    }

    private void updateBitmaps() {

        // Sizes come from the handle squares, 2*handleOffset per side; createScaledBitmap rejects
        // a zero size, so the offset must stay positive.
        Bitmap scaledDelete = Bitmap.createScaledBitmap(deleteIcon.getBitmap(),
                deleteRect.right - deleteRect.left,
                deleteRect.bottom - deleteRect.top,
                true);

        Bitmap scaledRotate = Bitmap.createScaledBitmap(rotateIcon.getBitmap(),
                rotateRect.right - rotateRect.left,
                rotateRect.bottom - rotateRect.top,
                true);

        if (deleteBitmap != scaledDelete) {
            // createScaledBitmap can return the source bitmap when no scaling is needed, so this
            // check keeps the icon drawable's own bitmap from being recycled; only an earlier
            // scaled copy is recycled.
            if (deleteBitmap != null && !deleteBitmap.isRecycled() && deleteIcon.getBitmap() != deleteBitmap) {
                deleteBitmap.recycle();
            }

            deleteBitmap = scaledDelete;
        }

        if (rotateBitmap != scaledRotate) {
            if (rotateBitmap != null && !rotateBitmap.isRecycled() && rotateIcon.getBitmap() != rotateBitmap) {
                rotateBitmap.recycle();
            }

            rotateBitmap = scaledRotate;
        }
    }

    private void updateHandleRects() {
        // Each handle is a square of side 2*handleOffset centered on a frame corner: delete at the
        // top-left, rotate at the bottom-right.
        deleteRect.left = frameRect.left - handleOffset;
        deleteRect.top = frameRect.top - handleOffset;
        deleteRect.right = frameRect.left + handleOffset;
        deleteRect.bottom = frameRect.top + handleOffset;

        rotateRect.left = frameRect.right - handleOffset;
        rotateRect.top = frameRect.bottom - handleOffset;
        rotateRect.right = frameRect.right + handleOffset;
        rotateRect.bottom = frameRect.bottom + handleOffset;
    }

    @Override
    protected void finalize() throws Throwable {
        deleteIcon = null;
        rotateIcon = null;
        deleteBitmap = null;
        rotateBitmap = null;
        super.finalize();
    }

    @Override
    public Rect getTouchBounds() {
      // Returns the live delete-handle rect while selected, otherwise null; its contents are only
      // current after a draw.
      return selected ? deleteRect : null;
    }


    @Override
    public Rect getVisibleBounds() {
      // Same as getTouchBounds, but for the rotate-handle rect.
      return selected ? rotateRect : null;
    }

    @Override
    public void setScrollEnabled(boolean enabled) {
      // Only records the selection; it shows on the next draw, which reset requests through
      // invalidate.
      this.selected = enabled;
    }

    @Override
    public void reset() {
      invalidate();
    }

    @Override
    public void setScaleX(float scaleX) {
        super.setScaleX(scaleX);

        // Each overridden setter applies the value to the view first, then passes this view and
        // the value to the listener's method as named below.
        if(changeListener != null) {
            changeListener.setTranslationX(this,scaleX);
        }
    }

    @Override
    public void setScaleY(float scaleY) {
        super.setScaleY(scaleY);

        // Stroke and offset are divided by scale Y so the border stays 2 pixels wide on screen;
        // here the offset also adds twice the stroke. With iconHalfSize 16 and scale 2: stroke 1,
        // offset 8 + 2 = 10.
        strokeWidth = 2.0f / getScaleY();
        borderPaint.setStrokeWidth(strokeWidth);
        handleOffset = (int)(iconHalfSize  / getScaleY() + strokeWidth * 2);
        setPadding(handleOffset + insetLeft, handleOffset + insetTop, handleOffset + insetRight, handleOffset + insetBottom);

        if(changeListener != null) {
            changeListener.setTranslationY(this,scaleY);
        }
    }

    @Override
    public void setRotation(float rotation) {
        super.setRotation(rotation);

        if(changeListener != null) {
            changeListener.setScaleX(this,rotation);
        }
    }

    @Override
    public void setTranslationX(float translationX) {
        super.setTranslationX(translationX);

        if(changeListener != null) {
            changeListener.setScaleY(this,translationX);
        }
    }

    @Override
    public void setTranslationY(float translationY) {
        super.setTranslationY(translationY);

        if(changeListener != null) {
            changeListener.setRotation(this,translationY);
        }
    }

    @Override
    public void setPivotX(float pivotX) {
        super.setPivotX(pivotX);

        if(changeListener != null) {
            changeListener.setAlpha(this,pivotX);
        }
    }

    @Override
    public void setPivotY(float pivotY) {
        super.setPivotY(pivotY);

        if(changeListener != null) {
            changeListener.setRotationX(this,pivotY);
        }
    }


}
