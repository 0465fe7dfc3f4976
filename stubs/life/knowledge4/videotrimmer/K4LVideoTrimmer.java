// Stand-in for k4l-video-trimmer's K4LVideoTrimmer view (library not served here): previews the source video and,
// on "OK", keeps its first maxDuration seconds (cut with mp4parser) in a new .mp4 file in the destination
// directory and hands that file's Uri to the listener; "Cancel" tells the listener to cancel.
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

public class K4LVideoTrimmer extends FrameLayout {

    private static final String TAG = K4LVideoTrimmer.class.getSimpleName();

    private final VideoView mVideoView;
    private final Button mSaveButton;
    private int mMaxDurationSeconds;
    private String mDestinationPath;
    private Uri mSrc;
    private OnTrimVideoListener mOnTrimVideoListener;

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.w(TAG, "preview error " + what);
                return true;
            }
        });
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout buttons = new LinearLayout(context);
        Button cancelButton = new Button(context);
        cancelButton.setText(android.R.string.cancel);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnTrimVideoListener.cancelAction();
            }
        });
        mSaveButton = new Button(context);
        mSaveButton.setText(android.R.string.ok);
        mSaveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                trim();
            }
        });
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(mSaveButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setMaxDuration(int seconds) {
        mMaxDurationSeconds = seconds;
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        mOnTrimVideoListener = listener;
    }

    public void setDestinationPath(String path) {
        mDestinationPath = path;
    }

    public void setVideoURI(Uri uri) {
        mSrc = uri;
        mVideoView.setVideoURI(uri);
        mVideoView.start();
    }

    public void destroy() {
        mVideoView.stopPlayback();
    }

    // The cut runs off the main thread; its result is handed to the listener on the main thread.
    private void trim() {
        mSaveButton.setEnabled(false);
        mVideoView.pause();
        final File source = new File(mSrc.getPath());
        final File destination = new File(mDestinationPath, "trimmed_" + System.currentTimeMillis() + ".mp4");
        // The kept part always starts at 0 and spans maxDuration seconds, while the library's view
        // trims between start and end marks the user drags on its timeline.
        final long maxDurationMs = mMaxDurationSeconds * 1000L;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean trimmed;
                try {
                    destination.getParentFile().mkdirs();
                    keepStart(source, destination, maxDurationMs);
                    trimmed = true;
                } catch (IOException | RuntimeException e) {
                    Log.e(TAG, "trim failed", e);
                    trimmed = false;
                }
                final boolean success = trimmed;
                post(new Runnable() {
                    @Override
                    public void run() {
                        mSaveButton.setEnabled(true);
                        if (success) {
                            mOnTrimVideoListener.getResult(Uri.fromFile(destination));
                        } else {
                            mOnTrimVideoListener.cancelAction();
                        }
                    }
                });
            }
        }).start();
    }

    // Every track keeps the samples that start before maxDurationMs.
    private static void keepStart(File source, File destination, long maxDurationMs) throws IOException {
        Movie movie = MovieCreator.build(source.getAbsolutePath());
        List<Track> tracks = movie.getTracks();
        List<Track> croppedTracks = new ArrayList<>();
        try {
            for (Track track : tracks) {
                long limit = maxDurationMs * track.getTrackMetaData().getTimescale() / 1000;
                long[] durations = track.getSampleDurations();
                long time = 0;
                int end = 0;
                while (end < durations.length && time < limit) {
                    time += durations[end];
                    end++;
                }
                croppedTracks.add(new CroppedTrack(track, 0, end));
            }
            movie.setTracks(croppedTracks);
            Container container = new DefaultMp4Builder().build(movie);
            FileOutputStream outputStream = new FileOutputStream(destination);
            try {
                container.writeContainer(outputStream.getChannel());
            } finally {
                outputStream.close();
            }
        } finally {
            for (Track track : tracks) {
                track.close();
            }
        }
    }
}
