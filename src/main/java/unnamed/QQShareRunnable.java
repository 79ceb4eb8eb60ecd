/*
 * Posted to the main handler by QQShare. It calls shareToQQ with the stored params and a
 * QQUiListener that links back to this runnable. It does nothing while tencent is null, and the
 * QQShare context must be an Activity.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

class QQShareRunnable implements Runnable {
    final QQShare qqShare;
    final Bundle params;

    QQShareRunnable(QQShare qQShare, Bundle bundle) {
        this.qqShare = qQShare;this.params = bundle;
    }

    @Override
    public void run() {
        if (this.qqShare.tencent != null)
            this.qqShare.tencent.shareToQQ((Activity)this.qqShare.context, this.params, new QQUiListener(this));
    }
}
