/*
 * Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): the tracks of a prepared source (the stand-in reports none).
 */
package com.google.android.exoplayer2.source;

public class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray();
}
