package com.ralvevex.app397.booking;

import static com.ralvevex.app397.booking.BookingDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvevex.app397.AppDriver;
import com.ralvevex.app397.AppTest;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuActivity;
import com.ralvevex.app397.fragment.account.personalinfosetter.PersonalInfoSetterDialogFragment;
import com.ralvevex.app397.fragment.booking.BookingFragment;
import com.ralvevex.app397.fragment.booking.schedule.ScheduleFragment;
import com.ralvevex.app397.fragment.booking.summary.SummaryFragment;
import com.ralvevex.app397.fragment.questions.QuestionsDialogFragment;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "w360dp-h800dp")
public class BookingTest extends AppTest {

    /** Book a free hour with a staff member, see it in "my bookings"; that hour is no longer offered. */
    @Test
    public void bookAnHourThatThenShowsInMyBookingsAndIsNoLongerOffered() throws Exception {
        MenuActivity menu = AppDriver.openMenu();
        AppDriver.logIn(menu, "anna@example.com", "secret1");
        int before = bookings().size();

        View booking = openServices(menu, "Tom Baker", "Fitness");
        tap(booking, "Personal training", R.id.add_button);
        clickShown(booking, R.id.schedule_button);
        View day = offeredDays(booking).get(0);
        String dayText = ((TextView) day.findViewById(R.id.day)).getText().toString();
        String hour = pickDay(booking, day).get(0);
        tap(booking, hour, 0);

        View summary = child(menu, SummaryFragment.TAG).getView();
        await("summary", () -> find(summary, "Tom Baker") != null);
        assertNotNull(find(summary, "Personal training"));
        assertTrue(((TextView) summary.findViewById(R.id.date_and_time)).getText().toString().contains(hour));
        click(summary, R.id.confirm_booking_button);
        await("booking stored", () -> bookings().size() == before + 1);
        JsonObject stored = bookings().get(before).getAsJsonObject();
        assertEquals(1, stored.get("userId").getAsInt());
        assertEquals(2, stored.get("staffId").getAsInt());
        assertEquals(5, stored.getAsJsonArray("services").get(0).getAsJsonObject().get("id").getAsInt());

        // The seed's booking questionnaire is shown after booking; closing it lets the booking finish.
        Fragment summaryFragment = child(menu, SummaryFragment.TAG);
        await("questionnaire", () -> summaryFragment.getChildFragmentManager().findFragmentByTag(QuestionsDialogFragment.TAG) != null);
        ((DialogFragment) summaryFragment.getChildFragmentManager().findFragmentByTag(QuestionsDialogFragment.TAG)).getDialog().cancel();
        await("confirmed", () -> menu.getString(R.string.BOOKING_CONFIRMED).equals(ShadowToast.getTextOfLatestToast()));

        drawer(menu, "My account");
        View window = menu.getWindow().getDecorView();
        await("profile", () -> find(window, menu.getString(R.string.BOOKINGS)) != null);
        tap(window, menu.getString(R.string.BOOKINGS), 0);
        await("my booking", () -> find(window, "Tom Baker Yoga coach") != null);
        assertNotNull(find(window, stored.get("id").getAsString()));

        booking = openServices(menu, "Tom Baker", "Fitness");
        tap(booking, "Personal training", R.id.add_button);
        clickShown(booking, R.id.schedule_button);
        day = null;
        for (View offered : offeredDays(booking)) {
            if (dayText.equals(((TextView) offered.findViewById(R.id.day)).getText().toString())) {
                day = offered;
            }
        }
        List<String> hours = day == null ? Collections.<String>emptyList() : pickDay(booking, day);
        assertFalse(hours.contains(hour));
    }

    /**
     * Booking rules: no service keeps the schedule step closed; a group service is refused next to a simple one; a
     * group service is offered only on its session days; a day without free hours is refused.
     */
    @Test
    public void serviceRulesAndBusyDays() throws Exception {
        MenuActivity menu = AppDriver.openMenu();
        View booking = openServices(menu, "Tom Baker", "Fitness");
        assertFalse(shown(booking, R.id.schedule_button).isEnabled());
        shadowOf(menu).clickMenuItem(R.id.menu_item_done);
        settle();
        assertNull(child(menu, ScheduleFragment.TAG));

        tap(booking, "Personal training", R.id.add_button);
        tap(booking, "Yoga class", R.id.add_button);
        assertEquals(menu.getString(R.string.DESELECT_SERVICES_TO_ADD_GROUP_SERVICE), ShadowToast.getTextOfLatestToast());
        RecyclerView picked = (RecyclerView) shown(booking, R.id.service_tags_recycler);
        assertEquals(1, picked.getAdapter().getItemCount());
        click(picked.getChildAt(0), R.id.remove);
        assertFalse(shown(booking, R.id.schedule_button).isEnabled());
        tap(booking, "Yoga class", R.id.add_button);
        shadowOf(menu).clickMenuItem(R.id.menu_item_done);
        settle();

        List<View> days = offeredDays(booking);
        RecyclerView grid = (RecyclerView) days.get(0).getParent();
        for (View day : days) {
            int column = grid.getChildAdapterPosition(day) % 7; // Monday first: Tuesday 1, Thursday 3, Saturday 5
            assertTrue(column == 1 || column == 3 || column == 5);
        }
        View busy = null;
        for (int k = 0; k < grid.getChildCount(); k++) {
            View cell = grid.getChildAt(k);
            if (cell.isEnabled() && cell.getBackground() == null) {
                busy = cell;
            }
        }
        busy.performClick();
        settle();
        assertEquals(menu.getString(R.string.CANNOT_BOOK_MESSAGE), ShadowToast.getTextOfLatestToast());
        assertTrue(shownHours(booking).isEmpty());
        List<String> hours = pickDay(booking, days.get(0));
        assertEquals(1, hours.size());
    }

    /** An account without name and phone is asked for them on confirm; then the booking can be made. */
    @Test
    public void contactDetailsThenBooking() throws Exception {
        MenuActivity menu = AppDriver.openMenu();
        AppDriver.logIn(menu, "cara@example.com", "secret3");
        int before = bookings().size();
        View booking = openServices(menu, "Maria Lopez", "Hair");
        tap(booking, "Colouring", R.id.add_button);
        clickShown(booking, R.id.schedule_button);
        tap(booking, pickDay(booking, offeredDays(booking).get(0)).get(0), 0);
        Fragment summary = child(menu, SummaryFragment.TAG);
        await("summary", () -> find(summary.getView(), "Maria Lopez") != null);
        click(summary.getView(), R.id.confirm_booking_button);

        View dialog = ((DialogFragment) summary.getChildFragmentManager()
                .findFragmentByTag(PersonalInfoSetterDialogFragment.TAG)).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.first_name_edit)).setText("Cara");
        ((EditText) dialog.findViewById(R.id.last_name_edit)).setText("Diaz");
        ((EditText) dialog.findViewById(R.id.phone_edit)).setText("+15550003");
        click(dialog, R.id.done);
        await("details stored", () -> "+15550003".equals(cara().get("phoneNumber").getAsString()));
        // the app keeps them once the server's answer arrives; confirming before that would ask again
        await("details kept", () -> "+15550003".equals(menu.getAccountManager().restoreAccount().phoneNumber()));
        assertEquals("Cara", cara().get("firstName").getAsString());
        assertEquals(before, bookings().size());

        // Nothing resumes the booking (the user-data popup posts the checkout's event); confirming again books.
        click(summary.getView(), R.id.confirm_booking_button);
        await("booking stored", () -> bookings().size() == before + 1);
        assertEquals(3, bookings().get(before).getAsJsonObject().get("userId").getAsInt());
    }

    /** Android re-creates the menu on the service step: booking starts again at the staff step, one copy a step, and goes on. */
    @Test
    public void bookingGoesOnAfterTheMenuIsRecreated() throws Exception {
        MenuActivity menu = AppDriver.openMenu();
        openServices(menu, "Tom Baker", "Fitness");
        MenuActivity again = AppDriver.recreate(menu, () -> { });
        settle();
        assertEquals(2, child(again, null).getChildFragmentManager().getFragments().size());
        View booking = child(again, null).getView();
        clickShown(booking, R.id.service_button);
        await("categories", () -> find(booking, "Fitness") != null);
        tap(booking, "Fitness", 0);
        tap(booking, "Personal training", R.id.add_button);
        assertTrue(shown(booking, R.id.schedule_button).isEnabled());
    }

    private JsonObject cara() {
        return server().db.getAsJsonArray("users").get(2).getAsJsonObject();
    }

    private com.google.gson.JsonArray bookings() {
        return server().db.getAsJsonArray("bookings");
    }

    /** Opens booking from the drawer, picks the staff member and opens the service category. */
    private View openServices(MenuActivity menu, String staff, String category) throws Exception {
        drawer(menu, "Booking");
        await("staff", () -> child(menu, null) != null && find(child(menu, null).getView(), staff) != null);
        View booking = child(menu, null).getView();
        tap(booking, staff, R.id.user_logo);
        await("categories", () -> find(booking, category) != null);
        tap(booking, category, 0);
        return booking;
    }

    /** Taps the day and waits for its free hours. */
    private List<String> pickDay(View booking, View day) throws Exception {
        day.performClick();
        settle();
        AppDriver.idleUntil(5000, () -> !shownHours(booking).isEmpty());
        settle();
        return shownHours(booking);
    }

    /** The booking fragment (tag null) or one of its steps. */
    private static Fragment child(MenuActivity menu, String tag) {
        Fragment booking = menu.getSupportFragmentManager().findFragmentByTag(BookingFragment.TAG);
        return tag == null || booking == null ? booking : booking.getChildFragmentManager().findFragmentByTag(tag);
    }
}
