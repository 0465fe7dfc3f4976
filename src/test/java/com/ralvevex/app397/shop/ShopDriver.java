package com.ralvevex.app397.shop;

import static com.ralvevex.app397.AppDriver.idleUntil;
import static com.ralvevex.app397.AppDriver.screen;
import static com.ralvevex.app397.AppDriver.texts;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ralvevex.app397.AppDriver;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuActivity;
import com.ralvevex.app397.fragment.shop.category.ShopCategoriesFragment;
import com.ralvevex.app397.fragment.shop.productlist.ProductListFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The shop as a user works it: the drawer's shop row, list rows and swipes. */
public final class ShopDriver {

    private ShopDriver() {
    }

    /** Waits until the screen on top is of this class and returns it. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T await(MenuActivity menu, Class<T> cls) throws Exception {
        if (!idleUntil(10000, () -> cls.isInstance(screen(menu)) && screen(menu).isResumed())) {
            throw new AssertionError("no " + cls.getSimpleName() + " but " + screen(menu));
        }
        return (T) screen(menu);
    }

    /** Opens the drawer and taps its shop row. */
    static ShopCategoriesFragment openShop(MenuActivity menu) throws Exception {
        AppDriver.openDrawerItem(menu, "Shop");
        return await(menu, ShopCategoriesFragment.class);
    }

    /** Opens the shop and taps through the named categories; returns the product list the last one shows. */
    public static ProductListFragment browse(MenuActivity menu, String... categories) throws Exception {
        Fragment shown = openShop(menu);
        for (String name : categories) {
            RecyclerView list = shown.getView().findViewById(R.id.recycler);
            rows(list);
            AppDriver.tap(row(list, name));
            Fragment before = shown;
            idleUntil(5000, () -> screen(menu) != before && screen(menu).isResumed() && name.contentEquals(menu.getTitle()));
            shown = screen(menu);
        }
        return (ProductListFragment) shown;
    }

    /** The texts that the list's rows show, once the list holds at least one row. */
    public static List<List<String>> rows(RecyclerView list) throws Exception {
        idleUntil(5000, () -> list.getChildCount() > 0);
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

    /** Presses the device's back button. */
    static void back(MenuActivity menu) throws Exception {
        menu.onBackPressed();
        idleUntil(300, () -> false);
    }
}
