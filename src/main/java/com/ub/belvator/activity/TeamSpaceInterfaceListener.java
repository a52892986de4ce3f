package com.ub.belvator.activity;

/**
 * Receives a TeamSpaceInterfaceTools call's result on the main thread.
 */
public interface TeamSpaceInterfaceListener {
    void getServiceReturnData(Object object);
}
