/*
 * Lets holders with media expose starting and stopping playback.
 */
package com.ralvevex.app397.recycler.holder.feed;

/**
 * Implemented by the product and video holders, which forward both calls to their views.
 */
public interface PlayableViewHolder {

    void play();

    void stop();

}
