/*
 * Gets an installed package's display label, loaded from its application info through the given
 * package manager.
 */
package com.obralix.cleaner.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtils {

    public static String getAppLabel(PackageManager packageManager, PackageInfo packageInfo) {
        return packageInfo.applicationInfo.loadLabel(packageManager).toString();
    }
}
