/*
 * Link movement method for TextViews that runs a ClickableSpan's onClick when the finger lifts on
 * it and selects the link's text while pressed. onTouchEvent turns a touch point into a character
 * offset; on down it selects the touched link, on up it fires the first link found, and away from
 * links it clears the selection and defers to LinkMovementMethod. The down and up overrides set
 * the widget's pressed state and try to move the selection between BackgroundColorSpans on the
 * visible lines before falling back to the parent. One shared instance is created on first
 * request.
 */
package unnamed;

import android.text.Layout;
import android.text.NoCopySpan;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickableLinkMovementMethod extends LinkMovementMethod {
	
	// 选择可见区域内结束位置最靠后的Span
	private static final int SELECT_LEFT = 2;
	// 选择可见区域内开始位置最靠前的Span
	private static final int SELECT_RIGHT = 3;
	
	/**
	 * Only its presence in the buffer is checked below, where it turns a missing selection into a
	 * caret at the end of the text.
	 */
	private static Object noCopyMarker = new NoCopySpan.Concrete();
	
	private static ClickableLinkMovementMethod instance;
	
	public static MovementMethod getSharedInstance() {
		if (instance == null) {
			instance = new ClickableLinkMovementMethod();
		}
		return instance;
	}

	@Override
	protected boolean down(TextView widget, Spannable buffer) {
		widget.setPressed(true);
		
		// Selects the first background-colored span after the current selection;
		// LinkMovementMethod's own link selection runs only if none is found.
		boolean handled = selectVisibleSpan(SELECT_RIGHT, widget, buffer);
		if (!handled) {
			handled = super.down(widget, buffer);
		}
		
		return handled;
	}
	
	
	
	@Override
	protected boolean up(TextView widget, Spannable buffer) {
		widget.setPressed(false);
		// Mirror of down(): selects the nearest background-colored span ending before the
		// selection before trying the parent.
		boolean handled = selectVisibleSpan(SELECT_LEFT, widget, buffer);
		if(!handled) {
			handled = super.up(widget, buffer);
		}
		return handled;
	}

	/**
	 * Moves the selection to a BackgroundColorSpan on the lines now on screen and returns whether
	 * it did; the visible band runs from scrollY to scrollY plus height minus vertical padding,
	 * widened to whole lines.
	 */
	private boolean selectVisibleSpan(int direction, TextView widget,
			Spannable buffer) {
		boolean handled = false;
		Layout layout = widget.getLayout();
		
		// 底部padding+ 顶部padding
		int padding = widget.getTotalPaddingTop() + widget.getTotalPaddingBottom();
		
		int areaTop = widget.getScrollY(); // 顶部位置
		int areaBot = areaTop + widget.getHeight() - padding; // 在高的基础上减去padding
		// 求最顶部和最底部 内容对应的Line 
		int lineTop = layout.getLineForVertical(areaTop);
		int lineBot = layout.getLineForVertical(areaBot);

		int first = layout.getLineStart(lineTop); // 最顶部Line开始位
		int last = layout.getLineEnd(lineBot); // 最底部Line结尾位置。

		BackgroundColorSpan[] candidates = buffer.getSpans(first, last, BackgroundColorSpan.class);  // 反正就是那些会更改背景颜色的Span
		
		int selStart = Selection.getSelectionStart(buffer);
		int selEnd = Selection.getSelectionEnd(buffer);

		int selTop = Math.min(selStart, selEnd);
		int selBot = Math.max(selStart, selEnd); 

		if (selTop < 0 && buffer.getSpanStart(noCopyMarker) >= 0) {
			selBot = selTop = buffer.length();
		}

		// A selection past the visible text becomes a caret at MAX_VALUE and one before it a caret
		// at -1, so the collapsed-selection case below searches every visible span.
		if (selTop > last) {
			selBot = selTop = Integer.MAX_VALUE;
		}
		if (selBot < first) {
			selBot = selTop = -1;
		}

		switch (direction) {
		case SELECT_RIGHT:
			int bestStart = Integer.MAX_VALUE;
			int bestEnd = Integer.MAX_VALUE;

			for (int i = 0; i < candidates.length; i++) {
				// Here end holds the span's start offset. Example: spans [5,9] and [12,15] with
				// selection [5,9] give 12 > 5, so [12,15] is chosen.
				int end = buffer.getSpanStart(candidates[i]);

				// 找选区之后开始位置最靠前的Span；没有选区时在全部Span中找
				if (end > selTop || (selTop == selBot)) {
					if (end < bestStart) {
						bestStart = end;
						bestEnd = buffer.getSpanEnd(candidates[i]);
					}
				}
			}

			if (bestEnd < Integer.MAX_VALUE) {
				Selection.setSelection(buffer, bestStart, bestEnd);
				handled = true;
			}
			break;

		case SELECT_LEFT:
			bestStart = -1;
			bestEnd = -1;

			for (int i = 0; i < candidates.length; i++) {
				int end = buffer.getSpanEnd(candidates[i]); 

				if (end < selBot || (selTop == selBot)) {
					if (end > bestEnd) {
						bestStart = buffer.getSpanStart(candidates[i]);
						bestEnd = end;
					}
				}
			}

			if (bestStart >= 0) {
				// The selection is set from end to start, so its anchor sits at the span's end.
				Selection.setSelection(buffer, bestEnd, bestStart);
				handled = true;
			}
			break;
		}

		return handled;
	}
	
	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer,
			MotionEvent event) {
		int action = event.getAction();
		
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			
			// 减去widget 的padding
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();
			
			// 加上滚动的距离
			x += widget.getScrollX();
			y += widget.getScrollY();
			
			// 通过x，y 找到包含这一部分的Line，再找到对应的字符位置
			Layout layout = widget.getLayout();
			// The point is now in layout coordinates; a tap past the end of a line maps to the
			// nearest offset in that line.
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);
			
			// 通过点击包含ClickableSpan对象。
			ClickableSpan[] links = buffer.getSpans(off, off,
					ClickableSpan.class);
			
			// 超链接
			if (links.length != 0) {
				if (action == MotionEvent.ACTION_UP) {
					links[0].onClick(widget); // 只能响应点击第一个。
				} else if (action == MotionEvent.ACTION_DOWN) {
					Selection.setSelection(buffer, buffer.getSpanStart(links[0]),
							buffer.getSpanEnd(links[0]));
				}
				
				return true; // 直接返回，事件已处理
			} else {
				// A down or up away from any link drops the selection before the parent handles
				// the event.
				Selection.removeSelection(buffer);
			}
		}
		
		return super.onTouchEvent(widget, buffer, event);
	}
}
