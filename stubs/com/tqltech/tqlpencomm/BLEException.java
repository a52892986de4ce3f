/*
 * Stand-in for the tqltech pen SDK's BLEException (not served by any registry): a failed pen scan
 * as the BLE-pen view interfaces name it.
 */
package com.tqltech.tqlpencomm;

public class BLEException extends Exception {

    public BLEException(String message) {
        super(message);
    }
}
