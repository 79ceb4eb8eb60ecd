/*
 * Shows the activity's indeterminate title progress when run, holding the activity weakly so a
 * posted runnable does not keep it alive.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ProgressBarRunnable implements Runnable {

        private final WeakReference<Activity> activityRef;

        public ProgressBarRunnable(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            Activity activity = activityRef.get();
            // If the activity has been collected the run does nothing.
            if (activity != null) {
                activity.setProgressBarIndeterminateVisibility(true);
            }
        }
    }
