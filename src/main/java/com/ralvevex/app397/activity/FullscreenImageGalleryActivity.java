/*
 * Shows a swipeable fullscreen gallery of files, opening at a chosen position with a
 * shared-element transition from the caller's image. A static photo is loaded from the file at the
 * start position and shown during the enter transition, then swapped for the pager. The pager's
 * page-change callback keeps the current position, and back press returns it as the result. A
 * fragment that started the gallery for a result therefore learns which page the user left on.
 * Page indicators are set up only for more than one file.
 */
package com.ralvevex.app397.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.transition.Transition;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.base.BaseActivity;
import com.ralvevex.app397.adapter.FullScreenImageGalleryAdapter;
import com.ralvevex.app397.model.file.GeekFile;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.listener.SimpleTransitionListener;
import com.ralvevex.app397.view.CircleIndicator;
import com.ralvevex.app397.view.OnePageLimitViewPager;

import java.io.Serializable;
import java.util.List;

public class FullscreenImageGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private static final String FILES_EXTRA = "FILES_EXTRA";
    public static final String POSITION_EXTRA = "POSITION_EXTRA";

    public static final String TAG = FullscreenImageGalleryActivity.class.getName();

    /**
     * The list is cast to Serializable for the intent extra, so its run-time type must implement
     * it or the cast throws. Started this way, the caller gets no result back.
     */
    public static void show(Activity activity, ImageView sharedImage, List<GeekFile> files, int position) {
        Intent intent = new Intent(activity, FullscreenImageGalleryActivity.class);
        intent.putExtra(FILES_EXTRA, (Serializable) files);
        intent.putExtra(POSITION_EXTRA, position);

        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                sharedImage, activity.getString(R.string.transition_name_photo));
        activity.startActivity(intent, options.toBundle());
    }

    /**
     * Same launch as the activity variant, but started through the fragment with a request code,
     * so the fragment receives the back-press result holding the last viewed position.
     */
    public static void show(Fragment fragment, int requestCode, ImageView sharedImage, List<GeekFile> files, int position) {
        Activity activity = fragment.getActivity();
        Intent intent = new Intent(activity, FullscreenImageGalleryActivity.class);
        intent.putExtra(FILES_EXTRA, (Serializable) files);
        intent.putExtra(POSITION_EXTRA, position);

        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                sharedImage, activity.getString(R.string.transition_name_photo));
        fragment.startActivityForResult(intent, requestCode, options.toBundle());
    }

    @BindView(R.id.photo_container)
    ImageView mPhotoContainer;
    @BindView(R.id.view_pager)
    OnePageLimitViewPager mViewPager;
    @BindView(R.id.indicators_container)
    FrameLayout mIndicatorsContainer;
    @BindView(R.id.indicator)
    CircleIndicator mIndicator;

    private List<GeekFile> mFiles;
    private int mCurrentItemPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image_gallery);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A saved state means the activity is being recreated, so the pager is shown at once
            // instead of waiting for an enter transition.
            boolean isFirstTime = savedInstanceState == null;

            // The static photo stands in for the pager until the shared element transition ends
            mPhotoContainer.setVisibility(isFirstTime ? View.VISIBLE : View.GONE);
            mViewPager.setVisibility(!isFirstTime ? View.VISIBLE : View.GONE);

            getWindow().getSharedElementEnterTransition().addListener(new SimpleTransitionListener() {

                @Override
                public void onTransitionEnd(Transition transition) {
                    // Both visibility changes are posted to the views' queues, so they run after
                    // the transition callback returns rather than inside it.
                    mPhotoContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            mPhotoContainer.setVisibility(View.GONE);
                        }
                    });
                    mViewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            mViewPager.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
        } else {
            // Below Lollipop there is no shared-element transition to wait for, so the pager is
            // shown directly.
            mPhotoContainer.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
        }
        Bundle args = getIntent().getExtras();
        // The position must be a valid index into the list, or the get below throws; five files
        // allow positions 0 to 4.
        mFiles = (List<GeekFile>) args.getSerializable(FILES_EXTRA);
        mCurrentItemPosition = args.getInt(POSITION_EXTRA);
        // Loads the start file's image into the static photo that stands in during the transition,
        // with a black placeholder until it arrives.
        getImageDownloader().downloadArtyGeekImage(mFiles.get(mCurrentItemPosition).imageName(),
                R.drawable.image_placeholder_black, mPhotoContainer);

        initAdapter();

        int filesSize = mFiles.size();
        if (filesSize > 1) {
            mIndicatorsContainer.setVisibility(View.VISIBLE);
            // mutate gives this drawable its own state, so tinting it with the brand color does
            // not recolor other uses of the same resource.
            GradientDrawable selectedIndicatorDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.indicator_white_radius).mutate();
            selectedIndicatorDrawable.setColor(getBrandColor());
            mIndicator.setSelectedIndicatorDrawable(selectedIndicatorDrawable);
            mIndicator.setViewPager(mViewPager);
        }
    }

    /**
     * Installs a fresh adapter over the files and jumps to the stored position. The listener is
     * removed before being added, so repeated calls such as from onConfigurationChanged never
     * register it twice.
     */
    private void initAdapter() {
        mViewPager.setAdapter(new FullScreenImageGalleryAdapter(getSupportFragmentManager(), mFiles));
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setCurrentItem(mCurrentItemPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mViewPager.removeOnPageChangeListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The null check skips the rebuild if the views are not bound yet; otherwise the adapter
        // is recreated and the pager returns to the last selected page.
        if (mViewPager != null) {
            initAdapter();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Logger.v(TAG, "onPageSelected, position " + position);

        // Only selection is tracked; this value is what back press reports and what initAdapter
        // restores.
        mCurrentItemPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        // Back press finishes with RESULT_OK and the current position instead of running the
        // default back handling.
        Intent intent = new Intent();
        intent.putExtra(POSITION_EXTRA, mCurrentItemPosition);
        setResult(RESULT_OK, intent);
        finish();
    }
}
