/*
 * toStorageSize scales a byte count by 1024 until it fits a unit, and formatSize renders that
 * result. getVolumeInfo reads a volume's total and free bytes through StatFs for both
 * getSdCardInfo overloads.
 */
package com.obralix.cleaner.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.obralix.cleaner.model.SDCardInfo;
import com.obralix.cleaner.model.StorageSize;

import java.io.File;

/**
 * Sizes in bytes shown with 1024-based units, and the sizes of the storage volumes.
 */
public class SizeFormatter {
    private static final String[] SUFFIXES = {"B", "KB", "MB", "GB", "TB"};

    /**
     * For example 1610612736 gives "1.5 GB".
     */
    public static String formatSize(long size) {
        return toStorageSize(size).toString();
    }

    public static StorageSize toStorageSize(long size) {
        StorageSize storageSize = new StorageSize();
        float value = size;
        int unit = 0;
        // Stops at TB, so 2^50 bytes gives 1024 TB; 1610612736 divides three times to 1.5 with
        // unit 3, "GB". Math.abs lets negative sizes scale too.
        while (Math.abs(value) >= 1024 && unit < SUFFIXES.length - 1) {
            value /= 1024;
            unit++;
        }
        storageSize.value = value;
        storageSize.suffix = SUFFIXES[unit];
        return storageSize;
    }

    /**
     * The internal data volume.
     */
    public static SDCardInfo getSdCardInfo() {
        return getVolumeInfo(Environment.getDataDirectory());
    }

    /**
     * The external storage volume.
     */
    public static SDCardInfo getSdCardInfo(Context context) {
        return getVolumeInfo(Environment.getExternalStorageDirectory());
    }

    private static SDCardInfo getVolumeInfo(File path) {
        StatFs statFs = new StatFs(path.getPath());
        SDCardInfo info = new SDCardInfo();
        // Block counts times block size are multiplied as longs, so large volumes do not overflow
        // int.
        info.total = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
        // Available blocks leave out blocks reserved by the system, so free can be less than the
        // raw free space.
        info.free = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
        return info;
    }
}
