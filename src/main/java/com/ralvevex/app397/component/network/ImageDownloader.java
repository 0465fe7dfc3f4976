/*
 * Contract for putting images into an ImageView from a local file, a server image name or a full
 * URL, with placeholder, error and square-resize variants, plus a prefetch that takes no target;
 * RestModule implements it with Picasso.
 */
package com.ralvevex.app397.component.network;

import android.widget.ImageView;

import java.io.File;

public interface ImageDownloader {
    
    void downloadArtyGeekImage(File localImage, int placeholderId, ImageView target);

    void downloadArtyGeekImage(String imageName, int placeholderId, ImageView target);

    void downloadSimpleImage(String simpleImageUrl, int placeholderId, ImageView target);

    void downloadArtyGeekImage(String imageName, int placeholderId, int errorResId, ImageView target);

    void downloadResizedArtyGeekImage(String imageName, int placeholderId, int targetSize, ImageView target);

    void prefetchArtyGeekImage(String imageName);
}
