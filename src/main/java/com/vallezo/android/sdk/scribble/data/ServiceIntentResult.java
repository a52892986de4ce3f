/*
 * Serializable result of a service intent: a status code, defaulting to success, plus an extra
 * integer code, with fluent setters for the failure and progress states.
 */
package com.vallezo.android.sdk.scribble.data;

import java.io.Serializable;

public class ServiceIntentResult implements Serializable {
    private static final long serialVersionUID = 773153936214582184L;

    /**
     * Holds one of the ServiceIntentStatus constants.
     */
    public int status = ServiceIntentStatus.SUCCESS;
    public int code;

    public ServiceIntentResult() {
    }


    public ServiceIntentResult(final int status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return status == ServiceIntentStatus.SUCCESS;
    }

    public boolean isFail() {
        return status == ServiceIntentStatus.FAIL;
    }

    public boolean inProgress() {
        return status == ServiceIntentStatus.PROGRESS;
    }

    /**
     * Changes this instance and returns it, so a result can be built and returned in one
     * expression.
     */
    public ServiceIntentResult progress() {
        status = ServiceIntentStatus.PROGRESS;
        return this;
    }

    public ServiceIntentResult fail() {
        status = ServiceIntentStatus.FAIL;
        return this;
    }

}
