/*
 * Finds junk on storage (app data folders under Android/data, APK files, thumbnail files and empty
 * folders), adds up and filters the collected CacheListItem lists, keeps group and header check
 * boxes in step, and deletes the checked entries. scanJunkFiles fills lists and a map that the
 * caller owns. The sum and filter methods read those items, and deleteCheckedFiles acts on the
 * items whose checked flag was set, per item or through setGroupChecked. The in-memory last clean
 * time is shared static state, while the system-cache clean time is kept in Paper storage so it
 * outlives the process.
 */
package com.obralix.cleaner.service.junk;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.obralix.cleaner.App;
import com.obralix.cleaner.net.ItemType;
import com.obralix.cleaner.util.ApkIconUtils;
import com.obralix.cleaner.util.AppLogger;
import com.obralix.cleaner.util.FileUtils;
import com.obralix.cleaner.util.SupportLogger;
import com.obralix.cleaner.model.AppInfo;
import com.obralix.cleaner.model.CacheListItem;

import io.paperdb.Paper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JunkHelper {
    /**
     * Scratch value used only inside scanJunkFiles, between measuring an app data folder and
     * storing that size in its item.
     */
    private static long scannedFileSize = 0;
    /**
     * Epoch milliseconds of the last clean, held only in memory; 0 means no clean since the
     * process started, and isDeviceJustCleaned treats that as not cleaned.
     */
    private static long lastCleanedTime = 0;

    /**
     * Adds the cache sizes of items whose package is not a system app, with one PackageManager
     * lookup per item. A package that is not installed, such as a folder left behind by a removed
     * app, counts here because isSystemApp returns false for it.
     */
    public static long sumUserCacheSize(List<CacheListItem> cacheListItems) {
        long size = 0;
        for (int i = 0; i < cacheListItems.size(); i++) {
            String packageName = cacheListItems.get(i).getPackageName();
            if (!isSystemApp(packageName)) {
                size += cacheListItems.get(i).getCacheSize();
            }
        }
        return size;
    }

    /**
     * Uses the same isSystemApp test with the opposite outcome, so over one list this sum plus
     * sumUserCacheSize equals sumCacheSize.
     */
    public static long sumSystemCacheSize(List<CacheListItem> cacheListItems) {
        long size = 0;
        for (int i = 0; i < cacheListItems.size(); i++) {
            String packageName = cacheListItems.get(i).getPackageName();
            if (isSystemApp(packageName)) {
                size += cacheListItems.get(i).getCacheSize();
            }
        }
        return size;
    }


    /**
     * Returns a filtered copy and leaves the caller's list unchanged. Matching is by substring, so
     * ignoring "com.foo" also drops "com.foo.bar", and an item also goes if its application name
     * contains an ignored app name.
     */
    public static List<CacheListItem> filterIgnoredItems(List<CacheListItem> cacheListItems) {
        List<CacheListItem> result = new ArrayList<>(cacheListItems);
        // The loop below needs the list stored under key list_ignore to be present in Paper.
        List<AppInfo> listIgnore = Paper.book().read("list_ignore");
        // Walking from the end lets remove(i) run without shifting items that have not been
        // visited yet.
        for (int i = result.size() - 1; i >= 0; i--) {
            for (int j = 0; j < listIgnore.size(); j++) {
                if (result.get(i).getPackageName().contains(listIgnore.get(j).getPackageName()) || result.get(i)
                        .getApplicationName().contains(listIgnore.get(j).getAppName())) {
                    result.remove(i);
                    // Once item i is removed, index i no longer points at it, so the remaining
                    // ignore entries are skipped.
                    break;
                }
            }
        }
        // Never list this app itself
        for (int i = 0; i < result.size(); i++) {
            // Only the first matching item is removed, then the loop stops.
            if (result.get(i).getPackageName().contains("com.obralix.cleaner")) {
                result.remove(i);
                break;
            }
        }
        return result;
    }

    /**
     * Reads FLAG_SYSTEM from the installed app's ApplicationInfo. A name that is not installed
     * lands in the catch block and is reported as non-system.
     */
    public static boolean isSystemApp(String pkgName) {
        boolean isSystemApp;
        PackageManager pm = App.getInstance().getPackageManager();
        try {
            ApplicationInfo applicationinfo = pm.getApplicationInfo(pkgName, 0);
            isSystemApp = (applicationinfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            isSystemApp = false;
        }
        return isSystemApp;
    }

    public static boolean isSystemCacheCleanedRecently() {
        // A missing key defaults to 0, so the difference is the full current epoch time and the
        // check stays false until a clean time is saved.
        long timeSaved = Paper.book().read("KEY_LAST_TIME_CLEAN_SYSTEM_CACHE", 0L);
        long timeDiff = System.currentTimeMillis() - timeSaved;
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day, which fits in an int without overflow.
        boolean isSystemCacheCleannedRecently = timeDiff < 24 * 60 * 60 * 1000;
        return isSystemCacheCleannedRecently;
    }

    public static void saveSystemCacheCleanTime(long cleanTime) {
        Paper.book().write("KEY_LAST_TIME_CLEAN_SYSTEM_CACHE", cleanTime);
    }

    /**
     * The window is 60,000 ms. lastCleanedTime > 0 keeps the unset value from counting. Example: a
     * time set 30 s ago gives timeDiff 30000, so the result is true. The value lives only in
     * memory and resets when the process restarts.
     */
    public static boolean isDeviceJustCleaned() {
        long timeDiff = System.currentTimeMillis() - lastCleanedTime;
        boolean isDeviceHasJustBeenCleaned = lastCleanedTime > 0 && timeDiff < 60 * 1000;
        SupportLogger.log("JunkHelper isDeviceHasJustBeenCleaned", isDeviceHasJustBeenCleaned);
        return isDeviceHasJustBeenCleaned;
    }

    public static void setLastCleanedTime(long lastCleanedTime) {
        JunkHelper.lastCleanedTime = lastCleanedTime;
    }

    public static long getLastCleanedTime() {
        return lastCleanedTime;
    }

    /**
     * Walks the tree depth first from file and sends each entry to one of four collections. App
     * data folders go to cacheMap keyed by package, empty or unlistable folders go to
     * emptyFoldersFiles, .apk files go to apkFiles, and files whose path contains .thumbnails go
     * to thumbnailFiles. Other files are skipped. An exception is caught in the call where it
     * happens, so it ends only that branch.
     */
    public static void scanJunkFiles(File file, List<CacheListItem> thumbnailFiles, List<CacheListItem>
            apkFiles, HashMap<String, CacheListItem> cacheMap,
                                     List<CacheListItem> emptyFoldersFiles) {
        try {
            String filepath = file.toString();
            AppLogger.logDebugMessage("TungDT", "scanJunkFiles filepath " + filepath);

            if (file.isDirectory()) {
                // An app's data folder counts as one cache entry for that package
                if (filepath.contains("/Android/data/com")) {
                    // A data folder with content is measured once and stored, and the return skips
                    // its children. A folder measuring 0 falls through to the listing below, so an
                    // empty data folder ends up as an empty-folder item.
                    scannedFileSize = FileUtils.getFolderSize(file);
                    if (scannedFileSize > 0) {
                        CacheListItem csi = new CacheListItem();
                        // Example: /storage/emulated/0/Android/data/com.example.app is cut at
                        // /Android/data/, and after the prefix is removed it becomes
                        // com.example.app.
                        int position = filepath.indexOf("/Android/data/");
                        String packageName = filepath.substring(position);
                        packageName = packageName.replace("/Android/data/", "");
                        csi.mPackageName = packageName;
                        csi.mCacheSize = scannedFileSize;
                        csi.junkFileName = filepath;
                        try {
                            // The icon lookup fails for a package that is not installed; the item
                            // is still stored, with no icon.
                            csi.mIcon = App.getInstance().getPackageManager().getApplicationIcon(packageName);
                        } catch (PackageManager.NameNotFoundException e) {
                            AppLogger.logDebugMessage("TungDT", "scanJunkFiles NameNotFoundException " + e
                                    .getMessage());
                            e.printStackTrace();
                        }
                        AppLogger.logDebugMessage("TungDT", "scanJunkFiles mPackageName " + packageName);
                        // A later folder with the same package name replaces the earlier entry in
                        // the map.
                        cacheMap.put(packageName, csi);
                        return;
                    }
                }

                String[] listfiles = file.list();
                if (listfiles != null) {
                    if (listfiles.length != 0) {
                        for (String str : listfiles) {
                            scanJunkFiles(new File(file, str), thumbnailFiles, apkFiles, cacheMap,
                                    emptyFoldersFiles);
                        }
                    } else {
                        // Empty folders, and folders whose listing is null (File.list returns null
                        // on an I/O error), are recorded with no icon and a fixed size value of
                        // 1000.
                        CacheListItem item = new CacheListItem(file.getAbsolutePath(), file.getName(), null, 1000);
                        item.junkFileName = filepath;
                        emptyFoldersFiles.add(item);
                    }
                } else {
                    CacheListItem item = new CacheListItem(file.getAbsolutePath(), file.getName(), null, 1000);
                    item.junkFileName = filepath;
                    emptyFoldersFiles.add(item);
                }
            } else {
                // The .apk test runs first, so an APK inside a .thumbnails folder is listed only
                // as an APK.
                if (filepath.endsWith(".apk")) {
                    CacheListItem item = new CacheListItem(file.getAbsolutePath(), file.getName(), ApkIconUtils
                            .getApkIcon(App
                                    .getInstance(), filepath), file.length());
                    item.junkFileName = filepath;
                    apkFiles.add(item);
                } else if (filepath.contains(".thumbnails")) {
                    // .thumbnails may appear anywhere in the path, so every file below such a
                    // folder counts. Each one gets the platform gallery icon.
                    CacheListItem item = new CacheListItem(file.getAbsolutePath(), file.getName(), App.getInstance
                            ().getResources().getDrawable(android.R.drawable.ic_menu_gallery), file.length());
                    item.junkFileName = filepath;
                    thumbnailFiles.add(item);
                }
            }
        } catch (Exception e) {
            AppLogger.logErrorMessage("Exception", e.getMessage());
        }
    }

    /**
     * Totals every item regardless of type or checked state; an empty list gives 0.
     */
    public static long sumCacheSize(List<CacheListItem> cacheListItems) {
        long size = 0;
        for (int i = 0; i < cacheListItems.size(); i++) {
            size += cacheListItems.get(i).getCacheSize();
        }
        return size;
    }

    /**
     * Maps a header type to its child type and sets checked on every item of that child type. The
     * header item itself is not changed here. Any header other than the three named ones, the
     * system header included, maps to SYSTEM children.
     */
    public static void setGroupChecked(List<CacheListItem> cacheListItems, ItemType itemType, boolean isChecked) {
        ItemType childType;
        switch (itemType) {
            case GALLERY_JUNK_HEADER:
                childType = ItemType.GALLERY_JUNK;
                break;
            case APK_HEADER:
                childType = ItemType.APK;
                break;
            case APP_HEADER:
                childType = ItemType.APP;
                break;
            default:
                childType = ItemType.SYSTEM;
                break;
        }
        for (CacheListItem item : cacheListItems) {
            if (item.itemType == childType) {
                item.checked = isChecked;
            }
        }
    }

    /**
     * Mirrors setGroupChecked: after an item of itemType changes, it sets the matching header to
     * checked only when every item of itemType is checked. Example: header, A checked, B unchecked
     * gives header false.
     */
    public static void updateHeaderChecked(List<CacheListItem> cacheListItems, ItemType itemType) {
        ItemType headerType;
        switch (itemType) {
            case GALLERY_JUNK:
                headerType = ItemType.GALLERY_JUNK_HEADER;
                break;
            case APK:
                headerType = ItemType.APK_HEADER;
                break;
            case APP:
                headerType = ItemType.APP_HEADER;
                break;
            default:
                headerType = ItemType.SYSTEM_HEADER;
                break;
        }
        // Placeholder for a list with no matching header; the final assignment then changes
        // nothing that is shown.
        CacheListItem headerItem = new CacheListItem();
        boolean checkAll = true;
        for (CacheListItem item : cacheListItems) {
            if (item.itemType == headerType) {
                headerItem = item;
                continue;
            }
            if (item.itemType == itemType) {
                if (!item.checked) {
                    checkAll = false;
                    // Stopping at the first unchecked item also ends the search for the header, so
                    // the header must come before its children for false to reach it.
                    break;
                }
            }
        }
        headerItem.checked = checkAll;
    }


    /**
     * Keeps only the checked items, headers included, and hands them to deleteCacheFiles together
     * with the empty-folder list that the empty-folder header needs.
     */
    public static void deleteCheckedFiles(List<CacheListItem> cacheListItems,
                                          HashMap<String, CacheListItem> cacheMap,
                                          List<CacheListItem> emptyFoldersFiles) {
        List<CacheListItem> checkedItems = getCheckedItems(cacheListItems);
        deleteCacheFiles(checkedItems, emptyFoldersFiles);
    }

    /**
     * Clears a folder's contents depth first before deleting the folder, because File.delete fails
     * on a directory that is not empty. The return value is the outcome for the top path only; a
     * child that fails to delete leaves the folder non-empty, so its own delete then returns
     * false.
     */
    private static boolean deleteRecursively(File folder) {
        boolean deleted = false;
        if (folder.isFile()) {
            deleted = folder.delete();
        } else {
            File[] files = folder.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    if (f.isFile()) {
                        f.delete();
                    } else {
                        deleteRecursively(f);
                    }
                }
            }
            deleted = folder.delete();
        }
        return deleted;
    }

    /**
     * The empty-folder header deletes every collected empty folder instead of a path of its own.
     * The system header only stores the time that isSystemCacheCleanedRecently reads; headers have
     * no path of their own, so no file is deleted for them.
     */
    private static void deleteCacheFiles(List<CacheListItem> cacheListItems,
                                         List<CacheListItem> emptyFoldersFiles) {
        boolean isDeletedSuccess = true;
        for (CacheListItem item : cacheListItems) {
            if (item.itemType == ItemType.EMPTY_FOLDER_HEADER) {
                deleteEmptyFolders(emptyFoldersFiles);
            } else {
                if (item.itemType == ItemType.SYSTEM_HEADER) {
                    // The time is stored as soon as a checked system header is reached, before any
                    // file is deleted and whatever the deletions return.
                    saveSystemCacheCleanTime(System.currentTimeMillis());
                }
                if (item.isHeaderItem()) continue;
                File tempFile = new File(item.junkFileName);
                boolean isDeleted = deleteRecursively(tempFile);
                // The flag is overwritten on each item, so the logged value is the result for the
                // last item deleted.
                isDeletedSuccess = isDeleted;
            }
        }
        AppLogger.log("JunkHelper", "deleteCacheFiles: ", isDeletedSuccess);
    }

    /**
     * Plain File.delete removes a folder only while it is still empty. Each path and its outcome
     * are logged.
     */
    private static void deleteEmptyFolders(List<CacheListItem> emptyFoldersFiles) {
        for (CacheListItem emptyFoldersFile : emptyFoldersFiles) {
            File tmpFile = new File(emptyFoldersFile.junkFileName);
            boolean isDeleted = tmpFile.delete();
            AppLogger.log("JunkHelper", "deleteEmptyFolders: ", emptyFoldersFile.junkFileName, isDeleted);
        }

    }

    /**
     * Keeps list order, and keeps checked headers, which deleteCacheFiles needs for the
     * empty-folder and system headers.
     */
    private static List<CacheListItem> getCheckedItems(List<CacheListItem> cacheListItems) {
        List<CacheListItem> returnCacheListItems = new ArrayList<>();
        for (CacheListItem item : cacheListItems) {
            if (item.checked) {
                returnCacheListItems.add(item);
            }
        }
        return returnCacheListItems;
    }
}
