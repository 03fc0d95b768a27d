// Stand-in for Paper's Book (io.paperdb): one file per key, Java serialization, and every read
// returns a fresh copy of the stored value.
package io.paperdb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Book {
    private static final Object LOCK = new Object();
    private final File dir;

    Book(File dir) {
        this.dir = dir;
    }

    public <T> Book write(String key, T value) {
        synchronized (LOCK) {
            dir.mkdirs();
            File temp = new File(dir, key + ".tmp");
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(temp))) {
                // Values go through Java serialization here, so a value that is not Serializable
                // ends in a RuntimeException. Paper itself serializes with Kryo and does not need
                // Serializable.
                out.writeObject(value);
            } catch (IOException e) {
                throw new RuntimeException("Couldn't write key " + key, e);
            }
            if (!temp.renameTo(fileFor(key))) {
                throw new RuntimeException("Couldn't save key " + key);
            }
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T read(String key) {
        synchronized (LOCK) {
            File file = fileFor(key);
            if (!file.exists()) {
                return null;
            }
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return (T) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new RuntimeException("Couldn't read key " + key, e);
            }
        }
    }

    public <T> T read(String key, T defaultValue) {
        T value = read(key);
        return value == null ? defaultValue : value;
    }

    public boolean exist(String key) {
        synchronized (LOCK) {
            return fileFor(key).exists();
        }
    }

    public void delete(String key) {
        synchronized (LOCK) {
            fileFor(key).delete();
        }
    }

    private File fileFor(String key) {
        return new File(dir, key + ".pt");
    }
}
