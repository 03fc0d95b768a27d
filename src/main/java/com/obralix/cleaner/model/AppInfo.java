/*
 * Holds an installed app's names, version and ignore flag. It is serializable so whole lists can
 * be stored, such as the ignore list read under "list_ignore". Equality and hash rest on the
 * package name alone, so lists and sets match entries whatever their label or version.
 */
package com.obralix.cleaner.model;

import java.io.Serializable;

/**
 * An installed app as the ignore list keeps it. Two entries are equal when their package names
 * are.
 */
public class AppInfo implements Serializable {
    private String appName;
    private String packageName;
    private String versionName;
    private int versionCode;
    private boolean ignore;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public boolean isIgnore() {
        return ignore;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    @Override
    public boolean equals(Object o) {
        // An entry without a package name equals nothing, not even itself.
        return o instanceof AppInfo && packageName != null && packageName.equals(((AppInfo) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName == null ? 0 : packageName.hashCode();
    }
}
