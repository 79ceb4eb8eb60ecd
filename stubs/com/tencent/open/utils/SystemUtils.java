// Stand-in for the QQ SDK's SystemUtils (the QQ SDK can't be had): whether the QQ app is
// installed, asked of the PackageManager.
package com.tencent.open.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemUtils {
    private SystemUtils() {
    }

    public static boolean checkMobileQQ(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
