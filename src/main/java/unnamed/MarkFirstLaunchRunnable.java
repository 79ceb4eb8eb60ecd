/*
 * Runs on its own thread after LoginCheckCallback finds the login held elsewhere. It writes
 * isFirst as false into the login preference file, then stops the background services through
 * CommonUtils, logging any exception.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

class MarkFirstLaunchRunnable implements Runnable {

  final LoginCheckCallback callback;

  MarkFirstLaunchRunnable(LoginCheckCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    SharedPreferences prefs =
        callback.activity.getSharedPreferences(Constants.KEY_LOGIN, Context.MODE_PRIVATE);
    android.content.SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("isFirst", false);
    // commit blocks until the write finishes, which does not stall the main thread because this
    // runnable is started on a new thread.
    editor.commit();
    try {
      CommonUtils.stopBackgroundServices(callback.activity);
      return;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
