/*
 * Scrollable placeholder screen that shows a progress indicator while loading, then brand
 * information with a logo. The logo comes either from a drawable resource or from a file loaded
 * through the caller's ImageDownloader, and callers set the caption text and the progress colour.
 * showBrand switches from the loading state to the brand state.
 */
package com.ralvevex.app397.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvevex.app397.R;
import com.ralvevex.app397.component.network.ImageDownloader;
import com.ralvevex.app397.util.Logger;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.io.File;

public class BrandPlaceholderView extends ScrollView {

    private static final String TAG = BrandPlaceholderView.class.getSimpleName();

    private FrameLayout mContainer;
    private CircularProgressView mProgressBar;
    private LinearLayout mBrandInfo;
    private ImageView mBrandPlaceholder;
    private TextView mBrandHolderText;
    private ImageView mBrandLogo;

    public BrandPlaceholderView(Context context) {
        super(context);
        init();
    }

    public BrandPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrandPlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Logger.v(TAG, "init");
        // Stretches the inflated content to the full viewport height even when it is shorter than
        // the scroll view.
        setFillViewport(true);

        View root = inflate(getContext(), R.layout.brand_placeholder_layout, this);

        mContainer = (FrameLayout) root.findViewById(R.id.container);
        mProgressBar = (CircularProgressView) root.findViewById(R.id.progress_bar);
        mBrandInfo = (LinearLayout) root.findViewById(R.id.brand_info);
        mBrandPlaceholder = (ImageView) root.findViewById(R.id.brand_placeholder);
        mBrandHolderText = (TextView) root.findViewById(R.id.brand_holder_text);
        mBrandLogo = (ImageView) root.findViewById(R.id.drawer_brand_logo);
    }

    public void setColor(int color) {
        mProgressBar.setColor(color);
    }

    public void setLogoFile(File file, ImageDownloader imageDownloader) {
        // Loading is delegated to the downloader, with the white placeholder image shown until the
        // file loads.
        imageDownloader.downloadArtyGeekImage(file, R.drawable.image_placeholder_white, mBrandLogo);
    }

    public void setLogoDrawable(@DrawableRes int resId) {
        mBrandLogo.setImageResource(resId);
    }

    public void setText(int resId) {
        mBrandHolderText.setText(resId);
    }

    public void setProgressVisible(boolean visible) {
        // Uses GONE rather than INVISIBLE, so the hidden indicator takes no space in the layout.
        mProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showBrand() {
        Logger.v(TAG, "showBrand");
        // Only hides the progress and reveals the brand views. It sets neither logo nor text, so
        // those setters can be called before or after it.
        setProgressVisible(false);
        mBrandInfo.setVisibility(VISIBLE);
        mBrandPlaceholder.setVisibility(VISIBLE);
    }
}
