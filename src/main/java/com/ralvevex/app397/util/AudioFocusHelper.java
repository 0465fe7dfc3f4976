/*
 * Requests and releases audio focus for music playback through AudioManager.
 */
package com.ralvevex.app397.util;

import android.content.Context;
import android.media.AudioManager;

public class AudioFocusHelper {

    public void requestAudioFocus(Context context, Runnable onFocusGrantedRunnable, AudioManager.OnAudioFocusChangeListener listener) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Asks for lasting focus on the music stream. onFocusGrantedRunnable runs right away only
        // when the request is granted immediately; any other result runs nothing.
        int result = am.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            onFocusGrantedRunnable.run();
        }
    }

    public void abandonAudioFocus(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The listener must be the same object that was passed to requestAudioFocus for
        // AudioManager to release that request.
        am.abandonAudioFocus(listener);
    }
}
