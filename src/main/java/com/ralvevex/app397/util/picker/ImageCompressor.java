/*
 * Sends one image through decode, resize, rotate and save in a single static call. compressImage
 * opens the source URI three times through the content resolver: for the bounds alone, for a
 * subsampled bitmap, and for the EXIF tag. An IOException or an image that cannot be decoded is
 * logged, and the call returns with no exception, so the caller learns nothing from the call
 * itself.
 */
package com.ralvevex.app397.util.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;

import com.ralvevex.app397.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a picked image scaled down to fit the required size, turns it upright by its EXIF
 * orientation and writes it as a JPEG.
 */
class ImageCompressor {

    private static final String TAG = ImageCompressor.class.getSimpleName();
    private static final Point DEFAULT_SIZE = new Point(1280, 1280);
    private static final int JPEG_QUALITY = 85;

    static void compressImage(Context context, String sourceUri, String outputPath, Point requiredSize) {
        // Without a required size, the image must fit within 1280 by 1280.
        Point size = requiredSize != null ? requiredSize : DEFAULT_SIZE;
        Uri uri = Uri.parse(sourceUri);
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // Decoding bounds only fills outWidth and outHeight without allocating pixels, so this
            // call returns no bitmap.
            decode(context, uri, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // The sample size doubles only while one more halving would keep both sides at or
            // above the target, so the decoded bitmap never falls below it. For 4000 by 3000
            // against 1280: halving once gives 2000 by 1500, which still fits, and a second
            // halving gives 1000, which is too small, so the sample size stays 2.
            while (bounds.outWidth / (options.inSampleSize * 2) >= size.x
                    && bounds.outHeight / (options.inSampleSize * 2) >= size.y) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = decode(context, uri, options);
            if (bitmap == null) {
                Logger.v(TAG, "compressImage, cannot decode " + sourceUri);
                return;
            }
            // The scale only ever shrinks the image and fits it inside the box. For 2000 by 1500
            // the scale is min(0.64, 0.853) = 0.64, which gives 1280 by 960.
            float scale = Math.min(1f, Math.min((float) size.x / bitmap.getWidth(), (float) size.y / bitmap.getHeight()));
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            // Scaling comes before rotation, so the size limit applies to the unrotated image, and
            // a 90 degree turn then swaps width and height.
            matrix.postRotate(rotation(context, uri));
            Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            File output = new File(outputPath);
            File parent = output.getParentFile();
            // The result of mkdirs is not checked. If the folder is still missing, opening the
            // stream below throws, and that exception is caught as an IOException.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            FileOutputStream out = new FileOutputStream(output);
            try {
                // The output is always JPEG at quality 85, whatever the source format, so any
                // transparency is lost.
                result.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Logger.v(TAG, "compressImage, " + e);
        }
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    private static int rotation(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            // Only the three plain rotations are mapped. Any other tag value, including the
            // mirrored ones, gives 0.
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }
}
