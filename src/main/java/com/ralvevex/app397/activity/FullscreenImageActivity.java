/*
 * Opens a screen for one image named by an intent extra. show puts the name in the intent and
 * builds scene-transition options that pair the caller's image view with this screen's view under
 * one transition name. onCreate inflates the layout, binds the TouchImageView and asks
 * BaseActivity's image downloader to load the named image into it, with the black placeholder
 * shown until it arrives.
 */
package com.ralvevex.app397.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.base.BaseActivity;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.view.TouchImageView;

/**
 * Shows one image full screen with pinch zoom, opened with a shared-element transition from the
 * tapped image.
 */
public class FullscreenImageActivity extends BaseActivity {

    private static final String IMAGE_NAME_EXTRA = "IMAGE_NAME_EXTRA";

    public static final String TAG = FullscreenImageActivity.class.getName();

    public static void show(Activity activity, ImageView sharedImage, String imageName) {
        Intent intent = new Intent(activity, FullscreenImageActivity.class);
        intent.putExtra(IMAGE_NAME_EXTRA, imageName);

        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                sharedImage, activity.getString(R.string.transition_name_photo));
        activity.startActivity(intent, options.toBundle());
    }

    @BindView(R.id.image)
    TouchImageView mImageView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        setContentView(R.layout.activity_fullscreen_image);
        // Must follow setContentView, because binding looks up mImageView in the inflated layout.
        ButterKnife.bind(this);
        // The name comes only from the extra set in show; a start without it passes null.
        getImageDownloader().downloadArtyGeekImage(getIntent().getStringExtra(IMAGE_NAME_EXTRA),
                R.drawable.image_placeholder_black, mImageView);
    }
}
