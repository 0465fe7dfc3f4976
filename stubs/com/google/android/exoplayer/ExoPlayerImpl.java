// Stand-in for ExoPlayer r1's ExoPlayerImpl (not served here): the position runs on the clock while the player is
// ready and set to play; the renderers only supply the duration, found off the calling thread while preparing.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArrayList;

final class ExoPlayerImpl implements ExoPlayer {

    /**
     * Where the creating thread has no looper, this stub falls back to the main looper, whereas
     * ExoPlayer r1 builds its event handler on the creating thread's looper and fails without one.
     */
    private final Handler mHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final CopyOnWriteArrayList<Listener> mListeners = new CopyOnWriteArrayList<>();

    private volatile boolean mPlayWhenReady;
    private int mPlaybackState = STATE_IDLE;
    private long mDurationMs = UNKNOWN_TIME;
    /**
     * Position when the clock last started or stopped; mClockStartMs is -1 while it is stopped.
     */
    private long mPositionMs;
    private long mClockStartMs = -1;
    private boolean mReleased;

    private final Runnable mEndRunnable = new Runnable() {
        @Override
        public void run() {
            mPositionMs = mDurationMs;
            mClockStartMs = -1;
            setState(STATE_ENDED);
        }
    };

    @Override
    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    @Override
    public void prepare(final TrackRenderer... renderers) {
        setState(STATE_PREPARING);
        new Thread("ExoPlayerImpl:Prepare") {
            @Override
            public void run() {
                long durationUs = UNKNOWN_TIME;
                ExoPlaybackException error = null;
                try {
                    for (TrackRenderer renderer : renderers) {
                        durationUs = Math.max(durationUs, renderer.prepareDurationUs());
                    }
                } catch (ExoPlaybackException e) {
                    error = e;
                }
                onPrepared(durationUs, error);
            }
        }.start();
    }

    private void onPrepared(final long durationUs, final ExoPlaybackException error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mReleased) {
                    return;
                }
                if (error != null) {
                    setState(STATE_IDLE);
                    for (Listener listener : mListeners) {
                        listener.onPlayerError(error);
                    }
                    return;
                }
                mDurationMs = durationUs == UNKNOWN_TIME ? UNKNOWN_TIME : durationUs / 1000;
                setState(STATE_READY);
                updateClock();
            }
        });
    }

    @Override
    public void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message) {
        // Messages are handled at once here, so the blocking form is the same call.
        sendMessage(target, messageType, message);
    }

    @Override
    public void sendMessage(ExoPlayerComponent target, int messageType, Object message) {
        try {
            target.handleMessage(messageType, message);
        } catch (ExoPlaybackException e) {
            for (Listener listener : mListeners) {
                listener.onPlayerError(e);
            }
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (mPlayWhenReady != playWhenReady) {
            mPlayWhenReady = playWhenReady;
            updateClock();
            for (Listener listener : mListeners) {
                listener.onPlayerStateChanged(mPlayWhenReady, mPlaybackState);
            }
        }
        // Listeners hear this at once, even when the value did not change, whereas ExoPlayer r1
        // reports it only after its playback thread has taken up a change.
        for (Listener listener : mListeners) {
            listener.onPlayWhenReadyCommitted();
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return mPlaybackState;
    }

    @Override
    public void seekTo(long positionMs) {
        mPositionMs = mDurationMs == UNKNOWN_TIME ? Math.max(0, positionMs) : Math.max(0, Math.min(positionMs, mDurationMs));
        mClockStartMs = -1;
        mHandler.removeCallbacks(mEndRunnable);
        if (mPlaybackState == STATE_ENDED) {
            setState(STATE_READY);
        }
        updateClock();
    }

    @Override
    public long getDuration() {
        return mDurationMs;
    }

    @Override
    public long getCurrentPosition() {
        long position = mPositionMs;
        if (mClockStartMs != -1) {
            position += SystemClock.elapsedRealtime() - mClockStartMs;
        }
        return mDurationMs == UNKNOWN_TIME ? position : Math.min(position, mDurationMs);
    }

    @Override
    public void release() {
        mReleased = true;
        mPlayWhenReady = false;
        mHandler.removeCallbacks(mEndRunnable);
        mClockStartMs = -1;
        mPlaybackState = STATE_IDLE;
    }

    /**
     * Runs the clock only while ready and set to play, and schedules the end of the media.
     */
    private void updateClock() {
        boolean shouldRun = mPlayWhenReady && mPlaybackState == STATE_READY;
        if (shouldRun && mClockStartMs == -1) {
            mClockStartMs = SystemClock.elapsedRealtime();
            if (mDurationMs != UNKNOWN_TIME) {
                mHandler.postDelayed(mEndRunnable, mDurationMs - mPositionMs);
            }
        } else if (!shouldRun && mClockStartMs != -1) {
            mPositionMs = getCurrentPosition();
            mClockStartMs = -1;
            mHandler.removeCallbacks(mEndRunnable);
        }
    }

    private void setState(int playbackState) {
        mPlaybackState = playbackState;
        for (Listener listener : mListeners) {
            listener.onPlayerStateChanged(mPlayWhenReady, mPlaybackState);
        }
    }
}
