/*
 * Unchecked exception for touch-point list data, so callers need not declare it; each constructor
 * passes its arguments straight to RuntimeException.
 */
package com.vallezo.android.sdk.scribble.exception;

public class TouchPointListDataException extends RuntimeException {
    public TouchPointListDataException() {
        super();
    }

    public TouchPointListDataException(String message) {
        super(message);
    }

    public TouchPointListDataException(String message, Throwable cause) {
        super(message, cause);
    }

    public TouchPointListDataException(Throwable cause) {
        super(cause);
    }

    /**
     * enableSuppression decides whether suppressed exceptions are recorded and writableStackTrace
     * whether a stack trace is filled in; both are handled by RuntimeException.
     */
    public TouchPointListDataException(String message, Throwable cause,
                                       boolean enableSuppression,
                                       boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
