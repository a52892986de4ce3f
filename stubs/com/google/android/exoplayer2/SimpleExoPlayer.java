/*
 * Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): the player.
 * It keeps a real state (idle, buffering, ready, ended), play-when-ready and a position that runs
 * on the system clock while ready and playing, over a media source whose header it loads on a
 * background thread; it reports every change to its listeners on the thread that built it. No
 * video is decoded or drawn.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike ExoPlayer, tracks are always reported empty, onRenderedFirstFrame and
 * onSurfaceSizeChanged are never called, and the surface holder given to setVideoSurfaceHolder is
 * only stored, never drawn on.
 */
public class SimpleExoPlayer implements Player {

    private final Handler handler;
    private final CopyOnWriteArrayList<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private final Runnable endCheck = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_READY && getCurrentPosition() >= timeline.getWindow(0, new Timeline.Window()).getDurationMs()) {
                positionMs = getCurrentPosition();
                anchorMs = now();
                setState(STATE_ENDED);
            } else {
                scheduleEnd();
            }
        }
    };

    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private Timeline timeline = Timeline.EMPTY;
    /** Position at anchorMs; while ready and playing the position runs on from there. */
    private long positionMs;
    private long anchorMs;
    /** Counts prepare/stop calls, so a load that finishes after a newer one is dropped. */
    private int generation;
    private SurfaceHolder surfaceHolder;

    SimpleExoPlayer(Context context) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    public void prepare(final MediaSource mediaSource) {
        final int load = ++generation;
        positionMs = 0;
        anchorMs = now();
        timeline = Timeline.EMPTY;
        setState(STATE_BUFFERING);
        post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener l : listeners) {
                    l.onLoadingChanged(true);
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                long[] header = null;
                Exception error = null;
                try {
                    header = mediaSource.load();
                } catch (Exception e) {
                    error = e;
                }
                final long[] loaded = header;
                final Exception failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (load != generation) {
                            return;
                        }
                        for (Player.EventListener l : listeners) {
                            l.onLoadingChanged(false);
                        }
                        if (failure != null) {
                            setState(STATE_IDLE);
                            for (Player.EventListener l : listeners) {
                                l.onPlayerError(new ExoPlaybackException(failure));
                            }
                            return;
                        }
                        timeline = new Timeline(loaded[0]);
                        for (Player.EventListener l : listeners) {
                            l.onTimelineChanged(timeline, null, TIMELINE_CHANGE_REASON_PREPARED);
                            l.onTracksChanged(TrackGroupArray.EMPTY, TrackSelectionArray.EMPTY);
                        }
                        if (loaded[1] > 0 && loaded[2] > 0) {
                            for (VideoListener l : videoListeners) {
                                // Rotation is always given as 0 and pixel ratio as 1, where
                                // ExoPlayer reports the stream's own values.
                                l.onVideoSizeChanged((int) loaded[1], (int) loaded[2], 0, 1f);
                            }
                        }
                        anchorMs = now();
                        // READY comes as soon as the header is read, where ExoPlayer waits until
                        // enough media is buffered to play.
                        setState(STATE_READY);
                    }
                });
            }
        }, "ExoPlayer:Loader").start();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        positionMs = getCurrentPosition();
        anchorMs = now();
        this.playWhenReady = playWhenReady;
        notifyState();
        scheduleEnd();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    public int getCurrentWindowIndex() {
        return 0;
    }

    public long getCurrentPosition() {
        long position = positionMs;
        if (state == STATE_READY && playWhenReady) {
            position += now() - anchorMs;
        }
        if (!timeline.isEmpty()) {
            position = Math.min(position, timeline.getWindow(0, new Timeline.Window()).getDurationMs());
        }
        return position;
    }

    /**
     * In ExoPlayer a seek on a prepared player goes through STATE_BUFFERING; here the state stays
     * as it is, or an ended player goes straight back to STATE_READY.
     */
    public void seekTo(long positionMs) {
        long duration = timeline.isEmpty() ? Long.MAX_VALUE : timeline.getWindow(0, new Timeline.Window()).getDurationMs();
        this.positionMs = Math.max(0, Math.min(positionMs, duration));
        anchorMs = now();
        post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener l : listeners) {
                    l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
                }
            }
        });
        if (state == STATE_ENDED && this.positionMs < duration) {
            setState(STATE_READY);
        } else {
            scheduleEnd();
        }
    }

    public void stop() {
        stop(false);
    }

    public void stop(boolean reset) {
        generation++;
        positionMs = getCurrentPosition();
        anchorMs = now();
        if (reset) {
            positionMs = 0;
            if (!timeline.isEmpty()) {
                timeline = Timeline.EMPTY;
                post(new Runnable() {
                    @Override
                    public void run() {
                        for (Player.EventListener l : listeners) {
                            l.onTimelineChanged(Timeline.EMPTY, null, TIMELINE_CHANGE_REASON_RESET);
                        }
                    }
                });
            }
        }
        setState(STATE_IDLE);
    }

    public void release() {
        stop(false);
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        videoListeners.clear();
        surfaceHolder = null;
    }

    private void setState(int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        notifyState();
        scheduleEnd();
    }

    private void notifyState() {
        final boolean playing = playWhenReady;
        final int current = state;
        post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener l : listeners) {
                    l.onPlayerStateChanged(playing, current);
                }
            }
        });
    }

    /** Wakes up when a playing position reaches the end, to report STATE_ENDED. */
    private void scheduleEnd() {
        handler.removeCallbacks(endCheck);
        if (state == STATE_READY && playWhenReady && !timeline.isEmpty()) {
            long left = timeline.getWindow(0, new Timeline.Window()).getDurationMs() - getCurrentPosition();
            handler.postDelayed(endCheck, Math.max(0, left));
        }
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    private static long now() {
        return SystemClock.elapsedRealtime();
    }
}
