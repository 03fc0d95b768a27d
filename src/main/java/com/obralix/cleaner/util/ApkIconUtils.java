/*
 * Loads the icon of an APK file that is not installed, falling back to a placeholder drawable when
 * the archive cannot be parsed or its icon runs out of memory while loading.
 */
package com.obralix.cleaner.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.obralix.cleaner.v2.R;

public class ApkIconUtils {

    public static Drawable getApkIcon(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
        if (info == null) {
            return context.getResources().getDrawable(R.drawable.ic_file_unkown);
        }
        // Points the application info at the archive itself so loadIcon reads the icon from that
        // file instead of from an installed package.
        info.applicationInfo.sourceDir = apkPath;
        info.applicationInfo.publicSourceDir = apkPath;
        try {
            return info.applicationInfo.loadIcon(pm);
        } catch (OutOfMemoryError error) {
            return context.getResources().getDrawable(R.drawable.ic_file_unkown);
        }
    }

}
