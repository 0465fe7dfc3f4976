/*
 * Polls an ExoPlayer about every 50 ms on a background thread and posts each position to the
 * listener on the main thread. The loop ends once the thread is interrupted or the player's
 * play-when-ready flag turns false, so a new thread is needed to resume reporting.
 */
package com.ralvevex.app397.video;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.ExoPlayer;

public class ExoPlayerProgressObserverThread extends Thread {

    /**
     * Milliseconds slept between posts, giving about 20 updates per second.
     */
    private static final int PERIOD = 50;
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private final ExoPlayer mPlayer;
    private final ExoVideoPlayer.OnProgressChangeListener mListener;

    public ExoPlayerProgressObserverThread(
            ExoPlayer player,
            ExoVideoPlayer.OnProgressChangeListener listener) {
        mPlayer = player;
        mListener = listener;
    }

    @Override
    public void run() {
        try {
            // An interrupt that arrives during sleep throws InterruptedException, which also ends
            // run.
            while (!Thread.interrupted() && mPlayer.getPlayWhenReady()) {
                UI_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        // The position is read when this runnable runs on the main thread, not
                        // when it is posted. The long is cast to int, which wraps past 2147483647
                        // ms, about 24.8 days of media.
                        mListener.onProgressChanged((int) mPlayer.getCurrentPosition());
                    }
                });
                sleep(PERIOD);
            }
        } catch (InterruptedException e) {
            // do nothing, just stop thread
        }
    }
}
