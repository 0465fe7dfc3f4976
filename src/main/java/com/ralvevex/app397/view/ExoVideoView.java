/*
 * Stacks a TextureView, a thumbnail ImageView and a centred indeterminate spinner. Each play()
 * creates a new looping ExoVideoPlayer, and this view listens for its prepared event to hide the
 * spinner and thumbnail. The texture's SurfaceTexture reaches the player at play() if it already
 * exists, or later through onSurfaceTextureAvailable().
 */
package com.ralvevex.app397.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralvevex.app397.util.MeasureUtils;
import com.ralvevex.app397.video.ExoVideoPlayer;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

/**
 * Inline looping video of a feed row. The preview shows the thumbnail until the player is prepared,
 * and again after stop().
 */
public class ExoVideoView extends FrameLayout implements ExoVideoPlayer.OnPreparedListener,
        TextureView.SurfaceTextureListener {

    private static final int PROGRESS_SIZE_DP = 48;

    private TextureView mTexture;
    private ImageView mPreview;
    private CircularProgressView mProgressBar;
    private ExoVideoPlayer mPlayer;

    public ExoVideoView(Context context) {
        super(context);
        init(context);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExoVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mTexture = new TextureView(context);
        mTexture.setSurfaceTextureListener(this);
        // Child order is drawing order: the video is at the bottom, the preview above it and the
        // spinner on top.
        addView(mTexture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mPreview = new ImageView(context);
        mPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mProgressBar = new CircularProgressView(context);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(GONE);
        int progressSize = MeasureUtils.dp2px(getResources(), PROGRESS_SIZE_DP);
        addView(mProgressBar, new LayoutParams(progressSize, progressSize, Gravity.CENTER));
    }

    /**
     * Callers load the thumbnail into this ImageView themselves.
     */
    public ImageView preview() {
        return mPreview;
    }

    public void setBrandColor(int brandColor) {
        mProgressBar.setColor(brandColor);
    }

    public void play(String videoName) {
        // Releases any earlier player and unhooks this view from it before a new one is made.
        stop();
        mPlayer = new ExoVideoPlayer(getContext());
        mPlayer.setLooping(true);
        // Registered before play(), so the first READY is not missed.
        mPlayer.addOnPreparedListener(this);
        if (mTexture.getSurfaceTexture() != null) {
            mPlayer.setSurfaceTexture(mTexture.getSurfaceTexture());
        }
        // Shown until onPrepared hides it, or stop() does.
        mProgressBar.setVisibility(VISIBLE);
        mPlayer.play(videoName);
    }

    public void stop() {
        if (mPlayer != null) {
            // Unhooked before release, so this view hears nothing more from the old player.
            mPlayer.removeOnPreparedListener(this);
            mPlayer.stop();
            mPlayer = null;
        }
        mProgressBar.setVisibility(GONE);
        // Covers the last video frame with the thumbnail again.
        mPreview.setVisibility(VISIBLE);
    }

    @Override
    public void onPrepared() {
        mProgressBar.setVisibility(GONE);
        mPreview.setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A recycled row may leave without a focus-lost event; the player must not outlive it.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // With no player, the texture is picked up at the next play() instead.
        if (mPlayer != null) {
            mPlayer.setSurfaceTexture(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
