package com.ralvevex.app397;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvevex.app397.activity.menu.MenuActivity;
import com.ralvevex.app397.fragment.account.logindialog.LoginDialogFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Drives the app as Android and a user would: the launcher, permission answers, activities started by the app. */
public final class AppDriver {

    /** Every activity the driver started, so that a test can close the app at its end. */
    static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

    private AppDriver() {
    }

    /** Creates and shows the activity for the intent, as Android does when the app starts it. */
    public static <T extends Activity> T show(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    /** Closes every activity still open (pause, stop, destroy), so no screen stays subscribed to the app's events. */
    public static void closeAll() {
        for (ActivityController<? extends Activity> controller : STARTED) {
            try {
                if (!controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
            } catch (RuntimeException ignored) {
                // a screen that fails to close must not hide the test's own result
            }
        }
        STARTED.clear();
    }

    /** The device's ANDROID_ID (every real device has one; Robolectric's has none). */
    public static final String DEVICE_ID = "a1b2c3d4e5f60718";

    /** Starts the manifest's LAUNCHER activity, as the home screen does. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        return show(launcher, main.setClassName(app, launcher.getName()));
    }

    /** Starts the app from the launcher, allows its permissions and follows it to the menu (the backend's fee paid). */
    public static MenuActivity openMenu() throws Exception {
        Activity activity = launch();
        allowPermissions(activity);
        return (MenuActivity) follow(activity, 30000);
    }

    /**
     * Logs in as a guest does: waits for the log-in popup that the menu shows to guests, fills e-mail and password,
     * taps "log in" and waits until the app has stored the account.
     */
    public static void logIn(MenuActivity menu, String email, String password) throws Exception {
        final FragmentManager fragments = menu.getSupportFragmentManager();
        idleUntil(200, () -> false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        DialogFragment popup = (DialogFragment) fragments.findFragmentByTag(LoginDialogFragment.TAG);
        View dialog = popup.getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.email_edit)).setText(email);
        ((EditText) dialog.findViewById(R.id.password_edit)).setText(password);
        dialog.findViewById(R.id.login_button).performClick();
        idleUntil(10000, () -> menu.getAccountManager().isAccountExist() && !popup.isAdded());
    }

    /** Answers the activity's last permission request with "allow", as a user tapping it would. */
    public static void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Runs the main looper (and waits for network answers) until the condition holds or the time is up. */
    public static boolean idleUntil(long timeoutMs, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // the main looper's clock moves on as real time does, so the app's delayed posts come due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            frame();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.call();
    }

    /** Waits until the activity starts another one of the app, then creates and shows it as Android would. */
    public static Activity follow(final Activity from, long timeoutMs) throws Exception {
        final Intent[] next = new Intent[1];
        idleUntil(timeoutMs, () -> (next[0] = nextAppActivity(shadowOf(from).getNextStartedActivity())) != null
                || (next[0] = nextAppActivity(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())) != null);
        if (next[0] == null) {
            return null;
        }
        Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        return show(cls, next[0]);
    }

    /** Intents of other apps (the permission dialog, a browser) are not followed. */
    private static Intent nextAppActivity(Intent intent) {
        return intent != null && intent.getComponent() != null ? intent : null;
    }

    /**
     * One frame of the started screens: a draw pass calls computeScroll, which moves what slides (the menu's drawer)
     * on; Robolectric draws nothing, so the app's own "after the drawer closed" never came otherwise.
     */
    private static void frame() {
        for (ActivityController<? extends Activity> controller : STARTED) {
            if (!controller.get().isDestroyed()) {
                scroll(controller.get().getWindow().getDecorView());
            }
        }
    }

    private static void scroll(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Opens the app, then logs in through the guest popup. */
    public static MenuActivity openMenuAs(String email, String password) throws Exception {
        MenuActivity menu = openMenu();
        logIn(menu, email, password);
        return menu;
    }

    /** The screen in the menu's fragment container. */
    public static Fragment screen(MenuActivity menu) {
        return menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Opens the drawer, taps the row with this title and waits until the drawer has closed and the screen changed. */
    public static Fragment openDrawerItem(MenuActivity menu, String title) throws Exception {
        final DrawerLayout drawer = menu.findViewById(R.id.menu_activity_root);
        final Fragment before = screen(menu);
        drawer.openDrawer(GravityCompat.START);
        idleUntil(5000, () -> drawer.isDrawerOpen(GravityCompat.START));
        final RecyclerView rows = menu.findViewById(R.id.navigation_recycler);
        for (int k = 0; withText(rows, title) == null && k < rows.getAdapter().getItemCount(); k++) {
            rows.scrollToPosition(k);   // the user scrolls down the drawer to the row
            idleUntil(100, () -> withText(rows, title) != null);
        }
        tap(withText(rows, title));
        idleUntil(8000, () -> !drawer.isDrawerOpen(GravityCompat.START) && screen(menu) != before);
        return screen(menu);
    }

    /** The view under root that shows this text, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view (or the nearest parent that takes taps) and lets the app handle it. */
    public static void tap(View view) {
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        (target.isClickable() ? target : view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast shown, or null. */
    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Re-creates the activity from its saved state as Android does after it stopped the app's process in the
     * background: the state is saved, the activity destroyed, whileGone runs (what the process loses), and a new
     * activity is created from the saved state.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity, Runnable whileGone) {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(STARTED)) {
            if (controller.get() == activity) {
                Bundle saved = new Bundle();
                controller.pause().saveInstanceState(saved).stop().destroy();
                whileGone.run();
                ActivityController<T> created = Robolectric.buildActivity((Class<T>) activity.getClass(), activity.getIntent()).setup(saved);
                STARTED.add(created);
                return created.get();
            }
        }
        throw new AssertionError("not started by the driver");
    }

    /**
     * The user leaves the app for the home screen and comes back to it: the activity is stopped, its saved state
     * written to a parcel as Android does, whileAway runs, and the activity is started again.
     */
    public static void leaveAndReturn(Activity activity, Callable<?> whileAway) throws Exception {
        for (ActivityController<? extends Activity> controller : STARTED) {
            if (controller.get() == activity) {
                Bundle saved = new Bundle();
                controller.pause().saveInstanceState(saved).stop();
                Parcel parcel = Parcel.obtain();
                parcel.writeBundle(saved);
                parcel.recycle();
                whileAway.call();
                controller.restart().resume();
                return;
            }
        }
        throw new AssertionError("not started by the driver");
    }

    /** The backend stand-in answers nothing until the returned latch is counted down. */
    public static CountDownLatch holdTheServer() throws InterruptedException {
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        new Thread(() -> {
            synchronized (StubBackendApplication.sServer.state()) {
                held.countDown();
                try {
                    release.await();
                } catch (InterruptedException ignored) {
                }
            }
        }).start();
        held.await();
        return release;
    }

    /**
     * Taps the view and leaves the app before the server answers: the answer is held until the activity has stopped,
     * and the app has awayMs for it before the user comes back.
     */
    public static void tapAndLeaveBeforeTheAnswer(Activity activity, View view, long awayMs) throws Exception {
        CountDownLatch release = holdTheServer();
        tap(view);
        leaveAndReturn(activity, () -> {
            release.countDown();
            return idleUntil(awayMs, () -> false);
        });
    }

    /** A gallery app on the device: it answers "pick" for images and for videos. */
    public static void installGallery() {
        for (Uri media : new Uri[] {MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI}) {
            ResolveInfo gallery = new ResolveInfo();
            gallery.activityInfo = new ActivityInfo();
            gallery.activityInfo.packageName = "com.example.gallery";
            gallery.activityInfo.name = "com.example.gallery.PickActivity";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_PICK, media), gallery);
        }
    }

    /** The texts that the window shows, top to bottom. */
    public static List<String> shownTexts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts shown under the view, top to bottom. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
