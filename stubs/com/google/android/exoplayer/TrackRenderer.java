// Stand-in for ExoPlayer r1's TrackRenderer (not served here). No renderer is rebuilt: a renderer only tells the
// stand-in player how long its media is; it decodes and draws nothing, so messages sent to it are dropped.
package com.google.android.exoplayer;

public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {

    /**
     * Runs off the player's thread, so it may block. Returns the duration in microseconds or
     * ExoPlayer.UNKNOWN_TIME.
     */
    abstract long prepareDurationUs() throws ExoPlaybackException;

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
    }
}
