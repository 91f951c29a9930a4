/* Stand-in for Paper (io.paperdb): one book is a folder, one key a file holding a serialized value. */
package io.paperdb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Book {
    private final File folder;

    Book(File folder) {
        this.folder = folder;
    }

    /** The value stored under key, or null when there is none. */
    @SuppressWarnings("unchecked")
    public <T> T read(String key) {
        File file = new File(folder, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new RuntimeException("Paper: cannot read " + key, e);
        }
    }

    public <T> Book write(String key, T value) {
        folder.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder, key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new RuntimeException("Paper: cannot write " + key, e);
        }
        return this;
    }
}
