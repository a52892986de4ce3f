/*
 * Walks every entry of the paths list and gathers the files found into one fresh set, filtered by
 * any extension set given through setExtensionFilterSet before execute. When the overwrite flag is
 * on, the file system manager's stored entry for path is cleared and replaced with this result.
 * Otherwise the result is only kept for getResult.
 */
package com.vallezo.android.sdk.data.request.data.fs;

import com.vallezo.android.sdk.data.DataManager;
import com.vallezo.android.sdk.utils.FileUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * scan file system and, when overwriting, save the result to the file system manager
 */

public class FileSystemScanRequest extends BaseFSRequest {
    private Set<String> extensionFilterSet;
    private String path;
    private HashSet<String> result;
    private List<String> paths;
    private volatile boolean overwriteSnapshot;

    public FileSystemScanRequest(DataManager dataManager, String path, List<String> paths, boolean isOverWriteSnapshot) {
        super(dataManager);
        this.path = path;
        this.paths = paths;
        this.overwriteSnapshot = isOverWriteSnapshot;
    }

    @Override
    public void execute(DataManager dataManager) throws Exception {
        // A new set on each run, so repeated execution never mixes in files from an earlier scan.
        result = new HashSet<>();
        for (String p : paths) {
            FileUtils.collectFiles(p, extensionFilterSet, true, result, true);
        }
        if (isOverwrite()) {
            dataManager.getFileSystemManager().clear(path);
            dataManager.getFileSystemManager().addAll(path, result, isOverwrite());
        }
    }

    public HashSet<String> getResult() {
        return result;
    }

    public boolean isOverwrite() {
        return overwriteSnapshot;
    }

    public FileSystemScanRequest setExtensionFilterSet(Set<String> extensionFilterSet) {
        this.extensionFilterSet = extensionFilterSet;
        return this;
    }
}
