/*
 * A view inflated from a layout that shows a play/pause button, a title, a seek bar and an
 * elapsed/total time label. A player drives it through the AudioViewController calls. play, pause
 * and stop swap the button icon and record the state in mState. A button click only reports that
 * state to the registered listener, which decides what to do and calls back. Progress and duration
 * are treated as milliseconds, and each update rewrites the time label. The seek bar and label
 * appear only on a move from NONE to PLAY with progress info enabled, and stop hides them again.
 */
package com.ralvevex.app397.view.audioplayer;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DimenRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvevex.app397.R;
import com.ralvevex.app397.view.SeekBarUtils;

import java.util.concurrent.TimeUnit;

public class AudioView extends LinearLayout implements AudioViewController {

    /**
     * Starts as NONE, the only state from which play() can reveal the seek bar and time label.
     */
    private AudioPlayerState mState = AudioPlayerState.NONE;
    private View mPlayPauseContainer;
    private ImageView mPlayPause;
    private TextView mTitle;
    private SeekBar mProgress;
    private TextView mInfo;
    private OnPlayPauseClickListener mOnPlayPauseClickListener;
    /**
     * Read only inside play(), so it has to be set before play() is called from NONE; changing it
     * later shows or hides nothing by itself.
     */
    private boolean mIsProgressInfoAvailable = false;
    /**
     * Both values are kept so the label can be rebuilt whenever either one changes alone.
     */
    private int mProgressValue = 0;
    private int mDurationValue = 0;

    public AudioView(Context context) {
        super(context);
        init(context);
    }

    public AudioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AudioView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Every constructor runs this. The lookups rely on the inflated layout providing these ids,
     * and the casts throw if the view types differ.
     */
    private void init(Context context) {
        inflate(context, R.layout.content_audio_view, this);

        setGravity(Gravity.CENTER_VERTICAL);
        setClipChildren(false);

        mPlayPauseContainer = findViewById(R.id.audio_view_play_pause_container);
        mPlayPause = (ImageView) findViewById(R.id.audio_view_play_pause);
        mTitle = (TextView) findViewById(R.id.audio_view_title);
        mProgress = (SeekBar) findViewById(R.id.audio_view_progress);
        mInfo = (TextView) findViewById(R.id.audio_view_info);

        // The click changes neither icon nor state; those change only when the listener answers
        // with play(), pause() or stop(). With no listener set, clicks do nothing.
        mPlayPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnPlayPauseClickListener != null) {
                    mOnPlayPauseClickListener.onPlayPauseClicked(mState);
                }
            }
        });
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void play() {
        mPlayPause.setImageResource(R.drawable.ic_pause_white_24dp);

        // Visibility changes only when starting from NONE, so resuming from PAUSE leaves the seek
        // bar and label as they were.
        if (mState == AudioPlayerState.NONE && mIsProgressInfoAvailable) {
            mProgress.setVisibility(View.VISIBLE);
            mInfo.setVisibility(View.VISIBLE);
        }

        mState = AudioPlayerState.PLAY;
    }

    @Override
    public void pause() {
        mPlayPause.setImageResource(R.drawable.ic_play);
        mState = AudioPlayerState.PAUSE;
    }

    @Override
    public void stop() {
        mPlayPause.setImageResource(R.drawable.ic_play);
        // Hiding here means the next play() from NONE must show them again, and it does so only if
        // progress info is enabled.
        mProgress.setVisibility(View.GONE);
        mInfo.setVisibility(View.GONE);
        mState = AudioPlayerState.NONE;
    }

    @Override
    public void setDuration(int duration) {
        mDurationValue = duration;
        // The seek bar max and progress share millisecond units, so setDuration and setProgress
        // values must come from the same clock.
        mProgress.setMax(duration);

        invalidateProgress();
    }


    @Override
    public void setProgress(int progress) {
        mProgressValue = progress;
        mProgress.setProgress(progress);

        invalidateProgress();
    }

    public void setIsProgressInfoAvailable(boolean isProgressInfoAvailable) {
            mIsProgressInfoAvailable = isProgressInfoAvailable;
    }

    public void setSize(Size size) {
        ViewGroup.LayoutParams playPauseLayoutParams = mPlayPauseContainer.getLayoutParams();
        // Width and height read the same dimension, so the button container stays square.
        playPauseLayoutParams.height = getResources().getDimensionPixelSize(size.getPlayPauseSize());
        playPauseLayoutParams.width = getResources().getDimensionPixelSize(size.getPlayPauseSize());
        // The layout params are changed in place, so a layout request is needed for the new size
        // to take effect.
        mPlayPauseContainer.requestLayout();

        // Pixel units are used because getDimensionPixelSize already converts to pixels; passing
        // sp would scale the size a second time.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(size.getTitleTextSize()));
    }

    public void setPlayPauseColor(@ColorInt int color) {
        Drawable background = mPlayPauseContainer.getBackground();
        // mutate() gives this background its own state, so the filter does not spread to other
        // views sharing the same drawable resource.
        background.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    public void setTitleColor(@ColorInt int color) {
        mTitle.setTextColor(color);
    }

    public void setProgressBarColor(@ColorInt int color) {
        SeekBarUtils.applyColor(mProgress, color);
    }

    /**
     * Splits each millisecond value into whole minutes and leftover seconds and drops the
     * milliseconds. For example, progress 125500 gives 2 minutes and 125 − 120 = 5 seconds; with
     * duration 3600000 the label reads "02:05/60:00". Minutes are not capped at 59.
     */
    private void invalidateProgress() {

        int minutesTime = (int) TimeUnit.MILLISECONDS.toMinutes(mProgressValue);
        int secondsTime = (int) (TimeUnit.MILLISECONDS.toSeconds(mProgressValue) -
                TimeUnit.MINUTES.toSeconds(minutesTime));

        int minutesDuration = (int) TimeUnit.MILLISECONDS.toMinutes(mDurationValue);
        int secondsDuration = (int) (TimeUnit.MILLISECONDS.toSeconds(mDurationValue) -
                TimeUnit.MINUTES.toSeconds(minutesDuration));

        String timeStrCurrent = String.format("%02d:%02d", minutesTime, secondsTime);
        String timeStrTotal = String.format("%02d:%02d", minutesDuration, secondsDuration);

        mInfo.setText(timeStrCurrent + "/" + timeStrTotal);
    }

    public void setOnPlayPauseClickListener(OnPlayPauseClickListener listener) {
        mOnPlayPauseClickListener = listener;
    }

    /**
     * Each constant maps to a pair of dimension resources that setSize reads for the button
     * container size and the title text size.
     */
    public enum Size {
        SMALL {
            @Override
            int getPlayPauseSize() {
                return R.dimen.audio_view_play_pause_size_small;
            }

            @Override
            int getTitleTextSize() {
                return R.dimen.audio_view_title_text_size_small;
            }
        },
        MEDIUM {
            @Override
            int getPlayPauseSize() {
                return R.dimen.audio_view_play_pause_size_medium;
            }

            @Override
            int getTitleTextSize() {
                return R.dimen.audio_view_title_text_size_medium;
            }
        };

        @DimenRes
        abstract int getPlayPauseSize();

        @DimenRes
        abstract int getTitleTextSize();
    }

    /**
     * Receives the state as it was at the click, before any change, so the implementer chooses the
     * next command.
     */
    public interface OnPlayPauseClickListener {
        void onPlayPauseClicked(AudioPlayerState state);
    }

}
