/*
 * Static helpers for appointment rows. initDeclineButton restyles one text view according to the
 * appointment's status: a booked appointment gets a grey clickable decline button wired to the
 * caller's listener, while canceled and completed ones become plain, non-clickable status labels.
 * showDeclineCalendarDialog builds and shows a dialog that opens a calendar view for the given
 * date when confirmed.
 */
package com.ralvevex.app397.recycler.util;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.ralvevex.app397.R;
import com.ralvevex.app397.model.history.AppointmentModel;
import com.ralvevex.app397.util.IntentUtils;

public class AppointmentDeclineHelper {

    public static void initDeclineButton(TextView declineView, final AppointmentModel appointment, View.OnClickListener declineAppointmentListener) {
        // Each status case resets background, listener, text color, typeface and text, so a
        // recycled view keeps nothing from its previous appointment. Any other status leaves the
        // view exactly as it was.
        switch (appointment.status()) {
            // open
            case AppointmentModel.Status.BOOKED:
                declineView.setBackgroundResource(R.drawable.grey_button);
                declineView.setOnClickListener(declineAppointmentListener);
                declineView.setTextColor(Color.BLACK);
                declineView.setTypeface(null);
                declineView.setText(R.string.DECLINE);
                break;

            // cancelled
            case AppointmentModel.Status.CANCELED:
                // The listener is cleared along with the background, which makes the label inert,
                // so a canceled or completed appointment cannot be declined again.
                declineView.setBackground(null);
                declineView.setOnClickListener(null);
                declineView.setTextColor(declineView.getResources().getColor(R.color.appointment_cancelled));
                declineView.setTypeface(null, Typeface.BOLD);
                declineView.setText(R.string.CANCELED);
                break;

            // completed
            case AppointmentModel.Status.COMPLETED:
                declineView.setBackground(null);
                declineView.setOnClickListener(null);
                declineView.setTextColor(Color.BLACK);
                declineView.setTypeface(null);
                declineView.setText(R.string.COMPLETED);
                break;
        }
    }

    public static void showDeclineCalendarDialog(final Context context, final long date) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.APPOINTMENT_SHOW_CALENDAR_FOR_REMOVE);
        builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Both buttons dismiss the dialog, but only the positive one starts the calendar activity,
        // passing the date through unchanged.
        builder.setPositiveButton(R.string.SHOW_CALENDAR, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                IntentUtils.startShowingCalendarDateActivity(context, date);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
