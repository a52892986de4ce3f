package com.vallezo.android.sdk.data.request.data.fs;

import com.vallezo.android.sdk.common.request.BaseRequest;
import com.vallezo.android.sdk.data.DataManager;

/**
 * A request on the file system, run by a DataManager.
 */
public abstract class BaseFSRequest extends BaseRequest {

    /**
     * The manager that runs the request hands itself to execute.
     */
    public BaseFSRequest(DataManager dataManager) {
    }

    public abstract void execute(DataManager dataManager) throws Exception;
}
