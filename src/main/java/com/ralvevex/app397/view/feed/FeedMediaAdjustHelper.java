/*
 * Sets a feed media frame to full width and to a height that keeps the first media item's aspect
 * ratio, falling back to 400dp.
 */
package com.ralvevex.app397.view.feed;

import android.content.res.Resources;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralvevex.app397.model.feed.FeedModel;
import com.ralvevex.app397.model.file.MediaSize;
import com.ralvevex.app397.util.MeasureUtils;

public class FeedMediaAdjustHelper {

    private static final int DEFAULT_MEDIA_CONTAINER_HEIGHT_DP = 400;

    public static void adjustMediaContainerHeight(FrameLayout mediaContainer, FeedModel feedModel) {
        Resources resources = mediaContainer.getResources();
        int screenWidth = resources.getDisplayMetrics().widthPixels;
        int newHeight = MeasureUtils.dp2px(resources, DEFAULT_MEDIA_CONTAINER_HEIGHT_DP);
        MediaSize mediaSize = feedModel.firstMediaSize();
        if (mediaSize != null) {
            int width = mediaSize.width();
            int height = mediaSize.height();
            // A zero side would divide by zero, so the 400dp default stays. Both branches yield
            // screenWidth * height / width: on a 1080px screen, 600x800 gives 1440 and 1600x900
            // gives 607.
            if (width != 0 && height != 0) {
                boolean isPortrait = height > width;
                newHeight = isPortrait
                        ? (int) (screenWidth * ((float) height / width))
                        : (int) (screenWidth / ((float) width / height));
            }
        }
        // The cast needs the frame's parent to be a LinearLayout; params from any other parent
        // type throw ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mediaContainer.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = newHeight;
        mediaContainer.setLayoutParams(params);
    }
}
