/*
 * Commands a player uses to drive an audio view's displayed state.
 */
package com.ralvevex.app397.view.audioplayer;

public interface AudioViewController {
    void play();
    void pause();
    void stop();
    void setDuration(int duration);
    void setProgress(int progress);
}
