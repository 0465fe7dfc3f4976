/*
 * Creates the process-wide dependency injector at startup, then makes sure the project folders on
 * external storage exist. Activities and services reach the injector by casting the application
 * object to this class and calling getInjector. The current activity field is a plain holder kept
 * up to date by whoever calls setCurrentActivity; nothing here clears it.
 */
package com.ralvevex.app397;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;

import com.ralvevex.app397.component.DaggerInjector;
import com.ralvevex.app397.component.Injector;
import com.ralvevex.app397.component.module.AppModule;
import com.ralvevex.app397.util.Logger;

import java.io.File;

/**
 * Builds the one injector of the process and keeps the activity in front.
 */
public class MainApplication extends Application {

    private static final String TAG = MainApplication.class.getSimpleName();

    private Injector mInjector;
    private AppCompatActivity mCurrentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.v(TAG, "onCreate");
        // The module receives this application, so the Application and Context bindings both
        // resolve to this same object.
        mInjector = DaggerInjector.builder().appModule(new AppModule(this)).build();
        // Runs after the injector is built. A folder that cannot be made is only logged, and
        // startup goes on.
        createProjectDirs();
    }

    public Injector getInjector() {
        return mInjector;
    }

    public AppCompatActivity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void setCurrentActivity(AppCompatActivity currentActivity) {
        mCurrentActivity = currentActivity;
    }

    /**
     * The camera, voice, video and shared-image paths are built under these folders, and nothing
     * else creates them.
     */
    private void createProjectDirs() {
        String[] dirs = {Configuration.PROJECT_DIR, Configuration.PROJECT_CAMERA_DIR,
                Configuration.PROJECT_VIDEO_DIR, Configuration.PROJECT_VOICE_DIR};
        for (String dir : dirs) {
            File folder = new File(dir);
            // exists is checked first because mkdirs returns false for a folder that is already
            // there, which would otherwise be logged as a failure.
            if (!folder.exists() && !folder.mkdirs()) {
                Logger.v(TAG, "createProjectDirs, cannot create " + dir);
            }
        }
    }
}
