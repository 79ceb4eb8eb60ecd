package unnamed;

import com.prilatia.up.custom.HorizontalListView;

/**
 * Posted to run later, it asks a HorizontalListView for a new layout from the queue rather than
 * from inside the current pass.
 */
public class HorizontalListLayoutRunner implements Runnable {

	final HorizontalListView list;

	public HorizontalListLayoutRunner(HorizontalListView hl) {
		list = hl;
	}

	@Override
	public void run() {
		list.requestLayout();
	}

}
