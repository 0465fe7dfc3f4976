package com.ralvevex.app397.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Downloaded files live by name in the app's external files folder (internal files folder when no
 * external storage is mounted).
 */
public class ExternalFilePathUtils {

    private static final String TAG = ExternalFilePathUtils.class.getSimpleName();

    /**
     * Local path of the file with this name; the file may not exist.
     */
    public static String getFileUri(Context context, String fileName) {
        return filesDir(context).getAbsolutePath() + File.separator + fileName;
    }

    /**
     * Streams the body into the file with this name and returns its path, or null when writing
     * fails.
     */
    public static String writeResponseBodyToDisk(Context context, String fileName, ResponseBody body) {
        String path = getFileUri(context, fileName);
        InputStream in = body.byteStream();
        try {
            OutputStream out = new FileOutputStream(path);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
            return path;
        } catch (IOException e) {
            Logger.v(TAG, "writeResponseBodyToDisk, " + e);
            return null;
        } finally {
            body.close();
        }
    }

    public static String saveResponseToFile(Context context, String fileName, ResponseBody body) {
        return writeResponseBodyToDisk(context, fileName, body);
    }

    private static File filesDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir;
    }
}
