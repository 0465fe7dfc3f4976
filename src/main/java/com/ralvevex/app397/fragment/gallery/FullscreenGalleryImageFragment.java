/*
 * Shows one gallery image full size in a zoomable view. The image name travels in the arguments
 * set by newInstance. The host activity supplies the image downloader through BaseContract in
 * onAttach, and onViewCreated starts the download into the view. The fragment must therefore be
 * created through newInstance and attached to an activity that implements BaseContract.
 */
package com.ralvevex.app397.fragment.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.base.BaseContract;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.view.TouchImageView;

/**
 * Zoomable page of the fullscreen gallery for one image.
 */
public class FullscreenGalleryImageFragment extends Fragment {

    private static final String IMAGE_NAME_EXTRA = "IMAGE_NAME_EXTRA";

    public static final String TAG = FullscreenGalleryImageFragment.class.getName();

    private BaseContract mBaseContract;

    /**
     * The name is stored in the arguments so it survives the system recreating the fragment.
     */
    public static FullscreenGalleryImageFragment newInstance(String imageName) {
        FullscreenGalleryImageFragment fragment = new FullscreenGalleryImageFragment();
        Bundle args = new Bundle();
        args.putString(IMAGE_NAME_EXTRA, imageName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        mBaseContract = CastHelper.castActivity(activity, BaseContract.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        // The page is the image view alone, so it is built here rather than inflated.
        return new TouchImageView(getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast to ImageView holds because onCreateView returns a TouchImageView. The black
        // placeholder is shown until the image arrives.
        mBaseContract.getImageDownloader().downloadArtyGeekImage(getArguments().getString(IMAGE_NAME_EXTRA),
                R.drawable.image_placeholder_black, (ImageView) view);
    }
}
