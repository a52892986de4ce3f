/*
 * Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): the adaptive track selection's factory.
 */
package com.google.android.exoplayer2.trackselection;

public class AdaptiveTrackSelection implements TrackSelection {
    public static class Factory implements TrackSelection.Factory {
    }
}
