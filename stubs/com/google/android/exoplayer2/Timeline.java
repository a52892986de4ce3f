/*
 * Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): the media a prepared source offers: one window with its duration.
 */
package com.google.android.exoplayer2;

public class Timeline {
    public static final Timeline EMPTY = new Timeline(-1);

    private final long durationMs;

    /** A timeline of one window lasting durationMs; a negative duration makes the empty timeline. */
    public Timeline(long durationMs) {
        this.durationMs = durationMs;
    }

    public boolean isEmpty() {
        return durationMs < 0;
    }

    public Window getWindow(int windowIndex, Window window) {
        if (isEmpty() || windowIndex != 0) {
            throw new IndexOutOfBoundsException("window " + windowIndex);
        }
        window.durationMs = durationMs;
        return window;
    }

    public static class Window {
        long durationMs;

        public long getDurationMs() {
            return durationMs;
        }
    }
}
