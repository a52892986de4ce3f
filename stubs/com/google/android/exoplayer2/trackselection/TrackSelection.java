/*
 * Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): a track selection and its factory.
 */
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
