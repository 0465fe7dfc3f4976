/*
 * Reads integer metadata such as rotation and duration from a video file through
 * MediaMetadataRetriever, and rewrites an MP4 so its video tracks carry a given rotation matrix,
 * using the mp4parser IsoFile model. Each metadata call opens and releases its own retriever, so
 * getRotation and getDuration read the file separately, and getDurationString builds on
 * getDuration. Failures from the retriever are rethrown unchecked. rotateVideo reports an I/O
 * failure only through its boolean result.
 */
package com.ralvevex.app397.video.processing;

import android.annotation.TargetApi;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.HandlerBox;
import com.coremedia.iso.boxes.TrackBox;
import com.coremedia.iso.boxes.TrackHeaderBox;
import com.googlecode.mp4parser.util.Matrix;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.Locale;

public class VideoMetadataHelper {

    /**
     * Maps degrees to a track header matrix. Only 90, 180 and 270 are recognised, so any other
     * value, such as -90 or 360, yields the identity ROTATE_0.
     */
    private static Matrix getMatrixFromRotation(int rotation) {
        Matrix matrix;
        switch (rotation) {
            case 270:
                matrix = Matrix.ROTATE_270;
                break;
            case 180:
                matrix = Matrix.ROTATE_180;
                break;
            case 90:
                matrix = Matrix.ROTATE_90;
                break;
            default:
                matrix = Matrix.ROTATE_0;
        }
        return matrix;
    }

    private static int extractIntParameter(String videoPath, int key, int defaultValue) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(videoPath);

            String rotation = mediaMetadataRetriever
                    .extractMetadata(key);
            // Missing metadata gives the default. A non-numeric string makes parseInt throw
            // NumberFormatException, which the catch below rethrows.
            int value = rotation == null ? defaultValue : Integer.parseInt(rotation);
            return value;
        } catch (Throwable throwable) {
            // Wrapping in rethrow lets checked and unchecked failures from setDataSource or
            // extraction escape unchanged without a throws clause, and the finally block still
            // releases the retriever.
            throw rethrow(throwable);
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (IOException e) { // declared since API 29
            }
        }
    }

    @TargetApi(17)
    public static int getRotation(String videoPath) {
        return extractIntParameter(videoPath,  MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, 0);
    }

    public static int getDuration(String videoPath) {
        return extractIntParameter(videoPath,  MediaMetadataRetriever.METADATA_KEY_DURATION, 0);
    }

    public static String getDurationString(Uri videoUri) {
        String result = "00:00";
        int duration = getDuration(videoUri.getPath());
        // A zero duration, which includes missing metadata, keeps the 00:00 default.
        if (duration != 0) {
            // Duration is in milliseconds and is truncated to whole seconds. For example, 125000
            // ms gives 125 s, so minutes is 2 and seconds is 5, formatted as 02:05.
            int minutes = (duration / 1000) / 60;
            int seconds = (duration / 1000) % 60;
            result = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        }

        return result;
    }

    public static boolean rotateVideo(String inputFilePath, String rotatedFilePath, int rotation) {
        boolean result = false;
        IsoFile isoFile = null;
        FileOutputStream videoFileOutputStream = null;
        try {
            isoFile = new IsoFile(inputFilePath);
            List<Box> boxes = isoFile.getMovieBox().getBoxes();
            TrackBox trackBox;
            for (Box box : boxes) {
                if (box instanceof TrackBox) {
                    trackBox = (TrackBox)box;
                    HandlerBox handlerBox = trackBox.getMediaBox().getHandlerBox();
                    // Only tracks whose handler type is vide, compared case-insensitively, count
                    // as video tracks, so audio and other tracks keep their matrix.
                    if (handlerBox.getHandlerType().toLowerCase(Locale.US).equals("vide")) {
                        TrackHeaderBox trackHeaderBox = trackBox.getTrackHeaderBox();
                        trackHeaderBox.setMatrix(getMatrixFromRotation(rotation));
                    }
                }
            }
            videoFileOutputStream = new FileOutputStream(rotatedFilePath);
            FileChannel fc = videoFileOutputStream.getChannel();
            // Serialises the whole modified box tree into the output file.
            isoFile.getBox(fc);
            isoFile.close();
            videoFileOutputStream.close();
            // Set only after the write and both closes succeed. Any IOException leaves it false,
            // while runtime exceptions propagate.
            result = true;
        } catch (IOException e) {
        } finally {
            // Releases resources on the failure path. On success both were already closed above.
            try {
                if (isoFile != null) isoFile.close();
            } catch (IOException ignored) {
            }
            try {
                if (videoFileOutputStream != null) videoFileOutputStream.close();
            } catch (IOException ignored) {
            }
        }
        return result;
    }

    // Rethrows any throwable without having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is to an erased type parameter, so it performs no check and the original
        // throwable is thrown as it is.
        throw (T) thrown;
    }
}
