/*
 * Runnable that scrolls the master list so that its first row sits position mod count pixels above
 * the top of the list.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.prilatia.up.fragment.FindMasterFragment;

public class ScrollToPositionTask implements Runnable {
	final FindMasterFragment fragment;
	final int position;
	final int count;
	
	public ScrollToPositionTask(FindMasterFragment fragment, int position, int count) {
		super();
		this.fragment = fragment;
		this.position = position;
		this.count = count;
	}

	@SuppressLint("NewApi")
	@Override
	public void run() {
		// count must not be zero or the modulo throws. For example, position 7 with count 5 gives
		// 2, so row 0 is placed 2 px above the top.
		int positionNew = position%count;
		FindMasterFragment.getListView(fragment).setSelectionFromTop(0, -positionNew);
	}
}
