/*
 * Pages through a product's photos and videos, inflating one view per position. Each view
 * downloads the file's image, forwards taps to a listener along with the image view and position,
 * and shows a play button for videos. The play button on the first video page built can pop in
 * with a scale animation. instantiateItem and showPlayButtonAnimation coordinate through shared
 * fields, so whichever runs first leaves state for the other. On Lollipop and later, only the
 * first page's image carries the product-image transition name.
 */
package com.ralvevex.app397.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.file.GeekFile;
import com.ralvevex.app397.util.Logger;

import java.util.List;

public class ProductDetailsPhotosAdapter extends PagerAdapter {

    private static final String TAG = ProductDetailsPhotosAdapter.class.getSimpleName();
    
    private final List<GeekFile> mFiles;
    private final OnProductPhotoClickedListener mOnProductPhotoClickedListener;
    private final MenuController mMenuController;
    
    /**
     * Set by the first video page built, so only that page's play button gets an animation
     * runnable.
     */
    private boolean mIsFirstInstantiated = false;
    /**
     * Held until showPlayButtonAnimation runs it; null before any video page exists and after that
     * method has run it.
     */
    private PlayButtonAnimationRunnable mPendingPlayButtonAnimation;
    /**
     * Set when the animation was requested before any video page existed, so the first video page
     * runs it as soon as it is built.
     */
    private boolean mShouldShowPendingAnimation = false;

    private static class PlayButtonAnimationRunnable implements Runnable {
        
        private final View mPlayButtonContainer;
        
        PlayButtonAnimationRunnable(View buttonContainer) {
            mPlayButtonContainer = buttonContainer;
        }
        
        @Override
        public void run() {
            // The button shrinks to zero before it becomes visible, so it grows from nothing
            // instead of flashing at full size.
            mPlayButtonContainer.setScaleX(0);
            mPlayButtonContainer.setScaleY(0);
            mPlayButtonContainer.setVisibility(View.VISIBLE);
            // Posting moves the scale-up to a later pass of the view's message queue, after the
            // zero scale and the visibility change have been applied.
            mPlayButtonContainer.post(new Runnable() {
                @Override
                public void run() {
                    mPlayButtonContainer.animate().scaleX(1).scaleY(1);
                }
            });
        }
        
    }

    public ProductDetailsPhotosAdapter(List<GeekFile> files,
            OnProductPhotoClickedListener onProductPhotoClickedListener, MenuController menuController) {
        mFiles = files;
        mOnProductPhotoClickedListener = onProductPhotoClickedListener;
        mMenuController = menuController;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.product_details_photo_item, null);
        final ImageView imageView = (ImageView) root.findViewById(R.id.photo_item);
        
        // setTransitionName exists only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String imageTransitionName;
            // Only page 0 gets the product-image transition name; other pages get a different
            // name, so they don't match that shared element.
            if (position == 0)
                imageTransitionName = container.getResources().getString(R.string.transition_name_product_image);
            else
                imageTransitionName = "dummy_transition";
            imageView.setTransitionName(imageTransitionName);
        }
        
        GeekFile file = mFiles.get(position);
        switch (file.type()) {
            // video
            case GeekFile.VIDEO_TYPE:
                Logger.v(TAG, "instantiateItem VIDEO_TYPE");
                View playButtonContainer = root.findViewById(R.id.play_button_container);
                if (!mIsFirstInstantiated) {
                    mIsFirstInstantiated = true;
                    final PlayButtonAnimationRunnable buttonAnimationRunnable = 
                            new PlayButtonAnimationRunnable(playButtonContainer);
                    mPendingPlayButtonAnimation = buttonAnimationRunnable;
                    if (mShouldShowPendingAnimation) 
                        buttonAnimationRunnable.run();
                }
                // Every video page shows its button at full size; running the animation later
                // drops the scale to zero and grows it back.
                playButtonContainer.setVisibility(View.VISIBLE);
                // no break here
            // image
            case GeekFile.IMAGE_TYPE:
                // Video pages fall through to this case, so they also load the still image and
                // take photo clicks.
                Logger.v(TAG, "instantiateItem IMAGE_TYPE");
                String imageName = file.imageName();
                mMenuController.getImageDownloader().downloadArtyGeekImage(imageName, R.drawable.image_placeholder, imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnProductPhotoClickedListener.onPhotoClicked(imageView, position);
                    }
                });
                break;
            default:
                Logger.v(TAG, "instantiateItem UNKNOWN_TYPE");
                // Files of an unknown type get a fixed default picture and no click listener.
                imageView.setImageResource(R.drawable.product_default);
                break;
        }
        
        container.addView(root, 0);
        return root;
    }

    /**
     * Runs the stored animation and drops it; if no video page has been built yet, it records the
     * request so instantiateItem runs the animation when that page is created.
     */
    public void showPlayButtonAnimation() {
        if (mPendingPlayButtonAnimation != null) {
            mPendingPlayButtonAnimation.run();
            mPendingPlayButtonAnimation = null;
        } else
            mShouldShowPendingAnimation = true;
    }
    
    @Override
    public int getCount() {
        return mFiles.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the root view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnProductPhotoClickedListener {

        void onPhotoClicked(ImageView imageView, int position);
    }

}
