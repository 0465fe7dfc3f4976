/*
 * Debounces work onto the main thread. Each runPending call cancels any task still waiting and
 * schedules the new one after a fixed delay, so only the last call of a burst runs. The delayed
 * job runs on one background thread and only posts the runnable to a main-looper Handler.
 */
package com.ralvevex.app397.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PendingUIExecutor {

    public static final String TAG = PendingUIExecutor.class.getName();

    private final ScheduledExecutorService mExecutor;
    private ScheduledFuture mFuture;
    private final long mDelay;
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    public PendingUIExecutor(long delay) {
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
        // The keep-alive must be positive when core threads may time out, hence at least 1 ms. The
        // idle thread then ends after about one delay.
        executor.setKeepAliveTime(Math.max(delay, 1), TimeUnit.MILLISECONDS);
        executor.allowCoreThreadTimeOut(true);
        mExecutor = executor;
        mDelay = delay;
    }

    public synchronized void runPending(Runnable runnable) {
        cancel();
        Logger.v(TAG, "Scheduling new task.");
        mFuture = mExecutor.schedule(wrapToUiThread(runnable), mDelay, TimeUnit.MILLISECONDS);
    }

    public synchronized void cancel() {
        if (mFuture != null && !mFuture.isDone()) {
            Logger.v(TAG, "Current task is running. Canceling.");
            // This stops only the scheduled job; a runnable already posted to the main thread
            // still runs.
            mFuture.cancel(true);
        }
    }

    private static Runnable wrapToUiThread(final Runnable r) {
        return new Runnable() {
            @Override
            public void run() {
                UI_HANDLER.post(r);
            }
        };
    }
}
