package unnamed;

/**
 * Result codes of a WeChat share: 0 shared, -2 cancelled, -4 failed.
 */
public class ShareBase {

    public static final int CODE_OK = 0;
    public static final int CODE_CANCEL = -2;
    public static final int CODE_FAILED = -4;

    /**
     * Hears how a WeChat share ended, with one of the codes above and a message.
     */
    public interface ShareListener {
        void onShareResult(int code, String message);
    }
}
