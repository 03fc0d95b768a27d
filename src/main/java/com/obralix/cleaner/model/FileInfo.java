/*
 * Holds a found file's name, modification text, length and File, plus a selected flag that the
 * large-file list toggles; entries start unselected.
 */
package com.obralix.cleaner.model;

import java.io.File;
import java.io.Serializable;

/**
 * A large file on external storage. Sorting puts the largest first.
 */
public class FileInfo implements Serializable, Comparable<FileInfo> {
    private String fileName;
    private String lastModified;
    private long fileLength;
    public File file;
    private boolean selected;

    public FileInfo(String name, String lastModified, long length, File file) {
        this.fileName = name;
        this.lastModified = lastModified;
        this.fileLength = length;
        this.file = file;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileLength() {
        return fileLength;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int compareTo(FileInfo other) {
        // The operands are swapped to sort in descending order: lengths 10 and 5 give compare(5,
        // 10) = -1, so the 10-byte file sorts first.
        return Long.compare(other.fileLength, fileLength);
    }
}
