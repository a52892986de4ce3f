/*
 * Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): reads a container's header.
 */
package com.google.android.exoplayer2.extractor;

import java.io.IOException;
import java.io.InputStream;

public interface ExtractorsFactory {
    /** {durationMs, width, height} from the stream's header; throws when the container is not known. */
    long[] extract(InputStream in) throws IOException;
}
