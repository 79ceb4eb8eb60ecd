/*
 * Clips the image to rounded corners. The view first draws a white rounded rectangle into an
 * offscreen layer, then draws itself through a second layer whose SRC_IN paint keeps pixels only
 * where that shape is opaque. The bounds reach one radius below the view, so only the top corners
 * show rounded; the lower corners fall outside the view.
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

public class RoundCornerImageView extends ImageView {

    private final RectF bounds = new RectF();
    private float radius = 10f;
    private final Paint maskPaint = new Paint();
    private final Paint whitePaint = new Paint();

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RoundCornerImageView(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(Color.WHITE);
        float density = getResources().getDisplayMetrics().density;
        // The default 10 becomes density-scaled pixels, so it acts as 10 dp. setRectAdius stores
        // its value as given.
        radius = radius * density;
    }

    public void setRectAdius(float radius) {
        this.radius = radius;
        // Bounds are rebuilt here because the bottom extension depends on the radius. onLayout
        // rebuilds them too.
        bounds.set(0, 0, getWidth(), getHeight() + this.radius);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int height = getHeight();
        bounds.set(0, 0, width, height + radius);
    }

    @Override
    public void draw(Canvas canvas) {
        // The white shape must be in the first layer before the second, masked layer is opened.
        // The masked layer composites with SRC_IN when restored, and the two restores close the
        // layers in reverse order.
        canvas.saveLayer(bounds, whitePaint, Canvas.ALL_SAVE_FLAG);
        // Draw the rounded corners rectangle
        canvas.drawRoundRect(bounds, radius, radius, whitePaint);
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);

        // Default implementation (will use the xfermode)
        super.draw(canvas);

        canvas.restore();
        canvas.restore();
    }
}
