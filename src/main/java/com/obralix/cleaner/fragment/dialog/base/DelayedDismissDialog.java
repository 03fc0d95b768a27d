package com.obralix.cleaner.fragment.dialog.base;

import android.support.v4.app.DialogFragment;

/**
 * Base of the app's dialogs, each of which dismisses itself after its action.
 */
public abstract class DelayedDismissDialog extends DialogFragment {
}
