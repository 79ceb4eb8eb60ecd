package com.prilatia.up.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Picture of a waterfall (瀑布流) cell. A single tap and a double tap are told to its TapListener
 * with the cell's position and the views set by setParams. Unless its width is fixed, its height
 * follows the picture's aspect ratio.
 */
public class UperPuBuImageView extends ImageView {

	public interface TapListener {
		void onSingleTap(int position);

		void onDoubleTap2(int position, MotionEvent event, ImageView autoHeightImageView, ImageView imageProfile,
				ImageView filterImg, TextView tvdesc, UperPuBuImageView pulistItem);
	}

	private boolean fixWidth;
	private TapListener listener;
	private int position;
	private ImageView autoHeightImageView;
	private ImageView imageProfile;
	private ImageView filterImg;
	private TextView tvdesc;
	private UperPuBuImageView pulistItem;
	private final GestureDetector detector;

	public UperPuBuImageView(Context context) {
		this(context, null);
	}

	public UperPuBuImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (listener != null) {
					listener.onSingleTap(position);
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (listener != null) {
					listener.onDoubleTap2(position, e, autoHeightImageView, imageProfile, filterImg, tvdesc, pulistItem);
				}
				return true;
			}
		});
	}

	/**
	 * With true the view keeps the size its layout gives it; with false its height is its width
	 * times the picture's height/width.
	 */
	public void setFixWidth(boolean fixWidth) {
		this.fixWidth = fixWidth;
		requestLayout();
	}

	public void setParams(TapListener listener, int position, ImageView autoHeightImageView, ImageView imageProfile,
			ImageView filterImg, TextView tvdesc, UperPuBuImageView pulistItem) {
		this.listener = listener;
		this.position = position;
		this.autoHeightImageView = autoHeightImageView;
		this.imageProfile = imageProfile;
		this.filterImg = filterImg;
		this.tvdesc = tvdesc;
		this.pulistItem = pulistItem;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable drawable = getDrawable();
		if (!fixWidth && drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
			setMeasuredDimension(width, height);
			return;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = detector.onTouchEvent(event);
		return super.onTouchEvent(event) || handled;
	}
}
