/*
 * Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): reads the bytes of a media URI.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface DataSource {
    InputStream open(Uri uri) throws IOException;

    interface Factory {
        DataSource createDataSource();
    }
}
