package com.ralvevex.app397.booking;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app397.AppDriver;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What a user does in the booking wizard: the drawer, rows found by their text, calendar days and hours. */
final class BookingDriver {

    private BookingDriver() {
    }

    /** Runs the main looper, letting animations and short delays pass. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Waits for the network while the looper runs; fails with the message if the condition never holds. */
    static void await(String what, java.util.concurrent.Callable<Boolean> condition) throws Exception {
        if (!AppDriver.idleUntil(10000, condition)) {
            throw new AssertionError("timed out: " + what);
        }
        settle();
    }

    /** Opens the drawer and taps the row with the given name; the drawer slides closed and opens that screen. */
    static void drawer(MenuActivity menu, String name) throws Exception {
        DrawerLayout drawer = menu.findViewById(R.id.menu_activity_root);
        drawer.openDrawer(GravityCompat.START);
        frames(menu, () -> drawer.isDrawerOpen(GravityCompat.START));
        View rows = menu.findViewById(R.id.navigation_recycler);
        for (int k = 0; k < 10 && find(rows, name) == null; k++) {
            rows.scrollBy(0, rows.getHeight() / 2);
            settle();
        }
        tap(rows, name, 0);
        frames(menu, () -> !drawer.isDrawerVisible(GravityCompat.START));
    }

    /**
     * Runs the looper frame by frame and draws the window as the renderer would (the drawer slides in
     * View.computeScroll, which only drawing calls), until the condition holds.
     */
    private static void frames(MenuActivity menu, java.util.concurrent.Callable<Boolean> condition) throws Exception {
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 200 && !condition.call(); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            menu.getWindow().getDecorView().draw(canvas);
        }
        settle();
    }

    /** The visible view under root with exactly this text, or null. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
                TextView found = find(((ViewGroup) root).getChildAt(k), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the row that shows the text: the nearest enclosing view with the id (0: the nearest clickable one)
     * is clicked.
     */
    static void tap(View root, String text, int id) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("not shown: " + text);
        }
        while (id == 0 ? !view.isClickable() : view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        (id == 0 ? view : view.findViewById(id)).performClick();
        settle();
    }

    /** The view with the id that is on screen (each wizard step has its own tab buttons). */
    static View shown(View root, int id) {
        List<View> views = new ArrayList<>();
        collect(root, View.class, views);
        for (View view : views) {
            if (view.getId() == id && view.isShown()) {
                return view;
            }
        }
        throw new AssertionError("not shown: " + root.getResources().getResourceEntryName(id));
    }

    static void clickShown(View root, int id) {
        shown(root, id).performClick();
        settle();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    /**
     * The day cells that the calendar offers on the month page on screen (busy days have no button background,
     * empty cells are disabled); when the month offers none, swipes to the next month, as a user would.
     */
    static List<View> offeredDays(View booking) throws Exception {
        List<ViewPager> pagers = new ArrayList<>();
        AppDriver.idleUntil(5000, () -> {
            pagers.clear();
            collect(booking, ViewPager.class, pagers);
            return !pagers.isEmpty();
        });
        ViewPager pager = pagers.get(0);
        List<View> days = new ArrayList<>();
        while (true) {
            java.util.Calendar month = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT"));
            month.add(java.util.Calendar.MONTH, pager.getCurrentItem());
            View page = find(pager, String.format(java.util.Locale.getDefault(), "%1$tB\n%1$tY", month));
            while (page.getParent() != pager) {
                page = (View) page.getParent();
            }
            ViewGroup grid = page.findViewById(R.id.calendar_recycler);
            await("calendar", () -> grid.getChildCount() > 0);
            for (int k = 0; k < grid.getChildCount(); k++) {
                View cell = grid.getChildAt(k);
                if (cell.isEnabled() && cell.getBackground() != null) {
                    days.add(cell);
                }
            }
            if (!days.isEmpty() || pager.getCurrentItem() + 1 == pager.getAdapter().getCount()) {
                return days;
            }
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            settle();
        }
    }

    static <T> void collect(View root, Class<T> cls, List<T> out) {
        if (cls.isInstance(root)) {
            out.add(cls.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
                collect(((ViewGroup) root).getChildAt(k), cls, out);
            }
        }
    }

    /** The texts of the free hours shown. */
    static List<String> shownHours(View booking) {
        List<String> hours = new ArrayList<>();
        ViewGroup grid = booking.findViewById(R.id.hour_picker_recycler);
        for (int k = 0; grid != null && grid.isShown() && k < grid.getChildCount(); k++) {
            TextView hour = grid.getChildAt(k).findViewById(R.id.hour);
            if (hour != null) {
                hours.add(hour.getText().toString());
            }
        }
        return hours;
    }
}
