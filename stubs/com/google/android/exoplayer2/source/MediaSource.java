/*
 * Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): media the player prepares: loading it gives its duration and picture size.
 */
package com.google.android.exoplayer2.source;

import java.io.IOException;

public interface MediaSource {
    /** Reads the media's header: {durationMs, width, height}; blocks, so call it off the main thread. */
    long[] load() throws IOException;
}
