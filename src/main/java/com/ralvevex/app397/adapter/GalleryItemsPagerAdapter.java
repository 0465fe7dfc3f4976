/*
 * Shows gallery items as swipeable pages, each a zoomable image downloaded in resized form behind
 * a placeholder that matches the template's fullscreen background. Every page view is tagged with
 * a string built from its position, which lets the static resetCurrentZoom find the page the pager
 * is showing and reset its zoom. Each page is the inflated view itself, so isViewFromObject
 * compares by identity and destroyItem only removes that view from the container.
 */
package com.ralvevex.app397.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.gallery.GalleryItem;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.view.TouchImageView;
import com.ralvevex.app397.view.VelocityViewPager;

import java.util.List;

public class GalleryItemsPagerAdapter extends PagerAdapter {

    private static final String TAG = GalleryItemsPagerAdapter.class.getSimpleName();
    
    private static final int TOUCH_IMAGE_ID = R.id.touch_image;
    /**
     * Passed as the target size for the resized download of every page image.
     */
    private static final int TARGET_SIZE = 500;
    
    private final List<GalleryItem> mItems;
    private final MenuController mMenuController;
    
    public static void resetCurrentZoom(VelocityViewPager viewPager) {
        // The page for position 3 carries the tag "view_tag3", so this finds the current page
        // among the pager's children.
        View galleryItemView = viewPager.findViewWithTag(viewTag(viewPager.getCurrentItem()));
        TouchImageView touchImageView = (TouchImageView) galleryItemView.findViewById(TOUCH_IMAGE_ID);
        if (touchImageView != null)
            touchImageView.resetZoom();
    }
    
    private static String viewTag(int position) {
        return "view_tag" + position;
    }

    public GalleryItemsPagerAdapter(List<GalleryItem> items, MenuController menuController) {
        mItems = items;
        mMenuController = menuController;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Logger.v(TAG, "instantiateItem, position " + position);
        View view = inflater.inflate(R.layout.gallery_pager_item, null);
        ImageView touchImageView = (ImageView) view.findViewById(TOUCH_IMAGE_ID);
        
        GalleryItem galleryItem = mItems.get(position);
        // The placeholder follows the template, so the loading image matches a white or a black
        // fullscreen background.
        boolean isWhiteBackground = mMenuController.getTemplate().isWhiteGalleryFullscreen();
        int resId = isWhiteBackground ? R.drawable.image_placeholder_white : R.drawable.image_placeholder_black;
        mMenuController.getImageDownloader().downloadResizedArtyGeekImage(galleryItem.imageName(), resId, 
                TARGET_SIZE, touchImageView);
        // The tag set here is what resetCurrentZoom searches for, so pages must keep it for zoom
        // resets to reach them.
        view.setTag(viewTag(position));
        // The returned object is the view itself, which is what isViewFromObject and destroyItem
        // rely on.
        container.addView(view, 0);
        return view;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
