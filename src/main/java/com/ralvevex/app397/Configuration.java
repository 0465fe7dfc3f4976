package com.ralvevex.app397;

import android.os.Environment;

import java.io.File;
import java.util.TimeZone;

/**
 * App-wide constants: the backend address, the time zones used for dates and the folders on
 * external storage. Every folder path ends with a separator.
 */
public final class Configuration {

    /**
     * The server the app talks to. The shipped value is the backend stand-in on this machine;
     * tests point it at the port they start.
     */
    public static String SERVER_URL = "http://localhost:8397/";

    public static final TimeZone GMT_TIME_ZONE = TimeZone.getTimeZone("GMT");
    public static final TimeZone DEFAULT_TIME_ZONE = TimeZone.getDefault();

    public static final String PROJECT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "App397" + File.separator;
    public static final String PROJECT_CAMERA_DIR = PROJECT_DIR + "Camera" + File.separator;
    public static final String PROJECT_VIDEO_DIR = PROJECT_DIR + "Video" + File.separator;
    public static final String PROJECT_VOICE_DIR = PROJECT_DIR + "Voice" + File.separator;
    public static final String PICKED_USER_PIC_PATH = PROJECT_DIR + "picked_user_pic.jpeg";

    private Configuration() {
    }
}
