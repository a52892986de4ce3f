/*
 * Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): a failure while preparing or playing a source.
 */
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
