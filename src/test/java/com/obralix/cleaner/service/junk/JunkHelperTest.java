/*
 * Builds a file tree on Robolectric's external storage and checks two things.
 * JunkHelper.scanJunkFiles must sort the tree into thumbnails, .apk files, app data folders keyed
 * by package and empty folders, filling the collections it is given. JunkHelper.deleteCheckedFiles
 * must remove only the checked entries and mark the system group as cleaned when its header is
 * checked.
 */
package com.obralix.cleaner.service.junk;

import android.os.Environment;

import com.obralix.cleaner.model.CacheListItem;
import com.obralix.cleaner.net.ItemType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JunkHelperTest {
    private final File root = Environment.getExternalStorageDirectory();

    private File write(String path, int size) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    private static Set<String> names(List<CacheListItem> items) {
        return items.stream().map(CacheListItem::getApplicationName).collect(Collectors.toSet());
    }

    /**
     * Header rows carry no file, so their path is null.
     */
    private static CacheListItem item(File file, ItemType type, boolean checked) {
        CacheListItem item = new CacheListItem();
        item.junkFileName = file == null ? null : file.getPath();
        item.itemType = type;
        item.checked = checked;
        return item;
    }

    @Test
    public void scanSortsFilesIntoGroups() throws Exception {
        write("Android/data/com.a.app/cache/inside.apk", 100);
        write("Android/data/com.a.app/files/f.bin", 50);
        new File(root, "Android/data/com.empty.app").mkdirs();
        write("Android/data/org.other/o.apk", 70);
        write("Download/old.apk", 200);
        write("Pictures/.thumbnails/t.jpg", 30);
        write("notes.txt", 5);
        List<CacheListItem> thumbnails = new ArrayList<>(), apks = new ArrayList<>(), emptyFolders = new ArrayList<>();
        HashMap<String, CacheListItem> apps = new HashMap<>();

        // The tree has six files, one empty app folder and one plain folder.
        JunkHelper.scanJunkFiles(root, thumbnails, apks, apps, emptyFolders);

        // an app's data folder is one entry with its whole size; an empty one is an empty folder
        assertEquals(Collections.singleton("com.a.app"), apps.keySet());
        // The size is 100 + 50 = 150: the whole folder, including the .apk in its cache, which is
        // not counted among the .apk files.
        assertEquals(150, apps.get("com.a.app").getCacheSize());
        assertEquals(new File(root, "Android/data/com.a.app").getPath(), apps.get("com.a.app").junkFileName);
        // notes.txt (5 bytes) is counted in no group.
        assertEquals(Collections.singleton("com.empty.app"), names(emptyFolders));
        // other folders are walked: their .apk files and thumbnails count, other files do not
        assertEquals(new HashSet<>(Arrays.asList("old.apk", "o.apk")), names(apks));
        assertEquals(Collections.singleton("t.jpg"), names(thumbnails));
    }

    @Test
    public void deleteCheckedFilesDeletesOnlyTheCheckedEntries() throws Exception {
        // Two levels up from the cache file is the app folder Android/data/com.a.app.
        File appFolder = write("Android/data/com.a.app/cache/c.tmp", 10).getParentFile().getParentFile();
        File unchecked = write("Download/keep.apk", 10);
        File empty = new File(root, "Empty");
        File refilled = new File(root, "Refilled");
        empty.mkdirs();
        refilled.mkdirs();
        List<CacheListItem> emptyFolders = Arrays.asList(item(empty, ItemType.APP, true), item(refilled, ItemType.APP, true));
        // Refilled is listed as empty but gets a file before deletion runs.
        File added = write("Refilled/new.txt", 10);
        // Header rows are mixed in with file rows. The .apk group's header and row are unchecked,
        // so keep.apk must stay.
        List<CacheListItem> items = Arrays.asList(item(null, ItemType.APP_HEADER, true), item(appFolder, ItemType.APP, true),
                item(null, ItemType.APK_HEADER, false), item(unchecked, ItemType.APK, false),
                item(null, ItemType.SYSTEM_HEADER, true), item(null, ItemType.EMPTY_FOLDER_HEADER, true));
        // Before deletion, the system cache is not marked as cleaned.
        assertFalse(JunkHelper.isSystemCacheCleanedRecently());

        JunkHelper.deleteCheckedFiles(items, new HashMap<>(), emptyFolders);

        assertFalse(appFolder.exists());
        assertTrue(unchecked.exists());
        assertFalse(empty.exists());
        // a folder that gained a file since the scan stays
        assertTrue(added.exists());
        // the checked system header stands for the system group
        assertTrue(JunkHelper.isSystemCacheCleanedRecently());
    }
}
