/*
 * Main-thread handler for a failed detection request. It sets cameraOn to false, dismisses the
 * activity dialog if one is set and shows the no_net toast, reaching the activity through the
 * task's activityRef.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;

class ShowNoNetTask implements Runnable {
    final DetectFaceTask task;

    ShowNoNetTask(DetectFaceTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activityRef.activity.cameraOn = false;
        if (task.activityRef.activity.dialog != null) {
            task.activityRef.activity.dialog.dismiss();
        }
        ToastUtils.show(task.activityRef.activity, R.string.no_net);
    }
}
