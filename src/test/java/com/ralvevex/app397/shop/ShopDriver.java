package com.ralvevex.app397.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app397.AppDriver;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuActivity;
import com.ralvevex.app397.fragment.shop.category.ShopCategoriesFragment;
import com.ralvevex.app397.fragment.shop.productlist.ProductListFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The shop as a user works it: the drawer's shop row, list rows, taps, swipes and toasts. */
final class ShopDriver {

    private ShopDriver() {
    }

    /**
     * Runs the main looper with its clock moving and draws the window each frame (the drawer slides in
     * computeScroll, which only drawing calls), until the condition holds.
     */
    static boolean settle(Activity activity, long timeoutMs, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (!activity.isDestroyed()) {
                activity.getWindow().getDecorView().draw(canvas);
            }
            if (condition.call()) {
                return true;
            }
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** Starts the app from the launcher (the splash screen waits a moment on the clock) and returns the menu. */
    static MenuActivity start() throws Exception {
        Activity splash = AppDriver.launch();
        AppDriver.allowPermissions(splash);
        settle(splash, 20000, splash::isFinishing);
        return (MenuActivity) AppDriver.follow(splash, 1000);
    }

    static Fragment screen(MenuActivity menu) {
        return menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Waits until the screen on top is of this class and returns it. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T await(MenuActivity menu, Class<T> cls) throws Exception {
        if (!settle(menu, 10000, () -> cls.isInstance(screen(menu)) && screen(menu).isResumed())) {
            throw new AssertionError("no " + cls.getSimpleName() + " but " + screen(menu));
        }
        return (T) screen(menu);
    }

    /** Opens the drawer and taps its shop row. */
    static ShopCategoriesFragment openShop(MenuActivity menu) throws Exception {
        DrawerLayout drawer = menu.findViewById(R.id.menu_activity_root);
        drawer.openDrawer(GravityCompat.START);
        settle(menu, 3000, () -> drawer.isDrawerOpen(GravityCompat.START));
        tap(row(menu.findViewById(R.id.navigation_recycler), "Shop"));
        settle(menu, 3000, () -> !drawer.isDrawerOpen(GravityCompat.START));
        return await(menu, ShopCategoriesFragment.class);
    }

    /** Opens the shop and taps through the named categories; returns the product list the last one shows. */
    static ProductListFragment browse(MenuActivity menu, String... categories) throws Exception {
        Fragment shown = openShop(menu);
        for (String name : categories) {
            RecyclerView list = shown.getView().findViewById(R.id.recycler);
            rows(menu, list);
            tap(row(list, name));
            Fragment before = shown;
            settle(menu, 5000, () -> screen(menu) != before && screen(menu).isResumed() && name.contentEquals(menu.getTitle()));
            shown = screen(menu);
        }
        return (ProductListFragment) shown;
    }

    /** The texts that the list's rows show, once the list holds at least one row. */
    static List<List<String>> rows(Activity activity, RecyclerView list) throws Exception {
        settle(activity, 5000, () -> list.getChildCount() > 0);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /** The row of the list that shows this text, scrolling the list to it as a user does. */
    static View row(RecyclerView list, String text) {
        for (int k = -1; k < list.getAdapter().getItemCount(); k++) {
            if (k >= 0) {
                list.scrollToPosition(k);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** The shown view under root with exactly this text. */
    static View withText(View root, String text) {
        if (root.getVisibility() == View.VISIBLE) {
            if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
                return root;
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    View found = withText(((ViewGroup) root).getChildAt(i), text);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    /** The shown texts under the view, depth first. */
    static List<String> texts(View view) {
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

    /** Taps the view; a view that is not clickable itself passes the tap to its nearest clickable parent. */
    static void tap(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a finger from the right edge of the view to its left edge, as a swipe to the left. */
    static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        float right = view.getWidth() - 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, right - step * right / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 1f, y, 0));
    }

    /** Re-creates the activity as Android does on a configuration change, and returns the new instance. */
    @SuppressWarnings("unchecked")
    static MenuActivity recreate(MenuActivity menu) throws Exception {
        Field started = AppDriver.class.getDeclaredField("STARTED");
        started.setAccessible(true);
        for (ActivityController<? extends Activity> controller : (List<ActivityController<? extends Activity>>) started.get(null)) {
            if (controller.get() == menu) {
                controller.recreate();
                MenuActivity created = (MenuActivity) controller.get();
                settle(created, 500, () -> false);
                return created;
            }
        }
        throw new AssertionError("not started by the driver");
    }

    /** Presses the device's back button. */
    static void back(MenuActivity menu) throws Exception {
        menu.onBackPressed();
        settle(menu, 300, () -> false);
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
