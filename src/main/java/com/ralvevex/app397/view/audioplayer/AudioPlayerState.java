/*
 * Playback states an audio view tracks: idle, playing or paused.
 */
package com.ralvevex.app397.view.audioplayer;

public enum  AudioPlayerState {
    NONE, PLAY, PAUSE
}
