// Stand-in for ExoPlayer r1's MediaCodecVideoTrackRenderer (not served here). No decoder is rebuilt: it reads the
// video's duration and size through the platform's MediaMetadataRetriever; nothing is decoded or drawn, so the
// surface it is sent goes unused. r1's sample-source chain is not rebuilt either, so it takes the video's address.
package com.google.android.exoplayer;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;

import java.io.IOException;
import java.util.HashMap;

public class MediaCodecVideoTrackRenderer extends TrackRenderer {

    public static final int MSG_SET_SURFACE = 1;

    public interface EventListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    private final Uri mUri;
    private final Handler mEventHandler;
    private final EventListener mEventListener;

    public MediaCodecVideoTrackRenderer(Uri uri, Handler eventHandler, EventListener eventListener) {
        mUri = uri;
        mEventHandler = eventHandler;
        mEventListener = eventListener;
    }

    @Override
    long prepareDurationUs() throws ExoPlaybackException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mUri.toString(), new HashMap<String, String>());
            final int width = toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            final int height = toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            final int rotation = toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            if (width > 0 && height > 0) {
                mEventHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mEventListener.onVideoSizeChanged(width, height, rotation, 1f);
                    }
                });
            }
            String durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return durationMs == null ? ExoPlayer.UNKNOWN_TIME : Long.parseLong(durationMs) * 1000;
        } catch (RuntimeException e) {
            throw new ExoPlaybackException(e);
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                // nothing left to free
            }
        }
    }

    private static int toInt(String value) {
        return value == null ? 0 : Integer.parseInt(value);
    }
}
