/*
 * Finds what changed under one path against a stored set of file paths: both go to the file system
 * manager's diff, which fills the added and removed sets that the getters return.
 */
package com.vallezo.android.sdk.data.request.data.fs;

import com.vallezo.android.sdk.data.DataManager;

import java.util.HashSet;

/**
 * compare old set with new set and get the diff result
 */

public class FileSystemDiffRequest extends BaseFSRequest {
    private String path;
    private HashSet<String> snapshotFiles = new HashSet<>();
    private HashSet<String> added = new HashSet<>();
    private HashSet<String> removed = new HashSet<>();

    public FileSystemDiffRequest(DataManager dataManager, String path, HashSet<String> snapshotFiles) {
        super(dataManager);
        this.path = path;
        // The snapshot is copied into this request's own set, so later changes to the caller's set
        // do not alter the diff.
        this.snapshotFiles.addAll(snapshotFiles);
    }

    @Override
    public void execute(DataManager dataManager) throws Exception {
        dataManager.getFileSystemManager().diff(path, snapshotFiles, added, removed);
    }

    public HashSet<String> getAdded() {
        return added;
    }

    public HashSet<String> getRemoved() {
        return removed;
    }
}
