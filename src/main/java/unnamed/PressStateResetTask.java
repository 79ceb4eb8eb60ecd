/*
 * Finishes a pending item click in ExtendableListView: it clears the pressed look, fires the
 * stored click only if the data has not changed since, and resets the list's touch mode.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.custom.ExtendableListView;

public class PressStateResetTask implements Runnable {

	final ExtendableListView list;

	final View pressedView;

	final ExtendableListView.PerformClick item;

	public PressStateResetTask(ExtendableListView list, View pressedView, ExtendableListView.PerformClick item) {
		this.list = list;
		this.pressedView = pressedView;
		this.item = item;
	}

	@Override
	public void run() {
		pressedView.setPressed(false);
		list.setPressed(false);
		// A click recorded before a data change could point at the wrong item, so it is dropped.
		if (!ExtendableListView.isDataChanged(list)) {
			list.post(item);
		}
		// The mode resets whether or not the click was posted.
		ExtendableListView.setTouchMode(list, 0);
	}

}
