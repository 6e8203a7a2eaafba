// Stand-in for the private library class com.lhl.utils.PackageUtil: package facts read from the app's
// ApplicationInfo.
package com.lhl.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class PackageUtil {
    private PackageUtil() {
    }

    public static boolean isApkInDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static int getAppIcoId(Context context) {
        return context.getApplicationInfo().icon;
    }
}
