/*
 * Checks, for each tag in the map, whether its listed resource files exist on external storage.
 * Tags already marked verified are skipped. A tag whose files are found is marked done through
 * ApplicationUtil; any other tag goes into unVerifyTags, which the getter and hasUnverifiedTags
 * expose after execute.
 */
package com.vallezo.android.sdk.data.request.data.fs;

import android.support.annotation.NonNull;

import com.vallezo.android.sdk.data.DataManager;
import com.vallezo.android.sdk.device.EnvironmentUtil;
import com.vallezo.android.sdk.utils.ApplicationUtil;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ResourceVerifyRequest extends BaseFSRequest {

    private Map<String, List<String>> verifyMap;
    private Set<String> unVerifyTags = new HashSet<>();

    public ResourceVerifyRequest(@NonNull DataManager dataManager, @NonNull Map<String, List<String>> verifyMap) {
        super(dataManager);
        this.verifyMap = verifyMap;
    }

    public Set<String> getUnVerifyTagSet() {
        return unVerifyTags;
    }

    public boolean hasUnverifiedTags() {
        return !CollectionUtils.isNullOrEmpty(unVerifyTags);
    }

    @Override
    public void execute(DataManager dataManager) throws Exception {
        if (CollectionUtils.isNullOrEmpty(verifyMap)) {
            return;
        }
        // The unverified set is never cleared here, so running the same request twice keeps tags
        // from the first run.
        for (String tag : verifyMap.keySet()) {
            if (ApplicationUtil.isResourceVerified(getContext(), tag)) {
                continue;
            }

            if (hasExistingFiles(verifyMap.get(tag))) {
                ApplicationUtil.setSystemVerifyFlagDone(getContext(), tag);
            } else {
                unVerifyTags.add(tag);
            }
        }
    }

    /**
     * A null or empty list returns true, so a tag with no listed files counts as present. A path
     * that does not contain the external storage root is joined onto it, so "Books/a.pdf" becomes
     * root + "/Books/a.pdf". The result is true once any listed path yields at least one collected
     * file.
     */
    private boolean hasExistingFiles(List<String> filePathList) {
        if (CollectionUtils.isNullOrEmpty(filePathList)) {
            return true;
        }
        List<String> preLoadPathList = new ArrayList<>();
        for (String file : filePathList) {
            if (!file.contains(EnvironmentUtil.getExternalStorageDirectory().getAbsolutePath())) {
                file = EnvironmentUtil.getExternalStorageDirectory().getAbsolutePath() + File.separator + file;
            }
            FileUtils.collectFiles(file, null, false, preLoadPathList);
        }
        return !CollectionUtils.isNullOrEmpty(preLoadPathList);
    }
}
