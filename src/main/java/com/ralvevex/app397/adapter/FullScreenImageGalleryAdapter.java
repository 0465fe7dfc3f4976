/*
 * Pages through a list of files full screen and creates a new fragment for each position it is
 * asked for. Video files get a video fragment built from the whole file. Every other type,
 * including unknown ones, gets an image fragment built from the image name alone. getCount follows
 * the list size, so the pager shows exactly the files in the list.
 */
package com.ralvevex.app397.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ralvevex.app397.fragment.gallery.FullscreenGalleryImageFragment;
import com.ralvevex.app397.fragment.gallery.FullscreenGalleryVideoFragment;
import com.ralvevex.app397.model.file.GeekFile;

import java.util.List;

public class FullScreenImageGalleryAdapter extends FragmentStatePagerAdapter {
    
    public static final String TAG = FullScreenImageGalleryAdapter.class.getSimpleName();
    
    private final List<GeekFile> mFiles;

    public FullScreenImageGalleryAdapter(FragmentManager fragmentManager, List<GeekFile> files) {
        super(fragmentManager);
        mFiles = files;
    }

    @Override
    public Fragment getItem(int position) {
        GeekFile file = mFiles.get(position);
        switch (file.type()) {
            // video
            case GeekFile.VIDEO_TYPE:
                return FullscreenGalleryVideoFragment.newInstance(file);
            // image
            case GeekFile.IMAGE_TYPE:
            default:
                return FullscreenGalleryImageFragment.newInstance(file.imageName());
        }
    }

    @Override
    public int getCount() {
        return mFiles.size();
    }
    
}
