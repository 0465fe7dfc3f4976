/*
 * Trims a video picked by a fragment and returns the result to it. startForResult turns the
 * content Uri into a file path for the intent. onCreate configures the trimmer with a length
 * limit, this activity as listener, the project video directory as output and the path as input.
 * The trimmer then calls back either with the saved clip's Uri, returned as RESULT_OK data, or
 * with a cancel, which destroys the trimmer and returns RESULT_CANCELED.
 */
package com.ralvevex.app397.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app397.Configuration;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.base.BaseActivity;
import com.ralvevex.app397.util.Logger;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;
import life.knowledge4.videotrimmer.utils.FileUtils;

public class VideoTrimmerActivity extends BaseActivity implements OnTrimVideoListener {

    private static final String VIDEO_PATH_EXTRA = "VIDEO_PATH_EXTRA";

    private static final String TAG = VideoTrimmerActivity.class.getSimpleName();

    public static void startForResult(Fragment fragment, int requestCode, Uri videoUri) {
        Context context = fragment.getContext();
        Intent intent = new Intent(context, VideoTrimmerActivity.class);
        // The path is parsed back into a Uri in onCreate, so the trimmer reads the file at that
        // path.
        intent.putExtra(VIDEO_PATH_EXTRA, FileUtils.getPath(context, videoUri));
        fragment.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.videoTrimmer)
    K4LVideoTrimmer mVideoTrimmer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trimmer);
        ButterKnife.bind(this);

        String path = "";
        Intent extraIntent = getIntent();
        if (extraIntent != null) {
            path = extraIntent.getStringExtra(VIDEO_PATH_EXTRA);
        }
        Logger.v(TAG, "onCreate, path " + path);

        mVideoTrimmer.setMaxDuration(15);
        mVideoTrimmer.setOnTrimVideoListener(this);
        mVideoTrimmer.setDestinationPath(Configuration.PROJECT_VIDEO_DIR);
        mVideoTrimmer.setVideoURI(Uri.parse(path));
    }

    @Override
    public void getResult(Uri uri) {
        Logger.v(TAG, "getResult, " + uri.getPath());
        Intent data = new Intent();
        data.setData(uri);
        // The caller reads the trimmed clip from the result intent's data Uri.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void cancelAction() {
        Logger.v(TAG, "cancelAction");
        mVideoTrimmer.destroy();
        setResult(RESULT_CANCELED);
        finish();
    }
}
