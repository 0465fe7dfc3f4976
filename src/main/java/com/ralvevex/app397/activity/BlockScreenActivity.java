package com.ralvevex.app397.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.ralvevex.app397.R;
import com.ralvevex.app397.util.Logger;

/**
 * Shown instead of the app when the server reports that the trial or the monthly fee has expired
 * or that the application is stopped. It only says so: the task holds nothing else, so back leaves
 * the app.
 */
public class BlockScreenActivity extends AppCompatActivity {

    private static final String TAG = BlockScreenActivity.class.getSimpleName();

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BlockScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        setContentView(R.layout.activity_block_screen);
        // The event carries no reason, so one message stands for all three server answers.
        TextView messageView = (TextView) findViewById(R.id.block_message);
        messageView.setText(R.string.ERROR_APPLICATION_IS_STOPPED);
    }
}
