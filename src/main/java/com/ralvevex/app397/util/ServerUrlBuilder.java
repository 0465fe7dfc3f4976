/*
 * Builds upload URLs from the configured server URL, then "api/uploads/", a media folder and the
 * given name; the name is appended as is, without encoding.
 */
package com.ralvevex.app397.util;

import com.ralvevex.app397.Configuration;

public class ServerUrlBuilder {

    /**
     * No slash is added before "api", so the server URL must end with one.
     */
    public static String imageUrl(String imageName) {
        return Configuration.SERVER_URL + "api/uploads/" +
                "images/" + imageName;
    }

    public static String videoUrl(String videoName) {
        return Configuration.SERVER_URL + "api/uploads/" +
                "videos/" + videoName;
    }

    public static String audioUrl(String audioName) {
        return Configuration.SERVER_URL + "api/uploads/" +
                "sounds/" + audioName;
    }

    public static String fileUrl(String fileName) {
        return Configuration.SERVER_URL + "api/uploads/" +
                "files/" + fileName;
    }
}
