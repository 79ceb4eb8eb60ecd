/*
 * Location sticker drawn on top of WatermarkView. The constructor sets up a white, shadowed 14 sp
 * text paint and passes its line height as the bottom value of setInsets. onMeasure widens the
 * view to fit the line. onDraw draws that line, with the optional icon square first, centered at
 * getHeight() minus the bottom padding.
 */
package com.prilatia.up.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Location sticker: the sticker picture with the location's icon and city written in a line
 * under it, inside the sticker's frame.
 */
public class WatermarkLocationView extends WatermarkView {

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String locationCity = "";
	private Drawable locationIcon;
	private final int lineHeight;

	public WatermarkLocationView(Context context) {
		this(context, null);
	}

	public WatermarkLocationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				getResources().getDisplayMetrics()));
		textPaint.setShadowLayer(2, 1, 1, Color.BLACK);
		Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
		// Full line height, as top is negative: top -15 and bottom 4 give 19.
		lineHeight = metrics.bottom - metrics.top;
		setInsets(0, 0, 0, lineHeight);
	}

	public void setLocationCity(String locationCity) {
		this.locationCity = locationCity == null ? "" : locationCity;
		requestLayout();
		invalidate();
	}

	public void setLocationIconId(int locationIconId) {
		// An id of 0 clears the icon.
		locationIcon = locationIconId != 0 ? getResources().getDrawable(locationIconId) : null;
		requestLayout();
		invalidate();
	}

	private int lineWidth() {
		// Text width plus a square icon as wide as the line is high.
		return (int) textPaint.measureText(locationCity) + (locationIcon != null ? lineHeight : 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = lineWidth() + getPaddingLeft() + getPaddingRight();
		// Only widens, never past an exact width, and at most to an AT_MOST limit.
		if (width > getMeasuredWidth() && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
			if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
				width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
			}
			setMeasuredDimension(width, getMeasuredHeight());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int top = getHeight() - getPaddingBottom();
		// Centered: a 300 px view and a 120 px line start at 90.
		int left = (getWidth() - lineWidth()) / 2;
		if (locationIcon != null) {
			locationIcon.setBounds(left, top, left + lineHeight, top + lineHeight);
			locationIcon.draw(canvas);
			left += lineHeight;
		}
		// Subtracting the negative top puts the text's top at the line's top.
		canvas.drawText(locationCity, left, top - textPaint.getFontMetricsInt().top, textPaint);
	}
}
