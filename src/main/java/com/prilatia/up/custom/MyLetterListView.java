/*
 * A vertical index bar that draws a column of letters and tracks which one the finger is over.
 * Each letter gets an equal horizontal band, and the touch Y is mapped to a band index. While the
 * finger is down the background is dimmed and the letter under it is highlighted. The listener
 * hears each change of letter and the final release.
 */
package com.prilatia.up.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prilatia.up.R;

public class MyLetterListView extends View {
	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(final String letter,final float y,final float x);
		public void onTouchReleased();
	}
	
	private OnTouchingLetterChangedListener listener;
	/**
	 * Default letters; setB replaces the whole array, and a null or empty array makes onDraw draw
	 * nothing.
	 */
	private String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z", "#" };
	int selectedIndex = -1;
	private Paint paint = new Paint();
	boolean dimBackground = false;
	/**
	 * 18 is only an initial value; every constructor overwrites it with the font_medium dimension
	 * in pixels.
	 */
	float textSize = 18;
	public void setB(final String[] letters){
	   this.letters = letters;
	}
	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		textSize = getResources().getDimension(R.dimen.font_medium);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textSize = getResources().getDimension(R.dimen.font_medium);
	}

	public MyLetterListView(Context context) {
		super(context);
		textSize = getResources().getDimension(R.dimen.font_medium);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (dimBackground) {
			canvas.drawColor(Color.parseColor("#40000000"));
		}
		int viewHeight = getHeight();
		int viewWidth = getWidth();
		if (letters == null || letters.length < 1)
			return;
		// Integer division, so leftover pixels stay blank at the bottom: a height of 545 with 27
		// letters gives bands of 20 and leaves 5 unused.
		int perHeight = viewHeight / letters.length;
		for (int i = 0; i < letters.length; i++) {
			paint.setTextSize(textSize);
			paint.setColor(0xff000000);// 设置颜色
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}

		    float measureText = paint.measureText(letters[i]);
		    float xPos = viewWidth / 2 - measureText / 2;
			// Baseline sits at the middle of the band plus 5 pixels, e.g. band 20 and index 2 give
			// 40 + 10 + 5 = 55.
			float yPos = perHeight * i + perHeight / 2+5;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// The reset clears the highlight colour and fake bold so they do not carry over; the
			// base settings are set again at the top of each pass.
			paint.reset();// 重置画笔
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final float x = event.getX();
		final int oldSelectedIndex = selectedIndex;
		final OnTouchingLetterChangedListener listener = this.listener;
		// Maps the touch to a band. With height 540 and 27 letters, y = 105 gives 105 / 540 * 27 =
		// 5.25, truncated to 5, i.e. "F". A touch below the bar gives an index past the end, which
		// the range checks below reject.
		final int newSelectedIndex = letters == null ? -1 : (int) (y / getHeight() * letters.length);
		switch (action) {
		// Release or cancel always clears the highlight and dimming and tells the listener, even
		// if no letter was picked.
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			dimBackground = false;
			selectedIndex = -1;
			if (listener != null) {
				listener.onTouchReleased();
			}
			invalidate();
			break;

		case MotionEvent.ACTION_DOWN:
			dimBackground = true;
			// The letter is reported only when the band changes, and selection and redraw happen
			// only when a listener is set and the index is in range.
			if (oldSelectedIndex != newSelectedIndex) {
				if (listener != null && newSelectedIndex >= 0
						&& newSelectedIndex < letters.length) {
					listener.onTouchingLetterChanged(letters[newSelectedIndex],y,x);
					selectedIndex = newSelectedIndex;
					invalidate();
				}
			}

			break;
		case MotionEvent.ACTION_MOVE:
			if (oldSelectedIndex != newSelectedIndex) {
				if (listener != null && newSelectedIndex >= 0
						&& newSelectedIndex < letters.length) {
					listener.onTouchingLetterChanged(letters[newSelectedIndex],y,x);
					selectedIndex = newSelectedIndex;
					invalidate();
				}
			}
			break;
		default:
			break;
		}
		// Every event is consumed here and none is passed on, so the view keeps the whole gesture.
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		return super.onTouchEvent(event);
	}
	
	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

}
