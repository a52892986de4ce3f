/*
 * Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): picks the tracks the player renders.
 */
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
