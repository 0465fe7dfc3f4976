/*
 * A ResponseSubscriber that also receives progress updates through onProgress.
 */
package com.ralvevex.app397.component.network;

public abstract class ProgressResponseSubscriber<T> extends ResponseSubscriber<T> {
    
    public abstract void onProgress(int progress);
}
