/*
 * ShareHelper subclass whose only change is to report share type 1.
 */
package unnamed;

import android.content.Context;

public class ShareTypeOne extends ShareHelper {

    public ShareTypeOne(Context context, ShareBase.ShareListener callback) {
        super(context, callback);
    }

    @Override
    public int getShareType() {
        return 1;
    }

}
