/*
 * Contract for a share action that can be started, checked and cancelled.
 */
package com.ralvevex.app397.executor;

public interface ShareExecutor {

    void share();
    boolean isCancelled();
    void cancel();

}
