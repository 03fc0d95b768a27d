package com.obralix.cleaner.net;

/**
 * Kinds of rows in the junk list: each group has a header type and a child type.
 */
public enum ItemType {
    APP, APP_HEADER, SYSTEM, SYSTEM_HEADER, APK, APK_HEADER, GALLERY_JUNK, GALLERY_JUNK_HEADER, EMPTY_FOLDER_HEADER
}
