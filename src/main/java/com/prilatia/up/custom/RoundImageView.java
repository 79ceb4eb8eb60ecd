/*
 * Draws the image clipped to a rounded rectangle that matches the view's bounds, so all four
 * corners round. A white rounded rectangle is drawn into an offscreen layer, and the view's normal
 * drawing is composited onto it through a second layer whose SRC_IN paint keeps pixels only inside
 * that shape.
 */
package com.prilatia.up.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

    private final RectF bounds = new RectF();
    private float radius = 6f;
    private final Paint maskPaint = new Paint();
    private final Paint whitePaint = new Paint();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RoundImageView(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(Color.WHITE);
        float density = getResources().getDisplayMetrics().density;
        // The default 6 becomes density-scaled pixels, so it acts as 6 dp. setRectAdius stores its
        // value without scaling.
        radius = radius * density;
    }

    public void setRectAdius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int height = getHeight();
        bounds.set(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        // An exception while drawing is printed to standard output instead of propagating out of
        // draw.
        try {
            canvas.saveLayer(bounds, whitePaint, Canvas.ALL_SAVE_FLAG);

            canvas.drawRoundRect(bounds, radius, radius, whitePaint);
            canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);

            super.draw(canvas);

            canvas.restore();
        } catch (Exception e) {
            System.out.println("trying to use a recycled bitmap");
        }
    }
}
