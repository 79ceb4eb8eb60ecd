package com.prilatia.up.custom;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * TextView for text with clickable spans (names, topics) inside a list item: it takes a touch
 * only when the touch is on a span, so the rest of the text leaves taps to the item. Its
 * ClickMovementMethod runs the span under the finger.
 */
public class ClickTextView extends TextView {

	private boolean linkHit;

	public ClickTextView(Context context) {
		super(context);
	}

	public ClickTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		linkHit = false;
		boolean handled = super.onTouchEvent(event);
		return getMovementMethod() instanceof ClickMovementMethod ? linkHit : handled;
	}

	/**
	 * Runs the ClickableSpan under the finger when it is lifted; a touch elsewhere is not taken.
	 */
	public static class ClickMovementMethod extends LinkMovementMethod {

		private static ClickMovementMethod instance;

		public static MovementMethod getInstance() {
			if (instance == null) {
				instance = new ClickMovementMethod();
			}
			return instance;
		}

		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
			int action = event.getAction();
			if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
				if (action == MotionEvent.ACTION_CANCEL) {
					Selection.removeSelection(buffer);
				}
				return false;
			}
			int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
			int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
			Layout layout = widget.getLayout();
			if (layout == null) {
				return false;
			}
			int line = layout.getLineForVertical(y);
			int offset = layout.getOffsetForHorizontal(line, x);
			ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
			if (links.length == 0) {
				Selection.removeSelection(buffer);
				return false;
			}
			if (action == MotionEvent.ACTION_UP) {
				links[0].onClick(widget);
			} else {
				Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
			}
			if (widget instanceof ClickTextView) {
				((ClickTextView) widget).linkHit = true;
			}
			return true;
		}
	}

	/** The same movement method, under the name the comment list uses. */
	public static class LinkTouchMethod extends ClickMovementMethod {
	}

	/** The same movement method, under the name the activity list uses. */
	public static class ClickableMovementMethod extends ClickMovementMethod {
	}

	/** The same movement method, under the name the meet list uses. */
	public static class a extends ClickMovementMethod {
		public static MovementMethod a() {
			return getInstance();
		}
	}
}
