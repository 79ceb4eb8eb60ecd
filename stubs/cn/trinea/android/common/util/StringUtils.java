// Small replacement for trinea's StringUtils (trinea common is served by no registry).
package cn.trinea.android.common.util;

public class StringUtils {

    /** True for null and for "". */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
