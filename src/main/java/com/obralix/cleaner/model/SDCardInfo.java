package com.obralix.cleaner.model;

/**
 * Total and free bytes of one storage volume.
 */
public class SDCardInfo {
    public long total;
    public long free;
}
