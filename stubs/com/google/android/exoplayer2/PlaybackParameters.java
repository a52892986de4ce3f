/*
 * Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): the playback speed and pitch reported to listeners (always 1).
 */
package com.google.android.exoplayer2;

public class PlaybackParameters {
    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
