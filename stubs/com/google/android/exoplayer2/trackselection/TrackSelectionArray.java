/*
 * Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): the selected tracks (the stand-in reports none).
 */
package com.google.android.exoplayer2.trackselection;

public class TrackSelectionArray {
    public static final TrackSelectionArray EMPTY = new TrackSelectionArray();
}
