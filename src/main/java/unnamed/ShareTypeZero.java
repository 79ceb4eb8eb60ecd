/*
 * ShareHelper subclass that reports share type 0; its one-argument constructor passes a null
 * listener.
 */
package unnamed;

import android.content.Context;

public class ShareTypeZero extends ShareHelper {

    public ShareTypeZero(Context context) {
        this(context, null);
    }

    public ShareTypeZero(Context context, ShareBase.ShareListener callback) {
        super(context, callback);
    }

    @Override
    public int getShareType() {
        return 0;
    }

}
