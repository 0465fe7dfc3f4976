/*
 * Drives an ExoPlayer that holds a single video renderer, fed by a URL built from the video name,
 * and spreads player events to four listener lists. play() first tears down any earlier player
 * through stop(), then prepares a new one and hands it the stored Surface. onPlayerStateChanged()
 * turns the first READY into a prepared event and starts the progress observer while playback is
 * wanted. On END it either loops or pauses and notifies. The Surface is kept across players and is
 * pushed to the current one whenever it changes.
 */
package com.ralvevex.app397.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.ServerUrlBuilder;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays one server video at a time through ExoPlayer. play() builds a fresh player, so it can be
 * called again after stop(); stop() releases it and may be called twice.
 */
public class ExoVideoPlayer implements ExoPlayer.Listener, MediaCodecVideoTrackRenderer.EventListener {

    private static final String TAG = ExoVideoPlayer.class.getSimpleName();
    /**
     * Only a video renderer is created and passed to prepare(), so the player is built with one
     * renderer slot.
     */
    private static final int RENDERER_COUNT = 1;
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(int progressMs);
    }

    public interface OnVideoPausedListener {
        void onVideoPause();
    }

    public interface OnVideoPlayerSizeChangeListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    /**
     * Copy-on-write lists let a listener add or remove itself during a callback without a
     * ConcurrentModificationException. They also let the observer thread walk the progress
     * listeners while the UI thread changes them.
     */
    private final List<OnPreparedListener> mOnPreparedListeners = new CopyOnWriteArrayList<>();
    private final List<OnProgressChangeListener> mOnProgressChangeListeners = new CopyOnWriteArrayList<>();
    private final List<OnVideoPausedListener> mOnVideoPausedListeners = new CopyOnWriteArrayList<>();
    private final List<OnVideoPlayerSizeChangeListener> mOnVideoPlayerSizeChangeListeners = new CopyOnWriteArrayList<>();

    /**
     * The observer thread reports to this one listener, which hands the position to all of them.
     */
    private final OnProgressChangeListener mProgressFanOut = new OnProgressChangeListener() {
        @Override
        public void onProgressChanged(int progressMs) {
            for (OnProgressChangeListener listener : mOnProgressChangeListeners) {
                listener.onProgressChanged(progressMs);
            }
        }
    };

    private final Context mContext;
    private ExoPlayer mExoPlayer;
    private MediaCodecVideoTrackRenderer mVideoRenderer;
    private ExoPlayerProgressObserverThread mProgressObserverThread;
    private Surface mSurface;
    private boolean mIsLooping;
    /**
     * Reset by stop(), so onPrepared fires once per play() and not again on each return to READY
     * after buffering or seeking.
     */
    private boolean mIsPrepared;

    public ExoVideoPlayer(Context context) {
        // The application context is kept, so this object does not hold on to an activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Starts the video as soon as it is prepared.
     */
    public void play(String videoName) {
        Logger.v(TAG, "play, " + videoName);
        // Releases any earlier player and its observer thread before the fields are overwritten.
        stop();
        mExoPlayer = ExoPlayer.Factory.newInstance(RENDERER_COUNT);
        mExoPlayer.addListener(this);
        mVideoRenderer = new MediaCodecVideoTrackRenderer(Uri.parse(ServerUrlBuilder.videoUrl(videoName)), UI_HANDLER, this);
        mExoPlayer.prepare(mVideoRenderer);
        // The surface may not exist yet. In that case setSurfaceTexture() delivers it to this
        // player once it arrives.
        if (mSurface != null) {
            mExoPlayer.sendMessage(mVideoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, mSurface);
        }
        mExoPlayer.setPlayWhenReady(true);
    }

    public void pause() {
        if (mExoPlayer != null) {
            mExoPlayer.setPlayWhenReady(false);
        }
    }

    public void resume() {
        if (mExoPlayer != null) {
            // A video that ended without looping has been paused at its end, so resume() seeks
            // back to 0 to play it from the start.
            if (mExoPlayer.getPlaybackState() == ExoPlayer.STATE_ENDED) {
                mExoPlayer.seekTo(0);
            }
            mExoPlayer.setPlayWhenReady(true);
        }
    }

    public void stop() {
        stopProgressObserver();
        if (mExoPlayer != null) {
            mExoPlayer.release();
            mExoPlayer = null;
            // Clearing both fields makes later pause/seek/setSurfaceTexture calls skip the
            // released player.
            mVideoRenderer = null;
        }
        mIsPrepared = false;
    }

    public boolean isPlaying() {
        // Also true while buffering, because only playWhenReady and not-ended are checked.
        return mExoPlayer != null && mExoPlayer.getPlayWhenReady()
                && mExoPlayer.getPlaybackState() != ExoPlayer.STATE_ENDED;
    }

    /**
     * In milliseconds; 0 while the duration is not known.
     */
    public int getDuration() {
        // UNKNOWN_TIME becomes 0. The long-to-int cast is exact up to 2^31 ms, about 24.8 days.
        return mExoPlayer == null || mExoPlayer.getDuration() == ExoPlayer.UNKNOWN_TIME ? 0 : (int) mExoPlayer.getDuration();
    }

    public void seekTo(int positionMs) {
        if (mExoPlayer != null) {
            mExoPlayer.seekTo(positionMs);
        }
    }

    /**
     * May come before or after play(); the surface is kept for later players too.
     */
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        Surface oldSurface = mSurface;
        // The old surface is released only after blockingSendMessage returns, which is after the
        // renderer has switched to the new one. This way the renderer never draws into a released
        // Surface.
        mSurface = new Surface(surfaceTexture);
        if (mExoPlayer != null) {
            mExoPlayer.blockingSendMessage(mVideoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, mSurface);
        }
        if (oldSurface != null) {
            oldSurface.release();
        }
    }

    public void setLooping(boolean isLooping) {
        mIsLooping = isLooping;
    }

    public void addOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListeners.add(listener);
    }

    public void removeOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListeners.remove(listener);
    }

    public void addOnProgressChangeListener(OnProgressChangeListener listener) {
        mOnProgressChangeListeners.add(listener);
    }

    public void removeOnProgressChangeListener(OnProgressChangeListener listener) {
        mOnProgressChangeListeners.remove(listener);
    }

    public void addOnVideoPausedListener(OnVideoPausedListener listener) {
        mOnVideoPausedListeners.add(listener);
    }

    public void addOnVideoPlayerSizeChangeListener(OnVideoPlayerSizeChangeListener listener) {
        mOnVideoPlayerSizeChangeListeners.add(listener);
    }

    public void removeOnVideoPlayerSizeChangeListener(OnVideoPlayerSizeChangeListener listener) {
        mOnVideoPlayerSizeChangeListeners.remove(listener);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Logger.v(TAG, "onPlayerStateChanged, playWhenReady " + playWhenReady + ", state " + playbackState);
        // READY can arrive many times per video (after buffering or a seek). mIsPrepared filters
        // these down to the first.
        if (playbackState == ExoPlayer.STATE_READY) {
            if (!mIsPrepared) {
                mIsPrepared = true;
                for (OnPreparedListener listener : mOnPreparedListeners) {
                    listener.onPrepared();
                }
            }
            if (playWhenReady) {
                // Called on every READY with playWhenReady, for example after resume().
                // startProgressObserver() reuses a thread that is still alive.
                startProgressObserver();
            }
        } else if (playbackState == ExoPlayer.STATE_ENDED && playWhenReady) {
            if (mIsLooping) {
                // playWhenReady stays true, so playback restarts from 0 and the next READY
                // restarts the observer if it has ended.
                mExoPlayer.seekTo(0);
            } else {
                // The player stopped by itself: it is paused at the end, so resume() starts over.
                mExoPlayer.setPlayWhenReady(false);
                for (OnVideoPausedListener listener : mOnVideoPausedListeners) {
                    listener.onVideoPause();
                }
            }
        }
    }

    @Override
    public void onPlayWhenReadyCommitted() {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Errors go only to the log; none of the listener lists is notified.
        Logger.v(TAG, "onPlayerError, " + error);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        for (OnVideoPlayerSizeChangeListener listener : mOnVideoPlayerSizeChangeListeners) {
            listener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
        }
    }

    /**
     * The observer ends by itself once the player is paused, so each start of playback needs a new
     * one.
     */
    private void startProgressObserver() {
        // A thread that is still running keeps reporting, so a second one is not started.
        if (mProgressObserverThread == null || !mProgressObserverThread.isAlive()) {
            // The thread reports to mProgressFanOut, so listeners added or removed later are still
            // honoured without restarting it.
            mProgressObserverThread = new ExoPlayerProgressObserverThread(mExoPlayer, mProgressFanOut);
            mProgressObserverThread.start();
        }
    }

    private void stopProgressObserver() {
        if (mProgressObserverThread != null) {
            // Interrupted and dropped, so the next startProgressObserver() always builds a fresh
            // thread.
            mProgressObserverThread.interrupt();
            mProgressObserverThread = null;
        }
    }
}
