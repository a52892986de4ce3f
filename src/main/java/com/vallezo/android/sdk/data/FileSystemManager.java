package com.vallezo.android.sdk.data;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * The last scanned set of files under each root path, to tell later which files came and went.
 */
public class FileSystemManager {

    private final Map<String, HashSet<String>> snapshots = new HashMap<>();

    /**
     * Fills added with the files of current not in the stored snapshot of path, and removed with
     * the stored files not in current.
     */
    public synchronized void diff(String path, HashSet<String> current, HashSet<String> added, HashSet<String> removed) {
        HashSet<String> snapshot = snapshots.containsKey(path) ? snapshots.get(path) : new HashSet<String>();
        for (String file : current) {
            if (!snapshot.contains(file)) {
                added.add(file);
            }
        }
        for (String file : snapshot) {
            if (!current.contains(file)) {
                removed.add(file);
            }
        }
    }

    public synchronized void clear(String path) {
        snapshots.remove(path);
    }

    /**
     * With overwrite the files replace the snapshot of path, else they join it.
     */
    public synchronized void addAll(String path, HashSet<String> files, boolean overwrite) {
        HashSet<String> snapshot = overwrite ? null : snapshots.get(path);
        if (snapshot == null) {
            snapshot = new HashSet<>();
            snapshots.put(path, snapshot);
        }
        snapshot.addAll(files);
    }
}
