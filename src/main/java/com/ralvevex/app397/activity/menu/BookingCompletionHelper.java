/*
 * Runs the steps that follow a finished booking, in order: open a prefilled calendar-event screen,
 * go to the home page, possibly show the rate dialog, then show a success toast.
 * createCalendarEvent puts the staff name, price and service names on separate lines of the
 * description. It converts the receipt's start and end times with TimeUtils and passes everything
 * to IntentUtils.
 */
package com.ralvevex.app397.activity.menu;

import android.content.Context;
import android.content.res.Resources;

import com.ralvevex.app397.R;
import com.ralvevex.app397.model.booking.BookingReceipt;
import com.ralvevex.app397.model.booking.BookingServiceModel;
import com.ralvevex.app397.util.IntentUtils;
import com.ralvevex.app397.util.TimeUtils;
import com.ralvevex.app397.util.toast.ShowToastHelper;
import com.ralvevex.app397.util.toast.ToastType;

public class BookingCompletionHelper {
    
    public static void onBookingCompleted(MenuController menuController, BookingReceipt receipt) {
        createCalendarEvent(menuController.getActivity(), receipt);
        menuController.getNavigationController().goHomePage();
        menuController.getNavigationController().attemptShowRateDialog();
        ShowToastHelper.show(menuController.getActivity(), R.string.BOOKING_CONFIRMED, ToastType.SUCCESS);
    }
    
    private static void createCalendarEvent(Context context, BookingReceipt receipt) {
        Resources resources = context.getResources();
        // The app name is the event title; the booking details go only into the description.
        String title = resources.getString(R.string.app_name);
        StringBuilder descriptionBuilder = new StringBuilder();
        descriptionBuilder.append(resources.getString(R.string.STAFF)).append(": ");
        descriptionBuilder.append(receipt.staff().name());
        // The platform line separator goes between the staff, price and services lines.
        descriptionBuilder.append(System.getProperty("line.separator"));
        descriptionBuilder.append(resources.getString(R.string.PRICE)).append(": ");
        descriptionBuilder.append(receipt.price());
        descriptionBuilder.append(System.getProperty("line.separator"));
        descriptionBuilder.append(resources.getString(R.string.SERVICES)).append(": ");
        // Each service name is followed by ", ", so services A and B give "A, B, " with a trailing
        // separator. An empty list leaves only the label.
        for (BookingServiceModel service : receipt.services()) {
            descriptionBuilder.append(service.name());
            descriptionBuilder.append(", ");
        }
        String description = descriptionBuilder.toString();
        // Both times go through the same TimeUtils conversion before they are handed to the
        // calendar intent.
        long start = TimeUtils.getTimeForGoogleCalendar(receipt.startTime());
        long end = TimeUtils.getTimeForGoogleCalendar(receipt.endTime());
        IntentUtils.startNewCalendarEventActivity(context, start, end, title, description);
    }
}
