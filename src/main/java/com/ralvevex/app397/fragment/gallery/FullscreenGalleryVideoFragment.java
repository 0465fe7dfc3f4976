/*
 * Shows one gallery file as a full-screen looping video. A placeholder image and a brand-colored
 * spinner stay up until the player reports it is prepared; then the placeholder fades out and the
 * play/pause and seek controls slide up. A new ExoVideoPlayer is built on each onResume and
 * connected to the seek bar and the TextureView. onPause stops it, detaches this fragment's
 * listeners and saves in mShouldPlay whether it was playing, so the next resume restores play or
 * pause. The player's progress, prepared and size callbacks drive the seek bar position, its
 * maximum and the frame's aspect ratio.
 */
package com.ralvevex.app397.fragment.gallery;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.base.BaseContract;
import com.ralvevex.app397.model.file.GeekFile;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.video.ExoPlaySeekBarChangeListener;
import com.ralvevex.app397.video.ExoVideoPlayer;
import com.ralvevex.app397.view.AspectRatioFrameLayout;
import com.ralvevex.app397.view.SeekBarUtils;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.concurrent.atomic.AtomicBoolean;

public class FullscreenGalleryVideoFragment extends Fragment implements ExoVideoPlayer.OnProgressChangeListener,
        ExoVideoPlayer.OnPreparedListener, ExoVideoPlayer.OnVideoPlayerSizeChangeListener,
        TextureView.SurfaceTextureListener {
    /**
     * Bundle key under which newInstance stores the file and onCreate reads it back.
     */
    private static final String ARTYGEEK_FILE_EXTRA = "ARTYGEEK_FILE_EXTRA";

    public static final String TAG = FullscreenGalleryVideoFragment.class.getName();
    
    /**
     * The gallery item on screen: its image name feeds the placeholder, its video name the player,
     * and its media size the initial aspect ratio.
     */
    private GeekFile mFile;

    /**
     * Host activity seen as BaseContract; set in onAttach and used from onViewCreated for the
     * image downloader and brand color.
     */
    private BaseContract mBaseContract;

    // ui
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

    //video player
    private ExoVideoPlayer mPlayer;
    private final AtomicBoolean mDragFlag = new AtomicBoolean(); // set by the seek bar listener while the user drags

    /**
     * Whether the next initPlayer leaves the video playing. It starts true so the first resume
     * autoplays, onPause rewrites it from the player's state, and resume or pause set it only
     * while no player exists.
     */
    private boolean mShouldPlay = true;

    /**
     * The file goes in as a Serializable argument, so a fragment that the framework recreates
     * still finds it in onCreate.
     */
    public static FullscreenGalleryVideoFragment newInstance(GeekFile file) {
        FullscreenGalleryVideoFragment fragment = new FullscreenGalleryVideoFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARTYGEEK_FILE_EXTRA, file);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        Bundle args = getArguments();
        if (args != null) {
            mFile = (GeekFile) args.getSerializable(ARTYGEEK_FILE_EXTRA);
        }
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
        return inflater.inflate(R.layout.fragment_fullscreen_video, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onViewCreated");
        // Binding has to happen before the downloader and init calls below, because they all touch
        // the bound views.
        ButterKnife.bind(this, view);
        // Loads the file's still image into the placeholder, with a black drawable given as the
        // placeholder resource; onPrepared fades it out later.
        mBaseContract.getImageDownloader().downloadArtyGeekImage(mFile.imageName(),
                R.drawable.image_placeholder_black, mPlaceholderImage);
        initProgressBar();
        initPlayPause();
    }

    /**
     * Called from every onResume, so each resume builds a fresh looping player and loads the
     * file's video again, leaving it paused unless mShouldPlay is set.
     */
    private void initPlayer() {
        mPlayer = new ExoVideoPlayer(getContext());
        mPlayer.setLooping(true);
        // Sets the frame's ratio from the file's stored size before any video frame arrives;
        // onVideoSizeChanged replaces it only when that size is invalid.
        mSurfaceHolder.setAspectRatio(mFile.mediaSize().aspectRatio());
        // play() stops and reloads the video. Pausing right after it is how a resume restores the
        // paused state that onPause recorded.
        play();
        if (!mShouldPlay) {
            pause();
        }
        // These three listeners are the same ones onPause removes, so each player instance is
        // detached before the next is built.
        mPlayer.addOnProgressChangeListener(this);
        mPlayer.addOnPreparedListener(this);
        mPlayer.addOnVideoPlayerSizeChangeListener(this);
    }

    private void initProgressBar() {
        mProgressBar.setColor(mBaseContract.getBrandColor());
    }

    private void initPlayPause() {
        mPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer.isPlaying()) {
                    pause();
                } else {
                    resume();
                }
            }
        });
    }

    /**
     * If the TextureView already has a surface, for example when the view survives from an earlier
     * resume, it goes straight to the new player; otherwise onSurfaceTextureAvailable delivers it
     * later.
     */
    private void initTexture() {
        if (mTexture.getSurfaceTexture() == null) {
            mTexture.setSurfaceTextureListener(this);
        } else {
            mPlayer.setSurfaceTexture(mTexture.getSurfaceTexture());
        }
    }

    private void initSeekBar() {
        SeekBarUtils.applyColor(mSeekBar, getResources().getColor(android.R.color.white));
        // The listener captures the current player and the shared drag flag, so it is rebuilt on
        // every resume after initPlayer replaces mPlayer.
        mSeekBar.setOnSeekBarChangeListener(new ExoPlaySeekBarChangeListener(mPlayer, mDragFlag));
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume, shouldPlay " + mShouldPlay);
        // initPlayer must run first, because initSeekBar and initTexture both hand mPlayer to
        // other objects.
        initPlayer();
        initSeekBar();
        initTexture();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read before stop(), since the player is stopped just below; a null player counts as not
        // playing.
        mShouldPlay = (mPlayer != null && mPlayer.isPlaying());
        Logger.v(TAG, "onPause, shouldPlay " + mShouldPlay);

        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.removeOnProgressChangeListener(this);
            mPlayer.removeOnPreparedListener(this);
            mPlayer.removeOnVideoPlayerSizeChangeListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mPlayer.removeOnProgressChangeListener(this);
        mPlayer.stop();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        mPlayer.stop();
    }

    /**
     * Player progress moves the seek bar only while the user isn't dragging, so the thumb doesn't
     * jump away from the finger.
     */
    @Override
    public void onProgressChanged(int progress) {
        if (!mDragFlag.get()) {
            mSeekBar.setProgress(progress);
        }
    }

    @Override
    public void onPrepared() {
        // The duration is known only once the video is prepared, so the bar's range is set here in
        // the same unit the progress callbacks use.
        mSeekBar.setMax(mPlayer.getDuration());
        hidePlaceholder();
        slideUpVideoController();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        if (!mFile.mediaSize().isValid()) {
            // Derives the ratio from the decoded frame. For example, 1920x1080 with a pixel ratio
            // of 1.0 gives about 1.78, and a height of 0 falls back to 1 instead of dividing by
            // zero.
            mSurfaceHolder.setAspectRatio((height == 0) ? 1 : (width * pixelWidthHeightRatio) / height);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The surface appears once the TextureView is laid out; handing it over lets the player
        // draw into it.
        mPlayer.setSurfaceTexture(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) { }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true tells the TextureView to release the SurfaceTexture itself once it is
        // destroyed.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) { }

    /**
     * Restarts the file's video from the beginning, stopping whatever the player was doing first;
     * it does nothing while no player exists.
     */
    public void play() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.play(mFile.videoName());
        }
    }

    /**
     * Continues the loaded video and switches the button to the pause icon; without a player it
     * only records that the next initPlayer should play.
     */
    public void resume() {
        Logger.v(TAG, "play");
        if (mPlayer != null) {
            mPlayer.resume();
            mPlayPause.setBackgroundResource(R.drawable.ic_pause_white_24dp);
        } else {
            mShouldPlay = true;
        }
    }

    /**
     * Holds playback and shows the play icon; without a player it records that the next initPlayer
     * should stay paused.
     */
    public void pause() {
        Logger.v(TAG, "pause");
        if (mPlayer != null) {
            mPlayer.pause();
            mPlayPause.setBackgroundResource(R.drawable.ic_play);
        } else {
            mShouldPlay = false;
        }
    }

    private void hidePlaceholder() {
        Logger.v(TAG, "hidePlaceholder");
        // Fades out over the system short animation time, then sets GONE so the container no
        // longer covers the video or takes part in layout.
        mPlaceholderContainer.animate().alpha(0f).setDuration(mShortAnimationDuration).withEndAction(new Runnable() {
            @Override
            public void run() {
                mPlaceholderContainer.setVisibility(View.GONE);
            }
        });
    }

    private void slideUpVideoController() {
        // The controller stays visible across resumes, so the slide plays only the first time a
        // video is prepared.
        if (mVideoController.getVisibility() != View.VISIBLE) {
            mVideoController.setVisibility(View.VISIBLE);
            // Posted so the height is measured after becoming visible. The view is shifted down by
            // its own height and animated back to 0, which slides it up from the bottom edge.
            mVideoController.post(new Runnable() {
                @Override
                public void run() {
                    mVideoController.setTranslationY(mVideoController.getHeight());
                    mVideoController.animate().translationY(0);
                }
            });
        }
    }

    /**
     * Returns the current player, which is null before the first onResume and is replaced on every
     * resume.
     */
    public ExoVideoPlayer getPlayer() {
        return mPlayer;
    }
}
