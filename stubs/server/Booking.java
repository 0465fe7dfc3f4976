// Stands in for the app's backend: the booking calendar and free hours, computed from the staff's working
// hours, the services' lengths and group sessions, and the bookings already made. Times are the business's
// wall clock encoded as UTC, as the app expects.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import static server.State.a;
import static server.State.b;
import static server.State.i;
import static server.State.l;
import static server.State.o;
import static server.State.objects;

final class Booking {

    static final long MINUTE = 60000L, DAY = 24 * 60 * MINUTE;
    private static final long STEP = 30 * MINUTE;
    static final int BOOKED = 0, CANCELED = 1, COMPLETED = 2;

    private final State mState;

    Booking(State state) {
        mState = state;
    }

    /** The business's wall clock now, encoded as UTC. */
    long now() {
        return System.currentTimeMillis() + i(mState.db.getAsJsonObject("appConfig"), "timeOffsetInHours") * 60 * MINUTE;
    }

    int status(JsonObject booking) {
        int status = i(booking, "status");
        return status == BOOKED && l(booking, "endTime") <= now() ? COMPLETED : status;
    }

    static Calendar utc(long time) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        c.setTimeInMillis(time);
        return c;
    }

    static long startOfDay(long time) {
        return Math.floorDiv(time, DAY) * DAY;
    }

    /** Minutes a simple booking takes: each service's duration plus its waiting time (-1 = none). */
    static int totalMinutes(List<JsonObject> services) {
        int total = 0;
        for (JsonObject s : services) total += i(s, "duration") + Math.max(0, i(s, "waitingTime"));
        return total;
    }

    /** Every day of the month that holds the given time, with whether a slot is free on it. */
    List<long[]> calendar(JsonObject staff, List<JsonObject> services, long time) {
        List<long[]> days = new ArrayList<>();
        Calendar c = utc(startOfDay(time));
        c.set(Calendar.DAY_OF_MONTH, 1);
        int month = c.get(Calendar.MONTH);
        while (c.get(Calendar.MONTH) == month) {
            days.add(new long[]{c.getTimeInMillis(), freeSlots(staff, services, c.getTimeInMillis()).isEmpty() ? 0 : 1});
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** Free start times of the day (00:00 UTC) as {start, minutes}, in order. */
    List<long[]> freeSlots(JsonObject staff, List<JsonObject> services, long day) {
        List<long[]> slots = new ArrayList<>();
        long now = now();
        long horizon = now + l(mState.db.getAsJsonObject("appConfig").getAsJsonObject("settings"), "upfrontBookingPeriod");
        int dayOfWeek = utc(day).get(Calendar.DAY_OF_WEEK) - 1;
        JsonObject first = services.get(0);
        if (i(first, "type") == 1) {
            // A group service: its own sessions, while places are left.
            for (JsonObject session : objects(a(first, "dailySchedules"))) {
                if (i(session, "dayOfWeek") != dayOfWeek) continue;
                long[] period = period(o(session, "appointmentTime"), day);
                if (period[0] <= now || period[0] > horizon) continue;
                if (taken(staff, first, period[0]) < i(first, "numberOfPeople") && !busy(staff, period[0], period[1], i(first, "id"))) {
                    slots.add(new long[]{period[0], (period[1] - period[0]) / MINUTE});
                }
            }
            return slots;
        }
        JsonObject schedule = null;
        for (JsonObject s : objects(a(staff, "dailySchedules"))) if (i(s, "dayOfWeek") == dayOfWeek) schedule = s;
        if (schedule == null || b(schedule, "isDayOff")) return slots;
        long[] work = period(o(schedule, "workTime"), day);
        long[] lunch = b(schedule, "isLunchTimeOff") ? null : period(o(schedule, "lunchTime"), day);
        long length = totalMinutes(services) * MINUTE;
        for (long t = work[0]; t + length <= work[1]; t += STEP) {
            if (t <= now || t > horizon) continue;
            if (lunch != null && t < lunch[1] && t + length > lunch[0]) continue;
            if (!busy(staff, t, t + length, -1)) slots.add(new long[]{t, length / MINUTE});
        }
        return slots;
    }

    /** A period's time of day placed on the day; an end before the start means the next day. */
    private static long[] period(JsonObject period, long day) {
        long start = day + Math.floorMod(l(period, "start"), DAY);
        long end = day + Math.floorMod(l(period, "end"), DAY);
        return new long[]{start, end <= start ? end + DAY : end};
    }

    /** Whether the staff member has a booking overlapping the period, other than the group session itself. */
    private boolean busy(JsonObject staff, long start, long end, int groupServiceId) {
        for (JsonObject bk : mState.where("bookings", "staffId", i(staff, "id"))) {
            if (i(bk, "status") != BOOKED || l(bk, "startTime") >= end || l(bk, "endTime") <= start) continue;
            if (groupServiceId >= 0 && l(bk, "startTime") == start && hasService(bk, groupServiceId)) continue;
            return true;
        }
        return false;
    }

    /** Places taken in a group session. */
    int taken(JsonObject staff, JsonObject service, long start) {
        int n = 0;
        for (JsonObject bk : mState.where("bookings", "staffId", i(staff, "id"))) {
            if (i(bk, "status") == BOOKED && l(bk, "startTime") == start && hasService(bk, i(service, "id"))) n++;
        }
        return n;
    }

    static boolean hasService(JsonObject booking, int serviceId) {
        for (JsonObject s : objects(a(booking, "services"))) if (i(s, "id") == serviceId) return true;
        return false;
    }
}
