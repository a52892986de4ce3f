/*
 * Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): data sources that read http(s) URIs with the user agent, and any other URI through the content resolver.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * ExoPlayer's DefaultDataSource also reads asset: URIs itself; here every scheme but http and
 * https goes to the content resolver.
 */
public class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final String userAgent;
    private final DefaultBandwidthMeter bandwidthMeter;

    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        this.context = context.getApplicationContext();
        this.userAgent = userAgent;
        this.bandwidthMeter = bandwidthMeter;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            @Override
            public InputStream open(Uri uri) throws IOException {
                InputStream in;
                String scheme = uri.getScheme();
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                    connection.setRequestProperty("User-Agent", userAgent);
                    if (connection.getResponseCode() >= 400) {
                        throw new IOException("HTTP " + connection.getResponseCode() + " for " + uri);
                    }
                    in = connection.getInputStream();
                } else {
                    in = context.getContentResolver().openInputStream(uri);
                    if (in == null) {
                        throw new IOException("cannot open " + uri);
                    }
                }
                final long start = SystemClock.elapsedRealtime();
                return new FilterInputStream(in) {
                    long count;

                    @Override
                    public int read(byte[] b, int off, int len) throws IOException {
                        int n = super.read(b, off, len);
                        if (n > 0) {
                            count += n;
                        }
                        return n;
                    }

                    @Override
                    public void close() throws IOException {
                        // The meter learns of a transfer only when the stream closes, where
                        // ExoPlayer reports bytes to it as they arrive.
                        if (bandwidthMeter != null) {
                            bandwidthMeter.onTransfer(count, SystemClock.elapsedRealtime() - start);
                        }
                        super.close();
                    }
                };
            }
        };
    }
}
