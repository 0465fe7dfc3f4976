/*
 * Streams a file into an OkHttp request body in 8192-byte chunks and turns the bytes written so
 * far into a whole percentage. Each new percentage is posted to a main-thread Handler, which later
 * calls the listener, so the writing thread never waits on the UI.
 */
package com.ralvevex.app397.component.network;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Uploads a file and reports the percentage sent to the listener on the main thread.
 */
class ProgressRequestBody extends RequestBody {

    private static final int BUFFER_SIZE = 8192;

    private final File mFile;
    private final ProgressResponseSubscriber mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    ProgressRequestBody(File file, ProgressResponseSubscriber listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        // Guesses from the file name's extension only; an unknown extension gives null and the
        // generic binary type is sent instead.
        String type = URLConnection.guessContentTypeFromName(mFile.getName());
        return MediaType.parse(type != null ? type : "application/octet-stream");
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = contentLength();
        long uploaded = 0;
        // Starts below any real percentage so the first chunk always reports; each writeTo call
        // starts counting again from here.
        int lastPercent = -1;
        byte[] buffer = new byte[BUFFER_SIZE];
        InputStream in = new FileInputStream(mFile);
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // Multiplies before dividing, in long arithmetic, to keep precision: 8192 of 20000
                // bytes gives 819200 / 20000 = 40. A file of length 0 reports 100 instead of
                // dividing by zero.
                int percent = total > 0 ? (int) (100 * uploaded / total) : 100;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    postProgress(percent);
                }
            }
        } finally {
            // Closed in finally so the file handle is released even when writing to the sink
            // throws.
            in.close();
        }
    }

    private void postProgress(final int percent) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onProgress(percent);
            }
        });
    }
}
