package com.obralix.cleaner.widget.custom.callback;

/**
 * Receives the result of a load once it is done.
 */
public interface LoadCallback<T> {
    void onLoaded(T result);
}
