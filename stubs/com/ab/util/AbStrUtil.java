// Small replacement for AndBase's AbStrUtil (AndBase is served by no registry).
package com.ab.util;

public class AbStrUtil {

    /** True for null and for a string of only white space. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
