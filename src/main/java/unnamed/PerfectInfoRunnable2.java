/*
 * Calls UserperfectInfo on the change-info activity each time the runnable runs, on whichever
 * thread runs it.
 */
package unnamed;

import com.prilatia.up.activity.other.ChangeInfoActivity;

public class PerfectInfoRunnable2 implements Runnable {
	final ChangeInfoActivity activity;

	public PerfectInfoRunnable2(ChangeInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.UserperfectInfo();
	}

}
