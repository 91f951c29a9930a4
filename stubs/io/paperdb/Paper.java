/* Stand-in for Paper (io.paperdb), which no registry here serves: a small store that keeps each
   key's value as a Java-serialized file under the app's files folder. */
package io.paperdb;

import android.content.Context;

import java.io.File;

public class Paper {
    private static File root;

    public static void init(Context context) {
        root = new File(context.getFilesDir(), "io.paperdb");
    }

    public static Book book() {
        if (root == null) {
            throw new IllegalStateException("Paper.init(context) was not called");
        }
        return new Book(root);
    }
}
