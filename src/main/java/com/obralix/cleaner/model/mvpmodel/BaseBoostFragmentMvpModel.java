package com.obralix.cleaner.model.mvpmodel;

import com.obralix.cleaner.model.AppInfo;
import com.obralix.cleaner.model.AppProcessInfo;
import com.obralix.cleaner.model.CheckableItem;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection and ignore-list rules shared by the boost-style screens.
 */
public class BaseBoostFragmentMvpModel {

    /**
     * An empty list counts as all selected.
     */
    public static <T extends CheckableItem> boolean isAllItemSelected(List<T> items) {
        for (T item : items) {
            if (!item.checked) {
                return false;
            }
        }
        return true;
    }

    /**
     * Changes the items in place and returns the same list.
     */
    public static <T extends CheckableItem> List<T> setSelectedForAllItems(List<T> items, boolean selected) {
        for (T item : items) {
            item.checked = selected;
        }
        return items;
    }

    /**
     * Returns a new list without the apps whose package is on the ignore list.
     */
    public static List<AppProcessInfo> removeIgnoreApps(List<AppProcessInfo> apps) {
        List<AppInfo> ignoredApps = Paper.book().read("list_ignore", new ArrayList<AppInfo>());
        List<String> ignoredPackages = new ArrayList<>();
        for (AppInfo appInfo : ignoredApps) {
            ignoredPackages.add(appInfo.getPackageName());
        }
        List<AppProcessInfo> result = new ArrayList<>();
        for (AppProcessInfo app : apps) {
            if (!ignoredPackages.contains(app.packageName)) {
                result.add(app);
            }
        }
        return result;
    }
}
