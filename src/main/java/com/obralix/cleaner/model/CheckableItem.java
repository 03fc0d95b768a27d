package com.obralix.cleaner.model;

/**
 * A list entry the user can tick. Entries start checked.
 */
public abstract class CheckableItem {
    public boolean checked = true;
}
