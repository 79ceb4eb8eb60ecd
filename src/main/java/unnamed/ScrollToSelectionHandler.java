/*
 * Handler that jumps UperFragment's list to a given row and then posts a small upward scroll.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.activity.main.UpActivity;
import com.prilatia.up.fragment.UperFragment;

public class ScrollToSelectionHandler extends Handler {
	final int position;
	final int offset;
	final UpActivity activity;
	final UperFragment fragment;
	
	public ScrollToSelectionHandler(UperFragment fragment, int position, int offset, UpActivity activity) {
		this.fragment = fragment;
		this.position = position;
		this.offset = offset;
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		// ListView positions count header views, so with 2 headers, position 3 selects row 5.
		UperFragment.getListView(fragment).setSelection(
				position + UperFragment.getListView(fragment).getHeaderViewsCount());
		// A new ScrollSmoothHandler runs 50 ms after the jump and reads this handler's offset and
		// activity.
		new ScrollSmoothHandler(this).sendEmptyMessageDelayed(0, 50);
	}
}
