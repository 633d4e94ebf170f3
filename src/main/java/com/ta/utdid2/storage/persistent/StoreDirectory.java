package com.ta.utdid2.storage.persistent;

import java.io.File;

/**
 * A directory that holds named DiskStores, one file each.
 */
public class StoreDirectory {

    private final File dir;

    public StoreDirectory(String path) {
        this.dir = new File(path);
    }

    /**
     * Opens the store of the given name, read from its file as it is now. The mode is accepted
     * for the SharedPreferences-like signature; every store is private to the app.
     */
    public DiskStore getStore(String name, int mode) {
        if (!dir.exists()) {
            // Created here so a later commit can write its file.
            dir.mkdirs();
        }
        // Each call reads the file anew; stores opened on one name do not share a map.
        return new DiskStore(new File(dir, name + ".store"));
    }
}
