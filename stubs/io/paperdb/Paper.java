// Stand-in for Paper (io.paperdb), a key-value store that no registry serves for this build.
// Each key is one file under <files dir>/io.paperdb, written with Java serialization.
package io.paperdb;

import android.content.Context;

import java.io.File;

public class Paper {
    private static File storeDir;

    public static void init(Context context) {
        storeDir = new File(context.getFilesDir(), "io.paperdb");
    }

    public static Book book() {
        if (storeDir == null) {
            throw new RuntimeException("Paper.init is not called");
        }
        return new Book(storeDir);
    }
}
