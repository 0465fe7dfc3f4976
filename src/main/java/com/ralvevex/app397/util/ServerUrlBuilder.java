package com.ralvevex.app397.util;

public class ServerUrlBuilder {

    /**
     * The name is appended unencoded, so it must already be URL-safe. Each media kind has its own
     * folder; audio lives under "sounds/".
     */
    public static String imageUrl(String imageName) {
        return "https://app-server.example/api/uploads/" +
                "images/" + imageName;
    }

    public static String videoUrl(String videoName) {
        return "https://app-server.example/api/uploads/" +
                "videos/" + videoName;
    }

    public static String audioUrl(String audioName) {
        return "https://app-server.example/api/uploads/" +
                "sounds/" + audioName;
    }

    public static String fileUrl(String fileName) {
        return "https://app-server.example/api/uploads/" +
                "files/" + fileName;
    }
}
