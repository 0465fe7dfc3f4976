/*
 * Builds file URIs in the project camera directory for new photos (PNG) and videos (MP4). Each
 * name is IMG_ or VID_ followed by a yyyyMMdd_HHmmss timestamp.
 */
package com.ralvevex.app397.util;

import android.net.Uri;

import com.ralvevex.app397.Configuration;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraStorageHelper {

    private static final int MEDIA_TYPE_IMAGE = 0;
    private static final int MEDIA_TYPE_VIDEO = 1;

    public static Uri getPhotoCameraFileUri() {
        return Uri.fromFile(getOutputMediaFile(MEDIA_TYPE_IMAGE));
    }

    public static Uri getVideoCameraFileUri() {
        return Uri.fromFile(getOutputMediaFile(MEDIA_TYPE_VIDEO));
    }

    private static File getOutputMediaFile(int type){
        // Names have one-second resolution, so two requests of the same type within the same
        // second get the same path.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String timeStamp = sdf.format(new Date());
        File mediaFile = null;

        switch (type) {
            case MEDIA_TYPE_IMAGE:
                mediaFile = new File(Configuration.PROJECT_CAMERA_DIR + "IMG_"+ timeStamp +".png");
                break;
            case MEDIA_TYPE_VIDEO:
                mediaFile = new File(Configuration.PROJECT_CAMERA_DIR + "VID_"+ timeStamp +".mp4");
                break;
        }

        // Any type other than the two constants leaves this null.
        return mediaFile;
    }
}
