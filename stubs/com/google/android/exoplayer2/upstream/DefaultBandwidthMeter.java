/*
 * Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): counts the bytes the data sources read and the time they took.
 */
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter {
    private long bytes;
    private long millis;

    synchronized void onTransfer(long bytes, long millis) {
        this.bytes += bytes;
        this.millis += millis;
    }

    /** Bits per second over all transfers so far, or -1 before any. */
    public synchronized long getBitrateEstimate() {
        return millis <= 0 ? -1 : bytes * 8000 / millis;
    }
}
