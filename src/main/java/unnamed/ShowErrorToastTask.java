/*
 * Runs on the main thread when the detection JSON cannot be parsed and shows the message_exception
 * string as a toast.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;

class ShowErrorToastTask implements Runnable {
    final FaceDetectCallback owner;

    ShowErrorToastTask(FaceDetectCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtils.show(owner.activity, R.string.message_exception);
    }
}
