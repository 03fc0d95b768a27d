// Stand-in for the maker's ad library initializer (that library is not rebuilt): it does nothing
// but lets the caller run.
package com.obralix.lib;

import android.content.Context;

public class LibInitializer {
    public static void init(Context context) {
    }
}
