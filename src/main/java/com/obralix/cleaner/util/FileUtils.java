package com.obralix.cleaner.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.obralix.cleaner.model.FileInfo;
import com.obralix.cleaner.v2.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FileUtils {

    /**
     * Bytes of all files below the folder.
     */
    public static long getFolderSize(File folder) {
        long size = 0;
        File[] files = folder.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read, so such a
        // folder counts as 0 bytes.
        if (files != null) {
            for (File file : files) {
                // Subfolders recurse, so a 100-byte file next to a folder holding a 50-byte file
                // gives 150.
                size += file.isDirectory() ? getFolderSize(file) : file.length();
            }
        }
        return size;
    }

    public static long getTotalSize(List<FileInfo> files) {
        long size = 0;
        for (FileInfo file : files) {
            size += file.getFileLength();
        }
        return size;
    }

    public static void deleteFiles(List<FileInfo> files) {
        for (FileInfo file : files) {
            file.file.delete();
        }
    }

    /**
     * Opens the file in an app that views its type.
     */
    public static void openFile(Context context, File file) throws IOException {
        // The canonical path resolves symbolic links before FileProvider maps the file, and the
        // authority is the package name plus ".fileprovider".
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file.getCanonicalFile());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, getMimeType(file.getName()));
        // The read grant lets the viewer open the content URI, and NEW_TASK lets a non-activity
        // context start it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getFileLocation(File file) {
        return file.getParent();
    }

    /**
     * The MIME type by the name's extension, e.g. "video/mp4".
     */
    public static String getFileType(Context context, String fileName) {
        String type = getMimeType(fileName);
        return type.equals("*/*") ? context.getString(R.string.unknown) : type;
    }

    private static String getMimeType(String fileName) {
        // Encoding lets names with spaces or other characters a URL cannot hold still yield their
        // extension, and lowercasing lets "MP4" match "mp4".
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.encode(fileName)).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type != null ? type : "*/*";
    }
}
