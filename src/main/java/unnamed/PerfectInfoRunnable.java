/*
 * Calls FaceAuthActivity.UserperfectInfo on whatever thread runs this runnable.
 */
package unnamed;

import com.prilatia.up.activity.init.FaceAuthActivity;

public class PerfectInfoRunnable implements Runnable {
  public PerfectInfoRunnable(FaceAuthActivity activity) {
    this.activity = activity;
  }
  @Override
  public void run() {
    activity.UserperfectInfo();
  }

  final FaceAuthActivity activity;
}
