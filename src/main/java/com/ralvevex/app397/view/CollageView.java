/*
 * Horizontal collage of image and video attachments, arranged by count. Two tiles sit side by
 * side, three appear as one tile beside a column of two, and four or more form a two-by-two grid
 * of the first four. Each tile loads its picture through the menu controller's image downloader
 * and opens the full-screen gallery at its own position when tapped. setMenuController has to be
 * called before setAttachments, since building tiles uses the controller.
 */
package com.ralvevex.app397.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.adapter.ToGeekFileConverter;
import com.ralvevex.app397.model.file.ServerAttachment;
import com.ralvevex.app397.model.file.ServerAttachmentType;
import com.ralvevex.app397.util.MeasureUtils;

import java.util.List;

public class CollageView extends LinearLayout {

    private MenuController mMenuController;
    private List<ServerAttachment> mAttachments;
    /**
     * One weight-1, match-parent params instance shared by every tile and column, so they split
     * the available space equally.
     */
    private LinearLayout.LayoutParams mLayoutParams;

    public CollageView(Context context) {
        super(context);
        mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        init();
    }

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        init();
    }

    public CollageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
    }

    private ImageView createImage(final int position, String imageName) {
        final ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(mLayoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Uses mMenuController, which is null until setMenuController is called, so tiles cannot
        // be built before then.
        mMenuController.getImageDownloader().downloadArtyGeekImage(imageName, R.drawable.image_placeholder, imageView);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts the whole attachment list at tap time, not only the tiles shown, and
                // opens the gallery at this tile's index in that list.
                mMenuController.getNavigationController()
                        .goFullScreenGallery(imageView,
                                new ToGeekFileConverter().convert(mAttachments), position);
            }
        });
        return imageView;
    }

    private FrameLayout createVideo(int position, String imageName) {
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setLayoutParams(mLayoutParams);
        frameLayout.addView(createImage(position, imageName));

        // A 48 dp play icon centred over the thumbnail marks the tile as a video.
        ImageView playMarker = new ImageView(getContext());
        Resources resources = getResources();
        playMarker.setLayoutParams(new FrameLayout.LayoutParams(
                MeasureUtils.dp2px(resources, 48),
                MeasureUtils.dp2px(resources, 48),
                Gravity.CENTER));
        playMarker.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_post_attach_video));
        frameLayout.addView(playMarker);

        return frameLayout;
    }


    private View createTile(int position) {
        ServerAttachment attachment = mAttachments.get(position);
        // A video tile loads its thumbnail name. Every other type uses its file name as the image.
        return attachment.type() == ServerAttachmentType.VIDEO
                ? createVideo(position, attachment.thumbnail())
                : createImage(position, attachment.fileName());
    }

    private LinearLayout createVerticalLinearLayout() {
        LinearLayout leftImages = new LinearLayout(getContext());
        leftImages.setOrientation(VERTICAL);
        leftImages.setLayoutParams(mLayoutParams);
        return leftImages;
    }

    public CollageView setMenuController(MenuController menuController) {
        mMenuController = menuController;
        return this;
    }

    public void setAttachments(List<ServerAttachment> attachments) {
        // Null, empty and single-item lists are rejected with IllegalArgumentException.
        if (attachments == null || attachments.size() <= 1)
            throw new IllegalArgumentException("images must be not null and more than 1");
        mAttachments = attachments;

        // Clears tiles from a previous call, so calling again rebuilds the collage instead of
        // appending to it.
        removeAllViews();

        LinearLayout leftImages;
        LinearLayout rightImages;

        switch (attachments.size()) {
            case 2:
                addView(createTile(0));
                addView(createTile(1));
                break;
            case 3:
                addView(createTile(0));
                rightImages = createVerticalLinearLayout();
                rightImages.addView(createTile(1));
                rightImages.addView(createTile(2));
                addView(rightImages);
                break;
            // Counts above four land here too. Attachments past index 3 get no tile but are still
            // part of the list passed to the gallery on tap.
            default:
                leftImages = createVerticalLinearLayout();
                leftImages.addView(createTile(0));
                leftImages.addView(createTile(1));
                addView(leftImages);

                rightImages = createVerticalLinearLayout();
                rightImages.addView(createTile(2));
                rightImages.addView(createTile(3));
                addView(rightImages);
                break;
        }
    }
}
