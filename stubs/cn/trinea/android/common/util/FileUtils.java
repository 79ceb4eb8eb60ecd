// Small replacement for trinea's FileUtils (trinea common is served by no registry).
package cn.trinea.android.common.util;

import java.io.File;

public class FileUtils {

    /** True when the path names an existing file (not a folder). */
    public static boolean isFileExist(String filePath) {
        return filePath != null && filePath.length() > 0 && new File(filePath).isFile();
    }
}
