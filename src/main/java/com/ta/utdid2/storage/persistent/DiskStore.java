/*
 * Keeps every entry in an in-memory map that mirrors one file, and the constructor fills that map
 * from the file. Getters read only the map. An Editor collects puts and removes, and commit passes
 * them to write(), which applies them to the map and then writes the whole map to a temporary file
 * that is renamed over the real one. The file is an int count followed by, for each entry, a UTF
 * key, a type byte and the value. After each read or write, stamp() records the file's
 * modification time and length so isSynced() can tell whether the file changed since.
 */
package com.ta.utdid2.storage.persistent;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * A small key/value store kept in one file, read when opened and written on each commit. Values
 * are String, Integer, Long, Float or Boolean, as in SharedPreferences.
 */
public class DiskStore {

    /**
     * These tags are stored in the file before each value, and the reader uses them to pick how to
     * read it, so their numbers must not change while old files exist.
     */
    private static final byte STRING = 0, INT = 1, LONG = 2, FLOAT = 3, BOOLEAN = 4;

    private final File file;
    private final Map<String, Object> map = new HashMap<>();
    /**
     * Modification time and length of the file as this store last read or wrote it.
     */
    private long stampTime;
    private long stampLength;

    DiskStore(File file) {
        this.file = file;
        if (file.exists()) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                int count = in.readInt();
                for (int i = 0; i < count; i++) {
                    String key = in.readUTF();
                    byte type = in.readByte();
                    // Only tags 0 to 3 are matched. Any other byte is read as a boolean.
                    map.put(key, type == STRING ? in.readUTF() : type == INT ? (Object) in.readInt()
                            : type == LONG ? (Object) in.readLong() : type == FLOAT ? (Object) in.readFloat()
                            : (Object) in.readBoolean());
                }
            } catch (IOException e) {
                // An unreadable file counts as an empty store; the next commit rewrites it.
                map.clear();
            }
        }
        // The stamp is taken even when the file does not exist. In that case both values are 0, so
        // isSynced() stays true until something creates the file.
        stamp();
    }

    public synchronized long getLong(String key, long defValue) {
        Object value = map.get(key);
        // A value of another type gives the default. An entry stored by putInt(5) returns defValue
        // here, because an Integer is not a Long.
        return value instanceof Long ? (Long) value : defValue;
    }

    public synchronized String getString(String key, String defValue) {
        Object value = map.get(key);
        return value instanceof String ? (String) value : defValue;
    }

    public synchronized Map<String, ?> getAll() {
        // Callers get a new map, so changing it does not touch the store.
        return new HashMap<>(map);
    }

    /**
     * True while the file is as this store last read or wrote it, i.e. no one else changed it.
     */
    public synchronized boolean isSynced() {
        return file.lastModified() == stampTime && file.length() == stampLength;
    }

    public Editor edit() {
        // Each call returns a fresh editor, and its changes stay invisible to getters until
        // commit.
        return new Editor();
    }

    private void stamp() {
        stampTime = file.lastModified();
        stampLength = file.length();
    }

    private synchronized boolean write(boolean clear, Map<String, Object> changes) {
        // The clear is applied before the changes, so puts made after Editor.clear() in the same
        // commit survive it.
        if (clear) {
            map.clear();
        }
        for (Map.Entry<String, Object> change : changes.entrySet()) {
            // A null value means removal. remove() records null, and so does putString(key, null).
            if (change.getValue() == null) {
                map.remove(change.getKey());
            } else {
                map.put(change.getKey(), change.getValue());
            }
        }
        // The data is written to a sibling ".tmp" file and renamed afterwards, so a write that
        // fails midway leaves the existing file as it was.
        File tmp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(tmp))) {
            out.writeInt(map.size());
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                out.writeUTF(entry.getKey());
                Object value = entry.getValue();
                if (value instanceof String) {
                    out.writeByte(STRING);
                    out.writeUTF((String) value);
                } else if (value instanceof Integer) {
                    out.writeByte(INT);
                    out.writeInt((Integer) value);
                } else if (value instanceof Long) {
                    out.writeByte(LONG);
                    out.writeLong((Long) value);
                } else if (value instanceof Float) {
                    out.writeByte(FLOAT);
                    out.writeFloat((Float) value);
                } else {
                    out.writeByte(BOOLEAN);
                    out.writeBoolean((Boolean) value);
                }
            }
        } catch (IOException e) {
            // The temporary file is deleted and false is returned. The in-memory map keeps the
            // changes that were already applied.
            tmp.delete();
            return false;
        }
        // The stamp is taken even if the rename fails, so isSynced() compares against the file as
        // it now is.
        boolean done = tmp.renameTo(file);
        stamp();
        return done;
    }

    /**
     * Collects changes; commit applies them to the store and writes its file. An editor can be
     * committed again after more changes.
     */
    public class Editor {
        private final Map<String, Object> changes = new HashMap<>();
        private boolean clear;

        public Editor putString(String key, String value) {
            changes.put(key, value);
            return this;
        }

        public Editor putInt(String key, int value) {
            changes.put(key, value);
            return this;
        }

        public Editor putLong(String key, long value) {
            changes.put(key, value);
            return this;
        }

        public Editor putFloat(String key, float value) {
            changes.put(key, value);
            return this;
        }

        public Editor putBoolean(String key, boolean value) {
            changes.put(key, value);
            return this;
        }

        public Editor remove(String key) {
            changes.put(key, null);
            return this;
        }

        /**
         * This also drops every change already recorded in this editor, so only changes made after
         * it are committed with the clear.
         */
        public Editor clear() {
            clear = true;
            changes.clear();
            return this;
        }

        /**
         * The editor's lock covers its own pending state, and write() takes the store's lock.
         * Resetting the flag and the changes afterwards lets the same editor be filled and
         * committed again.
         */
        public synchronized boolean commit() {
            boolean done = write(clear, changes);
            clear = false;
            changes.clear();
            return done;
        }
    }
}
