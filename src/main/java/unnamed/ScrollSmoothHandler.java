/*
 * Second step of ScrollToSelectionHandler: scrolls the list back up by the parent's offset plus 7
 * dp over 10 ms.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.trinea.android.common.util.ScreenUtils;

import com.prilatia.up.fragment.UperFragment;

class ScrollSmoothHandler extends Handler {
	final ScrollToSelectionHandler parent;
	
	ScrollSmoothHandler(ScrollToSelectionHandler parent) {
		this.parent = parent;
	}

	@Override
	public void handleMessage(Message message) {
		// For example, an offset of 100 at density 2 gives a scroll of about -114 px.
		UperFragment.getListView(parent.fragment).smoothScrollBy(
				-(parent.offset + ScreenUtils.dpToPxInt(parent.activity, 7)), 10);
	}
}
