/*
 * Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): the listener of the video's size and first frame.
 */
package com.google.android.exoplayer2.video;

public interface VideoListener {
    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    void onSurfaceSizeChanged(int width, int height);

    void onRenderedFirstFrame();
}
