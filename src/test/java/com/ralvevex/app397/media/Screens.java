package com.ralvevex.app397.media;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ralvevex.app397.AppDriver;

import java.time.Duration;

/** Driver steps of the gallery, about, media and push tests, on top of AppDriver. */
public final class Screens {

    private Screens() {
    }

    /** Lets pending animations and delayed steps of the screen run (the looper's clock moves on). */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** Waits until the activity's window shows the text. */
    public static boolean waitForText(Activity activity, String text) throws Exception {
        return AppDriver.idleUntil(8000, () -> AppDriver.shownTexts(activity).contains(text));
    }
}
