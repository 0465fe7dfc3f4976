/*
 * Plays a named video full screen, entered with a shared-element transition from the caller's
 * thumbnail. onCreate loads the thumbnail into a placeholder and starts the player. It then
 * registers this activity for the player's progress, pause, prepared and size callbacks and wires
 * the controls and the texture view. When the player reports prepared, the seek bar takes the
 * duration as its maximum, the placeholder fades out and the controls slide up. Lifecycle drives
 * playback: resume plays, pause pauses, destroy stops the player.
 */
package com.ralvevex.app397.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app397.MainApplication;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.base.BaseActivity;
import com.ralvevex.app397.util.AudioFocusHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.video.ExoPlaySeekBarChangeListener;
import com.ralvevex.app397.video.ExoVideoPlayer;
import com.ralvevex.app397.view.AspectRatioFrameLayout;
import com.ralvevex.app397.view.SeekBarUtils;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.concurrent.atomic.AtomicBoolean;

public class FullscreenVideoPlayerActivity extends BaseActivity implements ExoVideoPlayer.OnProgressChangeListener,
        ExoVideoPlayer.OnPreparedListener, ExoVideoPlayer.OnVideoPlayerSizeChangeListener,
        TextureView.SurfaceTextureListener, ExoVideoPlayer.OnVideoPausedListener {

    private static final String VIDEO_NAME_EXTRA = "VIDEO_NAME_EXTRA";
    private static final String VIDEO_THUMB_EXTRA = "VIDEO_THUMB_EXTRA";

    private static final String TAG = FullscreenVideoPlayerActivity.class.getSimpleName();

    /**
     * Both strings go into the intent; the thumbnail is shown in the placeholder while the video
     * is preparing.
     */
    public static void start(Activity activity, ImageView sharedImage, String videoThumbnail, String videoName) {
        Intent intent = new Intent(activity, FullscreenVideoPlayerActivity.class);
        intent.putExtra(VIDEO_NAME_EXTRA, videoName);
        intent.putExtra(VIDEO_THUMB_EXTRA, videoThumbnail);

        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                sharedImage, activity.getString(R.string.transition_name_photo));
        activity.startActivity(intent, options.toBundle());
    }

    @BindView(R.id.placeholder_container)
    FrameLayout mPlaceholderContainer;
    @BindView(R.id.placeholder_image)
    ImageView mPlaceholderImage;
    @BindView(R.id.progress_bar)
    CircularProgressView mProgressBar;
    @BindView(R.id.surface_holder)
    AspectRatioFrameLayout mSurfaceHolder;
    @BindView(R.id.surface)
    TextureView mTexture;
    @BindView(R.id.video_view_controller)
    View mVideoController;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.play_pause)
    View mPlayPause;
    @BindInt(android.R.integer.config_shortAnimTime)
    int mShortAnimationDuration;

    private ExoVideoPlayer mPlayer;

    /**
     * Shared with the seek bar listener; while it is true, progress updates from the player do not
     * move the seek bar.
     */
    private final AtomicBoolean mDragFlag = new AtomicBoolean();
    private final AudioFocusHelper mAudioFocusHelper = new AudioFocusHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_video_player);
        ButterKnife.bind(this);
        ((MainApplication) getApplication()).getInjector().inject(this);
        Logger.v(TAG, "onCreate");

        // Without an intent both values stay empty strings.
        String thumbPhoto = "";
        String videoName = "";
        Intent extraIntent = getIntent();
        if (extraIntent != null) {
            thumbPhoto = extraIntent.getStringExtra(VIDEO_THUMB_EXTRA);
            videoName = extraIntent.getStringExtra(VIDEO_NAME_EXTRA);
        }

        getImageDownloader().downloadArtyGeekImage(thumbPhoto, R.drawable.image_placeholder_black, mPlaceholderImage);

        // Playback is requested before the listeners and the surface are attached. The surface is
        // handed over later, in initTexture or onSurfaceTextureAvailable.
        mPlayer = new ExoVideoPlayer(this);
        mPlayer.play(videoName);
        mPlayer.addOnProgressChangeListener(this);
        mPlayer.addOnVideoPausedListener(this);
        mPlayer.addOnPreparedListener(this);
        mPlayer.addOnVideoPlayerSizeChangeListener(this);

        initProgressBar();
        initPlayPause();
        initSeekBar();
        initTexture();
    }

    private void initProgressBar() {
        mProgressBar.setColor(getBrandColor());
    }

    private void initPlayPause() {
        mPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on the player's own playing state rather than on the icon shown.
                if (mPlayer.isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });
    }

    private void initTexture() {
        // If the texture already has a surface, onSurfaceTextureAvailable will not fire for it, so
        // it is passed to the player at once; otherwise the activity waits for that callback.
        if (mTexture.getSurfaceTexture() == null) {
            mTexture.setSurfaceTextureListener(this);
        } else {
            mPlayer.setSurfaceTexture(mTexture.getSurfaceTexture());
        }
    }

    private void initSeekBar() {
        SeekBarUtils.applyColor(mSeekBar, getResources().getColor(android.R.color.white));
        mSeekBar.setOnSeekBarChangeListener(new ExoPlaySeekBarChangeListener(mPlayer, mDragFlag));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also covers the first start, so playback resumes each time the activity comes to
        // the foreground, and the icon switches to pause.
        play();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayer.removeOnProgressChangeListener(this);
        mPlayer.stop();
    }

    @Override
    public void onProgressChanged(int progress) {
        // While the shared flag is set, player progress is dropped rather than overriding the seek
        // bar position.
        if (mDragFlag.get() == false) {
            mSeekBar.setProgress(progress);
        }
    }

    @Override
    public void onPrepared() {
        // The duration becomes the bar maximum, so progress values from onProgressChanged map
        // straight onto it; a duration of 30000 with progress 15000 puts the thumb halfway.
        mSeekBar.setMax(mPlayer.getDuration());
        hidePlaceholder();
        slideUpVideoController();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // The display aspect ratio is width times pixel ratio over height: 1920 by 1080 with a
        // pixel ratio of 1 gives about 1.78. A zero height falls back to 1 rather than an infinite
        // or NaN ratio.
        mSurfaceHolder.setAspectRatio(height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mPlayer.setSurfaceTexture(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the SurfaceTexture itself when it is
        // destroyed.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    private void play() {
        Logger.v(TAG, "play");

        mPlayer.resume();
        mPlayPause.setBackgroundResource(R.drawable.ic_pause_white_24dp);
    }

    private void pause() {
        Logger.v(TAG, "pause");

        mPlayer.pause();
        mPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_white_24dp);
    }

    private void hidePlaceholder() {
        Logger.v(TAG, "hidePlaceholder");
        // Fades the placeholder out, then makes it GONE so it stops being drawn over the video and
        // no longer takes part in layout.
        mPlaceholderContainer.animate()
                .alpha(0f)
                .setDuration(mShortAnimationDuration)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mPlaceholderContainer.setVisibility(View.GONE);
                    }
                });
    }

    private void slideUpVideoController() {
        // The visibility check keeps a second prepared call from replaying the slide.
        if (mVideoController.getVisibility() != View.VISIBLE) {
            mVideoController.setVisibility(View.VISIBLE);
            // Posting waits for a layout pass, so getHeight returns the real height. The
            // controller then starts one full height lower and animates up to its resting place.
            mVideoController.post(new Runnable() {
                @Override
                public void run() {
                    mVideoController.setTranslationY(mVideoController.getHeight());
                    mVideoController.animate().translationY(0);
                }
            });
        }
    }

    @Override
    public void onVideoPause() {
        // Switches the button to a play icon when the player reports that it has paused.
        mPlayPause.setBackgroundResource(R.drawable.ic_play);
    }

}
