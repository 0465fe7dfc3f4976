/*
 * Image helpers for media: they stamp a logo watermark onto a bitmap, write a bitmap to a PNG
 * file, register a file with the MediaStore, grab a video's first frame and load a resized image
 * through Picasso. addWaterMark uses getResizedBitmap for a custom logo and falls back to the
 * bundled logo drawable. saveBitmap's result can be passed straight to notifyMediaStorage, which
 * ignores null.
 */
package com.ralvevex.app397.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralvevex.app397.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtils {

    private static final int TARGET_WIDTH = 100;
    private static final int TARGET_HEIGHT = 100;

    public static Bitmap addWaterMark(Context context, Bitmap source, File projectLogo) {
        Resources res = context.getResources();
        int w = source.getWidth();
        int h = source.getHeight();
        // The result is a new bitmap with the source's size and config, so the source bitmap
        // itself is not drawn on.
        Bitmap result = Bitmap.createBitmap(w, h, source.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, 0f, 0f, null);
        int ratio = 7;
        int width = result.getWidth() / ratio;
        int height = result.getHeight() / ratio;
        // Example: a 1400 x 700 image gives 200 x 100, so each side of the square watermark is 200
        // px.
        int waterMarkSize = Math.max(width, height);
        Bitmap logoWaterMark = null;
        if (projectLogo == null) {
            logoWaterMark = BitmapFactory.decodeResource(res, R.drawable.logo);
        } else {
            try {
                // The logo is first loaded to fit a 100 x 100 box and then stretched to the square
                // size below, so a logo that is not square changes shape.
                logoWaterMark = getResizedBitmap(context, Uri.fromFile(projectLogo), TARGET_HEIGHT, TARGET_WIDTH);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Covers both a caught IOException and a null result from the loader.
            if (logoWaterMark == null) {
                logoWaterMark = BitmapFactory.decodeResource(res, R.drawable.logo);
            }
        }
        logoWaterMark = Bitmap.createScaledBitmap(logoWaterMark, waterMarkSize, waterMarkSize, false);
        // Watermark goes to the bottom-left corner
        float topPosition = result.getHeight() - logoWaterMark.getHeight();
        canvas.drawBitmap(logoWaterMark, 0, topPosition, null);
        return result;
    }

    /**
     * Returns null when the file cannot be opened, or when flushing or closing it fails. The
     * quality value 100 has no effect on lossless PNG.
     */
    public static File saveBitmap(Bitmap bitmap, String pathname) {
        File file = new File(pathname);
        OutputStream fOut;
        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        }
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    public static void notifyMediaStorage(Context context, File file) {
        try {
            if (file != null) {
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(),
                        file.getName(), file.getName());
            }
        } catch (FileNotFoundException e) {
        }
    }

    /**
     * Time 0 microseconds requests the first frame. The finally block releases the retriever even
     * when setDataSource throws.
     */
    public static Bitmap getThumbnailFromVideo(String pathVideo) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(pathVideo);
            return retriever.getFrameAtTime(0);
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException e) { // declared since API 29
            }
        }
    }

    /**
     * Uses Picasso's blocking get, which Picasso refuses on the main thread. centerInside keeps
     * the aspect ratio within the width x height box.
     */
    public static Bitmap getResizedBitmap(Context context, Uri photoUri, int height, int width) throws IOException {
        return Picasso.with(context)
                .load(photoUri)
                .resize(width, height)
                .centerInside()
                .get();
    }
}
