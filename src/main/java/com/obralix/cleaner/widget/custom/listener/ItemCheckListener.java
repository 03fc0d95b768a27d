package com.obralix.cleaner.widget.custom.listener;

import android.view.View;

/**
 * Told when a list item is ticked or unticked, and optionally when the item itself is clicked.
 */
public interface ItemCheckListener<T> {
    void onItemCheckChanged(T item, int position);

    default void onItemClicked(View view, int position) {
    }
}
